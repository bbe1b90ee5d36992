/*
 * Shows one page of dealers from a dealer search and lets the user page through the results, open
 * a dealer, or read ad banners in the list. onActivityCreated reads the SearchDealersRequest from
 * the intent, builds the list and its adapter, and then calls loadListElements. loadListElements
 * asks GetDealerstService for page mPageNumber. Its callback copies the dealers into mDealers and
 * the adapter, then setPaging updates the range label and the buttons. The previous and next
 * buttons move mPageNumber and mStartElementNumber before reloading, and keep the old values so
 * createSREmptyDialog can restore them when the new page comes back empty.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.AdNewest;
import com.taltenor.android.pa.rest.model.Dealer;
import com.taltenor.android.pa.rest.model.Dealers;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetDealerstService;
import com.taltenor.android.pa.rest.services.GetNewestAdsService;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivityWithAds;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.SearchDealersRequestUtil;
import com.taltenor.android.pa.utils.Util;
import com.taltenor.android.pa.ws.data.AdsList;
import com.taltenor.android.pa.ws.data.SearchDealersRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Screen for dealer search results, built on the drawer-and-ads base activity, which supplies the
 * layout id, the handler, the banner methods and mListRelativeLayout.
 */
public class SearchDelaersResultsActivity extends NavigationDrawerActivityWithAds{

	public static final String EXTRAS_REQUEST = "REQUEST";	
	/**
	 * Intent extra key under which the Serializable SearchDealersRequest is read in
	 * onActivityCreated.
	 */
	public static final String EXTRAS_DEALERS_REQUEST = "DEALRS_REQUEST";
	/**
	 * Page size for all paging math: page n covers elements (n-1)*20+1 through n*20, so page 3
	 * starts at 41.
	 */
	private static final int PAGE_ELEMENTS = 20;
	/**
	 * Stays null when the intent has no extras, and is then passed as null to the request builder.
	 */
	private SearchDealersRequest mSearchDealersRequest;

	private CustomAdapter mCustomAdapter;

	/**
	 * One-based page number sent to the service; the two previous* fields hold the values from
	 * before the last button press so an empty page can be rolled back.
	 */
	private int mPageNumber = 1;
	private int mPreviousPageNumber = 1;
	/**
	 * Set to true by either paging button. It makes the OK button of the empty-result dialog roll
	 * back the page instead of closing the screen.
	 */
	private boolean doNotCloseSearchResScreen = false;
	private int mStartElementNumber = 1;
	private int mPreviousStartElementNumber = 1;
	private int mSortCheckedItem = 0;
	private LayoutInflater mLayoutInflater;
	private TextView mPageTextView;
	private Button mNextButton;
	private Button mPreviousButton;
	private ListView mListView;
	/**
	 * Holds the dealers of the current page and the total result count; setPaging and the item
	 * click handler both read it.
	 */
	private Dealers mDealers;
	private View footerView;

	private Integer sortType = 1;
	/**
	 * Restored into sortType when an empty page is rolled back.
	 */
	private int previousSortType= 1;
	private String photoUrl = null;
	private AdNewest newsetAds;
	private final static String KEY_CATID = "catID";

	public static String PA_PREFERENCES = "appPreferences";
	/**
	 * Replaced on creation by the value stored under KEY_CATID in the app preferences, falling
	 * back to VALUE_DEFAULT_CATID.
	 */
	private int catId = 26;
	private static final int VALUE_DEFAULT_CATID = 26;
	/**
	 * Category passed to GetNewestAdsService in loadNewest.
	 */
	private static final int CATEGORY_ID = 26;
	/**
	 * Extra keys under which the dealer sid and logo are handed to DealerPage.
	 */
	public static String DEALER_ID = "dealer sid";
	public static String DEALER_LOGO = "dealer logo";
	private Tracker mGaTracker;
	private Timer myTimer;
	private AdsList savedAds;
	private int adId;
	private android.view.View additionalSpace;
	private TextView adNoticeTv;
	private AdManagerAdView publisherAdView;
	boolean canRemoveAd = false;
	/**
	 * Elapsed-realtime stamps of the last accepted clicks, used by the one-second click filters on
	 * the paging buttons.
	 */
	private long mPreviousLastClickTime = 0L;
	private long mNextLastClickTime = 0L;
	private long mSortLastClickTime = 0L;


	/**
	 * buildListView must run before loadListElements, because the service callback fills
	 * mCustomAdapter and shows mListView.
	 */
	@Override
	protected void onActivityCreated() {
		// Phones are held in portrait; ten-inch tablets keep free rotation.
		if (!Util.isTenInchTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The scroll listener compares this container's height with the list's height to decide
		// whether the list has reached the bottom.
		mListRelativeLayout = (RelativeLayout) findViewById(R.id.relativeNewest);

		catId = getSharedPreferences(PA_PREFERENCES, Context.MODE_PRIVATE)
				.getInt(KEY_CATID, VALUE_DEFAULT_CATID);

		Bundle extra = getIntent().getExtras();
		if (extra != null && !extra.isEmpty()) {
			mSearchDealersRequest = (SearchDealersRequest) extra.getSerializable(EXTRAS_DEALERS_REQUEST);

		}


		LinearLayout footerBar = (LinearLayout) findViewById(R.id.srch_footer_bar);
		footerBar.setVisibility(View.GONE);

		buildListView();
		loadListElements();

		mPreviousButton = (Button) findViewById(R.id.pag_footer_previous_btn);
		mPreviousButton
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // ignore repeated clicks within one second
                        if (SystemClock.elapsedRealtime() - mPreviousLastClickTime < 1000L && Math.abs(mPreviousLastClickTime - mNextLastClickTime) > 1000L) {

                            return;
                        }
                        mPreviousLastClickTime = SystemClock.elapsedRealtime();

                        // Old values are saved first so createSREmptyDialog can restore them; from
                        // page 3 (start 41) this moves to page 2 (start 21).
                        mPreviousPageNumber = mPageNumber;
                        doNotCloseSearchResScreen = true;
                        mPageNumber--;
                        mPreviousStartElementNumber = mStartElementNumber;
                        mStartElementNumber = mStartElementNumber - PAGE_ELEMENTS;

                        if (handler != null)
                            handler.removeCallbacks(null);

                        // The ad notice and ad view are taken off the list and the ad is destroyed
                        // before the reload; a successful load puts a banner back through
                        // setBanner.
                        if (SearchDelaersResultsActivity.this.publisherAdView != null) {
                            SearchDelaersResultsActivity.this.mListView.removeFooterView(SearchDelaersResultsActivity.this.adNoticeTv);
                            SearchDelaersResultsActivity.this.mListView.removeFooterView(SearchDelaersResultsActivity.this.publisherAdView);
                            SearchDelaersResultsActivity.this.publisherAdView.destroy();
                            canRemoveAd = false;
                        }

                        // and then load new page result
                        loadListElements();
                    }
                });

		mPageTextView = (TextView) findViewById(R.id.pag_footer_page_info_txt);

		mNextButton = (Button) findViewById(R.id.pag_footer_next_btn);
        mNextButton
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {
                        // ignore repeated clicks within one second
                        if (SystemClock.elapsedRealtime() - mNextLastClickTime < 1000L && Math.abs(mNextLastClickTime - mPreviousLastClickTime) > 1000L) {

                            return;
                        }
                        mNextLastClickTime = SystemClock.elapsedRealtime();

                        mPreviousPageNumber = mPageNumber;
                        doNotCloseSearchResScreen = true;
                        // From page 1 (start 1) this moves to page 2 (start 21); a page with no
                        // dealers rolls these values back.
                        mPreviousStartElementNumber = mStartElementNumber;
                        mStartElementNumber = mStartElementNumber + PAGE_ELEMENTS;
                        mPageNumber++;

                        if (handler != null)
                            handler.removeCallbacks(null);

                        if (SearchDelaersResultsActivity.this.publisherAdView != null) {
                            SearchDelaersResultsActivity.this.mListView.removeFooterView(SearchDelaersResultsActivity.this.adNoticeTv);
                            SearchDelaersResultsActivity.this.mListView.removeFooterView(SearchDelaersResultsActivity.this.publisherAdView);
                            SearchDelaersResultsActivity.this.publisherAdView.destroy();
                            canRemoveAd = false;
                        }
                        // and then load new page result
                        loadListElements();
                    }
                });

        // google analytics tracker
		mGaTracker = ((PA) this.getApplication()).getDefaultTracker();


	}

    @Override
    protected void loadLayout() {
        // Layout id for the base class to inflate; it must contain the list, the footer bar and
        // the paging views found in onActivityCreated.
        mLayoutId = R.layout.list_and_footer;

    }

    private int oldConfigOrientation = Configuration.ORIENTATION_UNDEFINED;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only records the latest orientation; nothing in this class reads it.
		if (newConfig.orientation != oldConfigOrientation) {
			oldConfigOrientation = newConfig.orientation;
		}

	}


	/**
	 * Called when the Activity becomes visible for user.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// check google analytics.
		if (mGaTracker != null) {
			// Sends a screen-view hit each time the activity becomes visible, but only once the
			// tracker has been set.
			mGaTracker.setScreenName("RezultatiPretrageDilera");
			mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	/**
	 * Called when the Activity has been created or after it was in background
	 * and now is visible for user.
	 */
	@Override
	protected void onResume() {
        super.onResume();
	}

	/**
	 * Creates an empty Dealers object and wraps its list in the adapter. The cast needs getDealers
	 * to return an ArrayList. The list stays invisible until the first page arrives.
	 */
	private void buildListView() {
		mDealers = new Dealers();
		mCustomAdapter = new CustomAdapter(this, R.layout.list_row,
		        R.id.list_title, (ArrayList<Dealer>) mDealers.getDealers());
		mCustomAdapter.setNotifyOnChange(true);

		mListView = (ListView) findViewById(R.id.srch_res_list);
		footerView = mLayoutInflater.inflate(R.layout.list_footer, null);

        // The footer is added before setAdapter, which older Android versions require for header
        // and footer views.
        mListView.addFooterView(footerView);
        mListView.setFooterDividersEnabled(false);
        mListView.setAdapter(mCustomAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, android.view.View view, int postion,
					long adapterId) {

				// Positions at or past the dealer count belong to footer rows. With 20 dealers, a
				// tap on position 20 (the footer) does nothing.
				if (postion < mDealers.getDealers().size() && mDealers.getDealers().get(postion) != null) {

					Intent detailsIntent = new Intent(
							SearchDelaersResultsActivity.this,
							DealerPage.class);
					// The sid is parsed as an int, so a sid that is not numeric throws
					// NumberFormatException here.
					detailsIntent.putExtra(DEALER_ID,
							Integer.parseInt(mDealers.getDealers().get(postion).getSid()));
					detailsIntent.putExtra(DEALER_LOGO,  mDealers.getDealers().get(postion).getLogo());
					startActivityForResult(detailsIntent, DealerPage.DEALER_PAGE_CODE);
				}
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            boolean notScroll = false;
            boolean lastElementVisible = false;

            @Override
            public void onScroll(android.widget.AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The content fits on screen without scrolling when every item is visible and
                // there is more than one item.
                if (totalItemCount <= visibleItemCount && totalItemCount > 1){
                    notScroll = true;
                } else {
                    notScroll = false;
                }
                if (firstVisibleItem + visibleItemCount == totalItemCount){
                    lastElementVisible = true;
                } else {
                    lastElementVisible = false;
                }

                // The list counts as scrolled to the bottom when the last window of items is
                // showing and the list is at least as tall as its container. For example, with 21
                // items and 8 visible, a first index of 13 is the bottom. The banner is then
                // dismissed.
                if (firstVisibleItem >= totalItemCount - visibleItemCount) {
                    if (mListView.getHeight() >= mListRelativeLayout.getHeight()) {
                        scrollIsOnBottom = true;
                        dismissBanner();
                    } else {
                        scrollIsOnBottom = false;
                    }
                } else {
                    scrollIsOnBottom = false;
                }

            }

            @Override
            public void onScrollStateChanged(android.widget.AbsListView absListView, int i) {
                // State 0 is idle, so visible rows are redrawn; states 1 (touch scroll) and 2
                // (fling) use the flags from the last onScroll to set scrollIsOnBottom.
                if (i == 0) {
                    mListView.invalidateViews();
                } else if (i == 1 || i == 2) {
                    if (notScroll) {
                        scrollIsOnBottom = false;
                    } else if (lastElementVisible){
                        scrollIsOnBottom = true;
                        dismissBanner();
                    } else
                        scrollIsOnBottom = false;
                }
            }
        });
		mListView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroy(){
		if(publisherAdView != null)
			publisherAdView.destroy();
		super.onDestroy();
	}

	/**
	 * Requests the newest ads for CATEGORY_ID and the current page while dialog 0 is shown. A null
	 * result or one with no classifieds ends in a toast; otherwise NewestActivity is started with
	 * the result under "LIST". Offline, dialog 0 is removed and dialog 3 is shown.
	 */
	private void loadNewest() {
		showDialog( 0 );

		if (Util.isConnected()) {
			GetNewestAdsService service = new GetNewestAdsService() {

				@Override
				public void onGetNewestAdsServiceResponse(AdNewest new1) {
					newsetAds = new1;
					if ( newsetAds == null || newsetAds.getClassifieds() == null ){
						removeDialog( 0 );
						PAToastShowUtility.showToast(SearchDelaersResultsActivity.this, getResources().getString(R.string.newest_empty));
						return;
					}

					Intent newestIntent = new Intent(SearchDelaersResultsActivity.this,
				NewestActivity.class);
					newestIntent.putExtra("LIST", newsetAds);
					removeDialog( 0 );
					startActivity(newestIntent);
					newsetAds = null;

				}

				@Override
				public void onGetNewestAdsServiceError(String error) {
					removeDialog( 0 );

					PAToastShowUtility.showToast(SearchDelaersResultsActivity.this, getResources().getString(R.string.ws_exc));

				}
			};

			service.getNewestAds(CATEGORY_ID, mPageNumber, this);


		} else {
			removeDialog( 0 );
			showDialog(3);
		}
	}

	/**
	 * Fetches the ad with id adId and starts UniversalAdDetailActivity with the id and the raw
	 * response, unless the activity is already finishing. Offline it shows dialog 3.
	 */
	private void loadAd() {
		showDialog(0);

		if (Util.isConnected()) {
			GetAdDetailedService service = new GetAdDetailedService() {

				@Override
				public void onGetDetailedServiceResponse(String response) {
					Intent detailIntent = new Intent(SearchDelaersResultsActivity.this,
							UniversalAdDetailActivity.class);
					detailIntent.putExtra("ad_id", adId);
					detailIntent.putExtra("response", response);

					if (!isFinishing()) {
						removeDialog(0);
						startActivity(detailIntent);
					}
				}

				@Override
				public void onGetDetailedServiceError(String error) {
					System.err.println(" onGetDetailedServiceError= " + error);
				}
			};
			service.getAdDetailed(adId, this);
		} else {
			removeDialog( 0 );
			showDialog(3);
		}
	}

	/**
	 * Shown when a page has no dealers or the request fails. No dialog is built once the activity
	 * is finishing.
	 */
	private void createSREmptyDialog(int messageResource) {

		if (isFinishing()) {
			return;
		}

        new AlertDialog.Builder(this)
                .setTitle(R.string.sr_empty_title)
                .setMessage(messageResource)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On the first load, OK closes the screen. After a paging press it
                        // restores the saved page state. The list still shows the old dealers,
                        // because the empty branch returns before the adapter is cleared.
                        if (!doNotCloseSearchResScreen) {
                            finish();
                        } else {
                            // For example, next from page 2 set page 3 and start 41; an empty page
                            // 3 returns them to 2 and 21.
                            mPageNumber = mPreviousPageNumber;
                            mStartElementNumber = mPreviousStartElementNumber;
                            sortType = previousSortType;
                            // The sort choice index is zero-based, so sortType 1 maps to item 0.
                            mSortCheckedItem = (int) sortType - 1;
                        }

                    }
                })
                .show().setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog, for example with back, closes the screen even
                        // after a paging press.
                        finish();
                    }
                });

    }

	/**
	 * Loads page mPageNumber with the saved request, showing dialog 0 while it waits. Offline it
	 * shows dialog 3 and sends no request.
	 */
	private final void loadListElements() {

		if (myTimer != null)
			myTimer.cancel();
		if (Util.isConnected()) {
			showDialog(0);
			GetDealerstService service = new GetDealerstService() {

				@Override
				public void onGetDealersServiceResponse(Dealers allDealers) {
					// The total is copied before the empty check; setPaging uses it to work out
					// the label and the button visibility.
					mDealers.setTotalResults(allDealers.getTotalResults());
					List<Dealer> myDelaersList;
                    myDelaersList = new ArrayList<Dealer>();
					Dealer myDealer;
					// A null dealer list counts as empty. Only the name, city, logo, region and
					// sid are copied into new Dealer objects.
					if (allDealers.getDealers() != null){
						for (Dealer response : allDealers.getDealers()) {
							myDealer = new Dealer();
							myDealer.setCompanyName(response.getCompanyName());
							myDealer.setCity(response.getCity());
							myDealer.setLogo(response.getLogo());
							myDealer.setRegion(response.getRegion());
							myDealer.setSid(response.getSid());
							myDelaersList.add(myDealer);
						}
					}

					// For an empty page the adapter, the paging footer and the list visibility
					// stay as they were.
					if ( myDelaersList.size() <= 0 ){
                        removeDialog(0);
                        createSREmptyDialog(R.string.sr_empty_desc); //NO DATA
                        return;
                    }
					mDealers.setDealers(myDelaersList);

					// The adapter keeps its own list, so it is refilled from mDealers in the same
					// order; this keeps list positions matching the indices the click handler
					// uses.
					mCustomAdapter.clear();
					for (Dealer dealer : mDealers.getDealers()) {
						mCustomAdapter.add(dealer);
					}
					mCustomAdapter.notifyDataSetChanged();
					// Runs after mDealers is replaced, because it reads the new total.
					setPaging();

					if (!mListView.isShown()) {
						mListView.setVisibility(View.VISIBLE);
					}
					removeDialog(0);
					// The old banner is dismissed before a new one is set for this page. The list
					// then scrolls back to its first row.
					dismissBanner();
					setBanner();
					mListView.setSelection(0);
				}


				@Override
				public void onDealerstServiceError(String mDealers) {
                    createSREmptyDialog(R.string.general_error);
					removeDialog(0);
				}

			};

			// The request body is built from the page number and the search request by
			// SearchDealersRequestUtil.
			service.getDealers(this,
					SearchDealersRequestUtil.prepareSearchPartsRequestParams(mPageNumber,
							mSearchDealersRequest));
		} else {
			showDialog(3);
		}

	}


	@SuppressWarnings("unused")
	private void clearPaging() {
		mPageTextView.setText("");
		mPreviousButton.setVisibility(View.INVISIBLE);
		mNextButton.setVisibility(View.INVISIBLE);
	}

	private void setPaging() {
		// With 45 results, page 1 gives 20 < 45 and the label "1 - 20 od 45"; page 3 gives 60 >=
		// 45 and "41-45 od 45".
		if (((mPageNumber) * PAGE_ELEMENTS) < mDealers.getTotalResults()) {
			mPageTextView.setText(mStartElementNumber + " - "
			        + ((mPageNumber) * PAGE_ELEMENTS) + " od "
			        + mDealers.getTotalResults());
		} else {
			mPageTextView.setText(mStartElementNumber + "-"
			        + mDealers.getTotalResults() + " od "
			        + mDealers.getTotalResults());
		}
		// Previous is hidden only on the first page.
		if (mPageNumber == 1) {
			mPreviousButton.setVisibility(View.INVISIBLE);
		} else {
			mPreviousButton.setVisibility(View.VISIBLE);
		}

		// Next is hidden once this page reaches the total; with 40 results, page 2 gives 40 >= 40
		// and hides it.
		if ((mPageNumber) * PAGE_ELEMENTS >= mDealers.getTotalResults()) {
			mNextButton.setVisibility(View.INVISIBLE);
		} else {
			mNextButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void customizeActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		android.view.View v = mInflater.inflate(R.layout.window_title_bar, null);
		android.widget.ImageView btnLogo = (android.widget.ImageView) v.findViewById(R.id.logoad_img);
		btnLogo.setVisibility(android.view.View.GONE);

		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(Gravity.CENTER);

		TextView title = (TextView) v.findViewById(R.id.windowTitle);

		title.setText(getResources().getString(R.string.search_results));
		actionBar.setCustomView(v, layout);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}




	/**
	 * The text view id passed to the super constructor is never used for binding, because getView
	 * fills every row itself.
	 */
	private class CustomAdapter extends ArrayAdapter<Dealer> {

		public CustomAdapter(Context context, int resource,
		        int textViewResourceId, ArrayList<Dealer> mDealers) {
			super(context, resource, textViewResourceId, mDealers);
		}

		@Override
		public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {

			android.view.View row = convertView;

			Dealer mDealer = this.getItem(position);

			// A row is inflated only when there is no recycled view; its ViewHolder is stored as
			// the tag so later calls reuse the found views.
			if (null == row) {

				row = mLayoutInflater.inflate(R.layout.list_row_search_resault,
				        null);

				row.setTag(new ViewHolder(row));

			}

			ViewHolder holder = (ViewHolder) row.getTag();

			row.setBackgroundResource(R.color.List_background_color);

			// The company name is rendered as HTML. The detail line is the city, or empty when the
			// city is null, followed by the region on a new line when present, so a null city with
			// a region starts with a line break.
			holder.gettitle().setText(Html.fromHtml(mDealer.getCompanyName()));
			TextView detailText = holder.getdetail();
			if (mDealer.getCity() != null) {
				detailText.setText(Html.fromHtml(mDealer.getCity()));
			} else {
				detailText.setText("");
				System.err.println("getTagBlock is null.Title: "
				        + mDealer.getCompanyName());
			}
			if (mDealer.getRegion() != null) {
				detailText
				        .setText(detailText.getText() + "\n" + mDealer.getRegion());
			}

			final ImageView image = holder.getImage();
			// The no_photo drawable is the placeholder while the logo loads and the image shown
			// when Picasso rejects the URL.
			final Drawable errorDrawable = getResources().getDrawable(R.drawable.no_photo);

			String photoUrl = "";
			try {
				photoUrl = mDealer.getLogo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The size segment Util.oldSize in the logo URL is swapped for Util.bigSize on
			// ten-inch tablets or large hdpi screens, and for Util.newSize otherwise; a null URL
			// is left as is.
			if ((Util.isTenInchTablet(SearchDelaersResultsActivity.this) ||
					(getResources().getBoolean(R.bool.isLargeHdpi))) && photoUrl != null) {
				photoUrl = photoUrl.replace(Util.oldSize, Util.bigSize);
			} else {
				if (photoUrl != null)
					photoUrl = photoUrl.replace(Util.oldSize, Util.newSize);
			}

			try {
				final String finalUrl = photoUrl;
				Picasso.get()
				       .load(photoUrl)
				       .placeholder(errorDrawable)
				        .into(image, new Callback() {
					        @Override
					        public void onSuccess() {

					        }

					        @Override
					        public void onError(Exception e) {
								// A failed logo load is recorded in Crashlytics as a
								// PaCrashlyticsException carrying the URL, with its domain, code
								// and user info set as custom keys first.
								PaCrashlyticsException crashlyticsException =
										new PaCrashlyticsException("Greska pri ucitavanju slika",1, finalUrl);
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
					        }
				        });
			}catch (IllegalArgumentException e){
				image.setImageDrawable(errorDrawable);
			}
			return row;
		}
	}

	/**
	 * Looks up each child view only on its first request and caches it, so a recycled row skips
	 * the findViewById calls after its first bind.
	 */
	public static class ViewHolder {

		private View mRow;

		private TextView title = null;
		private TextView detail = null;
		private ImageView icon = null;

		public ViewHolder(View row) {

			this.mRow = row;

		}

		public TextView gettitle() {

			if (null == title) {

				title = (TextView) mRow.findViewById(R.id.list_title_search);

			}

			return title;

		}

		public TextView getdetail() {

			if (null == detail) {

				detail = (TextView) mRow.findViewById(R.id.list_detail_search);

			}

			return detail;

		}

		public ImageView getImage() {

			if (null == icon) {

				icon = (ImageView) mRow.findViewById(R.id.list_image_search);

			}

			return icon;

		}

	}

}
