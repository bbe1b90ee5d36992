/*
 * Lists top offers a page at a time. Each request sends the shared filters map, with its page
 * entry set from pageNumber, as the query of a topOffer search URL; the callback hands the result
 * to showOffers on the UI thread. A successful page gets a fresh adapter numbered from pageNumber,
 * while a failed or empty one rolls the adapter back to its previous page. The search form
 * receives the filters as JSON and returns a new map, which restarts loading at page 1.
 */
package com.taltenor.android.pa.ui.topOffer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.network.models.MyServiceResponse;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.HomeFeaturedAd;
import com.taltenor.android.pa.rest.services.GetAdsService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.UniversalSearchActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivityWithAds;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.CustomRecyclerAdapter;

import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All top offers, paged. The search button opens the search form in its top-offer mode with the
 * current filters; the filters it returns reload the list from the first page.
 */
public class TopOfferActivity extends NavigationDrawerActivityWithAds implements CustomRecyclerAdapter.ICustomListListener {

    /**
     * Request code matched in onActivityResult; results with any other code are ignored.
     */
    private static final int TOP_OFFER_FILTERS = 2246;
    /**
     * Page size used only to number the first row: page 3 starts at (3 - 1) * 25 + 1 = 51.
     */
    private static final int PAGE_ELEMENTS = 25;

    /**
     * Query filters for every request; loadPage writes the page number into this same map, so it
     * also reaches the search form.
     */
    private HashMap<String, Object> filters = new HashMap<>();
    /**
     * One-based page to request next.
     */
    private int pageNumber = 1;
    private RecyclerView offersList;
    private CustomRecyclerAdapter adapter;

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_top_offer;
    }

    @Override
    protected void onActivityCreated() {
        super.onActivityCreated();
        mListRelativeLayout = findViewById(R.id.relativeNewest);
        offersList = findViewById(R.id.srch_res_list_recycle);
        offersList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        findViewById(R.id.srch_search_btn_ref).setOnClickListener(v -> {
            Intent search = new Intent(this, UniversalSearchActivity.class);
            search.putExtra(UniversalSearchActivity.SEARCH_TOP_OFFER, true);
            // The filters go as a JSON string and include the page entry left by the last load.
            search.putExtra("topOfferFilters", new JSONObject(filters).toString());
            startActivityForResult(search, TOP_OFFER_FILTERS);
        });
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        loadPage();
    }

    private void loadPage() {
        // Dismissed by removeDialog(0) in showOffers, which both callbacks reach.
        showDialog(0);
        // The page is stored as a String before the map is turned into the query.
        filters.put("page", String.valueOf(pageNumber));
        NetworkApiManager.getInstance().topOfferService
                .searchTopOffer(String.format("https://%1$s/json/v1/topOffer/search?", ServiceUtililty.getDomainName())
                        + GetAdsService.uploadToServer(filters))
                .enqueue(new Callback<MyServiceResponse<AdUser>>() {
                    @Override
                    public void onResponse(Call<MyServiceResponse<AdUser>> call, Response<MyServiceResponse<AdUser>> response) {
                        // A response with no body is passed on as null and handled like a network
                        // failure.
                        runOnUI(() -> showOffers(response.body() != null ? response.body().payloadData : null));
                    }

                    @Override
                    public void onFailure(Call<MyServiceResponse<AdUser>> call, Throwable t) {
                        runOnUI(() -> showOffers(null));
                    }
                });
    }

    /**
     * A failed or empty further page keeps the page shown before it.
     */
    private void showOffers(AdUser offers) {
        removeDialog(0);
        // No response, a missing total and a zero total are all treated as no results.
        if (offers == null || offers.getTotalResults() == null || offers.getTotalResults() == 0) {
            // When the adapter flagged a page change, its page and start numbers go back to the
            // previous values and pageNumber copies them, so the list and the next request stay on
            // the page still shown.
            if (adapter != null && adapter.doNotCloseSearchResScreen) {
                adapter.mPageNumber = adapter.mPreviousPageNumber;
                adapter.mStartElementNumber = adapter.mPreviousStartElementNumber;
                adapter.doNotCloseSearchResScreen = false;
                pageNumber = adapter.mPageNumber;
                adapter.notifyDataSetChanged();
            }
            // A null result shows the service error text; a missing or zero total shows the
            // empty-result text.
            PAToastShowUtility.showToast(this, getString(offers == null ? R.string.ws_exc : R.string.sr_empty_desc));
            return;
        }
        // Each successful page replaces the adapter rather than appending to it.
        adapter = new CustomRecyclerAdapter(this, PAConstants.CAT_CARS, offers, true, this);
        adapter.mPageNumber = pageNumber;
        adapter.mStartElementNumber = (pageNumber - 1) * PAGE_ELEMENTS + 1;
        offersList.setAdapter(adapter);
        scrollIsOnBottom = false;
        setBanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOP_OFFER_FILTERS && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("REQUEST") instanceof HashMap) {
            // Copies the returned map so later page entries don't write into the extra, and
            // restarts at page 1.
            filters = new HashMap<>((HashMap<String, Object>) data.getSerializableExtra("REQUEST"));
            pageNumber = 1;
            loadPage();
        }
    }

    @Override
    public void onAdClick(View v, Classified c) {
        if (c != null) {
            // The ad id is stored in the inherited field before openAdDetail runs.
            adId = c.getAdID();
            openAdDetail();
        }
    }

    @Override
    public void onTopAdClick(View v, HomeFeaturedAd c) {
    }

    @Override
    public void onPageFooterNextClick() {
        // The adapter holds the page the footer asked for, so it is copied before loading.
        pageNumber = adapter.mPageNumber;
        loadPage();
    }

    @Override
    public void onPageFooterPreviousClick() {
        pageNumber = adapter.mPageNumber;
        loadPage();
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        // Inflated without a parent; the logo is hidden and only the top-offer title is shown.
        View titleBar = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_title_bar, null);
        titleBar.findViewById(R.id.logoad_img).setVisibility(View.GONE);
        ((TextView) titleBar.findViewById(R.id.windowTitle)).setText(R.string.home_top_offer);
        actionBar.setCustomView(titleBar, new ActionBar.LayoutParams(Gravity.CENTER));
    }
}
