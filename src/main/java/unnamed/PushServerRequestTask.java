package unnamed;

import android.util.Log;

import com.garrevik.pregnant_doctor.recevier.AiSuiJiPushMessageReceiver;

/**
 * Sends a GET to the given push-server URL and logs the response.
 */
public class PushServerRequestTask implements Runnable {
    final AiSuiJiPushMessageReceiver owner;
    private String pushTitle;
    private String pushContent;
    private String pushType;
    private String serverUrl;

    public PushServerRequestTask(AiSuiJiPushMessageReceiver receiver, String title, String content, String type, String url) {
        owner = receiver;
        this.pushTitle = title;
        this.pushContent = content;
        this.pushType = type;
        this.serverUrl = url;
    }

    @Override
    public void run() {
        // Any failure, including from the request, is printed and swallowed, so the caller never
        // sees an error.
        try {
            Log.d("push服务器接口url", this.serverUrl);
            String result = HttpUtil.httpGet(this.serverUrl);
            Log.d("push服务器接口返回", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
