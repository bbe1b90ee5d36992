/*
 * Shows one dealer's page. It loads the dealer's details by the id passed in the intent, then
 * loads that dealer's ads one page at a time into a single ObservableListView. Four tabs (ads,
 * contact, about, rates) share that list and each swaps in its own adapter. A header above the
 * list is moved up and down with the scroll, and a dummy list header keeps the same height so the
 * rows start below it. Category icons, the search bar and the previous/next buttons all set shared
 * fields (mCategory, mPageNumber, mStartElementNumber, the search text) and then call
 * callserviceDealerAds. Most handlers read mDealerDetails, so they only work after
 * loadDealerDetails has had a response.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Category;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.DealerDetails;
import com.taltenor.android.pa.rest.model.Email;
import com.taltenor.android.pa.rest.model.Info;
import com.taltenor.android.pa.rest.model.MessagesComunicator;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.dealers.AllReviews;
import com.taltenor.android.pa.rest.model.dealers.Star;
import com.taltenor.android.pa.rest.model.inbox.CompletionHandlerAdapter;
import com.taltenor.android.pa.rest.model.inbox.FirstMessageResponse;
import com.taltenor.android.pa.rest.model.inbox.MessageReceived;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetDealerDetailsService;
import com.taltenor.android.pa.rest.services.GetDealersAdsService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.SendEmailService;
import com.taltenor.android.pa.rest.services.SendFirstMessageService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.customComponents.review.StarHelper;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.adapters.RatesAdapter;
import com.taltenor.android.pa.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the tab buttons and all category icons, its own map
 * callback for the contact-tab map, and its own focus listener for the message-dialog fields. The
 * messageReceived callback is left empty.
 */
@SuppressWarnings("deprecation")
public class DealerPage extends NavigationDrawerActivity
		implements OnClickListener, OnMapReadyCallback, OnFocusChangeListener, MessageReceived {



	public static String DEALER_ID = "id of dealer";

	public static String DEALER_ADS_CATEGORY = "dealer ads cat";
	/**
	 * catId is read from the PA_PREFERENCES file under this key, falling back to
	 * VALUE_DEFAULT_CATID, and is used only as the label of analytics events.
	 */
	private static final String KEY_CATID = "catID";
	public static String PA_PREFERENCES = "appPreferences";
	private static final int VALUE_DEFAULT_CATID = 26;
	/**
	 * Managed dialog ids handled by onCreateDialog: 0 is the progress dialog, DIALOG_EMAIL the
	 * email form, 3 the no-internet alert and DIALOG_MESSAGE the full-screen message form.
	 */
	private static final int DIALOG_EMAIL = 1;

	/**
	 * Set from the "showRatesOnStart" intent extra. After the details load, the rates tab is
	 * opened instead of the ads tab, but only if the dealer also shows grades.
	 */
	boolean showRatesOnStart=false;

	private static final int DRAWER_ICON_SIZE = 24;

	private static final int DIALOG_MESSAGE = 5;

	// Login request codes: after login, open the message dialog or the rate dialog
	private static final int REQUEST_LOGIN_FOR_MESSAGE = 37645;
	private static final int REQUEST_LOGIN_FOR_RATE = 32987;

	public static final int DEALER_PAGE_CODE = 444;
	/**
	 * The one list used by every tab. Its header view sits at position 0, so ad positions in item
	 * clicks are shifted by one.
	 */
	ObservableListView mDealerPageContentList;
	/**
	 * Holds the last ads page returned by the server. setPaging reads its total count, and the row
	 * click listener reads its classifieds.
	 */
	AdUser mAdsDealer;
	TextView mAdsButon;
	TextView mContactButton;
	TextView mAboutUSButton;
	TextView mRatesButton;

	LinearLayout dealerContainer;
	private Handler handler;

	private int mDealerPageContentListOriginalHeight;
	/**
	 * Measured height of the header area. It is copied into the dummy header and used to compute
	 * how far the header may scroll up.
	 */
	private int mHeaderAreaOriginalHeight;

	/**
	 * Spacer inside the list header, sized to match the header area, which floats above the list,
	 * so the first rows are not hidden under it.
	 */
	private View mDummyHeader;
	RelativeLayout mHeaderArea;
	private ImageView mHeaderAreaImage;
	private LinearLayout mHeaderAreaUnderImage;
	/**
	 * True while the scroll callback is moving the header. The layout listener only re-syncs the
	 * dummy header height while this is false.
	 */
	private boolean mListDragging;

	/**
	 * Starts true. After each move it becomes dragging || firstScroll, so the header follows one
	 * more event after a drag ends and then stops until the next drag or first scroll.
	 */
	private boolean shouldScrollList;

	private LinearLayout filterBar;
	private Button searchButton;
	/**
	 * Snapshot of the search field taken on each callserviceDealerAds. When it is non-empty, the
	 * filter bar stays visible and an empty result shows a dialog instead of the empty-state text.
	 */
	private String searchString;
	private EditText searchEt;


	/**
	 * Id of the ad to open. It is set by a row click just before loadAd reads it.
	 */
	private int adId;



	private LayoutInflater mLayoutInflater;

	
	/**
	 * Null until the details response arrives. The footer, tab, call, rate and message code all
	 * dereference it.
	 */
	DealerDetails mDealerDetails;

	String mDealerLogo;

	/**
	 * Dealer id from the intent. When it is -1, loadDealerDetails sends no request and
	 * callserviceDealerAds does nothing.
	 */
	int mDealerSid;

	LinearLayout delaerLogoContainer;
	ImageView delaerLogo;
	/**
	 * Refreshed in onConfigurationChanged. A quarter of screenHeight caps the logo and badge
	 * heights.
	 */
	int screenHeight;
	int screenWidth;
	ImageView mDealerHeaderImage;

	private ImageButton mCall;
	private final long mSortLastClickTime = 0;
	EditText mNameEditText;
	EditText mEmailEditText;
	EditText mPhoneEditText;
	EditText mMessageEditText;
	Button mOkButton;
	Button mCancelButton;
	LinearLayout mEmailLayout;

	private Tracker mGaTracker;

	/**
	 * Category id sent with the ads request. 0 means all of the dealer's categories.
	 */
	private int mCategory = 0;

	/**
	 * Page number counted from 1. Paging moves it by one together with mStartElementNumber, which
	 * moves by PAGE_ELEMENTS; for example, page 3 starts at element 51.
	 */
	private int mPageNumber = 1;
	private int mPreviousPageNumber = 1;
	private Button mPreviousButton;
	private Button mNextButton;
	private TextView mPageTextView;
	/**
	 * Times of the last previous/next clicks, compared in setPaging to drop repeated taps that
	 * come within a second.
	 */
	private long mPreviousLastClickTime = 0;
	private long mNextLastClickTime = 0;
	private boolean doNotCloseSearchResScreen = false;

	private int mPreviousStartElementNumber = 1;
	private int mStartElementNumber = 1;
	/**
	 * Page size, used for the start element, the page label and the filter bar check in
	 * callserviceDealerAds.
	 */
	private static final int PAGE_ELEMENTS = 25;

	/**
	 * Scroll view inflated from a layout. Its first child holds all the category icons. It is
	 * placed in mFooterView, and callserviceDealerAds only puts it back when the dealer has more
	 * than one category.
	 */
	private ScrollView mAdsCategoryFooter;
	private RelativeLayout mFooterView;
	/**
	 * List footer holding the previous/next buttons and the page label. It is removed and added
	 * again on each ads result so that it is attached exactly once.
	 */
	private View mPageNavigationfooterView;
	private ImageView allAds;
	private ImageView carAds;
	private ImageView bikeAds;
	private ImageView kombiAds;
	private ImageView kamioniDoAds;
	private ImageView kamioniPrekoAds;
	private ImageView prikoliceAds;
	private ImageView autobusiAds;
	private ImageView kamperiAds;
	private ImageView poljoMasineAds;
	private ImageView biciklaAds;
	private ImageView deloviAds;
	private ImageView radneMasineAds;
	private ImageView plovilaAds;
	private ImageView traktor;
	private ImageView kombajn;
	private ImageView trakPrikolica;
	private ImageView elevator;
	private ImageView plug;
	private ImageView delaerSelectedCategory;

	/**
	 * Icon of the currently selected category. While the strip is expanded it stays hidden,
	 * because its drawable is shown on delaerSelectedCategory.
	 */
	private ImageView hiddenCategoryIcon;
	private int hiddenCategoryIconResId;

	private Dialog messageDialog;

	private EditText mMessageFirstNameEt;
	private EditText mMessageLastNameEt;
	private EditText mMessageBodyEt;
	private String photoUrl;
	MessagesComunicator messagesComunicator;

	/**
	 * Refreshes the screen size, then re-measures the header 300 ms later. The delay lets the new
	 * configuration lay out first, so the dummy header gets the new height.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		mHeaderArea.postDelayed(new Runnable() {

			@Override
			public void run() {

				mHeaderAreaOriginalHeight = mHeaderArea.getHeight();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDummyHeader
						.getLayoutParams();
				params.height = mHeaderAreaOriginalHeight;
				mDummyHeader.setLayoutParams(params);
				((ViewGroup) mDealerPageContentList.getParent()).requestLayout();
				// A positive Y would open a gap above the header, so it is pinned back to the top.
				if (mHeaderArea.getY() > 0)
					mHeaderArea.setY(0);
			}
		}, 300);
	}

	/**
	 * Base-class hook that runs once the layout chosen in loadLayout is set. It binds the views
	 * and listeners, then starts loading the details. initCategoryFooterViews runs only after the
	 * footer strip is added to mFooterView, because findViewById finds only views attached to the
	 * activity.
	 */
	@Override
	protected void onActivityCreated() {
		// Only ten-inch tablets may rotate; every other device is locked to portrait.
		if (!Util.isTenInchTablet(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		searchString = "";
		tvComapnyName = (TextView) findViewById(R.id.dealerCompanyNameTv);
		starsContainer = (LinearLayout) findViewById(R.id.starsContainer);
		starsParent = (LinearLayout) findViewById(R.id.starsParent);
		numOfRatingsTxt = (TextView) findViewById(R.id.numOfRatingsTxt);
		badgeImg = (ImageView) findViewById(R.id.badgeImg);
		nameAndGradeContainer = (LinearLayout) findViewById(R.id.nameAndGradeContainer);
		reviewInfoContainer= (ConstraintLayout) findViewById(R.id.reviewInfoContainer);
		rateThisDealerBtn= (LinearLayout) findViewById(R.id.rateThisDealerBtn);
		reviewsInfoTxt=(TextView) findViewById(R.id.reviewsInfoTxt);
		reviewsInfoDescriptionTxt=(TextView) findViewById(R.id.reviewsInfoDescriptionTxt);
		infoTxt=(TextView) findViewById(R.id.infoTxt);
		filterBar = (LinearLayout) findViewById(R.id.filterBar);
		// Hidden until an ads result has more than one page or a search is active.
		filterBar.setVisibility(View.GONE);
		searchEt = (EditText) findViewById(R.id.searchEt);
		deleteButton = (ImageView) findViewById(R.id.deleteButton);
		// Clears the search text, hides the keyboard and reloads. callserviceDealerAds reads the
		// now empty field, so the unfiltered list comes back.
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEt.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				callserviceDealerAds();
			}
		});
		// A logged-in user whose stored user info parses gets the rating dialog for the dealer
		// owner. Otherwise login starts, and onActivityResult opens the dialog after a successful
		// login.
		rateThisDealerBtn.setOnClickListener(v->{

			if (Preferences.getIsLoggedIn()) {

				if (UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString()) != null) {
					DealerRateDialog dialog = new DealerRateDialog(this, mDealerDetails.getInfo().getOwnerId(), "sellersPage", true);
					dialog.show();
				}
			}else {
				Intent loginActivityIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(loginActivityIntent, REQUEST_LOGIN_FOR_RATE);

			}

		});

		// A new search resets to page 1 and element 1, because the result count changes.
		searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				mPageNumber = 1;
				mStartElementNumber = 1;
				callserviceDealerAds();
			}

		});

		handler = new Handler();

		mDealerPageContentList = findViewById(R.id.dealer_page_content);
		mAdsDealer = new AdUser();
		mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Without the extra, mDealerSid keeps its field default.
		if (getIntent().hasExtra(SearchDelaersResultsActivity.DEALER_ID)) {
			mDealerSid = getIntent().getIntExtra(SearchDelaersResultsActivity.DEALER_ID, -1);
		}
		if (getIntent().hasExtra("showRatesOnStart")) {
			showRatesOnStart = getIntent().getBooleanExtra("showRatesOnStart", false);
		}
		mHeaderView = mLayoutInflater.inflate(R.layout.dealer_page_list_header, null);
		mDummyHeader = mHeaderView.findViewById(R.id.dummyHeader);

		shouldScrollList = true;
		mListDragging = false;

		mHeaderArea = findViewById(R.id.dealer_page_header_area);
		mHeaderAreaImage = mHeaderArea.findViewById(R.id.dealer_page_header_iv);
		mHeaderAreaUnderImage = mHeaderArea.findViewById(R.id.dealer_page_header_under_image);
		delaerLogoContainer = findViewById(R.id.dealer_logo_iv_container);
		// Posted so it runs after the first layout pass, when the header height is known.
		mHeaderArea.post(new Runnable() {

			@Override
			public void run() {

				mHeaderAreaOriginalHeight = mHeaderArea.getHeight();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDummyHeader
						.getLayoutParams();
				params.height = mHeaderAreaOriginalHeight;
				mDummyHeader.setLayoutParams(params);
			}
		});
		// Keeps the dummy header as tall as the header area whenever header content changes size,
		// for example when the company name wraps or the logo is resized. This is skipped during
		// drags.
		mHeaderArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
					int oldTop, int oldRight, int oldBottom) {

				if (!mListDragging) {
					if (mHeaderAreaOriginalHeight != mHeaderArea.getHeight()) {
						mHeaderAreaOriginalHeight = mHeaderArea.getHeight();
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDummyHeader
								.getLayoutParams();
						params.height = mHeaderAreaOriginalHeight;
						mDummyHeader.setLayoutParams(params);
					}
					mDealerPageContentListOriginalHeight = mDealerPageContentList.getHeight();
					// The list's top padding is forced to 0 so the rows begin directly under the
					// dummy header.
					mDealerPageContentList.setPadding(mDealerPageContentList.getPaddingLeft(), 0,
							mDealerPageContentList.getPaddingRight(),
							mDealerPageContentList.getPaddingBottom()
							);
				}
			}
		});

		mCallDealerButton = (TextView) findViewById(R.id.callDealerButton);
		mMessageDealerButton = (TextView) findViewById(R.id.messageDealerButton);
		mCallDealerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				createCallDialog();
			}
		});
		// Ignores taps within 1 s of the last one. When logged in, it fetches the profile first so
		// stored names can hide the name fields in the message form. When not logged in, it goes
		// to login, and onActivityResult shows the form. A profile error does nothing.
		mMessageDealerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();
				if (Preferences.getIsLoggedIn()) {
					GetUserMeInfoService getUserMeInfo = new GetUserMeInfoService() {

						@Override
						public void onGetUserMeInfoServiceResponse(UserInfo user, String rawText) {
							String firstName = user.getContact().getFirstName();
							if (firstName != null && firstName.length() > 0)
								Preferences.putUserFirstName(firstName);
							String lastName = user.getContact().getLastName();
							if (lastName != null && lastName.length() > 0)
								Preferences.putUserLastName(lastName);

							// The response can arrive after the activity starts finishing, so the
							// dialog is skipped then.
							if (!isFinishing())
								showDialog(DIALOG_MESSAGE);
						}

						@Override
						public void onGetUserMeInfoServiceError(String rawText, VolleyError e) {
						}
					};
					getUserMeInfo.getUserMeInfo(DealerPage.this);

				} else {
					Intent loginActivityIntent = new Intent(DealerPage.this, LoginActivity.class);
					startActivityForResult(loginActivityIntent, REQUEST_LOGIN_FOR_MESSAGE);
				}
			}
		});

		mFooterView = (RelativeLayout) findViewById(R.id.dealer_ads_footer_bar);

		mDealerPageContentList.addHeaderView(mHeaderView);
		// The selected-category background has a larger variant for ten-inch tablets.
		mAdsCategoryFooter = (ScrollView) mLayoutInflater.inflate(
				R.layout.dealer_page_ads_category_footer, null);
		if (getResources().getBoolean(R.bool.isTenInchTablet)) {
			mAdsCategoryFooter.findViewById(R.id.delar_page_list_footer).setBackgroundResource(
					R.drawable.selected_category_bg_100);
		} else {
			mAdsCategoryFooter.findViewById(R.id.delar_page_list_footer).setBackgroundResource(
					R.drawable.selected_category_bg_50);
		}
		mPageNavigationfooterView = mLayoutInflater.inflate(R.layout.list_footer, null);

		// Starts with an adapter over whatever classifieds mAdsDealer has, or an empty list, so
		// the header shows before any ads arrive.
		if (mAdsDealer != null && mAdsDealer.getClassifieds() != null)
			mDealerPageContentList.setAdapter(new AdsListAdapter(this, R.layout.list_row,
					R.id.list_title, (ArrayList<Classified>) mAdsDealer.getClassifieds()));
		else
			mDealerPageContentList.setAdapter(new AdsListAdapter(this, R.layout.list_row,
					R.id.list_title, new ArrayList<Classified>()));

		mFooterView.addView(mAdsCategoryFooter);
		mDealerPageContentList.post(new Runnable() {

			@Override
			public void run() {

			}
		});

		// Moves the header by -scrollY and clamps it between 0 and -(header height - logo
		// container height), so the logo strip stays on screen. With a header of 600 and a logo
		// container of 200, scrollY 250 gives -250 and scrollY 700 gives -400. The filter bar is
		// kept just under the header's bottom edge.
		mDealerPageContentList.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

			@Override
			public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
				// When the header image is GONE because the dealer has no swipe image, the header
				// is not moved at all.
				if (mDealerHeaderImage != null && mDealerHeaderImage.getVisibility() == View.GONE) {

				} else {
					if (shouldScrollList || dragging || firstScroll) {
						mListDragging = true;

						mHeaderArea.setY(-scrollY);
						if (mHeaderArea.getY() > 0)
							mHeaderArea.setY(0);
						else if (mHeaderArea.getY() < -(mHeaderAreaOriginalHeight
								- delaerLogoContainer.getHeight()))
							mHeaderArea.setY(-(mHeaderAreaOriginalHeight
									- delaerLogoContainer.getHeight()));
						filterBar.setY(mHeaderArea.getY() + mHeaderArea.getHeight());

						shouldScrollList = dragging || firstScroll ? true : false;
					} else {
						mListDragging = false;
					}

					// Once the header is fully collapsed, only the logo strip is meant to show, so
					// the image is made invisible.
					if (mHeaderArea.getY() <= -(mHeaderAreaOriginalHeight
							- delaerLogoContainer.getHeight())) {
						mHeaderAreaImage.setVisibility(View.INVISIBLE);
					} else {

						mHeaderAreaImage.setVisibility(View.VISIBLE);
					}

					// At the top of the list the header is reset and the image shown again,
					// undoing any clamp left over from a fling.
					if (scrollY <= 0) {
						mHeaderAreaImage.setVisibility(View.VISIBLE);
						mHeaderArea.setY(0);
					}
				}
			}

			@Override
			public void onDownMotionEvent() {
			}

			@Override
			public void onUpOrCancelMotionEvent(ScrollState scrollState) {
			}
		});

		// The icons must be found before hideAllFooterCategoryButtons, which dereferences each
		// one. The all-ads icon starts as the selected one.
		initCategoryFooterViews();
		hiddenCategoryIcon = allAds;
		hideAllFooterCategoryButtons();
		loadDealerDetails();

		mGaTracker = ((PA) getApplication()).getDefaultTracker();
		SharedPreferences preferences = getSharedPreferences(PA_PREFERENCES, MODE_PRIVATE);
		catId = preferences.getInt(KEY_CATID, VALUE_DEFAULT_CATID);
	}

	/**
	 * On finish, the adapter, scroll callbacks and header are detached so the list no longer
	 * refers to this activity's objects.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (isFinishing()) {
			mDealerPageContentList.setAdapter(null);
			mDealerPageContentList.setScrollViewCallbacks(null);
			mDealerPageContentList.removeHeaderView(mHeaderView);
		}
	}

	/**
	 * Reacts only to RESULT_OK from the login screen. The message form opens directly, without the
	 * profile fetch, so its name fields use whatever names are already stored. The rating dialog
	 * needs parsable user info and a loaded mDealerDetails.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN_FOR_MESSAGE
				&& resultCode == RESULT_OK) {
			showDialog(DIALOG_MESSAGE);
		}
		if (requestCode == REQUEST_LOGIN_FOR_RATE
				&& resultCode == RESULT_OK) {

			if (UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString()) != null) {
				DealerRateDialog dialog = new DealerRateDialog(this, mDealerDetails.getInfo().getOwnerId(), "sellersPage", true);
				dialog.show();
			}
		}
	}

	/**
	 * Sends a page-view analytics event on every start, labelled with the category name for catId.
	 */
	@Override
	protected void onStart() {
		super.onStart();



		if (mGaTracker != null) {
			mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Dilerska Stranica")
					.setAction("click").setLabel(Util.getCategoryNameByCatId(catId)).build());
		}
	}

	/**
	 * Sets the layout id that the base class inflates and reads the logo URL extra.
	 */
	@Override
	protected void loadLayout() {
		mLayoutId = R.layout.dealer_page;
		mDealerLogo = getIntent().getStringExtra(SearchDelaersResultsActivity.DEALER_LOGO);
	}

	/**
	 * Replaces the action bar title with a custom centred layout.
	 */
	@Override
	protected void customizeActionBar(ActionBar actionBar) {

		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		RelativeLayout mTitleBar = (RelativeLayout) inflater.inflate(
				R.layout.window_title_bar_dealer_page, null);
		ImageView mLogoImage = (ImageView) mTitleBar.findViewById(R.id.logo_img);
		actionBar.setCustomView(mTitleBar, new ActionBar.LayoutParams(Gravity.CENTER));
	}

	/**
	 * Views in the name, rating and badge row and in the review empty state. They are bound in
	 * onActivityCreated.
	 */
	TextView tvComapnyName;
	LinearLayout starsContainer;
	LinearLayout starsParent;
	TextView numOfRatingsTxt;
	ImageView badgeImg;
	LinearLayout nameAndGradeContainer;
	ConstraintLayout reviewInfoContainer;
	LinearLayout rateThisDealerBtn;
	TextView reviewsInfoTxt;
	TextView reviewsInfoDescriptionTxt;
	TextView infoTxt;

	/**
	 * Arranges the name, stars and badge row in four cases. Logo with badge: name weight 1.1. No
	 * logo with badge: weight 2, weight sum 20.5, badge height PA.WIDTH/4. Logo without badge:
	 * weight 2, sum 19.5. Neither: everything centred, weight 3, sum 29.5.
	 */
	private void setBadge(boolean showLogo) {

		 // Without a logo, the spacer beside it is removed and the stars move to the left.
		 if(!showLogo){
			 findViewById(R.id.simpleSpacer).setVisibility(View.GONE);
			 starsContainer.setGravity(Gravity.LEFT);
		}
		// A badge needs info, permission to show it and a non-empty URL.
		if (mDealerDetails.getInfo() != null && mDealerDetails.getInfo().isBadgeAllowed() && mDealerDetails.getInfo().getBadge() != null
				&& !"".equalsIgnoreCase(mDealerDetails.getInfo().getBadge())) {
			badgeImg.setVisibility(View.VISIBLE);

			if(!showLogo){
				tvComapnyName.setGravity(Gravity.LEFT);
				((LinearLayout.LayoutParams) (nameAndGradeContainer.getLayoutParams())).weight=2f;
				((LinearLayout.LayoutParams) (starsContainer.getLayoutParams())).setMargins(5,
						0, 0, 0);
				starsContainer.setWeightSum(20.5f);
				LinearLayout.LayoutParams badgeParams = (LinearLayout.LayoutParams) badgeImg
						.getLayoutParams();
				// For example, PA.WIDTH 1080 gives a badge height of 270.
				badgeParams.height = (int) (PA.WIDTH / 4f);
				badgeImg.setLayoutParams(badgeParams);
			}
			else{
				((LinearLayout.LayoutParams) (starsContainer.getLayoutParams())).setMargins(10,
						0, 0, 0);
				((LinearLayout.LayoutParams) (tvComapnyName.getLayoutParams())).setMargins(5,
						0, 0, 0);

				((LinearLayout.LayoutParams) (nameAndGradeContainer.getLayoutParams())).weight=1.1f;
			}
			// The image load is skipped when the activity is finishing, so Glide is not started
			// for a closing page.
			if (!isFinishing())
				Glide.with(DealerPage.this).load(mDealerDetails.getInfo().getBadge()).into(badgeImg);

		} else {
			badgeImg.setVisibility(View.GONE);
			if(showLogo){
				((LinearLayout.LayoutParams) (nameAndGradeContainer.getLayoutParams())).weight=2f;
			((LinearLayout.LayoutParams) (starsContainer.getLayoutParams())).setMargins(10,
					0, 0, 0);
				starsContainer.setWeightSum(19.5f);}
			else{
				starsContainer.setGravity(Gravity.CENTER);
				tvComapnyName.setGravity(Gravity.CENTER);
				((LinearLayout.LayoutParams) (nameAndGradeContainer.getLayoutParams())).weight=3f;
				starsContainer.setWeightSum(29.5f);

			}

		}

	}

	/**
	 * Converts sp to pixels with the current display metrics and truncates. For example, 15 sp
	 * with a scaled density of 2 gives 30.
	 */
	public static int spToPx(float sp, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Runs only with a connection. It shows progress dialog 0 and requests the details. The
	 * response fills the header, wires the tabs and the category strip, then opens either the ads
	 * page or the rates tab. Errors remove the dialog and show the snackbar.
	 */
	private final void loadDealerDetails() {
		if (Util.isConnected()) {

			showDialog(0);

			if (mDealerSid != -1) {

				if (mGaTracker != null) {
					mGaTracker
							.send(new HitBuilders.EventBuilder()
									.setCategory("Dilerska Stranica")
									.setAction("Otvorena stranica")
									.setLabel(
											Integer
													.toString(mDealerSid)).build());
				}

				GetDealerDetailsService getDealerDetails = new GetDealerDetailsService() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGetDealerDetailsServiceResponse(DealerDetails response) {

						// A dealer whose details say not to show other ads sends the user to the
						// home screen instead of this page.
						if(response!=null&&!response.isShowOtherAds()){

							goToActivity(HomeRedesignedActivity.class,null,true,null);

						}else {
							mDealerDetails = response;
							// The contact and about adapters are backed by this list, which is
							// kept at exactly one element: the current details.
							mDealerDeatilHelperList.clear();
							mDealerDeatilHelperList.add(mDealerDetails);
							starsContainer.setVisibility(response.isShowGrades()?View.VISIBLE:View.GONE);
							if (response.isShowGrades()) {
								// StarHelper draws the average grade into starsParent. The count
								// text shows "(0)" for no grades, or the average to two decimals,
								// e.g. 4.333 becomes "(4.33)", using the default locale's decimal
								// separator.
								Star star = new Star();
								star.setValue(response.getInfo().getAverageGrade());
								star.setIsRequired(false);
								new StarHelper(starsParent, star, false);
								if (response.getInfo().getAverageGrade() == 0) {
									numOfRatingsTxt.setText("(0)");

								} else
									numOfRatingsTxt.setText("(" + String.format("%.2f", response.getInfo().getAverageGrade()) + ")");
								// Tapping the stars opens the rates tab. mRatesButton is bound a
								// few steps later in this same callback, before any tap can
								// arrive.
								starsContainer.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										mRatesButton.performClick();

									}
								});
							}

							mDealerHeaderImage = (ImageView) findViewById(R.id.dealer_page_header_iv);

							// The header image loads only if the first swipe image has a URL.
							// Otherwise the image is set to GONE, which also stops the scroll
							// callback from moving the header.
							if (mDealerDetails.getInfo() != null
									&& mDealerDetails.getInfo().getSwipeImages() != null && mDealerDetails.getInfo().getSwipeImages().size() > 0
									&& mDealerDetails.getInfo().getSwipeImages().get(0).getImage() != null
									&& !"".equals(mDealerDetails.getInfo().getSwipeImages().get(0).getImage())) {
								Picasso.get()
										.load(
												Uri.parse(mDealerDetails.getInfo().getSwipeImages()
														.get(0).getImage()))
										.into(mDealerHeaderImage, new Callback() {
											@Override
											public void onSuccess() {

											}

											// Load failures are reported to Crashlytics with the
											// image URL in custom keys.
											@Override
											public void onError(Exception e) {
												PaCrashlyticsException ex = new PaCrashlyticsException("Greska pri ucitavanju slika", 1,
														mDealerDetails.getInfo().getSwipeImages()
																.get(0).getImage());
												FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
												FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
												FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
												FirebaseCrashlytics.getInstance().recordException(ex);
											}
										});
							} else {
								mDealerHeaderImage.setVisibility(View.GONE);
							}

							// Sets the name, then 300 ms later, once the line count is known, sets
							// the height to lines × 15 sp × 1.5. For example, 2 lines at 45 px per
							// 15 sp give 135 px.
							if (mDealerDetails.getInfo()!=null&&
									mDealerDetails.getInfo().getCompanyName() != null
									&& !mDealerDetails.getInfo().getCompanyName().equals("")) {

								tvComapnyName.setText(mDealerDetails.getInfo().getCompanyName());
								tvComapnyName.postDelayed(new Runnable() {
									@Override
									public void run() {
										int lines = tvComapnyName.getLineCount();
										tvComapnyName.getLayoutParams().height=(int) (
												spToPx(15, DealerPage.this)
														* lines *1.5);
										tvComapnyName.invalidate();
									}
								},300);
							}

							delaerLogo = (ImageView) findViewById(R.id.dealer_logo_iv);

							// With a logo, the logo is sized after layout, when its width is
							// known, to a 160:108 ratio capped at a quarter of the screen height.
							// A width of 480 gives 324; on a 1200 px screen that is capped to 300.
							if (response.getInfo() != null && response.getInfo().getLogl() != null
									&& !"".equalsIgnoreCase(response.getInfo().getLogl())) {
								setBadge(true);
								delaerLogo.post(new Runnable() {
									@Override
									public void run() {


										LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) delaerLogo
												.getLayoutParams();
										params.height = delaerLogo.getWidth() * 108 / 160;
										if (params.height > screenHeight / 4) {
											params.height = screenHeight / 4;
										}
										delaerLogo.setLayoutParams(params);
										delaerLogo.setVisibility(View.VISIBLE);
										Drawable loading = getResources().getDrawable(
												R.drawable.no_photo);
										// Checked again because the runnable runs later, when the
										// activity may already be finishing.
										if (response != null && mDealerDetails.getInfo() != null && response.getInfo().getLogl() != null && !response.getInfo()
												.getLogl().equals("") && !isFinishing()) {
											Glide.with(DealerPage.this).load(Uri.parse(response.getInfo().getLogl()))

													.apply(new RequestOptions().override(delaerLogo.getWidth(), delaerLogo.getWidth() * 108 / 160)
														.centerInside())
												.into(delaerLogo);
										}
										// The badge gets the same ratio and cap, then is scaled
										// down to 70%.
										if (mDealerDetails.getInfo().isBadgeAllowed() && mDealerDetails.getInfo().getBadge() != null
												&& !"".equalsIgnoreCase(mDealerDetails.getInfo().getBadge())) {
											LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) badgeImg
													.getLayoutParams();
											params1.height = badgeImg.getWidth() * 108 / 160;
											if (params1.height > screenHeight / 4) {
												params1.height = screenHeight / 4;
											}
											badgeImg.setLayoutParams(params1);
											badgeImg.setScaleX(0.7f);
											badgeImg.setScaleY(0.7f);
										}
									}
								});
							} else {
								setBadge(false);

							}
							// The tab buttons and indicators live in the list header, so they are
							// found through the list.
							mAdsButon = (TextView) mDealerPageContentList.findViewById(R.id.dealer_ads);
							mContactButton = (TextView) mDealerPageContentList.findViewById(R.id.dealer_contact);
							mAboutUSButton = (TextView) mDealerPageContentList.findViewById(R.id.dealer_about_us);
							mRatesButton = (TextView) mDealerPageContentList.findViewById(R.id.dealer_rate);
							dealerContainer = (LinearLayout) mDealerPageContentList.findViewById(R.id.dealerContainer);
							mAdsIndicator = (ImageView) mDealerPageContentList
									.findViewById(R.id.dealer_ads_indicatior);
							mContactIndicator = (ImageView) mDealerPageContentList
									.findViewById(R.id.dealer_contact_indicatior);
							mAbourUsIndicator = (ImageView) mDealerPageContentList
									.findViewById(R.id.dealer_about_us_indicatior);
							mRatesIndicator = (ImageView) mDealerPageContentList.findViewById(R.id.dealer_rate_indicatior);

							// If the header views are not found, nothing below can be wired, so
							// the callback stops here.
							if (mAdsIndicator == null) {

								return;
							}
							mAdsIndicator.setVisibility(View.VISIBLE);
							mAdsButon.setOnClickListener(DealerPage.this);
							mContactButton.setOnClickListener(DealerPage.this);
							mAboutUSButton.setOnClickListener(DealerPage.this);
							mRatesButton.setOnClickListener(DealerPage.this);

							mRatesButton.setVisibility(View.VISIBLE);
							dealerContainer.setVisibility(View.VISIBLE);
							mDealerPageContentList.setFooterDividersEnabled(false);
							// Category ids from the details are parsed into ints; with no
							// categories, the array holds the single value -1.
							if (mDealerDetails.getCategory() != null
									&& mDealerDetails.getCategory().size() > 0) {
								mAdsCategory = new int[mDealerDetails.getCategory().size()];
								for (int i = 0; i < mDealerDetails.getCategory().size(); i++) {
									mAdsCategory[i] = Integer.valueOf(mDealerDetails.getCategory()
											.get(i).getCategoryId());
								}
							} else {
								mAdsCategory = new int[1];
								mAdsCategory[0] = -1;
							}

							// setCategoryFooterItems selects the first visible icon, then every
							// icon is hidden again so the strip starts collapsed.
							setCategoryFooterItems();
							hideAllFooterCategoryButtons();
							if (showRatesOnStart && response.isShowGrades()) {
								mRatesButton.performClick();
							} else {
								callserviceDealerAds();
							}
							removeDialog(0);


							infoTxt.setVisibility(View.GONE);
						}
					}

					@Override
					public void onGetDealerDetailsServiceError(String msg) {
						removeDialog(0);
						showSnackbarInfo();

					}
				};
				getDealerDetails.GetDealerDetails(DealerPage.this, mDealerSid);
			}
		} else {
			showSnackbarInfo();

		}
	}

	/**
	 * Handles the tab buttons, every category icon and the selected-category button. Tabs return
	 * early after swapping adapters. Category icons fall through to the analytics event, the
	 * reload and the selection update below.
	 */
	public void onClick(View v) {
		// Restores the divider that an empty-state adapter removed and saved in mOldDivider.
		if (mOldDivider != null && mDealerPageContentList.getDivider() == null)
			mDealerPageContentList.setDivider(mOldDivider);

		if(reviewInfoContainer!=null){

			reviewInfoContainer.setVisibility(View.GONE);

		}
		String category = null;
		switch (v.getId()) {
			case R.id.dealer_ads: {

				if (mGaTracker != null) {
					mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Dilerska Stranica - tab oglasi")
							.setAction("click").setLabel(Util.getCategoryNameByCatId(catId)).build());
				}
				if (mAdsIndicator != null)
					mAdsIndicator.setVisibility(View.VISIBLE);
				mContactIndicator.setVisibility(View.INVISIBLE);
				mAbourUsIndicator.setVisibility(View.INVISIBLE);
				mRatesIndicator.setVisibility(View.INVISIBLE);
				// The ads tab always returns to all categories, page 1. It also sets mapLoaded, so
				// the contact tab rebuilds next time.
				mCategory = 0;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				mapLoaded = true;
				setCategoryFooterItems();
				hideAllFooterCategoryButtons();
				callserviceDealerAds();
				return;
			}
			case R.id.dealer_contact: {

				if (mGaTracker != null) {
					mGaTracker
							.send(new HitBuilders.EventBuilder()
									.setCategory("Dilerska Stranica - tab kontakt")
									.setAction("click")
									.setLabel(
											Util.getCategoryNameByCatId(catId))
									.build());
				}

				// The contact tab rebuilds only when mapLoaded is true. It sets the flag to false
				// and every other tab sets it back, so a second tap on contact keeps the existing
				// adapter and map.
				if (mapLoaded) {
					if (mAdsIndicator != null)
						mAdsIndicator.setVisibility(View.INVISIBLE);
					mContactIndicator.setVisibility(View.VISIBLE);
					mAbourUsIndicator.setVisibility(View.INVISIBLE);
					mRatesIndicator.setVisibility(View.INVISIBLE);
					mapLoaded = false;
					mDealerPageContentList.setAdapter(new ContactAboutUsAdapter(this,
							R.layout.dealer_page_contact, mDealerDeatilHelperList, true));
					// The footers and the scroll listener belong to the ads list, so they are
					// removed for the non-ad tabs.
					mFooterView.removeAllViews();
					mDealerPageContentList.removeFooterView(mPageNavigationfooterView);
					mDealerPageContentList.setOnScrollListener(null);
				}
				return;
			}
			case R.id.dealer_about_us: {
 if (mGaTracker != null) {
 mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Dilerska Stranica - tab o nama")
 .setAction("click").setLabel(Util.getCategoryNameByCatId(catId)).build());
 }
				if (mAdsIndicator != null)
					mAdsIndicator.setVisibility(View.INVISIBLE);
				mContactIndicator.setVisibility(View.INVISIBLE);
				mAbourUsIndicator.setVisibility(View.VISIBLE);
				mRatesIndicator.setVisibility(View.INVISIBLE);
				mapLoaded = true;
				mDealerPageContentList.setAdapter(new ContactAboutUsAdapter(this,
						R.layout.dealer_page_contact, mDealerDeatilHelperList, false));
				mFooterView.removeAllViews();
				mDealerPageContentList.removeFooterView(mPageNavigationfooterView);
				mDealerPageContentList.setOnScrollListener(null);
				return;
			}
			case R.id.dealer_rate: {
				 if (mGaTracker != null) {
					 mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Dilerska Stranica - tab ocene")
							 .setAction("click").setLabel(Util.getCategoryNameByCatId(catId)).build());
				 }
				if (mAdsIndicator != null)
					mAdsIndicator.setVisibility(View.INVISIBLE);
				mContactIndicator.setVisibility(View.INVISIBLE);
				mAbourUsIndicator.setVisibility(View.INVISIBLE);
				mRatesIndicator.setVisibility(View.VISIBLE);
				mapLoaded = true;
				if(!isFinishing())
				showDialog(0);
				// Fetches grades for the dealer. The body is unwrapped by
				// ServerResponse.getPayloadData and parsed with Jackson, ignoring unknown fields.
				// Every step hops back to the UI thread through runOnUI.
				Connections.getInstance().makeStringRequest(Request.Method.GET, "json/v2/grades/" + mDealerSid, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						runOnUI(new Runnable() {
							@Override
							public void run() {
								ServerResponse.getPayloadData(s, new ServerResponse.IServiceResponce() {
									@Override
									public void data(String s) {
										runOnUI(new Runnable() {
											@Override
											public void run() {
												ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
												try {
													allReviews = objectMapper.readValue(s,
															AllReviews.class);
													// With at least one grade and a non-empty review
													// list, the reviews are shown. Otherwise an empty
													// state appears, with a rating button and a message
													// that depends on whether the dealer shows grades.
													if (allReviews.getNumberOfGrades() > 0 && allReviews.getReviews() != null && allReviews.getReviews().size() > 0) {
														reviewInfoContainer.setVisibility(View.GONE);
														RatesAdapter ratesAdapter = new RatesAdapter(DealerPage.this, 0, allReviews.getReviews(), mDealerDetails.getInfo().getOwnerId(), allReviews.getNumberOfGrades(),true);

														DealerPage.this.mDealerPageContentList.setAdapter(ratesAdapter);
														mFooterView.removeAllViews();
														mDealerPageContentList.removeFooterView(mPageNavigationfooterView);
														mDealerPageContentList.setOnScrollListener(null);
														filterBar.setVisibility(View.GONE);
													} else {
														rateThisDealerBtn.setVisibility(View.VISIBLE);
														if (allReviews != null && allReviews.getShowGrades()) {
															reviewsInfoTxt.setText("Nije ostavljena ni jedna ocena za rad ovog prodavca");
															reviewInfoContainer.setVisibility(View.VISIBLE);
															reviewsInfoDescriptionTxt.setVisibility(View.GONE);
														}else{
															reviewsInfoTxt.setText("Ovom prodavcu nije uključen prikaz ocena");
															reviewsInfoDescriptionTxt.setVisibility(View.VISIBLE);
														}


														reviewInfoContainer.setVisibility(View.VISIBLE);
														ArrayList<String> emptyList=new ArrayList<>();
														// An adapter over an empty list keeps only the
														// header visible. The divider is saved and removed
														// so no line shows under it.
														mDealerPageContentList.setAdapter(new DumbAdapter(DealerPage.this,
																R.layout.item_text,emptyList));
														mOldDivider=mDealerPageContentList.getDivider();
														mDealerPageContentList.setDivider(null);
														mFooterView.removeAllViews();
														mDealerPageContentList.removeFooterView(mPageNavigationfooterView);
														mDealerPageContentList.setOnScrollListener(null);
														filterBar.setVisibility(View.GONE);
													}
												}catch (Exception e){
													Log.i("","");
													finish();

												}
												removeDialog(0);
											}
										});
									}

									@Override
									public void onError(String s) {
										runOnUI(new Runnable() {
											@Override
											public void run() {
												removeDialog(0);
												// On failure the page falls back to the ads tab.
												// mAdsIndicator being set means the header buttons,
												// including mAdsButon, were bound.
												if (mAdsIndicator!=null)
												mAdsButon.performClick();
											}
										});
										Log.i("","");
									}
								});
							}
						});
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						runOnUI(new Runnable() {
							@Override
							public void run() {
								removeDialog(0);
								if (mAdsIndicator!=null)
								mAdsButon.performClick();							}
						});
						Log.i("","");
					}
				});
				return;
			}
			// Each category icon sets its category and resets paging to the first page. The
			// category string is used only to tell icons apart from other views for the analytics
			// event.
			case R.id.delaer_footer_cars: {
				mCategory = PAConstants.CAT_CARS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.cars);

				break;
			}

			case R.id.delaer_footer_bikes: {
				mCategory = PAConstants.CAT_BIKES;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.motors);

				break;
			}

			case R.id.delaer_footer_kombi: {
				mCategory = PAConstants.CAT_VANS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.vans);

				break;
			}

			case R.id.delaer_footer_kamioni_do: {
				mCategory = PAConstants.CAT_TRUCKS_7500k_OR_LESS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.trucks_to_7t);

				break;
			}

			case R.id.delaer_footer_kamioni_preko: {
				mCategory = PAConstants.CAT_TRUCKS_7500k_OR_MORE;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.trucks_from_7t);

				break;
			}

			case R.id.delaer_footer_prikolice: {
				mCategory = PAConstants.CAT_TRAILERS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.trailers);

				break;
			}

			case R.id.delaer_footer_all_ads: {
				mCategory = 0;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.all_categories);

				break;
			}

			case R.id.delaer_footer_autobusi: {
				mCategory = PAConstants.CAT_BUSES;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.buses);

				break;
			}

			case R.id.delaer_footer_kamperi: {
				mCategory = PAConstants.CAT_CAMPERS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.campers);

				break;
			}

			case R.id.delaer_footer_delovi: {
				mCategory = PAConstants.CAT_PARTS;
				mPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.parts);

				break;
			}

			case R.id.delaer_footer_radne_masine: {
				mCategory = PAConstants.CAT_WORK_MACHINES;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.working_machines);

				break;
			}

			case R.id.delaer_footer_plovila: {
				mCategory = PAConstants.CAT_BOATS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.boats);

				break;
			}

			case R.id.delaer_footer_bicikla: {
				mCategory = PAConstants.CAT_BICYCLES;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.bicycles);

				break;
			}

			case R.id.delaer_footer_poljo_masine: {
				mCategory = PAConstants.CAT_AGRICULTURAL_MACHINES;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.agriculture_machines);

				break;
			}

			case R.id.delaer_footer_traktori: {
				mCategory = PAConstants.CAT_TRACTORS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.tractors);

				break;
			}

			case R.id.delaer_footer_kombajn: {
				mCategory = PAConstants.CAT_COMBINE_HARVESTER;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.combine);

				break;
			}

			case R.id.delaer_footer_trak_prikolica: {
				mCategory = PAConstants.CAT_AGRO_TRAILERS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.tractor_trailer);

				break;
			}

			case R.id.delaer_footer_elevator: {
				mCategory = PAConstants.CAT_MACHINES_TOOLS;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.elevator);

				break;
			}

			case R.id.delaer_footer_plug: {
				mCategory = PAConstants.CAT_HOOK_UP_MACHINES;
				mPageNumber = 1;
				mPreviousPageNumber = 1;
				mStartElementNumber = 1;
				category = getResources().getString(R.string.plow);

				break;
			}

			// The selected-category button only expands or collapses the strip; it does not
			// reload.
			case R.id.delaer_selected_category: {
				toggleCategorySelection();
				return;
			}

		}
		// Sent only for category icons, because only they set category. The label is taken from
		// catId, not from the chosen category.
		if (mGaTracker != null && category != null) {
			mGaTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Dilerska Stranica - odabir kategorije ").setAction("click")
					.setLabel(Util.getCategoryNameByCatId(catId)).build());
		}
		callserviceDealerAds();
		// The selection is updated after the reload starts, and this also collapses the strip.
		setFooterCategoryIndicator(v);
	}

	/**
	 * Collapses the strip when its width is under 19/20 of its height, otherwise expands it. For
	 * example, width 90 and height 100 give 90 < 95, so it collapses.
	 */
	private void toggleCategorySelection() {

		if (mAdsCategoryFooter.getWidth() < mAdsCategoryFooter.getHeight() * 19 / 20) {
			hideAllFooterCategoryButtons();
		} else {
			openFooterCategoryButtons();
		}

	}

	/**
	 * Clears the selected state of every icon and selects v. The previously hidden icon is shown
	 * again. If v is a different category icon, it becomes the hidden one, its drawable moves onto
	 * the selected-category button, and the strip collapses.
	 */
	private void setFooterCategoryIndicator(View v) {

		ViewGroup gr = (ViewGroup) mAdsCategoryFooter.getChildAt(0);

		for (int i = 0; i < gr.getChildCount(); i++) {
			gr.getChildAt(i).setSelected(false);
		}

		v.setSelected(true);

		if (hiddenCategoryIcon != null)
			hiddenCategoryIcon.setVisibility(View.VISIBLE);

		if (hiddenCategoryIcon != v && v.getId() != R.id.delaer_selected_category) {

			if (v instanceof ImageView) {
				hiddenCategoryIcon = (ImageView) v;

				delaerSelectedCategory.setImageDrawable(hiddenCategoryIcon.getDrawable());
			}
			v.setVisibility(View.GONE);
			hideAllFooterCategoryButtons();
		}

	}

	/**
	 * Filled by createCallDialog and read by its item click listener, so an index picked in the
	 * dialog maps to the same number.
	 */
	private String[] mCallNumbers = {};

	/**
	 * Analytics label source, replaced in onActivityCreated by the stored preference value.
	 */
	int catId = VALUE_DEFAULT_CATID;
	/**
	 * Time of the last message-button tap, used for the one-second debounce.
	 */
	private long mLastClickTime = 0;
	AllReviews allReviews;
	Drawable mOldDivider;

	/**
	 * Requests one page of the dealer's ads for mCategory, mPageNumber and the current search
	 * text. A non-empty result rebuilds the adapter, footers, filter bar and paging. An empty
	 * result shows a dialog when searching, and the empty-state text otherwise.
	 */
	private void callserviceDealerAds() {
		searchString = searchEt.getText().toString();
		if (mDealerSid != -1) {

			if (Util.isConnected()) {
				if (!isFinishing())
					showDialog(0);

				GetDealersAdsService getDealersAdsService = new GetDealersAdsService() {

					@Override
					public void onGetDealersAdsResponse(AdUser response) {
						mAdsDealer = response;

						if (mAdsDealer != null && mAdsDealer.getClassifieds() != null
								&& mAdsDealer.getClassifieds().size() > 0) {
							mDealerPageContentList.setAdapter(new AdsListAdapter(DealerPage.this,
									R.layout.list_row, R.id.list_title,
									(ArrayList<Classified>) mAdsDealer.getClassifieds()));

							mDealerPageContentList
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {

											// Position 0 is the header, so position 1 maps to
											// classified index 0. Failures are swallowed, leaving
											// adId and photoUrl at their previous values.
											if (position > 0 && view != mFooterView
													&& view != mPageNavigationfooterView) {

												try {
													adId = mAdsDealer.getClassifieds()
													.get(position - 1).getAdID();

													photoUrl = mAdsDealer.getClassifieds()
													.get(position - 1).getAdImages()
													.get(0);
												} catch (Exception e) {
												}
												loadAd();
											}
										}
									});
							// The footer area is cleared, then the category strip is added back
							// only for dealers with more than one category.
							if (mFooterView.getChildCount() > 0) {
								mFooterView.removeAllViews();
							}
							if (mDealerDetails.getCategory() != null
									&& mDealerDetails.getCategory().size() > 1)
								mFooterView.addView(mAdsCategoryFooter);

							// Removing before adding keeps the paging footer from being attached
							// twice across reloads.
							mDealerPageContentList.removeFooterView(mPageNavigationfooterView);
							mDealerPageContentList.addFooterView(mPageNavigationfooterView);
							// The filter bar shows when there is more than one page or a search is
							// active; 30 results show it, while 20 results with no search hide it.
							// Once the list scrolls past the header the bar reappears after 300
							// ms, and back at the top it hides unless a search is active.
							if (mAdsDealer.getTotalResults() > PAGE_ELEMENTS || searchString.length() > 0) {
								filterBar.setY(mHeaderArea.getY() + mHeaderArea.getHeight());
								filterBar.setVisibility(View.VISIBLE);
								mDealerPageContentList.setOnScrollListener(new AbsListView.OnScrollListener() {

									@Override
									public void onScrollStateChanged(AbsListView view,
											int scrollState) {
									}

									@Override
									public void onScroll(AbsListView view, int firstVisibleItem,
											int visibleItemCount, int totalItemCount) {

										if (firstVisibleItem > 0 && filterBar.getVisibility() == View.GONE) {
											filterBar.postDelayed(new Runnable() {

												@Override
												public void run() {
													filterBar.setY(mHeaderArea.getY()
															+ mHeaderArea.getHeight());
													filterBar.setVisibility(View.VISIBLE);
												}
											}, 300);
										} else if (firstVisibleItem == 0
												&& filterBar.getVisibility() == View.VISIBLE
												&& searchString.length() == 0)
											filterBar.setVisibility(View.GONE);
									}
								});
							} else {
								filterBar.setVisibility(View.GONE);
							}
							setPaging();
						} else {
							// An empty search result keeps the current list and only tells the
							// user in a dialog.
							if (searchString.length() > 0) {
								new Builder(DealerPage.this)
										.setTitle("Obaveštenje")
										.setMessage(
												"Trenutno nema rezultata koji odgovaraju Vašem kriterijumu pretraživanja.")
										.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							} else {
								// With no search, an empty result means the dealer has no active
								// ads, shown as header-only text without the rating button.
								reviewInfoContainer.setVisibility(View.VISIBLE);
								rateThisDealerBtn.setVisibility(View.GONE);
								reviewsInfoDescriptionTxt.setVisibility(View.GONE);
								reviewsInfoTxt.setText("Oglašivač nema aktivnih oglasa");
								ArrayList<String> emptyList=new ArrayList<>();
								mDealerPageContentList.setAdapter(new DumbAdapter(DealerPage.this,
										R.layout.item_text,emptyList));
								mOldDivider=mDealerPageContentList.getDivider();
								mDealerPageContentList.setDivider(null);
							}
						}
						// Reached by both branches, so the progress dialog closes for every
						// successful response.
						removeDialog(0);
					}

					@Override
					public void onGetDealersAdsError(String message) {
						removeDialog(0);
						showSnackbarInfo();

					}
				};
				getDealersAdsService.getDealerAds(DealerPage.this, mDealerSid, mCategory,
						mPageNumber, searchString);
			} else {
				showSnackbarInfo();

			}
		}
	}

	private TextView mCallDealerButton;
	private ImageView mAbourUsIndicator;
	private ImageView mRatesIndicator;
	private ImageView mAdsIndicator;
	private ImageView mContactIndicator;
	private TextView mMessageDealerButton;
	private View mHeaderView;
	private ImageButton mEmail;
	private ImageView deleteButton;

	/**
	 * Finds every category icon and routes its clicks to onClick. This needs mAdsCategoryFooter to
	 * be attached to mFooterView already.
	 */
	private void initCategoryFooterViews() {

		allAds = (ImageView) findViewById(R.id.delaer_footer_all_ads);
		carAds = (ImageView) findViewById(R.id.delaer_footer_cars);
		bikeAds = (ImageView) findViewById(R.id.delaer_footer_bikes);
		kombiAds = (ImageView) findViewById(R.id.delaer_footer_kombi);
		kamioniDoAds = (ImageView) findViewById(R.id.delaer_footer_kamioni_do);
		kamioniPrekoAds = (ImageView) findViewById(R.id.delaer_footer_kamioni_preko);
		prikoliceAds = (ImageView) findViewById(R.id.delaer_footer_prikolice);
		autobusiAds = (ImageView) findViewById(R.id.delaer_footer_autobusi);
		kamperiAds = (ImageView) findViewById(R.id.delaer_footer_kamperi);
		poljoMasineAds = (ImageView) findViewById(R.id.delaer_footer_poljo_masine);
		traktor = (ImageView) findViewById(R.id.delaer_footer_traktori);
		kombajn = (ImageView) findViewById(R.id.delaer_footer_kombajn);
		trakPrikolica = (ImageView) findViewById(R.id.delaer_footer_trak_prikolica);
		elevator = (ImageView) findViewById(R.id.delaer_footer_elevator);
		plug = (ImageView) findViewById(R.id.delaer_footer_plug);
		radneMasineAds = (ImageView) findViewById(R.id.delaer_footer_radne_masine);
		plovilaAds = (ImageView) findViewById(R.id.delaer_footer_plovila);
		deloviAds = (ImageView) findViewById(R.id.delaer_footer_delovi);
		biciklaAds = (ImageView) findViewById(R.id.delaer_footer_bicikla);

		delaerSelectedCategory = (ImageView) findViewById(R.id.delaer_selected_category);

		allAds.setOnClickListener(this);
		carAds.setOnClickListener(this);
		bikeAds.setOnClickListener(this);
		kombiAds.setOnClickListener(this);
		kamioniDoAds.setOnClickListener(this);
		kamioniPrekoAds.setOnClickListener(this);
		prikoliceAds.setOnClickListener(this);
		autobusiAds.setOnClickListener(this);
		kamperiAds.setOnClickListener(this);
		poljoMasineAds.setOnClickListener(this);
		traktor.setOnClickListener(this);
		kombajn.setOnClickListener(this);
		trakPrikolica.setOnClickListener(this);
		elevator.setOnClickListener(this);
		plug.setOnClickListener(this);
		radneMasineAds.setOnClickListener(this);
		plovilaAds.setOnClickListener(this);
		deloviAds.setOnClickListener(this);
		biciklaAds.setOnClickListener(this);

		delaerSelectedCategory.setOnClickListener(this);
	}

	/**
	 * Expands the strip, showing an icon for each of the dealer's categories except the selected
	 * one. The all-ads icon shows only with two or more categories. The selected icon is hidden at
	 * the end, because its drawable sits on the selected-category button.
	 */
	private void openFooterCategoryButtons() {
		if (mDealerDetails != null) {
			if (mDealerDetails.getCategory() == null) {
				allAds.setVisibility(View.GONE);
			} else {
				for (Category c : mDealerDetails.getCategory()) {
					setFooterButtonVisiabilty(Integer.parseInt(c.getCategoryId()));
				}
				if (mDealerDetails.getCategory().size() < 2) {
					allAds.setVisibility(View.GONE);
				} else {
					allAds.setVisibility(View.VISIBLE);
				}
			}
		}
		if (hiddenCategoryIcon != null)
			hiddenCategoryIcon.setVisibility(View.GONE);

	}

	/**
	 * Same as openFooterCategoryButtons, plus it selects the first visible icon as the current
	 * category. It needs mDealerDetails to be loaded.
	 */
	private void setCategoryFooterItems() {

		if (mDealerDetails.getCategory() == null) {
			allAds.setVisibility(View.GONE);
		} else {
			for (Category c : mDealerDetails.getCategory()) {
				setFooterButtonVisiabilty(Integer.parseInt(c.getCategoryId()));
			}
			if (mDealerDetails.getCategory().size() < 2) {
				allAds.setVisibility(View.GONE);
			} else {
				allAds.setVisibility(View.VISIBLE);
			}
		}
		// Integer.parseInt of each category id has already run above, so a non-numeric id would
		// stop before this point with NumberFormatException.
		ViewGroup gr = (ViewGroup) mAdsCategoryFooter.getChildAt(0);

		for (int i = 0; i < gr.getChildCount(); i++) {
			View child = gr.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				setFooterCategoryIndicator(child);
				break;
			}
		}

		if (hiddenCategoryIcon != null)
			hiddenCategoryIcon.setVisibility(View.GONE);
	}

	/**
	 * Leaves only delaerSelectedCategory, which is never hidden here, as the collapsed strip's one
	 * visible button.
	 */
	private void hideAllFooterCategoryButtons() {

		allAds.setVisibility(View.GONE);
		carAds.setVisibility(View.GONE);
		bikeAds.setVisibility(View.GONE);
		kombiAds.setVisibility(View.GONE);
		kamioniDoAds.setVisibility(View.GONE);
		kamioniPrekoAds.setVisibility(View.GONE);
		prikoliceAds.setVisibility(View.GONE);
		autobusiAds.setVisibility(View.GONE);
		kamperiAds.setVisibility(View.GONE);
		poljoMasineAds.setVisibility(View.GONE);
		traktor.setVisibility(View.GONE);
		kombajn.setVisibility(View.GONE);
		trakPrikolica.setVisibility(View.GONE);
		elevator.setVisibility(View.GONE);
		plug.setVisibility(View.GONE);
		radneMasineAds.setVisibility(View.GONE);
		plovilaAds.setVisibility(View.GONE);
		deloviAds.setVisibility(View.GONE);
		biciklaAds.setVisibility(View.GONE);
	}

	/**
	 * Maps a category id to its icon and shows it, unless it is the currently selected icon. -1
	 * hides all-ads, and unknown ids change nothing.
	 */
	private void setFooterButtonVisiabilty(int catId) {

		switch (catId) {
			case -1: {
				allAds.setVisibility(View.GONE);
				break;
			}
			case PAConstants.CAT_CARS: {
				if (hiddenCategoryIcon != carAds)
					carAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_BIKES: {
				if (hiddenCategoryIcon != bikeAds)
					bikeAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_VANS: {
				if (hiddenCategoryIcon != kombiAds)
					kombiAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_TRUCKS_7500k_OR_LESS: {
				if (hiddenCategoryIcon != kamioniDoAds)
					kamioniDoAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_TRUCKS_7500k_OR_MORE: {
				if (hiddenCategoryIcon != kamioniPrekoAds)
					kamioniPrekoAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_TRAILERS: {
				if (hiddenCategoryIcon != prikoliceAds)
					prikoliceAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_BUSES: {
				if (hiddenCategoryIcon != autobusiAds)
					autobusiAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_CAMPERS: {
				if (hiddenCategoryIcon != kamperiAds)
					kamperiAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_WORK_MACHINES: {
				if (hiddenCategoryIcon != radneMasineAds)
					radneMasineAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_PARTS: {
				if (hiddenCategoryIcon != deloviAds)
					deloviAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_BICYCLES: {
				if (hiddenCategoryIcon != biciklaAds)
					biciklaAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_AGRICULTURAL_MACHINES: {
				if (hiddenCategoryIcon != poljoMasineAds)
					poljoMasineAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_BOATS: {
				if (hiddenCategoryIcon != plovilaAds)
					plovilaAds.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_TRACTORS: {
				if (hiddenCategoryIcon != traktor)
					traktor.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_COMBINE_HARVESTER: {
				if (hiddenCategoryIcon != kombajn)
					kombajn.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_HOOK_UP_MACHINES: {
				if (hiddenCategoryIcon != plug)
					plug.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_AGRO_TRAILERS: {
				if (hiddenCategoryIcon != trakPrikolica)
					trakPrikolica.setVisibility(View.VISIBLE);
				break;
			}
			case PAConstants.CAT_MACHINES_TOOLS: {
				if (hiddenCategoryIcon != elevator)
					elevator.setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Looks up the footer buttons lazily, because they exist only once the paging footer is
	 * attached. It re-binds their listeners and updates the label and button visibility for the
	 * current page.
	 */
	private void setPaging() {

		if (mPreviousButton == null)
			mPreviousButton = (Button) findViewById(R.id.pag_footer_previous_btn);
		if (mPreviousButton != null) {
			mPreviousButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Drops a tap within 1 s of the last previous tap, unless next was also tapped
					// within a second of it. For example, next at t=0 and previous at t=0.5 s let
					// the tap through.
					if (SystemClock.elapsedRealtime() - mPreviousLastClickTime < 1000
							&& Math.abs(mPreviousLastClickTime - mNextLastClickTime) > 1000) {
						return;
					}
					mPreviousLastClickTime = SystemClock.elapsedRealtime();

					mPreviousPageNumber = mPageNumber;
					doNotCloseSearchResScreen = true;
					--mPageNumber;
					mPreviousStartElementNumber = mStartElementNumber;
					mStartElementNumber -= PAGE_ELEMENTS;
					handler.removeCallbacks(null);
					callserviceDealerAds();
				}
			});
		}
		if (mPageTextView == null)
			mPageTextView = (TextView) findViewById(R.id.pag_footer_page_info_txt);

		if (mNextButton == null)
			mNextButton = (Button) findViewById(R.id.pag_footer_next_btn);
		if (mNextButton != null) {

			mNextButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (SystemClock.elapsedRealtime() - mNextLastClickTime < 1000
							&& Math.abs(mNextLastClickTime - mPreviousLastClickTime) > 1000) {
						return;
					}
					mNextLastClickTime = SystemClock.elapsedRealtime();

					mPreviousPageNumber = mPageNumber;
					doNotCloseSearchResScreen = true;
					mPreviousStartElementNumber = mStartElementNumber;
					mStartElementNumber += PAGE_ELEMENTS;
					mPageNumber += 1;
					handler.removeCallbacks(null);
					callserviceDealerAds();
				}
			});
		}
		// Page 2 of 60 results shows "26 - 50 od 60". Page 3 would end past 60, so it shows "51-60
		// od 60".
		if (mPageNumber * PAGE_ELEMENTS < mAdsDealer.getTotalResults()) {
			mPageTextView.setText(mStartElementNumber + " - " + mPageNumber * PAGE_ELEMENTS
					+ " od " + mAdsDealer.getTotalResults());
		} else {
			mPageTextView.setText(mStartElementNumber + "-" + mAdsDealer.getTotalResults() + " od "
					+ mAdsDealer.getTotalResults());
		}
		// The previous button is hidden rather than removed on page 1 to keep the footer layout
		// steady.
		if (mPageNumber == 1) {
			mPreviousButton.setVisibility(View.INVISIBLE);
		} else {
			mPreviousButton.setVisibility(View.VISIBLE);
		}

		if (mNextButton != null) {
			// Next is hidden once this page reaches the total; for example, page 2 with 50
			// results.
			if (mPageNumber * PAGE_ELEMENTS >= mAdsDealer.getTotalResults()) {
				mNextButton.setVisibility(View.INVISIBLE);
			} else {
				mNextButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Counts the non-empty numbers among phone, phone2, cellphone and cellphone2, then fills
	 * mCallNumbers in the same order so the indexes line up. With no numbers, no dialog appears.
	 * Picking one opens the dialer with that number without placing the call.
	 */
	@SuppressWarnings("deprecation")
	private void createCallDialog() {
		int numOfPhones = 0;
		if (mDealerDetails != null && mDealerDetails.getInfo() != null) {
			if (mDealerDetails.getInfo().getPhone() != null
					&& !mDealerDetails.getInfo().getPhone().equals("")) {
				numOfPhones++;
			}
			if (mDealerDetails.getInfo().getPhone2() != null
					&& !mDealerDetails.getInfo().getPhone2().equals("")) {
				numOfPhones++;
			}
			if (mDealerDetails.getInfo().getCellphone() != null
					&& !mDealerDetails.getInfo().getCellphone().equals("")) {
				numOfPhones++;
			}
			if (mDealerDetails.getInfo().getCellphone2() != null
					&& !mDealerDetails.getInfo().getCellphone2().equals("")) {
				numOfPhones++;
			}
		}
		if (numOfPhones > 0) {

			int i = 0;
			mCallNumbers = new String[numOfPhones];
			if (mDealerDetails.getInfo().getPhone() != null
					&& !mDealerDetails.getInfo().getPhone().equals("")) {
				mCallNumbers[i] = mDealerDetails.getInfo().getPhone();
				i++;
			}
			if (mDealerDetails.getInfo().getPhone2() != null
					&& !mDealerDetails.getInfo().getPhone2().equals("")) {
				mCallNumbers[i] = mDealerDetails.getInfo().getPhone2();
				i++;
			}
			if (mDealerDetails.getInfo().getCellphone() != null
					&& !mDealerDetails.getInfo().getCellphone().equals("")) {
				mCallNumbers[i] = mDealerDetails.getInfo().getCellphone();
				i++;
			}
			if (mDealerDetails.getInfo().getCellphone2() != null
					&& !mDealerDetails.getInfo().getCellphone2().equals("")) {
				mCallNumbers[i] = mDealerDetails.getInfo().getCellphone2();

			}
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.ad_detail_call_txt)
					.setNegativeButton(R.string.cancel_btn_text,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
					.setSingleChoiceItems(mCallNumbers, -1,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if (mGaTracker != null) {
										mGaTracker
												.send(new HitBuilders.EventBuilder()
														.setCategory(
																"Dilerska Stranica - poziv dilera")
														.setAction("click")
														.setLabel(
																Util.getCategoryNameByCatId(
																		catId)).build());
									}
									Intent intent = new Intent(Intent.ACTION_DIAL,
											Uri.parse("tel:" + mCallNumbers[which]));
									startActivity(intent);
								}
							}).show();
		}
	}

	/**
	 * Builds the managed dialogs by id. removeDialog discards the cached one, so the message form
	 * is rebuilt on each showDialog and picks up the latest stored names.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		Builder builder;
		Gallery.LayoutParams params;
		View view = null;
		switch (id) {
			case 0:
				// Not cancelable, so each caller must remove dialog 0 itself on success and on
				// error.
				ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.loading));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				return progressDialog;
			case DIALOG_EMAIL:
				builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				view = createEmailDialog();
				builder.setView(view);
				return builder.create();
			case 3:
				dialog = new Dialog(this);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle(R.string.error);
				view = createAlertDialog();
				params = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT);
				dialog.addContentView(view, params);
				return dialog;
			case DIALOG_MESSAGE:

				view = createMessageDialog();
				messageDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
				messageDialog.setCanceledOnTouchOutside(true);
				messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				messageDialog.setContentView(view);
				return messageDialog;
			default:
				return null;
		}

	}

	/**
	 * Inflates the email form. OK sends through sendEmail, and cancel logs an analytics event and
	 * removes the dialog.
	 */
	private View createEmailDialog() {
		LayoutInflater inflater = getLayoutInflater();
		mEmailLayout = (LinearLayout) inflater.inflate(R.layout.email_form, null);
		mEmailLayout.setClickable(true);
		mEmailLayout.setFocusable(true);
		mEmailLayout.setFocusableInTouchMode(true);

		mNameEditText = (EditText) mEmailLayout.findViewById(R.id.email_name_edit);

		mEmailEditText = (EditText) mEmailLayout.findViewById(R.id.email_e_mail_edit);
		mPhoneEditText = (EditText) mEmailLayout.findViewById(R.id.email_phone_num_edit);
		mMessageEditText = (EditText) mEmailLayout.findViewById(R.id.email_message_edit);

		mOkButton = (Button) mEmailLayout.findViewById(R.id.email_ok_btn);
		mOkButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				sendEmail();
			}
		});

		mCancelButton = (Button) mEmailLayout.findViewById(R.id.email_cancel_btn);
		mCancelButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				if (mGaTracker != null) {
					mGaTracker
							.send(new HitBuilders.EventBuilder()
									.setCategory(
											"Dilerska Stranica - Slanje mejla dileru - odustajanje")
									.setAction("click")
									.setLabel(
											Util.getCategoryNameByCatId(catId))
									.build());
				}
				removeDialog(DIALOG_EMAIL);

			}
		});
		return mEmailLayout;
	}

	private View createAlertDialog() {
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_alert, null);
		TextView tv = (TextView) layout.findViewById(R.id.text_dialog);
		tv.setText(R.string.error_no_internet);
		Button b = (Button) layout.findViewById(R.id.btn_dialog);
		b.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				removeDialog(3);
			}

		});
		return layout;
	}

	/**
	 * Requires name, email and message, in that order, showing a toast for the first one missing.
	 * It closes the form before sending. The server message, or a generic error, is shown as a
	 * toast.
	 */
	@SuppressWarnings("deprecation")
	protected void sendEmail() {

		if (mGaTracker != null) {
			mGaTracker
					.send(new HitBuilders.EventBuilder()
							.setCategory("Dilerska Stranica - slanje mejla dileru")
							.setAction("click")
							.setLabel(
									Util.getCategoryNameByCatId(
											catId)).build());
		}
		String name = mNameEditText.getText().toString();
		String email = mEmailEditText.getText().toString();
		String message = mMessageEditText.getText().toString();
		if (name.equalsIgnoreCase("")) {
			PAToastShowUtility.showToast( this,
					getResources().getString(R.string.toast_name) );
		} else if (email.equalsIgnoreCase("")) {
			PAToastShowUtility.showToast( this,
					getResources().getString(R.string.toast_email) );
		} else if (message.equalsIgnoreCase("")) {
			PAToastShowUtility.showToast( this,
					getResources().getString(R.string.toast_message) );
		} else {
			final String fNameStr = mNameEditText.getText().toString();
			final String fEmailStr = mEmailEditText.getText().toString();
			final String fPhoneStr = mPhoneEditText.getText().toString();
			final String fMessageStr = mMessageEditText.getText().toString();

			removeDialog(DIALOG_EMAIL);

			if (Util.isConnected()) {

				SendEmailService sendFirstMessageService = new SendEmailService() {

					@Override
					public void onSendEmailServiceResponse(Email response) {
						if (response.getMessage() != null) {
							String fromServer = response.getMessage();
							PAToastShowUtility.showToast( DealerPage.this, fromServer );
						}

					}

					@Override
					public void onSendEmailServiceError(String msg) {
						PAToastShowUtility.showToast( DealerPage.this,
								getResources().getString(R.string.ws_exc) );

					}
				};
				// The email goes to the dealer owner's id, so mDealerDetails must be loaded.
				sendFirstMessageService.sendEmail(this, null,
						String.valueOf(mDealerDetails.getInfo().getOwnerId()), fNameStr, fEmailStr,
						fPhoneStr, fMessageStr, true);
			} else {
				removeDialog(DIALOG_EMAIL);

				showSnackbarInfo();

			}

		}
	}

	/**
	 * Shows progress before checking the connection, so both branches remove it. The raw detail
	 * response is passed on to the detail screen, together with the ad id.
	 */
	private void loadAd() {

		showDialog(0);

		if (Util.isConnected()) {

			GetAdDetailedService getAdDetails = new GetAdDetailedService() {

				@Override
				public void onGetDetailedServiceResponse(String msg) {
					Intent intent = new Intent(DealerPage.this, UniversalAdDetailActivity.class);
					intent.putExtra("ad_id", adId);
					intent.putExtra("response", msg);
					// When the activity is finishing, the detail screen is not started.
					if (!isFinishing()) {
						removeDialog(0);
						startActivity(intent);

					}

				}

				@Override
				public void onGetDetailedServiceError(String msg) {
					removeDialog(0);
					showSnackbarInfo();
				}
			};
			getAdDetails.getAdDetailed(adId, this);
		} else {
			removeDialog(0);
			showSnackbarInfo();

		}

	}

	boolean mapLoaded = true;

	/**
	 * Hides the map container found in the activity view tree, if there is one.
	 */
	private void removeGoogleMapContainer() {
		View ll = findViewById(R.id.map_container);
		if (ll != null) {
			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Places a marker at the dealer's coordinates at zoom 14, turns off gestures and leaves only
	 * the zoom controls. Map and marker taps open the external maps app. setupGoogleMaps requests
	 * the map only after checking that both coordinates are non-empty and non-zero.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		if (mDealerDetails == null)
			return;
		LatLng position = new LatLng(Double.parseDouble(mDealerDetails.getInfo().getLatitude()),
				Double.parseDouble(mDealerDetails.getInfo().getLongitude()));
		googleMap.addMarker(new MarkerOptions().position(position));
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14));
		googleMap.getUiSettings().setAllGesturesEnabled(false);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				if (mGaTracker != null) {
					mGaTracker
							.send(new HitBuilders.EventBuilder()
									.setCategory("Dilerska Stranica - klik na mapu")
									.setAction("click")
									.setLabel(
											Util.getCategoryNameByCatId(
													catId)).build());
				}
				startMapIntent(Double.parseDouble(mDealerDetails.getInfo().getLatitude()),
						Double.parseDouble(mDealerDetails.getInfo().getLongitude()), mDealerDetails
								.getInfo().getCompanyName());
			}
		});

		googleMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				startMapIntent(marker.getPosition().latitude, marker.getPosition().longitude,
						mDealerDetails.getInfo().getCompanyName());
				// Returning false keeps the map's default marker behaviour in addition to opening
				// the maps app.
				return false;
			}
		});

	}

	/**
	 * Builds a geo URI with a labelled query. For example, 44.8, 20.4 and name X give
	 * "geo:0,0?q=44.8%2C20.4(X)&z=14". It starts only if that maps package can handle the intent.
	 */
	private void startMapIntent(double latitude, double longitude, String name) {

		String latLongString = latitude + "," + longitude + "(" + name + ")";
		Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(latLongString) + "&z=14");
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		mapIntent.setPackage("com.google.android.apps.maps");
		if (mapIntent.resolveActivity(getPackageManager()) != null) {
			startActivity(mapIntent);
		}
	}


	/**
	 * Builds the message form. Name fields are hidden when a name is stored and shown otherwise.
	 * Sending takes names from storage or from the fields, checks first name, last name and text
	 * in that order, then opens the messaging connection and sends once its completion runs,
	 * whatever its success flag.
	 */
	private View createMessageDialog() {
		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_new_message, null);
		view.requestFocus();

		final String firstName = Preferences.getUserFirstName();
		final String lastName = Preferences.getUserLastName();

		mMessageFirstNameEt = (EditText) view.findViewById(R.id.new_message_first_name_et);
		if (firstName != null && firstName.length() > 0) {
			view.findViewById(R.id.new_message_first_name_tv).setVisibility(View.GONE);
			mMessageFirstNameEt.setVisibility(View.GONE);
			view.findViewById(R.id.new_message_first_name_line).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.new_message_first_name_tv).setVisibility(View.VISIBLE);
			mMessageFirstNameEt.setVisibility(View.VISIBLE);
			view.findViewById(R.id.new_message_first_name_line).setVisibility(View.VISIBLE);
			mMessageFirstNameEt.setText(firstName);
		}
		mMessageFirstNameEt.setOnFocusChangeListener(this);
		mMessageFirstNameEt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the parent from taking the touch while the field is pressed, so the field
				// can scroll its own text. Release hands control back.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
		mMessageFirstNameEt.clearFocus();

		mMessageLastNameEt = (EditText) view.findViewById(R.id.new_message_last_name_et);

		if (lastName != null && lastName.length() > 0) {
			view.findViewById(R.id.new_message_last_name_tv).setVisibility(View.GONE);
			mMessageLastNameEt.setVisibility(View.GONE);
			view.findViewById(R.id.new_message_last_name_line).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.new_message_last_name_tv).setVisibility(View.VISIBLE);
			mMessageLastNameEt.setVisibility(View.VISIBLE);
			view.findViewById(R.id.new_message_last_name_line).setVisibility(View.VISIBLE);
			mMessageLastNameEt.setText(lastName);
		}
		mMessageLastNameEt.setOnFocusChangeListener(this);
		mMessageLastNameEt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
		mMessageLastNameEt.clearFocus();

		mMessageBodyEt = (EditText) view.findViewById(R.id.new_message_body_et);
		mMessageBodyEt.setOnFocusChangeListener(this);
		mMessageBodyEt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
		mMessageBodyEt.clearFocus();

		view.findViewById(R.id.new_message_button_send).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String fName = firstName;
				String lName = lastName;

				if ((fName == null || fName.length() == 0))
					fName = mMessageFirstNameEt.getText().toString();
				if ((lName == null || lName.length() == 0))
					lName = mMessageLastNameEt.getText().toString();

				final String fNameStr = fName;
				final String lNameStr = lName;
				final String messageText = mMessageBodyEt.getText().toString();

				if (fNameStr.equalsIgnoreCase("")) {
					PAToastShowUtility.showToast( DealerPage.this,
							getResources().getString(R.string.messageToastFirstNameRequired) );
				} else if (lNameStr.equalsIgnoreCase("")) {
					PAToastShowUtility.showToast( DealerPage.this,
							getResources().getString(R.string.messageToastLastNameRequired) );
				} else if (messageText.equalsIgnoreCase("")) {
					PAToastShowUtility.showToast( DealerPage.this,
							getResources().getString(R.string.messageToastMessageTextRequired) );
				} else {
					removeDialog(DIALOG_MESSAGE);
					messagesComunicator = MessagesComunicator.getInstance();
					messagesComunicator.openConnection(DealerPage.this, new CompletionHandlerAdapter() {
						@Override
						public void completion(boolean success) {
							messagesComunicator.signalEnteringAdPageMessage();
							sendMessage( mDealerDetails.getInfo().getOwnerId(), fNameStr,lNameStr, messageText );
						}
					});
				}
			}
		});

		view.findViewById(R.id.new_message_button_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeDialog(DIALOG_MESSAGE);
			}
		});

		return view;
	}

	/**
	 * Sends the first message through the REST service, then passes the returned thread and
	 * recipient ids to the messaging connection. The connection closes 500 ms later, or at once on
	 * error. Offline, it closes the connection and shows the no-internet alert.
	 */
	private void sendMessage(String dealerId, final String firstName, final String lastName,final String messageText) {

		if (Util.isConnected()) {

		SendFirstMessageService sendFirstMessageService = new SendFirstMessageService() {

			@Override
			public void onSendFirstMessageServiceResponse(FirstMessageResponse response) {

				messagesComunicator.sendFirstMessage( messageText, response.getThread_id(), response.getRecipient_id(), Preferences.getFacebookId(), firstName + " " + lastName);

				PAToastShowUtility.showToast( DealerPage.this, response.getFinalMessage() );
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						messagesComunicator.closeConnection();
					}
				}, 500);
			}

			@Override
			public void onSendFirstMessageServiceError(String msg) {
				PAToastShowUtility.showToast( DealerPage.this,
						getResources().getString(R.string.ws_exc) );
				messagesComunicator.closeConnection();

			}
		};
		sendFirstMessageService.sendFirstMessage(this, null, dealerId, firstName, lastName,
				messageText);
		} else {
			removeDialog(DIALOG_EMAIL);
			messagesComunicator.closeConnection();

			showDialog(3);

		}
	}

	/**
	 * Any focus change on a message field, gained or lost, hides the soft keyboard.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Ad rows reuse views through a ViewHolder stored in the row tag. getView always inflates
	 * list_row_search_resault, whatever layout the constructor was given.
	 */
	private class AdsListAdapter extends ArrayAdapter<Classified> {

		public AdsListAdapter(Context context, int list, int listTitle, ArrayList<Classified> items) {
			super(context, list, listTitle, items);
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {

			Classified item = getItem(position);
			if (row == null) {
				row = mLayoutInflater.inflate(R.layout.list_row_search_resault, null);
				ViewHolder viewHolder = new ViewHolder(row);
				row.setTag(viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) row.getTag();
			// The background is reset on every bind, because setData may have given a recycled row
			// the new-ad or top-offer background.
			row.setBackgroundResource(R.color.List_background_color);
			viewHolder.setData(position, item);
			return row;
		}

	}

	/**
	 * Caches one ad row's views and binds a Classified to them. Visibility, weights and colours
	 * are reset on each bind because rows are recycled.
	 */
	public class ViewHolder {
		private LinearLayout oneAd;
		LinearLayout.LayoutParams oneAdParams = null;

		private LinearLayout header;
		private TextView listTitleSearch;
		private TextView listDetailSearch;
		private ImageView listImageSearch;
		private View delimiterLine;

		private LinearLayout firstColumnContainer;
		private LinearLayout secondColumnContainer;

		private TextView perPartTxt;
		private TextView perSetTxt;
		private TextView currentPriceTxt;
		private TextView discountedFromTxt;
		private LinearLayout firstSecondCont;
		private TextView locationTxt;
		protected View advertiserContainer;
		protected TextView advertiserTxt;
		protected ImageView logoImg;
		protected ImageView topOfferLogo;
		protected LinearLayout advertParentContainer;
		private View itemHolder;
		int screenWidth;
		/**
		 * Original weight of the price-type container. It is saved the first time the container is
		 * collapsed so a recycled row can restore it.
		 */
		float weight;
		/**
		 * Makes the location icon resize happen only once per holder.
		 */
		boolean alreadyChanged=false;

		private View mRow;
		LinearLayout.LayoutParams deleteButtonParams = null;

		public ViewHolder(View row) {
			mRow = row;
			this.findViews( row );
			if(itemHolder!=null)
			itemHolder.setLayoutParams(new LinearLayout.LayoutParams((int) PA.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
			screenWidth = getResources().getDisplayMetrics().widthPixels;
		}

		private void findViews(View row) {
			mRow = row;
			itemHolder = row.findViewById( R.id.itemHolder );
			header = (LinearLayout) row.findViewById( R.id.header );
			listTitleSearch = (TextView) row.findViewById( R.id.list_title_search );
			listDetailSearch = (TextView) row.findViewById( R.id.list_detail_search );
			perPartTxt = (TextView) row.findViewById( R.id.perPartTxt );
			perSetTxt = (TextView) row.findViewById( R.id.perSetTxt );
			currentPriceTxt = (TextView) row.findViewById( R.id.currentPriceTxt );
			discountedFromTxt = (TextView) row.findViewById( R.id.discountedFromTxt );
			oneAd = (LinearLayout) row.findViewById( R.id.oneAd );
			listImageSearch = (ImageView) row.findViewById( R.id.list_image_search );
			firstSecondCont = (LinearLayout) row.findViewById( R.id.firstSecondCont );
			firstColumnContainer = (LinearLayout) row.findViewById( R.id.firstColumnContainer );
			secondColumnContainer = (LinearLayout) row.findViewById( R.id.secondColumnContainer );
			locationTxt = (TextView) row.findViewById( R.id.locationTxt );
			delimiterLine = row.findViewById( R.id.delimiter_line );
			advertiserContainer = row.findViewById( R.id.advertiserContainer );
			advertiserTxt = (TextView) row.findViewById( R.id.advertiserTxt );
			logoImg = (ImageView) row.findViewById( R.id.logoImg );
			topOfferLogo= (ImageView) row.findViewById(R.id.topOfferLogo);

		}

		public void setData(int position, final Classified item) {
			if (item == null) {
				return;
			} else if (item != null) {
				if(oneAd!=null) {
					if (advertiserContainer != null) {
						logoImg.setVisibility( View.INVISIBLE );
						advertiserTxt.setVisibility( View.GONE );
						// Search type "logo" loads the value as an image 100 ms later. Any other
						// type except "none" shows the value as text. "none" or a missing type
						// hides the container and narrows the weight sum back to 2.
						if (item.getSearchType() != null) {

							prepareSpaceForLogo();
							advertiserContainer.setVisibility( View.VISIBLE );

							if ("logo".equalsIgnoreCase( item.getSearchType() )) {

								logoImg.setVisibility( View.VISIBLE);
								new Handler( Looper.getMainLooper() ).postDelayed( new Runnable() {
									@Override
									public void run() {
										if (!isFinishing())
											Glide.with( DealerPage.this ).load( item.getSearchValue() ).into( logoImg );
									}
								}, 100 );

							} else if (!"none".equalsIgnoreCase( item.getSearchType() )) {
								advertiserTxt.setVisibility( View.VISIBLE );
								advertiserTxt.setText( item.getSearchValue() );

							} else {
								advertiserContainer.setVisibility( View.GONE );
								clearSpaceForLogo();
							}
						} else {
							advertiserContainer.setVisibility( View.GONE );
							clearSpaceForLogo();
						}
					}
					// The row's width is set to the screen width. The params object is cached so
					// it is only re-read when the view hands back a different one.
					if (oneAd.getLayoutParams() instanceof LinearLayout.LayoutParams && oneAd.getLayoutParams() != oneAdParams) {

						oneAdParams = (LinearLayout.LayoutParams) oneAd.getLayoutParams();
						oneAdParams.width = screenWidth;
					}

					if (oneAd != null && oneAdParams != null) {
						oneAd.setLayoutParams( oneAdParams );
					}

					oneAd.setTag( item );

					// A row click reads the Classified from the tag set for this bind and opens
					// that ad.
					oneAd.setOnClickListener( new OnClickListener() {
						@Override
						public void onClick(View view) {
							Classified clickedItem = (Classified) view.getTag();
							adId = clickedItem.getAdID();


							loadAd();
						}
					} );
				}

				// With no per-piece or per-set price, the container is hidden and its weight added
				// to the title's, only while the title weight is under 0.6. For example, 0.5 + 0.3
				// gives 0.8. A later item with those prices reverses it: 0.8 > 0.6, so the title
				// goes back to 0.5 and the container to 0.3.
				if (item.getPricePerPiece() == null && item.getPricePerSet() == null) {
					RelativeLayout layout2 = (RelativeLayout) mRow.findViewById( R.id.perContainer );
					LinearLayout layout1 = (LinearLayout) mRow.findViewById( R.id.titleContainer );

					if (layout1 != null && layout2 != null && ((LinearLayout.LayoutParams) layout1.getLayoutParams()).weight < 0.6f) {

						if (weight == 0f)
							weight = ((LinearLayout.LayoutParams) layout2.getLayoutParams()).weight;
						layout2.setVisibility( View.GONE );
						((LinearLayout.LayoutParams) layout1.getLayoutParams()).weight += ((LinearLayout.LayoutParams) layout2.getLayoutParams()).weight;

						layout1.invalidate();
						((LinearLayout.LayoutParams) layout2.getLayoutParams()).weight = 0;
					}

				} else if (weight != 0f) {
					RelativeLayout layout2 = (RelativeLayout) mRow.findViewById( R.id.perContainer );
					LinearLayout layout1 = (LinearLayout) mRow.findViewById( R.id.titleContainer );

					if (layout1 != null && layout2 != null && ((LinearLayout.LayoutParams) layout1.getLayoutParams()).weight > 0.6f) {
						layout2.setVisibility( View.VISIBLE );
						((LinearLayout.LayoutParams) layout1.getLayoutParams()).weight -= weight;
						layout1.invalidate();
						((LinearLayout.LayoutParams) layout2.getLayoutParams()).weight = weight;
					}
				}
				if (listTitleSearch != null) {
					if (item.getTitle() != null) {
						listTitleSearch.setText( Html.fromHtml( item.getTitle() ) );
					} else {
						listTitleSearch.setText( "" );
					}
				}
				if (listDetailSearch != null) {
					if (item.getSubtitle() != null) {
						listDetailSearch.setVisibility( View.VISIBLE );
						listDetailSearch.setText( Html.fromHtml( item.getSubtitle() ) );
					} else {
						listDetailSearch.setText( "" );
						listDetailSearch.setVisibility( View.GONE );
					}
				}
				// Price labels and the strike-through are cleared first, so nothing from the row's
				// previous item stays visible.
				if (perSetTxt != null && perPartTxt != null) {
					perSetTxt.setVisibility( View.GONE );
					perPartTxt.setVisibility( View.GONE );
				}
				if (discountedFromTxt != null) {
					discountedFromTxt.setVisibility( View.GONE );
					discountedFromTxt.setPaintFlags( discountedFromTxt.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG) );

				}

				if (discountedFromTxt != null) {

					// A discounted item shows the old price struck through, with a red current
					// price. Otherwise the current price is yellow.
					if (item.getDiscountedFrom() != null) {
						discountedFromTxt.setVisibility( View.VISIBLE );
						discountedFromTxt.setPaintFlags( discountedFromTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );

						discountedFromTxt.setText( String.valueOf( item.getDiscountedFrom() ) );
						if (currentPriceTxt != null) {
							currentPriceTxt.setBackgroundColor( getResources().getColor( R.color.price_red ) );
						}
					} else {
						if (currentPriceTxt != null) {
							currentPriceTxt.setBackgroundColor( getResources().getColor( R.color.price_yellow ) );
						}

					}

				}
				if (currentPriceTxt != null && item.getPrice() != null) {
					currentPriceTxt.setText( String.valueOf( item.getPrice() ) );
				}
				// A per-set price replaces the current price text. A per-piece price reuses the
				// discounted-from view, replacing any discount shown there.
				if (item.getPricePerSet() != null) {

					perPartTxt.setVisibility( View.VISIBLE );
					perPartTxt.setText( "Po setu" );
					if (currentPriceTxt != null) {
						currentPriceTxt.setVisibility( View.VISIBLE );
						currentPriceTxt.setBackgroundColor( getResources().getColor( R.color.price_yellow ) );
						currentPriceTxt.setText( item.getPricePerSet() );

					}
				}
				if (item.getPricePerPiece() != null) {
					perSetTxt.setVisibility( View.VISIBLE );
					perSetTxt.setText( "Komad" );
					if (discountedFromTxt != null) {
						discountedFromTxt.setVisibility( View.VISIBLE );
						discountedFromTxt.setBackgroundColor( getResources().getColor( R.color.price_yellow ) );
						discountedFromTxt.setText( item.getPricePerPiece() );

					}

				}
				if (delimiterLine != null) {
					delimiterLine.setVisibility( View.VISIBLE );
				}

				// Both detail columns are rebuilt from scratch, one black TextView per entry.
				if (firstColumnContainer != null) {
					firstColumnContainer.removeAllViews();
					if (item.getFirstColumn() != null)
						for (int i = 0; i < item.getFirstColumn().size(); i++) {
							TextView column = new TextView( DealerPage.this );

							column.setText( item.getFirstColumn().get( i ) );

							column.setTextColor( Color.BLACK );
							firstColumnContainer.addView( column );
						}

				}
				if (secondColumnContainer != null) {
					secondColumnContainer.removeAllViews();
					if (item.getSecondColumn() != null)

						for (int i = 0; i < item.getSecondColumn().size(); i++) {
							TextView column = new TextView( DealerPage.this );
							column.setText( item.getSecondColumn().get( i ) );
							column.setTextColor( Color.BLACK );
							secondColumnContainer.addView( column );
						}
				}
				// Top-offer items use the separate top-offer location views when the row has them,
				// and the plain ones are hidden. Other items hide the top-offer views.
				if (locationTxt != null)
					if (item.getCity() != null) {
						TextView topOfferLocationTxt = (TextView) mRow.findViewById(R.id.locationTxtTopOffer);
						ImageView topOfferLocationIcon = (ImageView) mRow.findViewById(R.id.locationIconTopOffer);

						ImageView locationIcon = (ImageView) mRow.findViewById(R.id.locationIcon);
						TextView targetLocationTxt = item.isFeaturedTopOffer() && topOfferLocationTxt != null ? topOfferLocationTxt : locationTxt;
						ImageView targetIcon = item.isFeaturedTopOffer() && topOfferLocationIcon != null ? topOfferLocationIcon : locationIcon;

						targetLocationTxt.setVisibility(View.VISIBLE);
						targetIcon.setVisibility(View.VISIBLE);

						if(item.isFeaturedTopOffer()){
							locationTxt.setVisibility(View.GONE);
							locationIcon.setVisibility(View.GONE);
						}else{
							 try{
							     if(topOfferLocationTxt!=null)
							             topOfferLocationTxt.setVisibility(View.GONE);
							    if(topOfferLocationIcon!=null)
							             topOfferLocationIcon.setVisibility(View.GONE);
							}catch(Exception e){}
						}

						 targetLocationTxt.setText( item.getCity() );
						 // 200 ms later, once the text height is known, the icon is sized to 90% ×
						 // 80% of it; for example, a height of 40 gives 36 × 32.
						 if(!alreadyChanged) {
                             alreadyChanged=true;
							 targetLocationTxt.postDelayed( ()->{
								 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										 (int)( 0.9f * targetLocationTxt.getHeight() ), (int)( 0.8f * targetLocationTxt.getHeight() ));
								 params.gravity =  Gravity.CENTER_VERTICAL;

								 targetIcon.setLayoutParams( params );
							}, 200 );
						}

					}
				if(item.getNew())
					mRow.setBackgroundResource( R.color.ad_dark_blue_background );
				// Uses the first image with the size suffix, falling back to the second. The size
				// part is then replaced with the large or normal variant, depending on the screen.
				// If neither exists the URL stays empty, Picasso rejects it with
				// IllegalArgumentException, and the placeholder is shown.
				String imageUrl = "";
				try {
					imageUrl = item.getAdImages().get( 0 ) + "-800x600.jpg";
				} catch (Exception e) {
					e.printStackTrace();
					try {
						imageUrl = item.getAdImages().get( 1 ) + "-800x600.jpg";
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				if ( ( Util.isTenInchTablet( DealerPage.this ) || getResources().getBoolean( R.bool.isLargeHdpi ) ) && imageUrl != null ) {

					imageUrl = imageUrl.replace( Util.oldSize, Util.bigSize );

				} else if (imageUrl != null) {

					imageUrl = imageUrl.replace( Util.oldSize, Util.newSize );

				}
				try {
					final String finalUrl = imageUrl;
					Picasso.get().load( imageUrl ).fit().centerCrop()
							.placeholder( R.drawable.no_photo )
							.into( listImageSearch, new Callback() {
								@Override
								public void onSuccess() {
								}

								@Override
								public void onError(Exception e) {
									PaCrashlyticsException ex = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl);
									FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
									FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
									FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
									FirebaseCrashlytics.getInstance().recordException(ex);
								}
							} );
				} catch (IllegalArgumentException iae) {
					listImageSearch.setImageResource( R.drawable.no_photo );
				}
				checkIfTheAdIsTopOffer(item);
			}
		}

		/**
		 * Top offers get a gold background, or a variant for new ads, which replaces any
		 * background set earlier in setData. They also show the top-offer logo at 30% of PA.WIDTH.
		 */
		protected void checkIfTheAdIsTopOffer(Classified item){
			if(item.isFeaturedTopOffer()){

				if(item.getNew()!=null&&item.getNew())
					mRow.setBackgroundResource(R.drawable.top_offer_new_bgd);
				else
					mRow.setBackgroundResource(R.drawable.top_offer_gold_bgd);

				if(topOfferLogo!=null) {

					topOfferLogo.setVisibility(View.VISIBLE);
					topOfferLogo.getLayoutParams().width = (int)(PA.WIDTH*0.3f);
					topOfferLogo.invalidate();
				}
			} else {
				if(topOfferLogo!=null)
					topOfferLogo.setVisibility(View.GONE);
			}
		}

		/**
		 * Three weight units leave room for the advertiser logo column; clearSpaceForLogo goes
		 * back to two.
		 */
		protected void prepareSpaceForLogo() {

			firstSecondCont.setWeightSum( 3 );
		}

		protected void clearSpaceForLogo() {

			firstSecondCont.setWeightSum( 2 );
		}
	}

	/**
	 * Shows the single DealerDetails item as either the contact view or the about view. It
	 * inflates a fresh row on each getView, and isEnabled returning false keeps the row from
	 * reacting as a list item.
	 */
	private class ContactAboutUsAdapter extends ArrayAdapter<DealerDetails> {
		private final boolean isContact;

		public ContactAboutUsAdapter(Context context, int list, ArrayList<DealerDetails> items,
									 boolean isContact) {
			super( context, list, items );
			this.isContact = isContact;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (isContact) {
				row = mLayoutInflater.inflate(R.layout.dealer_page_contact, null);

				if (mDealerDetails != null && mDealerDetails.getInfo() != null) {
					final View finalRow = row;

					View showMapBtn = row.findViewById(R.id.showMapBtn);
					View mapContainer = row.findViewById(R.id.mapPreviewContainer);
					// The map is built only when the user asks for it, replacing the preview.
					showMapBtn.setOnClickListener(view -> {
						mapContainer.setVisibility(View.GONE);
						 setupGoogleMaps(finalRow);
						FA.log("prodajna_stranica", "kontakt_tab", "prikaži_mapu");
					});


					Info info = mDealerDetails.getInfo();
					boolean showPhoneNum = false, showCellphoneNum = false;

					if (info.getPhone() != null && info.getPhone().length() > 0) {
						TextView phoneNum1 = (TextView) row.findViewById(R.id.phone_number_1);
						phoneNum1.setText(info.getPhone());
						showPhoneNum = true;
					} else {
						row.findViewById(R.id.phone_number_1).setVisibility(View.GONE);
					}
					if (info.getPhone2() != null && info.getPhone2().length() > 0) {
						TextView phoneNum2 = (TextView) row.findViewById(R.id.phone_number_2);
						phoneNum2.setText(info.getPhone2());
						showPhoneNum = true;
					} else {
						row.findViewById(R.id.phone_number_2).setVisibility(View.GONE);
					}
					if (!showPhoneNum) {
						row.findViewById(R.id.phone_numbers_container).setVisibility(View.GONE);
					}

					if (info.getCellphone() != null && info.getCellphone().length() > 0) {
						TextView cellphoneNum1 = (TextView) row.findViewById(R.id.cellphone_number_1);
						cellphoneNum1.setText(info.getCellphone());
						showCellphoneNum = true;
					} else {
						row.findViewById(R.id.cellphone_number_1).setVisibility(View.GONE);
					}
					if (info.getCellphone2() != null && info.getCellphone2().length() > 0) {
						TextView cellphoneNum2 = (TextView) row.findViewById(R.id.cellphone_number_2);
						cellphoneNum2.setText(info.getCellphone2());
						showCellphoneNum = true;
					} else {
						row.findViewById(R.id.cellphone_number_2).setVisibility(View.GONE);
					}
					if (!showCellphoneNum) {
						row.findViewById(R.id.cellphone_numbers_container).setVisibility(View.GONE);
					}

					if (info.getFax() != null && info.getFax().length() > 0) {
						TextView faxNum = (TextView) row.findViewById(R.id.fax_number);
						faxNum.setText(info.getFax());
					} else {
						row.findViewById(R.id.fax_numbers_container).setVisibility(View.GONE);
					}

					if (info.getEmail() != null && info.getEmail().length() > 0) {
						TextView email = (TextView) row.findViewById(R.id.email);
						email.setText(info.getEmail());
					} else {
						row.findViewById(R.id.email_container).setVisibility(View.GONE);
					}

					if (info.getWebsite() != null && info.getWebsite().length() > 0) {
						final String url = info.getWebsite();
						Spanned linkUrl = Html.fromHtml("<a href=\"" + url + "\">" + url + "</a>");
						((TextView) (row.findViewById(R.id.websiteTv))).setText(linkUrl);
						row.findViewById(R.id.websiteTv).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mGaTracker != null) {
									mGaTracker
											.send(new HitBuilders.EventBuilder()
													.setCategory("Dilerska Stranica - web stranica dilera")
													.setAction("click")
													.setLabel(
															Util.getCategoryNameByCatId(catId)).build());
								}
								Intent i = new Intent(Intent.ACTION_VIEW);


								if(mDealerDetails.getInfo().getWebsite().startsWith("http"))
									i.setData(Uri.parse(mDealerDetails.getInfo().getWebsite()));
								else
									i.setData(Uri.parse("http://" + mDealerDetails.getInfo().getWebsite()));
								startActivity(i);
							}
						});
					} else {
						row.findViewById(R.id.websiteContainer).setVisibility(View.GONE);
					}

					if (info.getFacebook() != null && info.getFacebook().length() > 0) {
						final String url = info.getFacebook();

						String facebookUserName = url.substring(url.indexOf("facebook.com") + 12);
						Spanned linkUrl = Html.fromHtml("<a href=\"" + url + "\">facebook.com</a>");
						((TextView) (row.findViewById(R.id.facebookUrlTv))).setText(linkUrl);
						row.findViewById(R.id.facebookUrlTv).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent i = new Intent(Intent.ACTION_VIEW);

								String link = mDealerDetails.getInfo().getFacebook();

								int wwwIndex = link.indexOf("www");
								i.setData(Uri
										.parse(wwwIndex < 0 ? link : link.substring(0, wwwIndex) + "m" + link.substring(wwwIndex + 3)));
								try {
									startActivity(i);
								} catch (Exception e) {
								}
							}
						});
					} else {
						row.findViewById(R.id.facebookContainer).setVisibility(View.GONE);
					}

					if (info.getInstagram() != null && info.getInstagram().length() > 0) {
						final String url = info.getInstagram();

						String instagramUserName = url.substring(url.indexOf("instagram") + 9);
						Spanned linkUrl2 = Html.fromHtml("<a href=\"" + url + "\">"
								+ instagramUserName + "</a>");
						((TextView) (row.findViewById(R.id.instagramUrlTv))).setText(linkUrl2);
						row.findViewById(R.id.instagramUrlTv).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								String url1 = mDealerDetails.getInfo().getInstagram();

								Uri uri = Uri.parse(url1);
								Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
									instagramIntent.setPackage("com.instagram.android");

										try {
											startActivity(instagramIntent);

										} catch (ActivityNotFoundException e) {
											PA.forwardToWebView(url1, DealerPage.this);
										}



							}
						});
					} else {
						row.findViewById(R.id.instagramContainer).setVisibility(View.GONE);
					}

					// Joins address and city with a comma; for example, "Street 1" and "City" give
					// "Street 1, City". When both are empty, the block is hidden.
					String fullAddress = "";
					if (info.getAddress() != null && info.getAddress().length() > 0) {
						fullAddress = info.getAddress();
					}
					if (info.getCity() != null && info.getCity().length() > 0) {
						fullAddress += ", " + info.getCity();
					}
					if (!"".equalsIgnoreCase(fullAddress)) {
						((TextView) (row.findViewById(R.id.addressTv))).setText(fullAddress);
					} else {
						row.findViewById(R.id.addressContainer).setVisibility(View.GONE);
					}


					if(info.getWorkTime()!=null&&!"".equalsIgnoreCase(info.getWorkTime())) {
							((TextView)row.findViewById(R.id.workHoursTxt)).setText(info.getWorkTime());
					} else {
						row.findViewById(R.id.workHoursContainer).setVisibility(View.GONE);

					}

				}
			} else {
				row = mLayoutInflater.inflate(R.layout.dealer_page_about_us, null);
				// The business sections appear only when the dealer has a sales page. Each section
				// hides itself when its list or value is empty.
				if(!mDealerDetails.getInfo().isShowSalesPage()){

					row.findViewById(R.id.businessContainer).setVisibility(View.GONE);

				}else{
					if(containsString(mDealerDetails.getInfo().getYearsOfBusiness()))
						((TextView)row.findViewById(R.id.activeAdsTxt)).setText(mDealerDetails.getInfo().getYearsOfBusiness()+" godina poslovanja na tržištu Srbije.");
					else
						row.findViewById(R.id.yearsContainer).setVisibility(View.GONE);


					if(containsList(mDealerDetails.getInfo().getBrands())) {
						ImageView brandsImg=(ImageView)row.findViewById(R.id.availableBrandsImg);
						if(!isFinishing()&&brandsImg!=null&&mDealerDetails.getInfo().getBrandsIcon()!=null)
							Glide.with(DealerPage.this).load(mDealerDetails.getInfo().getBrandsIcon())
									.placeholder(R.drawable.ic_dostupne_marke_icon)
									.into(brandsImg);
						// Up to five brands are listed, separated by commas; more than five show a
						// general sentence instead.
						if(mDealerDetails.getInfo().getBrands().size()<=5) {
							StringBuilder sBuilder = new StringBuilder("Dostupne marke: ");
							String divider = "";
							for (String brand : mDealerDetails.getInfo().getBrands()) {
								sBuilder.append(divider);
								sBuilder.append(brand);
								divider = ", ";
							}
							((TextView) row.findViewById(R.id.brandsTxt)).setText(sBuilder);
						}
						else
							((TextView) row.findViewById(R.id.brandsTxt)).setText("Dostupno više različitih marki automobila");
					} else
						row.findViewById(R.id.brandsContainer).setVisibility(View.GONE);

					if(containsList(mDealerDetails.getInfo().getAuthorizedResellerBrands())) {
						StringBuilder sBuilder = new StringBuilder("Ovlašćeni distributer za: ");
						String divider = "";
						for (String brand : mDealerDetails.getInfo().getAuthorizedResellerBrands()) {
							sBuilder.append(divider);
							sBuilder.append(brand);
							divider = ", ";
						}
						((TextView) (row.findViewById(R.id.resellersTxt))).setText(sBuilder);
					} else
						row.findViewById(R.id.resellersContainer).setVisibility(View.GONE);

					if(containsList(mDealerDetails.getInfo().getCountries())) {
						StringBuilder sBuilder = new StringBuilder("Vozila uvežena iz: ");
						String divider = "";
						for (String brand : mDealerDetails.getInfo().getCountries()) {
							sBuilder.append(divider);
							sBuilder.append(brand);
							divider = ", ";
						}
						((TextView) row.findViewById(R.id.countriesTxt)).setText(sBuilder);
					}else
						row.findViewById(R.id.countriesContainer).setVisibility(View.GONE);

					if(containsList(mDealerDetails.getInfo().getWarranties())) {
						StringBuilder sBuilder = new StringBuilder("Pisana garancija na: ");
						String divider = "";
						for (String brand : mDealerDetails.getInfo().getWarranties()) {
							sBuilder.append(divider);
							sBuilder.append(brand);
							divider = ", ";
						}
						sBuilder.append("\n*Garancija može da zavisi od marke i modela automobila. Za detaljne informacije molimo da pozovete prodavca. ");
						((TextView) row.findViewById(R.id.warrantyTxt)).setText(sBuilder);
					}else
						row.findViewById(R.id.warrantyContainer).setVisibility(View.GONE);

					if(containsList(mDealerDetails.getInfo().getOtherServices())) {
						StringBuilder sBuilder = new StringBuilder("Dodatne usluge: ");
						String divider = "";
						for (String brand : mDealerDetails.getInfo().getOtherServices()) {
							sBuilder.append(divider);
							sBuilder.append(brand);
							divider = ", ";
						}
						((TextView) row.findViewById(R.id.otherServicesTxt)).setText(sBuilder);
					}else
						row.findViewById(R.id.otherServicesContainer).setVisibility(View.GONE);
					if(!mDealerDetails.getInfo().isCredit())
						row.findViewById(R.id.creditContainer).setVisibility(View.GONE);

				}
				TextView aboutUs = (TextView) row.findViewById(R.id.dealer_page_about_us_box);
				TextView nameFunction = (TextView) row.findViewById(R.id.dealer_page_info);

				// Builds "First Last, Function", skipping whichever parts are null.
				StringBuffer name = new StringBuffer();
				if (mDealerDetails.getInfo().getFirstname() != null)
					name.append(mDealerDetails.getInfo().getFirstname()).append(" ");
				if (mDealerDetails.getInfo().getLastname() != null)
					name.append(mDealerDetails.getInfo().getLastname());
				if (mDealerDetails.getInfo().getFunction() != null)
					name.append(", ").append(mDealerDetails.getInfo().getFunction());

				nameFunction.setText(name);


				String about = "";

				// The about text is HTML: the description, two line breaks, then the service
				// description. It is centred placeholder text when there is no description.
				if (mDealerDetails != null && mDealerDetails.getInfo() != null
						&& mDealerDetails.getInfo().getDescription() != null
						&& !mDealerDetails.getInfo().getDescription().equals("")) {
					about += mDealerDetails.getInfo().getDescription() + "<br />" + "<br />";
					if (mDealerDetails != null && mDealerDetails.getInfo() != null
							&& mDealerDetails.getInfo().getServiceDescription() != null
							&& !mDealerDetails.getInfo().getServiceDescription().equals("")) {
						about = about += mDealerDetails.getInfo().getServiceDescription();
					}
				} else {
					about += getString(R.string.no_description);
					aboutUs.setGravity(Gravity.CENTER);
				}
				aboutUs.setText(Html.fromHtml(about));

			}
			filterBar.setVisibility(View.GONE);
			return row;
		}

		/**
		 * Needs Play services available at the required version, a location, and non-zero
		 * coordinates before it adds the map fragment into map_container and asks for the map. The
		 * container height is the list height minus the dummy header minus the measured details
		 * block, but at least densityDpi pixels. For example, 1800 - 600 - 700 gives 500 and is
		 * kept; with a 900 details block the result is 300, raised to 480.
		 */
		private void setupGoogleMaps(View row) {

			// The map needs the SUCCESS status and a Play services version code of at least
			// 6500000; otherwise the Play services error dialog is shown.
			int isGoogleMapsAvailable = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(getApplicationContext());
			int googlePlayServicesVersion = -1;
			try {
				PackageInfo info = getPackageManager().getPackageInfo("com.google.android.gms", 0);
				googlePlayServicesVersion = info.versionCode;
			} catch (Exception e) {
			}

			if (isGoogleMapsAvailable == ConnectionResult.SUCCESS && googlePlayServicesVersion >= 6500000) {

				if (mDealerDetails != null && mDealerDetails.getInfo() != null
						&& mDealerDetails.getInfo().getLongitude() != null
						&& !mDealerDetails.getInfo().getLongitude().equals("")
						&& mDealerDetails.getInfo().getLatitude() != null
						&& !mDealerDetails.getInfo().getLatitude().equals("")) {

					if (Double.parseDouble(mDealerDetails.getInfo().getLatitude()) != 0
							&& Double.parseDouble(mDealerDetails.getInfo().getLongitude()) != 0) {
						MapFragmentWithListener mMapFragment = MapFragmentWithListener.newInstance();
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction tran = fragmentManager.beginTransaction();
						tran.replace(R.id.map_container, mMapFragment).commit();

						mMapFragment.getMapAsync(DealerPage.this);
					}
				} else {
					removeGoogleMapContainer();

					View mapContainer = row.findViewById(R.id.map_container);
					if (mapContainer != null) {
						mapContainer.setVisibility(View.GONE);
					}
				}

			} else {
				GooglePlayServicesUtil.getErrorDialog(isGoogleMapsAvailable, DealerPage.this, 0).show();
			}


			View mapContainer = row.findViewById(R.id.map_container);
			if (mapContainer != null) {
				DisplayMetrics outDisplayMetrics = new DisplayMetrics();

				View dealerDetailsContainer = row.findViewById(R.id.dealer_page_contact_details);
				dealerDetailsContainer.measure(0, 0);
				int finalMapHeight = mDealerPageContentList.getHeight() - mDummyHeader.getHeight()
						- dealerDetailsContainer.getMeasuredHeight();
				int densityDPI = getResources().getDisplayMetrics().densityDpi;
				mapContainer.getLayoutParams().height = Math.max(finalMapHeight, densityDPI);
			}
		}

		/**
		 * True only for a non-null, non-empty string.
		 */
		private boolean containsString(String info) {
			return (info != null && info.length() > 0);
		}

		/**
		 * True only for a non-null, non-empty list.
		 */
		private boolean containsList(List<String> list) {
			return (list!=null&&list.size()>0);
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}
	/**
	 * Always holds exactly the one current DealerDetails, for the contact and about adapters.
	 */
	private ArrayList<DealerDetails> mDealerDeatilHelperList = new ArrayList<DealerDetails>();

	/**
	 * Ids of the dealer's categories, rebuilt on each details load, or {-1} when there are none.
	 */
	private int[] mAdsCategory;

	/**
	 * Any failure while building the snackbar, such as a missing anchor view, is only logged.
	 */
	private void showSnackbarInfo() {

		try{
			Snackbar.make(findViewById(R.id.creditsSv), R.string.snackbar_text_server_down_or_network_unavailable,
					Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("DealerPage", e.getMessage());
			}
		}
	}

	/**
	 * Back always just closes this page.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void messageReceived(Map<String, Object> received, Map<String, Object> meta) {

	}

	/**
	 * Returning false shows no options menu here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Used with an empty list so only the list header shows, for the empty states.
	 */
	public class DumbAdapter extends ArrayAdapter<String> {
		public DumbAdapter(Context context, int resource, List<String> messages) {
			super(context, resource, messages);
		}
	}
}
