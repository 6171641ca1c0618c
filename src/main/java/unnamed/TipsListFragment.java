/*
 * Shows a paged list of tips that asks for page currentPage+1 each time it loads. Success and
 * error responses are handled by separate callback objects that receive this fragment. Once
 * currentPage reaches maxPage, the handler stops the pull indicator and disables pulling. Tapping
 * the error view repeats the load.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.pregnant_doc.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Tips list. Unlike CourseListFragment, the list and adapter are per-instance. A refresh (a pull
 * at the end) loads the next page.
 */
public class TipsListFragment extends AnalyticsFragment implements OnClickListener{
	ArrayList<JSONObject> tips;
	TipsAdapter adapter;
	PullToRefreshListView listView;
	View errorView;
	int maxPage=1000;
	int currentPage=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_preg_tips,null);
		// The paging state is reset on every view creation, so a recreated view starts again from
		// page 1.
		maxPage=1000;
		currentPage=0;
		initViews(view);
		loadTips();
		return view;
	}
	private void initViews(View view){
		errorView=view.findViewById(R.id.loading_error);
		errorView.setOnClickListener(this);
		listView=(PullToRefreshListView)view.findViewById(R.id.lv_preg_tips);
		listView.setMode(Mode.PULL_FROM_END);
		View footView=View.inflate(getActivity(), R.layout.activity_seperate_line_high, null);
		listView.getRefreshableView().addFooterView(footView);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadTips();
			}
		});
		tips=new ArrayList<>();
		adapter=new TipsAdapter(getActivity(),tips);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GeneralKnowledgeItemClickListener(this));
	}
	/**
	 * Example: with currentPage 0 and maxPage 1000, page 1 is requested. With currentPage equal to
	 * maxPage, message 1 is posted after 200 ms instead.
	 */
	final void loadTips(){
		// Hiding the error view first means a retry clears the old error before its request
		// finishes.
		errorView.setVisibility(View.INVISIBLE);
		if(currentPage<maxPage){
			int page=currentPage+1;
			String url=getResources().getString(R.string.host)+"/pregnant/pregknowledge/list?accesstoken="+AppUtils.getAccessToken(getActivity().getApplicationContext())+"&currentpage="+page;
			JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET,url, (JSONObject) null,createSuccessListener(), createErrorListener());
			executeRequest(request);
		}else{
			handler.sendEmptyMessageDelayed(1, 200);
		}
	}
	/**
	 * A new callback is made for each request and given this fragment, so the callback is where
	 * responses are processed.
	 */
	private Response.Listener<JSONObject> createSuccessListener() {
		return new GeneralKnowledgeDataCallback(this);
	}
	@Override
	protected Response.ErrorListener createErrorListener() {
		return new GeneralKnowledgeErrorCallback(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_error:
			retry();
			break;

		default:
			break;
		}
	}
	/**
	 * Calls loadTips again. currentPage is only changed outside the error path, so the retry asks
	 * for the same page.
	 */
	private void retry(){
		loadTips();
	}
	/**
	 * Message 1 means all pages are loaded: it ends the refresh animation, turns pulling off and
	 * shows a toast saying all content has loaded.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				listView.onRefreshComplete();
				listView.setMode(Mode.DISABLED);
				ToastUtils.showToast(getActivity(),"已经加载完全部内容");
				break;

			default:
				break;
			}
		};
	};
}
