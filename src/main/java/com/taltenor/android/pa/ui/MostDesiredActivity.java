/*
 * Shows the most-wanted models of the current category as a column of buttons, each of which opens
 * search results for that brand, and for cars also that model. On creation the category is read
 * from preferences and either the car list or the other-category list is requested; the buttons
 * are built when the response arrives. The Search button chains the brand, subtype and
 * registration requests, collecting their results in fields, and then starts the universal search
 * screen with them as extras. The Newest button fetches the newest ads and opens them in their own
 * screen. Dialog 0 is the progress dialog shown around requests, dialog 3 is shown when there is
 * no connection, and a category change noticed on resume restarts the activity.
 */
package com.taltenor.android.pa.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.persistence.data.CatData;
import com.taltenor.android.pa.rest.model.AdNewest;
import com.taltenor.android.pa.rest.model.Brand;
import com.taltenor.android.pa.rest.model.MostWantedCar;
import com.taltenor.android.pa.rest.model.MostWantedOther;
import com.taltenor.android.pa.rest.model.Registration;
import com.taltenor.android.pa.rest.model.SubTypes;
import com.taltenor.android.pa.rest.services.GetBrandsService;
import com.taltenor.android.pa.rest.services.GetMostWantedCarsService;
import com.taltenor.android.pa.rest.services.GetMostWantedOthersService;
import com.taltenor.android.pa.rest.services.GetNewestAdsService;
import com.taltenor.android.pa.rest.services.GetRegistrationsService;
import com.taltenor.android.pa.rest.services.GetSubTypesService;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.ExtendedScrollView;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;
import com.taltenor.android.pa.ws.data.AgriculturalSubType;
import com.taltenor.android.pa.ws.data.AgriculturalType;
import com.taltenor.android.pa.ws.data.BrandModel;
import com.taltenor.android.pa.ws.data.SearchRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MostDesiredActivity extends NavigationDrawerActivity implements View.OnClickListener {

	/**
	 * Starts at 26 but is replaced from preferences in onActivityCreated; it picks which list is
	 * loaded, feeds every request, and is compared with preferences in onResume.
	 */
	private int CATEGORY_ID = 26;
	public static String PA_PREFERENCES = "appPreferences";
	private static final String KEY_CATID="catID";
	public static final String CATID = "CATID";
	public static final String LIST = "LIST";
	private static final int VALUE_DEFAULT_CATID = 26;
	/**
	 * Only written in onConfigurationChanged, which keeps the last orientation seen.
	 */
	private int oldConfigOrientation = 0;
	/**
	 * Page passed to the newest-ads request; nothing here changes it from 1.
	 */
	private int mPageNumber = 1;
	private int selectedCatPosition = 1;
	private int[] mCatIDs = null;
	private String[] mCategoryTitles;
	private ImageButton mCategoryButton;
	private AdNewest newsetAds;

	/**
	 * Filled only by the car request, while catList is filled only by the other-category request;
	 * createButtons checks this one first.
	 */
	private ArrayList<MostWantedCar> list = null;
	private ArrayList<MostWantedOther> catList = null;
	private android.widget.ListAdapter adapter;

	private int catId = 26;

	private Tracker mGaTracker;
	public Handler handler;

	// For extended scrolling.
	private ExtendedScrollView extendedScroll;
	protected RelativeLayout mListRelativeLayout;
	private LinearLayout mLinearLayout;

	/** Timestamps of the last clicks, used to ignore double clicks on the list, Search and Newest buttons **/
	private long mCarLastClickTime = 0;
	private long mSearchLastClickTime = 0;
	private long mNewLastClickTime = 0;

	// ---------- BRANDS AND MODELS
	ArrayList<BrandModel> brands = new ArrayList<BrandModel>();
	// ---------- AGRICULTURAL TYPES
	private ArrayList<AgriculturalType> agriTypes = new ArrayList<AgriculturalType>();
	// ---------- REGISTRATIONS
	private ArrayList<CatData> registrations = new ArrayList<CatData>();

	@Override
	protected void onActivityCreated() {
		// Created while the activity is being set up, so it is bound to the thread running that
		// setup.
		handler = new Handler();

		// Phones and smaller tablets are locked to portrait; only ten-inch tablets may rotate.
		if (!Util.isTenInchTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		mListRelativeLayout = findViewById(R.id.relativeMostDesired);
		mGaTracker = ((PA) getApplication()).getDefaultTracker();

		// Must be read before the branch below, which chooses the list type from it.
		CATEGORY_ID = CategoryUtil.getCurrentCatFromPrefs();

		// Car items carry a brand and a model, while items from other categories carry only a
		// brand, so the two use different services and item types.
		if (CATEGORY_ID == PAConstants.CAT_CARS) {
			loadWantedCarModels();
		} else {
			loadWantedModels();
		}
		// createButtons adds its buttons to this layout, so it must be found before a list
		// response is handled.
		mLinearLayout = findViewById(R.id.most_desired_layout);

		((Button) findViewById(R.id.most_desied_search_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View view) {
						// Prevent double click
						if (SystemClock.elapsedRealtime() - mSearchLastClickTime < 1000){
							return;
						}
						mSearchLastClickTime = SystemClock.elapsedRealtime();

						loadSearchRequest();

					}
				});
		((Button) findViewById(R.id.most_desied_newest_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View view) {
						// Prevent double click
						if (SystemClock.elapsedRealtime() - mNewLastClickTime < 1000){
							return;
						}
						mNewLastClickTime = SystemClock.elapsedRealtime();

						loadNewest();
					}
				});
		// Setup scroll view.
		extendedScroll = findViewById(R.id.scroll);

		// The listener is set but handles nothing.
		extendedScroll
				.setScrollViewListener(new ExtendedScrollView.ScrollViewListener() {
					@Override
					public void onScrollChanged(
							ExtendedScrollView scrollView, int x, int y, int oldX, int oldY) {
						// Scroll events are ignored.
					}
				});
	}

	@Override
	protected void loadLayout(){
		// Gives the layout resource to the inherited mLayoutId field.
		this.mLayoutId = R.layout.most_desired;
	}

	@Override
	protected void onCategoryChanged(int id) {
		// The id argument is not used; the category is read again from preferences, and the screen
		// restarts by launching a fresh instance and finishing this one.
		CATEGORY_ID = CategoryUtil.getCurrentCatFromPrefs();
		startActivity(new Intent(this, MostDesiredActivity.class));
		finish();
	}

	// Remember the last seen orientation
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (newConfig.orientation != this.oldConfigOrientation) {

			this.oldConfigOrientation = newConfig.orientation;
		}
	}

	// ----- Add Google Analytics on start
	@Override
	protected void onStart() {
		super.onStart();
		// Add Google Analytics.
		if (this.mGaTracker != null){
			// The screen name is the category name plus a fixed suffix, taken from CATEGORY_ID.
			this.mGaTracker.setScreenName(Util.getCategoryNameByCatId(CATEGORY_ID)+"-NajtrazenijiModeliEkran");
			this.mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shows the progress dialog, then either starts the brand request or, for parts, opens the
	 * universal search at once; without a connection it swaps the progress dialog for dialog 3.
	 */
	private void loadSearchRequest(){

		// Progress dialog
		showDialog(0);

		if(Util.isConnected()){

			// For any category but parts, the chain is brands, then callGetSubTypesService, then
			// callGetRegistrationService, each started from the previous response.
			if(CATEGORY_ID != PAConstants.CAT_PARTS){

				new GetBrandsService() {

					@Override
					public void onGetBrandsServiceResponse(List<Brand> response) {
						// A new list replaces any earlier result, and each brand is stamped with
						// the current category.
						brands = new ArrayList<BrandModel>();
						for (Brand brand : response) {
							BrandModel brandModel = new BrandModel();
							brandModel.setBrandID(brand.getBrandID());
							brandModel.setBrandName(brand.getBrandName());
							brandModel.setCatID(CATEGORY_ID);
							brands.add(brandModel);
						}
						callGetSubTypesService();
					}

					@Override
					public void onGetBrandsServiceError(String error) {
						removeDialog(0);
						PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.ws_exc));
					}
				}.getBrands(this, CATEGORY_ID, false);

			} else if(CATEGORY_ID != PAConstants.CAT_PARTS && CATEGORY_ID != PAConstants.CAT_BICYCLES){

				callGetSubTypesService();

			} else{

				// Parts skip every request and open the universal search with no extras.
				if(CATEGORY_ID == PAConstants.CAT_PARTS){
					Intent intent = new Intent(this,UniversalSearchActivity.class);
					removeDialog(0);
					startActivity(intent);
				}
			}
			// No Connected
		} else{
			removeDialog(0);
			// No connection dialog
			showDialog(3);
		}
	}

	// -------------------- service for get subTypes
	private void callGetSubTypesService(){

		// Converts each subtype group into an AgriculturalType with its subtypes, then either
		// continues to the registrations or opens the universal search directly.
		new GetSubTypesService() {

			@Override
			public void onGetSubTypesServiceResponse(List<SubTypes> subTypes) {

				// Reset first so that a null or empty response leaves an empty list rather than
				// results from an earlier search.
				agriTypes = new ArrayList<AgriculturalType>();

				if(subTypes != null && !subTypes.isEmpty()){

					for (int i = 0; i < subTypes.size(); i++) {
						AgriculturalType agriculturalType = new AgriculturalType();
						ArrayList<AgriculturalSubType> tempList = new ArrayList<AgriculturalSubType>();
						agriculturalType.setTypeID(subTypes.get(i).getTypeID());
						agriculturalType.setTypeName(subTypes.get(i).getTypeName());

						if (subTypes.get(i).getSubtypeList() != null && !subTypes.get(i).getSubtypeList().isEmpty()) {

							for (int j = 0; j < subTypes.get(i).getSubtypeList().size(); j++) {
								AgriculturalSubType agriculturalSubType = new AgriculturalSubType();

								// The subtype id is parsed from its string form; a non-numeric id
								// makes Integer.valueOf throw NumberFormatException.
								agriculturalSubType.setSubTypeID(Integer.valueOf(subTypes.get(i).getSubtypeList().get(j).getSubtypeID()));
								agriculturalSubType.setSubTypeName(subTypes.get(i).getSubtypeList().get(j).getSubtypeName());

								tempList.add(agriculturalSubType);
							}
						}

						agriculturalType.setSubTypes(tempList);

						agriTypes.add(agriculturalType);
					}
				}
				// callRegistration service
				if(CATEGORY_ID != PAConstants.CAT_PARTS && CATEGORY_ID != PAConstants.CAT_BICYCLES){

					callGetRegistrationService();
				} else{
					Intent intent = new Intent(MostDesiredActivity.this,UniversalSearchActivity.class);
					if(CATEGORY_ID != PAConstants.CAT_PARTS){

						intent.putExtra("BRANDS", brands);
					}

					if(CATEGORY_ID != PAConstants.CAT_BICYCLES){

						intent.putExtra("AGRICULTURAL_TYPES", agriTypes);
						intent.putExtra("REGISTRATIONS", registrations);
					}
					removeDialog(0);
					startActivity(intent);
					// Clearing brands marks the search as launched; callGetRegistrationService
					// opens the next screen only while brands is non-null.
					brands = null;
				}
			}

			@Override
			public void onGetSubTypesServiceError(String pErrorMessage) {
				removeDialog(0);
				PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.ws_exc));
			}
		}.getSubTypes(this);

	}

	// ------------- service for get registrations
	private void callGetRegistrationService(){

		// Called only from the subtype response, for categories other than parts and bicycles, so
		// the first branch below attaches brands, types and registrations together.
		new GetRegistrationsService() {

			@Override
			public void onGetRegistrationsServiceResponse(List<Registration> regList) {
				// Each registration tag becomes a CatData row holding the current category, the
				// tag id parsed as an integer and the tag name.
				registrations = new ArrayList<CatData>();
				if(regList != null && !regList.isEmpty()){

					for (Registration reg : regList) {
						CatData catData = new CatData();
						catData.setCatID(CATEGORY_ID);
						catData.setDetID(Integer.valueOf(reg.getTagId()));
						catData.setDetVal(reg.getTagName());

						registrations.add(catData);
					}
				}
				if(CATEGORY_ID != PAConstants.CAT_PARTS){

					// When brands is null, the response starts no screen and leaves the progress
					// dialog open.
					if(brands != null){

						Intent intent = new Intent(MostDesiredActivity.this,UniversalSearchActivity.class);
						if(CATEGORY_ID != PAConstants.CAT_PARTS && CATEGORY_ID != PAConstants.CAT_BICYCLES){

							intent.putExtra("BRANDS", brands);
						}

						if(CATEGORY_ID != PAConstants.CAT_BICYCLES){

							intent.putExtra("AGRICULTURAL_TYPES", agriTypes);
							intent.putExtra("REGISTRATIONS", registrations);
						}
						removeDialog(0);
						startActivity(intent);
						brands = null;
					}
				} else{
					Intent intent = new Intent(MostDesiredActivity.this,UniversalSearchActivity.class);
					removeDialog(0);
					startActivity(intent);
					brands = null;
				}
			}

			@Override
			public void onGetRegistrationsServiceError(String pErrorMessage) {
				removeDialog(0);
				PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.ws_exc));
			}
		}.getRegistration(this, CATEGORY_ID);
	}
	// ------------ end

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume; a category changed on another screen restarts this screen so
		// that the buttons and later requests follow it.
		int currentCat = CategoryUtil.getCurrentCatFromPrefs();
		if (currentCat != CATEGORY_ID) {
			onCategoryChanged(currentCat);
		}
	}

	/**
	 * Loads the newest ads and opens NewestActivity.
	 */
	private void loadNewest(){

		showDialog(0);

		// Requests page mPageNumber of the newest ads for the current category; without a
		// connection dialog 3 replaces the progress dialog.
		if(Util.isConnected()){
			// Get Newest Ads
			new GetNewestAdsService() {

				@Override
				public void onGetNewestAdsServiceResponse(AdNewest newestAds) {

					MostDesiredActivity.this.newsetAds = newestAds;

					// A null response, or one with no classifieds, is treated like a service error
					// and shows the same toast.
					if(MostDesiredActivity.this.newsetAds != null && MostDesiredActivity.this.newsetAds.getClassifieds() != null){

						Intent intent = new Intent(MostDesiredActivity.this, NewestActivity.class);
						intent.putExtra("newest_list", MostDesiredActivity.this.newsetAds);
						removeDialog(0);
						startActivity(intent);
						// The field holds the ads only long enough to pass them to NewestActivity.
						MostDesiredActivity.this.newsetAds = null;
					} else {
						removeDialog(0);
						PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.ws_exc));
					}
				}

				@Override
				public void onGetNewestAdsServiceError(String error) {
					removeDialog(0);
					PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.ws_exc));
				}
			}.getNewestAds(CATEGORY_ID, mPageNumber, this);
		}
		else{
			removeDialog(0);
			showDialog(3);
		}
	}


	private void createButtons() {
		// Stays -1 when neither list is set, so the loop below adds no buttons.
		int itemsSize = -1;

		if (list != null) {
			itemsSize = list.size();
		} else if (catList != null) {
			itemsSize = catList.size();
		}

		// One button per item is appended in response order; buttons from an earlier call are not
		// removed.
		for (int i = 0; i < itemsSize; i++) {
			Button button = new Button(MostDesiredActivity.this);
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(
					new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT));

			// Margins are given in raw pixels, so they look smaller on denser screens.
			params.setMargins(30, 5, 30, 5);
			button.setBackgroundResource(R.drawable.sel_btn_email);
			button.setLayoutParams(params);

			if (Util.isTablet(MostDesiredActivity.this)) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
						R.dimen.list_item_font_size_l));
			}

			if (list != null) {
				button.setText(list.get(i).getBrandName() + " "
						+ list.get(i).getModelName());
				// The item is kept as the tag, and onClick reads it back to build the search.
				button.setTag(list.get(i));
			} else if (catList != null) {
				button.setText(catList.get(i).getBrandName());
				button.setTag(catList.get(i));
			}

			button.setOnClickListener(this);

			mLinearLayout.addView(button);
		}

		getSharedPreferences(
				MostDesiredActivity.PA_PREFERENCES,
				android.content.Context.MODE_PRIVATE);

	}
	@Override
	public void onClick(View v) {

		// Prevent double click
		if (SystemClock.elapsedRealtime() - mCarLastClickTime < 1000){
			return;
		}
		mCarLastClickTime = SystemClock.elapsedRealtime();

		Intent intent = new Intent(this, SearchResultsActivity.class);
		SearchRequest request = new SearchRequest();
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("category", String.valueOf(CATEGORY_ID));

		request.setCategory(CATEGORY_ID);

		// The cast must match how the buttons were built: for cars the tags are MostWantedCar, and
		// for other categories they are MostWantedOther. Integer.parseInt throws on ids that are
		// not numeric.
		if(CATEGORY_ID == PAConstants.CAT_CARS){
			requestMap.put("brand", ((MostWantedCar)v.getTag()).getBrandID());
			requestMap.put("model", ((MostWantedCar)v.getTag()).getModelID());
			request.setBrandID(Integer.parseInt(((MostWantedCar)v.getTag()).getBrandID()));
			request.setModelID(Integer.parseInt(((MostWantedCar)v.getTag()).getModelID()));

		}else{
			requestMap.put("brand", ((MostWantedOther)v.getTag()).getBrandID());
			request.setBrandID(Integer.parseInt(((MostWantedOther)v.getTag()).getBrandID()));
		}

		intent.putExtra("REQUEST", requestMap);

		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Fetches the most-wanted brands for a non-car category and builds the buttons; an empty
	 * result shows the empty-list toast instead.
	 */
	private final void loadWantedModels(){

		showDialog(0);
		if(Util.isConnected()){

			new GetMostWantedOthersService() {

				@Override
				public void onGetMostWantedOthersServiceResponse(List<MostWantedOther> mostWanted) {
					removeDialog(0);
					// The cast requires the service to hand back an ArrayList; any other List type
					// throws ClassCastException here.
					catList = (ArrayList<MostWantedOther>) mostWanted;

					if(catList == null || catList.isEmpty()){
						removeDialog(0);
						PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.most_desired_empty));
					}
					else{
						createButtons();
					}
				}

				@Override
				public void onGetMostWantedOthersServiceError(String error) {
					removeDialog(0);
					PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.ws_exc));
				}
			}.getMostWantedOthers(CATEGORY_ID, this);

		}else{

			removeDialog(0);
			showDialog(3);
		}

	}

	/**
	 * Fetches the most-wanted car models; the response fills list, which makes createButtons label
	 * each button with brand and model.
	 */
	private final void loadWantedCarModels(){
		if(Util.isConnected()){

			new GetMostWantedCarsService() {

				@Override
				public void onGetMostWantedServiceResponse(List<MostWantedCar> mostWantedCars) {
					removeDialog(0);
					list = (ArrayList<MostWantedCar>) mostWantedCars;

					if(list == null || list.isEmpty()){
						removeDialog(0);
						PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.most_desired_empty));
					}
					else{
						createButtons();
					}
				}

				@Override
				public void onGetMostWantedCarsServiceError(String error) {
					removeDialog(0);
					PAToastShowUtility.showToast(MostDesiredActivity.this, MostDesiredActivity.this.getResources().getString(R.string.ws_exc));
				}
			}.getMostWantedCars(this);

		}else{

			removeDialog(0);
			showDialog(3);
		}
	}

	// ---------------- Override super
	@Override
	protected void customizeActionBar(ActionBar ab) {
		// Replaces the standard title with the custom title bar, hides its logo and shows the
		// sixth drawer menu text as the title.
		ab.setDisplayShowCustomEnabled(true);

		// inflate our custom title
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);

		View customNav = inflater.inflate(R.layout.window_title_bar, null);

		ImageView logoAd = (ImageView) customNav.findViewById(R.id.logoad_img);
		logoAd.setVisibility(View.GONE);

		TextView titleView = customNav.findViewById(R.id.windowTitle);

		String[] menuDrawerTextItems = getResources().getStringArray(R.array.menu_drawer_text_items);

		// Requires menu_drawer_text_items to have at least six entries, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		titleView.setText(menuDrawerTextItems[5]);

		// Show the custom action bar view
		ab.setCustomView(customNav, new ActionBar.LayoutParams(Gravity.CENTER));
	}
}
