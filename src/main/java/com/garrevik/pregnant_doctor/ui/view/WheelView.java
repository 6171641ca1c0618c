/*
 * Vertical picker wheel whose state is currentItem plus scrollingOffset, how far in pixels the
 * rows sit from rest. doScroll adds pixel deltas and turns every whole item height into a change
 * of currentItem; justify runs the remaining offset through the Scroller by sending messages to
 * animationHandler. onDraw draws the rows around currentItem shifted by the offset, each row twice
 * textSize tall.
 */
package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import unnamed.TitledSource;
import unnamed.WheelGestureListener;
import unnamed.WheelScrollHandler;

/**
 * Vertical wheel of titled items. Dragging scrolls it, a fling lets it run on, and on release it
 * settles on the nearest item (WheelGestureListener, WheelScrollHandler). The middle row is the
 * current item, drawn darker with the unit beside it.
 */
public class WheelView extends View {

	/** Text size in px of the item titles. */
	public int textSize;
	/** A cyclic wheel runs on past its last item back to the first. */
	public boolean isCyclic;

	private TitledSource adapter;
	private int currentItem;
	/**
	 * Five rows by default; the measured height is always visibleItems item heights.
	 */
	private int visibleItems = 5;
	private String unit;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;
	/**
	 * Positive when the rows have moved down, toward earlier items; setCurrentItem resets it to 0
	 * whenever the item changes.
	 */
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	private final Handler animationHandler = new WheelScrollHandler(this);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(TitledSource adapter) {
		this.adapter = adapter;
		// Only the offset is reset; currentItem keeps its old value even if the new adapter is
		// shorter.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setUnit(String unit) {
		this.unit = unit;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index out of range wraps on a cyclic wheel and is ignored otherwise. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int count = adapter.getCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// With 10 items, -1 wraps to 9 and 12 to 2.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	private int getItemHeight() {
		// textSize 24 gives 48 px; textSize 0 still gives 2, so the divisions by item height never
		// divide by zero.
		return Math.max(textSize, 1) * 2;
	}

	/** Moves the wheel by delta px; whole items passed change the current item. */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int count = adapter.getCount();
		// Item height 48 and offset 100 give passed 2, so item 5 moves to 3; offset -100 gives -2,
		// since Java division truncates, and item 7.
		int passed = scrollingOffset / getItemHeight();
		int pos = currentItem - passed;
		if (isCyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			// From item 1 with passed 3, only 1 item is really passed and the wheel stops at 0.
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		// Saved because setCurrentItem zeroes scrollingOffset when the item changes.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		// The remainder keeps the partial item: 100 - 2*48 = 4.
		scrollingOffset = offset - passed * getItemHeight();
		if (scrollingOffset > getHeight() && getHeight() > 0) {
			// On a 240 px wheel an offset of 500 becomes 20 + 240 = 260.
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	/** Scrolls the rest of the way onto the nearest item. */
	private void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		// A positive offset points toward the previous item, which needs currentItem above 0; a
		// negative one needs a next item.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getCount() - 1;
		if ((isCyclic || canMove) && Math.abs(offset) > itemHeight / 2) {
			// Past half an item the offset is taken one item plus a pixel the other way: 30 with
			// height 48 becomes -19, while 20 stays 20.
			offset += offset < 0 ? itemHeight + 1 : -itemHeight - 1;
		}
		// Within a pixel there is nothing to animate, so scrolling ends at once.
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, 400);
			setNextMessage(1);
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		isScrollingPerformed = true;
	}

	public void finishScrolling() {
		isScrollingPerformed = false;
		scrollingOffset = 0;
		invalidate();
	}

	private void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	private void setNextMessage(int message) {
		// Clearing both message kinds first leaves one pending message at a time.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// justify runs on release only when the gesture detector does not handle the up event.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getItemHeight() * visibleItems);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2 + scrollingOffset;
		paint.setTextSize(textSize);
		// One extra row past each edge is drawn so rows sliding in are visible: 5 visible items
		// draw i = -3..3.
		for (int i = -(visibleItems / 2 + 1); i <= visibleItems / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % adapter.getCount() + adapter.getCount()) % adapter.getCount();
			}
			String title = adapter.getTitle(index);
			// A null title leaves that row empty.
			if (title == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Height 240, offset 0, textSize 24: the row above the middle has baseline 120 - 48 +
			// 8 = 80.
			float y = centerY + i * itemHeight + textSize / 3f;
			canvas.drawText(title, getWidth() / 2f, y, paint);
			if (i == 0 && unit != null) {
				// The unit sits 1.5 text sizes right of the centre, beside the middle title.
				canvas.drawText(unit, getWidth() / 2f + textSize * 1.5f, y, paint);
			}
		}
	}

	// Accessors for WheelGestureListener and WheelScrollHandler.

	public static boolean isScrolling(WheelView wheel) {
		return wheel.isScrollingPerformed;
	}

	public static Scroller scrollerOf(WheelView wheel) {
		return wheel.scroller;
	}

	public static void clearMessagesOf(WheelView wheel) {
		wheel.clearMessages();
	}

	public static void markScrolling(WheelView wheel) {
		wheel.startScrolling();
	}

	public static void scroll(WheelView wheel, int delta) {
		wheel.doScroll(delta);
	}

	public static void setLastScrollY(WheelView wheel, int lastScrollY) {
		wheel.lastScrollY = lastScrollY;
	}

	public static int currentItemOf(WheelView wheel) {
		return wheel.currentItem;
	}

	public static int itemHeightOf(WheelView wheel) {
		return wheel.getItemHeight();
	}

	public static int scrollingOffsetOf(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static TitledSource adapterOf(WheelView wheel) {
		return wheel.adapter;
	}

	public static int lastScrollYOf(WheelView wheel) {
		return wheel.lastScrollY;
	}

	public static void sendNextMessage(WheelView wheel, int message) {
		wheel.setNextMessage(message);
	}

	public static Handler animationHandlerOf(WheelView wheel) {
		return wheel.animationHandler;
	}

	public static void justifyWheel(WheelView wheel) {
		wheel.justify();
	}
}
