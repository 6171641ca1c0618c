/*
 * Draws a copy of the current section's header over the top of the list. The list is its own
 * scroll listener: each onScroll asks the adapter for the section of the first visible row, gets
 * or reuses the header view, measures and lays it out by hand, and works out how far the next
 * header pushes it up; dispatchDraw then paints it after the rows. On a section change, with a
 * ring set and the score view visible, the header's score goes to the RoundProgress ring.
 */
package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

/**
 * List whose top section keeps its header pinned above its rows; the next header pushes it up.
 * The ring given to setRoundProgress shows the score of the pinned header (@id/iv_score).
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	public interface PinnedSectionedHeaderAdapter {
		boolean isSectionHeader(int position);

		int getSectionForPosition(int position);

		View getSectionHeaderView(int section, View convertView, ViewGroup parent);

		int getSectionHeaderViewType(int section);

		int getCount();
	}

	private PinnedSectionedHeaderAdapter adapter;
	private RoundProgress roundProgress;
	private View header;
	private int headerType = -1;
	private int section = -1;
	private int headerOffset;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The adapter must implement PinnedSectionedHeaderAdapter; any other ListAdapter fails
		// this cast.
		this.adapter = (PinnedSectionedHeaderAdapter) adapter;
		header = null;
		// Clearing section makes the next onScroll treat the section as new and refresh the ring.
		section = -1;
		super.setAdapter(adapter);
	}

	public void setRoundProgress(RoundProgress roundProgress) {
		this.roundProgress = roundProgress;
		section = -1;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
		if (adapter == null || visibleCount == 0 || first >= adapter.getCount()) {
			header = null;
			return;
		}
		int s = adapter.getSectionForPosition(first);
		int type = adapter.getSectionHeaderViewType(s);
		// The old header is passed as convertView only when the view type matches, as with list
		// row recycling.
		header = adapter.getSectionHeaderView(s, type == headerType ? header : null, this);
		headerType = type;
		// Exact list width and unspecified height give the header its natural height; it is laid
		// out at 0,0 because dispatchDraw paints it directly.
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		headerOffset = 0;
		// Header height 60 with the next header's top at 40 gives offset -20, so the pinned one
		// slides up 20 px; with that top at 60 or lower the offset stays 0.
		if (visibleCount > 1 && adapter.isSectionHeader(first + 1)) {
			headerOffset = Math.min(0, getChildAt(1).getTop() - header.getMeasuredHeight());
		}
		if (s != section && roundProgress != null) {
			TextView score = (TextView) header.findViewById(R.id.iv_score);
			if (score != null && score.getVisibility() == VISIBLE) {
				// The score text must parse as an integer.
				roundProgress.setProgress(Integer.parseInt(score.getText().toString()));
			}
		}
		section = s;
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null) {
			canvas.save();
			canvas.translate(0, headerOffset);
			canvas.clipRect(0, 0, getWidth(), header.getMeasuredHeight());
			header.draw(canvas);
			canvas.restore();
		}
	}
}
