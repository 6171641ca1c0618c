/*
 * Shows tip JSON objects as rows with a picture, title and text, reusing row views through a
 * TipsViewHolder kept as the row's tag. Title and text go through AppUtils.truncate with their own
 * length as the limit. A tip without a pic has its image cleared instead of loaded.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class TipsAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<JSONObject> tips;
	
	public TipsAdapter(Context context,ArrayList<JSONObject> tips){
		this.context = context;
		this.tips = tips;
	}
	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		TipsViewHolder vh;
		if(view==null){
			vh = new TipsViewHolder(this);
			// Inflated with no parent, so the root's layout attributes in the XML are not turned
			// into layout params at inflate time.
			view = LayoutInflater.from(context).inflate(R.layout.fragment_preg_tips_item,null);
			vh.image = (ImageView) view.findViewById(R.id.iv_tips_img);
			vh.title = (TextView) view.findViewById(R.id.tv_tips_title);
			vh.content = (TextView) view.findViewById(R.id.tv_tips_content);
			view.setTag(vh);
		}else{
			vh = (TipsViewHolder) view.getTag();
		}
		JSONObject tip = tips.get(position);		
		vh.title.setText(AppUtils.truncate(tip.optString("title"), tip.optString("title").length(), ""));
		vh.content.setText(AppUtils.truncate(tip.optString("text"), tip.optString("text").length(), ""));
		// optString with a "" default never returns null, so only the length check matters. An
		// empty pic skips image loading and clears the picture a recycled row still shows.
		String pic = tip.optString("pic", "");
		if(pic != null && pic.length()>0){
			try {
				// Load errors are caught and printed so the row still shows its text.
				ImageUtil.displayImage(vh.image, tip.optString("pic"),R.drawable.icon,R.drawable.icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			vh.image.setImageDrawable(null);
		}
		return view;
	}

}
