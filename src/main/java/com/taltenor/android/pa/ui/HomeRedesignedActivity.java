/*
 * Builds the home screen: a two-column grid of random classifieds for the current category, with
 * one full-width item (a promotion message, a default banner or a top offer) placed near the top,
 * and a horizontal dealer strip above it. refreshPagging drives each load. It checks connectivity,
 * attaches the dealer and promotion observers and asks the view model for the top offer. It then
 * fetches random ads, and that callback builds the shared objectArrayList, installs a new adapter
 * and requests dealers or notifications. The observers then edit objectArrayList in place around
 * index 0 and notify the adapter, so the final order depends on which response lands first. Footer
 * buttons open search, new-ad, saved-ads and own-ads flows, consent handling starts the ads SDK,
 * and a local broadcast reopens the image step of ad posting.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.home.TopOfferResponse;
import com.taltenor.android.pa.rest.model.notifications.Redirect;
import com.taltenor.android.pa.rest.model.randomAds.BannerItem;
import com.taltenor.android.pa.rest.model.randomAds.Message;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetRandomAdsService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.ui.customComponents.MyGridLayoutManager;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.adapters.BusinessDealerAdapter;
import com.taltenor.android.pa.ui.utils.adapters.RandomAdsGridViewRecyclerAdapter;
import com.taltenor.android.pa.utils.Util;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements View.OnClickListener so a view whose tag holds a numeric position can open the ad at
 * that index of randomAds.
 */
public class HomeRedesignedActivity extends NavigationDrawerActivity implements View.OnClickListener {

    public final static String KEY_NEWEST_LIST = "newest_list";
    /**
     * Name of the SharedPreferences file that loadLayout reads the "catID" key from.
     */
    public static String PA_PREFERENCES = "appPreferences";

    /**
     * Fallback category, used when the preferences hold no "catID" and when currentCatId is not
     * positive. The top offer is inserted only while currentCatId equals this value.
     */
    private static final int VALUE_DEFAULT_CATID = 26;
    /**
     * Holds the category read in loadLayout; that value is copied into the inherited currentCatId,
     * which the rest of the class uses.
     */
    private int CATEGORY_ID = VALUE_DEFAULT_CATID;
    /**
     * Action of the local broadcast registered in onActivityCreated and unregistered in onDestroy;
     * receiving it reopens AddNewAdImagesActivity.
     */
    public static final String INTENT_BROADCAST_POST_AD = "INTENT_BROADCAST_POST_AD";

    /**
     * Ads from the latest random-ads response; onClick(View) indexes into it by the view's tag.
     */
    private List<Classified> randomAds;
    private RandomAdsGridViewRecyclerAdapter mRecyclerAdapter;
    /**
     * Static, so the action bar height measured by one instance is kept for later instances;
     * onResume measures it only while it is not positive.
     */
    public static int actionBarHeight;
    private ImageView openCloseBtn;
    private TextView businessDescriptionTxt;
    private ConstraintLayout businessDealerContainer;
    private RecyclerView businessDealerList;
    private RecyclerView gvRecyclerViewHome;
    private Switch testFillFor;
    private HomeRedesignedViewModel viewModel;
    /**
     * Mixed list backing the grid: Classified ads plus at most one Message or BannerItem at index
     * 0 and at most one TopOfferResponse placed before the first ad.
     */
    ArrayList<Object> objectArrayList;
    GridLayoutManager adsGridLayoutManager;
    private BusinessDealerAdapter businessDealerAdapter;
    /**
     * Kept in a field so the consent-form callback can check canRequestAds after the update
     * completes.
     */
    private ConsentInformation consentInformation;

    @Override
    protected void onActivityCreated() {
        // The factory-built view model is scoped to this activity and holds the dealer, promotion
        // and top-offer data and the user's dealer-strip choice.
        viewModel = new ViewModelProvider(this, new HomeRedesignedViewModel.HomeRedesignedViewModelFactory()).get(HomeRedesignedViewModel.class);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // A "forwardToBrowser" extra still loads the home data, and its string is then passed to
        // PA.forwardToWebView. A hierarchical data URI goes to handleDeepLinking instead of
        // refreshPagging.
        if (getIntent() != null && getIntent().hasExtra("forwardToBrowser")) {
            refreshPagging();
            PA.forwardToWebView(getIntent().getStringExtra("forwardToBrowser"),this);
        } else if (getIntent().getData() != null && getIntent().getData().isHierarchical()) {
            handleDeepLinking(getIntent());
        } else {
            refreshPagging();
        }
        // Runs for every launch intent, whichever branch above was taken.
        handleTargetScreen(getIntent());

        // Phones and small tablets are locked to portrait; only ten-inch tablets may rotate.
        if (!Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initializeBusinessList();
        gvRecyclerViewHome = findViewById(R.id.gvRecyclerViewHome);

        handleSearchButtonClick();
        handleNewAdButtonClick();
        handleSavedAdsButtonClick();
        handleMyAdsButtonClick();
        setupTestEndpoint();

        // Must stay paired with the unregister call in onDestroy, or the receiver would keep
        // referencing a destroyed activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mPostAdReceiver, new IntentFilter(INTENT_BROADCAST_POST_AD));

        showTermsIfNeeded();
        handleUMPInfo();
    }

    /**
     * Only a logged-in user who has not accepted the terms is sent to TermsOfUseActivity.
     * onActivityResult here just forwards to the parent.
     */
    private void showTermsIfNeeded() {
        if (Preferences.getIsLoggedIn() && !Preferences.getAcceptedTermsAndConditions()) {
            Intent intent = new Intent(this, TermsOfUseActivity.class);
            intent.putExtra("KEY_TERMS_ACCEPTED", true);
            startActivityForResult(intent, TermsOfUseActivity.REQUEST_CODE_ACCEPT_TERMS);
        }
    }

    /**
     * Requests a consent status update. On success it shows the consent form if one is required,
     * then starts the ads SDK when ads may be requested. Form and update errors are only logged
     * with their code and message under the tag "UMP".
     */
    private void handleUMPInfo() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, () ->
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> {
                            if (formError != null) {
                                Log.w("UMP", String.format("%s: %s",
                                        formError.getErrorCode(),
                                        formError.getMessage()));
                            }
                             if (consentInformation.canRequestAds()) {
                                 initMobileAdsSdk();
                             }
                        }), formError -> Log.w("UMP", String.format("%s: %s",
                        formError.getErrorCode(), formError.getMessage())));
        // Also checks the consent status already stored from an earlier session, so the SDK can
        // start without waiting for the update. The guard in initMobileAdsSdk makes the second
        // call a no-op.
        if (consentInformation.canRequestAds()) {
            initMobileAdsSdk();
        }
    }

    /**
     * getAndSet returns the previous value: the first call sees false and initializes, and every
     * later call on this instance sees true and returns.
     */
    AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private void initMobileAdsSdk() {
        if(isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // The empty completion listener means nothing here waits for initialization to finish.
        MobileAds.initialize(this, initializationStatus -> {});
    }

    /**
     * Logged-out users go to LoginActivity with request code KEY_GO_TO_NEW_ADS_ACTIVITY_VALUE.
     * Logged-in users trigger a user-info request, and its showOffer flag decides how
     * openAddNewAdLogic proceeds.
     */
    private void handleNewAdButtonClick() {
        findViewById(R.id.bt_home_footer_new_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.log("bottom_menu_homepage", "odabrana_opcija", "postavi_oglas");
                if (!Preferences.getIsLoggedIn()) {
                    Intent loginWIntent = new Intent(HomeRedesignedActivity.this, LoginActivity.class);
                    loginWIntent.putExtra("goToNewAdsActivity", "openNewAdsAction");
                    startActivityForResult(loginWIntent, PAConstants.KEY_GO_TO_NEW_ADS_ACTIVITY_VALUE);
                } else {
                    showDialog(0);
                    new GetUserMeInfoService() {

                        @Override
                        public void onGetUserMeInfoServiceResponse(UserInfo user, String response) {
                            openAddNewAdLogic(user.getShowOffer());
                            removeDialog(0);
                        }

                        @Override
                        public void onGetUserMeInfoServiceError(String message, VolleyError error) {
                            // Only an HTTP 403 with a network response logs the user out and
                            // reopens login. A timeout or any other status just closes dialog 0
                            // and leaves the user on this screen.
                            if (error != null && error.networkResponse != null) {
                                if (HttpURLConnection.HTTP_FORBIDDEN == error.networkResponse.statusCode) {
                                    callLogOut();

                                    Intent loginWIntent = new Intent(HomeRedesignedActivity.this, LoginActivity.class);
                                    loginWIntent.putExtra("goToNewAdsActivity", "openNewAdsAction");
                                    startActivityForResult(loginWIntent, PAConstants.KEY_GO_TO_NEW_ADS_ACTIVITY_VALUE);
                                }
                            }
                            removeDialog(0);
                        }
                    }.getUserMeInfo(HomeRedesignedActivity.this);
                }
            }
        });
    }

    /**
     * Same gate as the new-ad button but with request code 100. The user info returned is not
     * read; a successful request alone opens SavedAdsActivity.
     */
    private void handleSavedAdsButtonClick() {
        findViewById(R.id.bt_home_footer_saved_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.log("bottom_menu_homepage", "odabrana_opcija", "oglasi_koje_pratim");
                if (!Preferences.getIsLoggedIn()) {
                    Intent loginWIntent = new Intent(HomeRedesignedActivity.this, LoginActivity.class);
                    loginWIntent.putExtra("goToSaveAdsActivity", "openSavedAdsAction");
                    startActivityForResult(loginWIntent, 100);
                } else {
                    showDialog(0);
                    new GetUserMeInfoService() {

                        @Override
                        public void onGetUserMeInfoServiceResponse(UserInfo user, String response) {
                            goToActivity(SavedAdsActivity.class, null, false, null);
                            removeDialog(0);
                        }

                        @Override
                        public void onGetUserMeInfoServiceError(String message, VolleyError error) {
                            if (error != null && error.networkResponse != null) {
                                if (HttpURLConnection.HTTP_FORBIDDEN == error.networkResponse.statusCode) {
                                    callLogOut();

                                    Intent loginWIntent = new Intent(HomeRedesignedActivity.this, LoginActivity.class);
                                    loginWIntent.putExtra("goToSaveAdsActivity", "openSavedAdsAction");
                                    startActivityForResult(loginWIntent, 100);
                                }
                            }
                            removeDialog(0);
                        }
                    }.getUserMeInfo(HomeRedesignedActivity.this);
                }
            }
        });
    }

    /**
     * The login handling for own ads lives entirely in the inherited openMyAdsLogic.
     */
    private void handleMyAdsButtonClick() {
        findViewById(R.id.bt_home_footer_my_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.log("bottom_menu_homepage", "odabrana_opcija", "moji_oglasi");
                openMyAdsLogic();
            }
        });
    }

    /**
     * The switch is shown and wired only when endpoint testing is enabled in Preferences;
     * otherwise testFillFor stays null. Its state persists under "is_switch_on_value" with a
     * default of false.
     */
    private void setupTestEndpoint() {
        if (Preferences.getIsEnableEndpointTest()) {
            testFillFor = findViewById(R.id.testFillFor);
            testFillFor.setChecked(Preferences.getBooleanValue("is_switch_on_value", false));
            testFillFor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Preferences.setBooleanValue("is_switch_on_value", isChecked);
                }
            });
            testFillFor.setVisibility(View.VISIBLE);
        }
    }

    private void handleSearchButtonClick() {
        findViewById(R.id.bt_home_footer_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.log("bottom_menu_homepage", "odabrana_opcija", "pretraga");
                goToActivity(UniversalSearchActivity.class, null, false, null);
            }
        });
    }

    /**
     * The adapter and horizontal layout manager are created only once, guarded by the null check.
     * The container lookups and click wiring run on every call.
     */
    private void initializeBusinessList() {
        businessDealerList = findViewById(R.id.businessDealerList);
        if (businessDealerAdapter == null) {
            businessDealerAdapter = new BusinessDealerAdapter(HomeRedesignedActivity.this);
            businessDealerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            businessDealerList.setAdapter(businessDealerAdapter);
        }
        prepareBusinessHolderAndClick();
    }

    private void prepareBusinessHolderAndClick() {
        businessDealerContainer = findViewById(R.id.businessDealerContainer);
        // Returning true consumes every touch on the container, so touches do not fall through to
        // the grid behind it.
        businessDealerContainer.setOnTouchListener((view, motionEvent) -> true);
        openCloseBtn = findViewById(R.id.openCloseBtn);
        businessDescriptionTxt = findViewById(R.id.businessDescriptionTxt);
        View.OnClickListener onClickListener = view -> {
            boolean isVisible = businessDealerList.getVisibility() == View.VISIBLE;
            // Stores true when the list was visible, meaning the user is collapsing it. The scroll
            // listener and the dealers observer read this so they do not re-expand a strip the
            // user closed.
            viewModel.setUserHideDealers(isVisible);
            if (isVisible) {
                hideBusinessDealerList();
            } else {
                showBusinessDealerList();
            }

            // Both the arrow and the title toggle the strip, but only a click on the title logs
            // the extra event.
            if (view == businessDescriptionTxt) {
                GA.log("slajfna_biznis_prodavaca", "click", "klik na naslov šlajfne");
            }
        };
        openCloseBtn.setOnClickListener(onClickListener);
        businessDescriptionTxt.setOnClickListener(onClickListener);
    }

    @Override
    public void goToActivity(Class c, Bundle bundle, boolean finish, Pair<Integer, Integer> propertyPair) {
        super.goToActivity(c, bundle, finish, propertyPair);
    }

    /**
     * The category comes from the "catID" key in the appPreferences file, defaulting to 26.
     * mLayoutId selects the home layout.
     */
    @Override
    protected void loadLayout() {
        SharedPreferences preferences = getSharedPreferences(PA_PREFERENCES, Context.MODE_PRIVATE);
        CATEGORY_ID = preferences.getInt("catID",
                VALUE_DEFAULT_CATID);
        currentCatId = CATEGORY_ID;
        mLayoutId = R.layout.home_with_instructions;
    }

    @Override
    protected void onCategoryChanged(int newCategoryID) {
        startActivityForResult(new Intent(this, HomeRedesignedActivity.class), 100);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A category chosen elsewhere while this screen was paused is picked up here, and the ads
        // reload only when the stored category differs.
        if (currentCatId != CategoryUtil.getCurrentCatFromPrefs()) {
            currentCatId = CategoryUtil.getCurrentCatFromPrefs();
            refreshPagging();
        }
        invalidateOptionsMenu();
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.notifyDataSetChanged();
        }
        // The 500 ms delay gives the action bar time to be laid out. A height of 0 leaves
        // actionBarHeight unset, and the next resume tries again.
        gvRecyclerViewHome.postDelayed(new Runnable() {
            public void run() {
                if (actionBarHeight <= 0)
                    actionBarHeight = getSupportActionBar().getHeight();
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first. Otherwise it opens the device home screen and finishes
        // this activity, and returns true so the parent never sees this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNavigationDrawerOpned()) {
                closeNavigationDrawer();
            } else {
                Intent backHome = new Intent(Intent.ACTION_MAIN);
                backHome.addCategory(Intent.CATEGORY_HOME);
                backHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(backHome);
                } catch (Exception e) {
                    //  If the home screen does not exist, ignore
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * reloads the random ads from the start
     */
    @Override
    protected void refreshPagging() {
        if (isFinishing()) {
            return;
        }
        showDialog(0);
        if (randomAds != null) {
            randomAds.clear();
        }
        // Offline, the just-shown dialog 0 is replaced by dialog 3 and nothing is requested.
        if (Util.isConnected()) {
            if (randomAds != null) {
                randomAds.clear();
            }
            // The dealer and promotion observers attach before their data is requested. Their
            // hasObservers guards keep repeated refreshes from stacking observers.
            collectBusinessDealers();
            viewModel.getTopOffer();
            collectPromotionNotificationDataIfExist();
            new GetRandomAdsService() {

                @Override
                public void onGetRandomAdsServiceResponse(List<Classified> ads) {
                    // Every successful response builds a new objectArrayList and a new adapter,
                    // dropping any banner, message or top offer the previous list held.
                    randomAds = ads;
                    objectArrayList = new ArrayList<Object>();
                    objectArrayList.addAll(ads);
                    setAdapter(objectArrayList);
                    // Requested only after the new list exists, so the dealer and promotion
                    // observers edit the list that is now on screen.
                    viewModel.getNotificationOrBusinessDealers(String.valueOf(currentCatId));
                    collectTopOfferDataIfExist();
                    if (!isFinishing()) {
                        removeDialog(0);
                    }
                }

                @Override
                public void onGetRandomAdsServiceError(String message) {
                    if (!isFinishing()) {
                        removeDialog(0);
                    }
                    PAToastShowUtility.showToast(HomeRedesignedActivity.this, getResources().getString(R.string.ws_exc));
                }
            }.getRandomAds((currentCatId > 0 ? currentCatId : VALUE_DEFAULT_CATID), this);
        } else {
            removeDialog(0);
            showDialog(3);
        }
    }

    private void collectTopOfferDataIfExist() {
        // Removing the earlier observers first leaves a single top-offer observer per refresh,
        // bound to the current list.
        viewModel.getTopOfferAds().removeObservers(this);
        viewModel.getTopOfferAds().observe(this, topOfferResponse -> {
            // Inserts the offer only in the default category and only if the list holds none yet,
            // placing it before the first ad. For example, [Message, ad1, ad2] becomes [Message,
            // TopOffer, ad1, ad2]. The adapter is notified even when nothing was inserted.
            if(objectArrayList != null && currentCatId == VALUE_DEFAULT_CATID) {
                if(elementsDoesNotContainTopOffer(objectArrayList)) {
                    int indexForTopOffer = getIndexOfTheFirstAd(objectArrayList);
                    objectArrayList.add(indexForTopOffer, topOfferResponse);
                }
                mRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A linear scan; an empty list counts as not containing a top offer.
     */
    private boolean elementsDoesNotContainTopOffer(ArrayList<Object> objectArrayList) {
        for(Object item : objectArrayList) {
            if(item instanceof TopOfferResponse) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the position of the first Classified, or 0 when the list has none, which puts the
     * offer at the front.
     */
    private int getIndexOfTheFirstAd(ArrayList<Object> objectArrayList) {
        for(Object item : objectArrayList) {
            if(item instanceof Classified) {
                return objectArrayList.indexOf(item);
            }
        }
        return 0;
    }

    /**
     * Registers a single dealers observer for this activity's lifetime.
     */
    private void collectBusinessDealers() {
        if (viewModel.getDealers().hasObservers()) {
            return;
        }
        viewModel.getDealers().observe(this, dealers -> {
            // Passing null only removes a leading BannerItem and refreshes the grid; no message is
            // inserted.
            showAdsOnScreen(null);
            if (dealers != null && dealers.size() > 0) {
                businessDealerContainer.setVisibility(View.VISIBLE);
                businessDealerAdapter.setDealers(dealers);
                businessDealerAdapter.notifyDataSetChanged();
                // The strip reappears with the collapse state the user last chose; a null or empty
                // dealer list hides the whole container.
                businessDealerList.setVisibility(viewModel.isUserHideDealers() ? View.GONE : View.VISIBLE);
            } else {
                businessDealerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registers a single promotion observer. Each response hides the dealer container and becomes
     * a Message, whose text comes from the response text or else its subtitle.
     */
    private void collectPromotionNotificationDataIfExist() {
        if (viewModel.getPromotionNotification().hasObservers()) {
            return;
        }
        viewModel.getPromotionNotification().observe(this, response -> {
            try {
                businessDealerContainer.setVisibility(View.GONE);
                Message item = new Message();
                if (response.getText() != null) {
                    item.setText(response.getText());
                } else if (response.getSubtitle() != null) {
                    item.setText(response.getSubtitle());
                } else {
                    setBannerOnList();
                    if (!isFinishing()) {
                        removeDialog(0);
                    }
                    return;
                }
                item.setColor1(response.getColor1());
                item.setColor2(response.getColor2());
                if (response.getType() != null) {
                    item.setType(response.getType());
                }
                if (response.getTitle() != null) {
                    item.setTitle(response.getTitle());
                }
                if (response.getIcon() != null) {
                    item.setIcon(response.getIcon());
                }
                // The redirect map is copied entry by entry into a Redirect. If that copy fails,
                // the message is still shown without a redirect.
                if (response.getRedirect() != null) {
                    try {
                        Redirect redirect = new Redirect();
                        for (Map.Entry<String, Object> entry : response.getRedirect().entrySet()) {
                            redirect.setAdditionalProperty(entry.getKey(), entry.getValue());
                        }
                        item.setRedirect(redirect);
                    } catch (Exception e) {
                        Log.i("", "");
                    }
                }
                showAdsOnScreen(item);
            } catch (Exception e) {
                // Show default banner if there is no promotion
                setBannerOnList();
            }
        });
    }

    private void showAdsOnScreen(Message responseItem) {
        // Runs on the UI thread and only when the list has items. A leading banner is removed
        // first; a message that is already first is kept and the new one is dropped.
        runOnUiThread(() -> {
            if(objectArrayList != null && objectArrayList.size() > 0) {
                // Drop the default banner before placing the promotion
                if(objectArrayList.get(0) instanceof BannerItem) {
                    objectArrayList.remove(0);
                }
                if(!(objectArrayList.get(0) instanceof Message)) {
                    if (responseItem != null) {
                        // A "bottomPromotion" type, compared case-insensitively, goes to the
                        // bottom holder instead of the list. Any other type, or no type, is
                        // inserted at index 0. For example, [Banner, ad1] with type "top" becomes
                        // [Message, ad1].
                        if (responseItem.getType() != null && responseItem.getType().equalsIgnoreCase("bottomPromotion")) {
                            showNotificationAtBottom(responseItem);
                        } else {
                            objectArrayList.add(0, responseItem);
                        }
                    }
                }
                mRecyclerAdapter.notifyDataSetChanged();
                gvRecyclerViewHome.postInvalidate();
            }
        });
    }

    /**
     * Inflates one notification row into notificationHolder. The click listener is set on the
     * holder, not on the row itself.
     */
    private void showNotificationAtBottom(Message message) {
        runOnUI(new Runnable() {
            @Override
            public void run() {
                RelativeLayout notificationContainer = findViewById(R.id.notificationHolder);
                LayoutInflater inflater = LayoutInflater.from(HomeRedesignedActivity.this);
                View notificationItem = inflater.inflate(R.layout.item_home_notification, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                ImageView iconItem = notificationItem.findViewById(R.id.iconImg);
                TextView title = notificationItem.findViewById(R.id.notificationTitle);
                TextView subtitle = notificationItem.findViewById(R.id.notificationSubtitle);
                ImageView arrowItem = notificationItem.findViewById(R.id.arrowImg);
                arrowItem.setColorFilter(Color.WHITE);
                // The gradient is applied only when both colors are present; otherwise the row
                // keeps its layout background.
                if (message.getColor1() != null && message.getColor2() != null) {
                    setGradientColorToTheView(notificationItem, message.getColor1(), message.getColor2());
                }

                // The message text fills the title view and the message title fills the subtitle
                // view.
                if (message.getText() != null) {
                    title.setText(message.getText());
                }
                if (message.getTitle() != null) {
                    subtitle.setText(message.getTitle());
                }
                if (message.getIcon() != null) {
                    // The icon side is PA.WIDTH / 8, for example 135 for 1080. In tablet landscape
                    // it is PA.WIDTH / 16, and the row becomes half that width, right-aligned. For
                    // 1080 that gives a 67 icon and a 540-wide row. The row width changes only
                    // when an icon is present.
                    int size = (int) (PA.WIDTH / 8f);
                    if (Util.isTablet(getApplicationContext()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        size = (int) (PA.WIDTH / 16f);
                        params = new RelativeLayout.LayoutParams((int) (PA.WIDTH / 2f), RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }

                    // Glide is not started for a finishing activity, and load failures leave the
                    // icon empty.
                    if (!HomeRedesignedActivity.this.isFinishing())
                        try {
                            Glide.with(HomeRedesignedActivity.this)
                                    .load(message.getIcon())
                                    .apply(new RequestOptions().override(size, size))
                                    .into(iconItem);
                        } catch (Exception e) {
                            //do nothing
                        }
                }

                notificationContainer.addView(notificationItem, params);
                notificationContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks do nothing without a redirect. Map values in the redirect are put
                        // into the bundle as Serializable and all other values as strings, and
                        // "promotionType" marks the source for handleTargetScreen.
                        if(message.getRedirect() != null) {
                            FA.log("klik_na_bottom_promotion", new Bundle());
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            if(message.getRedirect() != null && message.getRedirect().getAdditionalProperties() != null) {
                                for (Map.Entry<String, Object> entry : message.getRedirect().getAdditionalProperties().entrySet()) {
                                    if (entry.getValue() instanceof HashMap) {
                                        bundle.putSerializable(entry.getKey(), (HashMap<String, String>) entry.getValue());
                                    } else {
                                        bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                                    }
                                }
                            }
                            bundle.putString("promotionType", "bottom_promotion");
                            intent.putExtras(bundle);
                            ((NavigationDrawerActivity)v.getContext()).handleTargetScreen(intent);
                            // A "webView" screen with a "url" entry additionally forwards that URL
                            // through PA.forwardToWebView after handleTargetScreen has run.
                            if(message.getRedirect().getAdditionalProperties().containsKey("screen")) {
                                switch (((String) message.getRedirect().getAdditionalProperties().get("screen"))) {
                                    case "webView":
                                        if(message.getRedirect().getAdditionalProperties().containsKey("url")) {
                                            PA.forwardToWebView(String.valueOf(message.getRedirect().getAdditionalProperties().get("url")), (Activity) v.getContext());
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    private void setGradientColorToTheView(View view, String color1, String color2) {
        // The colors arrive as hex digits without the leading '#', which is added here; for
        // example "FF0000" becomes "#FF0000". The result is a left-to-right gradient with square
        // corners.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#"+color1), Color.parseColor("#"+color2)});
        gd.setCornerRadius(0f);
        view.setBackgroundDrawable(gd);
    }

    /**
     * sets adapter on 'gvRecyclerViewHome'
     */
    private void setAdapter(ArrayList<Object> list) {
        // A new layout manager and adapter are built on each call. The grid has two columns, and
        // Message, BannerItem and TopOfferResponse rows span both while ads take one.
        adsGridLayoutManager = new MyGridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        adsGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(mRecyclerAdapter != null && mRecyclerAdapter.getItems() != null && !mRecyclerAdapter.getItems().isEmpty()){
                    if((mRecyclerAdapter.getItems().get(position) instanceof Message ||
                            mRecyclerAdapter.getItems().get(position) instanceof BannerItem) ||
                            mRecyclerAdapter.getItems().get(position) instanceof TopOfferResponse) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        gvRecyclerViewHome.setLayoutManager(adsGridLayoutManager);
        // A tapped ad stores its id in the inherited adId field before loadAd reads it.
        mRecyclerAdapter = new RandomAdsGridViewRecyclerAdapter(this, list, currentCatId, new RandomAdsGridViewRecyclerAdapter.IOnClickListener() {
            @Override
            public void onClick(Classified data) {
                showDialog(0);
                adId = data.getAdID();
                loadAd();
            }
        });
        // Each ad cell is half of PA.WIDTH wide and 20% of PA.HEIGHT high; for example, 1080x1920
        // gives 540x384.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(PA.WIDTH / 2f), (int)(PA.HEIGHT * 0.2));
        mRecyclerAdapter.setParams(params);
        gvRecyclerViewHome.setAdapter(mRecyclerAdapter);
        gvRecyclerViewHome.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the strip re-expands unless the user collapsed it.
                // Collapsing by scroll never sets the user flag, so the strip comes back at rest.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isUserHideDealers()) {
                    showBusinessDealerList();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The strip collapses as soon as the first item is no longer fully visible.
                if(adsGridLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    hideBusinessDealerList();
                }
            }
        });
    }

    private void showBusinessDealerList() {
        // The arrow icon and the list visibility change together so the arrow always matches the
        // strip.
        openCloseBtn.setImageResource(R.drawable.expander_open_holo_light);
        businessDealerList.setVisibility(View.VISIBLE);
    }

    private void hideBusinessDealerList() {
        openCloseBtn.setImageResource(R.drawable.expander_close_holo_light);
        businessDealerList.setVisibility(View.GONE);
    }

    /**
     * Ensures a BannerItem at index 0, replacing a leading Message; for example, [Message, ad1]
     * becomes [Banner, ad1]. The adapter is then rebuilt on the UI thread. An empty or unset list
     * is left untouched.
     */
    private void setBannerOnList() {
        if(objectArrayList != null && !objectArrayList.isEmpty()) {
            // Preparing banner if notification promotion is null;
            if(objectArrayList.get(0) instanceof Message) {
                objectArrayList.remove(0);
            }
            if(!(objectArrayList.get(0) instanceof BannerItem)) {
                objectArrayList.add(0, new BannerItem());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setAdapter(objectArrayList);
                    mRecyclerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be a Number giving a valid index into randomAds.
        int position = ((Number) v.getTag()).intValue();
        adId = randomAds.get(position).getAdID();
        loadAd();
    }

    /**
     * load ad detail
     */
    private void loadAd() {
        if (Util.isConnected()) {
            new GetAdDetailedService() {
                @Override
                public void onGetDetailedServiceResponse(String response) {
                    Intent intent = new Intent(HomeRedesignedActivity.this, UniversalAdDetailActivity.class);
                    intent.putExtra("ad_id", adId);
                    intent.putExtra("response", response);
                    // When the activity is already finishing, the dialog stays and no detail
                    // screen or event is started.
                    if (!HomeRedesignedActivity.this.isFinishing()) {
                        removeDialog(0);
                        startActivityForResult(intent, 100);
                        Bundle bundle = new Bundle();
                        bundle.putString("click", "klik na oglas");
                        bundle.putString("category", currentCatId + "");
                        bundle.putString("categoryName", CategoryUtil.getCategoryNameByCategoryId(currentCatId, currentCatId));
                        FA.log("homepage", bundle);
                    }
                }

                @Override
                public void onGetDetailedServiceError(String message) {
                    removeDialog(0);
                    createErrorDialog();
                }
            }.getAdDetailed(Integer.valueOf(adId), this);
        } else {
            removeDialog(0);
            showDialog(3);
        }
    }

    /**
     * Shows dialog 0 after 100 ms. It then polls every 100 ms until
     * AddNewAdImagesActivity.instance reports isDestroyed, and then opens a new
     * AddNewAdImagesActivity with the broadcast's extras.
     */
    private final BroadcastReceiver mPostAdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle categoryBundle = intent.getExtras();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showDialog(0);
                }
            }, 100);

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AddNewAdImagesActivity.instance.isDestroyed) {
                        removeDialog(0);
                        goToActivity(AddNewAdImagesActivity.class, categoryBundle, false, null);
                    } else {
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before the parent tears down, matching the registration in
        // onActivityCreated.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPostAdReceiver);
        super.onDestroy();
    }

    @Override
    protected void customizeActionBar(ActionBar bar) {
        bar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);
        bar.setCustomView(v, new ActionBar.LayoutParams(Gravity.CENTER));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
