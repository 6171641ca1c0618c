/*
 * Renders cycle records as report rows, reusing each row's child views through RecordViewHolder.
 * For each cycle, bindRow formats the start and end as month.day and counts tb_day_detect rows
 * dated within the cycle. For every row but the first, it also looks up a detection whose
 * description is "1" to pick the status label. The first row shows its own background and textView
 * in place of the detection summary. Both queries return nothing when tb_day_detect does not
 * exist.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

public class RecordAdapter extends BaseAdapter {

	private ArrayList<PregData> records;
	private Context context;

	/**
	 * The cast requires an ArrayList; any other List type throws ClassCastException here.
	 */
	public RecordAdapter(Context context, List<PregData> records) {
		this.context = context;
		this.records = (ArrayList<PregData>) records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder viewHolder;
		// Child views are looked up once per inflated row and kept in its tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			convertView =  LayoutInflater.from(context).inflate(
					R.layout.latout_my_report, null);
			viewHolder = new RecordViewHolder();
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.detectDaysView = (TextView) convertView.findViewById(R.id.tv_detect_days);
			viewHolder.ovuDayView = (TextView) convertView.findViewById(R.id.tv_ovu_day);
			viewHolder.periodDayView = (TextView) convertView.findViewById(R.id.tv_period_day);
			
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_text);
			viewHolder.menDaysView = (TextView) convertView.findViewById(R.id.men_days);
			viewHolder.recordLayout = (LinearLayout) convertView.findViewById(R.id.ll_record_item);
			viewHolder.yearLayout = (LinearLayout) convertView.findViewById(R.id.ll_year);
			
			viewHolder.normalView = (TextView) convertView.findViewById(R.id.normal);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (RecordViewHolder) convertView.getTag();
		}
		
		this.bindRow(viewHolder, records.get(position), position);
		return convertView;
	}

	/**
	 * Counts rows whose createdate text lies between start and end inclusive by string comparison,
	 * so both bounds must share createdate's text format; returns 0 when the table is missing.
	 */
	private int countDetectRecords(String start, String end) {
		if (!DatabaseHolder.tableExists("tb_day_detect")) {
			return 0;
		}

		DbModel dbModel = DatabaseHolder.getDatabase(context).findDbModelBySQL(
				"select count(*) c from tb_day_detect where createdate >= \""
				+ start + "\" and createdate <= \"" + end + "\"");
		return dbModel.getInt("c");
	}

	/**
	 * Takes the first row the query returns among in-range rows with description "1", with no
	 * ordering requested; returns null when the table is missing or nothing matches.
	 */
	private CalendarDate findFirstDetectDate(String start, String end) {
		boolean isHaveInMonth = false;
		if (!DatabaseHolder.tableExists("tb_day_detect")) {
			return null;
		}

		List<DbModel> dbModel = DatabaseHolder.getDatabase(context).findDbModelListBySQL(
				"select createdate from tb_day_detect where createdate >= \""
				+ start + "\" and createdate <= \"" + end
				+ "\"and description = \"1\"");
		isHaveInMonth = dbModel != null  && dbModel.size() > 0;
		CalendarDate date = null;
		if (isHaveInMonth) {
			DbModel dbModel2 = dbModel.get(0);
			 date = new CalendarDate(
					dbModel2.getString("createdate"));
		}
		return date;
	}
	private void bindRow(RecordViewHolder viewHolder, PregData pregData,
			int position) {

		String start = pregData.getMenDate().getMonth() + "."
				+ pregData.getMenDate().getDay();
		// startMonth and endMonth both hold four-digit years and are compared near the end.
		String startMonth = pregData.getMenDate().getYear() + "";
		// endDate is read as an eight-digit year, month, day string; parseInt drops leading zeros,
		// so month "05" and day "09" give 5.9.
		String end = Integer
				.parseInt(pregData.getEndDate().substring(4, 6))
				+ "."
				+ Integer.parseInt(pregData.getEndDate().substring(6, 8));
		String endMonth = pregData.getEndDate().substring(0, 4);
		int detectCount = countDetectRecords(pregData.getMenDatsStr(),
				pregData.getEndDate());
		// The first row hides the detection summary and status label and shows textView; the count
		// computed above is not displayed there.
		if (position == 0) {
			viewHolder.textView.setVisibility(View.VISIBLE);
			viewHolder.recordLayout.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.bg_my_report_layout));
			viewHolder.detectDaysView.setVisibility(View.GONE);
			
			viewHolder.normalView.setVisibility(View.GONE);
			
		} else {
			viewHolder.textView.setVisibility(View.GONE);
			viewHolder.detectDaysView.setVisibility(View.VISIBLE);
			viewHolder.normalView.setVisibility(View.VISIBLE);
			
			viewHolder.recordLayout.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_my_report_box));

			String standardDetectedTxt = context.getResources().getString(R.string.preg_detect_days);
			CalendarDate firstDetectDate = findFirstDetectDate(
					pregData.getMenDatsStr(), pregData.getEndDate());
			// Without a matching detection, the message gets a fixed negative word and the status
			// a fixed abnormal label; otherwise the detection's month and day follow a fixed
			// prefix.
			if (firstDetectDate == null) {
				viewHolder.detectDaysView.setText(MessageFormat.format(standardDetectedTxt,
						String.valueOf(detectCount), "未"));
				viewHolder.normalView.setText("不正常");
			} else {
				String localTxt;
				localTxt = firstDetectDate.getMonthDayString();
				viewHolder.detectDaysView.setText(MessageFormat.format(standardDetectedTxt,
						detectCount + "", "在" + localTxt));
				
				viewHolder.normalView.setText("正常");
			}

			
		}

		// The year strip shows only when the cycle crosses a year boundary.
		if (!startMonth.equals(endMonth)) {
			viewHolder.yearLayout.setVisibility(View.VISIBLE);
		}else {
			viewHolder.yearLayout.setVisibility(View.GONE);
		}
		
		// The same range text goes to both dateView and menDaysView.
		String date_txt = start + "-" + end;
		viewHolder.dateView.setText(date_txt);
		viewHolder.periodDayView.setText(pregData.getPeriodday()+"");
		viewHolder.ovuDayView.setText(pregData.getOvuday());
		viewHolder.menDaysView.setText(date_txt);
	}

}
