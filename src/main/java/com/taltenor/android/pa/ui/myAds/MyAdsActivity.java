/*
 * Shows the signed-in user's own ads on two swipeable pages, active and inactive, with matching
 * action bar tabs kept in step with the pager. Users whose account mode is the restricted one are
 * sent straight to the bills screen and never get this setup. It also logs analytics, offers a
 * footer button for buying credits and shows an app-rating banner. It may show an ad-position
 * popup, gated by dates stored per auth token. createDeleteSurveyDialog builds the survey form and
 * its spinner listeners write the deleteSurvey* fields, which the send button reads and posts.
 */
package com.taltenor.android.pa.ui.myAds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ReportSubTypeForSpinner;
import com.taltenor.android.pa.rest.model.ReportSubtype;
import com.taltenor.android.pa.rest.model.ReportType;
import com.taltenor.android.pa.rest.model.ReportTypeForSpinner;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.myAds.AdPosition;
import com.taltenor.android.pa.rest.services.GetDeleteSurveyTypesService;
import com.taltenor.android.pa.rest.services.PostDeleteSurveyService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.activities.BillsActivity;
import com.taltenor.android.pa.ui.credits.CreditsActivity;
import com.taltenor.android.pa.ui.dialog.AdPositionDialog;
import com.taltenor.android.pa.ui.myAds.active.MyAdsFragmentActive;
import com.taltenor.android.pa.ui.myAds.inactive.MyAdsFragmentInactive;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.DetectHtml;
import com.taltenor.android.pa.utils.Util;
import com.synevio.android.ui.custom.NothingSelectedSpinnerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Moji oglasi.
 */
public class MyAdsActivity extends NavigationDrawerActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnFocusChangeListener, MyAdsFragment.CreditInfoListener {
    /**
     * Name of the private SharedPreferences file from which onActivityCreated reads the stored
     * category id.
     */
    public static String PA_PREFERENCES = "appPreferences";
    private static final String KEY_CATID = "catID";
    /**
     * Category id used when nothing is stored under KEY_CATID; catId only feeds the analytics
     * labels built by Util.getCategoryNameByCatId.
     */
    private static final int VALUE_DEFAULT_CATID = 26;
    /**
     * Set in onActivityCreated after the restricted-account check, so getInstance returns null
     * until an activity passes that check, and afterwards the most recent one that did.
     */
    private static MyAdsActivity instance;
    /**
     * Fallback for the stored dd/MM/yyyy dates; being years in the past, it lets both the five-day
     * and the one-day checks in sendAdPositionRequest pass when nothing has been stored yet.
     */
    public static final String DEFAULT_DATE = "11/11/2011";
    /**
     * Fixed number of pages and tabs; getCount returns it whatever the list size, so exactly two
     * fragments must be added before the adapter is set on the pager.
     */
    private static final int PAGE_COUNT = 2;
    private CustomPagerAdapter mFragmentPagerAdapter;
    private ViewPager mMyAdsPager;
    private String[] mTabTitles;
    private TextView rateMe;
    private TextView dontWantToRate;
    private View ratingLayout;
    private Spinner mReportType;
    private Spinner mReportSubType;
    private EditText mReportComment;
    // Delete survey dialog
    private List<ReportType> reportTypes;
    /**
     * Id posted as the survey type: the chosen type's id, replaced by the subtype's id once a
     * subtype is picked.
     */
    private int deleteSurveySelectedType;
    /**
     * Comment text posted with the survey; it stays empty when the comment field is hidden.
     */
    private String deleteSurveyComment;
    /**
     * 1 when the extra checkbox is visible and checked, else 0; posted as the string "1" or "0".
     */
    private int deleteSurveyShowSold;
    /**
     * Public so the code that opens the survey can set which classified it concerns; it is logged
     * and posted unchanged, without any check here.
     */
    public String deletedClassifiedId;
    /**
     * Placeholder of the chosen type, used both as the subtype spinner's empty-selection text and
     * as the toast shown when a required subtype is missing.
     */
    private String deleteSubTypesDefaultPlaceholder;
    private CheckBox mExtraButton;
    //
    private long mSortLastClickTime = 0;
    private Tracker mGaTracker;
    /**
     * Category id read from preferences in onActivityCreated; it starts at the default until then.
     */
    int catId = VALUE_DEFAULT_CATID;
    /**
     * Remembers whether the rating banner followed deactivating or deleting an ad, which picks the
     * label of the rating events.
     */
    boolean isAdDisabled = true;

    public MyAdsActivity() {
    }

    /**
     * Returns the static instance field without checking whether that activity is still alive.
     */
    public static MyAdsActivity getInstance() {
        return instance;
    }

    @Override
    protected void loadLayout() {
        // The base activity is expected to inflate the layout id set here.
        mLayoutId = R.layout.activity_my_ads;
    }

    /**
     * Runs the screen setup in this order: restricted-account redirect, analytics screen view,
     * category and instance, rating banner, pager with two fragments, tabs, credit footer, then
     * the ad-position check.
     */
    @Override
    protected void onActivityCreated() {
        // Korisnika sa nalogom tipa ograničenje šaljemo na ekran sa računima.
        final UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
        // Comparing from the constant side means a null mode simply fails the test instead of
        // throwing.
        if (userInfo != null && "ograničenje".equalsIgnoreCase(userInfo.getMode())) {
            startActivity(new Intent(this, BillsActivity.class));
            // Finishing and returning keeps the redirected user from getting the pager, tabs or
            // any network request.
            finish();
            return;
        }
        // [END]

        // Google analytics
        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        // The tracker may be null, so every analytics send in this class is guarded.
        if (mGaTracker != null) {
            mGaTracker.setScreenName("EkranMojiOglasi");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // [End] Google analytics

        catId = this.getSharedPreferences(PA_PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_CATID, VALUE_DEFAULT_CATID);
        instance = this;

        setupRatingContainer();

        // Without the "active" extra the active page is shown; passing false opens the inactive
        // page.
        final boolean active = getIntent().getBooleanExtra("active", true);

        // Plain console output; it has no effect on the flow.
        System.out.println("Obtained AuthToken");

        // Ucitavanje fragmenata.
        mFragmentPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager());

        // Order of addFragment fixes the page indexes: 0 is the active list and 1 the inactive
        // one, which the tabs and refreshFragment rely on.
        final MyAdsFragment myAdsFragmnetActive = new MyAdsFragmentActive();
        // Both fragments report credit text back through creditInfoUpdated, which fills the
        // footer.
        myAdsFragmnetActive.setCreditInfoListener(this);
        mFragmentPagerAdapter.addFragment(myAdsFragmnetActive);

        final MyAdsFragment myAdsFragmnetInactive = new MyAdsFragmentInactive();
        myAdsFragmnetInactive.setCreditInfoListener(this);
        mFragmentPagerAdapter.addFragment(myAdsFragmnetInactive);

        mMyAdsPager = (ViewPager) findViewById(R.id.myAdsPager);
        // Every page change reloads that page's data and moves the tab selection to match, via
        // refreshFragment.
        mMyAdsPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshFragment(position);
            }
        });

        // The adapter must already hold both fragments here, since getItem reads them from its
        // list by position.
        mMyAdsPager.setAdapter(mFragmentPagerAdapter);
        if (active) {
            // The page switch is posted to the pager's message queue, so it runs after the current
            // setup pass instead of inside it.
            mMyAdsPager.post(new Runnable() {
                @Override
                public void run() {
                    mMyAdsPager.setCurrentItem(0);
                }
            });
        } else {
            mMyAdsPager.post(new Runnable() {
                @Override
                public void run() {
                    mMyAdsPager.setCurrentItem(1);
                }
            });
        }
        // [End] Ucitavanje fragmenata.

        // Actionbar tabs
        mTabTitles = getResources().getStringArray(R.array.my_ads_tab_titles);
        // Tab i is bound to page i; the loop expects the tab-title array to have at least
        // PAGE_COUNT entries.
        for (int i = 0; i < PAGE_COUNT; i++)
            getSupportActionBar().addTab(getSupportActionBar().newTab().setText(mTabTitles[i]).setTabListener(new TabListener()));
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // [End] Actionbar tabs

        // Footer for buying credits.
        findViewById(R.id.creditPurchaseBuyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //GA
                if (mGaTracker != null) {
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Moji oglasi - Kupi kredite")
                            .setAction("click")
                            .setLabel(Util.getCategoryNameByCatId(catId))
                            .build());
                }
                //[End] GA
                //FA
                if (userInfo != null) {
                    FA.getInstance().logBeginCheckoutEvent(MyAdsActivity.this, userInfo, "Moji_oglasi");
                }
                // [End] FA

                goToActivity(CreditsActivity.class, null, false, null);
            }
        });
        // [End] credit purchase

        //Show ad position if needed
        sendAdPositionRequest();
    }

    /**
     * Both banner buttons hide the banner for good through removeRatingContainer and log an event
     * whose label depends on isAdDisabled; "rate" first opens the store rating screen.
     */
    private void setupRatingContainer() {
        ratingLayout = findViewById(R.id.ratingLayout);
        dontWantToRate = findViewById(R.id.dontWantToRate);
        rateMe = findViewById(R.id.rateMe);
        dontWantToRate.setOnClickListener(v -> {
            removeRatingContainer();
            if (isAdDisabled) {
                FA.log("Ocenjivanje aplikacije", "deaktiviran oglas", "ne sada");
            } else {
                FA.log("Ocenjivanje aplikacije", "obrisan oglas", "ne sada");
            }
        });
        rateMe.setOnClickListener(v -> {
            PA.showRateOnGooglePlayScreen(this);
            removeRatingContainer();
            if (isAdDisabled) {
                FA.log("Ocenjivanje aplikacije", "deaktiviran oglas", "ocenio");
            } else {
                FA.log("Ocenjivanje aplikacije", "obrisan oglas", "ocenio");
            }
        });
    }

    /**
     * The flag is stored even when the banner may not be shown, so a later button click still logs
     * the reason passed here.
     */
    public void showRatingContainer(final boolean isAdDisabled) {
        this.isAdDisabled = isAdDisabled;
        if (Preferences.canShowRatingPopup()) {
            ratingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides hiding the banner, this sets a three-month freeze and disables the popup in
     * preferences, so showRatingContainer stops showing it.
     */
    private void removeRatingContainer() {
        ratingLayout.setVisibility(View.GONE);
        Preferences.setupFreezeTimeToThreeMonths();
        Preferences.disableRatingPopup();
    }

    /**
     * Two date gates, kept per auth token, guard the popup request. The stored receive date must
     * be more than five days old: a popup received on day D parses to midnight of D, and D plus
     * five is midnight of D+5, so requests resume from then on. The stored check date gives at
     * most one request per calendar day. An unparseable stored date throws ParseException, which
     * is caught, so no request is sent.
     */
    private void sendAdPositionRequest() {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        //check time
        final String lastTimePositionReceived = Preferences.getStringValue("lastTimePositionReceived" + Preferences.getAuthToken(), DEFAULT_DATE);
        // currentC is taken once and reused inside the callbacks when writing dates, so they
        // record the day the check started.
        final Calendar currentC = (Calendar) Calendar.getInstance().clone();
        final Calendar lastReceivedTime = (Calendar) Calendar.getInstance().clone();
        Date lastParsedDate = null;
        try {
            lastParsedDate = sdf.parse(lastTimePositionReceived);
            lastReceivedTime.setTime(lastParsedDate);
            lastReceivedTime.add(Calendar.DAY_OF_YEAR, 5);
            // Strictly earlier than now; with a stored date of exactly now the gate stays closed.
            if (lastReceivedTime.getTime().compareTo(currentC.getTime()) < 0) {

                //check check time
                final String lastCheckTime = Preferences.getStringValue("lastTimePositionChecked" + Preferences.getAuthToken(), DEFAULT_DATE);
                final Calendar lastCheckTimeCalendar = (Calendar) Calendar.getInstance().clone();
                try {
                    lastParsedDate = sdf.parse(lastCheckTime);
                    lastCheckTimeCalendar.setTime(lastParsedDate);
                    lastCheckTimeCalendar.add(Calendar.DAY_OF_YEAR, 1);
                    // Same scheme with a one-day step: a check on day C allows the next from
                    // midnight of C+1.
                    if (lastCheckTimeCalendar.getTime().compareTo(currentC.getTime()) < 0) {
                        Log.i("", "");
                        // Authenticated GET; the response body is handed to
                        // ServerResponse.getPayloadData on the UI thread because a dialog may be
                        // shown.
                        Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET, "json/featureAdsPopUp", new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                            @Override
                                            public void data(String payload) {
                                                ObjectMapper mapper = new ObjectMapper();
                                                try {
                                                    // The receive date is saved only after the payload
                                                    // parses and the dialog is shown, so a parse failure
                                                    // leaves the five-day gate open for the next day's
                                                    // check.
                                                    AdPosition pos = mapper.readValue(payload, AdPosition.class);
                                                    new AdPositionDialog(MyAdsActivity.this, pos).show();
                                                    Preferences.setStringValue("lastTimePositionReceived" + Preferences.getAuthToken(), sdf.format(currentC.getTime()));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(String error) {
                                                Log.i("", "");
                                                // A server-side error in the payload writes the
                                                // check date again with currentC, the day the check
                                                // began.
                                                Preferences.setStringValue("lastTimePositionChecked" + Preferences.getAuthToken(), sdf.format(currentC.getTime()));
                                            }
                                        });
                                        Log.i("", "");
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i("", "");
                            }
                        });
                        //set check time
                        Preferences.setStringValue("lastTimePositionChecked" + Preferences.getAuthToken(), sdf.format(Calendar.getInstance().getTime()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(lastParsedDate);
    }

    /**
     * A null argument does nothing. Text that looks like HTML or contains a br tag is shown in a
     * WebView inside a dialog that only OK can close. Other text goes to the plain info dialog
     * with an empty title.
     */
    public void showInstructions(String instructionHtml) {
        // Ako je poslati parametar null, tada se ne radi nista.
        if (instructionHtml == null)
            return;

        // Poruke sa HTML sadrzajem prikazujemo u WebView-u, ostale u obicnom dijalogu.
        if (DetectHtml.isHtml(instructionHtml) || instructionHtml.contains("<br>")) {
            FrameLayout webViewHolder = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_web_view, null);
            WebView webView = (WebView) webViewHolder.findViewById(R.id.activity_main_webview);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // A base URL on the service domain lets relative links and resources in the HTML
            // resolve against it.
            webView.loadDataWithBaseURL("https://" + ServiceUtililty.getDomainName(), instructionHtml, "text/html", "utf-8", "");
            // [END]

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(webViewHolder);

            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            builder.setCancelable(false);

            //prosledjujemo builder alert dialogu i on isti prikazuje
            AlertDialog dialog = builder.create();
            // The show listener is empty, so showing the dialog does nothing extra.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
            dialog.show();
        } else {
            PA.showInfoDialogText(this, "", instructionHtml);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // NOP.
    }

    /*Subclasses*/
    private class TabListener implements ActionBar.TabListener {

        /**
         * Reselecting the current tab only closes the navigation drawer if it is open. Selecting a
         * tab moves the pager, whose page listener refreshes that page and selects the matching
         * tab again.
         */
        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
            if (isNavigationDrawerOpned())
                closeNavigationDrawer();
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
            int position = tab.getPosition();
            mMyAdsPager.setCurrentItem(position);
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
            System.out.println("nije selekovan");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the search results menu; only the sort item gets extra handling here.
        getMenuInflater().inflate(R.menu.search_result_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The sort click is logged to analytics before the debounce check, so even ignored clicks
        // are counted.
        switch (item.getItemId()) {
            // Sortiranje oglasa.
            case R.id.sort_menu_item:
                //GA
                if (mGaTracker != null) {
                    mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Moji oglasi - sortirnje oglasa")
                            .setAction("click").setLabel(Util.getCategoryNameByCatId(catId)).build());
                }
                //[End] GA

                // Ignore repeated clicks within one second.
                if (SystemClock.elapsedRealtime() - mSortLastClickTime < 1000) {
                    return true;
                }
                mSortLastClickTime = SystemClock.elapsedRealtime();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the survey form at once, or null when the activity is finishing. The type spinner is
     * filled later by the async response, and offline or on error it stays empty. The caller must
     * set deletedClassifiedId before the user presses send.
     */
    public View createDeleteSurveyDialog() {
        View reportLayout = getLayoutInflater().inflate(R.layout.dialog_delete_survey, null);
        reportLayout.requestFocus();
        mReportType = (Spinner) reportLayout.findViewById(R.id.s_survey_type);
        mReportSubType = (Spinner) reportLayout.findViewById(R.id.s_survey_subtype);
        mReportComment = (EditText) reportLayout.findViewById(R.id.et_survey_comment);
        mExtraButton = (CheckBox) reportLayout.findViewById(R.id.cb_extra_button);
        //
        mReportSubType.setVisibility(View.GONE);
        mReportComment.setVisibility(View.GONE);
        mExtraButton.setVisibility(View.GONE);
        //
        deleteSurveySelectedType = 0;
        deleteSurveyComment = "";
        deleteSurveyShowSold = 0;
        deleteSubTypesDefaultPlaceholder = "";
        //
        if (isOnline()) {
            if (isFinishing())
                return null;

            // Managed progress dialog 0 is removed in both the success and error callbacks.
            showDialog(0);
            new GetDeleteSurveyTypesService() {
                @Override
                public void onGetDeleteSurveyTypesServiceResponse(List<ReportType> reportTypeList) {
                    // The response may arrive after the activity started finishing, so it is
                    // ignored then to avoid touching dialogs or views.
                    if (isFinishing())
                        return;

                    removeDialog(0);
                    // reportTypes is indexed by the dropdown code below; it lines up with
                    // reportTypesForSpinner because both come from the same list in the same
                    // order.
                    reportTypes = reportTypeList;
                    List<ReportTypeForSpinner> reportTypesForSpinner = new ArrayList<ReportTypeForSpinner>();
                    for (ReportType reportType : reportTypeList) {
                        reportTypesForSpinner.add(new ReportTypeForSpinner(reportType.getTitle(), reportType.getId(), reportType.getSubTypesDefaultPlaceholder(), reportType.getSubTypes(), reportType.getMustComment(), reportType.getCommentPlaceholder(), reportType.getExtraButtonTitle()));
                    }
                    // The closed spinner uses the nothing-selected row layout; dropdown rows are
                    // built by getDropDownView with a two-line title.
                    ArrayAdapter adapter = new ArrayAdapter<ReportTypeForSpinner>(MyAdsActivity.this, R.layout.spinner_row_nothing_selected, reportTypesForSpinner) {

                        @Override
                        public View getDropDownView(final int position, View v, ViewGroup parent) {

                            if (v == null)
                                v = getLayoutInflater().inflate(R.layout.multiline_spinner_dropdown_item, null);
                            v.setTag(reportTypes.get(position).getId());

                            final String title = reportTypes.get(position).getTitle();
                            final String subtitle = reportTypes.get(position).getSubtitle();

                            SpannableString spanString = null;
                            // Example: a 7-character title with a subtitle becomes title, newline,
                            // subtitle; the span starts at index 8 and shrinks only the subtitle
                            // to 70 percent.
                            if (subtitle != null && subtitle.length() > 0) {
                                spanString = new SpannableString(title + "\n" + subtitle);
                                spanString.setSpan(new RelativeSizeSpan(0.7f), title.length() + 1, spanString.length(), 0);
                            } else {
                                spanString = new SpannableString(title);
                            }

                            final CheckedTextView ctv = (CheckedTextView) v.findViewById(R.id.ctv_multiline_dropdown);
                            ctv.setText(spanString);
                            return v;
                        }
                    };

                    // The wrapper shows the delete_survey_type text while nothing is chosen; the
                    // selection listener below checks for a null item.
                    mReportType.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_row_nothing_selected, PA.getContext(), getString(R.string.delete_survey_type)));
                    mReportType.setClickable(true);
                    mReportType.setFocusable(true);
                    mReportType.setFocusableInTouchMode(true);
                }

                @Override
                public void onGetDeleteSurveyTypesServiceError(String error) {
                    if (isFinishing())
                        return;

                    removeDialog(0);
                    // A null or empty error, or an unknown host, is treated as no connection and
                    // shows the snackbar; any other error text is shown as is in an OK dialog.
                    if (error == null || error.length() == 0 || error.contains("UnknownHostException")) {
                        showSnackbarInfo();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyAdsActivity.this).setMessage(error).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();

                        dialog.show();
                    }
                }
            }.getDeleteSurveyTypes(this);
        } else {
            showSnackbarInfo();
        }


        // The listener is attached even offline; it only runs once the spinner has items.
        mReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each new selection first hides all optional fields, then shows only what the
                // chosen type needs; a null item leaves them hidden.
                ReportTypeForSpinner reportType = (ReportTypeForSpinner) parent.getAdapter().getItem(position);
                final List<ReportSubTypeForSpinner> reportSubTypesForSpinner = new ArrayList<ReportSubTypeForSpinner>();
                //
                mReportSubType.setVisibility(View.GONE);
                mReportComment.setVisibility(View.GONE);
                mExtraButton.setVisibility(View.GONE);
                //
                if (reportType != null) {
                    deleteSurveySelectedType = reportType.getId();
                    deleteSubTypesDefaultPlaceholder = reportType.getSubTypesDefaultPlaceholder();
                    //check subtypes
                    if (reportType.getSubtypes().size() > 0) {
                        mReportSubType.setVisibility(View.VISIBLE);
                        for (ReportSubtype subType : reportType.getSubtypes()) {
                            reportSubTypesForSpinner.add(new ReportSubTypeForSpinner(subType.getTitle(), subType.getId(), subType.getCommentPlaceholer(), subType.getExtraButtonTitle()));
                        }
                        ArrayAdapter adapter = new ArrayAdapter<ReportSubTypeForSpinner>(MyAdsActivity.this, R.layout.spinner_row_subtype_nothing_selected, reportSubTypesForSpinner) {

                            @Override
                            public View getDropDownView(final int position, View v, ViewGroup parent) {

                                if (v == null)
                                    v = getLayoutInflater().inflate(R.layout.multiline_spinner_dropdown_item, null);
                                v.setTag(reportSubTypesForSpinner.get(position).getId());

                                final String title = reportSubTypesForSpinner.get(position).toString();

                                final CheckedTextView ctv = (CheckedTextView) v.findViewById(R.id.ctv_multiline_dropdown);
                                ctv.setText(title);
                                return v;
                            }
                        };
                        // A fresh subtype adapter for each type selection drops any subtype picked
                        // under the previous type.
                        mReportSubType.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_row_subtype_nothing_selected, PA.getContext(), deleteSubTypesDefaultPlaceholder));
                        mReportSubType.setClickable(true);
                        mReportSubType.setFocusable(true);
                        mReportSubType.setFocusableInTouchMode(true);
                        mReportSubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {
                                // Until a real subtype is chosen, deleteSurveySelectedType keeps
                                // the type's id and the comment stays hidden.
                                ReportSubTypeForSpinner reportSubType = (ReportSubTypeForSpinner) parent.getAdapter().getItem(position);
                                //
                                String mustComment = null;
                                if (reportSubType != null) {
                                    mustComment = reportSubType.getCommentPlaceholer();
                                    deleteSurveySelectedType = reportSubType.getId();
                                }
                                // A non-empty comment placeholder both shows the field and serves
                                // as its hint; the text is cleared so earlier input is not sent.
                                if (mustComment != null && mustComment.length() > 0) {
                                    mReportComment.setVisibility(View.VISIBLE);
                                    mReportComment.setText("");
                                    mReportComment.setHint(mustComment);
                                } else {
                                    mReportComment.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else {
                        // Without subtypes the type's own id and comment placeholder decide what
                        // is sent.
                        deleteSurveySelectedType = reportType.getId();
                        final String mustComment = reportType.getCommentPlaceholder();
                        if (mustComment != null && mustComment.length() > 0) {
                            mReportComment.setVisibility(View.VISIBLE);
                            mReportComment.setText("");
                            mReportComment.setHint(mustComment);
                        } else {
                            mReportComment.setVisibility(View.GONE);
                        }
                    }
                    // The extra checkbox depends only on the type, so it stays while subtypes
                    // change.
                    final String extraButtonText = reportType.getExtraButtonTitle();
                    if (extraButtonText != null && extraButtonText.length() > 0) {
                        mExtraButton.setVisibility(View.VISIBLE);
                        mExtraButton.setText(extraButtonText);
                    } else {
                        mExtraButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //
        mReportComment.setOnFocusChangeListener(this);
        mReportComment.setOnTouchListener(new View.OnTouchListener() {

            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (v.getId()) {
                    // While a finger is on the comment field, the parent may not take the touch,
                    // so the field can scroll its own text; ACTION_UP hands scrolling back.
                    case R.id.et_survey_comment:
                        // Disallow the touch request for parent scroll on touch of
                        // child view
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // Allow the parent to intercept again once the touch ends
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
        mReportComment.clearFocus();
        //
        reportLayout.findViewById(R.id.b_report_send).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //
                Preferences.putNumOfDeleteSurveyRejections(0);
                //
                ReportTypeForSpinner selectedReportype = (ReportTypeForSpinner) mReportType.getSelectedItem();
                if (selectedReportype == null) {
                    PAToastShowUtility.showToast(MyAdsActivity.this, getResources().getString(R.string.delete_survey_type));
                    return;
                }
                ReportSubTypeForSpinner selectedReportSubType = (ReportSubTypeForSpinner) mReportSubType.getSelectedItem();
                // A subtype is required only when the chosen type has subtypes; the toast then
                // shows that type's placeholder.
                if (selectedReportype.getSubtypes().size() > 0 && selectedReportSubType == null) {
                    PAToastShowUtility.showToast(MyAdsActivity.this, deleteSubTypesDefaultPlaceholder);
                    return;
                }
                //
                deleteSurveyComment = "";
                // A hidden comment is sent as an empty string even if text was typed earlier.
                if (mReportComment.getVisibility() == View.VISIBLE) {
                    deleteSurveyComment = mReportComment.getText().toString();
                }
                //
                if (deleteSurveySelectedType == 5 && deleteSurveyComment.length() > 0) {
                    String pattern = "[0-9]+";
                    if (!deleteSurveyComment.matches(pattern)) {
                        PAToastShowUtility.showToast(MyAdsActivity.this, getResources().getString(R.string.delete_survey_must_be_number_price));
                        return;
                    }
                }
                //
                if (mExtraButton.getVisibility() == View.VISIBLE && mExtraButton.isChecked()) {
                    deleteSurveyShowSold = 1;
                } else {
                    deleteSurveyShowSold = 0;
                }
                //
                Log.i("ZA SLANJE", "deletedClassifiedId = " + deletedClassifiedId);
                //
                if (isOnline()) {
                    showDialog(0);
                    new PostDeleteSurveyService() {

                        // On success a thank-you dialog appears; its OK also removes managed
                        // dialog 15.
                        @Override
                        public void onPostDeleteSurveyResponse() {
                            removeDialog(0);
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyAdsActivity.this).setMessage("Hvala Vam što ste učestvovali u anketi.").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    removeDialog(15);
                                }
                            });
                            AlertDialog dialog = builder.create();

                            dialog.show();
                        }

                        @Override
                        public void onPostDeleteSurveyError(String error) {
                            removeDialog(0);
                            // Same error rule as for loading the types: no text or an unknown host
                            // means the snackbar, otherwise the server text.
                            if (error == null || error.length() == 0 || error.contains("UnknownHostException")) {
                                showSnackbarInfo();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MyAdsActivity.this).setMessage(error).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();

                                dialog.show();
                            }
                        }
                    }.postDeleteSurvey(MyAdsActivity.this, deletedClassifiedId, String.valueOf(deleteSurveySelectedType), deleteSurveyComment, String.valueOf(deleteSurveyShowSold));
                } else {
                    showSnackbarInfo();
                }

            }
        });
        //
        reportLayout.findViewById(R.id.b_report_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //
                Preferences.putNumOfDeleteSurveyRejections(Preferences.getNumOfDeleteSurveyRejections() + 1);
                //
                removeDialog(15);
            }
        });
        return reportLayout;
    }

    /**
     * The snackbar is anchored to the credit purchase footer view, with white text on a black
     * background.
     */
    private void showSnackbarInfo() {
        Snackbar snackbar = Snackbar.make(this.findViewById(R.id.creditPurchaseFooter), R.string.snackbar_text_server_down_or_network_unavailable, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_dark));
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(android.R.color.white));
        snackbarView.setBackgroundColor(Color.BLACK);
        snackbar.show();
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Hides the soft keyboard using the window token of the view whose focus changed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Osvezavanje fragmenata nakon vracanja na ovu aktivnost.
     */
    private void refreshFragment(int position) {
        // The lookup uses the tag form FragmentPagerAdapter gives attached pages, pager id plus
        // item id; if that page is not attached yet, the instance from the adapter's list is used.
        // Taking position modulo 2 keeps the tab index in range.
        MyAdsFragment fragment = (MyAdsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + mMyAdsPager.getId() + ":" + mFragmentPagerAdapter.getItemId(position));
        if (fragment == null)
            fragment = mFragmentPagerAdapter.getItem(position);
        fragment.initData();
        getSupportActionBar().setSelectedNavigationItem(position % 2);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("start");

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = getSupportActionBar().getSelectedNavigationIndex();
                refreshFragment(position);
            }
        }, 250);
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
    }

    @Override
    public void creditInfoUpdated(String creditInfo) {
        final TextView totalText = (TextView) findViewById(R.id.creditPurchaseTotalText);
        if (totalText != null) {
            totalText.setText(creditInfo);
            totalText.setVisibility(View.VISIBLE);
        }
    }

    /*Subclasses*/
    public class CustomPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the page fragments in adding order; getItem returns these instances rather than
         * building new ones, and list.get throws if fewer fragments were added than the page
         * requested.
         */
        private ArrayList<MyAdsFragment> list = new ArrayList<MyAdsFragment>(PAGE_COUNT);

        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
            System.out.println("MyAdsActivity.CustomPagerAdapter.CustomPagerAdapter()");
        }

        @Override
        public MyAdsFragment getItem(int position) {
            System.out.println("MyAdsActivity.CustomPagerAdapter.getItem()");
            return list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles here are "OBJECT 1" and "OBJECT 2"; the tabs take their text from the
            // resource array.
            return "OBJECT " + (position + 1);
        }

        public void addFragment(MyAdsFragment fr) {
            list.add(fr);
        }

        /**
         * Removing shifts the later fragments down one index, while getCount stays at PAGE_COUNT.
         */
        public void deleteFragment(int position) {
            list.remove(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

}
