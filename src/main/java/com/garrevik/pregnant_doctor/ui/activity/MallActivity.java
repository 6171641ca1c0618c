/*
 * Shows the mall page in a WebView under a fixed title, with a back image handled by
 * MallBackClickListener. The WebView gets cache setup from NetworkUtils, JavaScript, a default
 * WebChromeClient and MallWebViewClient before the page loads. Back presses walk the web history
 * before leaving the activity.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import unnamed.MallBackClickListener;
import unnamed.MallWebViewClient;
import unnamed.NetworkUtils;

public class MallActivity extends BaseActivity {
	private WebView webView;
	private ImageView btnBack;
	private TextView titleView;

	/**
	 * Static accessor that lets other classes reach the private WebView.
	 */
	public static WebView getWebView(MallActivity activity) {
		return activity.webView;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);

		this.btnBack = ((ImageView)findViewById(R.id.btnBack));
		this.btnBack.setOnClickListener(new MallBackClickListener(this));

		this.titleView = ((TextView)findViewById(R.id.tv_title));
		this.titleView.setText("秀秀商城");

		this.webView = ((WebView)findViewById(R.id.webView));
		NetworkUtils.configureCache(this, this.webView);

		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		this.webView.setWebChromeClient(new WebChromeClient());
		// Both clients are attached before loadUrl, so the first load already goes through them.
		this.webView.setWebViewClient(new MallWebViewClient(this));
		this.webView.loadUrl("https://shop.example/");
	}

	public void onBackPressed() {
		// The activity is left only when the WebView has no history to go back to.
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
