/*
 * Shows the ads of a saved search as a vertical list and opens the details of a tapped ad. On
 * creation it gets SavedAdsSearchResultViewModel through its factory, observes the AdUser it
 * posts, and asks it to convert the JSON held in PAConstants.SAVED_SEARCH_TRANSFER. Each posted
 * AdUser rebuilds the list adapter. Tapping an ad fetches its details with GetAdDetailedService
 * and opens UniversalAdDetailActivity with the ad id and the raw response.
 */
package com.taltenor.android.pa.ui.activities.savedAdsSearchResults;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.HomeFeaturedAd;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.CustomRecyclerAdapter;
import com.taltenor.android.pa.utils.Util;

public class SavedAdsSearchResultsActivity extends NavigationDrawerActivity {

    RecyclerView listOfAds;
    CustomRecyclerAdapter mCustomRecyclerAdapter;
    SavedAdsSearchResultViewModel viewModel;

    @Override
    protected void onActivityCreated() {
        listOfAds = findViewById(R.id.srch_res_list_recycle);
        // ViewModelProvider scoped to this activity returns the same ViewModel instance across
        // configuration changes. The factory supplies it the first time.
        viewModel = new ViewModelProvider(this, new SavedSearchSearchResultsViewModelFactory()).get(SavedAdsSearchResultViewModel.class);
        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        viewModel.getAdUser().observe(this, adUser -> setupListAdapter(adUser));
        // Runs on every onActivityCreated, so after recreation the same JSON is parsed and posted
        // again. Parse errors come back as RuntimeException.
        viewModel.findAdsByAdIds(PAConstants.SAVED_SEARCH_TRANSFER);
    }

    private void setupListAdapter(AdUser adUser)
    {
        // A new adapter is built for each posted AdUser, using the cars category. Only the
        // ad-click callback does anything; the footer paging and top-ad callbacks are empty.
        mCustomRecyclerAdapter = new CustomRecyclerAdapter(this, PAConstants.CAT_CARS, adUser, new CustomRecyclerAdapter.ICustomListListener() {
            @Override
            public void onPageFooterNextClick() {

            }

            @Override
            public void onPageFooterPreviousClick() {

            }

            @Override
            public void onTopAdClick(View view, HomeFeaturedAd topAd) {

            }

            @Override
            public void onAdClick(View view, Classified ad) {
                if (ad != null) {
                    // The clicked ad's id is stored in adId, and loadAd reads it from there
                    // when it sends the request.
                    adId = ad.getAdID();
                    loadAd();
                }
            }
        });
        // If the layout has no list with this id, the adapter is still built but never attached.
        if (listOfAds != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            listOfAds.setLayoutManager(layoutManager);
            listOfAds.setAdapter(mCustomRecyclerAdapter);
        }
    }


    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_saved_ads_search_results;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);
        TextView customTitle = (TextView) v.findViewById(R.id.windowTitle);
        ImageView logoImage = (ImageView) v.findViewById(R.id.logoad_img);
        logoImage.setVisibility(View.GONE);
        customTitle.setText("Oglasi za sačuvanu pretragu");
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.CENTER);
        actionBar.setCustomView(v, layoutParams);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void loadAd() {
        // When there is no connection, no request is made and dialog 3 is shown instead.
        if (Util.isConnected()) {
            final Intent intent = new Intent(SavedAdsSearchResultsActivity.this, UniversalAdDetailActivity.class);
            intent.putExtra("ad_id", adId);
            new GetAdDetailedService() {
                @Override
                public void onGetDetailedServiceResponse(String adDetail) {
                    intent.putExtra("response", adDetail);
                    // Skips navigation if the activity is already finishing when the response
                    // arrives. Otherwise it opens the detail screen with request code 100.
                    if (!SavedAdsSearchResultsActivity.this.isFinishing()) {
                        removeDialog(0);
                        startActivityForResult(intent, 100);
                    }

                }

                @Override
                public void onGetDetailedServiceError(String error) {
                    removeDialog(0);
                }
            }.getAdDetailed(adId, this);
        } else {
            removeDialog(0);
            showDialog(3);
        }
    }

}
