/*
 * Web view client for the mall page that loads each link inside the same web view and shows the
 * activity's dialog from page start until page finish.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrevik.pregnant_doctor.ui.activity.MallActivity;

public class MallWebViewClient extends WebViewClient {
    final MallActivity owner;

    public MallWebViewClient(MallActivity mallActivity) {
        this.owner = mallActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println(url);
        view.loadUrl(url);
        // Returning true after loadUrl stops the WebView from also handling the URL, so each link
        // loads once, in place.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.dialog.show();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.dialog.dismiss();
        super.onPageFinished(view, url);
    }
}
