/*
 * Shows a paged list of courses that loads one more page each time the list is pulled at its end.
 * Each successful response updates currentPage and maxPage from the server and appends that page's
 * items to a list shared through static fields. Once the last page has loaded, the handler stops
 * the pull indicator and disables pulling. A network error shows an error view, and tapping it
 * asks for the same page again. markJoined lets other screens change one course in place.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.PregCourseDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListFragment extends AnalyticsFragment implements OnClickListener{
	/**
	 * The list and adapter are static, so markJoined can reach them without an instance. They
	 * belong to whichever instance ran initViews last.
	 */
	static ArrayList<JSONObject> courses;
	static CourseAdapter adapter;
	PullToRefreshListView listView;
	View errorView;
	int pageCount=0;
	/**
	 * maxPage starts large so the first request is always sent; each successful response replaces
	 * it with the server's "totalpage".
	 */
	int maxPage=1000;
	int currentPage=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_preg_course,null);
		initViews(view);
		loadCourses();
		return view;
	}
	/**
	 * Asks for page currentPage+1. Example: after a response with currentpage 3 and totalpage 3,
	 * the check 3<3 fails and message 1 is posted after 200 ms instead of another request.
	 */
	private void loadCourses(){
		// Hiding the error view here means a retry clears the old error before its request
		// finishes.
		errorView.setVisibility(View.INVISIBLE);
		if(currentPage<maxPage){
			int page=currentPage+1;
			String url=getResources().getString(R.string.host)+"/pregnant/pregknowledge/pregcourselist?accesstoken="+AppUtils.getAccessToken(getActivity().getApplicationContext())+"&currentpage="+page;
			JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET,url, (JSONObject) null,createSuccessListener(), createErrorListener());
			executeRequest(request);
		}else{
			handler.sendEmptyMessageDelayed(1, 200);
		}
	}
	private void initViews(View view){
		errorView=view.findViewById(R.id.loading_error);
		errorView.setOnClickListener(this);
		listView=(PullToRefreshListView)view.findViewById(R.id.lv_preg_course);
		listView.setMode(Mode.PULL_FROM_END);
		View footView=View.inflate(getActivity(), R.layout.activity_seperate_line_high, null);
		listView.getRefreshableView().addFooterView(footView);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadCourses();
			}
		});
		courses=new ArrayList<>();
		adapter=new CourseAdapter(getActivity(),courses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions count from 1, so position-1 is the index into courses. The footer sits
				// at position size+1 and fails this check.
				if(position<=courses.size()){
					JSONObject json=courses.get(position-1);
					// A course whose "isJoin" is "0" only shows a toast; details open only for
					// joined courses.
					if("0".equals(json.optString("isJoin")))
						ToastUtils.showToast(getActivity(), "请先加入该课堂");
					else{
						String courseId=json.optString("id");
						Intent intent=new Intent(getActivity(),PregCourseDetailsActivity.class);
						intent.putExtra("id", courseId);
						startActivity(intent);
					}
						
				}
			}
		});
	}
	private Response.Listener<JSONObject> createSuccessListener() {
		return new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("PregCourseFragment", response.toString());
				if (response != null&&"0".equals(response.opt("result"))){
					errorView.setVisibility(View.INVISIBLE);
					// Both values default to "1" when missing, so a reply without paging fields
					// counts as a single final page.
					currentPage = Integer.parseInt(response.optString("currentpage", "1"));
					maxPage = Integer.parseInt(response.optString("totalpage", "1"));
					listView.onRefreshComplete();
					JSONArray items = AppUtils.getDataArray(response);
					int count = items.length();
					// An empty page turns pulling off at once instead of waiting for the
					// currentPage/maxPage check.
					if (count == 0){
						listView.setMode(Mode.DISABLED);
					}else{
						for (int i = 0; i < count; i++) {
							JSONObject course = items.optJSONObject(i);
							courses.add(course);
						}
						adapter.notifyDataSetChanged();
					}
				}
				else {
					ToastUtils.showToast(getActivity().getApplicationContext(), response.optString("msg"));
				}
			}
		};
	}
	@Override
	protected Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// currentPage is not changed on error, so a retry asks for the same page again.
				errorView.setVisibility(View.VISIBLE);
			}
		};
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
	private void retry(){
		loadCourses();
	}
	
	/**
	 * Sets "isJoin" to "1" and adds one to "peoplenum", for example "23" becomes "24". A missing
	 * count is read as 100 and stored as "101". The position is a zero-based index into courses.
	 */
	public static void markJoined(int position){
		try {
			courses.get(position).put("isJoin", "1");
			int people=Integer.parseInt(courses.get(position).optString("peoplenum", "100"));
			courses.get(position).put("peoplenum", (people+1)+"");
			adapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Message 1 means every page is loaded: it ends the refresh animation, turns pulling off and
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
