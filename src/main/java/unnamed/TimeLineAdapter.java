/*
 * Builds a sectioned timeline of completed tasks from the local database, one section per stored
 * period that has any. The constructor reads periods from tb_base newest first, loads each
 * period's status-1 tasks from tb_day_task merged into one entry per date, and stores a completion
 * percentage for each kept section. computeSectionCount adds one trailing footer section. Headers
 * show a head block for section 0, a percentage for middle sections and a closing cap for the
 * footer, while item rows alternate titles between the two sides of the line.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class TimeLineAdapter extends SectionedAdapter {
	/**
	 * Set only by computeSectionCount; until that runs it is 0, and the footer checks compare
	 * against -1.
	 */
	private int sectionCount;
	private int lastPosition = 0;
	/**
	 * Keys are section indexes 0, 1, 2 and so on with no gaps, so get(section) succeeds for every
	 * non-footer section.
	 */
	private HashMap<Integer, ArrayList<UserTask>> taskGroups;
	private FinalDb db;
	/**
	 * A view outside the list; it must be set through setHeadView before any header is bound.
	 */
	private TextView headView;

	/**
	 * One value per section, in the sections' order; read with the header's section index.
	 */
	private ArrayList<Integer> percentages;

	public HashMap<Integer, ArrayList<UserTask>> getTaskGroups() {
		return taskGroups;
	}

	/**
	 * percentages must exist before loadTaskGroups runs, since that method appends to it; all
	 * queries run on the calling thread.
	 */
	public TimeLineAdapter(Context context) {
		db = DatabaseHolder.getDatabase(context);
		percentages = new ArrayList<Integer>();
		taskGroups = loadTaskGroups();

	}

	public void setHeadView(TextView view) {
		headView = view;
	}

	/**
	 * Both queries take status-1 rows in the period's range and compare actiondate as quoted
	 * strings, which matches date order only for fixed-width, year-first values. The first lists
	 * every task by ascending time. The second yields one row per date, newest time first, and its
	 * other columns come from whichever row SQLite picks in each group.
	 */
	private ArrayList<UserTask> loadTasksForPeriod(PregData data) {
		// 取出每天的任务
		List<DbModel> daytasks = db
				.findDbModelListBySQL("select * from " + "tb_day_task" + " where "
						+ "actiondate >= " + "\"" + data.getMenDatsStr() + "\""
						+ "and actiondate <= " + "\"" + data.getEndDate() + "\""
						+ "and status = " + "\"" + 1 + "\"" + "order by actiontime asc");
		// 按日期分组取出每天的任务
		List<DbModel> gro = db.findDbModelListBySQL("select * from " + "tb_day_task"
				+ " where " + "actiondate >= " + "\"" + data.getMenDatsStr() + "\""
				+ "and actiondate <= " + "\"" + data.getEndDate() + "\"" + "and status = " + "\""
				+ 1 + "\"" + "group by actiondate " + "order by actiontime desc");
		ArrayList<UserTask> tasks = new ArrayList<UserTask>();
		if (daytasks != null && daytasks.size() != 0) {// 是否有已经完成的任务
			for (DbModel model : daytasks) {
				UserTask task = new UserTask();
				task.setActionDate(model.getString("actiondate"));
				task.setActionTime(model.getLong("actiontime"));
				task.setTaskId(model.getString("taskId"));
				task.setStatus(model.getString("status"));
				task.setTitle(model.getString("title"));
				tasks.add(task);
			}
		}
		ArrayList<UserTask> finalTasks = new ArrayList<UserTask>();
		if (gro != null && gro.size() != 0) {// 是否有已经完成的任务
			for (DbModel model : gro) {
				UserTask task = new UserTask();
				task.setActionDate(model.getString("actiondate"));
				task.setActionTime(model.getLong("actiontime"));
				task.setTaskId(model.getString("taskId"));
				task.setStatus(model.getString("status"));
				// Starts empty so the titles joined below begin clean: tasks A then B on one date,
				// in time order, give "A\nB\n".
				task.setTitle("");
				for (UserTask t : tasks) {
					if (t.getActionDate().equals(task.getActionDate())) {
						task.setTitle(task.getTitle() + t.getTitle() + "\n");
					}
				}
				finalTasks.add(task);
			}
		}
		return finalTasks;
	}

	/**
	 * A period with no completed task gets no section, and position only advances for kept
	 * periods. Example: periods P0, P1, P2 with P1 empty give section 0 for P0 and section 1 for
	 * P2.
	 */
	private HashMap<Integer, ArrayList<UserTask>> loadTaskGroups() {
		List<DbModel> dbModels = db
				.findDbModelListBySQL("select * from " + "tb_base"
						+ " order by timestamp desc");
		ArrayList<PregData> pregdatas = new ArrayList<PregData>();
		if (dbModels != null && dbModels.size() != 0) {
			for (DbModel model : dbModels) {
				PregData data = new PregData();
				data.setMenDatsStr(model.getString("startdate"));
				data.setEndDate(model.getString("enddate"));

				pregdatas.add(data);
			}
		}

		HashMap<Integer, ArrayList<UserTask>> taskgroups = new HashMap<Integer, ArrayList<UserTask>>();
		if (pregdatas.size() != 0) {
			int position = 0;
			for (int i = 0; i < pregdatas.size(); i++) {
				ArrayList<UserTask> tasks = loadTasksForPeriod(pregdatas.get(i));
				if (tasks.size() != 0) {
					// Appended together with the put, so percentages index i matches taskGroups
					// key i.
					percentages.add(computeProgress(pregdatas.get(i)));
					taskgroups.put(position, tasks);
					position++;
				}
			}
		}
		return taskgroups;
	}

	/**
	 * Counts every task in the range as the total and the status-1 tasks as done. It is only
	 * reached for periods with at least one completed task, so the total is never zero here.
	 */
	private int computeProgress(PregData data) {
		// 任务总数
		DbModel total = db.findDbModelBySQL("select count(*) total from "
				+ "tb_day_task" + " where " + "actiondate >= " + "\""
				+ data.getMenDatsStr() + "\"" + "and actiondate <= " + "\"" + data.getEndDate()
				+ "\"");
		DbModel done = db.findDbModelBySQL("select count(*) d from "
				+ "tb_day_task" + " where " + "actiondate >= " + "\""
				+ data.getMenDatsStr() + "\"" + "and actiondate <= " + "\"" + data.getEndDate()
				+ "\"" + "and status = " + "\"" + 1 + "\"");
		int totalNum = total.getInt("total");
		int doneNum = done.getInt("d");
		// Float division, then truncation: 2 done of 3 gives 66.67, returned as 66.
		return (int) ((float) doneNum / totalNum * 100);
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	/**
	 * The extra section is the trailing footer with no items. sectionCount is cached here and
	 * read by the view methods, so this must run before they do.
	 */
	@Override
	public int computeSectionCount() {
		sectionCount = taskGroups.size() + 1;
		return sectionCount;
	}

	@Override
	public int getItemCountForSection(int section) {
		if (section == sectionCount - 1) {
			return 0;
		} else {
			return taskGroups.get(section).size();
		}
	}

	/**
	 * Titles show on the right at even positions and on the left at odd ones, so entries zigzag
	 * down the line.
	 */
	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			ll = (LinearLayout) inflater.inflate(R.layout.layout_time_line, null);
		} else {
			ll = (LinearLayout) convertView;
		}
		Resources res = parent.getContext().getResources();
		TextView date = (TextView) ll.findViewById(R.id.iv_round_red);
		TextView right = (TextView) ll.findViewById(R.id.tv_right);
		TextView left = (TextView) ll.findViewById(R.id.tv_left);

		Log.d("MyTaskListAdapter", "sectioins>>" + sectionCount);

		if (section == sectionCount - 1) {

		} else {
			String dateStr = taskGroups.get(section).get(position).getActionDate();
			if (position == 0) {
				date.setBackgroundDrawable(res.getDrawable(R.drawable.my_task_red_round));
				left.setVisibility(View.INVISIBLE);
				right.setVisibility(View.VISIBLE);
				right.setText(taskGroups.get(section).get(position).getTitle());
				right.setBackgroundDrawable(res.getDrawable(R.drawable.my_task_right_dialog));
				// Month and day come from characters 4-5 and 6-7 of actiondate; parseInt drops
				// leading zeros, so "03" and "07" show as "3.7".
				date.setText(Integer.parseInt(dateStr.substring(4, 6)) + "." + Integer.parseInt(dateStr.substring(6, 8)));

			} else {
				date.setBackgroundDrawable(res.getDrawable(R.drawable.my_task_red_round));
				right.setText(taskGroups.get(section).get(position).getTitle());
				right.setBackgroundDrawable(res.getDrawable(R.drawable.my_task_right_dialog));
				date.setText(Integer.parseInt(dateStr.substring(4, 6)) + "." + Integer.parseInt(dateStr.substring(6, 8)));

			}
			// Runs after the branch above and decides the final side; both text views get their
			// visibility set, so a recycled row keeps nothing from its last bind.
			if (position % 2 == 0) {
				left.setVisibility(View.INVISIBLE);
				right.setText(taskGroups.get(section).get(position).getTitle());
				right.setVisibility(View.VISIBLE);
			} else {
				right.setVisibility(View.INVISIBLE);
				left.setText(taskGroups.get(section).get(position).getTitle());
				left.setVisibility(View.VISIBLE);
			}
		}

		View view = ll.findViewById(R.id.iv_04);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(layoutParams);

		Log.d("MyTaskListAdapter", "view h>>" + view.getLayoutParams().height);
		return ll;
	}

	@Override
	public View getSectionHeaderView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			ll = (LinearLayout) inflater.inflate(R.layout.layout_time_line, null);
		} else {
			ll = (LinearLayout) convertView;
		}
		// save index and top position
		boolean cacheView = position != lastPosition || convertView == null;

		if (cacheView) {
			lastPosition = position;
		}

		TextView score = (TextView) ll.findViewById(R.id.iv_score);

		// Checked before the footer test, so with no task groups the single section, which is both
		// 0 and the footer, shows as the head.
		if (position == 0) {// head
			ll.findViewById(R.id.ll_head).setVisibility(View.VISIBLE);
			ll.findViewById(R.id.rl_01).setVisibility(View.GONE);
			headView.setVisibility(View.VISIBLE);
			score.setText("0");
		} else {
			if (position == sectionCount - 1) {
				ll.findViewById(R.id.rl_01).setVisibility(View.VISIBLE);
				View bottom = ll.findViewById(R.id.iv_04);
				bottom.setVisibility(View.VISIBLE);
				TextView left = (TextView) ll.findViewById(R.id.tv_left);
				left.setVisibility(View.INVISIBLE);
				TextView right = (TextView) ll.findViewById(R.id.tv_right);
				right.setVisibility(View.INVISIBLE);
				TextView date = (TextView) ll.findViewById(R.id.iv_round_red);
				date.setVisibility(View.INVISIBLE);
				ll.findViewById(R.id.ll_head).setVisibility(View.GONE);
				score.setVisibility(View.INVISIBLE);
			} else {
				// headView is shown when section 0's header binds and hidden here, so it follows
				// whichever of these headers was bound last.
				headView.setVisibility(View.GONE);
				ll.findViewById(R.id.rl_01).setVisibility(View.VISIBLE);

				View bottom = ll.findViewById(R.id.iv_04);
				bottom.setVisibility(View.VISIBLE);

				TextView left = (TextView) ll.findViewById(R.id.tv_left);
				left.setVisibility(View.INVISIBLE);

				TextView right = (TextView) ll.findViewById(R.id.tv_right);
				right.setVisibility(View.INVISIBLE);

				TextView date = (TextView) ll.findViewById(R.id.iv_round_red);
				date.setVisibility(View.GONE);

				ll.findViewById(R.id.ll_head).setVisibility(View.GONE);
				score.setVisibility(View.VISIBLE);
				// Uses the section index directly, matching the order percentages was filled in
				// loadTaskGroups; section 0's value is never shown.
				score.setText(percentages.get(position) + "");
			}
		}
		return ll;
	}
}
