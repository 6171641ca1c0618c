/*
 * Pages a PagerAdapter vertically: page i is laid out at i times the pager height, and the scroll
 * Y picks which one shows. populate keeps only curItem and its neighbours instantiated, wrapping
 * the adapter calls in startUpdate and finishUpdate. A drag claimed past the touch slop moves the
 * scroll within the neighbours; on release setCurrentItem picks the nearest page or, after a
 * fling, the adjacent one, and a Scroller animates there through computeScroll. State changes
 * reach the listener through setScrollState, and curItem and the adapter's state are kept in
 * SavedState.
 */
package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import unnamed.IndexComparator;
import unnamed.IndexedItem;
import unnamed.PagerAccessibilityDelegate;
import unnamed.PagerDataObserver;
import unnamed.PagerHolder;
import unnamed.PagerResetTask;
import unnamed.SavedStateCreator;

/**
 * ViewPager turned on its side: full-size pages stacked top to bottom, turned by a vertical drag
 * or fling. The pages next to the current one are kept instantiated.
 */
public class VerticalViewPager extends ViewGroup {

	/**
	 * The adapter lives in this holder; adapterHolder exposes it to code outside the class.
	 */
	private final PagerHolder holder = new PagerHolder(this, null);
	/**
	 * The pages instantiated now, each with its adapter index and object; itemAt and itemOf search
	 * it linearly.
	 */
	private final ArrayList<IndexedItem> items = new ArrayList<IndexedItem>();
	private int curItem;
	private PagerDataObserver observer;
	private ViewPager.OnPageChangeListener listener;
	/** One of ViewPager.SCROLL_STATE_IDLE, _DRAGGING and _SETTLING. */
	private int scrollState;
	private final Scroller scroller;
	/**
	 * Posted by computeScroll once the scroller has finished while the state is still settling.
	 */
	private final Runnable endScrollRunnable = new PagerResetTask(this);
	private VelocityTracker velocityTracker;
	/**
	 * initialMotionY measures the whole drag against the touch slop; lastMotionY gives the step
	 * between two move events.
	 */
	private float initialMotionY;
	private float lastMotionY;
	private boolean isBeingDragged;
	private final int touchSlop;
	private final int minFlingVelocity;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
	}

	public void setAdapter(PagerAdapter adapter) {
		holder.setAdapter(adapter);
		// curItem goes back to 0 for any new adapter; pages are populated only when the adapter is
		// not null.
		curItem = 0;
		if (adapter != null) {
			observer = new PagerDataObserver(this, null);
			adapter.registerDataSetObserver(observer);
			populate();
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** Scrolls to the page (kept within the adapter's range) and reports a change of page. */
	public void setCurrentItem(int item) {
		PagerAdapter adapter = holder.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// With 5 pages, 7 becomes 4 and -1 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != curItem;
		curItem = item;
		// populate runs before the scroll so the target page is instantiated and laid out when it
		// comes into view.
		populate();
		// Height 800, scrollY 900 and item 2 give dy 700, animated over 300 ms.
		int dy = item * getHeight() - getScrollY();
		if (dy != 0) {
			setScrollState(this, ViewPager.SCROLL_STATE_SETTLING);
			scroller.startScroll(0, getScrollY(), 0, dy, 300);
			ViewCompat.postInvalidateOnAnimation(this);
		} else {
			// A release exactly on a page boundary ends here, going straight back to idle.
			setScrollState(this, ViewPager.SCROLL_STATE_IDLE);
		}
		if (changed && listener != null) {
			listener.onPageSelected(item);
		}
	}

	/** Keeps the current page and its neighbours instantiated, and no others. */
	public void populate() {
		PagerAdapter adapter = holder.getAdapter();
		if (adapter == null) {
			return;
		}
		adapter.startUpdate(this);
		// curItem 0 of 5 keeps pages 0 and 1, curItem 4 keeps 3 and 4, and a single page keeps
		// only 0; with no pages last is -1, so every page is destroyed and none made.
		int first = Math.max(0, curItem - 1);
		int last = Math.min(adapter.getCount() - 1, curItem + 1);
		for (Iterator<IndexedItem> it = items.iterator(); it.hasNext();) {
			IndexedItem ii = it.next();
			if (ii.index < first || ii.index > last) {
				it.remove();
				adapter.destroyItem(this, ii.index, ii.object);
			}
		}
		for (int position = first; position <= last; position++) {
			if (itemAt(position) == null) {
				IndexedItem ii = new IndexedItem();
				ii.index = position;
				ii.object = adapter.instantiateItem(this, position);
				items.add(ii);
			}
		}
		Collections.sort(items, new IndexComparator());
		IndexedItem current = itemAt(curItem);
		// The primary item's object is null if the current page is not instantiated, as with an
		// empty adapter.
		adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
		adapter.finishUpdate(this);
		requestLayout();
	}

	/** Drops the pages the adapter no longer holds, moves the moved ones, and repopulates. */
	public void dataSetChanged() {
		PagerAdapter adapter = holder.getAdapter();
		for (Iterator<IndexedItem> it = items.iterator(); it.hasNext();) {
			IndexedItem ii = it.next();
			// POSITION_NONE destroys the page, POSITION_UNCHANGED keeps it, and any other value
			// moves it to that index.
			int position = adapter.getItemPosition(ii.object);
			if (position == PagerAdapter.POSITION_NONE) {
				it.remove();
				adapter.destroyItem(this, ii.index, ii.object);
			} else if (position != PagerAdapter.POSITION_UNCHANGED) {
				ii.index = position;
			}
		}
		// Clamps curItem into the new range; an empty adapter gives min -1 and then 0.
		curItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
		populate();
	}

	private IndexedItem itemAt(int position) {
		for (IndexedItem ii : items) {
			if (ii.index == position) {
				return ii;
			}
		}
		return null;
	}

	private IndexedItem itemOf(View child) {
		for (IndexedItem ii : items) {
			if (holder.getAdapter().isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	/**
	 * The listener hears only real changes; setting the current state again is silent.
	 */
	public static void setScrollState(VerticalViewPager pager, int state) {
		if (pager.scrollState != state) {
			pager.scrollState = state;
			if (pager.listener != null) {
				pager.listener.onPageScrollStateChanged(state);
			}
		}
	}

	public static PagerHolder adapterHolder(VerticalViewPager pager) {
		return pager.holder;
	}

	public static int currentItemOf(VerticalViewPager pager) {
		return pager.curItem;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		PagerAdapter adapter = holder.getAdapter();
		if (adapter == null) {
			return false;
		}
		// A negative direction asks about earlier pages.
		return direction < 0 ? curItem > 0 : curItem < adapter.getCount() - 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The pager takes the size its parent's spec gives and measures each child exactly at that
		// size.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children that match no tracked item are not laid out again.
			IndexedItem ii = itemOf(child);
			if (ii != null) {
				((LayoutParams) child.getLayoutParams()).position = ii.index;
				// At height 800, page 2 spans 1600 to 2400 and shows when scrollY is 1600.
				child.layout(0, ii.index * height, r - l, (ii.index + 1) * height);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Dropping the animation and jumping to curItem times the new height keeps the current
		// page aligned after a resize.
		scroller.abortAnimation();
		scrollTo(0, curItem * h);
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			if (listener != null && getHeight() > 0) {
				// scrollY 1000 on height 800 reports position 1, offset 200 px and fraction 0.25.
				int position = getScrollY() / getHeight();
				int offset = getScrollY() - position * getHeight();
				listener.onPageScrolled(position, offset / (float) getHeight(), offset);
			}
			ViewCompat.postInvalidateOnAnimation(this);
		} else if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
			// Posting defers the runnable until after this draw pass instead of running it inside
			// computeScroll.
			post(endScrollRunnable);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialMotionY = lastMotionY = ev.getY();
			isBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only vertical distance counts; once past the slop, returning true sends the
			// following events to onTouchEvent.
			if (Math.abs(ev.getY() - initialMotionY) > touchSlop) {
				isBeingDragged = true;
				lastMotionY = ev.getY();
				setScrollState(this, ViewPager.SCROLL_STATE_DRAGGING);
			}
			break;
		default:
			// Up, cancel and any other action drop the drag flag, so the next gesture starts
			// unclaimed.
			isBeingDragged = false;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PagerAdapter adapter = holder.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Touching down stops a settling animation where it is, so the page can be caught.
			scroller.abortAnimation();
			initialMotionY = lastMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
				isBeingDragged = true;
				setScrollState(this, ViewPager.SCROLL_STATE_DRAGGING);
			}
			if (isBeingDragged) {
				// The drag reaches no further than the neighbouring pages.
				int top = Math.max(0, curItem - 1) * getHeight();
				// curItem 2 of 5 at height 800 limits scrollY to 800..2400.
				int bottom = Math.min(adapter.getCount() - 1, curItem + 1) * getHeight();
				// Moving the finger up by 30 px raises scrollY by 30.
				int y = (int) (getScrollY() + lastMotionY - ev.getY());
				scrollTo(0, Math.max(top, Math.min(bottom, y)));
				lastMotionY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second, the scale of minFlingVelocity.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			// scrollY 1300 on height 800 is 1.625 pages, which rounds to page 2.
			int target = getHeight() > 0 ? Math.round(getScrollY() / (float) getHeight()) : curItem;
			if (isBeingDragged && Math.abs(velocity) > minFlingVelocity) {
				// A positive velocity (finger moving down) goes back a page, a negative one
				// forward; setCurrentItem clamps the result, so -1 becomes 0.
				target = velocity > 0 ? curItem - 1 : curItem + 1;
			}
			isBeingDragged = false;
			velocityTracker.recycle();
			velocityTracker = null;
			setCurrentItem(target);
			break;
		}
		// Every event is consumed while the adapter has pages.
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = curItem;
		if (holder.getAdapter() != null) {
			state.adapterState = holder.getAdapter().saveState();
		}
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Without an adapter at restore time, the saved position and adapter state are not
		// applied.
		if (holder.getAdapter() != null) {
			holder.getAdapter().restoreState(saved.adapterState, saved.loader);
			setCurrentItem(saved.position);
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Incoming params are dropped; every child gets full-size LayoutParams.
		return new LayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	/** Every page fills the pager; position is the page's index in the adapter. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public boolean isDecor;
		public int position;

		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}
	}

	/** The current page and the adapter's own state, kept across recreation. */
	public static class SavedState extends View.BaseSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// A null loader falls back to this class's own loader for reading the adapter state.
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			// Fields are read in the order writeToParcel writes them: the position int, then the
			// adapter Parcelable.
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}

		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());
	}
}
