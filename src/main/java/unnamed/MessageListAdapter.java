/*
 * Adapter for the message-center list, reading directly from the activity's messages list. Each
 * row shows an unread marker, the message content as HTML and the receive date. The first keyword
 * found, checked in a fixed order, is highlighted in red.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.MyMessage;
import com.garrevik.pregnant_doctor.ui.activity.MyMessageCenterActivity;

public class MessageListAdapter extends BaseAdapter {

	final MyMessageCenterActivity activity;

	public MessageListAdapter(MyMessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the MyMessage; callers index activity.messages themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMessage message = activity.messages.get(position);
		// A new row is inflated on every call and convertView is ignored, so marker visibility
		// never carries over from a recycled row.
		View view = View.inflate(activity.getApplication(),
				R.layout.activity_mymessages_center_item, null);
		ImageView ivIsRead = (ImageView) view.findViewById(R.id.ivIsRead);
		TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
		TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
		// The unread marker is shown only when getRead returns exactly "false". Otherwise it keeps
		// the layout's default visibility.
		if ("false".equals(message.getRead())) {
			ivIsRead.setVisibility(View.VISIBLE);
		}
		String text = message.getContent();
		// The five keywords are checked in order and only the first one present gets highlighted.
		// String.replace then wraps every occurrence of that keyword. Content containing both 排卵期
		// and 月经期 gets only 排卵期 coloured, for example "进入排卵期" becomes "进入<font
		// color='#FF0000'>排卵期</font>".
		if (message.getContent().contains("排卵期")) {
			String highlighted = text.replace("排卵期",
					"<font color='#FF0000'>排卵期</font>");
			tvContent.setText(Html.fromHtml(highlighted));
		} else if (message.getContent().contains("月经期")) {
			String highlighted = text.replace("月经期",
					"<font color='#FF0000'>月经期</font>");
			tvContent.setText(Html.fromHtml(highlighted));
		} else if (message.getContent().contains("卵泡期")) {
			String highlighted = text.replace("卵泡期",
					"<font color='#FF0000'>卵泡期</font>");
			tvContent.setText(Html.fromHtml(highlighted));
		} else if (message.getContent().contains("黄体期")) {
			String highlighted = text.replace("黄体期",
					"<font color='#FF0000'>黄体期</font>");
			tvContent.setText(Html.fromHtml(highlighted));
		} else if (message.getContent().contains("新版本")) {
			String highlighted = text.replace("新版本",
					"<font color='#FF0000'>新版本</font>");
			tvContent.setText(Html.fromHtml(highlighted));
		} else {
			tvContent.setText(Html.fromHtml(text));
		}
		tvTime.setText(message.getReceiveDate());
		return view;
	}
}
