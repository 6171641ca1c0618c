/*
 * Handles callbacks from the Frontia push SDK. A successful bind sets a local bind flag and
 * registers the device's ids with the app server on a background thread, and a successful unbind
 * clears that flag. Pass-through messages are parsed as JSON; for four known types, while warnings
 * are on, each is shown as a status-bar notification and stored as a MyMessage row. Tapping a
 * notification opens MainActivity with a fixed action extra. Callback summaries end up in
 * updateContent, which only logs them.
 */
package com.garrevik.pregnant_doctor.recevier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.MyMessage;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushEmptyTask;
import unnamed.PushServerRequestTask;
import unnamed.AppUtils;
import unnamed.MetaDataUtil;

// Push消息处理receiver。需要将该Receiver注册在AndroidManifest文件中

public class AiSuiJiPushMessageReceiver extends FrontiaPushMessageReceiver {

	/** TAG to Log */
	public static final String TAG = AiSuiJiPushMessageReceiver.class
			.getSimpleName();
	private Runnable task = new PushEmptyTask(this);

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
	 * @param context    BroadcastReceiver的执行Context
	 * @param errorCode  绑定接口返回值，0 - 成功
	 * @param appid  应用id。errorCode非0时为null
	 * @param userId  应用user id。errorCode非0时为null
	 * @param channelId  应用channel id。errorCode非0时为null
	 * @param requestId  向服务端发起的请求id。在追查问题时有用；
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
					   String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		System.out.println("绑定推送server："+responseString);
		// A failed bind has no userId or channelId (both null), so only a successful one sets the
		// bind flag and is registered with the server below.
		if (errorCode == 0) {
			// 绑定成功
			MetaDataUtil.saveBindFlag(context, true);

		} else {
			updateContent(context, responseString);
			return;
		}
		Log.d("发信息到服务器", "接口已通信");
		// The same unique id goes into the URL and is also passed to the request task with the
		// user and channel ids.
		String uniqueID = AppUtils.getUniqueId(context);
		// The URL is the host resource followed by the registerpush path and its query: uniqueid,
		// userid, channelid, accesstoken and pushtype=0, in that order. For example,
		// "<host>/pregnant/pregpush/registerpush?uniqueid=U&userid=42&channelid=77&accesstoken=T&pushtype=0".
		String url=new StringBuilder(context.getResources().getString(R.string.host)).
				
				append("/pregnant/pregpush/registerpush?uniqueid=").append(uniqueID).append("&userid=").append(userId).
				append("&channelid=").append(channelId)
				.append("&accesstoken=").append(AppUtils.getAccessToken(context))
				.append("&pushtype=0").toString();
		// 日志中不输出accesstoken
		System.out.println("发信息到服务器url:------"+url.substring(0, url.indexOf("&accesstoken=")));
		// The task gets this receiver, the three ids and the finished URL; it runs on its own
		// thread, so onBind returns without waiting for the server.
		PushServerRequestTask  pushServerRequestTask=new PushServerRequestTask(this,uniqueID,userId,channelId,url);
		new Thread(pushServerRequestTask).start();
		// Success and failure both end by passing the summary to updateContent, which only logs
		// it.
		updateContent(context, responseString);
	}

	/**
	 * The three tag callbacks change no state; each builds a summary of its result and logs it.
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		updateContent(context, responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		updateContent(context, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
		updateContent(context, responseString);
	}

	// 接收透传推送消息的函数
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, "推送的消息：：" + message);
		System.out.println("推送的消息" + message);
		// is_warn defaults to true, so messages are shown and saved unless the preference has been
		// stored as false.
		SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE); 
		if( message!= null && !TextUtils.isEmpty( message )){  
		    JSONObject jsonRoot;
			try {
				// A body that is not valid JSON, or one with no "type" key (get throws), is caught
				// below and the message is dropped.
				jsonRoot = new JSONObject(message);
				
				// Only the types test, record, update and news are handled; any other type is
				// ignored. For example, {"type":"news","title":"T","content":"C"} with is_warn
				// unset shows a notification titled T and saves a row of type news.
				if("test".equals(jsonRoot.get("type"))&&sp.getBoolean("is_warn", true)){
					showNotification(jsonRoot, context,"test");
					saveMessage(jsonRoot,context);
				}else if("record".equals(jsonRoot.get("type"))&&sp.getBoolean("is_warn", true)){
					showNotification(jsonRoot, context,"record");
					saveMessage(jsonRoot,context);
				}else if("update".equals(jsonRoot.get("type"))&&sp.getBoolean("is_warn", true)){
					showNotification(jsonRoot, context,"update");
					saveMessage(jsonRoot,context);
				}else if("news".equals(jsonRoot.get("type"))&&sp.getBoolean("is_warn", true)){
					showNotification(jsonRoot, context,"news");
					saveMessage(jsonRoot,context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		     
		}
	}
    /**
     * Posts one auto-cancelling notification built from the message's "title" and "content".
     * Tapping it opens MainActivity with the message type in a Bundle. A missing title or content
     * throws JSONException, which is caught here, so nothing is posted.
     */
    private void  showNotification(JSONObject jsonRoot,Context context,String type){
    	NotificationManager notificationManager;
    	try {
    	notificationManager = (NotificationManager) context
        	    .getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(
        	    R.drawable.icon, jsonRoot.getString("title"),
        	    when);
        notification.flags=Notification.FLAG_AUTO_CANCEL;
        // 点击通知栏跳转的activity
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
    	Bundle b=new Bundle();
    	b.putString("action", type);
    	// The type travels in a nested Bundle under "pushkey", not as a top-level extra, so
    	// MainActivity must read it from there.
    	intent.putExtra("pushkey", b);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of the stack instead
        // of stacking a new one.
        intent.setFlags(
        	    Intent.FLAG_ACTIVITY_CLEAR_TOP
        		    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every notification uses request code 0 and FLAG_UPDATE_CURRENT, so they share one
        // PendingIntent and its extras hold the type of the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(
        	    context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.setLatestEventInfo(
        	    context.getApplicationContext(), jsonRoot.getString("title"),
        	    jsonRoot.getString("content"), contentIntent);						
        // A fixed id of 1 means each new push replaces the previous notification rather than
        // adding another.
        notificationManager.notify(1, notification);

    	} catch (JSONException e) {
    				e.printStackTrace();
    			}
    	
    }
    /**
     * Stores the message in the local FinalDb database as an unread MyMessage. It runs after
     * showNotification and needs the same "type", "title" and "content" keys; if any is missing,
     * the JSONException is caught and no row is saved.
     */
    private void saveMessage(JSONObject jsonRoot,Context context){
    	FinalDb db = FinalDb.create(context, "tb_message");
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm ");
         long time=System.currentTimeMillis();
     
		try {
			 String str = sdf.format(new Date()); 
			MyMessage msg = new MyMessage();
			// The id is set to 0 before saving, presumably so the database assigns its own key.
			msg.setId(0);
	        // The read state is stored as the string "false", not a boolean.
	        msg.setRead("false");
			msg.setType(jsonRoot.getString("type"));
	        msg.setTitle(jsonRoot.getString("title"));
	        msg.setContent(jsonRoot.getString("content"));
	        // The receive time is kept twice: as a formatted display string and as epoch
	        // milliseconds for ordering.
	        msg.setReceiveDate(str);
	        msg.setTime(time);
	        db.save(msg);
	        System.out.println("保存推送消息成功");
        } catch (JSONException e) {
    		e.printStackTrace();
    		System.out.println("保存推送消息出错");
    	}
		
          
        
    }

	// 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
	@Override
	public void onNotificationClicked(Context context,String title,String description,String customContentString) {
		// Custom content is parsed only when present; a JSON error is printed and does not stop
		// the activity launch below.
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG,notifyString);
		// 解析 自定义内容
		if (customContentString != null && !TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键(key)和值(value)
				
				String myValue = null;
				// isNull guards against both an absent key and an explicit JSON null before
				// reading "mykey".
				if (!customJson.isNull("mykey")) {
					myValue = customJson.getString("mykey");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("NotificationClicked","here click");
		Bundle b=new Bundle();
		b.putString("action", "myaskpush");
		// Unlike showNotification, this puts "action"="myaskpush" as a top-level extra, not inside
		// a "pushkey" Bundle.
		Intent i= new Intent();
		i.putExtras(b);
		i.setClass(context.getApplicationContext(), MainActivity.class);
		// NEW_TASK is required because the activity is started from the application context,
		// outside any activity.
		i.addFlags(
	    	    Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(i);

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// 解绑定成功，设置未绑定flag，
		if (errorCode == 0) {
			MetaDataUtil.saveBindFlag(context, false);

		}
		updateContent(context, responseString);
	}

	/**
	 * The single sink for callback summaries; it only logs, so these calls do not change any UI.
	 */
	private void updateContent(Context context, String content) {
		Log.d(TAG, "updateContent:" + content);
	}

}
