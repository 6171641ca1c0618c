/*
 * Shows course JSON objects as rows with a picture, title, subtitle, a member count whose number
 * is colored, and either a join button or a joined label. Binding a row whose isJoin is not "0"
 * records the join in the static fields and in the "user_data" shared preferences. Each join
 * button gets a JoinClickListener for its position, which sends the request with the handlers
 * built by createJoinCallback and createErrorListener. The click and those handlers share this
 * adapter's progressDialog.
 */
package unnamed;

import com.android.volley.Response;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CourseAdapter extends BaseAdapter {
	Context context;
	Dialog progressDialog;
	ArrayList<JSONObject> courses;
	/**
	 * Static, so all instances share it. It holds the id of a joined row, set when that row is
	 * bound.
	 */
	public static String courseId;
	/**
	 * Static like courseId and never cleared here; it turns true when any joined row is bound or a
	 * join succeeds.
	 */
	public static boolean joined = false; 
	
	public CourseAdapter(Context context,ArrayList<JSONObject> courses){
		this.context = context;
		this.courses = courses;
	}
	@Override
	public int getCount() {
		return courses.size();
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
	public View getView(final int position, View view, ViewGroup arg2) {
		CourseViewHolder vh;
		if(view==null){
			vh = new CourseViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.fragment_preg_course_item,
					null);
			vh.image = (ImageView) view.findViewById(R.id.iv_course_img);
			vh.title = (TextView) view.findViewById(R.id.tv_title);
			vh.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
			vh.peopleNum = (TextView) view.findViewById(R.id.tv_peoplenum);
			vh.joinButton = (TextView) view.findViewById(R.id.tv_join);
			vh.joinedLabel = (TextView) view.findViewById(R.id.tv_joined);
			view.setTag(vh);
		}else{
			vh = (CourseViewHolder) view.getTag();
		}
		JSONObject course = courses.get(position);
		vh.title.setText(course.optString("title"));
		vh.subtitle.setText(course.optString("subtitle"));
		String num = course.optString("peoplenum");
		// The prefix 已有 is two characters, so the number starts at index 2: for peoplenum "15" the
		// span covers indexes 2 to 4, exactly the digits.
		String str = "已有"+num+"人加入";
		SpannableString ss = new SpannableString(str);
		int color = Color.parseColor(context.getResources().getString(R.color.text_pink));
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		ss.setSpan(span, 2, num.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vh.peopleNum.setText(ss);
		
		//是否加入课程
		String isJoin = course.optString("isJoin");
		// Only the exact string "0" means not joined; a missing isJoin key gives "" from
		// optString, so that row is treated as joined.
		if("0".equals(isJoin)){
			vh.joinButton.setVisibility(View.VISIBLE);
			vh.joinedLabel.setVisibility(View.GONE);
		}else{
			joined = true;
			// The joined course's id is also saved under "user_course_id".
			courseId = course.optString("id");
			saveCourseId(courseId);
			//保存用户 是否已加入课程 SharePreference
			markJoined();
			vh.joinedLabel.setVisibility(View.VISIBLE);
			vh.joinButton.setVisibility(View.GONE);
		}
		
		//图片
		try {
			// Image errors are caught and printed so the row still binds.
			ImageUtil.displayImage(vh.image, course.optString("pic"),R.drawable.icon,R.drawable.icon);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		//button
		vh.joinButton.setOnClickListener(new JoinClickListener(this,position));		
		return view;
	}
	/**
	 * The clicked view and the row position let the handler update that row and the course list
	 * after a successful join.
	 */
	protected Response.Listener<JSONObject> createJoinCallback(final View joinButton,final int position) {
		return new JoinResponseListener(this,joinButton,position);

	}
	public void markJoined() {
		SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("user_isjoin", true);
		editor.commit();	
	}
	/**
	 * Runs on every bind of a joined row, so with several joined rows the last one bound is the id
	 * that stays stored.
	 */
	public void saveCourseId(String id) {
		SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user_course_id", id);
		editor.commit();	
	}
	
	protected Response.ErrorListener createErrorListener() {
		return new ErrorToastListener(this);
	}
}
