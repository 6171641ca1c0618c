/*
 * Wraps a themed Dialog that shows a loading layout with a message. The constructor inflates the
 * layout and looks up the message TextView once, and setMessage, showDialog and dismissDialog all
 * act on that single instance.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

public class LoadingDialog {

	private Dialog dialog;
	private TextView messageView;
	public LoadingDialog(Context context){
		dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.layout_myload_dialog);
		messageView = ((TextView)dialog.findViewById(R.id.loading_message));
	}

	public void setMessage(String s){
		messageView.setText(s);
	}

	public void dismissDialog(){
		dialog.dismiss();
	}

	public void showDialog(){
		dialog.show();
	}
}
