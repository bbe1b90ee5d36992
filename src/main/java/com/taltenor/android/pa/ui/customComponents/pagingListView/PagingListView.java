package com.taltenor.android.pa.ui.customComponents.pagingListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

/**
 * A list that asks its Pagingable for the next page when its last row scrolls into view. While
 * more pages are expected, loadingView is the list's footer (a footer row is no item: the wrapped
 * adapter's getItem gives null for it). onFinishLoading appends a page to the PagingBaseAdapter.
 */
public class PagingListView extends ListView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    public ProgressBar loadingView;

    private boolean isLoading;
    private boolean hasMoreItems;
    private Pagingable pagingableListener;

    public PagingListView(Context context) {
        super(context);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        loadingView = new ProgressBar(getContext());
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first page is the screen's own request, so paging starts once rows are shown.
                ListAdapter items = getItemsAdapter();
                if (!isLoading && hasMoreItems && pagingableListener != null && items != null && items.getCount() > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    private ListAdapter getItemsAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        if (!hasMoreItems) {
            removeFooterView(loadingView);
        } else if (getFooterViewsCount() == 0) {
            addFooterView(loadingView, null, false);
        }
    }

    /**
     * Ends the pending page: its items are appended to the adapter, and hasMoreItems false removes
     * the footer and stops paging.
     */
    @SuppressWarnings("unchecked")
    public void onFinishLoading(boolean hasMoreItems, List<?> newItems) {
        setHasMoreItems(hasMoreItems);
        isLoading = false;
        ListAdapter items = getItemsAdapter();
        if (newItems != null && !newItems.isEmpty() && items instanceof PagingBaseAdapter) {
            ((PagingBaseAdapter<Object>) items).addMoreItems((List<Object>) newItems);
        }
    }
}
