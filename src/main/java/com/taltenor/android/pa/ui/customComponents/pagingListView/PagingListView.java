package com.taltenor.android.pa.ui.customComponents.pagingListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

/**
 * A ListView that asks its Pagingable for the next page when the last row comes into view, while
 * it has more items and no page is being loaded.
 */
public class PagingListView extends ListView {

	public interface Pagingable {
		void onLoadMoreItems();
	}

	private boolean isLoading;
	private boolean hasMoreItems;
	private Pagingable pagingableListener;

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!isLoading && hasMoreItems && pagingableListener != null && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					isLoading = true;
					pagingableListener.onLoadMoreItems();
				}
			}
		});
	}

	public void setHasMoreItems(boolean hasMoreItems) {
		this.hasMoreItems = hasMoreItems;
	}

	public void setPagingableListener(Pagingable pagingableListener) {
		this.pagingableListener = pagingableListener;
	}

	/**
	 * Ends the page being loaded; its items, if any, are appended to the PagingBaseAdapter.
	 */
	@SuppressWarnings("unchecked")
	public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
		setHasMoreItems(hasMoreItems);
		isLoading = false;
		if (newItems != null && newItems.size() > 0 && getAdapter() instanceof PagingBaseAdapter) {
			((PagingBaseAdapter<Object>) getAdapter()).addMoreItems((List<Object>) newItems);
		}
	}
}
