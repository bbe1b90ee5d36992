/*
 * Builds a dealer search form from a keyword field and four spinners (dealer type, region, county
 * and location), then starts SearchResultsForDealersActivity with a SearchDealersRequest filled
 * from that form. onActivityCreated wires the search button and the scroll listener, then
 * buildBasicSearchFromSavedSearchRequest fills the spinners. The location list comes from
 * getDealerCites: it holds either the JSON string list returned by GetDealersCitesService or a
 * bundled resource array. The region, county and location spinners exclude one another, because
 * picking a non-zero entry in one resets the other two to position 0. Each search press rebuilds
 * the request from the current widget state.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.persistence.data.CatData;
import com.taltenor.android.pa.persistence.data.Distance;
import com.taltenor.android.pa.persistence.data.Location;
import com.taltenor.android.pa.rest.services.GetDealersCitesService;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;
import com.taltenor.android.pa.ws.data.AdsList;
import com.taltenor.android.pa.ws.data.SearchDealersRequest;
import com.synevio.android.ui.custom.RegionsMultiSpinner;
import com.synevio.android.ui.custom.VerticalScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search screen for dealers, shown inside the navigation drawer base activity.
 */
public class SearchDealersActivity extends NavigationDrawerActivity {
	private SearchDealersRequest searchDealersRequest = null;
	private String distanceStr = "Odaberite udaljenost";
	private String regionStr = "Odaberite region";
	private String countyStr = "Odaberite okrug";
	/**
	 * saveLocationCriteria compares a location name to this hint without regard to case, and
	 * treats a match as no city chosen.
	 */
	private String locationStr = "Odaberite lokaciju";
	private EditText mSearchTermEdit;
	private Spinner mDealersTypeSpinner;
	private Spinner mRegionSpinner;
	private Spinner mCountiesSpinner;
	private Spinner mLocationSpinner;
	private VerticalScrollView mScrollView;
	private Tracker mGaTracker;
	/**
	 * Appended after the "all regions" entry, so region spinner position i + 1 shows
	 * bigRegionNames[i].
	 */
	private String [] bigRegionNames = {                                                                                   
			"Beograd",
            "Centralna Srbija",
            "Istočna Srbija",
            "Južna Srbija",
            "Kosovo i Metohija",
            "Vojvodina",
            "Zapadna Srbija"
			};
	
	private static final int REQUEST_CODE = 0;
	private AdsList savedAds;
	private String[] Cites;
	private Map<String, List<String>> classified;
	/**
	 * Stamped as the category id on every CatData built for the region and county spinners.
	 */
	private int catId = PAConstants.CAT_DEALERS;

	/**
	 * elapsedRealtime of the last accepted search tap, in milliseconds. It starts at 0, so the
	 * first tap passes whenever more than a second has elapsed since boot.
	 */
	private long mSearchLastClickTime = 0;
	
	/**
	 * Orientation is locked to portrait if either check fails. The screen may rotate only on a
	 * device that is both a tablet and a ten-inch tablet.
	 */
	protected void onActivityCreated(){
		if(!Util.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		if(!Util.isTenInchTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		//hides the soft keyboard at the beginning
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// An empty request is created here so that buildBasicSearchFromSavedSearchRequest can read
		// a search term from it. searchButtonAction replaces it on every search.
		searchDealersRequest = new SearchDealersRequest();
		((Button)findViewById(R.id.srch_search_btn_ref)).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	             // Preventing multiple clicks, using threshold of 1 second
	             if (SystemClock.elapsedRealtime() - mSearchLastClickTime < 1000){
	                 return;
	             }
	             mSearchLastClickTime = SystemClock.elapsedRealtime();

	             searchButtonAction();
	         }
	    });

		mScrollView = (VerticalScrollView)findViewById(R.id.srch_scroll_view);
		
		mScrollView.setOnscrollListener(new VerticalScrollView.OnScrollListener() {
	        public void onScroll(MotionEvent e) { 
	        	// Clearing focus makes MyFocusChangeListener hide the soft keyboard while the user
	        	// scrolls.
	        	gainFocus(); //this will remove focus from the edit text  	
	        }
	    });
		
		buildBasicSearchFromSavedSearchRequest();
		
        // onStart checks this tracker for null before it sends a screen view.
        mGaTracker = ((PA) this.getApplication()).getDefaultTracker();
        
	}
	
	/**
	 * initLocation runs first, so mLocationSpinner is assigned before the region and county
	 * listeners, which reset it, are attached.
	 */
	private void buildBasicSearchFromSavedSearchRequest(){	
		
		initLocation();
		
		mSearchTermEdit = (EditText) findViewById(R.id.srch_keyword_edit);
		mSearchTermEdit.setOnFocusChangeListener(new MyFocusChangeListener());
		mSearchTermEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mSearchTermEdit.setText(searchDealersRequest.getSearchTerm());
		
		
		mDealersTypeSpinner = (Spinner) findViewById(R.id.srch_dealers_type);
		String[] dealerTypes = this.getResources().getStringArray(R.array.dealers_type);
		ArrayList<String> asbreTypesList = new ArrayList<String>();
		for (int i = 0; i < dealerTypes.length; i++) {
			asbreTypesList.add(dealerTypes[i]);
		}
		setSpinnerData(asbreTypesList, mDealersTypeSpinner);
		
		// Each dealer type selection asks the service again for cities, passing the selected
		// position as the type.
		mDealersTypeSpinner.setOnItemSelectedListener(new DealerTypeOnItemSelectedListener());
        
        mRegionSpinner = (Spinner)findViewById(R.id.srch_region_spinner);
        setSpinnerData(getRegionsCatData(), mRegionSpinner);
        // Position 0 is the "all regions" entry that getRegionsCatData adds first.
        mRegionSpinner.setSelection(0);
        mRegionSpinner.setOnItemSelectedListener(new RegiononOnItemSelectedListener());
        
        mCountiesSpinner = (Spinner)findViewById(R.id.srch_county_spinner);
        setSpinnerData(getCountiesCatData(), mCountiesSpinner);
        // Position 0 is the "all counties" entry that getCountiesCatData inserts at the head of
        // the list.
        mCountiesSpinner.setSelection(0);
        mCountiesSpinner.setOnItemSelectedListener(new CountyonOnItemSelectedListener());
		
	}
	
	private void initLocation(){
		mLocationSpinner = (Spinner) findViewById (R.id.srch_location_spinner);
		
		getDealerCites(0);
		
		mLocationSpinner.setOnTouchListener(new LocationSpinnerOnTouchListener());
		mLocationSpinner.setOnItemSelectedListener(new LocationOnItemSelectedListener());
	}
	
	private <T> void setSpinnerData(ArrayList<T> data, Spinner spinner, boolean enabled) {
	    ArrayAdapter<T> adapter = null;
	    
	    if(enabled) {
	    	/*
	    	 * This will set the spinner considering the size of the
	    	 * display on the tablet or phone
	    	 */
	    	if (Util.isTablet(this)) {
	    		adapter = new ArrayAdapter<T>(this, R.layout.spinner_title_layout, data);
		    } else {
		    	adapter = new ArrayAdapter<T>(this, android.R.layout.simple_spinner_item, data);
		    }
	    } else {
	    	if (Util.isTablet(this)) {
	    		adapter = new ArrayAdapter<T>(this, R.layout.spinner_title_layout_disabled, data);
		    } else {
		    	adapter = new ArrayAdapter<T>(this, R.layout.simple_spinner_layout_disabled, data);
		    }
	    }
	    
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    spinner.setEnabled(enabled);
	}
	
	/**
	 * The item layout depends on the tablet check, while the dropdown layout is the same for both.
	 * Unlike the three-argument overload, this one leaves the spinner's enabled state unchanged.
	 */
	private <T> void setSpinnerData(ArrayList<T> data, Spinner spinner) {
	    ArrayAdapter<T> adapter = null;
	    
    	if (Util.isTablet(this)) {
    		adapter = new ArrayAdapter<T>(this, R.layout.spinner_title_layout, data);
	    } else {
	    	adapter = new ArrayAdapter<T>(this, android.R.layout.simple_spinner_item, data);
	    }

	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	}

	/**
	 * Each resource entry has the form "name|lat|lon". Splitting on the character class [|] treats
	 * the pipe literally rather than as regex alternation, so "A|1.5|2.5" gives name "A", latitude
	 * "1.5" and longitude "2.5". An entry with fewer than three parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ArrayList<Location> getLocations() {
	    String[] cities = getResources().getStringArray(R.array.locations);
	    ArrayList<Location> locations = new ArrayList<Location>(cities.length);
	    
	    for(String lc : cities) {
	    	Location location = new Location();
	    	String[] dl = lc.split("[|]");
	    	location.setName(dl[0]);
	    	location.setLatitude(dl[1]);
	    	location.setLongitude(dl[2]);
	    	// The entry named "Vaša lokacija" is shown under the all-cities label instead.
	    	if(location.getName().equals("Vaša lokacija")){
	    		location.setName(getString(R.string.srch_all_cities));
	    	}
	    	locations.add(location);
	    }
	    return locations;
	}

	/**
	 * Hides the soft keyboard as soon as the keyword field loses focus.
	 */
	private class MyFocusChangeListener implements View.OnFocusChangeListener {
		public void onFocusChange(View v, boolean hasFocus){
		    if(!hasFocus) {
		        InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		    }
	    }
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//hides the soft keyboard when program execution starts
		 if (hasFocus){
			 gainFocus();	 
        }		
	}
	
	 private void gainFocus() {
		findViewById(R.id.srch_keyword_edit).clearFocus();
	 }
	 
	 @Override
	 protected void loadLayout() {
		 mLayoutId = R.layout.search_dealers;
	 }
	
	 /**
	  * Replaces the action bar title with a centred custom view and hides its logo. The title is
	  * the eighth entry (index 7) of the drawer menu titles, so that array must have at least
	  * eight items.
	  */
	 protected void customizeActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.window_title_bar, null);
		
		TextView title = (TextView) v.findViewById(R.id.windowTitle);
		ImageView logo = (ImageView) v.findViewById(R.id.logoad_img);
		logo.setVisibility(View.GONE);
		String [] menuTitles = getResources().getStringArray(R.array.menu_drawer_text_items);
		title.setText(menuTitles[7]); 
		actionBar.setCustomView(v, new ActionBar.LayoutParams(Gravity.CENTER));
	 }
	 
	private ArrayList<Distance> getDistances(){
		String[] distances = getResources().getStringArray(R.array.distance);
		ArrayList<Distance> distancesList = new ArrayList<Distance>(distances.length);
		for(String distance : distances){
			Distance distanceObj = new Distance();
			String[] tokens = distance.split("[|]");
			distanceObj.setValue(tokens[0]);
			distanceObj.setUnit(tokens[1]);
			
			distancesList.add(distanceObj);
		}
		return distancesList;
	}
	
	private ArrayList<Distance> getDistanceHint(){
		Distance hindDistance = new Distance();
		hindDistance.setValue(distanceStr);
		hindDistance.setUnit("");
		ArrayList<Distance> distances = new ArrayList<Distance>(1);
		distances.add(hindDistance);
		return distances;
	}
	
	/**
	 * Renames the Location object already held by the adapter at index 0 rather than replacing it,
	 * then selects it. The adapter must be set and non-empty, or getItem(0) fails.
	 */
	private void resetLocationSpinner(){
		Location location = ((Location)mLocationSpinner.getAdapter().getItem(0));
		
		
		location.setName(getString(R.string.srch_all_cities));
		mLocationSpinner.setSelection(0);
	}
	
	/**
	 * Yields 8 entries: "all regions" at index 0, then the 7 region names. Every entry has detID
	 * 1.
	 */
	private ArrayList<CatData> getRegionsCatData() {
		ArrayList<CatData> catDataList = new ArrayList<CatData>();
		
		CatData hindCatData = new CatData();
		
		CatData catData = new CatData();
		catData.setCatID(catId);
		catData.setDetID(1);
		catData.setDetVal(getString(R.string.srch_all_regions));
		
		catDataList.add(catData);
		
		for (int i = 0; i < bigRegionNames.length; i++) {
			catData = new CatData();
			catData.setCatID(catId);
			catData.setDetID(1);
			catData.setDetVal(bigRegionNames[i]);
			catDataList.add(catData);
		}
	
		return catDataList;
	}
	
	/**
	 * The 32 county names are added first and "all counties" is inserted at index 0, giving 33
	 * entries. Position 3 is therefore "Borski".
	 */
	private ArrayList<CatData> getCountiesCatData(){
		String[] countyNames = {
				"Beograd (uži)",
				"Beograd (širi)",
				"Borski",
				"Braničevski",
				"Jablanički",
				"Južno-bački",
				"Južno-banatski",
				"Kolubarski",
				"Kosovski",
				"Kosovsko-mitrovački",
				"Kosovsko-pomoravski",
				"Mačvanski",
				"Moravički",
				"Nišavski",
				"Pčinjski",
				"Pećki",
				"Pirotski",
				"Podunavski",
				"Pomoravski",
				"Prizrenski",
				"Rasinski",
				"Raški",
				"Severno-bački",
				"Severno-banatski",
				"Srednje-banatski",
				"Sremski",
				"Šumadijski",
				"Toplički",
				"Zaječarski",
				"Zapadno-bački",
				"Zlatiborski",
				"Inostranstvo"};	
		ArrayList<CatData> catDataList = new ArrayList<CatData>();
		for (int i = 0; i < countyNames.length; i++){
			CatData catData = new CatData();
			catData.setCatID(catId);
			catData.setDetID(1);
			catData.setDetVal(countyNames[i]);
			catDataList.add(catData);
		}
		CatData catData = new CatData();
		catData.setCatID(catId);
		catData.setDetID(1);
		catData.setDetVal(getString(R.string.srch_all_countys));
		catDataList.add(0, catData);
		return catDataList;
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * The results activity must read the request under the same "DEALRS_REQUEST" key, spelled as
	 * it stands here.
	 */
	private void searchButtonAction() {		
		loadSearchPartsRequest();	
		
		Intent i = new Intent(SearchDealersActivity.this, SearchResultsForDealersActivity.class);
		i.putExtra("DEALRS_REQUEST", searchDealersRequest);
		startActivity(i);
	}
	
	/**
	 * The request is created fresh each time, so no criteria carry over from an earlier search.
	 */
	private void loadSearchPartsRequest() {
		searchDealersRequest = new SearchDealersRequest();
		
		setLocationCriteria();
		
		searchDealersRequest.setSearchTerm(mSearchTermEdit.getText().toString());

		// The region and county choices share the region field. A region pick wins, then a county
		// pick, and otherwise the field is empty. For example, region at 0 and county at 3 sends
		// the county item's toString.
		if (mRegionSpinner.getSelectedItemPosition() > 0 ){
			searchDealersRequest.setRegion(mRegionSpinner.getSelectedItem().toString());
		}else if (mCountiesSpinner.getSelectedItemPosition() > 0 ){
			searchDealersRequest.setRegion(mCountiesSpinner.getSelectedItem().toString());
		}else{
			searchDealersRequest.setRegion("");
		}
		
		searchDealersRequest.setDealersTypeSelectionPosition(mDealersTypeSpinner.getSelectedItemPosition());
		
		// This sets the city name again after setLocationCriteria. Latitude and longitude are set
		// only by setLocationCriteria, and for service-loaded cities they are always "0".
		if(mLocationSpinner.getSelectedItemPosition() > 0){
			searchDealersRequest.setCity(((Location)mLocationSpinner.getSelectedItem()).getName());
		}else{
			searchDealersRequest.setCity("");
		}
	}
	
	private void setLocationCriteria(){
		// Position -1 (nothing selected) and position 0 (all cities) leave the city and
		// coordinates as the fresh request holds them.
		if(mLocationSpinner.getSelectedItemPosition() < 1) {
			return;
		}
		Location location = (Location)mLocationSpinner.getSelectedItem();
		
        searchDealersRequest.setCity(location.getName());
		searchDealersRequest.setCity_lat(location.getLatitude());
        searchDealersRequest.setCity_long(location.getLongitude());
	}
		

	private void resetButtonAction() {
		resetLocationSpinner();
		mSearchTermEdit.setText("");
		mRegionSpinner.setSelection(0);
		mCountiesSpinner.setSelection(0);
		PAToastShowUtility.showToast(
				SearchDealersActivity.this,
				getResources().getString(R.string.toast_search_criteria_canceled));
	}
	
	private void saveLocationCriteria() {
		Location location = (Location)mLocationSpinner.getSelectedItem();
		if(!location.getName().equalsIgnoreCase(locationStr)){
			searchDealersRequest.setCity(location.getName());
		}else{
			searchDealersRequest.setCity(null);
		}
	}
	
	private class MultiSpinnerOnItemsSelectedListener implements RegionsMultiSpinner.MultiSpinnerListener {
		@Override
		public void onItemsSelected(ArrayList<CatData> catDataArryLst) {
			if ( catDataArryLst.size() > 0 ){
				resetLocationSpinner();
			}
		}
	}
	
	private class DealerTypeOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void  onItemSelected(AdapterView<?> parent, View view, int position, long id){				
			getDealerCites(position);
		}
		public void onNothingSelected(AdapterView<?> parent){}		
	}
	
	/**
	 * Only a non-zero pick resets the other spinners. Their resets to 0 are ignored by their own
	 * listeners, so the three listeners never trigger each other in a loop.
	 */
	private class RegiononOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
			if (position != 0 ) {
				mCountiesSpinner.setSelection(0);
				mLocationSpinner.setSelection(0);
			}
		}
		public void onNothingSelected(AdapterView<?> parent){}				
	}
	
	private class CountyonOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
			if (position != 0 ) {
				mRegionSpinner.setSelection(0);
				mLocationSpinner.setSelection(0);
			}
		}
		public void onNothingSelected(AdapterView<?> parent){}				
	}
	
	/**
	 * Returning false lets the spinner handle the touch as usual.
	 */
	private class LocationSpinnerOnTouchListener implements View.OnTouchListener {
		public boolean onTouch(View view, MotionEvent event) {		
			return false;
		}		
	}
	private class LocationOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (position != 0 ) {
				mRegionSpinner.setSelection(0);
				mCountiesSpinner.setSelection(0);
			}
		}
		public void onNothingSelected(AdapterView<?> parent){}				
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// If the location spinner was left on position 1, it is put back on the all-cities entry
		// at index 0 whenever the screen starts again.
		if(mLocationSpinner.getSelectedItemPosition() == 1) {
			resetLocationSpinner();
		}
		
		if (mGaTracker != null) {
            // Screen name reported to Google Analytics for this view.
            mGaTracker.setScreenName("PretragaDilera");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Without a connection, a managed dialog with id 3 is shown and the spinner keeps its current
	 * adapter. Otherwise the anonymous service subclass fills the spinner from whichever callback
	 * the service invokes.
	 */
	private void getDealerCites(int type){
		if(Util.isConnected()){
			new GetDealersCitesService() { 
				public void onGetDealersCiteResponse(String response) {
					// A non-empty response is expected to be a JSON array of strings. On a parse
					// failure the stack trace is printed and data stays an empty list, so the
					// spinner shows only the all-cities entry.
					if(response != null && !response.equals("")){
						ArrayList<String> data = new ArrayList<String>();
						try{
							// TypeReference keeps the generic ArrayList<String> type that erasure
							// would otherwise lose.
							data = new ObjectMapper().readValue(response, new TypeReference< ArrayList<String> >() {});
						} catch (JsonParseException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}					
						ArrayList<Location> locations = getLocationsFromArrayList(data);
						setSpinnerData(locations, mLocationSpinner);
						mLocationSpinner.invalidate();
					}else{
						// A null or empty response falls back to the bundled list, the same as the
						// error callback below.
						ArrayList<Location> locations = getLocations();
						setSpinnerData(locations, mLocationSpinner);
						mLocationSpinner.setSelection(0);
					}
				}
				public void onGetDealersCiteError(String error) {
					ArrayList<Location> locations = getLocations();
					setSpinnerData(locations, mLocationSpinner);
					mLocationSpinner.setSelection(0);
				}
			}.getDealers(this, type);
		}else{
			showDialog(3);
		}
	}
	
    /**
     * Service cities have no coordinates, so each gets "0" for latitude and longitude. The
     * all-cities entry goes in at index 0, so ["A", "B"] becomes [all cities, A, B], which keeps
     * position 0 meaning "no city".
     */
    private ArrayList<Location> getLocationsFromArrayList(ArrayList<String> data){
    	ArrayList<Location> locations = new ArrayList<Location>();    	
    	for (String lc : data){
    		Location location = new Location();
    		location.setName(lc);
    		location.setLatitude("0");
    		location.setLongitude("0");
    		locations.add(location);    		
    	}
    	
    	Location loc = new Location();
    	loc.setName(getString(R.string.srch_all_cities));
    	loc.setLatitude("0");
		loc.setLongitude("0");
		locations.add(0, loc);    	
    	
    	return locations;
    }

}
