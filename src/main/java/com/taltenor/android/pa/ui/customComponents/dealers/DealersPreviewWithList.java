/*
 * Shows a page of dealers in a vertical RecyclerView whose adapter holds the dealers followed by
 * one NEXT_PREV marker entry. The activity calls initList once to install the adapter and a scroll
 * listener, then calls updateAdapter for each new result page. The adapter's view-type override
 * separates dealer rows, embedded views and the paging footer.
 */
package com.taltenor.android.pa.ui.customComponents.dealers;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.Dealer;
import com.taltenor.android.pa.rest.model.Dealers;
import com.taltenor.android.pa.ui.SearchResultsForDealersActivity;

import java.util.ArrayList;

public class DealersPreviewWithList extends DealersPreviewController {

    boolean mIsLoading = false;

    public DealersPreviewWithList(SearchResultsForDealersActivity activity, View contentView) {
        super(activity);
        findViews(contentView);
    }

    public void initList() {
        // Assigned before the inherited initList() call, so that call runs with this list adapter
        // already in the field.
        mCustomRecyclerAdapter = new CustomRecyclerListAdapter(mActivity, R.layout.list_row, R.id.list_title, null);
        super.initList();

        //sledenje skrola
        srchResListRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scroll events are ignored while mIsLoading is set.
                if(mIsLoading)
                    return;

                int visibleItemCount = srchResListRecycle.getLayoutManager().getChildCount();
                int totalItemCount = srchResListRecycle.getLayoutManager().getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            }
        });
    }

    public void updateAdapter(Dealers dealers) {
        // A null result keeps the previous total and leaves the list holding only the footer
        // marker.
        if(dealers != null)
            dealersTotalResults = dealers.getTotalResults();

        if(mCustomRecyclerAdapter != null && mCustomRecyclerAdapter.dealersAnFooter != null){

            mCustomRecyclerAdapter.dealersAnFooter.clear();

            // popunjava ih novim rezultatima
            if(dealers != null)
                mCustomRecyclerAdapter.dealersAnFooter.addAll(dealers.getDealers());

            // The marker is always appended last, so three dealers give [d1, d2, d3, NEXT_PREV]
            // and position 3 gets the paging row.
            mCustomRecyclerAdapter.dealersAnFooter.add(NEXT_PREV);

            mCustomRecyclerAdapter.notifyDataSetChanged();
        }

        // Runs even when there is no adapter, returning the view to the first row after every
        // update.
        srchResListRecycle.scrollToPosition(0);

    }

    public class CustomRecyclerListAdapter extends CustomRecyclerAdapter {
        public CustomRecyclerListAdapter(Context context, int resource, int textViewResourceId, ArrayList<Object> objects) {
            super(context, resource, textViewResourceId, objects);
        }


        @Override
        public int getItemViewType(int position) {

            // Entries that are neither Dealer nor View fall through to NEXT_PREV, and the only
            // such entry added here is the marker.
            if(dealersAnFooter.get(position) instanceof Dealer) {
                return DEALER;
            }
            else if(dealersAnFooter.get(position) instanceof View) {
                return VIEW_ITEM;
            }
            else
                return NEXT_PREV;
        }
    }

}
