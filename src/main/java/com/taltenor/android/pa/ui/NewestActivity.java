/*
 * Shows one category's classifieds from the last 24 hours, 25 per page, inside the
 * navigation-drawer screen. onActivityCreated first calls handleResponse, which wires the list,
 * the adapter and the footer buttons. It then calls loadListElements, which requests the current
 * category and page from GetAdsService; the callback refills CustomAdapter, updates the paging
 * footer and shows the list. Tapping a row or its inner ad block stores adId and runs loadAd,
 * which fetches the ad's details and opens the detail screen. catId, mPageNumber and
 * mStartElementNumber are shared by every load path and are changed together.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetAdsService;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivityWithAds;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class NewestActivity extends NavigationDrawerActivityWithAds {

    /**
     * Key under which the chosen category id is read from the PA_PREFERENCES store when the screen
     * is created.
     */
    private static final String KEY_CATID = "catID";
    /**
     * Name of the private SharedPreferences file read in onActivityCreated. It is public, static
     * and not final, so any class can reassign it.
     */
    public static String PA_PREFERENCES = "appPreferences";
    int wvwidth, wvheight;
    public static final String LIST = "LIST";
    //SharedPreferences
    private static final int VALUE_DEFAULT_CATID = 26;
    // Number of elements shown on one page
    private static final int PAGE_ELEMENTS = 25;
    // Current page number
    private int mPageNumber = 1;
    /**
     * One-based index of the first row on the current page, kept in step with mPageNumber: start =
     * (page - 1) * 25 + 1, so page 3 starts at 51. The paging buttons move both values, and every
     * category change resets both to 1.
     */
    private int mStartElementNumber = 1;
    /**
     * Id of the classified whose details are requested. Both click paths write it just before
     * calling loadAd, and loadAd reads it for the detail request and for the intent extra built in
     * its callback.
     */
    private int adId;
    private ListAdapter adapter;
    private boolean shouldFinishActivityOnError = true;
    /**
     * Last orientation seen by onConfigurationChanged. It starts as undefined, so the first real
     * orientation always differs and is recorded.
     */
    private int oldConfigOrientation = Configuration.ORIENTATION_UNDEFINED;
    private ListView mListView;
    /**
     * Created once in handleResponse. Each later page load clears and refills this same adapter,
     * so the list view keeps one adapter for the activity's lifetime.
     */
    private CustomAdapter mCustomAdapter;
    boolean first = true;
    /**
     * Latest result of the listing request. onItemClick indexes its classifieds by list position,
     * which matches the adapter because the adapter is refilled from this list in the same order.
     */
    private AdUser adNewest;
    /**
     * Category sent with each request. It starts at the default, is overwritten from preferences
     * at creation, and is later replaced by onCategoryChanged, or by onResume when the stored
     * current category differs.
     */
    private int catId = VALUE_DEFAULT_CATID;
    /**
     * Set to true by the scroll listener when every row fits on one screen. Reset to false
     * whenever a paging button tears down the ad views.
     */
    boolean canRemoveAd = false;
    boolean isListScrollable = false;
    private Button mPreviousButton;
    private Button mNextButton;
    private TextView mPageTextView;
    private TextView adNoticeTv;
    /**
     * Footer row inflated once and added below the list. Item clicks compare the clicked view with
     * it, so the footer is never handled as a classified.
     */
    private View footerView;
    private Timer myTimer;
    private AdManagerAdView publisherAdView;
    private AdManagerAdView searchAdManagerAdView;
    private LayoutInflater mLayoutInflater;
    private Tracker mGaTracker;

    /**
     * SystemClock.elapsedRealtime values of each button's last accepted click, used to drop rapid
     * repeat taps. They start at zero, so a first click is accepted unless the device booted
     * within the one or three second window.
     */
    private long mPreviousLastClickTime = 0;
    private long mNextLastClickTime = 0;
    private long mSearchLastClickTime = 0;
    private long mSavedAdsLastClickTime = 0;
    private long mMenuButtonLastClickTime = 0;

    /**
     * Shared click handler for the inner ad block of every row. It reads the row's Classified back
     * from the view tag that ViewHolder.setData stores, so one listener instance serves all rows.
     */
    View.OnClickListener onOneAdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Classified classified = (Classified) v.getTag();
            adId = classified.getAdID();
            loadAd();
        }
    };

    /**
     * Screen setup. On devices that are not ten-inch tablets the orientation is locked to
     * portrait. The stored category is read, handleResponse wires the list and buttons, and the
     * first page is requested. handleResponse must run before loadListElements, because the load
     * callback uses the adapter, list and footer views it creates.
     */
    @Override
    protected void onActivityCreated() {
        if (!Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A new Handler bound to the thread running this method, the main thread for activity
        // callbacks. The paging buttons call removeCallbacks on it.
        handler = new Handler();


        if (!Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The display width and height are captured once, at creation.
        final WindowManager w = getWindowManager();
        final Display d = w.getDefaultDisplay();
        wvwidth = d.getWidth();
        wvheight = d.getHeight();
        this.mListRelativeLayout = (RelativeLayout) this.findViewById(R.id.relativeNewest);
        SharedPreferences settings = getSharedPreferences(PA_PREFERENCES, Context.MODE_PRIVATE);
        // A category saved under catID overrides the default of 26; when the key is missing, the
        // default is used.
        catId = settings.getInt(KEY_CATID, VALUE_DEFAULT_CATID);
        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        handleResponse();
        loadListElements();
        // When the activity is started with the goToSaveAdsActivity extra, the saved ads screen
        // opens on top of it right after the first load starts, so pressing back from there
        // returns here.
        if (getIntent().hasExtra("goToSaveAdsActivity")) {
            Intent i = new Intent(this, SavedAdsActivity.class);
            startActivity(i);
        }
    }

    /**
     * Builds the empty adapter and list, attaches the footer and the click and scroll listeners,
     * then wires the four footer buttons. The list starts invisible and only a successful load
     * shows it. Any exception in the list part is printed and swallowed, so the buttons below are
     * still wired.
     */
    private final void handleResponse() {

        try {
            // Empty placeholder result, so the adapter and item clicks have a list to use before
            // the first response arrives.
            adNewest = new AdUser();
            adNewest.setClassifieds(new ArrayList<Classified>());
            mCustomAdapter = new CustomAdapter(this, R.layout.list_row_search_resault, R.id.list_title_search, adNewest.getClassifieds());
            // With notify-on-change on, each add to or clear of the adapter also refreshes the
            // list.
            mCustomAdapter.setNotifyOnChange(true);

            mListView = (ListView) this.findViewById(R.id.srch_res_list);
            footerView = mLayoutInflater.inflate(R.layout.list_footer, null);
            // The footer is added before setAdapter, which older Android versions require.
            // ListView then places the footer at the position just after the last classified.
            mListView.addFooterView(footerView);
            mListView.setFooterDividersEnabled(false);
            mListView.setDivider(null);
            mListView.setDividerHeight(0);
            mListView.setAdapter(mCustomAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Positions cover the classifieds first and the footer last. For a page of 25,
                    // positions 0 to 24 are rows and 25 is the footer, so excluding the footer
                    // view keeps the position inside the classifieds list.
                    if (arg1 != footerView) {
                        if (adNewest.getClassifieds().get(position) != null) {
                            adId = adNewest.getClassifieds().get(position).getAdID();
                            loadAd();
                        }
                    }
                }
            });
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                // ukoliko je manje elemenata u listi nego sto moze stati na jedan ekran
                boolean notScroll = false;
                boolean lastElementVisible = false;

                // Records whether the list fits on one screen and whether its end is visible. When
                // the bottom is reached, it sets scrollIsOnBottom and calls the inherited
                // dismissBanner. ListView also calls this on layout changes, not only on user
                // drags, so isListScrollable becomes true as soon as the list is laid out.
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    isListScrollable = true;

                    //ako je manje elemenata u listi nego sto moze stati na jedan ekran
                    if (totalItemCount <= visibleItemCount && totalItemCount > 1) {
                        notScroll = true;
                    } else {
                        notScroll = false;
                    }

                    // The counts include the footer. With 26 items, first visible item 18 and 8
                    // visible, the sum is 26, so the footer is on screen.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        lastElementVisible = true;
                    } else {
                        lastElementVisible = false;
                    }

                    if (notScroll) {
                        canRemoveAd = true;
                    }

                    // This holds once the last screenful is in view: with 26 items and 8 visible,
                    // from first index 18 on. With only the footer (total 1, visible 1) it holds
                    // at index 0 too, so an empty page also counts as being at the bottom.
                    if (firstVisibleItem >= (totalItemCount - visibleItemCount)) {
                        Log.i("PETAR_BANNER", "onScroll dismissBanner");
                        scrollIsOnBottom = true;
                        dismissBanner();
                    } else {
                        scrollIsOnBottom = false;
                    }
                }

                // Idle redraws every visible row. A touch scroll falls through to the fling case,
                // so both run the same bottom check. That check fires only when the list does not
                // fit on one screen and its last element was visible at the latest onScroll.
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    switch (scrollState) {

                        case SCROLL_STATE_IDLE:
                            mListView.invalidateViews();
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:

                        case SCROLL_STATE_FLING:

                            if (!notScroll && lastElementVisible) {
                                Log.i("PETAR_BANNER", "onScrollStateChanged dismissBanner");
                                scrollIsOnBottom = true;
                                dismissBanner();
                            } else {
                                scrollIsOnBottom = false;
                            }
                            break;
                    }
                }
            });

            // Stays hidden until the success callback in loadListElements makes it visible, so the
            // empty placeholder list is never shown.
            mListView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.mPreviousButton = (Button) findViewById(R.id.pag_footer_previous_btn);
        if (mPreviousButton != null) {
            this.mPreviousButton.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is dropped only when it comes within one second of this button's last
                    // accepted tap, and that tap was itself within one second of the last Next
                    // tap. Example: Next at 10.0 s, Previous at 10.5 s, Previous again at 11.0 s
                    // gives 0.5 < 1 and 0.5 < 1, so the second Previous is dropped. If Next had
                    // last been tapped at 2.0 s, the second Previous would go through.
                    if (SystemClock.elapsedRealtime() - mPreviousLastClickTime < 1000 && Math.abs(mPreviousLastClickTime - mNextLastClickTime) < 1000) {
                        return;
                    }
                    mPreviousLastClickTime = SystemClock.elapsedRealtime();
                    // Page and start index move back one page together, for example from page 3,
                    // start 51 to page 2, start 26. setPaging hides this button on page 1, so the
                    // page cannot drop below 1.
                    mPageNumber--;
                    mStartElementNumber -= PAGE_ELEMENTS;
                    handler.removeCallbacks(null);

                    // Both ad views are detached and destroyed before the new page is requested.
                    // canRemoveAd is cleared so the scroll listener decides it again for the new
                    // page.
                    if (publisherAdView != null) {
                        mListView.removeFooterView(adNoticeTv);
                        mListView.removeFooterView(publisherAdView);
                        publisherAdView.destroy();
                        canRemoveAd = false;
                    }

                    if (searchAdManagerAdView != null) {
                        searchAdManagerAdView.destroy();
                        searchAdManagerAdView = null;
                        canRemoveAd = false;
                    }
                    loadListElements();
                }
            });
        }

        this.mPageTextView = (TextView) findViewById(R.id.pag_footer_page_info_txt);

        this.mNextButton = (Button) findViewById(R.id.pag_footer_next_btn);
        if (mNextButton != null) {
            this.mNextButton.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as Previous with the roles swapped. A tap is dropped when it is
                    // within one second of this button's last accepted tap and that tap was within
                    // one second of the last Previous tap.
                    if (SystemClock.elapsedRealtime() - mNextLastClickTime < 1000 && Math.abs(mNextLastClickTime - mPreviousLastClickTime) < 1000) {
                        return;
                    }
                    mNextLastClickTime = SystemClock.elapsedRealtime();
                    // Advances one page, for example from page 1, start 1 to page 2, start 26.
                    // setPaging hides this button once page * 25 reaches the total, so no page
                    // past the end is requested.
                    mStartElementNumber += PAGE_ELEMENTS;
                    mPageNumber++;
                    handler.removeCallbacks(null);
                    if (publisherAdView != null) {
                        mListView.removeFooterView(adNoticeTv);
                        mListView.removeFooterView(publisherAdView);
                        publisherAdView.destroy();
                        canRemoveAd = false;
                    }
                    if (searchAdManagerAdView != null) {
                        searchAdManagerAdView.destroy();
                        searchAdManagerAdView = null;
                        canRemoveAd = false;
                    }
                    loadListElements();
                }
            });
        }

        Button mSearchBtn = (Button) findViewById(R.id.srch_save_search_btn);
        if (mSearchBtn != null) {
            // The shared footer layout's buttons get their icon and label here. This id becomes
            // the search button.
            mSearchBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mnu_search_24h, 0, 0);
            mSearchBtn.setText(R.string.search_newest);
            mSearchBtn.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A three second window drops repeat taps. The SEARCH_ONLY_NEWEST extra is
                    // passed as true for the search screen to read, and managed dialog 0 is
                    // removed before leaving.
                    if (SystemClock.elapsedRealtime() - mSearchLastClickTime < 3000) {
                        return;
                    }
                    mSearchLastClickTime = SystemClock.elapsedRealtime();

                    Intent intent = new Intent(NewestActivity.this, UniversalSearchActivity.class);
                    removeDialog(0);
                    intent.putExtra("SEARCH_ONLY_NEWEST", true);
                    startActivity(intent);
                }
            });
        }

        Button mSavedAdsBtn = (Button) findViewById(R.id.srch_delete_search_btn);
        // The button with the delete-search id is reused as the saved ads button.
        mSavedAdsBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mnu_favorite, 0, 0);
        mSavedAdsBtn.setText(R.string.saved_icon);
        if (mSavedAdsBtn != null) {
            mSavedAdsBtn.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mSavedAdsLastClickTime < 3000) {
                        return;
                    }
                    mSavedAdsLastClickTime = SystemClock.elapsedRealtime();
                    Intent intent;
                    // Users who are not logged in go to the login screen with a
                    // goToSaveAdsActivity extra; logged-in users go straight to the saved ads
                    // screen.
                    if (!Preferences.getIsLoggedIn()) {
                        intent = new Intent(NewestActivity.this, LoginActivity.class);
                        intent.putExtra("goToSaveAdsActivity", "poslednja24h");
                    } else {
                        intent = new Intent(NewestActivity.this, SavedAdsActivity.class);
                    }
                    startActivity(intent);

                }
            });
        }

        Button mHomeBtn = (Button) findViewById(R.id.srch_saved_ads_btn);
        // The button with the saved-ads id is reused as the home button.
        mHomeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mnu_home, 0, 0);
        mHomeBtn.setText(R.string.home);
        if (mHomeBtn != null) {
            mHomeBtn.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mMenuButtonLastClickTime < 3000) {
                        return;
                    }
                    mMenuButtonLastClickTime = SystemClock.elapsedRealtime();


                    Intent intent = new Intent(NewestActivity.this, HomeRedesignedActivity.class);
                    // CLEAR_TOP brings an existing home screen instance in this task forward and
                    // finishes the activities above it, including this one, instead of stacking a
                    // new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Tells the base activity which layout to inflate. list_and_footer holds the list, the paging
     * footer and the footer buttons that handleResponse looks up.
     */
    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.list_and_footer;
    }

    /**
     * A new category restarts at page 1 with start index 1, so the footer never shows a range left
     * over from the previous category.
     */
    @Override
    protected void onCategoryChanged(int categoryId) {
        super.onCategoryChanged(categoryId);

        this.catId = categoryId;
        mPageNumber = 1;
        mStartElementNumber = 1;
        loadListElements();
    }

    /**
     * Only records the new orientation; no reload or relayout happens here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation != oldConfigOrientation) {
            oldConfigOrientation = newConfig.orientation;
        }
    }

    /**
     * Sends one screen-view hit on each start, named by the category's name plus a fixed suffix,
     * so analytics separate this screen by category. The tracker is null-checked because it is
     * private and assigned only in onActivityCreated.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (mGaTracker != null) {
            String categoryStr = Util.getCategoryNameByCatId(catId);
            mGaTracker.setScreenName(categoryStr + "-NajnovijiOglasiEkran");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Compares catId with the current category stored by CategoryUtil. If they differ, the list
     * resets to page 1 and reloads; if they are equal, the user stays on the page they were
     * viewing. The options menu is rebuilt on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // da bi se promenili oglasi na detaljnom ekranu kada se promeni kategorija na glavnom ekranu
        if (CategoryUtil.getCurrentCatFromPrefs() != catId) {
            catId = CategoryUtil.getCurrentCatFromPrefs();
            mPageNumber = 1;
            mStartElementNumber = 1;
            loadListElements();
        }

        supportInvalidateOptionsMenu();
    }

    /**
     * Destroys both ad views before super.onDestroy, while the activity is still alive.
     */
    @Override
    public void onDestroy() {
        if (publisherAdView != null) {
            publisherAdView.destroy();
        }
        if (searchAdManagerAdView != null) {
            searchAdManagerAdView.destroy();
            searchAdManagerAdView = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the details of the ad in adId and opens the detail screen with the raw response.
     * Dialog 0 covers the request. When the device is offline, dialog 0 is swapped for dialog 3
     * and no request is made.
     */
    private void loadAd() {
        showDialog(0);
        // Checking if the device is online
        if (Util.isConnected()) {
            new GetAdDetailedService() {

                @Override
                public void onGetDetailedServiceResponse(String response) {
                    Intent intent = new Intent(NewestActivity.this, UniversalAdDetailActivity.class);

                    intent.putExtra("ad_id", adId);
                    intent.putExtra("response", response);
                    // If the activity is finishing when the response arrives, neither the dialog
                    // removal nor the navigation happens.
                    if (!isFinishing()) {
                        removeDialog(0);
                        startActivity(intent);
                    }

                }

                // On failure, dialog 0 is removed and the inherited createErrorDialog is called.
                @Override
                public void onGetDetailedServiceError(String mess) {
                    removeDialog(0);
                    createErrorDialog();
                }
            }.getAdDetailed(adId, this);
        } else {
            removeDialog(0);
            showDialog(3);
        }
    }

    /**
     * Requests the current page for catId and fills the list. Dialog 0 covers the request and is
     * removed on every outcome: rows, empty or null result, service error, and offline, where
     * dialog 3 is shown instead.
     */
    private void loadListElements() {
        showDialog(0);
        if (myTimer != null) {
            myTimer.cancel();
        }
        if (Util.isConnected()) {
            
            HashMap<String, Object> searchParams = new HashMap<String, Object>();
            // A category of 0 is replaced by VALUE_DEFAULT_CATID, and the field keeps the
            // replacement.
            if (catId == 0) {
                catId = VALUE_DEFAULT_CATID;
            }

            // All values are sent as strings. For category 26 on page 2 the map holds category=26,
            // page=2 and last24h=1.
            searchParams.put("category", String.valueOf(catId));
            searchParams.put("page", String.valueOf(mPageNumber));
            searchParams.put("last24h", String.valueOf(1));

            new GetAdsService() {

                // adNewest is replaced first, so an empty or null result also overwrites the
                // previous page's data.
                @Override
                public void onGetAdsServiceResponse(AdUser adUser) {
                    adNewest = adUser;
                    if (adNewest != null) {
                        // Only a positive total counts as results. A null or zero total is handled
                        // like a null response: the paging footer is cleared and the empty dialog
                        // is shown.
                        if (adNewest.getTotalResults() != null && adNewest.getTotalResults() > 0) {

                            // The adapter is cleared and refilled in place rather than replaced.
                            // Its backing list is the placeholder list from handleResponse,
                            // separate from adNewest's list; positions still match because the
                            // items are copied in order.
                            mCustomAdapter.clear();
                            getSharedPreferences(NewestActivity.PA_PREFERENCES, MODE_PRIVATE);

                            for (Classified classified : adNewest.getClassifieds()) {
                                mCustomAdapter.add(classified);
                            }

                            mCustomAdapter.notifyDataSetChanged();

                            setPaging();

                            if (!mListView.isShown()) {
                                mListView.setVisibility(View.VISIBLE);
                            }
                            removeDialog(0);
                            // Banner state is reset for the new page: the banner is dismissed,
                            // scrollIsOnBottom is cleared, setBanner is called, and the list
                            // scrolls back to its first row.
                            dismissBanner();
                            setPaging();
                            scrollIsOnBottom = false;
                            setBanner();
                            mListView.setSelection(0);

                        } else {
                            clearPaging();
                            removeDialog(0);
                            createListEmptyDialog();
                        }
                    } else {
                        clearPaging();
                        removeDialog(0);
                        createListEmptyDialog();
                    }
                }

                // A service error leaves the previous rows and adNewest in place but hides the
                // paging controls. It reports through a toast instead of the empty dialog.
                @Override
                public void onGetAdsServiceError(String error) {
                    clearPaging();
                    removeDialog(0);
                    PAToastShowUtility.showToast(NewestActivity.this, getResources().getString(R.string.ws_exc));
                }
            }.getAds(this, searchParams, "");

        } else {
            removeDialog(0);
            showDialog(3);
        }
    }

    /**
     * Tells the user there is nothing to list. Pressing OK cancels the dialog and finishes the
     * activity. Dismissing the dialog any other way leaves the activity open, since only the
     * button calls finish.
     */
    private void createListEmptyDialog() {
        AlertDialog.Builder listEmptyDialog = new AlertDialog.Builder(this).setTitle(R.string.sr_empty_title)
                .setMessage(R.string.no_ads_in_last_24h).setPositiveButton(R.string.ok_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int whichButton) {
                                dialog.cancel();
                                finish();
                            }
                        });
        listEmptyDialog.show();

    }

    /**
     * Hides both paging buttons and blanks the page text. Every load that ends without rows calls
     * it, so no stale range stays on screen.
     */
    private void clearPaging() {

        this.mPageTextView.setText("");
        this.mPreviousButton.setVisibility(View.INVISIBLE);
        this.mNextButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the visible range and toggles the buttons from mPageNumber, mStartElementNumber and
     * the total. With 60 results, page 1 shows the range 1 to 25 of 60 with only Next. On page 3,
     * 75 >= 60, so it shows 51 to 60 of 60 with only Previous. It needs a non-null total, which
     * the success path checks before calling it.
     */
    private void setPaging() {
        removeDialog(0);
        if (adNewest.getTotalResults() > 0) {
            if (mPageNumber * PAGE_ELEMENTS < adNewest.getTotalResults()) {
                this.mPageTextView.setText(mStartElementNumber + " - "
                        + ((this.mPageNumber) * PAGE_ELEMENTS) + " od "
                        + adNewest.getTotalResults());
            } else {
                this.mPageTextView.setText(mStartElementNumber + "-" + adNewest.getTotalResults()
                        + " od " + adNewest.getTotalResults());

            }

            if (this.mPageNumber == 1) {
                this.mPreviousButton.setVisibility(View.INVISIBLE);
            } else {
                this.mPreviousButton.setVisibility(View.VISIBLE);
            }

            if ((this.mPageNumber) * PAGE_ELEMENTS >= adNewest.getTotalResults()) {
                this.mNextButton.setVisibility(View.INVISIBLE);
            } else {
                this.mNextButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.mPageTextView.setText("");
        }
    }

    /**
     * Shortens text longer than 20 characters to its first 20 plus an ellipsis. A 26-letter title
     * keeps 20 letters and gains the ellipsis, 21 characters in all. Null and shorter strings are
     * returned unchanged.
     */
    public static String formatTitleText(String text) {
        String title = text;
        if (title != null && !title.equalsIgnoreCase("") && title.length() > 20) {
            title = (String) title.subSequence(0, 20) + "…";
        }
        return title;
    }

    /**
     * Replaces the action bar title with a custom centred view. Its logo image is hidden and its
     * text is entry index 4 of the drawer menu string array.
     */
    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        // Inflate your custom layout
        final View actionBarLayout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.window_title_bar, null);

        ImageView logoAdImg = (ImageView) actionBarLayout.findViewById(R.id.logoad_img);
        logoAdImg.setVisibility(View.GONE);

        TextView windowTitle = (TextView) actionBarLayout.findViewById(R.id.windowTitle);
        String[] menu = this.getResources().getStringArray(R.array.menu_drawer_text_items);
        windowTitle.setText(menu[4]);
        // Apply the custom view
        actionBar.setCustomView(actionBarLayout,
                new ActionBar.LayoutParams(Gravity.CENTER));
    }


    /**
     * Array adapter whose rows are inflated from list_row_search_resault and bound by
     * ViewHolder.setData. Rows are recycled, so setData sets views in both the present and absent
     * cases to clear a previous item's state.
     */
    private class CustomAdapter extends ArrayAdapter<Classified> {
        private List<Classified> mList;
        private LayoutInflater mLayoutInflater;
        ViewGroup.LayoutParams oneAdParams = null;
        LinearLayout.LayoutParams deleteButtonParams = null;
        /**
         * One LayoutParams instance with width PA.WIDTH, shared by every row's item holder.
         */
        LinearLayout.LayoutParams viewHolderParams = new LinearLayout.LayoutParams((int) PA.WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        int screenWidth;

        /**
         * Keeps a reference to the list it is given, the same list ArrayAdapter stores, so refill
         * can replace the rows in place.
         */
        public CustomAdapter(Context context, int resource, int textViewResourceId, List<Classified> objects) {
            super(context, resource, textViewResourceId, objects);
            mList = objects;
            mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            screenWidth = getResources().getDisplayMetrics().widthPixels;

        }

        /**
         * Replaces the backing list's contents and redraws. If the backing list is null, it does
         * nothing.
         */
        public void refill(List<Classified> adSearchResults) {
            if (mList != null) {
                mList.clear();
                mList.addAll(adSearchResults);
                notifyDataSetChanged();
            }
        }

        /**
         * Inflates a row only when no recycled view is given. Every call rebinds through the
         * holder stored in the view tag, so a recycled row shows the item at its new position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;

            if (convertView == null) {
                view = mLayoutInflater.inflate(R.layout.list_row_search_resault, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
            }
            holder = (ViewHolder) view.getTag();
            holder.setData(position, getItem(position));

            return view;
        }

        /**
         * Caches one row's views and binds a Classified to them. The weight and alreadyChanged
         * fields remember layout changes made to this row, because the row is reused for other
         * items.
         */
        public class ViewHolder {
            private View mRow;
            private TextView listTitleSearch;
            private TextView listDetailSearch;
            private ImageView listImageSearch;
            private LinearLayout header;
            private LinearLayout rowLL;
            private HorizontalScrollView rowHsv;
            private TextView perPartTxt;
            private TextView perSetTxt;
            private TextView currentPriceTxt;
            private TextView discountedFromTxt;
            private LinearLayout oneAd;
            LinearLayout.LayoutParams oneAdParams;
            LinearLayout.LayoutParams deleteButtonParams = null;

            private LinearLayout firstSecondCont;

            private LinearLayout firstColumnContainer;

            private LinearLayout secondColumnContainer;

            private View itemHolder;
            private TextView locationTxt;
            int screenWidth;
            boolean alreadyChanged = false;
            private View delimiterLine;
            /**
             * Weight of the price container, recorded the first time the container is hidden. Zero
             * means it has not been hidden in this row, and the show branch then does nothing.
             */
            float weight;

            /**
             * Looks up the row's views, gives the item holder the shared full-width params unless
             * it already has them, and records the screen width.
             */
            public ViewHolder(View row) {
                mRow = row;

                findViews(mRow);

                if (itemHolder != null && itemHolder.getLayoutParams() != viewHolderParams) {
                    itemHolder.setLayoutParams(viewHolderParams);
                }
                screenWidth = getResources().getDisplayMetrics().widthPixels;
            }

            private void findViews(View v) {
                mRow = v;
                itemHolder = v.findViewById(R.id.itemHolder);
                rowHsv = (HorizontalScrollView) v.findViewById(R.id.rowHsv);
                rowLL = (LinearLayout) v.findViewById(R.id.rowLL);
                header = (LinearLayout) v.findViewById(R.id.header);
                listTitleSearch = (TextView) v.findViewById(R.id.list_title_search);
                listDetailSearch = (TextView) v.findViewById(R.id.list_detail_search);
                perPartTxt = (TextView) v.findViewById(R.id.perPartTxt);
                perSetTxt = (TextView) v.findViewById(R.id.perSetTxt);
                currentPriceTxt = (TextView) v.findViewById(R.id.currentPriceTxt);
                discountedFromTxt = (TextView) v.findViewById(R.id.discountedFromTxt);
                oneAd = (LinearLayout) v.findViewById(R.id.oneAd);
                listImageSearch = (ImageView) v.findViewById(R.id.list_image_search);
                firstSecondCont = (LinearLayout) v.findViewById(R.id.firstSecondCont);
                firstColumnContainer = (LinearLayout) v.findViewById(R.id.firstColumnContainer);
                secondColumnContainer = (LinearLayout) v.findViewById(R.id.secondColumnContainer);
                locationTxt = (TextView) v.findViewById(R.id.locationTxt);
                delimiterLine = v.findViewById(R.id.delimiter_line);


            }

            /**
             * Binds one classified to the row. A null item is skipped entirely, leaving the
             * recycled row as it was. The steps run in a fixed order, and later price steps
             * overwrite text, visibility and colours set by earlier ones.
             */
            public void setData(int position, Classified classified) {

                if (classified != null) {
                    if (oneAd != null) {
                        // The ad block's own params are cached and set to the screen width when
                        // they differ from the cache, then applied again on each bind.
                        if (oneAd.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            if (oneAd.getLayoutParams() != oneAdParams) {
                                oneAdParams = (LinearLayout.LayoutParams) oneAd.getLayoutParams();
                                oneAdParams.width = screenWidth;
                            }
                        }
                        if (oneAd != null && oneAdParams != null) {
                            oneAd.setLayoutParams(oneAdParams);
                        }
                        oneAd.setTag(classified);
                        oneAd.setOnClickListener(onOneAdClickListener);
                    }

                    // SET PRICE
                    if (classified.getPricePerPiece() != null || classified.getPricePerSet() != null) {
                        // Price container toggle. Hiding moves the container's weight onto the
                        // title container, and showing moves it back; the 0.6 threshold on the
                        // title weight tells the two states apart. If the title had 0.5 and the
                        // container 0.3, hiding gives title 0.8 and container 0, and showing gives
                        // 0.5 and 0.3 again.
                        if (weight != 0) {
                            RelativeLayout ll = (RelativeLayout) mRow.findViewById(R.id.perContainer);
                            LinearLayout titleCont = (LinearLayout) mRow.findViewById(R.id.titleContainer);
                            if (titleCont != null && ll != null) {

                                float titleWeight = ((LinearLayout.LayoutParams) titleCont.getLayoutParams()).weight;
                                if (titleWeight > 0.6F) {
                                    ll.setVisibility(View.VISIBLE);
                                    ((LinearLayout.LayoutParams) titleCont.getLayoutParams()).weight = ((LinearLayout.LayoutParams) titleCont.getLayoutParams()).weight - weight;
                                    titleCont.invalidate();

                                    ((LinearLayout.LayoutParams) ll.getLayoutParams()).weight = weight;


                                }
                            }
                        }
                    } else {
                        // Hide branch for items with neither per-set nor per-piece price. Once
                        // hiding has pushed the title weight past 0.6, the branch is skipped, so
                        // the same row does not add the weight twice.
                        RelativeLayout perLL = (RelativeLayout) mRow.findViewById(R.id.perContainer);
                        LinearLayout titleCont = (LinearLayout) mRow.findViewById(R.id.titleContainer);
                        if (titleCont != null && perLL != null) {

                            float titleWeight = ((LinearLayout.LayoutParams) titleCont.getLayoutParams()).weight;
                            if (titleWeight < 0.6F) {
                                if (weight == 0)
                                    weight = ((LinearLayout.LayoutParams) perLL.getLayoutParams()).weight;
                                perLL.setVisibility(View.GONE);

                                ((LinearLayout.LayoutParams) titleCont.getLayoutParams()).weight = ((LinearLayout.LayoutParams) titleCont.getLayoutParams()).weight + ((LinearLayout.LayoutParams) perLL.getLayoutParams()).weight;
                                titleCont.invalidate();

                                ((LinearLayout.LayoutParams) perLL.getLayoutParams()).weight = 0;
                            }
                        }
                    }
                    if (listTitleSearch != null) {
                        if (classified.getTitle() != null) {
                            listTitleSearch.setText(Html.fromHtml(classified.getTitle()));
                        } else {
                            listTitleSearch.setText("");
                        }
                    }
                    if (listDetailSearch != null) {
                        if (classified.getSubtitle() != null) {
                            listDetailSearch.setText(Html.fromHtml(classified.getSubtitle()));
                        } else {
                            listDetailSearch.setText("");
                        }
                    }

                    // Both unit labels are hidden first. Each is shown again below only when its
                    // per-set or per-piece price exists.
                    if (perSetTxt != null)
                        perSetTxt.setVisibility(View.GONE);
                    if (perPartTxt != null)
                        perPartTxt.setVisibility(View.GONE);
                    if (discountedFromTxt != null) {
                        // A discounted-from value is shown struck through, with the current price
                        // on a red background. Without one, that view is hidden and the price
                        // background is yellow.
                        if (classified.getDiscountedFrom() != null) {
                            discountedFromTxt.setVisibility(View.VISIBLE);
                            discountedFromTxt.setPaintFlags(discountedFromTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            discountedFromTxt.setText(String.valueOf(classified.getDiscountedFrom()));
                            if (currentPriceTxt != null) {
                                currentPriceTxt.setBackgroundColor(getResources().getColor(R.color.price_red));
                            }
                        } else {
                            discountedFromTxt.setVisibility(View.GONE);
                            if (currentPriceTxt != null) {
                                currentPriceTxt.setBackgroundColor(getResources().getColor(R.color.price_yellow));
                            }
                        }
                    }


                    // Shows the plain price, or empty text when there is none, so a recycled row
                    // never keeps the previous item's price.
                    if (currentPriceTxt != null && classified.getPrice() != null) {

                        currentPriceTxt.setText(String.valueOf(classified.getPrice()));
                    } else if (currentPriceTxt != null) {
                        currentPriceTxt.setText("");
                    }

                    // A per-set price overwrites the current price text and background and shows
                    // the perPartTxt label.
                    if (classified.getPricePerSet() != null) {
                        perPartTxt.setVisibility(View.VISIBLE);
                        perPartTxt.setText("Po setu");
                        if (currentPriceTxt != null) {
                            currentPriceTxt.setVisibility(View.VISIBLE);
                            currentPriceTxt.setBackgroundColor(getResources().getColor(R.color.price_yellow));
                            currentPriceTxt.setText(classified.getPricePerSet());
                        }
                    }
                    // A per-piece price reuses discountedFromTxt: the strikethrough is cleared and
                    // it shows the per-piece value on yellow with the perSetTxt label, replacing
                    // any discount shown above.
                    if (classified.getPricePerPiece() != null) {
                        perSetTxt.setVisibility(View.VISIBLE);
                        perSetTxt.setText(("Komad"));
                        if (discountedFromTxt != null) {
                            discountedFromTxt.setVisibility(View.VISIBLE);
                            discountedFromTxt.setPaintFlags(discountedFromTxt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            discountedFromTxt.setBackgroundColor(getResources().getColor(R.color.price_yellow));
                            discountedFromTxt.setText(classified.getPricePerPiece());
                        }
                    }
                    if (delimiterLine != null) {
                        delimiterLine.setVisibility(View.VISIBLE);
                    }
                    // Each column is emptied before its lines are added, one black TextView per
                    // string; without removeAllViews a recycled row would pile up lines from
                    // earlier items. A null column list only empties its container.
                    if (firstColumnContainer != null && classified.getFirstColumn() != null) {
                        firstColumnContainer.removeAllViews();


                        for (int i = 0; i < classified.getFirstColumn().size(); i++) {
                            TextView text = new TextView(NewestActivity.this);
                            text.setText(classified.getFirstColumn().get(i));
                            text.setTextColor(Color.BLACK);
                            firstColumnContainer.addView(text);

                        }

                    }

                    if (firstColumnContainer != null && classified.getFirstColumn() == null) {
                        firstColumnContainer.removeAllViews();
                    }
                    if (secondColumnContainer != null && classified.getSecondColumn() == null) {
                        secondColumnContainer.removeAllViews();
                    }

                    if (secondColumnContainer != null && classified.getSecondColumn() != null) {
                        secondColumnContainer.removeAllViews();


                        for (int i = 0; i < classified.getSecondColumn().size(); i++) {
                            TextView text = new TextView(NewestActivity.this);
                            text.setText(classified.getSecondColumn().get(i));
                            text.setTextColor(Color.BLACK);
                            secondColumnContainer.addView(text);

                        }

                    }

                    // The city text is set on every bind, but the icon is sized only once per
                    // holder, 200 ms later, after the text has been laid out. For a text 40 px
                    // tall, the icon is 36 by 32 px.
                    if (locationTxt != null && classified.getCity() != null) {
                        locationTxt.setText(classified.getCity());
                        if (!alreadyChanged) {
                            alreadyChanged = true;
                            locationTxt.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ImageView locationIcon = (ImageView) mRow.findViewById(R.id.locationIcon);
                                    if (locationIcon != null) {
                                        LinearLayout.LayoutParams locationIconLayout = new LinearLayout.LayoutParams((int) (locationTxt.getHeight() * 0.9f), (int) (locationTxt.getHeight() * 0.8f));
                                        locationIconLayout.gravity = Gravity.CENTER_VERTICAL;
                                        locationIcon.setLayoutParams(locationIconLayout);
                                    }

                                }
                            }, 200);
                        }
                    } else if (locationTxt != null) {
                        locationTxt.setText("");
                    }

                    // ADD IMAGE
                    String imageURL = "";
                    // Takes the first image, or the second if reading the first throws, and
                    // appends the 800x600 suffix. If both reads throw, for example with a null or
                    // empty image list, the URL stays empty.
                    try {
                        imageURL = classified.getAdImages().get(0) + "-800x600.jpg";
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            imageURL = classified.getAdImages().get(1) + "-800x600.jpg";
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    String smallImageURL;
                    // Replaces Util.oldSize in the URL with Util.bigSize on ten-inch tablets and
                    // large hdpi screens, and with Util.newSize on other devices.
                    if ((Util.isTenInchTablet(NewestActivity.this) || NewestActivity.this.getResources().getBoolean(R.bool.isLargeHdpi)) && imageURL != null) {
                        smallImageURL = imageURL.replace(Util.oldSize, Util.bigSize);
                    } else {
                        smallImageURL = imageURL.replace(Util.oldSize, Util.newSize);
                    }

                    try {
                        // Picasso fits and centre-crops the image into the row and shows a
                        // placeholder while loading. A load failure is recorded as a non-fatal
                        // Crashlytics report whose custom keys come from a PaCrashlyticsException
                        // carrying the URL. An empty URL makes Picasso throw
                        // IllegalArgumentException, and the catch shows the no-photo image
                        // instead.
                        Picasso.get().load(smallImageURL).fit().centerCrop().placeholder(R.drawable.no_photo).into(listImageSearch, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                PaCrashlyticsException exception = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, smallImageURL);
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        listImageSearch.setImageResource(R.drawable.no_photo);
                    }

                    // The top offer block is hidden on every bound row in this list.
                    if (mRow != null) {
                        View topOfferContainer = mRow.findViewById(R.id.topOfferContainer);
                        if (topOfferContainer != null) {
                            topOfferContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Base row holder that keeps the row view and finds child views lazily, caching each on first
     * use so later calls skip findViewById.
     */
    public static class Holder {

        protected View mRow;
        protected TextView title = null;

        /**
         * findViews is empty, so no view is looked up here; the getters find each view on demand.
         */
        Holder(View row) {
            mRow = row;
            findViews(mRow);
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        private void findViews(View v) {
        }

        public TextView getTitle() {
            if (title == null) {
                title = (TextView) mRow.findViewById(R.id.list_title_search);
            }
            return title;
        }

        /**
         * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity.
         * Returns null if the chain ends first or the context is not a wrapper.
         */
        protected Activity getActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        /**
         * LinearLayoutManager whose horizontal scrolling can be switched off and which sizes
         * itself by measuring every item in onMeasure.
         */
        public class CustomLinearLayoutManager extends LinearLayoutManager {

            private boolean isScrollEnabled = true;
            private int[] mMeasuredDimension = new int[2];

            public CustomLinearLayoutManager(Context context) {
                super(context);
            }

            public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
                super(context, orientation, reverseLayout);
            }

            public void setScrollEnabled(boolean flag) {
                this.isScrollEnabled = flag;
            }

            /**
             * Horizontal scrolling needs both the flag and a horizontal orientation from the base
             * class; vertical scrolling is not affected.
             */
            @Override
            public boolean canScrollHorizontally() {
                return isScrollEnabled && super.canScrollHorizontally();
            }

            /**
             * Sums the items along the orientation and takes the cross size from the first item.
             * Three horizontal items 100, 120 and 80 px wide give width 300 and the first item's
             * height. An EXACTLY spec replaces the computed size with the spec size; AT_MOST and
             * UNSPECIFIED keep the sum, even past the limit. With no items the result is 0 by 0
             * unless a spec is EXACTLY.
             */
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                final int widthMode = View.MeasureSpec.getMode(widthSpec);
                final int heightMode = View.MeasureSpec.getMode(heightSpec);
                final int widthSize = View.MeasureSpec.getSize(widthSpec);
                final int heightSize = View.MeasureSpec.getSize(heightSpec);
                int width = 0;
                int height = 0;
                for (int i = 0; i < getItemCount(); i++) {
                    int position = i;
                    if (getOrientation() == HORIZONTAL) {
                        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                        measureScrapChild(recycler, position, childWidthSpec, childHeightSpec, mMeasuredDimension);
                        width = width + mMeasuredDimension[0];
                        if (i == 0) {
                            height = mMeasuredDimension[1];
                        }
                    } else {
                        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                        measureScrapChild(recycler, position, childWidthSpec, childHeightSpec, mMeasuredDimension);

                        height = height + mMeasuredDimension[1];
                        if (i == 0) {
                            width = mMeasuredDimension[0];
                        }
                    }
                }
                switch (widthMode) {
                    case View.MeasureSpec.EXACTLY:
                        width = widthSize;
                    case View.MeasureSpec.AT_MOST:
                    case View.MeasureSpec.UNSPECIFIED:
                }
                switch (heightMode) {
                    case View.MeasureSpec.EXACTLY:
                        height = heightSize;
                    case View.MeasureSpec.AT_MOST:
                    case View.MeasureSpec.UNSPECIFIED:
                }
                setMeasuredDimension(width, height);
            }

            /**
             * Takes the view for a position from the recycler and measures it with the layout
             * manager's padding and the view's own layout params. It stores width and height
             * including margins in measuredDimension, then recycles the view. If anything throws,
             * the array keeps the previous item's values.
             */
            private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                           int heightSpec, int[] measuredDimension) {
                try {
                    View view = recycler.getViewForPosition(position);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Holder for the larger ad row layout. Each getter finds its view on the first call and caches
     * it; it returns null when the row has no such view and then looks again on the next call.
     */
    public static class XLAdViewHolder extends Holder {

        private TextView txtBottomRightBlock;
        private TextView txtBottomLeftBlock;
        private ImageView imgListImageBig;
        private ImageView imgListImageSmallTop;
        private ImageView imgListImageSmallBottom;

        private ImageView imgSmallTopLeft;
        private ImageView imgSmallTopRight;
        private ImageView imgSmallBottomLeft;
        private ImageView imgSmallBottomRight;


        public XLAdViewHolder(View row) {
            super(row);
        }

        public TextView getTxtBottomLeftBlock() {
            if (txtBottomLeftBlock == null) {
                txtBottomLeftBlock = (TextView) mRow.findViewById(R.id.list_detail_left_search);
            }
            return txtBottomLeftBlock;
        }

        public ImageView getBigImage() {
            if (imgListImageBig == null) {
                imgListImageBig = (ImageView) mRow.findViewById(R.id.list_image_search_big);
            }
            return imgListImageBig;
        }

        public ImageView getSmallTopImage() {
            if (imgListImageSmallTop == null) {
                imgListImageSmallTop = (ImageView) mRow.findViewById(R.id.list_image_search_small_top);
            }
            return imgListImageSmallTop;
        }

        public ImageView getSmallBottomImage() {
            if (imgListImageSmallBottom == null) {
                imgListImageSmallBottom = (ImageView) mRow.findViewById(R.id.list_image_search_small_bottom);
            }
            return imgListImageSmallBottom;
        }

        public ImageView getSmallTopLeftImage() {
            if (imgSmallTopLeft == null) {
                imgSmallTopLeft = (ImageView) mRow.findViewById(R.id.xl_ad_small_top_left);
            }
            return imgSmallTopLeft;
        }

        public ImageView getSmallTopRightImage() {
            if (imgSmallTopRight == null) {
                imgSmallTopRight = (ImageView) mRow.findViewById(R.id.xl_ad_small_top_right);
            }
            return imgSmallTopRight;
        }

        public ImageView getSmallBottomLeftImage() {
            if (imgSmallBottomLeft == null) {
                imgSmallBottomLeft = (ImageView) mRow.findViewById(R.id.xl_ad_small_bottom_left);
            }
            return imgSmallBottomLeft;
        }

        public ImageView getSmallBottomRightImage() {
            if (imgSmallBottomRight == null) {
                imgSmallBottomRight = (ImageView) mRow.findViewById(R.id.xl_ad_small_bottom_right);
            }
            return imgSmallBottomRight;
        }
    }
}
