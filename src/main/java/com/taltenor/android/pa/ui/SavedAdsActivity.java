/*
 * Two GetPickedListService calls run one after the other, the first with true and the second with
 * false, while dialog 0 is shown. Their results go to showLists, which puts each list into its own
 * SoldAdsAdapter and joins both in one ConcatAdapter. Unfollowing goes through UnPickAdsService,
 * and on success the screen calls loadPickedLists again, so the lists always come straight from
 * the server.
 */
package com.taltenor.android.pa.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.services.GetPickedListService;
import com.taltenor.android.pa.rest.services.UnPickAdsService;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.adapters.SoldAdsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads the logged-in user follows: the rate-us prompt and the server's message first, then the
 * active ads (tap opens one, the delete area unfollows it), then the sold ones, each asking
 * whether the user bought it. The lists are fetched again on every resume.
 */
public class SavedAdsActivity extends NavigationDrawerActivity {

    /** The ad tapped last; SoldAdsAdapter sets it together with adId before loadAd. */
    public Classified adUser;

    private RecyclerView savedAdsList;
    private TextView noSavedAdsTxt;

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_saved_ads;
    }

    @Override
    protected void onActivityCreated() {
        savedAdsList = findViewById(R.id.savedAdsList);
        noSavedAdsTxt = findViewById(R.id.noSavedAdsTxt);
        savedAdsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are fetched again each time the screen resumes, and nothing is kept between
        // loads.
        loadPickedLists();
    }

    private void loadPickedLists() {
        showDialog(0);
        // The second request starts only inside this callback, so the two requests never overlap
        // and `active` is already captured when the sold reply arrives. Dialog 0 stays up until
        // one of the inner callbacks removes it.
        new GetPickedListService() {
            @Override
            public void onGetPickedListResponse(final AdUser active) {
                new GetPickedListService() {
                    @Override
                    public void onGetPickedListResponse(AdUser sold) {
                        removeDialog(0);
                        showLists(active, sold.getClassifieds());
                    }

                    @Override
                    public void onGetPickedListError(String errorMessage, VolleyError error) {
                        // A failed sold-list request still shows the active ads, with an empty
                        // sold part, because showLists turns null into an empty list.
                        removeDialog(0);
                        showLists(active, null);
                    }
                }.getPickedList(SavedAdsActivity.this, Preferences.getAuthToken(), false, "");
            }

            @Override
            public void onGetPickedListError(String errorMessage, VolleyError error) {
                // When the active list fails, nothing is shown and the sold list is never
                // requested.
                removeDialog(0);
                createErrorDialog();
            }
        }.getPickedList(this, Preferences.getAuthToken(), true, "");
    }

    private void showLists(AdUser active, List<Classified> sold) {
        // The order of adds sets the row order: rating row, then top message, then the ads.
        List<Object> activeItems = new ArrayList<>();
        if (Preferences.canShowRatingPopup()) {
            activeItems.add(new RateUsIndicator());
        }
        if (active.getTopMessage() != null) {
            activeItems.add(active.getTopMessage());
        }
        if (active.getClassifieds() != null) {
            activeItems.addAll(active.getClassifieds());
        }
        // The sold ads are copied into a List<Object> so both adapters take the same item type.
        List<Object> soldItems = sold == null ? new ArrayList<>() : new ArrayList<Object>(sold);
        // Only ads count here. With 0 active and 0 sold ads the empty text shows, even if a rating
        // row or top message is still listed above it.
        boolean none = (active.getClassifieds() == null || active.getClassifieds().isEmpty()) && soldItems.isEmpty();
        noSavedAdsTxt.setVisibility(none ? View.VISIBLE : View.GONE);
        // The flag is true for the active part and false for the sold part. ConcatAdapter draws
        // every active row before the first sold row.
        savedAdsList.setAdapter(new ConcatAdapter(new SoldAdsAdapter(this, activeItems, true),
                new SoldAdsAdapter(this, soldItems, false)));
    }

    /** Opens adId's detail once its data has arrived. */
    public void loadAd() {
        openAdDetail();
    }

    /**
     * Unfollows the ads, then reloads the lists; an open detail screen of a single unfollowed ad
     * shows it as not followed.
     */
    public void callDeleteAdsService(final int[] ids) {
        showDialog(0);
        new UnPickAdsService() {
            @Override
            public void onUnPickAdResponse(String message) {
                PAToastShowUtility.showToast(SavedAdsActivity.this, message);
                // setPackage keeps the broadcast inside this app. Only ids[0] is sent, so with
                // several ids only the first one's detail is refreshed.
                sendBroadcast(new Intent("refreshAdDetailDirectlyAction").setPackage(getPackageName())
                        .putExtra("refreshAction", "refreshActionDeleted").putExtra("adToRefreshAdId", ids[0]));
                removeDialog(0);
                // The lists are reloaded after the toast, so the unfollowed ads disappear.
                loadPickedLists();
            }

            @Override
            public void onAllUnPickedResponse() {
                // This reply shows no toast and sends no broadcast; it only reloads.
                removeDialog(0);
                loadPickedLists();
            }

            @Override
            public void onUnPickAdError(String message) {
                // On either error the lists stay as they were and nothing is reloaded.
                removeDialog(0);
                PAToastShowUtility.showToast(SavedAdsActivity.this, getString(R.string.toast_ad_not_deleted));
            }

            @Override
            public void onAllUnPickError() {
                removeDialog(0);
                PAToastShowUtility.showToast(SavedAdsActivity.this, getString(R.string.toast_all_ads_not_deleted));
            }
        }.unPickAd(this, Preferences.getAuthToken(), ids);
    }
}
