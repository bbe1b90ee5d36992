/*
 * Lists the user's ads returned by GetMyAdsService, with rows in states such as inactive, expired
 * or waiting for payment. Each row can be activated, renewed, edited, deleted, or opened in detail
 * or statistics. callserviceInactive fetches one page for the current page number, sort code and
 * search text and stores it in mAdsInactive. reinitViews then rebuilds the filter bar, the paging
 * footer and a fresh ActiveAdsAdapter from that page. Each row button carries a string tag, and
 * the ViewHolder's single click listener switches on that tag to pick the action. Activation,
 * renewal and deletion run through asynchronous services whose callbacks take down
 * DIALOG_CLASSIFIED, show instructions, and then either patch the local list or reload through
 * initData. The footer buttons, the sort dialog and those callbacks all share mPageNumber and
 * mStartElementNumber, which move together so that the start element stays (page − 1) × 25 + 1.
 */
package com.taltenor.android.pa.ui.myAds.inactive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.persistence.data.Sort;
import com.taltenor.android.pa.persistence.data.SortType;
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;
import com.taltenor.android.pa.rest.model.ClassifiedReport;
import com.taltenor.android.pa.rest.model.MyAds;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.ActivateAddWithExtended;
import com.taltenor.android.pa.rest.services.GetActivateAd;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetDeleteAdService;
import com.taltenor.android.pa.rest.services.GetMyAdsService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.RenewAdService;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;
import com.taltenor.android.pa.ui.AddNewAdImagesActivity;
import com.taltenor.android.pa.ui.StatisticsActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.activities.UniversalPaymentActivity;
import com.taltenor.android.pa.ui.dialog.AdditionalAdPaymentDialog;
import com.taltenor.android.pa.ui.dialog.ImportedAdPaymentDialog;
import com.taltenor.android.pa.ui.dialog.WebViewDialog;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;
import com.taltenor.android.pa.ui.myAds.MyAdsFragment;
import com.taltenor.android.pa.ui.myAds.MyAdsViewHolder;
import com.taltenor.android.pa.utils.IOnDialogClosed;
import com.taltenor.android.pa.utils.SmsSendUtils;
import com.taltenor.android.pa.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyAdsFragmentInactive extends MyAdsFragment implements
        View.OnClickListener {

    /**
     * Kept in a field so that the OK button's listener inside DialogActiviteExtend can dismiss the
     * same dialog it belongs to.
     */
    private Dialog dialogResponse;
    /**
     * Written by setData for every row it binds and by several row clicks, so it holds the
     * category of whichever ad was bound or tapped last, not a stable selection.
     */
    String category;
    /**
     * Hidden at start. reinitViews shows it only when there are more results than one page holds
     * or a search term is already typed, so the search box never vanishes while a search is
     * active.
     */
    private LinearLayout filterBar;
    private EditText searchEt;
    private ImageView deleteButton;
    private Button searchButton;

    /**
     * allowedToShowDeleteSurvey gates whether a successful delete may raise showDeleteSurvey. The
     * next reinitViews consumes that flag once and asks the host activity to show the survey
     * dialog.
     */
    private boolean allowedToShowDeleteSurvey;
    private boolean showDeleteSurvey;

    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_MY_ADDS = "my_add";
    public static String PA_PREFERENCES = "appPreferences";
    private static final String KEY_CATID = "catID";
    /**
     * Ids for managed dialogs shown and removed through the host activity's showDialog and
     * removeDialog. DIALOG_CLASSIFIED is put up by each network call in this class and taken down
     * again by its callbacks.
     */
    private static final int DIALOG_CLASSIFIED = 0;
    private static final int DIALOG_NO_INTERNET = 3;
    private static final int DIALOG_DELETE_PERSONAL_AD_SURVEY = 15;
    /**
     * Page size used for the start-element arithmetic, for the footer text and for the filter-bar
     * threshold. The server request itself carries only the page number.
     */
    private static final int PAGE_ELEMENTS = 25;
    /**
     * One-shot flag: when true, the next reinitViews call skips rebuilding the list and clears it.
     * loadAd and the statistics action set it before leaving for another activity.
     */
    private boolean dontReinit;
    public String type;
    public String option;
    private ListView mActiveAdsList;
    LayoutInflater mLayoutInflater;
    private TextView mEmptyListIndicatorTextView;
    private String mEmptyListIndicatorText = "Trenutno nemate neaktivnih oglasa";
    /**
     * Last page returned by the server. mClassifiedsInactive is taken from it in reinitViews and
     * is then edited in place after activation, renewal and deletion, so the rows can change
     * without another request.
     */
    private MyAds mAdsInactive;
    private List<ClassifiedMyAds> mClassifiedsInactive;
    /**
     * Id of the ad most recently acted on. Several service calls read this field instead of taking
     * a parameter, so every action sets it before starting.
     */
    private String classifiedId;
    private View footerView;
    private Button mPreviousButton;
    private TextView mPageTextView;
    private Button mNextButton;
    private String photoUrl = null;

    /**
     * Timestamps from SystemClock.elapsedRealtime used to debounce the row tap (5 s window), the
     * previous and next footer buttons (1 s) and the sort menu item (1 s).
     */
    private long mLastClickTime = 0;
    private long mPreviousLastClickTime = 0;
    private long mNextLastClickTime = 0;
    private long mSortLastClickTime = 0;

    private Handler handler;
    /**
     * mPreviousPageNumber, mPreviousStartElementNumber and doNotCloseSearchResScreen are written
     * just before each page or sort change and record the state that change leaves behind.
     */
    private int mPreviousPageNumber = 1;

    private boolean doNotCloseSearchResScreen = false;

    /**
     * One-based position of the first ad on the current page. Every path that changes mPageNumber
     * moves this by the same number of pages, for example page 3 starts at 51.
     */
    private int mStartElementNumber = 1;
    private int mPreviousStartElementNumber = 1;
    private int mPageNumber = 1;
    /**
     * sortType holds the code picked in the sort dialog, and previousSortType is the code
     * callserviceInactive actually sends. Both start at 1 and are made equal whenever the choice
     * changes. mSortCheckedItem is the dialog row to preselect.
     */
    private Integer sortType = 1;
    private int previousSortType = 1;
    private int mSortCheckedItem = 0;
    private static final int VALUE_DEFAULT_CATID = 26;
    protected static final int DIALOG_INSTRUCTION = 6;
    protected static final int DIALOG_INSTRUCTION_SMS = 9;
    /**
     * Overwritten in onCreateView from shared preferences, and falls back to VALUE_DEFAULT_CATID
     * when no value is stored.
     */
    int catId = VALUE_DEFAULT_CATID;
    /**
     * Sort options loaded by the most recent createSortDialog. The dialog's click handler indexes
     * into this list by the chosen row.
     */
    ArrayList<SortType> sortTypes = null;
    private Tracker mGaTracker;
    /**
     * Credit sum formatted by getCreditInfo. It stays null until that call succeeds and is passed
     * to every payment dialog built here.
     */
    public String creditResponse;
    private MyAdsFragment.CreditInfoListener creditInfoListener;

    @Override
    public void setCreditInfoListener(MyAdsFragment.CreditInfoListener listener) {
        this.creditInfoListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("inaktive fragment");
        // Created on the main thread, so it is bound to the main looper; the footer buttons call
        // removeCallbacks on it before each page request.
        handler = new Handler();
        // Inflater obtained from the context returned by PA.getContext(). It is used for the list
        // footer and for every row in ActiveAdsAdapter.
        mLayoutInflater = (LayoutInflater) PA.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reset every time the view is recreated, so a skip or survey request left over from an
        // earlier view does not carry into the new one.
        dontReinit = false;
        this.allowedToShowDeleteSurvey = true;
        this.showDeleteSurvey = false;

        // #google-analytics
        PA application = (PA) getActivity().getApplication();
        // Sends one screen-view hit per view creation; if no tracker is available the hit is
        // skipped.
        mGaTracker = application.getDefaultTracker();
        if (mGaTracker != null) {
            mGaTracker.setScreenName("EkranNeaktivniOglasi");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Reads the stored category id from the private "appPreferences" file, using
        // VALUE_DEFAULT_CATID when the key is absent.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                PA_PREFERENCES, Context.MODE_PRIVATE);
        this.catId = sharedPref.getInt(KEY_CATID, VALUE_DEFAULT_CATID);

        // Inflates the same layout the active-ads list uses; the container is passed only for
        // layout parameters and is not attached here.
        View view = inflater.inflate(
                R.layout.my_ads_active_ads_fragment,
                container, false);

        // Views must be wired before any service callback calls reinitViews, because that method
        // touches the footer views and the list without checking them for null.
        initViews(view);
        // Lets this fragment receive menu clicks, which onOptionsItemSelected needs to catch the
        // sort item.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private final void initViews(View V) {
        filterBar = (LinearLayout) V.findViewById(R.id.filterBar);
        filterBar.setVisibility(View.GONE);
        searchEt = (EditText) V.findViewById(R.id.searchEt);
        deleteButton = (ImageView) V.findViewById(R.id.deleteButton);
        // Clearing the search empties the field, hides the keyboard and reloads. Unlike the search
        // button, it keeps the current page number and start element.
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEt.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                callserviceInactive();

            }
        });
        searchButton = (Button) V.findViewById(R.id.searchButton);
        // A new search always restarts at page 1, element 1. Otherwise a search run from page 3
        // would ask for page 3 of the filtered results.
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mPageNumber = 1;
                mStartElementNumber = 1;
                callserviceInactive();

            }
        });
        mActiveAdsList = (ListView) V
                .findViewById(R.id.activeAdsListView);
        mEmptyListIndicatorTextView = (TextView) V
                .findViewById(R.id.emptyListIndicatorTextView);

        // The footer holds the previous button, the page text and the next button. It is added
        // before setAdapter, which older ListView versions require for header and footer views.
        footerView = mLayoutInflater.inflate(R.layout.list_footer, null);
        mActiveAdsList.addFooterView(footerView);
        mActiveAdsList.setFooterDividersEnabled(false);

        mEmptyListIndicatorTextView = (TextView) V
                .findViewById(R.id.emptyListIndicatorTextView);

        mPreviousButton = (Button) V
                .findViewById(R.id.pag_footer_previous_btn);
        mPreviousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Drops a second tap on this button within 1 s, unless the last taps on the two
                // buttons were within 1 s of each other. Example: previous tapped at 0 ms, next at
                // 500 ms, previous again at 800 ms: 800 < 1000, but |0 − 500| = 500 is not above
                // 1000, so the tap goes through.
                if (SystemClock.elapsedRealtime() - mPreviousLastClickTime < 1000
                        && Math.abs(mPreviousLastClickTime - mNextLastClickTime) > 1000) {
                    return;
                }
                mPreviousLastClickTime = SystemClock.elapsedRealtime();

                // The state before the change is saved first, then the page and the start element
                // step back together. Example: page 3, start 51 becomes page 2, start 26.
                mPreviousPageNumber = mPageNumber;
                doNotCloseSearchResScreen = true;

                mPageNumber--;

                mPreviousStartElementNumber = mStartElementNumber;
                mStartElementNumber -= PAGE_ELEMENTS;

                handler.removeCallbacks(null);

                // The request uses the new page number. reinitViews recomputes the footer text and
                // button visibility from the response.
                callserviceInactive();
                return;
            }
        });

        mPageTextView = (TextView) V
                .findViewById(R.id.pag_footer_page_info_txt);

        mNextButton = (Button) V.findViewById(R.id.pag_footer_next_btn);
        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same guard as the previous button with the roles swapped: a repeat tap within 1
                // s is dropped unless the previous button was tapped within 1 s of the last next
                // tap.
                if (SystemClock.elapsedRealtime() - mNextLastClickTime < 1000
                        && Math.abs(mNextLastClickTime - mPreviousLastClickTime) > 1000) {

                    return;
                }

                mNextLastClickTime = SystemClock.elapsedRealtime();

                mPreviousPageNumber = mPageNumber;
                doNotCloseSearchResScreen = true;

                mPreviousStartElementNumber = mStartElementNumber;
                // Start moves forward one page before the page number. Example: page 1, start 1
                // becomes page 2, start 26.
                mStartElementNumber += PAGE_ELEMENTS;

                mPageNumber++;

                handler.removeCallbacks(null);

                callserviceInactive();

            }
        });
    }

    @Override
    public final void initData() {
        getCreditInfo();
        callserviceInactive();
    }

    private final void reinitViews() {

        // A null page means nothing has arrived yet. dontReinit is consumed here either way, so
        // only one rebuild is ever skipped.
        if (mAdsInactive == null || dontReinit) {
            dontReinit = false;
        } else {

            // The adapter reads mClassifiedsInactive, so the list reference is refreshed before
            // the new adapter is built below.
            mClassifiedsInactive = mAdsInactive.getClassifieds();

            if (mAdsInactive.getClassifieds().size() > 0) {

                mEmptyListIndicatorTextView.setVisibility(View.GONE);

                // Example: 30 results with an empty search box show the bar (30 > 25); 10 results
                // show it only if a search term is typed.
                if (mAdsInactive.getTotalResults() > PAGE_ELEMENTS || searchEt.getText().length() > 0) {
                    filterBar.setVisibility(View.VISIBLE);
                } else {
                    filterBar.setVisibility(View.GONE);
                }
                setPaging();

            } else {
                // An empty page hides all three footer controls and shows the empty-list message
                // instead of calling setPaging.
                mPreviousButton.setVisibility(View.INVISIBLE);
                mPageTextView.setVisibility(View.INVISIBLE);
                mNextButton.setVisibility(View.INVISIBLE);

                mEmptyListIndicatorTextView.setVisibility(View.VISIBLE);
                mEmptyListIndicatorTextView.setText(mEmptyListIndicatorText);
            }

            // A new adapter is built on every rebuild instead of notifying the old one, so the
            // list is redrawn from mClassifiedsInactive as it stands now.
            mActiveAdsList.setAdapter(new ActiveAdsAdapter());
        }

        // This survey check runs even when the list rebuild above was skipped. The flag is cleared
        // before showing, so the survey is offered at most once per successful delete.
        if (showDeleteSurvey) {
            showDeleteSurvey = false;

            // The survey is offered only while the stored count of rejections is below 5. The
            // deleted ad's id is handed to the host activity before its dialog is requested.
            if (Preferences.getNumOfDeleteSurveyRejections() < 5) {
                if (getActivity() != null &&!getActivity().isFinishing()) {
                    ((MyAdsActivity) getActivity()).deletedClassifiedId = classifiedId;
                    getActivity().showDialog(DIALOG_DELETE_PERSONAL_AD_SURVEY);
                }
            }
        }
    }

    /**
     * Renews the given ad through RenewAdService with the dealerExtended flag set. The caller must
     * pass a non-null ad, because its id is read when the request is built.
     */
    private void callRenewAd(ClassifiedMyAds addInactive) {

        getActivity().showDialog(DIALOG_CLASSIFIED);
        HashMap<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("dealerExtended", "true");

        new RenewAdService() {

            @Override
            public void oneRenewAdResponse(
                    final ServerResponseV3Classified response) {
                // Callbacks may arrive after the fragment has left its activity, so they stop
                // there. Otherwise the UI work is posted to the main thread through runOnUiThread.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                } else {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            getActivity().removeDialog(DIALOG_CLASSIFIED);

                            if (response != null) {

                                String message = response.getMessage();

                                // Response handling order: an error flag shows the message as
                                // instructions, SMS details open the SMS dialog, a plain message
                                // is shown as instructions, and with none of these a default
                                // activation text is shown.
                                if (response.getError() != null
                                        && response.getError()) {

                                    if (getActivity() != null) {
                                        ((MyAdsActivity) getActivity())
                                                .showInstructions(message);
                                    }

                                } else if (response.getSms() != null) {
                                    showSMSInstruction(
                                            message,
                                            String.valueOf(response.getSms()
                                                    .getNumber()), response
                                                    .getSms().getText());
                                } else if (message != null) {

                                    if (getActivity() != null) {
                                        ((MyAdsActivity) getActivity())
                                                .showInstructions(message);
                                    }

                                } else if (getActivity() != null) {
                                    ((MyAdsActivity) getActivity())
                                            .showInstructions(getString(R.string.my_ads_activate));

                                }
                                // Imported ads trigger a full reload through initData. Other ads
                                // are removed from the local page and the total is lowered by one,
                                // so the footer counts stay right without a request.
                                if (addInactive != null && addInactive.isImported()) {
                                    initData();
                                } else {
                                    mClassifiedsInactive.remove(addInactive);
                                    // Example: with 51 results, removing one sets the total to 50.
                                    // On page 2 setPaging then shows "26-50 od 50" and hides the
                                    // next button.
                                    mAdsInactive.setTotalResults(mAdsInactive.getTotalResults().intValue() - 1);
                                    // When the page empties, the first page clears its paging
                                    // footer. Any later page steps back by one page and reloads it.
                                    if (mClassifiedsInactive.isEmpty()) {
                                        if (mPageNumber == 1) {
                                            clearPaging();
                                        } else {
                                            mPageNumber--;
                                            mStartElementNumber -= PAGE_ELEMENTS;
                                            callserviceInactive();
                                        }
                                    }
                                    // Redraws the shortened list at once. When the page emptied
                                    // and stepped back, this shows the empty page until the
                                    // callserviceInactive started above delivers the earlier page.
                                    reinitViews();
                                }
                                getActivity().removeDialog(DIALOG_CLASSIFIED);

                            } else {
                                // A null response leaves the list as it was and shows only a
                                // toast.
                                Toast.makeText(getActivity(),
                                        "Problem na serveru",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRenewAdError(final String error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                } else {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            getActivity().removeDialog(DIALOG_CLASSIFIED);
                            // The server's error text is shown as-is in an info dialog with an
                            // empty title.
                            PA.showInfoDialog(getActivity(), "", error);
                        }
                    });
                }
            }
        }.getNewAdId(getActivity(), addInactive.getAdID(), queryParams);
    }

    /**
     * Runs listener.onYesClicked() straight away for the three account types checked below. Any
     * other account, or no stored user info, first sees a non-cancelable notice built from the
     * page's package name and extra-ad price, and the callback runs only after the positive
     * button.
     */
    private void showDodatniOglasInfo(final IOnDialogClosed listener) {
        UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
        if (userInfo != null) {
            String aclType = userInfo.getAclType();
            if (UserInfo.isUser(aclType) || UserInfo.isPartsBasic(aclType) || UserInfo.isPartsPremium(aclType)) {
                listener.onYesClicked();
                return;
            }
        }
        String message;
        // Formatted with the device's default locale, so the decimal separator follows the device.
        // Example: 12.5 becomes "12.50" or "12,50".
        String price = String.format("%.2f", mAdsInactive.getStartBusinessExtendedAdPrice());
        message = "Trenutno imate aktiviran maksimalan broj oglasa iz vašeg paketa " + mAdsInactive.getPackageName() +
                ".\nCena dodatnog " + mAdsInactive.getPackageName() + " oglasa za ovaj paket iznosi " + price + " dinara po danu." +
                "\n\nDodatni oglas možete deaktivirati u svakom momentu.\n" +
                "Trošak dodatnog oglasa će biti obračunat i fakturisan na kraju meseca, na osnovu ukupnog broja dana aktivnosti oglasa.";

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setNegativeButton("Zatvori", (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton("Aktiviraj oglas", (dialog1, which) -> {
                    dialog1.dismiss();
                    listener.onYesClicked();
                })
                .setCancelable(false)
                .create();
        dialog.show();
        // The button colours are set after show(), because AlertDialog creates its buttons only
        // when the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_orange));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_orange));
    }

    /**
     * Opens the detail screen for classifiedId. The detail is fetched first and its raw response
     * is passed along as an extra. Setting dontReinit keeps the next list rebuild from replacing
     * the page that was open.
     */
    private void loadAd() {
        dontReinit = true;

        getActivity().showDialog(DIALOG_CLASSIFIED);

        // With no connection, the DIALOG_CLASSIFIED dialog just put up is swapped for the
        // no-internet dialog.
        if (Util.isConnected()) {
            new GetAdDetailedService() {

                @Override
                public void onGetDetailedServiceResponse(String response) {
                    if (getActivity() == null) {
                        return;
                    }

                    Intent intent = new Intent(getActivity(),
                            UniversalAdDetailActivity.class);
                    // classifiedId must hold a decimal integer here; Integer.parseInt throws
                    // NumberFormatException otherwise.
                    intent.putExtra(KEY_AD_ID, Integer.parseInt(classifiedId));
                    intent.putExtra("isMyAd", true);
                    intent.putExtra("response", response);
                    // The dialog is removed and the activity started only while the host is still
                    // running; a finishing host ignores the result.
                    if (!getActivity().isFinishing()) {
                        getActivity().removeDialog(DIALOG_CLASSIFIED);
                        startActivity(intent);
                    }
                }

                @Override
                public void onGetDetailedServiceError(String error) {
                    // Failures are logged to standard error and reported with the generic error
                    // dialog from createErrorDialog.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    } else {
                        System.err.println(" onGetDetailedServiceError= "
                                + error);
                        getActivity().removeDialog(DIALOG_CLASSIFIED);
                        createErrorDialog();
                    }
                }
            }.getAdDetailed(Integer.parseInt(classifiedId), getActivity(),
                    true, true);
        } else {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            } else {
                getActivity().removeDialog(DIALOG_CLASSIFIED);
                getActivity().showDialog(DIALOG_NO_INTERNET);
            }
        }
    }

    private void createErrorDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error)
                .setMessage(R.string.error_ad)
                .setIcon(R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.ok_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Asks for confirmation and, on yes, deletes the ad at position through GetDeleteAdService.
     * The id is captured first, so the request targets that ad even if the list changes before the
     * answer.
     */
    private void deleteAds(final int position) {
        classifiedId = mAdsInactive.getClassifieds().get(position).getAdID();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity());
        dialogBuilder
                .setMessage(getResources()
                        .getString(R.string.my_ads_delete_description));

        // DIALOG_CLASSIFIED goes up as soon as the confirmation is built, before the user answers.
        // The negative button and the dismiss listener below both take it down again.
        if (Util.isConnected()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().showDialog(DIALOG_CLASSIFIED);
            }
            dialogBuilder
                    .setPositiveButton(
                            getResources().getString(
                                    R.string.my_ads_positive_button),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    new GetDeleteAdService() {

                                        @Override
                                        public void onGetClassifiedReportServiceResponse(
                                                ClassifiedReport classifiedReport) {
                                            System.out.println("pozvan servis delete"
                                                    + classifiedReport
                                                    .getMessage());
                                            // Any non-null error value counts as failure here,
                                            // whatever its boolean value, and the server's message
                                            // is shown as a toast.
                                            if (classifiedReport.getError() != null) {
                                                if (getActivity() != null
                                                        && !getActivity()
                                                        .isFinishing()) {
                                                    getActivity()
                                                            .removeDialog(
                                                                    DIALOG_CLASSIFIED);

                                                    Toast.makeText(
                                                            getActivity(),
                                                            classifiedReport
                                                                    .getMessage(),
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                }

                                            } else {
                                                if (getActivity() != null
                                                        && !getActivity()
                                                        .isFinishing()) {
                                                    getActivity()
                                                            .removeDialog(
                                                                    DIALOG_CLASSIFIED);

                                                    Toast.makeText(
                                                            getActivity(),
                                                            getResources()
                                                                    .getString(
                                                                            R.string.my_ads_delete),
                                                            Toast.LENGTH_LONG)
                                                            .show();

                                                    // Marks the survey for the next reinitViews; the
                                                    // reload started by initData below will reach it.
                                                    if (allowedToShowDeleteSurvey) {
                                                        showDeleteSurvey = true;
                                                    }
                                                    // The bounds check covers a list that shrank while
                                                    // the request was pending, so a stale position
                                                    // cannot throw.
                                                    if (position < mClassifiedsInactive.size()) {
                                                        mClassifiedsInactive
                                                                .remove(position);
                                                    }
                                                    // An emptied first page clears the footer. A later
                                                    // page steps back one page without fetching here,
                                                    // because initData below reloads using the adjusted
                                                    // page number.
                                                    if (mClassifiedsInactive
                                                            .isEmpty()) {
                                                        if (mPageNumber == 1) {
                                                            clearPaging();
                                                        } else {
                                                            mPageNumber--;
                                                            mStartElementNumber -= PAGE_ELEMENTS;
                                                        }
                                                    }
                                                    initData();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onGetClassifiedReportServiceError(
                                                String error) {
                                            if (getActivity() != null
                                                    && !getActivity()
                                                    .isFinishing()) {
                                                getActivity().removeDialog(
                                                        DIALOG_CLASSIFIED);

                                                Toast.makeText(getActivity(),
                                                        "Greska pri brisanju!",
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                        }
                                    }.getClassifiedReport(getActivity(),
                                            classifiedId, type, null);
                                }
                            });
        } else {
            // Offline: the confirmation is still shown, but only the negative button is added to
            // it.
            getActivity().removeDialog(DIALOG_CLASSIFIED);
            Toast.makeText(getActivity(),
                    "Konekcija sa Internetom je prekinuta", Toast.LENGTH_LONG)
                    .show();
        }
        dialogBuilder
                .setNegativeButton(
                        getResources()
                                .getString(R.string.my_ads_negative_button),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                getActivity().removeDialog(DIALOG_CLASSIFIED);
                            }
                        });
        AlertDialog dialog = dialogBuilder.create();
        // Dismissal by any route, including a back press, takes down DIALOG_CLASSIFIED while the
        // host is alive.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                else {
                    getActivity().removeDialog(DIALOG_CLASSIFIED);
                }
            }
        });
        dialog.show();

    }

    /**
     * Activates the ad at position for classifiedId, which the caller must already have set to
     * that same ad. paymentIdValue is sent as the paymentType query value, an empty string when no
     * payment choice was made.
     */
    private void activateAds(final int position, String paymentIdValue) {

        if (Util.isConnected()) {
            getActivity().showDialog(DIALOG_CLASSIFIED);

            HashMap<String, String> queryParams = new HashMap<String, String>();
            queryParams.put("paymentType", paymentIdValue);
            UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
            if (userInfo != null) {
                String aclType = userInfo.getAclType();
                // dealerExtended is added only when the page reports a breached ad limit, the
                // account is none of the three listed types, and the ad's category is not a parts
                // category. An unparsable category leaves 0, which is then judged by
                // isPartsCategory.
                if (mAdsInactive.isHasBreachedAdLimit()
                        && !UserInfo.isUser(aclType)
                        && !UserInfo.isPartsPremium(aclType)
                        && !UserInfo.isPartsBasic(aclType)) {
                    int categoryId = 0;
                    try {
                        categoryId = Integer.valueOf(mClassifiedsInactive.get(position).getCategory());
                    } catch (Exception ignore) {
                    }
                    if (!isPartsCategory(categoryId)) {
                        queryParams.put("dealerExtended", "true");
                    }
                }
            }

            new GetActivateAd() {

                @Override
                public void onActivateAdServiceResponse(
                        final ServerResponseV3Classified response) {
                    // Only a missing activity is checked here, not a finishing one, and this
                    // callback does not post to the UI thread the way the renew callback does.
                    if (getActivity() == null) {
                        return;
                    }

                    System.out.println("pozvan servis activate");
                    if (response != null) {

                        String message = response.getMessage();

                        if (response.getError() != null
                                && response.getError()) {
                            if (getActivity() != null) {
                                ((MyAdsActivity) getActivity())
                                        .showInstructions(message);
                            }

                        } else if (response.getSms() != null) {
                            showSMSInstruction(
                                    message,
                                    String.valueOf(response.getSms().getNumber()),
                                    response.getSms().getText());
                        } else if (message != null) {

                            if (getActivity() != null) {
                                ((MyAdsActivity) getActivity())
                                        .showInstructions(message);
                            }

                        } else if (getActivity() != null) {
                            ((MyAdsActivity) getActivity())
                                    .showInstructions(getString(R.string.my_ads_activate));

                        }
                        // Imported ads reload everything; others are removed from the page by
                        // index. position must still be within mClassifiedsInactive when this
                        // runs, or get throws.
                        if(mClassifiedsInactive.get(position) != null && mClassifiedsInactive.get(position).isImported()){
                            initData();
                        }else {

                            mClassifiedsInactive.remove(position);
                            // Example: a total of 26 drops to 25, so setPaging on page 1 hides the
                            // next button (1 × 25 ≥ 25).
                            mAdsInactive.setTotalResults(mAdsInactive.getTotalResults().intValue() - 1);
                            if (mClassifiedsInactive.isEmpty()) {
                                if (mPageNumber == 1) {
                                    clearPaging();
                                } else {
                                    mPageNumber--;
                                    mStartElementNumber -= PAGE_ELEMENTS;
                                    callserviceInactive();
                                }
                            }
                            reinitViews();
                        }
                        getActivity().removeDialog(DIALOG_CLASSIFIED);

                    } else {
                        getActivity().removeDialog(DIALOG_CLASSIFIED);
                        Toast.makeText(getActivity(), "Problem na serveru",
                                Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onActivateServiceError(String errorMsg, String result) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().removeDialog(DIALOG_CLASSIFIED);

                    // The "ExtendedNotice" result offers the additional-ad payment dialog.
                    // Accepting it records the option "publish" and retries through
                    // activateAddWithExtended with the chosen payment value.
                    if ("ExtendedNotice".equals(result)) {
                        final String category = mAdsInactive.getClassifieds().get(position).getCategory();
                        final AllPrices allPrices = ((PA) getActivity().getApplication()).getAllPrices();
                        final AdditionalAdPaymentDialog additionalAdPaymentDialog = new AdditionalAdPaymentDialog(getActivity(),
                                Integer.valueOf(category), allPrices, creditResponse) {
                            @Override
                            public void acceptSelected(String oprionTemp) {
                                MyAdsFragmentInactive.this.option = "publish";
                                activateAddWithExtended(oprionTemp);
                            }


                            @Override
                            public void cancelSelected() {
                                dismiss();
                            }
                        };
                        additionalAdPaymentDialog.show();
                    } else {
                        // Any other error is shown as HTML in a non-cancelable dialog whose only
                        // button closes it.
                        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                                .setMessage(Html.fromHtml(errorMsg))

                                .setPositiveButton("Zatvori", (dialog1, which) -> dialog1.dismiss())
                                .setCancelable(false)
                                .create();
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_orange));
                        System.out.println("RESPONSE++++++++++++" + errorMsg);
                    }
                }
            }.getClassifiedReport(getActivity(), classifiedId, queryParams);
        } else {
            // With no connection nothing is requested and DIALOG_CLASSIFIED is never shown.
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.connection_err),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the footer from mPageNumber, mStartElementNumber and the total. mAdsInactive must be
     * non-null when this runs.
     */
    private void setPaging() {
        if (mAdsInactive.getTotalResults() < 1) {
            mPageTextView.setVisibility(View.INVISIBLE);
        } else {
            mPageTextView.setVisibility(View.VISIBLE);
        }

        // Example with 60 results: page 2 shows "26 - 50 od 60" because 50 < 60. Page 3 has 75 ≥
        // 60, so it shows "51-60 od 60" and the next button is hidden.
        if (mPageNumber * PAGE_ELEMENTS < mAdsInactive.getTotalResults()) {
            mPageTextView.setText(mStartElementNumber
                    + " - "
                    + (mPageNumber * PAGE_ELEMENTS)
                    + " od "
                    + mAdsInactive.getTotalResults());
        } else {
            mPageTextView.setText(mStartElementNumber + "-"
                    + mAdsInactive.getTotalResults() + " od "
                    + mAdsInactive.getTotalResults());
        }

        // The previous button is hidden only on page 1, so page numbers never go below 1 through
        // the footer.
        if (mPageNumber == 1) {
            mPreviousButton.setVisibility(View.INVISIBLE);
        } else {
            mPreviousButton.setVisibility(View.VISIBLE);

        }

        // Example with exactly 50 results: page 2 gives 2 × 25 = 50 ≥ 50, so there is no next
        // page.
        if (mPageNumber * PAGE_ELEMENTS >= mAdsInactive.getTotalResults()) {
            mNextButton.setVisibility(View.INVISIBLE);
        } else {
            mNextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the page for mPageNumber, sorted by previousSortType and filtered by the search
     * field, and hands it to reinitViews. Offline, it shows the no-internet dialog and leaves the
     * current page untouched.
     */
    private void callserviceInactive() {

        if (Util.isConnected()) {
            if (getActivity() != null) {
                getActivity().showDialog(DIALOG_CLASSIFIED);
            }

            // The page number and sort code are sent as strings. If the search field is not wired
            // yet, an empty search term is sent.
            new GetMyAdsService() {

                @Override
                public void onGetMyAdsServiceResponse(MyAds myAds) {

                    System.out.println("INACTIVE" + myAds.toString());

                    if (getActivity() != null) {
                        getActivity().removeDialog(DIALOG_CLASSIFIED);
                    }
                    // A search that matches nothing shows a notice and returns early. mAdsInactive
                    // keeps the previous page, so the unfiltered rows stay on screen.
                    if (searchEt != null && searchEt.getText().length() > 0
                            && myAds.getTotalResults() == 0) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Obaveštenje")
                                .setMessage("Trenutno nema rezultata koji odgovaraju Vašem kriterijumu pretraživanja.")

                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                        return;
                    }
                    // Any other response, even an empty one, replaces the stored page before the
                    // rebuild.
                    mAdsInactive = myAds;
                    reinitViews();
                }

                @Override
                public void onGetMyAdsServiceError(String error) {
                    if (getActivity() != null) {
                        getActivity().removeDialog(DIALOG_CLASSIFIED);
                    }
                }
            }.getMyAds(getActivity(), false, String.valueOf(mPageNumber),
                    String.valueOf(previousSortType), searchEt != null ? searchEt.getText().toString() : "");
        } else {
            if (getActivity() != null) {
                getActivity().showDialog(DIALOG_NO_INTERNET);
            }
        }
    }

    /**
     * Empties the footer text and hides both navigation buttons, then rebuilds. The page text
     * itself is not made invisible here.
     */
    private void clearPaging() {
        mPageTextView.setText("");
        mPreviousButton.setVisibility(View.INVISIBLE);
        mNextButton.setVisibility(View.INVISIBLE);
        reinitViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the sort item is handled. A tap within 1 s of the last one is consumed by returning
        // true, so super never sees it.
        if (item.getItemId() == R.id.sort_menu_item) {
            if (SystemClock.elapsedRealtime() - mSortLastClickTime < 1000) {
                return true;
            }
            mSortLastClickTime = SystemClock.elapsedRealtime();
            createSortDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Adapts mClassifiedsInactive to rows. It reads that field on every call, so reinitViews must
     * set it before installing the adapter.
     */
    class ActiveAdsAdapter extends BaseAdapter {

        int screenWidth;

        public ActiveAdsAdapter() {
            super();
            try {
                // Screen width is read once per adapter. If reading it fails, the failure is
                // logged and the width stays 0.
                screenWidth = getResources().getDisplayMetrics().widthPixels;
            } catch (Exception ex) {
                Log.e("MyAdsFragmentActive", ex.getMessage());
            }
        }

        @Override
        public int getCount() {
            return mClassifiedsInactive.size();
        }

        @Override
        public ClassifiedMyAds getItem(int position) {
            return mClassifiedsInactive.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so code using this list must identify rows by position
            // rather than by item id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view and its holder are created only when there is nothing to recycle. A
            // recycled view brings back its holder through the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.my_ads_active_ads_list_row, null);
                holder = new ViewHolder(getActivity());
                holder.findViews(convertView);
                convertView.setTag(holder);
            }

            ClassifiedMyAds myAd = getItem(position);
            // A null entry is drawn as the inflated or recycled view without binding, so whatever
            // the view showed before stays visible.
            if (myAd == null) {
                return convertView;
            }

            holder = (ViewHolder) convertView.getTag();
            holder.setData(position, myAd);

            return convertView;
        }


        /**
         * Binds one ad to the shared row layout from MyAdsViewHolder. All of that row's buttons
         * share mOnClickListener, which tells them apart by the view's tag.
         */
        class ViewHolder extends MyAdsViewHolder {

            View.OnClickListener mOnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each clickable view in the row carries one of the string tags matched by the
                    // switch below; views with any other tag fall to the default branch and do
                    // nothing.
                    String viewButtonTag = (String) v.getTag();

                    // The ad is re-read from the current page by position, and a position past the
                    // end ignores the tap. This keeps a recycled or stale row from acting on a
                    // list that has since shrunk.
                    if (position < mAdsInactive.getClassifieds().size()) {
                        myAd = mAdsInactive.getClassifieds().get(position);

                        switch (viewButtonTag) {
                            // SMS instructions take priority over the cash-payment message, and
                            // when neither is present nothing happens.
                            case "instruction_ad":
                                if (myAd.getfeature_sms_message() != null) {
                                    ClassifiedMyAds myAdTempSMS = myAd;
                                    showSMSInstruction(myAdTempSMS
                                                    .getfeature_sms_message(),
                                            String.valueOf(myAdTempSMS.getSms()
                                                    .getNumber()), myAdTempSMS
                                                    .getSms().getText());
                                } else if (myAd.getfeatureCashMessage() != null &&
                                        getActivity() != null) {
                                    ((MyAdsActivity) getActivity())
                                            .showInstructions(myAd.getfeatureCashMessage());
                                }
                                break;

                            case "edit_ad":
                                if (mGaTracker != null) {
                                    mGaTracker
                                            .send(new HitBuilders.EventBuilder()
                                                    .setCategory(
                                                            "Moji oglasi (neaktivni) - izmena oglasa")
                                                    .setAction("click")
                                                    .setLabel(
                                                            Util.getCategoryNameByCatId(Integer
                                                                    .parseInt(myAd.getCategory())))
                                                    .build());
                                }

                                // Editing is allowed only for the fifteen category codes listed;
                                // every other category gets a dialog saying the edit is not
                                // possible.
                                if ("2647".equalsIgnoreCase(myAd.getCategory())
                                        || "26".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "29".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "3360".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "4200".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "4201".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "4202".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "4203".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "4204".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "4205".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "4206".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "6000".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "5000".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "5002".equalsIgnoreCase(myAd
                                        .getCategory())
                                        || "5001".equalsIgnoreCase(myAd
                                        .getCategory())) {
                                    classifiedId = myAd.getAdID();
                                    Toast.makeText(getActivity(),
                                            "Izmena oglasa", Toast.LENGTH_LONG)
                                            .show();

                                    String categoryID = myAd.getCategory();
                                    // Any open ad-posting screens are closed before the editor
                                    // starts in edit mode, with the category, ad id and edit flag
                                    // as extras.
                                    AddNewAdImagesActivity.finishAllPostAdActivities();
                                    Intent i = new Intent(getActivity(),
                                            AddNewAdImagesActivity.class);
                                    i.putExtra(KEY_CATID, categoryID);
                                    i.putExtra("data", classifiedId);
                                    i.putExtra("isEdit", true);

                                    startActivity(i);

                                } else {
                                    new AlertDialog.Builder(
                                            getActivity())
                                            .setTitle(
                                                    R.string.edit_ad_not_possible_title)
                                            .setMessage(
                                                    R.string.edit_ad_not_possible_message)
                                            .setIcon(
                                                    R.drawable.ic_dialog_alert)
                                            .setPositiveButton(
                                                    R.string.ok_text,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int whichButton) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                }

                                break;
                            // Despite its tag, this branch activates the ad; setupActivateButton
                            // puts this tag on the "Aktiviraj" control.
                            case "deactivate_item":
                                classifiedId = myAd.getAdID();
                                // Imported ads go through the imported-ad payment dialog instead
                                // of the plain confirmation.
                                if (myAd.isImported()){
                                    showImportedAdDialog(position);
                                    return;
                                }
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                                        getActivity());

                                dialogBuilder
                                        .setMessage(R.string.my_ads_activate_descrioption);
                                dialogBuilder
                                        .setPositiveButton(
                                                getResources()
                                                        .getString(
                                                                R.string.my_ads_positive_button),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {

                                                        if (mGaTracker != null) {
                                                            mGaTracker
                                                                    .send(new HitBuilders.EventBuilder()
                                                                            .setCategory(
                                                                                    "Moji oglasi (neaktivni) - aktivacija oglasa")
                                                                            .setAction(
                                                                                    "click")
                                                                            .setLabel(
                                                                                    Util.getCategoryNameByCatId(Integer
                                                                                            .parseInt(myAd.getCategory())))
                                                                            .build());
                                                        }
                                                        // Over the ad limit, a non-parts ad first goes
                                                        // through the extra-ad notice, which may call back
                                                        // at once for the listed account types, while a
                                                        // parts ad activates directly. Below the limit,
                                                        // activation starts without a payment type.
                                                        if (mAdsInactive != null
                                                                && mAdsInactive
                                                                .isHasBreachedAdLimit()) {
                                                            int categoryId = 0;
                                                            try {
                                                                categoryId = Integer.valueOf(mClassifiedsInactive.get(position).getCategory());
                                                            } catch (Exception ignore) {
                                                            }
                                                            if (!isPartsCategory(categoryId))
                                                                showDodatniOglasInfo(() -> activateAds(position, ""));
                                                            else
                                                                activateAds(position, "");
                                                        } else {
                                                            activateAds(position, "");
                                                        }
                                                    }
                                                });
                                dialogBuilder
                                        .setNegativeButton(
                                                getResources()
                                                        .getString(
                                                                R.string.my_ads_negative_button),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                AlertDialog dialog = dialogBuilder.create();
                                dialog.show();

                                break;

                            case "delete_menu_item":
                                if (mGaTracker != null) {
                                    mGaTracker
                                            .send(new HitBuilders.EventBuilder()
                                                    .setCategory(
                                                            "Moji oglasi (neaktivni) - brisanje oglasa")
                                                    .setAction("click")
                                                    .setLabel(
                                                            Util.getCategoryNameByCatId(Integer
                                                                    .parseInt(myAd.getCategory())))
                                                    .build());
                                }
                                System.out.println("classifiedID"
                                        + myAd.getAdID());
                                // Sent as the type argument of the delete request.
                                type = "inactive";
                                deleteAds(position);
                                break;

                            case "ad_stats_menu_item":
                                mGaTracker
                                        .send(new HitBuilders.EventBuilder()
                                                .setCategory("Statistika oglasa")
                                                .setAction("click")
                                                .setLabel(
                                                        "statistika oglasa-"
                                                                + Util.getCategoryNameByCatId(Integer
                                                                .parseInt(myAd
                                                                        .getCategory())))
                                                .build());
                                // Set so the next rebuild is skipped, as in loadAd; the statistics
                                // screen gets the ad id as an extra.
                                dontReinit = true;
                                classifiedId = myAd.getAdID();
                                Intent i1 = new Intent(getActivity(),
                                        StatisticsActivity.class);
                                i1.putExtra("classifiedId", classifiedId);
                                startActivity(i1);
                                break;
                            case "expired":
                                if (mGaTracker != null) {
                                    mGaTracker
                                            .send(new HitBuilders.EventBuilder()
                                                    .setCategory(
                                                            "Moji oglasi (neaktivni) - obnova oglasa")
                                                    .setAction("click")
                                                    .setLabel(
                                                            Util.getCategoryNameByCatId(Integer
                                                                    .parseInt(myAd.getCategory())))
                                                    .build());
                                }

                                classifiedId = myAd.getAdID();
                                MyAdsFragmentInactive.this.category = myAd.getCategory();
                                // An ad not renewed before under the extended scheme, on a page
                                // over the ad limit, goes through the extra-ad notice and then
                                // callRenewAd. The extending status is only consulted otherwise.
                                if(!myAd.isOldExtended() && mAdsInactive.isHasBreachedAdLimit() ) {
                                    showDodatniOglasInfo(() -> callRenewAd(myAd));
                                } else if (myAd.getExtendingStatus() != null) {
                                    String extendingStatus = myAd.getExtendingStatus();
                                    // "Normal" renewal opens the payment screen with the option
                                    // "renew", except for imported ads, which use their own extend
                                    // dialog.
                                    if (extendingStatus.equals("Normal")) {
                                        System.out.println("Normal");
                                        if (myAd.isImported()){
                                            showImportedExtendAdDialog(position);
                                            return;
                                        }
                                        Intent intent = new Intent(
                                                getActivity(),
                                                UniversalPaymentActivity.class);

                                        intent.putExtra("myAd", myAd);
                                        intent.putExtra("featureOption",
                                                "renew");
                                        startActivity(intent);
                                    } else if (extendingStatus.equals("Extend")) {
                                        if (myAd.isImported()){
                                            showImportedExtendAdDialog(position);
                                            return;
                                        }


                                        final String category = myAd.getCategory();
                                        final AllPrices allPrices = ((PA) getActivity().getApplication()).getAllPrices();
                                        final AdditionalAdPaymentDialog additionalAdPaymentDialog = new AdditionalAdPaymentDialog(
                                                getActivity(), Integer.valueOf(category),
                                                allPrices, creditResponse) {
                                            @Override
                                            public void acceptSelected(
                                                    String oprionTemp) {
                                                MyAdsFragmentInactive.this.option = "renew";
                                                renewAddWithExtended(oprionTemp);
                                            }

                                            @Override
                                            public void cancelSelected() {
                                                dismiss();
                                            }

                                        };
                                        additionalAdPaymentDialog.show();
                                    } else if (extendingStatus.equals("MaxClassifiedNumber")) {
                                        System.out.println("MaxClassifiedNumber");
                                        Toast.makeText(getActivity(), "Dostigli ste maksimalan broj aktivnih oglasa.",
                                                Toast.LENGTH_LONG).show();
                                    } else if (extendingStatus.equals("AfterExtend")) {
                                        System.out.println("AfterExtend");
                                        Toast.makeText(getActivity(), "Postavili ste maksimalan broj oglasa u ovoj kategoriji. Ali imamo rešenje za vas! Pogledajte ponudu za oglašavanje i besplatno probate paket po Vašem izboru.",
                                                Toast.LENGTH_LONG).show();
                                    } else if (extendingStatus.equals("Error")) {
                                        System.out.println("Error");
                                        Toast.makeText(getActivity(), "Greška pri proveri limita oglasa",
                                                Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // A null extending status behaves like "Normal".
                                    if (myAd.isImported()){
                                        showImportedExtendAdDialog(position);
                                        return;
                                    }

                                    Intent intent = new Intent(getActivity(),
                                            UniversalPaymentActivity.class);

                                    intent.putExtra("myAd", myAd);
                                    intent.putExtra("featureOption", "renew");
                                    startActivity(intent);
                                }
                                break;
                            case "waiting_payment_for_feature":
                                openPaymentForFeatureOptionWaiting();
                                break;
                            default:
                                break;
                        }

                    }

                }


            };

            public ViewHolder(Context context) {
                super(context);
            }

            @Override
            public View.OnClickListener getOnClickListener() {
                return mOnClickListener;
            }

            /**
             * Opens the payment screen for the feature this ad is still waiting to pay for,
             * passing that feature as the option.
             */
            private void openPaymentForFeatureOptionWaiting() {
                Intent i = new Intent(getActivity(),
                        UniversalPaymentActivity.class);
                i.putExtra("myAd", myAd);
                i.putExtra("featureOption", myAd.getWaitingPaymentForFeature());
                startActivity(i);
            }

            @Override
            public void setData(int index, ClassifiedMyAds ad) {
                super.setData(index, ad);
                // Background priority: new ads first, then featured ads, then the default colour.
                // getFeatured() must not be null here.
                if (myAd.getNew() != null && myAd.getNew()) {
                    root.setBackgroundResource(R.color.ad_dark_blue_background);
                } else if (myAd.getFeatured().equals("1")) {
                    root.setBackgroundResource(R.color.ad_red_background);
                } else {
                    root.setBackgroundResource(R.color.List_background_color);
                }

                if (myAd.getFeaturedXl()) {
                    imageXLFlag.setVisibility(View.VISIBLE);
                } else {
                    imageXLFlag.setVisibility(View.GONE);
                }

                listStatus.setVisibility(View.VISIBLE);
                // Only five statuses set a label; any other status keeps the label's current text.
                if (myAd.getStatus().equals("waitingPayment")) {
                    listStatus.setText(getResources().getString(
                            R.string.waitingPayment));
                } else if (myAd.getStatus().equals("inactive")) {
                    listStatus.setText(getResources().getString(
                            R.string.inactive));
                } else if (myAd.getStatus().equals("expired")) {
                    listStatus.setText(getResources()
                            .getString(R.string.expired));
                } else if (myAd.getStatus().equals("notApproved")) {
                    listStatus.setText(getResources().getString(
                            R.string.notApproved));
                } else if (myAd.getStatus().equals("pending")) {
                    listStatus.setText(getResources()
                            .getString(R.string.pending));
                }
                // A null zamena flag falls back to the title directly, and then a null title would
                // throw; when the flag is set, a null title is shown as empty.
                if(myAd.getZamena() != null){
                    if (myAd.getZamena()){
                        listItemTitle.setText(myAd.getTitle() + " (zamena)");
                    } else if (myAd.getTitle() != null){
                        listItemTitle.setText(myAd.getTitle().toString());
                    } else listItemTitle.setText("");
                } else listItemTitle.setText(myAd.getTitle().toString());

                listItemDescription.setText(myAd.getTagBlock());

                // The buttons are wired only when the stored page still has this position. If the
                // page is shorter, the row keeps the buttons and listeners from its last binding.
                if (mAdsInactive != null && mAdsInactive.getClassifieds() != null && mAdsInactive.getClassifieds().size() > position) {
                    String adsStatus = mAdsInactive.getClassifieds().get(position).getStatus();
                    MyAdsFragmentInactive.this.category = mAdsInactive.getClassifieds().get(position).getCategory();
                    if ("26".equalsIgnoreCase(category) ||
                            "29".equalsIgnoreCase(category) ||
                            "4200".equalsIgnoreCase(category) ||
                            "4201".equalsIgnoreCase(category) ||
                            "4202".equalsIgnoreCase(category) ||
                            "4203".equalsIgnoreCase(category) ||
                            "4204".equalsIgnoreCase(category) ||
                            "4205".equalsIgnoreCase(category) ||
                            "4206".equalsIgnoreCase(category) ||
                            "6000".equalsIgnoreCase(category) ) {
                    }
                    // The instructions button appears when either payment message exists, and the
                    // waiting-payment button when a pending feature is recorded. Both are added to
                    // optionsContainer below.
                    String cashMessage = myAd.getfeatureCashMessage();
                    String smsMessage = myAd.getfeature_sms_message();
                    ArrayList<Button> buttons = new ArrayList<>();
                    if(cashMessage != null || smsMessage != null) {
                        buttons.add(createButton("instruction_ad", "Instrukcije za uplatu", true));
                    }
                    if (mAdsInactive.getClassifieds().get(position).getWaitingPaymentForFeature() != null) {
                        buttons.add(createButton("waiting_payment_for_feature", "Odaberi način plaćanja", true));
                    }
                    // Edit and renew controls are reset on every bind because rows are recycled,
                    // and the status branches below then adjust them.
                    editAd.setVisibility(View.VISIBLE);
                    renewIcon.setVisibility(View.GONE);
                    renewText.setVisibility(View.GONE);
                    // An expired ad shows the renew control tagged "expired" and hides edit. The
                    // left container stays visible with its click listener removed, so it cannot
                    // trigger the activation tag left over from a recycled row.
                    if (adsStatus != null && adsStatus.equals("expired")) {
                        setRenewIconVisibleAndSetTag("expired");
                        optionIcon.setVisibility(View.GONE);
                        optionText.setVisibility(View.GONE);
                        leftOptionContainer.setVisibility(View.VISIBLE);
                        leftOptionContainer.setOnClickListener(null);
                        editAd.setVisibility(View.INVISIBLE);
                    } else if (adsStatus != null && adsStatus.equals("inactive")) {
                        setupActivateButton();
                    } else {
                        // Statuses other than expired and inactive show no left option at all.
                        optionIcon.setVisibility(View.GONE);
                        leftOptionContainer.setVisibility(View.INVISIBLE);
                    }
                    // Stats and delete are wired on every row regardless of status.
                    adStatsMenuItem.setTag("ad_stats_menu_item");
                    adStatsMenuItem.setOnClickListener(getOnClickListener());
                    deleteMenuItem.setTag("delete_menu_item");
                    deleteMenuItem.setOnClickListener(getOnClickListener());
                    setButtonsToLinearLayout(buttons, optionsContainer);

                    // mLastClickTime belongs to the fragment, so the five-second window covers
                    // taps on every row, not just this one.
                    container.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // ignore repeated taps within five seconds
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
                                return;
                            }

                            mLastClickTime = SystemClock.elapsedRealtime();

                            // The photo link is read before the id, so a null link throws here and
                            // the detail screen is not opened.
                            photoUrl = myAd.getPhotoLink().toString();
                            classifiedId = myAd.getAdID();
                            MyAdsFragmentInactive.this.category = myAd.getCategory();
                            loadAd();
                        }
                    });

                    // An ad waiting for a feature payment hides edit, even after
                    // setupActivateButton made it visible.
                    if (myAd.getWaitingPaymentForFeature() != null && !myAd.getWaitingPaymentForFeature().isEmpty()) {
                        editAd.setVisibility(View.INVISIBLE);
                    }
                    if (renewAd != null) {
                        renewAd.setVisibility(View.INVISIBLE);
                    }
                }
            }

            /**
             * Turns the left container into the activation control, tagged "deactivate_item", and
             * enables editing through the "edit_ad" tag.
             */
            private void setupActivateButton() {
                editAd.setVisibility(View.VISIBLE);
                editAd.setTag("edit_ad");
                editAd.setOnClickListener(getOnClickListener());
                optionIcon.setImageResource(R.drawable.activate_icon);
                optionIcon.setVisibility(View.VISIBLE);
                optionText.setText("Aktiviraj");
                optionText.setTextColor(mContext.getResources().getColor(R.color.color_green_2));
                leftOptionContainer.setVisibility(View.VISIBLE);
                leftOptionContainer.setTag("deactivate_item");
                leftOptionContainer.setOnClickListener(getOnClickListener());
            }
        }


    }

    /**
     * Reads a whole asset file as UTF-8. Returns an empty string when the fragment has no activity
     * and null on an IOException.
     */
    private String readAsset(String fileName) {
        byte[] buffer = null;

        InputStream is;
        try {
            if (getActivity() != null) {
                is = getActivity().getAssets().open(fileName);
                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();

                return new String(buffer, "UTF-8");
            } else
                return "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads sort options from the "sortValues.txt" asset with Jackson and shows them as a
     * single-choice dialog. Choosing a different code restarts the list at page 1 with that sort.
     */
    protected void createSortDialog() {
        ObjectMapper objectMapper = new ObjectMapper();
        String jsonString;
        ArrayList<Sort> sortValues;
        try {
            jsonString = readAsset("sortValues.txt");
            sortValues = objectMapper.readValue(jsonString,
                    new TypeReference<ArrayList<Sort>>() {
                    });

            if (sortValues != null) {
                sortTypes = null;
                // There is no break, so if several entries match "26", the last match supplies the
                // options.
                for (Sort s : sortValues) {
                    if ("26".equalsIgnoreCase(s.getCategoty())) {
                        sortTypes = s.getSortType();
                    }
                }
                if (sortTypes != null) {
                    CharSequence[] items = new CharSequence[sortTypes.size()];
                    for (int i = 0; i < sortTypes.size(); i++) {
                        items[i] = sortTypes.get(i).getName();
                    }
                    // The earlier choice is preselected through mSortCheckedItem.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.sort_btn)
                            .setSingleChoiceItems(items, mSortCheckedItem,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // prevSort is an int, so the comparison below unboxes
                                            // sortType and compares values, not Integer
                                            // references.
                                            int prevSort = sortType;
                                            mSortCheckedItem = which;
                                            sortType = Integer.valueOf(sortTypes.get(which).getCode());

                                            System.out.println("klik na Tip"
                                                    + sortType);
                                            System.out
                                                    .println("klik na sortiranjestar"
                                                            + prevSort);

                                            if (sortType != prevSort) { // za
                                                // ponovno
                                                // sort.sa
                                                // vrha
                                                mPreviousPageNumber = mPageNumber;
                                                mPreviousStartElementNumber = mStartElementNumber;
                                                doNotCloseSearchResScreen = true;
                                                // callserviceInactive sends previousSortType, so it
                                                // is copied from sortType here before the page and
                                                // start element reset to 1.
                                                previousSortType = sortType;
                                                mPageNumber = 1;
                                                mStartElementNumber = 1;

                                                System.out.println(previousSortType
                                                        + "previousSortType"
                                                        + "mStartElementNumber"
                                                        + mStartElementNumber
                                                );

                                                // initData refreshes credit info as well as the
                                                // list. Picking the already active option only
                                                // closes the dialog.
                                                initData();
                                                dialog.dismiss();
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    }


                            ).show();
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows smsText in the WebView dialog from createDialog, falling back to a saved-ad string
     * when it is null. A pay button that sends sms to number is added only when SmsSendUtils
     * reports sending is available.
     */
    public void showSMSInstruction(String smsText, final String number,
                                   final String sms) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        } else {

            String message = smsText;
            if (message == null) {
                message = getString(R.string.new_ad_saved);
            }

            final AlertDialog alertDialog = createDialog(message);
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            arg0.dismiss();
                        }
                    });
            // Without this check only the neutral OK button is present.
            if (SmsSendUtils.isSmsAvailable(getContext(),
                    String.valueOf(number), sms)) {

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        getString(R.string.pay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SmsSendUtils.sendSms(getActivity(), number,
                                        sms);

                                dialog.dismiss();
                            }
                        });
            }

            if (getActivity().isFinishing()) {
                //activity is no longer running -> skip showing the dialog
                return;
            }

            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }

    /**
     * Builds a non-cancelable dialog around a WebView. The view is first loaded blank, and the
     * message HTML is loaded 300 ms later through postDelayed on the WebView.
     */
    private AlertDialog createDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);

        LayoutInflater factory = getLayoutInflater();
        final View myWebDialogLayout = factory.inflate(
                R.layout.response_dialog_small, null);
        alertDialog.setView(myWebDialogLayout);

        final WebView myWebDialog = (WebView) myWebDialogLayout
                .findViewById(R.id.webView1);
        myWebDialog.getSettings().setDefaultTextEncodingName("utf-8");
        // A null base URL is passed together with an explicit UTF-8 encoding.
        myWebDialog.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        if (message != null) {
            myWebDialog.postDelayed(new Runnable() {

                @Override
                public void run() {
                    myWebDialog.loadDataWithBaseURL(null, message, "text/html",
                            "utf-8", null);

                }
            }, 300);
        }

        return alertDialog.create();
    }


    /**
     * Sends classifiedId with the current option and paymentIdValue through
     * ActivateAddWithExtended. Callers set option before calling, to "publish" in activateAds'
     * dialog.
     */
    public void activateAddWithExtended(final String paymentIdValue) {
        new ActivateAddWithExtended() {

            @Override
            public void onActivateAddWithExtendedeError(String errorMsg, String result) {

                // A second "ExtendedNotice" leads to the SMS dialog from DialogActiviteExtend; any
                // other error shows a toast.
                if ("ExtendedNotice".equals(result)) {
                    DialogActiviteExtend();
                } else {
                    Toast.makeText(getActivity(), errorMsg,
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onActivateAddWithExtendedResponse(
                    final ServerResponseV3Classified response) {

                // Same four-way response handling as the renew callback. Here the local list is
                // left as it is, and no dialog is removed.
                if (response != null) {
                    String message = response.getMessage();

                    if (response.getError() != null
                            && response.getError()) {

                        if (getActivity() != null) {
                            ((MyAdsActivity) getActivity()).showInstructions(message);
                        }

                    } else if (response.getSms() != null) {
                        showSMSInstruction(
                                message,
                                String.valueOf(response.getSms().getNumber()),
                                response.getSms().getText());
                    } else if (message != null) {

                        if (getActivity() != null) {
                            ((MyAdsActivity) getActivity()).showInstructions(message);
                        }

                    } else if (getActivity() != null) {
                        ((MyAdsActivity) getActivity()).showInstructions(getString(R.string.my_ads_activate));
                    }

                } else {
                    Toast.makeText(getActivity(), "Problem na serveru",
                            Toast.LENGTH_LONG).show();
                }
            }

        }.getAddWithExtended(getActivity(), classifiedId, option, paymentIdValue);
    }

    /**
     * Same request as activateAddWithExtended, used with option "renew". Every error, including
     * "ExtendedNotice", only shows a toast.
     */
    public void renewAddWithExtended(final String paymentIdValue) {
        new ActivateAddWithExtended() {

            @Override
            public void onActivateAddWithExtendedeError(String errorMsg, String result) {
                Toast.makeText(getActivity(), errorMsg,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onActivateAddWithExtendedResponse(
                    final ServerResponseV3Classified response) {
                if (response != null) {
                    String message = response.getMessage();

                    if (response.getError() != null
                            && response.getError()) {

                        if (getActivity() != null) {
                            ((MyAdsActivity) getActivity()).showInstructions(message);
                        }

                    } else if (response.getSms() != null) {
                        showSMSInstruction(
                                message,
                                String.valueOf(response.getSms().getNumber()),
                                response.getSms().getText());
                    } else if (message != null) {

                        if (getActivity() != null) {
                            ((MyAdsActivity) getActivity()).showInstructions(message);
                        }

                    } else if (getActivity() != null) {
                        ((MyAdsActivity) getActivity()).showInstructions(getString(R.string.my_ads_activate));
                    }

                } else {
                    Toast.makeText(getActivity(), "Problem na serveru",
                            Toast.LENGTH_LONG).show();
                }
            }

        }.getAddWithExtended(getActivity(), classifiedId, option, paymentIdValue);
    }

    /**
     * Shows a title-less dialog with a fixed number and a message text built from classifiedId. OK
     * dismisses it and sends that SMS when SmsSendUtils reports it is possible.
     */
    public void DialogActiviteExtend() {
        dialogResponse = new Dialog(getActivity());
        dialogResponse.setCanceledOnTouchOutside(true);
        dialogResponse.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResponse.setContentView(R.layout.response_dialog_with_button);

        System.out.println("Dialog");

        TextView bodyWeb = (TextView) dialogResponse
                .findViewById(R.id.webView);
        Button ok = (Button) dialogResponse.findViewById(R.id.ok);
        bodyWeb.setText("Pošaljite SMS na broj 6274 sa tekstom poruke EO " + classifiedId);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogResponse.dismiss();
                //Send sms
                String sms = "EO " + classifiedId;
                String number = "6274";
                if (SmsSendUtils.isSmsAvailable(getActivity(), number, sms)) {
                    SmsSendUtils.sendSms(getActivity(), number, sms);
                }
            }
        });
        dialogResponse.show();
    }

    /**
     * Fetches the user's info and, when a credit entry exists, stores the formatted sum and passes
     * it to creditInfoListener. Errors are ignored, so creditResponse keeps its earlier value.
     */
    private void getCreditInfo(){

        new GetUserMeInfoService() {
            @Override
            public void onGetUserMeInfoServiceResponse(UserInfo userInfo, String infoJsonStr) {
                if (userInfo.getCredit() != null) {
                    // Locale.US always gives a dot separator, for example 1234.5 becomes
                    // "1234.50", whatever the device locale.
                    creditResponse = String.format(Locale.US, "%.2f",  userInfo.getCreditSum());
                    // The analytics user property is set only if credit was not yet used through
                    // the app, the sum is positive, and the host is still running.
                    if (!com.taltenor.android.pa.persistence.Preferences.getUsedCreditThroughApp() &&
                            userInfo.getCreditSum() > 0.00 &&
                            getActivity() != null &&
                            !getActivity().isFinishing()) {
                        FirebaseAnalytics.getInstance(getActivity()).setUserProperty("potrosnja_kredita", "NetrosacKredita");
                    }
                    if (creditInfoListener != null){
                        creditInfoListener.creditInfoUpdated(creditResponse);
                    }
                }
            }

            @Override
            public void onGetUserMeInfoServiceError(String errorMsg, VolleyError error) {
            }
        }
        .getUserMeInfo(getActivity());

    }

    /**
     * Offers the imported-ad payment dialog for renewal. Accepting records "renew" and sends the
     * chosen payment value through renewAddWithExtended.
     */
    private void showImportedExtendAdDialog(int position) {
        final String category = mAdsInactive.getClassifieds().get(position).getCategory();
        final AllPrices allPrices = ((PA) getActivity().getApplication()).getAllPrices();
        final ImportedAdPaymentDialog importedAdPaymentDialog = new ImportedAdPaymentDialog(
                getActivity(), Integer.valueOf(category), allPrices, creditResponse) {

            @Override
            public void cancelSelected() {
                dismiss();
            }

            @Override
            public void acceptSelected(String oprionTemp) {
                MyAdsFragmentInactive.this.option = "renew";
                renewAddWithExtended(oprionTemp);
            }

        };
        importedAdPaymentDialog.show();
    }

    /**
     * Offers the imported-ad payment dialog for activation. The chosen payment value is then
     * passed to activateAds.
     */
    private void showImportedAdDialog(final int position) {
        final String category = mAdsInactive.getClassifieds().get(position).getCategory();
        final AllPrices allPrices = ((PA) getActivity().getApplication()).getAllPrices();
        ImportedAdPaymentDialog importedAdPaymentDialog = new ImportedAdPaymentDialog(
                getActivity(), Integer.valueOf(category), allPrices, creditResponse) {

            @Override
            public void cancelSelected() {
                dismiss();
            }

            @Override
            public void acceptSelected(String oprionTemp) {
                // Same limit check as the plain activation path: over the limit, a non-parts ad
                // first sees the extra-ad notice; otherwise activation starts at once.
                if (mAdsInactive != null
                        && mAdsInactive.isHasBreachedAdLimit()) {
                    int categoryId = 0;
                    try {
                        categoryId = Integer.valueOf(category);
                    } catch (Exception ignore) {
                    }
                    if (!isPartsCategory(categoryId))
                        showDodatniOglasInfo(() -> activateAds(position, oprionTemp));
                    else
                        activateAds(position, oprionTemp);
                } else {
                    activateAds(position, oprionTemp);
                }
            }
        };

        importedAdPaymentDialog.show();
    }

    /**
     * Shows the response message in a WebViewDialog. Its positive button closes the dialog and
     * then finishes the host activity if it is still running.
     */
    public void showSucessfulMessage(ServerResponseV3Classified response) {
        WebViewDialog webViewDialog = new WebViewDialog(getActivity(), response.getMessage());
        webViewDialog.setButton(AlertDialog.BUTTON_POSITIVE, "U redu", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });

        // The negative button has an empty label and a listener that does nothing.
        webViewDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        webViewDialog.show();
    }

    /**
     * True for nine PAConstants categories. Parts categories skip the extra-ad notice and the
     * dealerExtended flag in the activation paths.
     */
    private boolean isPartsCategory(int categoryNumber) {
        return (categoryNumber == PAConstants.CAT_BICYCLES ||
                categoryNumber == PAConstants.CAT_CAR_PARTS ||
                categoryNumber == PAConstants.CAT_CAR_EQUIPMENT ||
                categoryNumber == PAConstants.CAT_MOTO_PARTS_EQUIPMENT ||
                categoryNumber == PAConstants.CAT_TRANSPORT_PARTS_EQUIPMENT ||
                categoryNumber == PAConstants.CAT_AGRO_PARTS ||
                categoryNumber == PAConstants.CAT_AUTO_TIRES ||
                categoryNumber == PAConstants.CAT_WHEEL_RIMS ||
                categoryNumber == PAConstants.CAT_REST_PARTS_EQUIPMENT);
    }
}
