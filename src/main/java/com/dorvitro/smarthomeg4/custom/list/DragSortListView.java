/*
 * Lets rows be reordered by dragging a handle. onInterceptTouchEvent starts a drag only when a
 * listener is set and a DOWN lands inside a row's visible drag_handle. onTouchEvent then moves
 * that row with the finger, and on UP it picks the target row and reports it. dragPosition and
 * dragView hold the drag state, and endDrag clears both.
 */
package com.dorvitro.smarthomeg4.custom.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvitro.smarthomeg4.R;

/**
 * A ListView whose rows are dragged by their visible drag_handle view; on release the row under
 * the finger is the target and the DropListener is told drop(from, to).
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	/**
	 * INVALID_POSITION means no drag is in progress, so onTouchEvent falls back to normal list
	 * handling.
	 */
	private int dragPosition = INVALID_POSITION;
	private View dragView;
	private float downY;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && dropListener != null) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.drag_handle);
				if (handle != null && handle.isShown()) {
					Rect rect = new Rect();
					handle.getDrawingRect(rect);
					((ViewGroup) row).offsetDescendantRectToMyCoords(handle, rect);
					rect.offset(row.getLeft(), row.getTop());
					if (rect.contains((int) ev.getX(), (int) ev.getY())) {
						dragPosition = position;
						dragView = row;
						downY = ev.getY();
						dragView.setTranslationZ(8);
						// Returning true takes the gesture from the list, so later events reach
						// onTouchEvent instead of scrolling.
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragView.setTranslationY(ev.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
			// Falls back to the last visible row when the finger is below every child. For
			// example, child bottoms 100, 200 and 300 with first visible 5 and y 150 give 6.
			int to = getLastVisiblePosition();
			for (int i = 0; i < getChildCount(); i++) {
				if (ev.getY() < getChildAt(i).getBottom()) {
					to = getFirstVisiblePosition() + i;
					break;
				}
			}
			int from = dragPosition;
			// Row offsets are cleared before the listener runs, and no call is made when a row is
			// dropped on itself.
			endDrag();
			if (to != from) {
				dropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return true;
	}

	private void endDrag() {
		dragView.setTranslationY(0);
		dragView.setTranslationZ(0);
		dragView = null;
		dragPosition = INVALID_POSITION;
	}
}
