/*
 * Tab strip for a ViewPager: init builds one equally weighted TextView per tab, tagged with its
 * index, and calls onSwitched, which colours the selected title and moves the underline to its
 * page. A tap sets the pager's current item; onScrolled takes the pager's scroll in pixels, and
 * dispatchDraw maps it to the underline's left edge. init must run first, since clicks and the
 * underline use the pager it stores.
 */
package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.fragements.IndicatorFragment;

import java.util.List;

/**
 * One title per tab side by side; tapping a title shows its page, and a line under the titles
 * follows the pager's scroll.
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener {
	private ViewPager pager;
	private int scrollX;
	private final Paint linePaint = new Paint();

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		linePaint.setColor(getResources().getColor(R.color.knowledge_tab_selected));
	}

	public void init(int startIndex, List<IndicatorFragment.TabInfo> tabs, ViewPager pager) {
		this.pager = pager;
		removeAllViews();
		for (int i = 0; i < tabs.size(); i++) {
			TextView title = new TextView(getContext());
			title.setText(tabs.get(i).getTitle());
			title.setGravity(Gravity.CENTER);
			title.setTag(i);
			title.setOnClickListener(this);
			// Width 0 with weight 1 gives every title an equal share of the row.
			addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onSwitched(startIndex);
	}

	/** scrollX: the pager's scroll in pixels, (page width + margin) per page. */
	public void onScrolled(int scrollX) {
		this.scrollX = scrollX;
		invalidate();
	}

	public void onSwitched(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.knowledge_tab_selected : R.color.knowledge_tab_normal));
		}
		if (pager != null) {
			// Page 2 of a 1080 px pager with no margin is scrollX 2160, the same scale onScrolled
			// receives.
			scrollX = (pager.getWidth() + pager.getPageMargin()) * position;
			invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Before the pager is laid out its width is 0 and no line is drawn.
		int page = pager == null ? 0 : pager.getWidth() + pager.getPageMargin();
		if (getChildCount() > 0 && page > 0) {
			float width = getWidth() / getChildCount();
			// Three titles in 300 px give 100 px each; scrollX 1620 on 1080 px pages is 1.5 pages,
			// so the line starts at 150.
			float left = width * scrollX / page;
			canvas.drawRect(left, getHeight() - getHeight() / 16f, left + width, getHeight(), linePaint);
		}
	}
}
