/*
 * Vertical scroll view that gives up horizontal drags. From a down event through each move it sums
 * the absolute x and y travel, and when x exceeds y it declines to intercept, leaving the gesture
 * to its children.
 */
package com.synevio.android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	public interface OnScrollListener{
		void onScroll(MotionEvent event);
	}

	public OnScrollListener onScrollListener;

	public  VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float xDistance, yDistance, lastX, lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			xDistance += Math.abs(curX - lastX);
			yDistance += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// Example: moves of (5,2) then (3,4) give totals of 8 and 6, so it returns false
			// before the listener runs.
			if(xDistance > yDistance) {
				return false;
			}
		}

		if(onScrollListener!=null) {
			onScrollListener.onScroll(ev);
		}

		return super.onInterceptTouchEvent(ev);
	}

	public void setOnscrollListener( OnScrollListener listener ) {

		onScrollListener = listener;

	}

}
