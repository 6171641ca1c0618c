/*
 * Runnable that sends one HTTP GET through HttpUtil to the URL given at construction and logs the
 * URL and the response text.
 */
package unnamed;

import android.util.Log;

import com.garrevik.pregnant_doctor.recevier.AiSuiJiPushMessageReceiver;

public class PushServerRequestTask implements Runnable {
    final AiSuiJiPushMessageReceiver owner;
    private String uniqueId;
    private String userId;
    private String channelId;
    private String serverUrl;

    public PushServerRequestTask(AiSuiJiPushMessageReceiver receiver, String uniqueId, String userId, String channelId, String url) {
        owner = receiver;
        this.uniqueId = uniqueId;
        this.userId = userId;
        this.channelId = channelId;
        this.serverUrl = url;
    }

    @Override
    public void run() {
        // Every exception is caught and only printed, so run never throws and the caller gets no
        // sign of failure.
        try {
            Log.d("push服务器接口url", this.serverUrl);
            String result = HttpUtil.httpGet(this.serverUrl);
            Log.d("push服务器接口返回", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
