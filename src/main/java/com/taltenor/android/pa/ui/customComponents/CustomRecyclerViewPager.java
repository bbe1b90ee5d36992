/*
 * A horizontal image pager that keeps an AdImagesAdapter's model in step with the visible page and
 * stops paging while an image is zoomed. Page changes and settled scrolls write the current page
 * into the adapter's model, and refreshPages reads that position back to restore the page. Touch
 * handling clears the static LockableScrollView.mScrollable flag on press and sets it again on
 * release. Zoom callbacks from the adapter switch the layout manager's scroll flag.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.ui.utils.adapters.AdImagesAdapter;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class CustomRecyclerViewPager extends RecyclerViewPager implements ZoomableImageView.IOnZoomListener {

    RecyclerView.Adapter myAdapter;

    public RecyclerView.Adapter getMyAdapter() {
        return myAdapter;
    }

    /**
     * If an adapter is already attached, the pager only calls notifyDataSetChanged on it.
     * Otherwise the new adapter is attached, registered for zoom events if it is an
     * AdImagesAdapter, and scrolled to the model's saved position. Any exception in that setup is
     * caught and ignored, which can leave the pager without its zoom listener or restored page.
     */
    public void setMyAdapter(RecyclerView.Adapter myAdapter) {
        this.myAdapter = myAdapter;
        if (myAdapter != null) {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            } else {
                try {
                    setAdapter(this.myAdapter);
                    if (this.myAdapter instanceof AdImagesAdapter) {
                        AdImagesAdapter adImagesAdapter = (AdImagesAdapter) this.myAdapter;
                        adImagesAdapter.setZoomListener(this);
                    }
                    refreshPages();
                } catch (Exception ex) {

                }
            }
        }

    }

    /**
     * Casts to AdImagesAdapter without checking, and jumps without animation only when the model's
     * position differs from the current page.
     */
    public void refreshPages() {
        if (myAdapter == null) return;
        int currPosition = ((AdImagesAdapter) myAdapter).getAdImagesModel().getCurrPosition();
        if (currPosition != getCurrentPosition()) {
            scrollToPosition(currPosition);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Last requested target. setPosition stores it before the throttle check, so it can differ
     * from the page actually shown.
     */
    private int position;

    private long mLastClickTime = 0;

    public CustomRecyclerViewPager(Context context) {
        super(context);
        init();
    }

    public CustomRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Requests that come within 1000 ms of the last accepted one are dropped. Jumps of more than
     * two pages are instant and shorter ones animate: from page 1, a request for page 4 (distance
     * 3) jumps, and a request for page 3 (distance 2) scrolls smoothly.
     */
    public void setPosition(int position) {
        this.position = position;
        if (getCurrentPosition() != position) {
            // Ignore requests that come less than a second apart
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (Math.abs(getCurrentPosition() - position) > 2) {
                scrollToPosition(position);
            } else {
                smoothScrollToPosition(position);
            }
        }
    }

    CustomLinearLayoutManager mLayoutManager;

    private void init() {
        mLayoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        this.setLayoutManager(mLayoutManager);
        addOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (myAdapter != null && myAdapter instanceof AdImagesAdapter) {
                    AdImagesAdapter adImagesAdapter = (AdImagesAdapter) myAdapter;
                    adImagesAdapter.getAdImagesModel().setCurrPosition(CustomRecyclerViewPager.this.getCurrentPosition());
                }
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, the current page is also written into the adapter's
                // model.
                if (newState == SCROLL_STATE_IDLE) {
                    ((AdImagesAdapter) myAdapter).getAdImagesModel().setCurrPosition(CustomRecyclerViewPager.this.getCurrentPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The static flag is shared with onInterceptTouchEvent, which also clears
                        // it on down and sets it on up; here cancel also sets it.
                        LockableScrollView.mScrollable = false;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        LockableScrollView.mScrollable = true;
                        break;
                }

                // Pass the events down to parent
                final String TRACE = "CustomRecyclerViewPager";
                Log.i(TRACE, "x: " + event.getX() + ", y: " + event.getY());
                // The event is passed straight to the pager's own onTouchEvent, and that result
                // becomes the listener's return value.
                return CustomRecyclerViewPager.super.onTouchEvent(event);
            }
        });

        setSinglePageFling(true);
        setFlingFactor(0.15f);
    }

    /**
     * Horizontal scrolling can be switched off through the scroll flag, which freezes paging while
     * an image is zoomed.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        boolean scroll = true;

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public boolean isScroll() {
            return scroll;
        }

        public void setScroll(boolean scroll) {
            this.scroll = scroll;
            Log.i("PAGER_SCROLL", "scroll = " + scroll);
        }

        @Override
        public boolean canScrollHorizontally() {
            Log.i("PAGER_SCROLL", "canScrollHorizontally = " + scroll);
            return scroll;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LockableScrollView.mScrollable = false;
                break;

            case MotionEvent.ACTION_UP:
                LockableScrollView.mScrollable = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Any scale above 1 locks paging and any scale of 1 or less unlocks it; for example, 1.5 locks
     * and 1.0 unlocks.
     */
    @Override
    public void currZoom(float zoom) {
        if (mLayoutManager == null)
            return;
        if (zoom > 1f) {
            mLayoutManager.setScroll(false);
        } else {
            mLayoutManager.setScroll(true);
        }
    }

    /**
     * Locks paging at the start of a zoom gesture; invalidate requests a redraw.
     */
    @Override
    public void zoomBegin() {
        if (mLayoutManager == null)
            return;
        mLayoutManager.setScroll(false);
        invalidate();
    }

}
