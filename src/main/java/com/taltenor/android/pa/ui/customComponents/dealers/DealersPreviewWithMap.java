/*
 * Shows dealers in a horizontal strip beside a map that is loaded only on demand: the layout first
 * shows a preview, and tapping the button swaps in a map fragment. Its adapter list starts with a
 * PREV marker and ends with a NEXT marker instead of using a footer view. The constructor must
 * find the views before wiring the button. updateAdapter fills the adapter only after initList has
 * created it.
 */
package com.taltenor.android.pa.ui.customComponents.dealers;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.rest.model.Dealer;
import com.taltenor.android.pa.rest.model.Dealers;
import com.taltenor.android.pa.ui.MapFragmentWithListener;
import com.taltenor.android.pa.ui.SearchResultsForDealersActivity;

import java.util.ArrayList;

public class DealersPreviewWithMap extends DealersPreviewController
{
    //maps stuff
    private FrameLayout mapView;
    private RelativeLayout mapContainer, mapPreviewContainer;
    private ImageView mapPreviewImg;
    private Button showMapBtn;

    public DealersPreviewWithMap(SearchResultsForDealersActivity activity, View contentView) {
        super(activity);
        findViews(contentView);
        // Called after findViews because the listener is attached to showMapBtn, which is null
        // until then.
        setOnMapBtnClickListener();
    }


    private void setOnMapBtnClickListener() {
        showMapBtn.setOnClickListener(v -> {
            // The static preview is hidden, and a new map fragment replaces whatever mapView
            // holds, so each tap creates a fresh fragment.
            mapPreviewContainer.setVisibility(View.GONE);
            MapFragmentWithListener mWorkaroundMapFragment = MapFragmentWithListener.newInstance();
            mActivity.getSupportFragmentManager().beginTransaction().replace(mapView.getId(), mWorkaroundMapFragment).commit();
            // The activity is passed as the callback that receives the map once it is ready.
            mWorkaroundMapFragment.getMapAsync(mActivity);
            FA.log("prodajna_stranica", "kontakt_tab", "prika\u017ei_mapu");
        });
    }

    public void findViews(View contentView)
    {
        // The superclass lookups run first, so the shared list views are found along with the map
        // views.
        super.findViews(contentView);

        mapView = contentView.findViewById(R.id.mapView);
        mapContainer = contentView.findViewById(R.id.mapContainer);
        mapPreviewContainer = contentView.findViewById(R.id.mapPreviewContainer);
        mapPreviewImg = contentView.findViewById(R.id.mapPreviewImg);
        showMapBtn = contentView.findViewById(R.id.showMapBtn);
    }

    @Override
    public void initList() {
        mCustomRecyclerAdapter = new CustomRecyclerMapsAdapter(mActivity, R.layout.list_row, R.id.list_title, null);
        super.initList();

        //set layout manager
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    public void updateAdapter(Dealers dealers)
    {
        if(dealers != null)
            dealersTotalResults = dealers.getTotalResults();

        if(mCustomRecyclerAdapter != null && mCustomRecyclerAdapter.dealersAnFooter != null) {

            mCustomRecyclerAdapter.dealersAnFooter.clear();

            // PREV goes first and NEXT last, so two dealers give [PREV, d1, d2, NEXT]. A null
            // result gives just [PREV, NEXT] and keeps the previous total.
            mCustomRecyclerAdapter.dealersAnFooter.add(PREV);
            // popunjava ih novim rezultatima
            if(dealers != null)
                mCustomRecyclerAdapter.dealersAnFooter.addAll(dealers.getDealers());

            mCustomRecyclerAdapter.dealersAnFooter.add(NEXT);

            mCustomRecyclerAdapter.notifyDataSetChanged();
        }

        srchResListRecycle.scrollToPosition(0);

    }

    /**
     * Left empty because paging uses the PREV and NEXT entries inside the list.
     */
    @Override
    public void addFooter(View v) {
        //ne treba mu footer
    }

    public class CustomRecyclerMapsAdapter extends CustomRecyclerAdapter
    {
        public CustomRecyclerMapsAdapter(Context context, int resource, int textViewResourceId, ArrayList<Object> objects) {
            super(context, resource, textViewResourceId, objects);
        }


        @Override
        public int getItemViewType(int position)
        {

            if(dealersAnFooter.get(position) instanceof Dealer) {
                return DEALER;
            }
            else if(dealersAnFooter.get(position) instanceof View) {
                return VIEW_ITEM;
            }
            else if(PREV == (int)dealersAnFooter.get(position))
                return PREV;
            else
                return NEXT;
        }
    }

}
