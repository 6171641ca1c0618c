/*
 * Turns messages from worker threads and network callbacks into changes to the forecast fragment's
 * views and data, so those changes are made on this handler's thread. Message 1 drives the main
 * refresh once the current phase is known. Messages 2 and 3 carry the server's phase text and task
 * list. Message 4 resets cycle data after a special detection result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the thread of its Looper. Codes: 1 current phase computed, 2 period text, 3 task list or
 * null, 4 reset cycle data.
 */
class ForecastHandler extends Handler {
	final PregForecastFragment fragment;

	ForecastHandler(PregForecastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 当前阶段计算完毕
			fragment.dataLoader.dismissDialog();
			fragment.scrollView.setVisibility(View.VISIBLE);
			// obj is the boxed phase that ForecastLoadThread sends.
			int phase = (Integer) msg.obj;
			fragment.taskLayout.removeAllViews();
			// Both the phase text and the period display are set up before any network or local
			// message is chosen.
			fragment.fetchPeriodText(phase);
			fragment.updatePeriod(phase);
			// 联网取数据
			if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
				fragment.loadPushMessage();
			} else
				// 如果没有网络，使用本地存储的信息
				fragment.showPhaseMessage(phase);
			fragment.showPhase(phase);
			List<CyclePhase> phases = CycleManager.getInstance(fragment.getActivity())
					.getPhases();

			// Phases are read again here, then chart data is loaded before the charts are redrawn.
			fragment.loadChartData(phases);
			fragment.refreshCharts();
			// 如果有新数据，则更新

			if (fragment.dataChanged) {
				int value = 0;
				// -1 means there is no detection value for today, so the estimate and chart are
				// left unchanged.
				if ((value = fragment.getTodayDetectValue()) != -1) {
					fragment.updateEstimate(value);
					fragment.updateChartData();
				}
			}
			break;
		case 2:
			String content = (String) msg.obj;
			fragment.contentText.setText(Html.fromHtml(content));
			// The phase label takes the first of four phase names found in the text, checked in a
			// fixed order. Text with none of them leaves the label unchanged.
			if(content.contains("月经期"))
				fragment.circleText.setText("月经期");
			else if(content.contains("卵泡期"))
				fragment.circleText.setText("卵泡期");
			else if(content.contains("排卵期"))
				fragment.circleText.setText("排卵期");
			else if(content.contains("黄体期"))
				fragment.circleText.setText("黄体期");
			break;
		case 3:
			ArrayList<String[]> taskData = (ArrayList<String[]>) msg.obj;
			// A null list, sent when the server has no tasks, hides the task area; otherwise old
			// task views are cleared before the new ones are added.
			if (taskData == null)
				fragment.taskLayout.setVisibility(View.GONE);
			else {
				fragment.taskLayout.setVisibility(View.VISIBLE);
				fragment.taskLayout.removeAllViews();
				fragment.showTasks(taskData);
			}
			break;
		case 4:// 重设周期参数
			fragment.resetData();
			break;
		default:
			break;
		}
	}
}
