/*
 * Base for screens that need a blocking loading dialog, Volley requests tied to the screen and
 * Umeng usage tracking. onCreate sets up the image loader and a non-cancelable dialog whose key
 * events go to a DialogDismissKeyListener. addRequest passes this activity along with each
 * request, and onStop calls cancelRequests with that same activity. onResume and onPause report to
 * MobclickAgent as a pair, so subclasses that override them must call super.
 */
package com.garrevik.pregnant_doctor.ui.base;

import com.android.volley.Request;
import com.android.volley.Response;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import unnamed.DialogDismissKeyListener;
import unnamed.DismissOnErrorCallback;
import unnamed.FullscreenLoadingDialog;
import unnamed.RequestQueueHolder;

public class BaseActivity extends Activity {

    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestQueueHolder.initImageLoader(this);
        dialog = FullscreenLoadingDialog.createLoadingDialog(this);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogDismissKeyListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        RequestQueueHolder.cancelRequests(this);
    }

    protected void addRequest(Request<?> request) {
        RequestQueueHolder.addRequest(request, this);
    }

    protected Response.ErrorListener createErrorListener() {
        return new DismissOnErrorCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
