package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the PullToRefresh library's base view: holds the refreshable view with a
 * "loading" line under it. A subclass calls startRefresh when the user pulls (for PULL_FROM_END:
 * scrolls to the end); the listener is told once, and the line shows until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_END
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView loadingView;
	private Mode mode = Mode.PULL_FROM_END;
	private OnRefreshListener<T> listener;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		loadingView = new TextView(context);
		loadingView.setText("正在加载...");
		loadingView.setGravity(Gravity.CENTER);
		loadingView.setVisibility(View.GONE);
		addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		loadingView.setVisibility(View.GONE);
	}

	protected final void startRefresh() {
		if (mode != Mode.DISABLED && !refreshing && listener != null) {
			refreshing = true;
			loadingView.setVisibility(View.VISIBLE);
			listener.onRefresh(this);
		}
	}
}
