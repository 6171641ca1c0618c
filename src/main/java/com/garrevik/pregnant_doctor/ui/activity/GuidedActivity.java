/*
 * Shows four inflated guide pages in a vertical pager with a row of indicator dots beneath them.
 * The selected page's dot is the one marked disabled. onCreate builds the pages before the
 * indicators, because the dot array is sized from the page list. Each page-selected event moves
 * the disabled mark to the new page's dot.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.ViewPager;
import unnamed.GuidePagerAdapter;

/**
 * 期名-引导页
 * 
 */
public class GuidedActivity extends Activity implements ViewPager.OnPageChangeListener {

	private VerticalViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	/**
	 * The four guide views, in display order; both the adapter and the indicator count depend on
	 * this list.
	 */
	private List<View> pages;

	// 底部小店图片
	private ImageView[] indicators;
	// 记录当前选中位置
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// Must run before initIndicators, which reads pages.size().
		initViewPager();
		initIndicators();
	}

	/**
	 * 初始化引导图
	 */
	private void initViewPager() {

		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.layout_guide_page_one, null));
		pages.add(inflater.inflate(R.layout.layout_guide_page_two, null));
		pages.add(inflater.inflate(R.layout.layout_guide_page_three, null));
		pages.add(inflater.inflate(R.layout.layout_guide_page_four, null));

		pagerAdapter = new GuidePagerAdapter(pages,this);
		viewPager = (VerticalViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);// 设置滚动监听器

	}

	/**
	 * 初始化底部小店图片位置
	 */
	private void initIndicators() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		// The dots are the first pages.size() children of the "ll" layout, which must hold at
		// least that many ImageViews.
		indicators = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			indicators[i] = (ImageView) ll.getChildAt(i);
			indicators[i].setEnabled(true);
		}
		currentIndex = 0;
		// Page 0 starts selected, so its dot is the only disabled one.
		indicators[currentIndex].setEnabled(false);// 选中状态
	}

	/**
	 * 当前页面下标
	 * 
	 * @param position
	 */
	private void updateIndicator(int position) {
		// Out-of-range positions and a reselect of the current page are ignored, which keeps
		// exactly one dot disabled.
		if (position < 0 || position > pages.size() - 1 || currentIndex == position) {
			return;
		}
		// For example, moving from page 0 to 2 disables dot 2, re-enables dot 0 and sets
		// currentIndex to 2.
		indicators[position].setEnabled(false);
		indicators[currentIndex].setEnabled(true);
		currentIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		updateIndicator(position);
	}

}
