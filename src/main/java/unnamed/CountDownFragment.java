/*
 * Shows the measurement countdown with a sliding drawer of pregnancy knowledge tips. onCreateView
 * starts a CountDownManager and wires one shared click listener. Opening the drawer calls
 * loadList; its callback fills pageIds and posts message 1 to handler, which builds the pager and
 * calls loadDetail for page 0. Each detail reply posts message 2, and the handler renders its HTML
 * into the current page. Listeners and callbacks are separate classes that reach back into the
 * package-private fields here.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CountDownFragment extends AnalyticsFragment
{

    /**
     * KnowledgeListCallback's sibling CountDownClickListener sets this to null when the reader is
     * launched, so code here and there checks for null before use.
     */
    CountDownManager countDownManager;

    /**
     * Knowledge item ids in list order; pager position i shows the detail for pageIds.get(i).
     */
    ArrayList<String> pageIds;

    ViewPager viewPager;
    CachingPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;
    /**
     * Paging numbers parsed from the list reply by KnowledgeListCallback.
     */
    int currentPage;
    protected int totalPage;

    private TextView titleView;
    private SlidingDrawer slidingDrawer;
    RelativeLayout countDownLayout;
    LinearLayout separateLine;
    TextView textView;
    ImageView handlerButton;
    LinearLayout handlerLayout;
    LinearLayout countDownTimeLayout;

    /**
     * Receives message 1 (item count) and message 2 (detail HTML) from the knowledge callbacks.
     */
    Handler handler = new CountDownHandler(this);
    private View.OnClickListener clickListener = new CountDownClickListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflated with a null parent, so layout params on the XML root are not applied.
        View root = inflater.inflate(R.layout.activity_count_down, null);
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
        titleView = (TextView) root.findViewById(R.id.tv_3);
        slidingDrawer = (SlidingDrawer) root.findViewById(R.id.sliding_drawer);
        countDownLayout = (RelativeLayout) root.findViewById(R.id.rl_count_down);
        separateLine = (LinearLayout) root.findViewById(R.id.ll_seperate_line);
        textView = (TextView) root.findViewById(R.id.tv_text);
        handlerButton = (ImageView) root.findViewById(R.id.btn_handler);
        handlerLayout = (LinearLayout) root.findViewById(R.id.ll_handler);
        countDownTimeLayout = (LinearLayout) root.findViewById(R.id.ll_count_down_time);
        // The drawer listeners swap which views are visible and recolour backgrounds; opening also
        // fetches the list.
        slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));


        LinearLayout tipsDetailLayout = (LinearLayout) root.findViewById(R.id.ll_2);

        countDownManager = new CountDownManager(getActivity(), tipsDetailLayout, countDownTimeLayout);
        // 300000 ms is five minutes, and the countdown starts as soon as the view is built.
        countDownManager.setTotalMillis(300000L);
        countDownManager.start();
        Log.d("CountDownFragment", "countdown start>>");
        ((Button) root.findViewById(R.id.start_measure)).setOnClickListener(clickListener);
        ((Button) root.findViewById(R.id.reset_count)).setOnClickListener(clickListener);
        ((Button) root.findViewById(R.id.start_measure)).setOnClickListener(clickListener);

        // Title taps use the same listener, whose tv_3 case opens the user guide.
        titleView.setOnClickListener(clickListener);


        return root;

    }

    void loadList()
    {

        // Always requests page 0, with the access token as a query parameter and the host taken
        // from a string resource.
        String url = getResources().getString(R.string.host)
                + "/pregnant/pregknowledge/list?accesstoken="
                + AppUtils.getAccessToken(getActivity().getApplicationContext()) + "&currentpage=0";
        // The null body makes this a plain GET; success goes to KnowledgeListCallback and errors
        // to createErrorListener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, listCallback(), createErrorListener());
        executeRequest(request);

    }


    void loadDetail(String id)
    {
        // The reply goes to KnowledgeDetailCallback, which posts the text as message 2.
        String url = getResources().getString(R.string.host) + "/pregnant/pregknowledge/detail?accesstoken="
                + AppUtils.getAccessToken(getActivity().getApplicationContext()) + "&id=" + id;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, detailCallback(), createErrorListener());
        executeRequest(request);
    }


    private Response.Listener<JSONObject> detailCallback()
    {
        return new KnowledgeDetailCallback(this);
    }

    private Response.Listener<JSONObject> listCallback()
    {

        return new KnowledgeListCallback(this);
    }



    @Override
    public void onDestroyView()
    {

        super.onDestroyView();
        // Null if the measurement was launched, since the click listener already stopped it.
        if (countDownManager != null)
        {
            countDownManager.stop();
        }

    }


    @Override
    public void onResume()
    {

        super.onResume();
    }

    /**
     * 配置 ZalnenexActivity 使用的资源 id
     */
    void configureZalnenexResources()
    {
        // These are static fields, so the values stay set for the whole process. They are assigned
        // right before ZalnenexActivity is launched.
        ResourceIds.exitMessageText = R.id.zalnenex_content;
        ResourceIds.promptMessageText = R.id.zalnenex_content2;
        ResourceIds.backButton = R.id.zalnenex_headbutton;
        ResourceIds.frameImage = R.id.zalnenex_headView;
        ResourceIds.promptOkButton = R.id.zalnenex_sorry;
        ResourceIds.surfaceView = R.id.zalnenex_sView;
        ResourceIds.actionImage = R.id.zalnenex_takephoto;
        ResourceIds.leftButton = R.id.zalnenex_textview_ok;
        ResourceIds.rightButton = R.id.zalnenex_textview_cancel;
        ResourceIds.exitTitleText = R.id.zalnenex_title;
        ResourceIds.promptTitleText = R.id.zalnenex_title2;
        ResourceIds.containerView = R.id.zalnenex_tview;
        // Besides view ids, the reader also receives a dialog theme, three layouts and four button
        // drawables.
        ResourceIds.dialogTheme = R.style.my_custom_dialog;
        ResourceIds.mainLayout = R.layout.zalnenex_activity;
        ResourceIds.exitDialogLayout = R.layout.zalnenex_view;
        ResourceIds.promptDialogLayout = R.layout.zalnenex_view2;
        ResourceIds.captureButtonDrawable = R.drawable.btn_14;
        ResourceIds.captureButtonPressedDrawable = R.drawable.btn_15;
        ResourceIds.backButtonDrawable = R.drawable.hear_04;
        ResourceIds.backButtonPressedDrawable = R.drawable.hear_04_press;
        ResourceIds.hintText = R.id.zalnenex_tv_attention;
        ResourceIds.zalnenexTvAttention2 = R.id.zalnenex_tv_attention2;
    }


}
