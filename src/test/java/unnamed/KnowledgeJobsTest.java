package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.call;
import static unnamed.AppTestSupport.freshApp;
import static unnamed.AppTestSupport.idle;
import static unnamed.AppTestSupport.preparedCycle;
import static unnamed.AppTestSupport.register;
import static unnamed.AppTestSupport.storeOnboarding;
import static unnamed.AppTestSupport.waitFor;
import static unnamed.AppTestSupport.waitForToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.activity.MainActivity;
import com.garrevik.pregnant_doctor.ui.activity.MyTaskActivity;
import com.garrevik.pregnant_doctor.ui.activity.PreTipsDetailsActivity;
import com.garrevik.pregnant_doctor.ui.activity.PregCourseDetailsActivity;
import com.garrevik.pregnant_doctor.ui.view.TitleIndicator;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The knowledge page of MainActivity after onboarding, and the detail screens from its intents. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobsTest {
	String token;
	MainActivity main;
	KnowledgeIndicatorFragment knowledge;

	/** The state onboarding leaves (a new server user with a cycle, prefs, tb_base row); then the knowledge page. */
	@Before
	public void onboardAndOpenKnowledge() throws Exception {
		Context app = freshApp();
		CourseAdapter.joined = false;
		JSONObject user = register("kn", 28, 28);
		token = user.getString("accesstoken");
		storeOnboarding(app, user, preparedCycle(CalendarDate.addDays(CalendarDate.today(), -3), 5, 28, 28, 28, 28), true);

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_pregnant_info).performClick();
		idle();
		knowledge = (KnowledgeIndicatorFragment) main.pagerAdapter.getItem(2);
	}

	/** No request is left in flight; the course statics outlive the test, and other areas' tests start without a joined course. */
	@After
	public void forgetJoinedCourse() throws Exception {
		AppTestSupport.settle();
		CourseAdapter.joined = false;
		CourseAdapter.courseId = null;
	}

	ViewPager tabs() {
		return (ViewPager) knowledge.getView().findViewById(R.id.vp_indicator);
	}

	TitleIndicator indicator() {
		return (TitleIndicator) knowledge.getView().findViewById(R.id.pagerindicator);
	}

	/** The knowledge page's tab of this type, from the page's own fragment manager. */
	<T> T tab(Class<T> type) {
		for (Fragment f : knowledge.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	TipsListFragment tipsTab() {
		return tab(TipsListFragment.class);
	}

	CourseListFragment coursesTab() throws Exception {
		indicator().getChildAt(1).performClick();
		idle();
		CourseListFragment courses = tab(CourseListFragment.class);
		waitFor(() -> CourseListFragment.courses.size() == 2);
		return courses;
	}

	/** The shown row of list item i (row 0 is the pull list's header). */
	static View row(PullToRefreshListView list, int i) {
		ListView rows = list.getRefreshableView();
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 2000);
		return rows.getChildAt(i + 1 - rows.getFirstVisiblePosition());
	}

	static void tapRow(PullToRefreshListView list, int i) {
		list.getRefreshableView().performItemClick(row(list, i), i + 1, 0);
	}

	/** Scrolls the list to its end as a finger does, which asks for the next page. */
	static void pullToEnd(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		list.onScroll(rows, 0, rows.getCount(), rows.getCount());
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void knowledgePageShowsTwoTabsInItsOwnPager() throws Exception {
		assertEquals(2, main.viewPager.getCurrentItem());
		assertEquals("备孕常识", ((TextView) indicator().getChildAt(0)).getText().toString());
		assertEquals("备孕课堂", ((TextView) indicator().getChildAt(1)).getText().toString());
		assertEquals(0, tabs().getCurrentItem());
		// The tabs live in the knowledge page's own fragment manager, not among the main pages.
		assertNotNull(tipsTab());
		assertFalse(main.getSupportFragmentManager().getFragments().contains(tipsTab()));

		indicator().getChildAt(1).performClick();
		idle();
		assertEquals(1, tabs().getCurrentItem());
		assertTrue(tab(CourseListFragment.class).getUserVisibleHint());

		// "Join a course" from My tasks comes back as result 274, task 1: the courses tab.
		indicator().getChildAt(0).performClick();
		main.viewPager.setCurrentItem(0);
		idle();
		main.findViewById(R.id.rlMyTask).performClick();
		Intent myTask = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MyTaskActivity.class.getName(), myTask.getComponent().getClassName());
		shadowOf(main).receiveResult(myTask, 274, new Intent().putExtra("task", 1));
		idle();
		assertEquals(2, main.viewPager.getCurrentItem());
		assertEquals(1, tabs().getCurrentItem());

		// Asked before its views exist, the page opens on the courses tab.
		KnowledgeIndicatorFragment early = new KnowledgeIndicatorFragment();
		early.setTask(1);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, early).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		idle();
		assertEquals(1, ((ViewPager) early.getView().findViewById(R.id.vp_indicator)).getCurrentItem());
	}

	@Test
	public void tipsListOpensTheTipWithItsPicture() throws Exception {
		TipsListFragment tips = tipsTab();
		waitFor(() -> tips.tips.size() == 4);
		assertEquals("备孕前要做哪些检查", ((TextView) row(tips.listView, 0).findViewById(R.id.tv_tips_title)).getText().toString());

		tapRow(tips.listView, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PreTipsDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("101", open.getStringExtra("id"));

		PreTipsDetailsActivity detail = Robolectric.buildActivity(PreTipsDetailsActivity.class, open).setup().get();
		TextView content = (TextView) detail.findViewById(R.id.tvContent);
		waitFor(() -> content.getVisibility() == View.VISIBLE);
		assertTrue(content.getText().toString().contains("3到6个月"));
		// The article's picture is fetched from the server in place of the placeholder.
		HtmlDrawable picture = (HtmlDrawable) ((Spanned) content.getText())
				.getSpans(0, content.length(), ImageSpan.class)[0].getDrawable();
		waitFor(() -> picture.innerDrawable.getIntrinsicWidth() == 64);
		// The text makes room for the picture's own size, not the placeholder's.
		assertEquals(64, picture.getBounds().height());
		assertTrue(detail.findViewById(R.id.btnShare).isEnabled());
		assertFalse(detail.dialog.isShowing());
	}

	@Test
	public void tipsAndCoursesPageToTheirEnd() throws Exception {
		TipsListFragment tips = tipsTab();
		waitFor(() -> tips.tips.size() == 4);
		pullToEnd(tips.listView);
		waitFor(() -> tips.tips.size() == 6);
		assertEquals("运动与备孕", tips.tips.get(5).optString("title"));

		pullToEnd(tips.listView);
		waitForToast("已经加载完全部内容");
		assertEquals(6, tips.tips.size());

		// The courses fit one page: pulling reports the end instead of loading page 1 again.
		CourseListFragment courses = coursesTab();
		ShadowToast.reset();
		pullToEnd(courses.listView);
		waitForToast("已经加载完全部内容");
		assertEquals(2, CourseListFragment.courses.size());
	}

	@Test
	public void joinTheTappedCourseAndOpenIt() throws Exception {
		CourseListFragment courses = coursesTab();
		View first = row(courses.listView, 0);
		assertEquals(View.GONE, first.findViewById(R.id.tv_joined).getVisibility());
		tapRow(courses.listView, 0);
		assertEquals("请先加入该课堂", ShadowToast.getTextOfLatestToast());

		PregForecastFragment forecast = (PregForecastFragment) main.pagerAdapter.getItem(0);
		waitFor(() -> forecast.taskLayout.getChildCount() > 0);
		View task = forecast.taskLayout.getChildAt(0);

		// Join the first course while the second row was the last one drawn.
		int people = Integer.parseInt(CourseListFragment.courses.get(0).optString("peoplenum"));
		first.findViewById(R.id.tv_join).performClick();
		waitFor(() -> first.findViewById(R.id.tv_joined).getVisibility() == View.VISIBLE);
		assertEquals("已加入", ShadowToast.getTextOfLatestToast());
		// The join asks the forecast for its tasks again: the menstrual phase's two, drawn anew once.
		waitFor(() -> forecast.taskLayout.getChildAt(0) != task || forecast.taskLayout.getChildCount() > 2);
		assertEquals(2, forecast.taskLayout.getChildCount());
		assertEquals(View.GONE, first.findViewById(R.id.tv_join).getVisibility());
		JSONArray list = call("/pregnant/pregknowledge/pregcourselist?accesstoken=" + token + "&currentpage=1", null)
				.getJSONArray("list");
		assertEquals("1", list.getJSONObject(0).getString("isJoin"));
		assertEquals("0", list.getJSONObject(1).getString("isJoin"));
		assertEquals(String.valueOf(people + 1), CourseListFragment.courses.get(0).optString("peoplenum"));
		row(courses.listView, 1);
		assertEquals("1", main.getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("user_course_id", null));
		assertTrue(main.getSharedPreferences("user_data", Context.MODE_PRIVATE).getBoolean("user_isjoin", false));
		// The joined row's view recycled for the second course offers join only.
		View recycled = CourseListFragment.adapter.getView(1, first, courses.listView.getRefreshableView());
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.tv_join).getVisibility());
		assertEquals(View.GONE, recycled.findViewById(R.id.tv_joined).getVisibility());

		tapRow(courses.listView, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PregCourseDetailsActivity.class.getName(), open.getComponent().getClassName());
		PregCourseDetailsActivity detail = Robolectric.buildActivity(PregCourseDetailsActivity.class, open).setup().get();
		waitFor(() -> detail.findViewById(R.id.llShowBoard).getVisibility() == View.VISIBLE);
		assertEquals("21天好孕课堂", ((TextView) detail.findViewById(R.id.tvCourseTitle)).getText().toString());
		assertEquals("共4期", ((TextView) detail.findViewById(R.id.tvTotalPeriod)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.tvPeoplenum)).getText().toString().contains(String.valueOf(people + 1)));
		assertTrue(detail.courseAdapter.getCount() >= 1);
		// An answer without day texts keeps the days shown.
		new CourseResponseCallback(detail).onResponse(new JSONObject("{\"result\":\"0\",\"info\":{\"title\":\"21天好孕课堂\"}}"));
		assertTrue(detail.courseAdapter.getCount() >= 1);
	}

	@Test
	public void joinRefusedOrFailedClosesTheDialog() throws Exception {
		CourseListFragment courses = coursesTab();
		// Joined meanwhile elsewhere: the server refuses with its message.
		assertEquals("0", call("/pregnant/pregknowledge/pregcoursejoin?accesstoken=" + token + "&id=1", null).getString("result"));
		View first = row(courses.listView, 0);
		first.findViewById(R.id.tv_join).performClick();
		waitForToast("您已加入该课堂");
		Dialog dialog = CourseListFragment.adapter.progressDialog;
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_join).getVisibility());
		assertEquals("您已加入该课堂", call("/pregnant/pregknowledge/pregcoursejoin?accesstoken=" + token + "&id=1", null).getString("msg"));
		assertEquals("-1", call("/pregnant/pregknowledge/pregcoursejoin?accesstoken=" + token + "&id=9", null).getString("result"));

		// A failed request (no answer from the network) closes the dialog too; the one sent is withdrawn, so its answer never lands.
		row(courses.listView, 1).findViewById(R.id.tv_join).performClick();
		assertTrue(dialog.isShowing());
		RequestQueueHolder.getRequestQueue(main).cancelAll((RequestQueue.RequestFilter) request -> true);
		CourseListFragment.adapter.createErrorListener().onErrorResponse(new VolleyError("network down"));
		assertFalse(dialog.isShowing());
		assertEquals("network down", ShadowToast.getTextOfLatestToast());
	}
}
