/*
 * Lists the account's active ads in a paged, searchable, sortable ListView and routes each row's
 * actions (statistics, edit, delete, deactivate, paid promotions, renewal, republishing, top
 * offers) to services, payment screens and dialogs. callserviceActive fetches one page into
 * mAdsActive. reinitViews takes its rows into mClassifiedsInactive, updates paging and the empty
 * text, and starts the view model's top-offer check, whose observer sets a fresh ActiveAdsAdapter;
 * that is the only place the list gets an adapter. Page number, first-element number, sort code
 * and search text form each request, and deletes, deactivations and sort changes adjust them
 * before reloading. Progress is the host activity's dialog id 0, shown before requests and removed
 * in their callbacks.
 */
package com.taltenor.android.pa.ui.myAds.active;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.persistence.data.Sort;
import com.taltenor.android.pa.persistence.data.SortType;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;
import com.taltenor.android.pa.rest.model.ClassifiedReport;
import com.taltenor.android.pa.rest.model.MyAds;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.myAds.TopOfferCheckResponse;
import com.taltenor.android.pa.rest.model.reNew.ReNewAction;
import com.taltenor.android.pa.rest.services.ExitHighlightService;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetDeactivateAd;
import com.taltenor.android.pa.rest.services.GetDeleteAdService;
import com.taltenor.android.pa.rest.services.GetMyAdsService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.GratisHighlightService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;
import com.taltenor.android.pa.ui.AddNewAdImagesActivity;
import com.taltenor.android.pa.ui.StatisticsActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;
import com.taltenor.android.pa.ui.myAds.MyAdsFragment;
import com.taltenor.android.pa.ui.myAds.MyAdsViewHolder;
import com.taltenor.android.pa.ui.myAds.topOffer.ActivateTopOfferActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MyAdsFragmentActive extends MyAdsFragment implements View.OnClickListener {

	/**
	 * Dialog id handed to the host activity's showDialog by callserviceActive, loadAd,
	 * exitHighlight and gratisHighlight when Util.isConnected returns false; deleteAds and
	 * deactivateAds show a toast instead.
	 */
	private static final int DIALOG_NO_INTERNET = 3;

	public static final String	KEY_AD_ID		= "ad_id";
	public static final String	KEY_MY_ADDS		= "my_add";
	/**
	 * Name of the shared preferences file from which onCreateView reads the stored category id; it
	 * is public, static and not final, so it can be reassigned before the fragment is created.
	 */
	public static String		PA_PREFERENCES	= "appPreferences";
	private static final String	KEY_CATID		= "catID";
	/**
	 * Fallback for catId when the preferences hold no KEY_CATID entry.
	 */
	private static final int	VALUE_DEFAULT_CATID = 26;
	/**
	 * Rows per page used by all local paging arithmetic. Only the page number goes into the
	 * request, while first-element numbers, the range text and the Next button are derived from
	 * this size, e.g. page 3 starts at element 51.
	 */
	private static final int PAGE_ELEMENTS = 25;
	public static final String addetail = "addetail";
	/**
	 * Created in onCreateView; the paging buttons call removeCallbacks on it before each reload.
	 */
	private Handler handler;
	/**
	 * Tracker taken from the application object; it can be null, so onCreateView sends the screen
	 * view only when it is present.
	 */
	private Tracker mGaTracker;

	/**
	 * Inflater from the application context, assigned in onCreateView; initViews uses it for the
	 * list footer and getView for each row, so it must be set before initViews runs.
	 */
	LayoutInflater							mLayoutInflater;
	private ListView						mActiveAdsList;
	/**
	 * Latest page returned by GetMyAdsService. Its total result count drives setPaging and the
	 * search bar, and deactivateAds lowers that total by one locally after a successful
	 * deactivation.
	 */
	private MyAds							mAdsActive;
	/**
	 * Rows of the current page, taken from mAdsActive.getClassifieds() in reinitViews. The
	 * adapter, deleteAds and deactivateAds index into it by list position, so a position captured
	 * from a row is valid only until this list changes.
	 */
	private List<ClassifiedMyAds>			mClassifiedsInactive;
	/**
	 * Text put into the empty-list indicator when a fetched page has no rows.
	 */
	private String							mEmptyListIndicatorText = "Trenutno nemate aktivnih oglasa";
	private TextView						mEmptyListIndicatorTextView;
	private View							footerView;
	private TextView						mPageTextView;
	private Button							mPreviousButton;
	private Button							mNextButton;
	
	private ImageView deleteButton;

	
	private MyActiveAdsViewModel viewModel;
	
	/**
	 * Search bar container; hidden at start and shown by reinitViews only for result sets larger
	 * than one page or while a search term is entered.
	 */
	private LinearLayout filterBar;
	
	
	
	
	
	/**
	 * Time of the last row open, deactivate or top-offer action. Row opens need 5000 ms since it
	 * and the other actions 1000 ms; because all of them write it, one action briefly blocks the
	 * others too.
	 */
	private long							mLastClickTime	= 0;
	/**
	 * Last taps on the Previous and Next paging buttons, compared against each other to debounce
	 * repeat taps on the same button.
	 */
	private long							mPreviousLastClickTime	= 0;
	private long							mNextLastClickTime	= 0;
	private int								mPreviousPageNumber = 1;
	private boolean							doNotCloseSearchResScreen = false;
	/**
	 * One-based number of the first row on the current page, kept in step with mPageNumber so that
	 * it equals (mPageNumber - 1) * PAGE_ELEMENTS + 1, e.g. page 2 starts at 26; every place that
	 * changes one of them changes the other too.
	 */
	private int								mStartElementNumber = 1;
	private int								mPreviousStartElementNumber = 1;
	/**
	 * One-based page number, sent as a string to getMyAds.
	 */
	private int								mPageNumber		= 1;
	/**
	 * Sort code last picked in the sort dialog, used to tell whether a new pick differs;
	 * previousSortType holds the code callserviceActive actually sends.
	 */
	private Integer							sortType		= 1;
	private int								previousSortType		= 1;
	/**
	 * Index preselected when the sort dialog opens, updated with each pick.
	 */
	private int							    mSortCheckedItem		= 0;
	/**
	 * Per-action state: row handlers write classifiedId and type before calling deleteAds,
	 * deactivateAds, loadAd or the highlight requests, which read them from here. setData also
	 * overwrites category and title for each bound row, so after binding they hold the last bound
	 * row's values.
	 */
	public String							classifiedId, type, category, title, titleGratis;
	/**
	 * Notified by getCreditInfo with the formatted credit sum.
	 */
	private MyAdsFragment.CreditInfoListener creditInfoListener;

	/**
	 * Last tap on the sort menu item; taps within 1000 ms of it are swallowed.
	 */
	private long							mSortLastClickTime	= 0;
	
	/**
	 * Set true in onCreateView; a successful delete raises showDeleteSurvey only while this is
	 * true.
	 */
	private boolean allowedToShowDeleteSurvey;
	/**
	 * Raised by a successful delete and consumed by the next reinitViews, which then may ask the
	 * host activity for dialog 15.
	 */
	private boolean showDeleteSurvey;
	
	
	// When set, the next reinitViews call skips rebuilding the list
	private boolean dontReinit;
	/**
	 * Incremented in setData by one for each "gratis" row in mClassifiedsInactive every time any
	 * row is bound, so it grows with each binding rather than holding a count for the page.
	 */
	private int cnt;
	Dialog dialogAdvert;
	
	/**
	 * Server message from exitHighlight or gratisHighlight, displayed by showHomeHilightDialog.
	 */
	String mResponse;
	Dialog dialogResponse;

	String option;
	public String aclType;
	public String creditResponse;
	/**
	 * Photo link of the row last opened through its container click.
	 */
	private String photoUrl = null;
	/**
	 * Category id loaded from preferences in onCreateView, defaulting to VALUE_DEFAULT_CATID.
	 */
	int catId = VALUE_DEFAULT_CATID;

	//sort
	ArrayList<SortType> sortTypes = null;


	/**
	 * Stores the listener that getCreditInfo calls after each successful credit lookup;
	 * getCreditInfo checks it for null, so it may be left unset.
	 */
	@Override
	public void setCreditInfoListener(CreditInfoListener creditInfoListener) {
		this.creditInfoListener = creditInfoListener;
	}

	/**
	 * Builds the view model, reports the screen view, loads catId and resets the delete-survey and
	 * reinit flags before inflating the layout. Data is loaded in onActivityCreated, not here, and
	 * setHasOptionsMenu enables the sort item handled in onOptionsItemSelected.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		viewModel = new ViewModelProvider(this, new MyActiveAdsViewModel.MyActiveAdsViewModelFactory()).get(MyActiveAdsViewModel.class);
		handler = new Handler();
		System.out.println("aktive fragment");
		
		//GA tracker
		 mGaTracker = ((PA) getActivity().getApplication()).getDefaultTracker();
		 if(mGaTracker != null) {
			 mGaTracker.setScreenName("EkranAktivniOglasi");
			 mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
		 }


		SharedPreferences settings = getActivity().getSharedPreferences(PA_PREFERENCES, Context.MODE_PRIVATE);
		catId = settings.getInt(KEY_CATID, VALUE_DEFAULT_CATID);
		dontReinit = false;
		allowedToShowDeleteSurvey = true;
		showDeleteSurvey = false;
		
		// Assigned before initViews because initViews inflates the list footer with it.
		mLayoutInflater = (LayoutInflater) PA.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.my_ads_active_ads_fragment, container, false);
		initViews(view);
		
		setHasOptionsMenu(true);
		return view;

	}

	/**
	 * Starts loading through initData once the host activity exists; initData needs getActivity
	 * for dialogs and getViewLifecycleOwner for its observers, and both are available after
	 * onCreateView has returned a view.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		initData();
		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Binds the search bar, the list with its paging footer and the Previous and Next buttons;
	 * each button ends in callserviceActive, which reads the page number and search text kept by
	 * these views and fields.
	 */
	private void initViews(View view) {
		
		filterBar = view.findViewById(R.id.filterBar);
		filterBar.setVisibility(View.GONE);
		searchEt = view.findViewById(R.id.searchEt);
		
		
		deleteButton = view.findViewById(R.id.deleteButton);
		// Clearing the search reloads with an empty term but keeps the current page number, unlike
		// the search button, which goes back to page 1.
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchEt.setText("");
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				callserviceActive();
			}
		});
		
		searchButton = view.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				
				// A new search starts at the first page, so both paging counters return to 1.
				mPageNumber = 1;
				mStartElementNumber = 1;
				callserviceActive();
			}
		});
		
		
		
		mActiveAdsList = (ListView) view.findViewById(R.id.activeAdsListView);
		footerView = mLayoutInflater.inflate(R.layout.list_footer, null);
		mActiveAdsList.addFooterView(footerView);
		mActiveAdsList.setFooterDividersEnabled(false);
		mEmptyListIndicatorTextView = (TextView) view.findViewById(R.id.emptyListIndicatorTextView);
		
		
		mPreviousButton = (Button) view.findViewById(R.id.pag_footer_previous_btn);
		mPreviousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores a repeat tap within 1000 ms of the last Previous tap, unless the last
				// Next tap came within 1000 ms of that one; e.g. taps at 10000 and 10400 ms with
				// Next last tapped at 2000 ms drop the second tap.
				if (SystemClock.elapsedRealtime() - mPreviousLastClickTime < 1000 && Math.abs(mPreviousLastClickTime - mNextLastClickTime) > 1000) {
			        return;
			    }
				
				mPreviousLastClickTime = SystemClock.elapsedRealtime();
				mPreviousPageNumber = mPageNumber;
				doNotCloseSearchResScreen = true;
				
				// Steps back one page and 25 rows, e.g. page 3 at row 51 becomes page 2 at row 26;
				// setPaging hides this button on page 1, so the page does not drop below 1 through
				// it.
				mPageNumber -= 1;
				
				mPreviousStartElementNumber = mStartElementNumber;
				mStartElementNumber -= PAGE_ELEMENTS;
				
				handler.removeCallbacks(null);
				callserviceActive();
			}
		});
		
		mPageTextView = (TextView) view.findViewById(R.id.pag_footer_page_info_txt);
		
		mNextButton = (Button) view.findViewById(R.id.pag_footer_next_btn);
		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same debounce as the Previous button, with the roles of the two timestamps
				// swapped.
				if (SystemClock.elapsedRealtime() - mNextLastClickTime < 1000 && Math.abs(mNextLastClickTime - mPreviousLastClickTime) > 1000) {
			        return;
			    }
				
				mNextLastClickTime = SystemClock.elapsedRealtime();
				mPreviousPageNumber = mPageNumber;
				doNotCloseSearchResScreen = true;
				
				mPreviousStartElementNumber = mStartElementNumber;
				// Moves forward one page, e.g. page 1 at row 1 becomes page 2 at row 26; setPaging
				// hides this button once the page covers the total.
				mStartElementNumber += PAGE_ELEMENTS;
				mPageNumber += 1;
				
				handler.removeCallbacks(null);
				callserviceActive();
			}
		});
	}

	/**
	 * Refreshes credit info and the current page, then registers both view-model observers again;
	 * each registration first removes the earlier observers, so repeated calls after deletes, sort
	 * changes, highlight results or republishing do not stack them.
	 */
	@Override
	public final void initData() {

		getCreditInfo();
		callserviceActive();

		collectInfoAboutAdBeAbleToBeTopOffered();
		collectDeactivateTopOfferedStatus();
	}

	private void collectDeactivateTopOfferedStatus() {
		
		if(viewModel != null) {
			// The status is reset after each emission, so the last value is not acted on again
			// when LiveData replays it to a new observer. The reset itself is not reset again.
			viewModel.getDeactivateTopOfferStatus().removeObservers(getViewLifecycleOwner());
			// Drives the shared progress dialog from the top-offer deactivation that the
			// topOffer_deactivate action starts.
			viewModel.getDeactivateTopOfferStatus().observe(getViewLifecycleOwner(), serviceStatus -> {
				switch (serviceStatus){
					case ONGOING:
						getActivity().showDialog( 0);
						break;
					case ERROR:
						getActivity().removeDialog(0);
						break;
					// Success leaves the progress dialog up: when reinitViews rebuilds, it shows
					// it again and starts a new top-offer check whose observer removes it.
					case SUCCESS:
						reinitViews();
						break;
					default:
						return;
				}
				viewModel.setDeactivationStatusToUnknown();
			});
		}
	}

	private void collectInfoAboutAdBeAbleToBeTopOffered() {
		
		if(viewModel != null) {
			viewModel.getTopOfferCheckID().removeObservers(getViewLifecycleOwner());
			// Fires for each top-offer check result, and LiveData also delivers the last stored
			// value when observing starts.
			viewModel.getTopOfferCheckID().observe(getViewLifecycleOwner(), new Observer<TopOfferCheckResponse>() {
				@Override
				public void onChanged(TopOfferCheckResponse topOfferCheckResponse) {
					
					if(getActivity() != null && !requireActivity().isFinishing()){
						// A new adapter is set instead of notifying the old one, so every visible
						// row rebinds and re-reads checkIfIdIsAlreadyTopOffered for its colour and
						// button; rows therefore appear only after a check result arrives.
						ActiveAdsAdapter adapter = new ActiveAdsAdapter();
						mActiveAdsList.setAdapter(adapter);
					}
					// Removes the progress dialog shown by reinitViews or topOffer_active before
					// the check.
					getActivity().removeDialog(0);
				}
			});
		}
	}

	private String[] findNamesByIds(String[] matchedIds) {
		return new String[0];
	}

	/**
	 * Applies mAdsActive to the list, empty indicator, search bar and paging, then starts a
	 * top-offer check whose result rebuilds the adapter. The delete-survey step at the end runs
	 * even when the rebuild is skipped.
	 */
	private void reinitViews() {

		if (mAdsActive != null && !dontReinit) {
			mClassifiedsInactive = mAdsActive.getClassifieds();

			if (mAdsActive.getClassifieds().size() > 0) {
				mEmptyListIndicatorTextView.setVisibility(View.GONE);
				
				// The search bar shows when results span more than one page or a term is entered,
				// e.g. 30 total results show it and 10 without a term hide it.
				if (mAdsActive.getTotalResults() > PAGE_ELEMENTS || searchEt.getText().length() > 0) {
					filterBar.setVisibility(View.VISIBLE);
				} else {
					filterBar.setVisibility(View.GONE);
				}
				
				
				setPaging();
				
			} else {
				// An empty page hides all paging controls and shows mEmptyListIndicatorText.
				mEmptyListIndicatorTextView.setVisibility(View.VISIBLE);
				mEmptyListIndicatorTextView.setText(mEmptyListIndicatorText);
				mPreviousButton.setVisibility(View.INVISIBLE);
				mPageTextView.setVisibility(View.INVISIBLE);
				mNextButton.setVisibility(View.INVISIBLE);
			}

			if (getActivity() != null && !getActivity().isFinishing()) {
				// The check also runs for empty pages; its observer sets the adapter and removes
				// this progress dialog.
				getActivity().showDialog(0);
				viewModel.checkIfTheAdCanBeTopOffered();
			}

		} else {
			// Clearing the flag here limits the skip to a single call.
			dontReinit = false;
		}
		
				
		// The survey flag is consumed even when the dialog is not shown; dialog 15 is requested
		// only while fewer than 5 survey rejections are stored, and the cast requires a
		// MyAdsActivity host.
		if(showDeleteSurvey) {
			showDeleteSurvey = false;
			if(Preferences.getNumOfDeleteSurveyRejections() < 5 && getActivity() != null && !getActivity().isFinishing()) {
				((MyAdsActivity)getActivity()).deletedClassifiedId = classifiedId;
				getActivity().showDialog(15);
			}
		}
		
	}

	/**
	 * Returns true when the ad allows featuring; otherwise shows the forbidden-import message and
	 * returns false, and every caller then leaves its switch case without opening a payment
	 * screen.
	 */
	private boolean isNotForbidenImportedFeaturing(ClassifiedMyAds ad){
		if (!ad.getForbidImportedFeaturing()) {
			return true;
		}
		PA.showInfoDialog(getActivity(), "", getString(R.string.forrbiden_import_message));
		return false;
	}

	/**
	 * Opens the detail screen for classifiedId by fetching the ad and passing the raw response,
	 * the id as an int and an isMyAd flag, so classifiedId must parse as an integer. dontReinit is
	 * set first so the next reinitViews keeps the list as it is, and it is cleared again on error
	 * or when offline.
	 */
	private void loadAd() {

		dontReinit = true;
		getActivity().showDialog(0);
		
		if (Util.isConnected()) {
			new GetAdDetailedService() {
				@Override
				public void onGetDetailedServiceResponse(String response) {
					Intent intent = new Intent(getActivity(), UniversalAdDetailActivity.class);
					intent.putExtra(KEY_AD_ID, Integer.parseInt(classifiedId));
					intent.putExtra("isMyAd", true);
					intent.putExtra("response", response);
					
					// The dialog is removed and the screen started only while the host is not
					// finishing.
					if (!getActivity().isFinishing()) {
						getActivity().removeDialog(0);
						startActivity(intent);
					}
				}

				@Override
				public void onGetDetailedServiceError(String error) {
					System.err.println(" onGetDetailedServiceError= "+error);
					dontReinit = false;
					getActivity().removeDialog(0);
					createErrorDialog();
				}
			}.getAdDetailed(Integer.parseInt(classifiedId), getActivity(), true);
		}else{
			dontReinit = false;
			getActivity().removeDialog(0);
			getActivity().showDialog(DIALOG_NO_INTERNET);
		}
	}

	/**
	 * Shown when the detail request fails; its single button only dismisses.
	 */
	private void createErrorDialog() {
		
		new AlertDialog
				.Builder(getActivity())
				.setTitle(R.string.error)
				.setMessage(R.string.error_ad)
				.setIcon(R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.ok_text, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) { //ok
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Asks for confirmation and deletes the row at position. classifiedId is captured at once and
	 * the progress dialog is shown before the question; the negative button and the dismiss
	 * listener remove it. When offline no positive button is added, so the question offers only
	 * the negative choice.
	 */
	private void deleteAds(final int position) {

		classifiedId = mClassifiedsInactive.get(position).getAdID();

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle(getResources().getString(R.string.my_ads_delete_description));

		if (Util.isConnected()) {
			
			if (getActivity() != null && !getActivity().isFinishing()) {
				getActivity().showDialog(0);
			}
			

			alert.setPositiveButton(getResources().getString(R.string.my_ads_positive_button), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {

					new GetDeleteAdService() {

						@Override
						public void onGetClassifiedReportServiceResponse(ClassifiedReport response) {

							if (getActivity() != null && !getActivity().isFinishing()) {
								if(mGaTracker != null) {
								mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Moji oglasi - brisanje oglasa").
							    setAction("click").setLabel(Util.getCategoryNameByCatId(Integer.parseInt(mClassifiedsInactive.get(position).getCategory()))).build());
								}
								System.out.println("pozvan servis delete" + response.getMessage());
								// A response with an error shows the server message and leaves the
								// list unchanged.
								if (response.getError() != null) {

									getActivity().removeDialog(0);

									PA.showInfoDialog(getActivity(), "", response.getMessage());
								} else {
									getActivity().removeDialog(0);

									Toast.makeText(getActivity(), getResources().getString(R.string.my_ads_delete), Toast.LENGTH_LONG).show();

									if(allowedToShowDeleteSurvey) {
										showDeleteSurvey = true;
									}
									
									// The row is removed locally first so the emptied-page test
									// below sees the new size; e.g. deleting the only row on page
									// 2 moves back to page 1 at row 1 before initData fetches
									// again.
									mClassifiedsInactive.remove(position);

									if (mClassifiedsInactive.isEmpty()) {
										if (mPageNumber == 1) {
											// Page 1 has no earlier page, so the paging text and
											// buttons are cleared instead.
											clearPaging();
										} else {
											mPageNumber -= 1;
											mStartElementNumber -= PAGE_ELEMENTS;
										}
									}

									// Reloads credit info and the current page with the adjusted
									// paging counters.
									initData();
									
									// The review prompt appears unless the inAppReviewDeletedAds
									// preference is stored as false; it defaults to true.
									if(Preferences.getBooleanValue("inAppReviewDeletedAds", true)){
										showRatingChoicer(false);
									}
								}
							}
						}

						@Override
						public void onGetClassifiedReportServiceError(String error) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								getActivity().removeDialog(0);

								Toast.makeText(getActivity(), "Greska pri brisanju!", Toast.LENGTH_LONG).show();
							}
						}
					}.getClassifiedReport(getActivity(), classifiedId, type, null);
				}
			});
		}else{
			if (getActivity() != null && !getActivity().isFinishing()) {
				getActivity().removeDialog(0);
				
				Toast.makeText(getActivity(), "Konekcija sa Internetom je prekinuta", Toast.LENGTH_LONG).show();
			}
		}
		
		alert.setNegativeButton(getResources().getString(R.string.my_ads_negative_button), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				getActivity().removeDialog(0);
			}
		});

		final AlertDialog alertDialog = alert.create();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(getActivity() != null && !getActivity().isFinishing()){
					getActivity().removeDialog(0);
				}
			}
		});
		alertDialog.show();
	}
	
	

	/**
	 * Confirms and deactivates the ad in classifiedId, which the caller sets; position names the
	 * row to remove afterwards. When offline only a connection toast is shown.
	 */
	private void deactivateAds(final int position, final View view) {
		
		if (Util.isConnected()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			alert.setTitle(getResources().getString(R.string.my_ads_deactivate_descrioption));
			
			alert.setPositiveButton(getResources().getString(R.string.my_ads_positive_button), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					getActivity().showDialog( 0);

					new GetDeactivateAd() {

						@Override
						public void onDeActivateAdServiceResponse(ServerResponseV3Classified response) {
							
							// A missing page or a position past the current rows means the list
							// changed during the request, so only the progress dialog is closed.
							if (mAdsActive == null || mAdsActive.getClassifieds().size() <= position) {
								if (getActivity() != null && !getActivity().isFinishing()) {
									getActivity().removeDialog(0);
								}
								return;
							}

							if(mGaTracker != null) {
							mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Moji oglasi - deaktivacija oglasa").
							    setAction("click").setLabel(Util.getCategoryNameByCatId(Integer.parseInt(mAdsActive.getClassifieds().get(position).getCategory()))).build());
							}
							
							if (response != null) {

								// Deactivation updates the list and total locally and calls
								// reinitViews, reloading only when a page above 1 is emptied. The
								// size check covers a list that shrank while the request was running.
								if (response.getError() == null && mClassifiedsInactive.size() > position) {
									mClassifiedsInactive.remove(position);
									mAdsActive.setTotalResults(mAdsActive.getTotalResults() - 1);

								}

								// An emptied page 1 clears paging; an emptied later page steps
								// back and fetches again, e.g. page 3 at row 51 becomes page 2 at
								// row 26.
								if (mClassifiedsInactive.isEmpty()) {
									if (mPageNumber == 1) {
										clearPaging();
									} else {
										mPageNumber -= 1;
										mStartElementNumber -= PAGE_ELEMENTS;
										callserviceActive();
									}
								}

								// Runs right away with the local list, before any fetch started
								// above answers.
								reinitViews();
								
								if (getActivity() != null && !getActivity().isFinishing()) {
									// The server message is shown on success and on error; the
									// review prompt follows only a success, unless
									// inAppReviewDeactivatedAds is stored as false.
									PA.showInfoDialog(getActivity(), "", response.getMessage());
									if (response.getError() == null) {
										if (getActivity() != null && !getActivity().isFinishing()) {
											getActivity().removeDialog(0);
										}
										if(Preferences.getBooleanValue("inAppReviewDeactivatedAds", true)){
											showRatingChoicer(true);
										}												
									}
								}
								
							} else {
								// A null response closes progress and shows a server-problem
								// toast.
								if (getActivity() != null && !getActivity().isFinishing()) {
									getActivity().removeDialog(0);
									
									Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
								}
								
							}
						}

						@Override
						public void onDeActivateServiceError(String error) {
							
							if (getActivity() != null && !getActivity().isFinishing()) {
								getActivity().removeDialog(0);
								PA.showInfoDialog(getActivity(), "", error);
							}
						}
					}.getClassifiedReport(getActivity(), classifiedId);
				}
			});
			alert.setNegativeButton(getResources().getString(R.string.my_ads_negative_button), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					getActivity().removeDialog(0);
					dialog.dismiss();
				}
			});
			alert.create().show();
		}else{
			getActivity().removeDialog(0);
			Toast.makeText(getActivity(), getResources().getString(R.string.connection_err), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Asks the host MyAdsActivity to show its rating container, passing whether a deactivation
	 * triggered it; nothing happens once the host is gone.
	 */
	private void showRatingChoicer(boolean afterDeactivation){
		if (getActivity() != null && !getActivity().isFinishing()) {
			((MyAdsActivity)getActivity()).showRatingContainer(afterDeactivation);
		}
	}
	
	/**
	 * Writes the range text and shows Previous and Next. With 60 results, page 1 gives "1 - 25 od
	 * 60" because 25 < 60; page 3 gives "51-60 od 60" from the 10 rows on it, and Next hides since
	 * 75 >= 60. The page text is hidden when the total is below 1.
	 */
	private void setPaging() {
		
		if (mAdsActive.getTotalResults() < 1) {
			mPageTextView.setVisibility(View.INVISIBLE);
		} else {
			mPageTextView.setVisibility(View.VISIBLE);
		}
		
		if (mPageNumber * PAGE_ELEMENTS < mAdsActive.getTotalResults()) {
			mPageTextView.setText(mStartElementNumber + " - " + mPageNumber * PAGE_ELEMENTS + " od " + mAdsActive.getTotalResults());
		} else {
			mPageTextView.setText(mStartElementNumber + "-" + (mStartElementNumber + mClassifiedsInactive.size() - 1) + " od " + mAdsActive.getTotalResults());
		}

		if (mPageNumber == 1) {
			mPreviousButton.setVisibility(View.INVISIBLE);
		} else {
			mPreviousButton.setVisibility(View.VISIBLE);
		}

		if ((mPageNumber * PAGE_ELEMENTS) >= mAdsActive.getTotalResults()) {
			mNextButton.setVisibility(View.INVISIBLE);
		} else {
			mNextButton.setVisibility(View.VISIBLE);
		}
	}
	
	private EditText searchEt;
	private Button searchButton;
	/**
	 * Requests page mPageNumber with sort code previousSortType and the current search text,
	 * showing progress first; offline it asks the host for the no-internet dialog instead.
	 */
	private void callserviceActive() {
		if (Util.isConnected()) {
			if (getActivity() != null) {
				getActivity().showDialog(0);
			}
			
			GetMyAdsService getMyAdsService = new GetMyAdsService() {

				@Override
				public void onGetMyAdsServiceResponse(MyAds response) {

					// The response replaces mAdsActive at once, even when reinitViews is skipped
					// below.
					mAdsActive = response;
					
					try{
						if(getActivity() != null && !getActivity().isFinishing()){
							// Records the total active count as a Firebase user property; failures
							// are only logged, so they cannot stop the list update.
							FirebaseAnalytics.getInstance(getActivity()).setUserProperty("aktivnih_oglasa", String.valueOf(mAdsActive.getTotalResults()));
						}
					} catch (Exception e){
						Log.e("MyAdsFragmentActive", "Firebase exception: "+e.getMessage());
					}

					if(getActivity()!=null) {
						getActivity().removeDialog(0);
					}

					// A search with zero results shows a notice and skips reinitViews, so the
					// previous rows stay on screen while mAdsActive already holds the empty
					// result.
					if (searchEt != null && searchEt.getText() != null && searchEt.getText().length() > 0 && mAdsActive.getTotalResults() == 0) {
						new AlertDialog.Builder(getActivity())
							.setTitle("Obaveštenje")
							.setMessage("Trenutno nema rezultata koji odgovaraju Vašem kriterijumu pretraživanja.")
							.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() { //OK
								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.dismiss();
								}
							})
							.create().show();
					} else {
						reinitViews();
					}



				}

				@Override
				public void onGetMyAdsServiceError(String error) {
					
					// On error only the progress dialog is closed; the rows on screen stay as they
					// were.
					if (getActivity() != null) {
						getActivity().removeDialog(0);
					}
				}
			};
			
			getMyAdsService.getMyAds(getActivity(), true, String.valueOf(mPageNumber), String.valueOf(previousSortType),  searchEt != null ? searchEt.getText().toString() : "");
		} else {
			if (getActivity() != null) {
				getActivity().showDialog(DIALOG_NO_INTERNET);
			}
		}
	}

	/**
	 * Cisti podatke u okviru paginga
	 */
	private void clearPaging() {
		// Called by deleteAds and deactivateAds when page 1 becomes empty; reinitViews then shows
		// the empty indicator if the page has no rows.
		mPageTextView.setText("");
		mPreviousButton.setVisibility(View.INVISIBLE);
		mNextButton.setVisibility(View.INVISIBLE);
		
		reinitViews();
	}

	/**
	 * Adapter over mClassifiedsInactive, read on every call rather than copied, with one
	 * ViewHolder per recycled row view; setData wires each row's clicks to the fragment's actions.
	 */
	class ActiveAdsAdapter extends BaseAdapter {

		int					screenWidth;

		/**
		 * screenWidth comes from the display metrics; a failure is only logged and leaves it 0.
		 */
		public ActiveAdsAdapter() {

			try {
				Resources resources = MyAdsFragmentActive.this.getResources();
				DisplayMetrics metrics = resources.getDisplayMetrics();
				screenWidth = metrics.widthPixels;
			} catch ( Exception e ) {
				Log.e( "MyAdsFragmentActive", e.getMessage());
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

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A row is inflated and tagged with its ViewHolder only when convertView is null;
			// otherwise the holder is reused and setData sets the row's listeners, icons and
			// buttons again, since the recycled view still shows another ad.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.my_ads_active_ads_list_row, null);
				holder = new ViewHolder(getActivity());
				holder.findViews(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ClassifiedMyAds data = getItem(position);

			// A null item is returned without binding.
			if (data == null) return convertView;

			holder.setData(position, data);

			return convertView;
		}

		/**
		 * Binds one row and maps its tagged controls to actions; the flags copied in setData are
		 * read later by the click listener, so they belong to the ad last bound to this holder.
		 */
		class ViewHolder extends MyAdsViewHolder {

			String home, exp, feuture_s;
			Boolean feuture_search, visibleDealerAdsFeature, enableDealerAdsFeature, featured_dealerAds, xlFeatured;
			Boolean enableXLFeature;
			boolean mayRehighlight;

			public ViewHolder(Context context) {
				super(context);
			}

			@Override
			public View.OnClickListener getOnClickListener() {
				return mOnClickListener;
			}

			/**
			 * Opens the ad detail for the row container; taps within 5000 ms of the last guarded
			 * action are ignored.
			 */
			View.OnClickListener onConvertViewClick = new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
						return;
					}
					mLastClickTime = SystemClock.elapsedRealtime();
					if(myAd != null) {
						classifiedId = myAd.getAdID();
						category = myAd.getCategory();
						photoUrl = myAd.getPhotoLink().toString();
					}
					loadAd();
				}
			};

			/**
			 * Dispatches on the clicked view's tag string, which setData assigns directly or
			 * passes to createButton; a view without a tag does nothing.
			 */
			View.OnClickListener	mOnClickListener	= new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					
					String selectedOption = (String) view.getTag();
					
					if (selectedOption != null) {
						switch (selectedOption) {
							case "ad_stats_menu_item": {

								mGaTracker.send(new HitBuilders.EventBuilder()
										.setCategory("Statistika oglasa")
										.setAction("click")
										.setLabel("statistika oglasa-" + Util.getCategoryNameByCatId(Integer.parseInt(myAd.getCategory())))
										.build());

								// Set before opening statistics so the next reinitViews leaves the
								// list unchanged.
								dontReinit = true;
								classifiedId =  myAd.getAdID();
								Intent intent = (new Intent(getActivity(), StatisticsActivity.class));
								intent.putExtra("classifiedId", classifiedId);
								startActivity(intent);

								break;
							}
							case "edit_ad": {

								if (mGaTracker != null) {
								mGaTracker.send(new HitBuilders.EventBuilder()
										.setCategory("Moji oglasi - izmena oglasa")
										.setAction("click")
										.setLabel(Util.getCategoryNameByCatId(Integer.parseInt(myAd.getCategory())))
										.build());
								}
								
								// Editing is allowed only for the category codes listed; any other
								// category gets the not-possible dialog and the case ends.
								if(!"2647".equalsIgnoreCase( myAd.getCategory())
										&& !"26".equalsIgnoreCase( myAd.getCategory())
										&& !"29".equalsIgnoreCase( myAd.getCategory())
										&& !"3360".equalsIgnoreCase( myAd.getCategory())
									&& !"4200".equalsIgnoreCase( myAd.getCategory())
									&& !"4201".equalsIgnoreCase( myAd.getCategory())	
									&& !"4202".equalsIgnoreCase( myAd.getCategory())
									&& !"4203".equalsIgnoreCase( myAd.getCategory())
									&& !"4204".equalsIgnoreCase( myAd.getCategory())
									&& !"4205".equalsIgnoreCase( myAd.getCategory())
									&& !"4206".equalsIgnoreCase( myAd.getCategory())
									&& !"6000".equalsIgnoreCase( myAd.getCategory())
									&& !"5000".equalsIgnoreCase( myAd.getCategory())
									&& !"5002".equalsIgnoreCase( myAd.getCategory())
									&& !"5001".equalsIgnoreCase( myAd.getCategory())){

									new AlertDialog
											.Builder(getActivity())
											.setTitle(R.string.edit_ad_not_possible_title)
											.setMessage(R.string.edit_ad_not_possible_message)
											.setIcon(R.drawable.ic_dialog_alert)
											.setPositiveButton(R.string.ok_text, new android.content.DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) { //ok
													dialog.dismiss();
												}
											})
											.show();

									
									return;
								}
								classifiedId =  myAd.getAdID();
								String featured = myAd.getFeatured();
								System.out.println("feutured" + featured);
								System.out.println("classifiedID" + myAd.getAdID());

								Toast.makeText(getActivity(), "Izmena oglasa", Toast.LENGTH_LONG).show();

								final String category =  myAd.getCategory();

								if (getActivity() != null) {
									getActivity().showDialog(0);

									 // Fresh user info is fetched and stored before the edit
									 // screen opens; both callbacks post their work to the UI
									 // thread and skip it once the host is finishing.
									 new GetUserMeInfoService() {
										@Override
										public void onGetUserMeInfoServiceResponse(final UserInfo response, final String ui) {

											if(getActivity() != null && !getActivity().isFinishing()){
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {
														getActivity().removeDialog(0);

														if (ui != null) {
															Preferences.putUserInfoAsString(ui);
														}

														// Other add-ad screens are finished first, then the
														// edit screen opens with the category, the ad id
														// under "data" and isEdit set.
														AddNewAdImagesActivity.finishAllPostAdActivities();
														Intent newIntent = new Intent(getActivity(), AddNewAdImagesActivity.class);
														newIntent.putExtra(KEY_CATID, category);
														newIntent.putExtra("data", classifiedId);
														newIntent.putExtra("isEdit", true);
														startActivity(newIntent);
													}
												});
											}
										}

										@Override
										public void onGetUserMeInfoServiceError(String errorResponse, VolleyError error) {
											if(getActivity() != null && !getActivity().isFinishing()){
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {
														getActivity().removeDialog(0);
														Toast.makeText(getActivity(), getString(R.string.ws_exc), Toast.LENGTH_SHORT).show();
													}
												});
											}
										}
									}.getUserMeInfo(getActivity());
								}
								
								break;
							}

							case "makeXL":
								// Only an explicit false blocks XL and shows the ad's own message;
								// null or true continue.
								if(enableXLFeature != null && ! enableXLFeature){
									AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
											.setMessage(myAd.getXLActionMessage())
											.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											})
											.show();
								} else {
									if(mGaTracker != null) {
									mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Moji oglasi - Zatrazen XL oglas").setAction("click").setLabel(Util.getCategoryNameByCatId(Integer.parseInt(myAd.getCategory()))).build());
									}


									// The image count string must be non-empty and parse to at
									// least 5: "3" shows the required-photo toast, "abc" the
									// generic error toast, and "" does nothing.
									if(!myAd.getImages().equalsIgnoreCase("")){
										try{
											if(Integer.parseInt(myAd.getImages()) >= 5){
												classifiedId = myAd.getAdID();
												category =  myAd.getCategory();

												if(!isNotForbidenImportedFeaturing(myAd)){
													break;
												}

												Intent intent2 = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
												intent2.putExtra("myAd",  myAd);
												intent2.putExtra("featureOption", "xlAd");
												startActivity(intent2);
											}
											else {
												Toast.makeText(getActivity(), getString(R.string.new_ad_required_photo_num), Toast.LENGTH_LONG).show();
											}
										}
										catch (NumberFormatException ex){
											Toast.makeText(getActivity(), getString(R.string.ws_exc), Toast.LENGTH_SHORT).show();
										}
									}
								}
								break;
							case "istaknuce_naslovne":
								
								if(mGaTracker != null) {
								mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Moji oglasi - isticanje oglasa na naslovnoj").setAction("click").
								setLabel(Util.getCategoryNameByCatId(Integer.parseInt(myAd.getCategory()))).build());
								}
								category = myAd.getCategory();
								classifiedId =  myAd.getAdID();
								// A "gratis" home-featured state calls the free highlight service
								// directly; any other state goes to the payment screen with
								// homeFeatured.
								if(myAd.getHomeFeatured().equals("gratis")){
									gratisHighlight();
								}
								else {

									if(!isNotForbidenImportedFeaturing(myAd)){
										break;
									}

									Intent intent = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
									intent.putExtra("myAd",  myAd);
									intent.putExtra("featureOption", "homeFeatured");
									startActivity(intent);
								}
								break;
							case "istaknuce_iskljucenje":

								classifiedId =  myAd.getAdID();
								// Ends home-page highlighting; exitHighlight reads the
								// classifiedId set just above.
								exitHighlight();
								break;
							case "istaknuce": {
								
								if(mGaTracker != null) {
								mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Moji oglasi - Isticanje oglasa u pretrazi - zatrazeno").setAction("click").
								setLabel(Util.getCategoryNameByCatId(Integer.parseInt (myAd.getCategory()))).build());			
								}
								classifiedId =  myAd.getAdID();
								
								category =  myAd.getCategory();

								if(!isNotForbidenImportedFeaturing(myAd)){
									break;
								}
								// The payment screen receives the whole ad and a featureOption
								// string selecting the product.
								Intent intent = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
								intent.putExtra("myAd",  myAd);
								intent.putExtra("featureOption", "featured");

								startActivity(intent);

								break;
							}
							case "reistaknuce": {
								if(mGaTracker != null) {
									mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Reisticanje oglasa")
											.setAction("click")
											.setLabel(Util.getCategoryNameByCatId(Integer.parseInt(myAd.getCategory()))).build());
								}
								classifiedId =  myAd.getAdID();
								category =  myAd.getCategory();

								if(!isNotForbidenImportedFeaturing(myAd)){
									break;
								}

								Intent intent2 = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
								intent2.putExtra("myAd",  myAd);
								intent2.putExtra("featureOption", "reUpgrade");
								startActivity(intent2);

								break;
							}

							case "isticanje_ponude":
								// As with XL, only an explicit false from the ad shows its
								// dealer-ads message instead of the payment flow.
								if(enableDealerAdsFeature != null && !enableDealerAdsFeature){
									AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
											.setMessage(myAd.getDealerAdsActionMessage())
											.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											})
											.show();
								} else {
									if(mGaTracker != null) {
									mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Moji oglasi - Isticanje ponude - zatrazeno").setAction("click").
											setLabel(Util.getCategoryNameByCatId(Integer.parseInt(myAd.getCategory()))).build());			
									}
									classifiedId =  myAd.getAdID();
									
									category =  myAd.getCategory();

									if(!isNotForbidenImportedFeaturing(myAd)){
										break;
									}

									Intent intent3 = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
									intent3.putExtra("myAd",  myAd);
									intent3.putExtra("featureOption", "otherAds");

									startActivity(intent3);
								}
								break;
							case "topSearchAd": {
								// Unlike the other paid options, this case sends no analytics and
								// leaves classifiedId and category unchanged.
								if(!isNotForbidenImportedFeaturing(myAd)){
									break;
								}
								Intent intent4 = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
								intent4.putExtra("myAd",  myAd);
								intent4.putExtra("featureOption", "topSearchAd");
								startActivity(intent4);
								break;
							}
							case "expired_activate":
								if (mGaTracker != null) {
									mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Moji oglasi - obnova oglasa").setAction("click").
											setLabel(Util.getCategoryNameByCatId(Integer.parseInt(myAd.getCategory()))).build());
								}
								classifiedId = myAd.getAdID();
								category = myAd.getCategory();

								// Renewal follows the server's extending status: null or Normal
								// opens renew, Extend opens extendedRenew, and imported ads use
								// importedRenew in both; the three limit statuses show toasts and
								// any other value does nothing.
								if(myAd.getExtendingStatus() != null){
									System.out.println("uslovi");
									String status = myAd.getExtendingStatus();
									if(status.equals("Normal")){
										System.out.println("Normal");
										if(myAd.isImported()) {
											Intent paymentIntent = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
											paymentIntent.putExtra("myAd",  myAd);
											paymentIntent.putExtra("featureOption", "importedRenew");
											startActivity(paymentIntent);
										} else {
											Intent paymentIntent = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
											paymentIntent.putExtra("myAd", myAd);
											paymentIntent.putExtra("featureOption", "renew");
											startActivity(paymentIntent);
										}
									}
									else if(status.equals("Extend")){
										System.out.println("Poruka za dodatni oglas");
										if(myAd.isImported()) {
											Intent paymentIntent = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
											paymentIntent.putExtra("myAd",  myAd);
											paymentIntent.putExtra("featureOption", "importedRenew");
											startActivity(paymentIntent);
										} else {
											Intent paymentIntent = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
											paymentIntent.putExtra("myAd", myAd);
											paymentIntent.putExtra("featureOption", "extendedRenew");
											startActivity(paymentIntent);
										}
									}
									else  if(status.equals("MaxClassifiedNumber")){
										Toast.makeText(getActivity(), "Dostigli ste maksimalan broj aktivnih oglasa.", Toast.LENGTH_LONG).show();
									}
									else  if(status.equals("AfterExtend")){
										Toast.makeText(getActivity(), R.string.max_ads, Toast.LENGTH_LONG).show();
									}
									else  if(status.equals("Error")){
										Toast.makeText(getActivity(), R.string.error_limit_check, Toast.LENGTH_LONG).show();
									}
								} else {

									if(myAd.isImported()){
										Intent paymentIntent = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
										paymentIntent.putExtra("myAd",  myAd);
										paymentIntent.putExtra("featureOption", "importedRenew");
										startActivity(paymentIntent);
									} else {
										Intent paymentIntent = new Intent(getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
										paymentIntent.putExtra("myAd", myAd);
										paymentIntent.putExtra("featureOption", "renew");
										startActivity(paymentIntent);
									}
								}
								break;
							case "deactivate_item":
								
								// A 1000 ms guard against repeated deactivation requests, sharing
								// mLastClickTime with the row-open and top-offer actions.
								if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
									return;
								}
								mLastClickTime = SystemClock.elapsedRealtime();
								
								classifiedId =  myAd.getAdID();
								deactivateAds(position, view);

								break;
							case "delete_menu_item":
								
								System.out.println("classifiedID" + myAd.getAdID());
								// Marks the delete request as one for an active ad.
								type = "active";
								deleteAds(position);
								break;
							case "topOffer_active": {
								
								if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
									return;
								}
								mLastClickTime = SystemClock.elapsedRealtime();
								
								// Requires a price that is set and non-zero; a null or 0 price
								// shows the info dialog and stops.
								if(myAd.getPrice() == null || myAd.getPrice() == 0){
									PA.showInfoDialog(getContext(), "", "Usluga \"Preporuka prodavca\" je dostupna samo za oglase čija cena je vidljiva na sajtu.");
									return;
								}
								
								getActivity().showDialog(0);
								// Uses the check result already held by the view model; when none
								// has arrived, no screen opens.
								TopOfferCheckResponse topOfferCheckResponse = viewModel.getTopOfferCheckID().getValue();
								if(topOfferCheckResponse != null) {
									// Creating an intent that will open ActivateTopOfferActivity
									Intent topOfferIntent = new Intent(requireActivity(), ActivateTopOfferActivity.class);

									// Adding latest chosen ad ID, number of offers the service allows and all of
									// the current active offers to intent
									topOfferIntent.putExtra("adID", myAd.getAdID());
									topOfferIntent.putExtra("ad", myAd);
									topOfferIntent.putExtra("numOfOffers", topOfferCheckResponse.getAllowance());
									// The offers are added as Gson JSON, and only when the
									// response lists any.
									if (topOfferCheckResponse.getActiveOffers() != null) {
										topOfferIntent.putExtra(
												"existingOffers",
												new Gson().toJson(topOfferCheckResponse.getActiveOffers()));
									}

									// Starting the activity
									startActivity(topOfferIntent);
								}
								break;
							}
							case "topOffer_deactivate":
								
								if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
									return;
								}
								mLastClickTime = SystemClock.elapsedRealtime();
								getActivity().showDialog(0);
								// The outcome arrives through the deactivation status observer
								// registered in initData, which refreshes the list on success.
								viewModel.deactivateAd(myAd.getAdID());
								break;
							case "waiting_payment_for_feature": {

								if(!isNotForbidenImportedFeaturing(myAd)){
									break;
								}

								Intent paymentIntent = new Intent(MyAdsFragmentActive.this.getActivity(), com.taltenor.android.pa.ui.activities.UniversalPaymentActivity.class);
								paymentIntent.putExtra("myAd",  myAd);
								// The featureOption is the pending feature name carried by the ad
								// itself.
								paymentIntent.putExtra("featureOption", myAd.getWaitingPaymentForFeature());
								startActivity(paymentIntent);
								break;
							}
							default:
						}
					}
				}
			};

			/**
			 * Copies the ad's promotion flags, sets icons, background, title and option buttons,
			 * and wires each click target of this row.
			 */
			@Override
			public void setData(int position, final ClassifiedMyAds item) {
				super.setData(position, item);

				home = myAd.getHomeFeatured();
				exp = myAd.getExpiring();
				// Boolean.valueOf is true only for "true" in any letter case, so null or any other
				// featured value counts as not featured in search.
				feuture_search = Boolean.valueOf(feuture_s = myAd.getFeatured());
				visibleDealerAdsFeature = myAd.getVisibleDealerAdsFeature();
				enableDealerAdsFeature = myAd.getEnableDealerAdsFeature();
				enableXLFeature = myAd.isEnableXLFeature();
				featured_dealerAds = myAd.getFeatured_dealerAds();
				// A null re-upgrade flag counts as false.
				mayRehighlight = myAd.getShowReUpgrade() != null && myAd.getShowReUpgrade();
				xlFeatured = myAd.getFeaturedXl();

				listItemPopupButton.setOnClickListener(mOnClickListener);
				container.setOnClickListener(onConvertViewClick);

				// The star marks the locked and featured home-page states.
				if (myAd.getHomeFeatured() != null && (myAd.getHomeFeatured().equals("locked") || myAd.getHomeFeatured().equals("featured"))) {
					imageStar.setVisibility(View.VISIBLE);
				} else {
					imageStar.setVisibility(View.INVISIBLE);
				}

				if (myAd.getFeaturedXl()) {
					imageXLFlag.setVisibility(View.VISIBLE);
				} else {
					imageXLFlag.setVisibility(View.GONE);
				}

				// The re-highlight icon follows getShowReUpgrade, but a non-empty
				// autoFeaturePeriod other than "0" forces it visible with the permanent-feature
				// image, e.g. "7" shows it even when re-upgrade is false.
				if (myAd.getShowReUpgrade() != null) {
					imageReisticanjeFlag.setVisibility(myAd.getShowReUpgrade() ? View.VISIBLE : View.GONE);
					imageReisticanjeFlag.setImageResource(R.drawable.reisticanje_icon);
					if (myAd.getFeatureData() != null) {
						String autoFeaturePeriod = myAd.getFeatureData().get("autoFeaturePeriod");
						if (autoFeaturePeriod != null && !"".equalsIgnoreCase(autoFeaturePeriod) && !"0".equalsIgnoreCase(autoFeaturePeriod)) {
							imageReisticanjeFlag.setVisibility(View.VISIBLE);
							imageReisticanjeFlag.setImageResource(R.drawable.permanent_feature);
						}
					}

				} else {
					imageReisticanjeFlag.setVisibility(View.GONE);

				}

				if (myAd.getFeatured_dealerAds() != null && myAd.getFeatured_dealerAds()) {
					featuredDealerAdsIcon.setVisibility(View.VISIBLE);
				} else {
					featuredDealerAdsIcon.setVisibility(View.GONE);
				}




				// Background precedence: an already top-offered ad gets one of two fixed colours
				// chosen by its new flag, then a new ad gets the dark blue resource, then a
				// featured "true" ad the red one, and otherwise the default list colour.
				if(viewModel.checkIfIdIsAlreadyTopOffered(myAd.getAdID())){
					if (myAd.getNew() != null && myAd.getNew()){
						root.setBackgroundColor(Color.parseColor ("#C0E6FA"));
					} else {
						root.setBackgroundColor(Color.parseColor ("#FDEACD"));
					}
				}
				else if (myAd.getNew() != null && myAd.getNew()){
					root.setBackgroundResource(R.color.ad_dark_blue_background);
				}
				else if (myAd.getFeatured().equals("true")){
					root.setBackgroundResource(R.color.ad_red_background);
				} else {
					root.setBackgroundResource(R.color.List_background_color);
				}

				// When getZamena is true the title gets a fixed suffix; otherwise a null title
				// shows as empty.
				if (myAd.getZamena()) {
					listItemTitle.setText(myAd.getTitle() + " (zamena)");
				}
				else if (myAd.getTitle() != null){
					listItemTitle.setText(myAd.getTitle());
				}
				else {
					listItemTitle.setText("");
				}

				listItemDescription.setText(myAd.getTagBlock());
				// These fragment fields are overwritten for every bound row, so after scrolling
				// they hold the last bound ad's values until a click handler sets them again.
				category = myAd.getCategory();
				// XL, top-search and top-offer options are withheld for the category codes listed
				// here.
				final boolean xlAllowed = ! ("4200".equalsIgnoreCase(category)	|| "4201".equalsIgnoreCase(category) || "4202".equalsIgnoreCase(category)
						|| "4203".equalsIgnoreCase(category) || "4204".equalsIgnoreCase(category) || "4205".equalsIgnoreCase(category)
						|| "4206".equalsIgnoreCase(category) || "6000".equalsIgnoreCase(category));
				title = myAd.getTitle();
				// Scans the whole page on each bind; titleGratis ends as the title of the last
				// "gratis" row.
				for (int i = 0; i < mClassifiedsInactive.size(); i++) {
					if ("gratis".equals(mClassifiedsInactive.get(i).getHomeFeatured())) {
						titleGratis = mClassifiedsInactive.get(i).getTitle();
						cnt++;
					}
				}

				ArrayList<Button> optionButtons = new ArrayList<Button>();

				// Home-page highlighting is offered for the possible, gratis and advert states,
				// and switching it off only for featured.
				if("possible".equals(home) || "gratis".equals(home) || "advert".equals(home)){

					optionButtons.add(createButton("istaknuce_naslovne", "Istakni na naslovnoj", true));
				}

				if("featured".equals(home)){

					optionButtons.add(createButton("istaknuce_iskljucenje", "Isključi istaknuće na naslovnoj", true));
				}

				final UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
				// Search highlighting is offered to accounts whose ACL type UserInfo.isUser
				// rejects, and to those it accepts only when the ad is not featured yet; without
				// stored user info it is not offered.
				if(userInfo != null && !UserInfo.isUser(userInfo.getAclType()) || (userInfo != null && UserInfo.isUser(userInfo.getAclType()) && ! feuture_search)){

					optionButtons.add(createButton("istaknuce", "Istakni u pretrazi", true));
				}

				if(! xlFeatured){

					// XL is offered only to ads not yet XL and outside the listed categories.
					if (xlAllowed) {
						Button button = createButton("makeXL", "Istakni XL", true);
						optionButtons.add(button);
					}

				}

				// The dealer-ads option needs the feature visible and an explicit false for
				// already featured.
				if(visibleDealerAdsFeature != null && visibleDealerAdsFeature){
					if(featured_dealerAds != null && ! featured_dealerAds){
						Button button = createButton("isticanje_ponude", "Istakni ponudu", true);
						optionButtons.add(button);
					}
				}

				if (myAd.getWaitingPaymentForFeature() != null) {
					optionButtons.add(createButton("waiting_payment_for_feature", "Odaberi način plaćanja", true));
				}

				// A count that does not parse stays 0, e.g. "" or "x".
				int parsedImagesCount = 0;
				try {
					parsedImagesCount = Integer.parseInt(item.getImages());
				} catch (NumberFormatException e) {
					// An empty or non-numeric count is treated as no images.
				}
				final int imagesCount = parsedImagesCount;

				// Top-search placement needs an allowed category, no current top-search and at
				// least one image.
				if(xlAllowed && !myAd.getFeatured_topSearch() && imagesCount > 0){
					optionButtons.add(createButton("topSearchAd", "Istakni iznad pretrage", true));
				}


				if(xlAllowed){
					// Branding, saloon and leasing accounts get the top-offer toggle, labelled and
					// tagged by whether the ad is already top-offered.
					boolean userIsBranding = (userInfo != null && (UserInfo.isBranding( userInfo.getAclType()) || UserInfo.isSaloon( userInfo.getAclType()) || UserInfo.isLeasing(userInfo.getAclType())));
					if(userIsBranding){
						if(viewModel.checkIfIdIsAlreadyTopOffered(myAd.getAdID())){
							optionButtons.add(createButton("topOffer_deactivate", "Oglas preporučen", true));
						}else{
							optionButtons.add(createButton("topOffer_active", "Preporuči oglas", true));
						}
					}
				}

				setupDeactivateIconAndText();


				// Imported ads read expiry from getExpiring7 and others from getExpiring; "1"
				// shows the green renew control tagged expired_activate and moves deactivation to
				// optionIcon, otherwise the left container itself deactivates.
				if ( (myAd.isImported() && "1".equalsIgnoreCase( myAd.getExpiring7()))
						|| (! myAd.isImported() && "1".equalsIgnoreCase(myAd.getExpiring()))) {
					leftOptionContainer.setOnClickListener(null);
					setRenewIconVisibleAndSetTag("expired_activate");
					if(MyAdsFragmentActive.this.getActivity() != null) {
						renewIcon.setColorFilter(MyAdsFragmentActive.this.getActivity().getResources().getColor(R.color.color_green_2));
						renewText.setTextColor(MyAdsFragmentActive.this.getActivity().getResources().getColor(R.color.color_green_2));
					}
					optionText.setVisibility(View.GONE);

					optionIcon.setVisibility(View.VISIBLE);
					optionIcon.setTag("deactivate_item");
					optionIcon.setOnClickListener(getOnClickListener());
				} else {
					renewIcon.setVisibility(View.GONE);
					renewText.setVisibility(View.GONE);
					optionText.setVisibility(View.VISIBLE);

					leftOptionContainer.setTag("deactivate_item");
					leftOptionContainer.setOnClickListener(getOnClickListener());

				}

				// Fixed tags route these menu views through mOnClickListener's switch.
				adStatsMenuItem.setTag("ad_stats_menu_item");
				adStatsMenuItem.setOnClickListener(getOnClickListener());


				editAd.setTag("edit_ad");
				editAd.setOnClickListener(getOnClickListener());

				deleteMenuItem.setTag("delete_menu_item");
				deleteMenuItem.setOnClickListener(getOnClickListener());

				setButtonsToLinearLayout(optionButtons, optionsContainer);


				// The republish icon shows only when getCanRePublish is non-null and is tinted by
				// its value; the click listener is attached in either case.
				if(renewAd != null){
					if(myAd.getCanRePublish() != null){
						renewAd.setClickable(true);
						renewAd.setVisibility(View.VISIBLE);
						if(myAd.getCanRePublish()){
							renewAd.setColorFilter(Color.parseColor("#E09221"));
						} else {
							renewAd.setColorFilter(Color.parseColor("#9D9D9D"));
						}
					} else {
						renewAd.setClickable(false);
						renewAd.setVisibility(View.INVISIBLE);
					}
					renewAd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(getActivity() == null){
								return;
							}
							getActivity().showDialog( 0);
							// Asks the server for the republish message of this ad;
							// ServerResponse.getPayloadData splits the answer into data or error,
							// and a non-empty error goes through the same dialog path.
							Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET,
									"json/classified/" + myAd.getAdID() + "/duplicate/message", new com.android.volley.Response.Listener<String>() {
										@Override
										public void onResponse(final String response) {
											if (getActivity() != null) {

												((NavigationDrawerActivity) getActivity()).runOnUI(new Runnable() {
													@Override
													public void run() {
														ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
															@Override
															public void data(String data) {
																onPayloadData(data);

															}

															@Override
															public void onError(final String error) {
																if(!"".equalsIgnoreCase(error)){
																	onPayloadData(error);
																}

																getActivity().removeDialog(0);

															}
														});
													}
												});

											}
										}
									}, new com.android.volley.Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {
											if (getActivity() != null) {
												((NavigationDrawerActivity) getActivity()).runOnUI(new Runnable() {
													@Override
													public void run() {
														getActivity().removeDialog( 0);
													}
												});
											}
										}
									});
						}
					});
				}
			}


			private void setupDeactivateIconAndText(){
				optionIcon.setImageResource(R.drawable.deactivate_icon);
				optionText.setText("Deaktiviraj");
			}


			/**
			 * Parses the payload with Jackson into a ReNewAction and shows its message in a
			 * non-cancelable dialog: two buttons become positive and negative in order, one
			 * becomes positive, and each button's action string goes to handleClickOnDialog.
			 * Progress is removed first, and a parse failure is printed with no dialog shown.
			 */
			private void onPayloadData(String data){
				try {
					getActivity().removeDialog(0);
					ObjectMapper mapper = new ObjectMapper();
					final ReNewAction action = mapper.readValue(data, ReNewAction.class);
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setCancelable(false);
					builder.setMessage(action.getMessage());

					if (action.getButtons().size() == 2) {
						builder.setPositiveButton(action.getButtons().get(0).getTitle(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handleClickOnDialog(dialog, action.getButtons().get(0).getAction());
							}
						});
						builder.setNegativeButton(action.getButtons().get(1).getTitle(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handleClickOnDialog(dialog, action.getButtons().get(1).getAction());
							}
						});

					} else if (action.getButtons().size() == 1) {
						builder.setPositiveButton(action.getButtons().get(0).getTitle(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handleClickOnDialog(dialog, action.getButtons().get(0).getAction());
							}
						});
					}

					final AlertDialog dialog = builder.create();
					dialog.show();

					// Dialog buttons exist only after show, so they are tinted afterwards, with
					// null checks for buttons that were not set.
					if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
						dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_orange));
					}
					if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
						dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_orange));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * "activate" posts the republish request and, on success, shows any returned message
			 * and reloads through initData; "cancel" logs and dismisses; other action strings do
			 * nothing.
			 */
			private void handleClickOnDialog(DialogInterface dialog, String action){
				switch (action) {
					case "activate":
						getActivity().showDialog( 0);
						Connections.getInstance().makeStringRequestWithAuth(Request.Method.POST,
								"json/classified/" + myAd.getAdID()+"/duplicate", new com.android.volley.Response.Listener<String>() {
									@Override
									public void onResponse(final String response) {
										if (getActivity() != null) {
											((NavigationDrawerActivity) getActivity()).runOnUI(new Runnable() {
												@Override
												public void run() {
													ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
														@Override
														public void data(String data) {
															getActivity().removeDialog( 0);
															try {
																JSONObject object = new JSONObject(data);
																// The message is shown only when present; a JSON
																// failure is ignored and the reload still runs.
																if (object.has("message")) {
																	PA.showInfoDialog(getActivity(), "", object.getString("message"));
																}
															} catch (Exception e){

															}
															GA.log("Moji oglasi", "Ponovna postavka - Aktivna", "");
															initData();
														}

														@Override
														public void onError(final String error) {

															// A server error is shown in a dialog with a single
															// orange neutral button, then progress is removed.
															if (getActivity() != null && !getActivity().isFinishing()) {
																AlertDialog dialog = new AlertDialog.Builder( getActivity())
																		.setMessage(error)
																		.setNeutralButton(getString(R.string.my_ads_positive_button), new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(DialogInterface dialog, int which) {
																				dialog.dismiss();
																			}
																		})
																		.create();
																dialog.show();
																if (dialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) {

																	dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.color_orange));
																}

																getActivity().removeDialog( 0);
															}
														}
													});
												}
											});


										}
									}
								}, new com.android.volley.Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										if (getActivity() != null) {
											((NavigationDrawerActivity) getActivity()).runOnUI(new Runnable() {
												@Override
												public void run() {
													getActivity().removeDialog(0);
												}
											});
										}
									}
								});
						break;
					case "cancel":
						GA.log("Moji oglasi", "Ponovna postavka - Neaktivna", "");
						dialog.dismiss();
						break;
				}
			}
		}
	}

	

	/**
	 * Opens the sort dialog at most once per 1000 ms; taps inside that window are consumed, while
	 * other items and completed opens fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.sort_menu_item) {
			if (SystemClock.elapsedRealtime() - mSortLastClickTime < 1000) {
				return true;
			}
			mSortLastClickTime = SystemClock.elapsedRealtime();
			createSortDialog();
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Reads a whole asset into a UTF-8 string; returns null after an IOException and an empty
	 * string when the fragment has no activity.
	 */
	private String readAsset(String fileName) {
		try {
			if (getActivity() != null) {
				InputStream is = getActivity().getAssets().open((fileName));
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				
				return new String(buffer, "UTF-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return "";
	}
	
	/**
	 * Builds the sort choices from the JSON list in the sortValues.txt asset, using the entry
	 * whose category is "26"; with several such entries the last one wins, and with none no dialog
	 * is shown.
	 */
	protected void createSortDialog() {
		ObjectMapper mapper = new ObjectMapper();
		ArrayList<Sort> sortValues = null;
		try {
			sortValues = mapper.readValue((readAsset("sortValues.txt")), new TypeReference<ArrayList<Sort>>() {
			});
			if (sortValues != null) {
				sortTypes = null;
				Iterator<Sort> iterator = sortValues.iterator();
				Sort sort = null;

						while (iterator.hasNext()) {
							sort = iterator.next();
							if ("26".equalsIgnoreCase(sort.getCategoty())) {
								sortTypes = sort.getSortType();
							}
						}
					if(sortTypes != null){
						CharSequence[] items = new CharSequence[sortTypes.size()];

						for (int i = 0; i < sortTypes.size(); i++) {
							items[i] = sortTypes.get(i).getName();
						}


						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(R.string.sort_btn);
						builder.setSingleChoiceItems(items, mSortCheckedItem, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								// A new code resets to page 1 and is stored in previousSortType,
								// the value callserviceActive sends, before reloading; e.g. moving
								// from code 1 to 3 requests page 1 sorted by 3. Picking the
								// current code only closes the dialog.
								int lastSelectedNumber = sortType;
								mSortCheckedItem = item;
								sortType = Integer.valueOf(sortTypes.get(item).getCode());
								System.out.println("klik na Tip" + sortType);
								System.out.println("klik na sortiranjestar" + lastSelectedNumber);
								if(! sortType.equals(lastSelectedNumber)){
									mPreviousPageNumber = mPageNumber;
									mPreviousStartElementNumber = mStartElementNumber;
									doNotCloseSearchResScreen = true;
									previousSortType = sortType;
									mPageNumber = 1;
									mStartElementNumber = 1;
									System.out.println(previousSortType + "previousSortTypemStartElementNumber" + mStartElementNumber);
									initData();
									dialog.dismiss();
								}
								else{
									dialog.dismiss();
								}
							}


						});
						AlertDialog alert = builder.create();
						alert.show();
					}

				}

		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Asks the server to end home-page highlighting for classifiedId; success shows the returned
	 * message through showHomeHilightDialog, whose OK reloads the list, and an error shows the
	 * server message.
	 */
	private void exitHighlight() {
		if (Util.isConnected()) {

			getActivity().showDialog( 0);

			new ExitHighlightService() {
				@Override
				public void onHighlightExitServiceResponse(
						ServerResponseV3Classified response) {

					if (response != null) {

						if (response.getError() != null) {
							getActivity().removeDialog(0);
							PA.showInfoDialog(getActivity(), "", response.getMessage());
						} else {

							mResponse = response.getMessage();
							showHomeHilightDialog();
							getActivity().removeDialog(0);

						}
					} else {
						getActivity().removeDialog( 0);
						
						Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
									}
				}

				@Override
				public void onHighlightExitServiceError(String error) {
					getActivity().removeDialog( 0);
				}
			}.getHighlightExitServise(getActivity(), classifiedId);
		} else {
			getActivity().showDialog(DIALOG_NO_INTERNET);
		}
	}
	
	/**
	 * Same flow as exitHighlight, for the free home-page highlight of classifiedId.
	 */
	private void gratisHighlight() {
		if (Util.isConnected()) {

			getActivity().showDialog( 0);

			new  GratisHighlightService() {
				@Override
				public void onHighlightGratisServiceResponse(ServerResponseV3Classified response) {

					if (response != null) {

						if (response.getError() != null) {
							getActivity().removeDialog(0);
							PA.showInfoDialog(getActivity(), "", response.getMessage());
						} else {
							
							mResponse = response.getMessage();
							showHomeHilightDialog();
							getActivity().removeDialog(0);
							
						}
					} else {
						getActivity().removeDialog(0);
						Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onHighlightGratisServiceError(String error) {

					getActivity().removeDialog( 0);

				}
			}.getHighlightGratisServise(getActivity(), classifiedId);
		} else {
			getActivity().showDialog(DIALOG_NO_INTERNET);
		}
	}
	
	/**
	 * Shows mResponse in a dialog without a title and with the pay button hidden; OK closes it and
	 * reloads through initData, while closing by touching outside does not reload.
	 */
	public void showHomeHilightDialog() {
		
		dialogResponse = new Dialog(getActivity());
		dialogResponse.setCanceledOnTouchOutside(true);
		dialogResponse.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogResponse.setContentView(R.layout.response_dialog_with_button);
		
		System.out.println("Dialog");
		// The message goes into the TextView whose id is webView; with a null mResponse the
		// layout's own text stays.
		TextView text = (TextView) dialogResponse.findViewById(R.id.webView);
		Button ok = (Button) dialogResponse.findViewById(R.id.ok);  
		Button pay = (Button) dialogResponse.findViewById(R.id.pay);
		pay.setVisibility(View.GONE);
		if(mResponse != null){
			System.out.println("Dialog1"+mResponse);
			text.setText(mResponse);
		}

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogResponse.dismiss();
				initData();
			}
		});
		
		dialogResponse.show();
		
	}
	
	/**
	 * Fetches user info and, when credit is present, formats the credit sum to two decimals in the
	 * default locale (12.5 becomes 12.50), stores aclType, sets a Firebase property for users with
	 * credit who have not spent it in the app, and passes the text to creditInfoListener. Errors
	 * are ignored.
	 */
	private void getCreditInfo()
	{	
		new GetUserMeInfoService() {
			@Override
			public void onGetUserMeInfoServiceResponse(UserInfo info, String ui) {
				
				if (info.getCredit() != null) {

					creditResponse = String.format("%.2f", info.getCreditSum());

					aclType = info.getAclType();
					if(!Preferences.getUsedCreditThroughApp() && info.getCreditSum() > 0){
						if(getActivity() != null && !getActivity().isFinishing()){
							FirebaseAnalytics.getInstance(getActivity()).setUserProperty("potrosnja_kredita", "NetrosacKredita");
						}
					}
					if(creditInfoListener != null){
						creditInfoListener.creditInfoUpdated(creditResponse);
					}

				}
			}

			@Override
			public void onGetUserMeInfoServiceError(String errorResponse, VolleyError error) {
			}
		}.getUserMeInfo(getActivity());
	}

	/**
	 * Required by View.OnClickListener; the fragment's controls use their own listeners, so
	 * nothing happens here.
	 */
	@Override
	public void onClick(View view) {
	}

}
