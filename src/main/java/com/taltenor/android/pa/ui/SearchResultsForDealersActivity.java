/*
 * Shows dealer search results, either as map markers or as a list, and swaps between the two views
 * with tabs. Setup reads a serialized search request from the launching intent and fetches one
 * page of dealers through an anonymous service. Each response is copied into the shared mDealers
 * object, handed to the current preview controller and, once a map exists, drawn as markers.
 * Paging and view switches all re-run the same load method. Page and sort fields are snapshotted
 * before each page change so an empty result can roll them back instead of closing the screen.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AdDetailed;
import com.taltenor.android.pa.rest.model.AdNewest;
import com.taltenor.android.pa.rest.model.Dealer;
import com.taltenor.android.pa.rest.model.Dealers;
import com.taltenor.android.pa.rest.services.GetDealerstService;
import com.taltenor.android.pa.ui.customComponents.dealers.DealersPreviewController;
import com.taltenor.android.pa.ui.customComponents.dealers.DealersPreviewWithList;
import com.taltenor.android.pa.ui.customComponents.dealers.DealersPreviewWithMap;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.SearchDealersRequestUtil;
import com.taltenor.android.pa.utils.Util;
import com.taltenor.android.pa.ws.data.AdsList;
import com.taltenor.android.pa.ws.data.SearchDealersRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SearchResultsForDealersActivity extends NavigationDrawerActivity implements View.OnClickListener, OnMapReadyCallback {


    /**
     * Page size used to move the start element number; with page 1 starting at element 1, one next
     * click gives page 2 starting at 21.
     */
    public static final int PAGE_ELEMENTS = 20;
    /**
     * Timestamps from SystemClock.elapsedRealtime of the last accepted previous and next clicks,
     * used together to debounce both footer buttons.
     */
    private long mPreviousLastClickTime = 0;
    private long mNextLastClickTime = 0;
    /**
     * Snapshot of the paging state taken before each page change, restored by the empty-result
     * dialog.
     */
    public int mPreviousPageNumber = 1;
    /**
     * Stays false until a footer click, so an empty first load closes the screen while an empty
     * later page only rolls the paging back.
     */
    public boolean doNotCloseSearchResScreen = false;
    public int mPreviousStartElementNumber = 1;
    public int mPageNumber = 1;
    public int mStartElementNumber = 1;
    private int mSortCheckedItem = 0;
    /**
     * Read only by the empty-result rollback, where the checked sort item is derived as sortType
     * minus one.
     */
    private Integer sortType = 1;
    private int previousSortType = 1;
    private long mSortLastClickTime = 0;
    boolean canRemoveAd = false;

    private AdDetailed ad;
    private int adId;
    private AdNewest newsetAds;
    private Timer myTimer;
    private AdsList savedAds;

    private View additionalSpace;
    private TextView adNoticeTv;


    private View footerView;
    private TextView mPageTextView;
    private Button mPreviousButton;
    private Button mNextButton;
    private Handler handler;

    private String photoUrl = null;
    private LayoutInflater mLayoutInflater;

    private final static String KEY_CATID = "catID";
    public static String PA_PREFERENCES = "appPreferences";
    private final static int VALUE_DEFAULT_CATID = 26;
    private final static int CATEGORY_ID = 26;
    /**
     * Replaced in onActivityCreated by the stored preference value, which falls back to the same
     * default.
     */
    private int catId = CATEGORY_ID;
    private int oldConfigOrientation = 0;
    public static String DEALER_ID = "dealer sid";
    public static String DEALER_LOGO = "dealer logo";

    public static final String EXTRAS_DEALERS_REQUEST = "DEALRS_REQUEST";
    private ImageView mapIndicatior;
    private ImageView listIndicatior;

    private TextView mapTxt;
    private TextView listTxt;
    private LinearLayout mapContainer;
    private LinearLayout listContainer;

    /**
     * Current page of dealers; it is created before the first load because the response handler
     * writes into it rather than replacing it.
     */
    private Dealers mDealers;


    public static final String EXTRAS_REQUEST = "REQUEST";
    private SearchDealersRequest mSearchDealersRequest;

    private RelativeLayout listRelativeLayout;

    private RelativeLayout dealersHolder;
    DealersPreviewController mDealersPreviewController;
    private Tracker mGaTracker;

    private RelativeLayout.LayoutParams relParams;

    /**
     * Set only inside the delayed onMapReady runnable, so it stays null until the first map
     * callback has run.
     */
    GoogleMap map;

    /**
     * Markers for the current page, rebuilt on each onMapReady; each marker's tag holds its Dealer
     * object.
     */
    ArrayList<Marker> mMarkers;

    private LinearLayout dealerTab;

    /**
     * Looks up the tab and container views; it must run before any listener is attached or any
     * view is inflated into dealersHolder.
     */
    private void findViews() {
        listRelativeLayout = (RelativeLayout) findViewById(R.id.listRelativeLayout);

        dealersHolder = (RelativeLayout) findViewById(R.id.dealers_holder);
        dealerTab = (LinearLayout) findViewById(R.id.dealer_tab);

        mapContainer = (LinearLayout) findViewById(R.id.map_container);
        mapTxt = (TextView) findViewById(R.id.map_txt);
        mapIndicatior = (ImageView) findViewById(R.id.map_indicatior);

        listContainer = (LinearLayout) findViewById(R.id.list_container);
        listTxt = (TextView) findViewById(R.id.list_txt);
        listIndicatior = (ImageView) findViewById(R.id.list_indicatior);

    }

    /**
     * Set-up order matters: the map controller is created and initialized before loadListElements,
     * since the response handler calls updateAdapter on whichever controller is current.
     */
    @Override
    protected void onActivityCreated() {
        handler = new Handler();
        // Phones are locked to portrait; ten-inch tablets keep free rotation.
        if (!Util.isTenInchTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        findViews();

        mapTxt.setOnClickListener(this);
        mapContainer.setOnClickListener(this);

        listTxt.setOnClickListener(this);
        listContainer.setOnClickListener(this);

        // The map variant is the default view, so its indicator is shown at start and the list
        // indicator is left as laid out.
        View dealersWithMap = mLayoutInflater.inflate(R.layout.dealers_with_map, dealersHolder);
        mDealersPreviewController = new DealersPreviewWithMap(this, dealersWithMap);
        mapIndicatior.setVisibility(View.VISIBLE);


        SharedPreferences settings = getSharedPreferences(PA_PREFERENCES, 0);
        this.catId = settings.getInt(KEY_CATID, VALUE_DEFAULT_CATID);


        Bundle extras;
        extras = getIntent().getExtras();
        // With no extras the request stays null and is passed to the request builder as such.
        if (extras != null && !extras.isEmpty()) {
            mSearchDealersRequest = (SearchDealersRequest) extras.getSerializable(EXTRAS_DEALERS_REQUEST);
        }

        this.mDealers = new Dealers();

        mDealersPreviewController.initList();

        loadListElements();
    }

    /**
     * Does nothing when the map view is already active. Otherwise it discards the current views,
     * builds and initializes a map controller, flips the tab indicators, reloads the current page
     * into the new controller, and sends an analytics event if a tracker is available.
     */
    public void onMapClick(View view) {
        if (!(mDealersPreviewController instanceof DealersPreviewWithMap)) {
            dealersHolder.removeAllViews();
            View dealersWithMap = mLayoutInflater.inflate(R.layout.dealers_with_map, dealersHolder);
            mDealersPreviewController = new DealersPreviewWithMap(this, dealersWithMap);
            mDealersPreviewController.initList();
            mapIndicatior.setVisibility(View.VISIBLE);
            listIndicatior.setVisibility(View.INVISIBLE);
            loadListElements();
            Tracker mGaTracker = ((PA)getApplication()).getDefaultTracker();
            if(mGaTracker!=null) {
                mGaTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Pretraga prodavaca")
                        .setAction("Click")
                        .setLabel("Mapa dilera")
                        .build());
            }
        }
    }

    /**
     * Mirror of onMapClick for the list view: it rebuilds only when the list is not already shown,
     * then reloads the same page and logs its own analytics event.
     */
    public void onListClick(View view) {
        if (!(mDealersPreviewController instanceof DealersPreviewWithList)) {
            dealersHolder.removeAllViews();
            View dealersWithList = mLayoutInflater.inflate(R.layout.dealers_in_list, dealersHolder);
            mDealersPreviewController = new DealersPreviewWithList(this, dealersWithList);
            mDealersPreviewController.initList();
            listIndicatior.setVisibility(View.VISIBLE);
            mapIndicatior.setVisibility(View.INVISIBLE);
            this.loadListElements();
            Tracker mGaTracker = ((PA)getApplication()).getDefaultTracker();
            if(mGaTracker!=null) {
                mGaTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Geolokacija")
                        .setAction("Click")
                        .setLabel("Lista dilera")
                        .build());
            }
        }
    }

    /**
     * Both the tab container and its text label route to the same switch, so a tap anywhere on a
     * tab has the same effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_container:
            case R.id.map_txt:
                onMapClick(view);
                break;
            case R.id.list_container:
            case R.id.list_txt:
                onListClick(view);
                break;
            default:
                break;
        }
    }

    /**
     * Supplies the layout resource id through the inherited mLayoutId field.
     */
    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.search_dealers_result_activity;
    }

    /**
     * Replaces the default title with a custom, centered title view whose logo is hidden and whose
     * text is the search results string.
     */
    @Override
    protected void customizeActionBar(ActionBar bar) {
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);

        ImageView logo = (ImageView) v.findViewById(R.id.logoad_img);
        logo.setVisibility(View.GONE);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                Gravity.CENTER);

        TextView pageNumberTextView = (TextView) v.findViewById(R.id.windowTitle);

        pageNumberTextView
                .setText(getResources().getString(R.string.search_results));
        bar.setCustomView(v, params);

    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Fetches the page given by mPageNumber with the current search request. The connection check
     * chooses between the progress dialog with id 0, which each callback path removes, and the
     * dialog with id 3 when offline.
     */
    private final void loadListElements() {
        if (myTimer != null)
            myTimer.cancel();

        if (Util.isConnected()) {
            showDialog(0);

            new GetDealerstService() {

                @Override
                public void onDealerstServiceError(final String error) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            createSREmptyDialog(R.string.general_error);
                            removeDialog(0);
                        }
                    });
                }

                @Override
                public void onGetDealersServiceResponse(final Dealers response) {
                    // Each response dealer is copied field by field into a new Dealer, and the
                    // list in mDealers is replaced with the copies. A null or empty dealer list
                    // from the response gives an empty list.
                    mDealers.setTotalResults(response.getTotalResults());
                    List<Dealer> dealers = new ArrayList<>();
                    if(response.getDealers()!=null && !response.getDealers().isEmpty())
                    for (Dealer dealer : response.getDealers()) {
                        Dealer newDealer = new Dealer();
                        newDealer.setCompanyName(dealer.getCompanyName());
                        newDealer.setCity(dealer.getCity());
                        newDealer.setLogo(dealer.getLogo());
                        newDealer.setRegion(dealer.getRegion());
                        newDealer.setSid(dealer.getSid());
                        newDealer.setUserId(dealer.getUserId());
                        newDealer.setAddress(dealer.getAddress());
                        newDealer.setLatitude(dealer.getLatitude());
                        newDealer.setLongitude(dealer.getLongitude());
                        newDealer.setShouldShowLogo(dealer.isShouldShowLogo());
                        dealers.add(newDealer);
                    }
                    mDealers.setDealers(dealers);
                    // An empty page shows the empty-result dialog. Otherwise the controller gets
                    // the new data and the markers are redrawn when a map is already known.
                    if (mDealers == null || mDealers.getDealers() == null
                            || mDealers.getDealers().size() <= 0) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                createSREmptyDialog(R.string.sr_empty_desc);
                                removeDialog(0);
                            }
                        });

                    } else {
                        mDealersPreviewController.updateAdapter(mDealers);
                        removeDialog(0);
                        if (map != null) {
                            onMapReady(map);
                        }
                    }
                }

            }.getDealers(this, SearchDealersRequestUtil.prepareSearchPartsRequestParams(mPageNumber, mSearchDealersRequest));

            showDialog(0);
        } else {
            showDialog(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing once the activity is finishing. OK rolls back to the previous page, start
     * element and sort when a page change is pending, or closes the screen on the first load.
     * Cancelling the dialog always closes the screen.
     */
    private void createSREmptyDialog(int descId) {

        if (!isFinishing())
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sr_empty_title)
                    .setMessage(descId)

                    .setPositiveButton(R.string.ok_text,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    if (!doNotCloseSearchResScreen) {
                                        finish();
                                    } else {
                                        mPageNumber = mPreviousPageNumber;
                                        mStartElementNumber = mPreviousStartElementNumber;
                                        sortType = previousSortType;
                                        // The checked sort item is zero-based while sortType
                                        // starts at 1, so sortType 1 maps to item 0.
                                        mSortCheckedItem = sortType - 1;
                                    }
                                }
                            })
                    .show()
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                            finish();
                        }
                    });
    }

    /**
     * Goes back one page without a lower bound check and reloads it. Example of the debounce: with
     * the last accepted previous click at 5000 ms and no next click yet (0), a click at 5600 is
     * ignored, because 600 is under 1000 and 5000 is over 1000. If a next click had been accepted
     * at 4500, the gap would be 500 and the click at 5600 would go through.
     */
    public void onPageFooterPreviousClick() {
        // ignore repeated clicks within a second
        if ((SystemClock.elapsedRealtime() - mPreviousLastClickTime < 1000) &&
                (Math.abs(mPreviousLastClickTime - mNextLastClickTime) > 1000)) {
            return;
        }
        mPreviousLastClickTime = SystemClock.elapsedRealtime();
        mPreviousPageNumber = mPageNumber;
        mPreviousStartElementNumber = mStartElementNumber;
        // Marks that a page change is in progress, so an empty result restores the snapshot
        // instead of finishing.
        doNotCloseSearchResScreen = true;
        mPageNumber = mPageNumber - 1;
        mStartElementNumber = mStartElementNumber - PAGE_ELEMENTS;
        handler.removeCallbacks(null);
        loadListElements();

    }

    /**
     * Advances one page, using the same debounce rule with the roles of the two timestamps
     * swapped. Example: page 1 starting at 1 becomes page 2 starting at 21, and only the page
     * number goes into the request.
     */
    public void onPageFooterNextClick() {
        // ignore repeated clicks within a second
        if ((SystemClock.elapsedRealtime() - mNextLastClickTime < 1000) &&
                (Math.abs(mNextLastClickTime - mPreviousLastClickTime) > 1000)) {
            return;
        }

        mNextLastClickTime = SystemClock.elapsedRealtime();
        mPreviousPageNumber = mPageNumber;
        doNotCloseSearchResScreen = true;
        mPreviousStartElementNumber = mStartElementNumber;

        mStartElementNumber = mStartElementNumber + PAGE_ELEMENTS;
        mPageNumber = mPageNumber + 1;
        handler.removeCallbacks(null);
        loadListElements();

    }

    /**
     * Parses a color string (Color.parseColor throws IllegalArgumentException on an unknown
     * format), converts it to HSV, and keeps only the hue for a default marker. Saturation and
     * brightness of the input are dropped.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    /**
     * Runs both as the map callback and after each successful load. The 500 ms delay on the main
     * looper means the map reference and markers are set later than the call.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                map = googleMap;
                if (mDealers != null && mDealers.getDealers() != null) {
                    if (mMarkers == null) {
                        mMarkers = new ArrayList<Marker>();
                    }
                    // Clearing both the list and the map first ensures markers from an earlier
                    // page never remain.
                    mMarkers.clear();
                    googleMap.clear();
                    Marker m;
                    boolean found = false;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (Dealer dealer : mDealers.getDealers()) {
                        // Dealers with null coordinates are skipped. Double.parseDouble throws
                        // NumberFormatException on text that is not a number, and a latitude or
                        // longitude of exactly 0 is skipped too.
                        if (dealer != null && dealer.getLatitude() != null && dealer.getLongitude() != null) {
                            double lat = Double.parseDouble(dealer.getLatitude());
                            double lon = Double.parseDouble(dealer.getLongitude());
                            if (lat == 0 || lon == 0) {
                                continue;
                            }
                            LatLng sydney = new LatLng(lat, lon);
                            m = googleMap.addMarker(new MarkerOptions()
                                    .position(sydney));
                            mMarkers.add(m);
                            m.setTitle(dealer.getCompanyName());
                            m.setIcon(getMarkerIcon("#1683fb"));
                            builder.include(m.getPosition());
                            m.setTag(dealer);
                            found = true;
                        }
                    }
                    // The camera is fitted only when at least one marker was added; building
                    // bounds from no points throws IllegalStateException. The value 40 is the
                    // padding in pixels around the bounds.
                    if (found) {
                        LatLngBounds bounds = builder.build();
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 40);
                        googleMap.animateCamera(cameraUpdate);
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMapToolbarEnabled(false);
                        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                Dealer dealer = (Dealer) marker.getTag();
                                if (mMarkers != null && mMarkers.size() > 0) {
                                    for (Marker m : mMarkers) {
                                        m.setIcon(getMarkerIcon("#1683fb"));
                                    }
                                }
                                marker.setIcon(getMarkerIcon("#fa202e"));
                                marker.showInfoWindow();
                                mDealersPreviewController.select(dealer);
                                return false;
                            }
                        });

                    }
                }
            }
        }, 500);
    }

    /**
     * Builds a geo URI query of the form "lat,lon(title)", URI-encoded, with zoom 14. For lat
     * 44.8, lon 20.4 and title X, the query is 44.8,20.4(X). The intent is pinned to the Google
     * Maps app and only started when something can resolve it.
     */
    private void startMapIntent(double lat, double lon, String title) {
        String uriBegin = "geo:0,0?q=";
        String query = lat + "," + lon + "(" + title + ")";
        String encodedQuery = Uri.encode(query);
        String uriString = uriBegin + encodedQuery + "&z=14";
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Highlights the matching marker and shows its info window, then zooms the camera to level 10
     * on the dealer. Markers are matched by reference against their tags, so only Dealer objects
     * taken from mDealers can match.
     */
    public void zoomDealer(Dealer dealer) {
        if (dealer.getLongitude() != null && dealer.getLatitude() != null) {
            if (mMarkers != null && mMarkers.size() > 0) {
                for (Marker m : mMarkers) {
                    if (dealer == m.getTag()) {
                        m.setIcon(getMarkerIcon("#fa202e"));
                        m.showInfoWindow();
                    } else {
                        m.setIcon(getMarkerIcon("#1683fb"));
                    }
                }
            }
            // Coordinates are parsed again here, so text that is not a number throws before the
            // try block. Inside it, any exception from animateCamera is swallowed, including the
            // NullPointerException raised when no map has been set yet.
            LatLng sydney = new LatLng(Double.parseDouble(dealer.getLatitude()), Double.parseDouble(dealer.getLongitude()));
            try {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney,
                        10));
            } catch (Exception ex) {

            }
        }
    }

}
