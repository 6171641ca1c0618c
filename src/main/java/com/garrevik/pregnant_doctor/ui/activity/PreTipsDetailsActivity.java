/*
 * Shows one article loaded by id. onCreate reads the id extra, binds the views, then loadArticle
 * sends a GET with the access token and id while the base class's dialog is showing. Responses go
 * to a TipsResponseCallback and failures to a TipsErrorCallback; those objects reach this
 * activity's views and log tag through the static getters. Tapping the error view sends the same
 * request again. The share button starts disabled, and on click it builds one share popup from the
 * title extra and the text shown at that moment.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.SharePopupWindow;
import unnamed.TipsErrorCallback;
import unnamed.TipsResponseCallback;

public class PreTipsDetailsActivity extends BaseActivity implements View.OnClickListener {

	private String tag = PreTipsDetailsActivity.class.getSimpleName();
	
	private ImageView backButton;
	private TextView titleView;
	private ImageView shareButton;
	private View errorView;
	private TextView contentView;
	private String articleId;
	private SharePopupWindow sharePopup;
	
	//集成UMengSDK
	UMSocialService socialService  = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	//弹出window的title
	String title = "";
	//弹出window的content
	String content = "";
	//弹出window的url
	String shareUrl = "http://www.share-site.example";
	
	public static String getLogTag(PreTipsDetailsActivity activity) {
		return activity.tag;
	}
	
	public static View getErrorView(PreTipsDetailsActivity activity) {
		return activity.errorView;
	}
	
	public static ImageView getShareButton(PreTipsDetailsActivity activity) {
		return activity.shareButton;
	}
	
	public static TextView getContentView(PreTipsDetailsActivity activity) {
		return activity.contentView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_tips_details);
		// Requires the launching intent to carry extras. A missing id gives an empty string, which
		// is then sent as an empty id parameter.
		articleId = getIntent().getExtras().getString("id","");
		initViews();
		loadArticle();
	}

	private void loadArticle() {
		String urlhead = getResources().getString(R.string.host);
		String token = AppUtils.getAccessToken(getApplication());
		String relativeUrl = "/pregnant/pregknowledge/detail?accesstoken=";
		// The token and id are appended without URL encoding, giving host, then path, then token,
		// then "&id=" and the id.
		String url = new StringBuilder(urlhead).append(relativeUrl).append(token).append("&id=").append(articleId).toString();
		//日志中不输出accesstoken
		String loggedUrl = url.replace("accesstoken=" + token, "accesstoken=***");
		// Both log outputs use the masked copy; the request below still uses url, which holds the
		// real token.
		Log.d(tag, "url:"+loggedUrl);
		System.out.println("url:---------"+loggedUrl);
		// The dialog from BaseActivity is shown before the request is queued, so it is already
		// visible when any callback runs.
		dialog.show();
		// A GET with a null body, so all parameters travel in the query string.
		// createErrorListener here resolves to this class's override.
		JsonObjectRequest articleJsonRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, createJsonCallback(), createErrorListener());
		addRequest(articleJsonRequest);
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("备孕常识");
		
		errorView = findViewById(R.id.loading_error);
		errorView.setOnClickListener(this);
		
		shareButton = (ImageView) findViewById(R.id.btnShare);
		shareButton.setVisibility(View.VISIBLE);
		// The button is visible but disabled. Something outside this class has to enable it
		// through getShareButton before a share click can reach onClick.
		shareButton.setEnabled(false);
		shareButton.setOnClickListener(this);
		
		contentView = (TextView) findViewById(R.id.tvContent);
	}
	
	private Response.Listener<JSONObject> createJsonCallback() {
		return new TipsResponseCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_error:
			reloadArticle();
			break;
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.btnShare:
			// The popup is built only on the first share click, so title and content are captured
			// then; later changes to contentView do not reach an existing popup.
			if(sharePopup == null) {
				title = getIntent().getExtras().getString("title","");
				content = contentView.getText().toString();
				sharePopup = new SharePopupWindow(PreTipsDetailsActivity.this, null, null, socialService, title, content, shareUrl);
			}
			sharePopup.showAtLocation((View) findViewById(R.id.btnBack), Gravity.NO_GRAVITY, 0, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Overrides the base factory, so every error listener this activity creates, including the one
	 * in loadArticle, is a TipsErrorCallback bound to this activity.
	 */
	@Override
	protected Response.ErrorListener createErrorListener() {
		return new TipsErrorCallback(this);
	}
	
	/**
	 * A retry simply reruns loadArticle, so each tap shows the dialog and queues a new request.
	 */
	private void reloadArticle() {
		this.loadArticle();
	}

}
