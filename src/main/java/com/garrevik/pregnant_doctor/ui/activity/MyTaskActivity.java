/*
 * Shows the day's task view. onCreate checks whether the tb_day_task table exists and picks one of
 * two layouts. With the table present, it either fills a pinned-header list from a TimeLineAdapter
 * or, when the adapter has no task groups, shows a button to start tasks instead. A single
 * TaskClickListener instance is attached to every button in both layouts. The TaskResultHandler is
 * built with this activity and handed to other code through getHandler.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.view.PinnedHeaderListView;
import com.garrevik.pregnant_doctor.ui.view.RoundProgress;

import unnamed.AppUtils;
import unnamed.DatabaseHolder;
import unnamed.TaskClickListener;
import unnamed.TaskResultHandler;
import unnamed.TimeLineAdapter;

public class MyTaskActivity extends Activity{

	/**
	 * Field initializers run before onCreate, so the handler and the click listener exist before
	 * any view is bound. Both are created with a reference to this activity.
	 */
	private Handler handler = new TaskResultHandler(this);
	private View.OnClickListener clickListener = new TaskClickListener(this);
	private RoundProgress roundProgress;
	private PinnedHeaderListView taskList;
	private Button doTaskButton;
	
	public static Handler getHandler(MyTaskActivity activity) {
		return activity.handler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//判断是否有当日任务
		if(DatabaseHolder.tableExists("tb_day_task")) {
			
			setContentView(R.layout.activity_time);
			
			//返回按钮
			Button back = (Button) findViewById(R.id.btn_back);
			back.setOnClickListener(clickListener);
			
			//圆盘
			roundProgress = (RoundProgress) findViewById(R.id.rp_round);
			roundProgress.setInMyTaskActivity(true);
			// The dial is made a square half the screen width; for example, a 1080-pixel-wide
			// screen gives a 540 by 540 dial. The cast requires the dial's layout params to be
			// RelativeLayout params.
			int width = AppUtils.getScreenWidth(MyTaskActivity.this);
			int divisionWidth = width/2;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roundProgress.getLayoutParams();
			layoutParams.width = divisionWidth;
			layoutParams.height = divisionWidth;
			roundProgress.setLayoutParams(layoutParams);
			roundProgress.setShowCircleBg(true);
			int erFillColor = Color.rgb(0xFF, 0x6D, 0x9A);
			roundProgress.setFillColor(erFillColor);
			
			//任务列表
			taskList = (PinnedHeaderListView) findViewById(R.id.lv_time);
			
			TimeLineAdapter adapter = new TimeLineAdapter(MyTaskActivity.this);
			
			TextView tvTaskDo = (TextView) findViewById(R.id.tv_task_do);
			doTaskButton = (Button) findViewById(R.id.do_task);

			// The header view is set before the group count is checked, so both branches below get
			// it.
			adapter.setHeadView(tvTaskDo);
			
			if (adapter.getTaskGroups().size() == 0) {
				//没有任务时显示做任务按钮，隐藏列表
				doTaskButton.setVisibility(View.VISIBLE);
				taskList.setVisibility(View.GONE);
				//这里不隐藏返回按钮，用户还是可以按手机的返回按钮
				doTaskButton.setOnClickListener(clickListener);
			} else {
				doTaskButton.setVisibility(View.GONE);
				taskList.setAdapter(adapter);
				// The dial goes to the list only in the non-empty branch; with zero groups the
				// list is hidden and never gets an adapter.
				taskList.setRoundProgress(roundProgress);
				//显示列表
				taskList.setVisibility(View.VISIBLE);
			}
			
		} else {
			setContentView(R.layout.activity_no_task);
			//返回按钮
			Button back = (Button) findViewById(R.id.btn_back);
			back.setOnClickListener(clickListener);
			//加入课程按钮
			Button joinCourse = (Button) findViewById(R.id.btn_join_course);
			joinCourse.setOnClickListener(clickListener);
		}
	}
}
