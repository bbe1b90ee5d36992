/*
 * Shows the user's credit balance, a chart of their credit history and a table of credit packages,
 * and places, views or cancels credit orders through REST services. onActivityCreated binds the
 * views and registers observers on CreditsViewModel. Its user info, page, price and history
 * results drive updateCreditPackagesList, updateHistory and the chart helpers. A package click,
 * the upsell dialog and the contact-info dialog all lead to orderCredit, which reads the shared
 * creditAmount and creditPrice fields set just before it runs. Service callbacks show the server's
 * message in an alert, or a snackbar when the error is empty or mentions UnknownHostException.
 */
package com.taltenor.android.pa.ui.credits;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.Contact;
import com.taltenor.android.pa.rest.model.CreditHistory;
import com.taltenor.android.pa.rest.model.CreditHistoryWrapper;
import com.taltenor.android.pa.rest.model.CreditPriceEntity;
import com.taltenor.android.pa.rest.model.CreditPricesEntity;
import com.taltenor.android.pa.rest.model.GeneralSuccessErrorMessage;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.creditPromotion.CreditPromotion;
import com.taltenor.android.pa.rest.services.CancelCreditsOrderService;
import com.taltenor.android.pa.rest.services.GetCreditInstructionsService;
import com.taltenor.android.pa.rest.services.OrderCreditsService;
import com.taltenor.android.pa.ui.dialog.CreditUpsalesDialog;
import com.taltenor.android.pa.ui.dialog.EnterUserInfoForCreditPurchaseDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.BalloonMarker;
import com.taltenor.android.pa.utils.DayAxisValueFormatter;
import com.taltenor.android.pa.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreditsActivity extends NavigationDrawerActivity implements DialogInterface.OnDismissListener {

	public static final String KEY_AD_ID = "keyAdID";
	/**
	 * Name of the SharedPreferences file that the stored category id is read from in
	 * onActivityCreated.
	 */
	public static String PA_PREFERENCES = "appPreferences";
	private static final String KEY_CATID = "catID";
	/**
	 * Category id used when none is stored under KEY_CATID; it only feeds the analytics screen
	 * name in onStart.
	 */
	private static final int VALUE_DEFAULT_CATID = 26;

	/**
	 * Supplies the layout resource through mLayoutId, a field of the base class.
	 */
	@Override
	protected void loadLayout() {
		mLayoutId = R.layout.activity_credits;
	}

	private Tracker mGaTracker;
	TextView infoTxt;
	ScrollView creditsSv;
	View headerContainer;
	View creditsChartBtn;
	View limitedCreditsChartBtn;
	ImageView creditsIndicator;
	ImageView limitedCreditsIndicator;
	View gratisOfferTxt;
	View gratisOfferDivider;
	private LineChart creditHistoryChart;
	private LinearLayout creditPackagesList;

	UserInfo mUserInfo;
	WebView webView;
	WebView featureDescriptionTxt;
	List<CreditHistory> creditHistoryList;
	List<CreditHistory> limitedCreditHistoryList;

	/**
	 * Set while building the package table; the posted layout runnables read them after the rows
	 * have been measured.
	 */
	private View orderedRow;
	private View oneUnorderedRow;
	/**
	 * Current purchase selection, shared by the buy listener, the upsell dialog, orderCredit and
	 * the analytics calls. updateCreditPackagesList also overwrites creditAmount with the amount
	 * of an already ordered package.
	 */
	int creditPrice;
	int creditAmount;
	int catId = VALUE_DEFAULT_CATID;

	CreditsViewModel viewModel;


	/**
	 * Order matters: views are bound and the buy listener is created before any observer can call
	 * updateCreditPackagesList, and the observers are registered before the requests at the end
	 * are started.
	 */
	@Override
	protected void onActivityCreated() {
		infoTxt = findViewById(R.id.infoTxt);
		CreditsViewModelFactory factory = new CreditsViewModelFactory();
		viewModel = new ViewModelProvider(this, factory).get(CreditsViewModel.class);
		// Marks interest each time the screen opens, but sets the "Zainteresovan" user property
		// only while no purchase has been recorded, so an earlier "Kupio" value from orderCredit
		// is not replaced.
		Preferences.putIsInterestedForCredit(true);
		if (!Preferences.getBoughtCredit()) {

			FirebaseAnalytics.getInstance(this).setUserProperty("kupac_kredita", "Zainteresovan");
		}
		// Phones are locked to portrait; ten-inch tablets keep free rotation.
		if (!Util.isTenInchTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mGaTracker = ((PA) getApplication()).getDefaultTracker();
		SharedPreferences preferences = getSharedPreferences(PA_PREFERENCES, MODE_PRIVATE);
		catId = preferences.getInt(KEY_CATID, VALUE_DEFAULT_CATID);
		creditAmount = 0;
		RequestManager.init(this);
		creditsSv = findViewById(R.id.creditsSv);
		headerContainer = findViewById(R.id.headerContainer);
		headerContainer.setVisibility(View.GONE);
		creditsChartBtn = findViewById(R.id.creditsChartBtn);
		limitedCreditsChartBtn = findViewById(R.id.limitedCreditsChartBtn);
		creditsIndicator = findViewById(R.id.creditsIndicator);
		limitedCreditsIndicator = findViewById(R.id.limitedCreditsIndicator);
		webView = findViewById(R.id.webView);
		gratisOfferTxt = findViewById(R.id.gratisOfferTxt);
		gratisOfferDivider = findViewById(R.id.gratisOfferDivider);
		featureDescriptionTxt = findViewById(R.id.featureDescriptionTxt);
		// Each package's buy button carries its CreditPriceEntity as its tag, set in
		// updateCreditPackagesList. A click copies the amount and price into the shared fields,
		// then orders at once if contact data is complete, or asks for the missing data first.
		buyPackageButtonListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() != null) {
					CreditPriceEntity selectedItem = (CreditPriceEntity) v.getTag();
					if (selectedItem != null) {
						creditAmount = selectedItem.getCreditAmount();
						creditPrice = selectedItem.getPrice();
						if (haveEnoughInfoForPurchase(mUserInfo)) {
							orderCredit(true);
						} else {
							EnterUserInfoForCreditPurchaseDialog dialog = new EnterUserInfoForCreditPurchaseDialog(CreditsActivity.this, mUserInfo);
							dialog.show();
						}
					}
				}
			}
		};
		// Runs on each user info result; it also asks the view model for the credit description,
		// and then lays out the balance header for this account type.
		viewModel.getUserInfo().observe(this, userInfo -> {
			this.mUserInfo = userInfo;
			viewModel.getCreditDescription();
			ImageView creditIcon = findViewById(R.id.creditIcon);
			ImageView giftCreditIcon = findViewById(R.id.giftCreditIcon);
			ImageView mainGiftCreditIcon = findViewById(R.id.mainGiftCreditIcon);
			// True for any non-user ACL type, and for a user who is an ex-dealer; only these
			// accounts get the gift credit header.
			if (!UserInfo.isUser(mUserInfo.getAclType())
					|| (UserInfo.isUser(mUserInfo.getAclType()) && mUserInfo.isExDealer())) {
				// Shown whenever the value is non-null, even if it is empty; the header below
				// additionally requires a non-empty value.
				if (mUserInfo.getLimitedCredit() != null) {
					TextView limitedTotalText = findViewById(R.id.limitedCreditPurchaseTotalText);
					if (limitedTotalText != null) {
						limitedTotalText.setText("" + mUserInfo.getLimitedCredit() + " poklon kredita");
						limitedTotalText.setVisibility(View.VISIBLE);
					}
				}
				if (mUserInfo.getLimitedCredit() != null && !"".equalsIgnoreCase(mUserInfo.getLimitedCredit())) {
					headerContainer.setVisibility(View.VISIBLE);
					Calendar today = Calendar.getInstance();
					int lastDay = today.getActualMaximum(Calendar.DAY_OF_MONTH);
					int currentDay = today.get(Calendar.DAY_OF_MONTH);
				} else {
					headerContainer.setVisibility(View.GONE);
					giftCreditIcon.setVisibility(View.GONE);
				}
			}
			if (mUserInfo.getCredit() != null) {
				// With a non-empty gift balance on a qualifying account, the regular balance gets
				// its own total line. Otherwise the screen collapses to one centered "Vaše stanje"
				// line with the main gift icon.
				if (mUserInfo.getLimitedCredit() != null && !"".equalsIgnoreCase(mUserInfo.getLimitedCredit())
						&& (!UserInfo.isUser(mUserInfo.getAclType())
						|| (UserInfo.isUser(mUserInfo.getAclType()) && mUserInfo.isExDealer()))) {
					TextView creditTotalText = findViewById(R.id.creditPurchaseTotalText);
					if (creditTotalText != null) {
						creditTotalText.setText("" + mUserInfo.getCredit() + " kredita");
						creditTotalText.setVisibility(View.VISIBLE);
					}
				} else {
					LinearLayout globalContainer = findViewById(R.id.globalContainer);
					creditIcon.setVisibility(View.GONE);
					giftCreditIcon.setVisibility(View.GONE);
					mainGiftCreditIcon.setVisibility(View.VISIBLE);
					TextView creditTitleTxt = findViewById(R.id.globalCreditTitleTxt);
					creditTitleTxt.setText("Vaše stanje: " + mUserInfo.getCredit() + " kredita");
					creditTitleTxt.setGravity(Gravity.CENTER);
					globalContainer.setGravity(Gravity.CENTER);
				}

			}

		});

		// The page result carries the feature HTML, the package prices and an optional description
		// with icon and banner URLs. The progress text is removed only after the table and
		// description are filled.
		viewModel.getCreditPage().observe(this, req -> {
			featureDescriptionTxt.loadDataWithBaseURL(null, req.getFeatureDescription(), "text/html", "utf-8", null);
			updateCreditPackagesList(req.getPrices());
			if (req.getDescription() != null) {
				showDescription(req.getDescription().getCreditDescriptionHtml());
			}
			removeProgress();
			if (req.getDescription() != null) {
				ImageView creditIcon = findViewById(R.id.creditIcon);
				ImageView giftCreditIcon = findViewById(R.id.giftCreditIcon);
				ImageView giftImageView = findViewById(R.id.giftImageView);
				ImageView mainGiftCreditIcon = findViewById(R.id.mainGiftCreditIcon);
				// The main gift icon reuses the credit icon URL, and is loaded only when the
				// credit icon view exists.
				if (creditIcon != null) {
					Glide.with(this)
							.load(req.getDescription().getCreditIcon())
							.into(creditIcon);
					Glide.with(this)
							.load(req.getDescription().getCreditIcon())
							.into(mainGiftCreditIcon);
				}
				if (giftCreditIcon != null)
					Glide.with(this)
							.load(req.getDescription().getGiftCreditIcon())
							.into(giftCreditIcon);
				if (giftImageView != null) {
					Glide.with(this)
							.load(req.getDescription().getCreditActionBanner())
							.into(giftImageView);
				}
			}
		});
		// Later history, description and price updates go through the same helpers as the first
		// page load, so the table is rebuilt in place.
		viewModel.getCreditHistory().observe(this, this::updateHistory);
		viewModel.getSelectedDescriptionHtml().observe(this, this::showDescription);
		viewModel.getCreditPrices().observe(this, this::updateCreditPackagesList);
		// Each error message from the view model is shown in its own alert with a single OK
		// button.
		viewModel.getErrorMessage().observe(this, e -> {
			new AlertDialog.Builder(CreditsActivity.this)
					.setMessage(e)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		});
		showDialog(-1);
		viewModel.getUserData(this);
		viewModel.fetchCreditHistory();
	}

	/**
	 * The HTML is loaded with a null base URL, so relative links inside it have nothing to resolve
	 * against.
	 */
	private void showDescription(String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	/**
	 * The x value is the entry's index in the full list, so a record with a null balance leaves a
	 * gap at its index instead of shifting later points left. Each non-null balance string must
	 * parse as a float.
	 */
	private List<Entry> createBalanceEntriesFromCreditHistoryList(List<CreditHistory> creditHistoryList) {
		List<Entry> entries = new ArrayList<>();
		for (int i = 0; i < creditHistoryList.size(); i++) {
			CreditHistory ch = creditHistoryList.get(i);
			String chBalance = ch.getBalance();
			if (chBalance != null) {
				entries.add(new Entry(i, Float.valueOf(chBalance)));
			}
		}

		return entries;
	}

	/**
	 * Built the same way as the balance entries, but from the added amount; it uses the same
	 * indices so the highlights line up with the balance curve.
	 */
	private List<Entry> createAddedCreditsEntriesFromCreditHistoryList(List<CreditHistory> creditHistoryList) {
		List<Entry> entries = new ArrayList<>();
		for (int i = 0; i < creditHistoryList.size(); i++) {
			CreditHistory ch = creditHistoryList.get(i);
			String chAdded = ch.getAdded();
			if (chAdded != null) {
				entries.add(new Entry(i, Float.valueOf(chAdded)));
			}
		}
		return entries;
	}

	/**
	 * Starts from 0, so an empty list or one whose balances are all null or non-positive yields 0,
	 * which keeps the axis at its 100 minimum.
	 */
	private float getMaxBalanceFromCreditHistoryList(List<CreditHistory> creditHistoryList) {
		float max = 0;
		for (CreditHistory ch : creditHistoryList) {
			String chBalance = ch.getBalance();
			if (chBalance != null) {
				float bl = Float.valueOf(chBalance);
				if (max < bl) {
					max = bl;
				}
			}
		}
		return max;
	}

	/**
	 * Reset and styling only; data comes later from updateCreditHistoryChart. The first history
	 * record's date becomes the day-zero origin for the x-axis labels, so creditHistoryList must
	 * be non-empty before this runs.
	 */
	private void initChart() {
		creditHistoryChart = findViewById(R.id.creditHistoryChart);
		if (creditHistoryChart.getLineData() != null) creditHistoryChart.getLineData().clearValues();

		creditHistoryChart.setExtraOffsets(5, 10, 40, 10);
		creditHistoryChart.setBackgroundColor(Color.WHITE);
		creditHistoryChart.setDescription(null);

		// enable touch gestures
		creditHistoryChart.setVisibleXRangeMaximum(10);
		creditHistoryChart.setDragEnabled(true);
		creditHistoryChart.setHighlightPerDragEnabled(false);
		creditHistoryChart.setHighlightPerTapEnabled(false);

		// enable scaling and dragging
		creditHistoryChart.setScaleXEnabled(true);
		creditHistoryChart.setScaleYEnabled(false);
		creditHistoryChart.setPinchZoom(true);

		creditHistoryChart.setDrawGridBackground(false);
		creditHistoryChart.setMaxHighlightDistance(200f);

		Typeface chartTypeface = Typeface.create((String) null, Typeface.BOLD);
		int textColor = Color.argb(255, 189, 189, 189);
		YAxis y = creditHistoryChart.getAxisLeft();
		y.setTypeface(chartTypeface);
		y.setTextSize(11);
		y.setAxisMinimum(0);
		y.setLabelCount(3, true);
		y.setTextColor(textColor);
		y.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
		y.setDrawGridLines(true);
		y.setDrawAxisLine(false);
		y.setAxisLineColor(textColor);
		y.setXOffset(20);

		XAxis x = creditHistoryChart.getXAxis();
		x.setEnabled(true);
		// Dates are expected as yyyy-MM-dd. If parsing fails the axis starts from the current date
		// and the error is logged.
		String date = creditHistoryList.get(0).getDate();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date d;
		try {
			d = df.parse(date);
		} catch (ParseException pe) {
			d = new Date();
			Log.e("Credits - Parse Date", "Error while parsing date " + date);
		}

		x.setValueFormatter(new DayAxisValueFormatter(creditHistoryChart, d));
		x.setLabelCount(3, true);
		x.setTypeface(chartTypeface);
		x.setTextSize(11);
		x.setTextColor(textColor);
		x.setDrawLabels(true);
		x.setDrawAxisLine(false);
		x.setDrawGridLines(false);
		x.setPosition(XAxisPosition.BOTTOM);
		x.setYOffset(10);

		YAxis rightAxis = creditHistoryChart.getAxisRight();
		rightAxis.setEnabled(false);

		creditHistoryChart.getLegend().setEnabled(false);

	}

	/**
	 * Takes either the main or the gift history list, so the same chart is redrawn when the user
	 * switches tabs.
	 */
	private void updateCreditHistoryChart(List<CreditHistory> creditHistory) {
		List<Entry> balanceEntries = createBalanceEntriesFromCreditHistoryList(creditHistory);
		List<Entry> addedCreditsEntries = createAddedCreditsEntriesFromCreditHistoryList(creditHistory);
		float maxBalance = getMaxBalanceFromCreditHistoryList(creditHistory);
		float axisMax = 100;

		// round the axis maximum up in steps of 100, keeping headroom above the highest balance
		while (maxBalance > axisMax) {
			axisMax += 100;
		}
		// Example: a maximum balance of 250 raises the axis to 300 in the first loop. Since 250 is
		// above 0.8 × 300 = 240, it goes to 400, where 250 is below 320 and the loop stops.
		while (maxBalance > 0.8f * axisMax) {
			axisMax += 100;
		}
		creditHistoryChart.getAxisLeft().setAxisMaximum(axisMax);

		LineDataSet dataSet = new LineDataSet(balanceEntries, "DataSet 1");
		dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		dataSet.setDrawCircles(false);
		dataSet.setCubicIntensity(1f);
		dataSet.setLineWidth(2);

		dataSet.setCircleColor(Color.argb(255, 247, 147, 31));
		dataSet.setColor(Color.argb(255, 247, 147, 31));

		// white
		dataSet.setFillColor(Color.WHITE);
		dataSet.setFillAlpha(255);

		dataSet.setDrawHorizontalHighlightIndicator(false);
		dataSet.setDrawVerticalHighlightIndicator(false);

		LineData data = new LineData(dataSet);
		data.setValueTextSize(9f);
		data.setDrawValues(false);
		creditHistoryChart.setData(data);

		// Each point where credits were added is highlighted on data set 0, and the marker set
		// below draws a balloon there. The highlight's y is the added amount, not the balance at
		// that point.
		List<Highlight> highlights = new ArrayList();
		for (int i = 0; i < addedCreditsEntries.size(); i++) {
			Entry e = addedCreditsEntries.get(i);
			if (e.getY() > 0) {
				highlights.add(new Highlight(e.getX(), e.getY(), 0));
			}
		}
		Highlight h[] = highlights.toArray(new Highlight[highlights.size()]);
		creditHistoryChart.highlightValues(h);

		BalloonMarker mv = new BalloonMarker(this);
		mv.setChartView(creditHistoryChart);
		creditHistoryChart.setMarker(mv);

		creditHistoryChart.setDrawMarkers(true);

		creditHistoryChart.invalidate();

	}

	/**
	 * The boolean is passed unchanged to orderCredits: the buy button and the contact-info dialog
	 * pass true, and the reorder after the upsell dialog passes false. Without a connection only
	 * the snackbar is shown.
	 */
	private void orderCredit(final boolean packageName) {

		if (isOnline()) {
			showDialog(0);
			OrderCreditsService service = new OrderCreditsService() {

				@Override
				public void onOrderCreditsServiceResponse(GeneralSuccessErrorMessage response) {
					// Recorded before the activity check, so the purchase flag is saved even if
					// the screen is already finishing.
					Preferences.putBoughtCredit(true);

					if (CreditsActivity.this != null && !CreditsActivity.this.isFinishing()) {
						FirebaseAnalytics.getInstance(CreditsActivity.this).setUserProperty("kupac_kredita", "Kupio");

						Bundle params = new Bundle();
						params.putString(CreditsActivity.this.getString(R.string.kolicina), String.valueOf(creditAmount));
						FirebaseAnalytics.getInstance(CreditsActivity.this).logEvent("krediti_kupovina", params);
					}

					removeDialog(0);
					String message = response.getMessage();
					// the payment reference and amount are cut out of the server's payment instructions text
					String itemId = message.substring(message.indexOf("Poziv na broj:") + 16, message.indexOf("Poziv na broj:") + 23);
					String itemName = "Kredit " + creditAmount;
					// The amount is the text starting 8 characters after "Iznos:" and ending 2
					// characters before "Račun primaoca:", and it must parse as a double.
					double value = Double.valueOf(message.substring(message.indexOf("Iznos:") + 8, message.indexOf("Račun primaoca:") - 2));
					logPurchaseEvent(itemId, itemName, value, mUserInfo);
					new AlertDialog.Builder(CreditsActivity.this).setMessage(message)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
					viewModel.getOnlyCreditPrices();
				}

				@Override
				public void onCreditPromotion(CreditPromotion promotion) {
					Log.i("", "");
					CreditUpsalesDialog dialog = new CreditUpsalesDialog(CreditsActivity.this, promotion.getPromotionInstructions());
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							CreditUpsalesDialog creditUpsalesDialog = (CreditUpsalesDialog) dialogInterface;
							if (creditUpsalesDialog.creditAmount != null) {
								if (UserInfo.isUser(mUserInfo.getAclType())) {
									GA.log("Korisnici - KreditiEkran", "clik", "Akcija kredita - uspešan upsales");
								} else if (UserInfo.isDealer(mUserInfo.getAclType())) {
									GA.log("Dileri - KreditiEkran", "clik", "Akcija kredita - uspešan upsales");
								}
								creditAmount = Integer.valueOf(creditUpsalesDialog.creditAmount);
								// If no listed package has the accepted amount, creditPrice keeps
								// the previously selected price.
								if (allPrices != null && allPrices.size() > 0) {
									for (CreditPriceEntity price : allPrices) {
										if (price.getCreditAmount() != null) {
											if (price.getCreditAmount().intValue() == creditAmount) {
												creditPrice = price.getPrice();
												break;
											}
										}
									}
								}
							} else {
								if (UserInfo.isUser(mUserInfo.getAclType())) {
									GA.log("Korisnici - KreditiEkran", "clik", "Akcija kredita - neuspešan upsales");
								} else if (UserInfo.isDealer(mUserInfo.getAclType())) {
									GA.log("Dileri - KreditiEkran", "clik", "Akcija kredita - neuspešan upsales");
								}
							}
							if (haveEnoughInfoForPurchase(mUserInfo)) {
								orderCredit(false);
							} else {
								EnterUserInfoForCreditPurchaseDialog dialog = new EnterUserInfoForCreditPurchaseDialog(CreditsActivity.this, mUserInfo);
								dialog.show();
							}
						}
					});
					dialog.show();
				}

				@Override
				public void onOrderCreditsServiceError(String errorMsg) {
					removeDialog(0);
					// An empty message, or one mentioning UnknownHostException, is treated as a
					// network problem and shown as the snackbar instead of an alert.
					if (errorMsg != null && errorMsg.length() != 0 && !errorMsg.contains("UnknownHostException")) {
						new AlertDialog.Builder(CreditsActivity.this).setMessage(errorMsg)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
					} else {
						showSnackbarInfo();
					}
				}
			};
			service.orderCredits(CreditsActivity.this, String.valueOf(creditAmount), packageName);
		} else {
			showSnackbarInfo();
		}
	}

	/**
	 * Builds an e-commerce purchase event with one item of quantity 1, reusing the parsed payment
	 * reference as both item id and transaction id, with the amount in RSD. The user id is set on
	 * the analytics tool before the event is logged.
	 */
	private void logPurchaseEvent(String itemId, String itemName, double value, UserInfo userInfo) {
		List<Bundle> items = new ArrayList<>();
		Bundle params = new Bundle();
		params.putString("item_id", itemId);
		params.putString("item_name", itemName);
		params.putLong("quantity", 1);
		params.putDouble("price", value);
		items.add(params);

		Bundle purchaseBundle = new Bundle();
		purchaseBundle.putString("transaction_id", itemId);
		purchaseBundle.putString("currency", "RSD");
		purchaseBundle.putDouble("value", value);
		FA.getInstance().getAnalyticsTool().setUserId(String.valueOf(userInfo.getUserId()));

		purchaseBundle.putParcelableArray("items", items.toArray(new Bundle[0]));
		FA.getInstance().getAnalyticsTool().logEvent("purchase", purchaseBundle);
	}

	/**
	 * Requires non-empty first name, last name, address and phone, and a JMBG of exactly 13
	 * characters. getContact must not return null.
	 */
	private boolean haveEnoughInfoForPurchase(UserInfo userInfo) {
		Contact contact = userInfo.getContact();
		return contact.getFirstName() != null && contact.getFirstName().length() > 0 && contact.getLastName() != null && contact.getLastName().length() > 0 && contact.getAddress() != null && contact.getAddress().length() > 0 && contact.getPhone() != null && contact.getPhone().length() > 0 && userInfo.getJmbg() != null && userInfo.getJmbg().length() == 13;
	}

	/**
	 * Assigned in onActivityCreated and attached to every buy button of an unordered row.
	 */
	private View.OnClickListener buyPackageButtonListener;
	/**
	 * Price list of the last table built; the upsell dialog looks up the new price here.
	 */
	List<CreditPriceEntity> allPrices;

	/**
	 * Rebuilds the package table. If the unpaid order's package matches a listed amount, that row
	 * becomes an ordered row with view-payment and, above the limit, cancel actions. All other
	 * rows are faded and get no buy listener while any package is ordered.
	 */
	private void updateCreditPackagesList(CreditPricesEntity cpe) {
		if (creditPackagesList == null) {
			creditPackagesList = findViewById(R.id.creditPackagesList);
		}
		// Child 0 is kept and everything after it is removed, so repeated price updates do not
		// stack rows.
		while (creditPackagesList.getChildCount() > 1) {
			creditPackagesList.removeViewAt(1);
		}
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		allPrices = cpe.getPrices();
		int orderedPackage = cpe.getUnpaid().getPackage();
		String orderId = cpe.getUnpaid().getOrderId();
		boolean someOfferHasGratisFeatures = false;
		for (int i = 0; i < allPrices.size(); i++) {
			CreditPriceEntity priceEntity = allPrices.get(i);
			if (priceEntity.getGratisFeatures() != null && priceEntity.getGratisFeatures().size() > 0) {
				someOfferHasGratisFeatures = true;
				break;
			}
		}
		// The gratis header and divider are only ever hidden here, never shown again, so after one
		// list without gratis features they stay hidden on later rebuilds.
		if (!someOfferHasGratisFeatures) {
			gratisOfferTxt.setVisibility(View.GONE);
			gratisOfferDivider.setVisibility(View.GONE);
		}
		final boolean finalSomeOfferHasGratisFeatures = someOfferHasGratisFeatures;
		for (int i = 0; i < allPrices.size(); i++) {
			CreditPriceEntity priceEntity = allPrices.get(i);
			// A matching row makes creditAmount the ordered amount, which the cancel check below
			// and later purchase analytics then read.
			if (priceEntity.getCreditAmount() == orderedPackage) {
				creditAmount = priceEntity.getCreditAmount();
				orderedRow = li.inflate(R.layout.credit_package_ordered_row, creditPackagesList, false);
				TextView packageName = (TextView) orderedRow.findViewById(R.id.creditPackageRowPackageName);
				packageName.setText(String.valueOf(priceEntity.getCreditAmount()));
				TextView packagePrice = (TextView) orderedRow
						.findViewById(R.id.creditPackageRowPackagePrice);
				packagePrice.setText(String.valueOf(priceEntity.getPrice()));
				setActionIcons(priceEntity, orderedRow, someOfferHasGratisFeatures);
				// Posted so the gratis header has been laid out and has a real width before the
				// icon column copies it; any failure is ignored and the default width stays.
				orderedRow.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (finalSomeOfferHasGratisFeatures) {
								int gratisTxtWidth = gratisOfferTxt.getWidth();
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) orderedRow.findViewById(R.id.actionsIconsContainer).getLayoutParams();
								layoutParams.width = gratisTxtWidth;
								orderedRow.findViewById(R.id.actionsIconsContainer).setLayoutParams(layoutParams);
								orderedRow.findViewById(R.id.actionsIconsContainer).invalidate();
							}
						} catch (Exception e) {

						}
					}
				});
				ImageView packageIcon = (ImageView) orderedRow.findViewById(R.id.promotionImg);
				if (priceEntity.getPromotionIcon() != null) {
					Glide.with(this)
							.load(priceEntity.getPromotionIcon())
							.into(packageIcon);
				}
				TextView packageDiscount = (TextView) orderedRow.findViewById(R.id.creditPackageRowPackageDiscount);
				int discount = priceEntity.getDiscount();
				if (discount > 0) {
					packageDiscount.setText(getString(R.string.creditPurchasePackagesItemDiscountText) + " " + priceEntity.getDiscount() + "%");
				} else {
					packageDiscount.setText("");
				}
				View viewPaymentData = orderedRow.findViewById(R.id.creditPackageOrderedRowViewPaymentData);
				// The unpaid order id travels in the view tag, so the click handler sends the id
				// of the order shown when the row was built.
				viewPaymentData.setTag(orderId);
				viewPaymentData.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String orderId = (String) v.getTag();
						if (isOnline()) {
							showDialog(0);
							GetCreditInstructionsService service = new GetCreditInstructionsService() {
								@Override
								public void onGetCreditInstructionsServiceResponse(GeneralSuccessErrorMessage response) {
									removeDialog(0);
									String message = response.getMessage();
									new AlertDialog.Builder(CreditsActivity.this).setMessage(message)
											.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											}).create().show();
								}

								@Override
								public void onGetCreditInstructionsServiceError(String errorMsg) {
									removeDialog(0);
									if (errorMsg != null && errorMsg.length() != 0 && !errorMsg.contains("UnknownHostException")) {
										new AlertDialog.Builder(CreditsActivity.this).setMessage(errorMsg)
												.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}).create().show();
									} else {
										showSnackbarInfo();
									}
								}

							};
							service.getCreditInstructions(CreditsActivity.this, orderId);
						} else {
							showSnackbarInfo();
						}
					}
				});
				// Cancel is offered only when the ordered amount exceeds the user's getAokLimit
				// value; otherwise the button is removed from the row. A null mUserInfo also hides
				// it.
				if (mUserInfo != null && creditAmount > mUserInfo.getAokLimit()) {
					View cancelOrderedPackage = orderedRow.findViewById(R.id.creditPackageOrderedRowCancelPackage);
					cancelOrderedPackage.setTag(orderId);
					cancelOrderedPackage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String orderId = (String) v.getTag();
							if (isOnline()) {
								showDialog(0);
								CancelCreditsOrderService service = new CancelCreditsOrderService() {
									@Override
									public void onCancelCreditsOrderServiceResponse(GeneralSuccessErrorMessage response) {
										removeDialog(0);
										String message = response.getMessage();
										new AlertDialog.Builder(CreditsActivity.this).setMessage(message)
												.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}).create().show();
										// After a cancel the prices are fetched again, so the
										// table is rebuilt without the ordered row.
										viewModel.getOnlyCreditPrices();
									}

									@Override
									public void onCancelCreditsOrderServiceError(String errorMsg) {
										removeDialog(0);
										if (errorMsg != null && errorMsg.length() != 0 && !errorMsg.contains("UnknownHostException")) {
											new AlertDialog.Builder(CreditsActivity.this).setMessage(errorMsg)
													.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {
															dialog.dismiss();
														}
													}).create().show();
										} else {
											showSnackbarInfo();
										}
									}

								};
								service.cancelCreditsOrder(CreditsActivity.this, orderId);
							} else {
								showSnackbarInfo();
							}

						}
					});
				} else {
					View cancelOrderedPackage = orderedRow.findViewById(R.id.creditPackageOrderedRowCancelPackage);
					cancelOrderedPackage.setVisibility(View.GONE);
				}
				creditPackagesList.addView(orderedRow);
			} else {

				View oneRow = li.inflate(R.layout.credit_package_one_row, creditPackagesList, false);
				TextView packageName = (TextView) oneRow.findViewById(R.id.creditPackageRowPackageName);
				packageName.setText(String.valueOf(priceEntity.getCreditAmount()));
				TextView packagePrice = (TextView) oneRow
						.findViewById(R.id.creditPackageRowPackagePrice);
				packagePrice.setText(String.valueOf(priceEntity.getPrice()));
				setActionIcons(priceEntity, oneRow, someOfferHasGratisFeatures);
				TextView packageDiscount = (TextView) oneRow.findViewById(R.id.creditPackageRowPackageDiscount);
				int discount = priceEntity.getDiscount();
				if (discount > 0) {
					packageDiscount.setText(getString(R.string.creditPurchasePackagesItemDiscountText) + " " + priceEntity.getDiscount() + "%");
				} else {
					packageDiscount.setText("");
				}
				ImageView packageIcon = (ImageView) oneRow.findViewById(R.id.promotionImg);
				packageIcon.setVisibility(View.VISIBLE);
				if (priceEntity.getPromotionIcon() != null && !isFinishing()) {
					Glide.with(this)
							.load(priceEntity.getPromotionIcon())
							.apply(new RequestOptions().override(48, 48))
							.into(packageIcon);
				}
				// While an unpaid order exists, every other package is greyed and its buy button
				// has neither tag nor listener, so only one order can be open at a time.
				if (orderedPackage > 0) {
					int fadeColor = getResources().getColor(R.color.credit_purchase_blured_text_color);
					packageName.setTextColor(fadeColor);
					packagePrice.setTextColor(fadeColor);
					packageDiscount.setTextColor(fadeColor);
					((TextView) oneRow.findViewById(R.id.creditPackageRowPackageBuy)).setTextColor(fadeColor);
					oneRow.findViewById(R.id.creditPackageRowPackageBuy).setBackgroundResource(R.drawable.credit_purchase_table_blurred_button);
				} else {
					oneRow.findViewById(R.id.creditPackageRowPackageBuy).setTag(priceEntity);
					oneRow.findViewById(R.id.creditPackageRowPackageBuy).setOnClickListener(buyPackageButtonListener);
				}
				creditPackagesList.addView(oneRow);
				oneUnorderedRow = oneRow;
			}
		}
		// After layout, the ordered row's name, price and action columns are set to the widths
		// measured on the last unordered row. The ordered row's two buttons both take the buy
		// column's width, so its columns line up with the rest of the table.
		if (orderedRow != null) {
			orderedRow.post(new Runnable() {
				@Override
				public void run() {
					int creditNameWidth = oneUnorderedRow.findViewById(R.id.creditPackageRowPackageName).getWidth();
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) orderedRow.findViewById(R.id.creditPackageRowPackageName).getLayoutParams();
					layoutParams.width = creditNameWidth;
					orderedRow.findViewById(R.id.creditPackageRowPackageName).setLayoutParams(layoutParams);
					int pricePackageWidth = oneUnorderedRow.findViewById(R.id.creditPackageRowPackagePriceColumn).getWidth();
					LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) orderedRow.findViewById(R.id.creditPackageRowPackagePriceColumn).getLayoutParams();
					layoutParams2.width = pricePackageWidth;
					orderedRow.findViewById(R.id.creditPackageRowPackagePriceColumn).setLayoutParams(layoutParams2);
					int buyWidth = oneUnorderedRow.findViewById(R.id.creditPackageRowPackageBuy).getWidth();
					LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) orderedRow.findViewById(R.id.creditPackageOrderedRowViewPaymentData).getLayoutParams();
					layoutParams3.width = buyWidth;
					orderedRow.findViewById(R.id.creditPackageOrderedRowViewPaymentData).setLayoutParams(layoutParams3);
					LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) orderedRow.findViewById(R.id.creditPackageOrderedRowCancelPackage).getLayoutParams();
					layoutParams4.width = buyWidth;
					orderedRow.findViewById(R.id.creditPackageOrderedRowCancelPackage).setLayoutParams(layoutParams4);
				}
			});
		}
	}

	/**
	 * Converts scaled pixels to whole device pixels with the current display metrics; the fraction
	 * is truncated by the int cast.
	 */
	public static int spToPx(float sp, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}

	/**
	 * When no package in the list has gratis features, the icon column and its divider are removed
	 * from every row. Otherwise every row keeps the column so the table stays aligned.
	 */
	private void setActionIcons(CreditPriceEntity priceEntity, View parent, boolean anyGratisFeaturesInList) {
		LinearLayout actionsIconsContainer = (LinearLayout) parent.findViewById(R.id.actionsIconsContainer);
		View spacer = parent.findViewById(R.id.spacer);
		int spacerMargin = spToPx(40, CreditsActivity.this);
		if (!anyGratisFeaturesInList) {
			View dividerAction = parent.findViewById(R.id.dividerAction);
			dividerAction.setVisibility(View.GONE);
			actionsIconsContainer.setVisibility(View.GONE);
			return;
		}
		ImageView actionIcon1 = parent.findViewById(R.id.actionIcon1);
		ImageView actionIcon2 = parent.findViewById(R.id.actionIcon2);
		ImageView actionIcon3 = parent.findViewById(R.id.actionIcon3);
		// One feature shows a single icon at natural width with the second removed. Two or more
		// fill the first two slots and a third fills slot three. With fewer than three, slot three
		// turns invisible and shares its weight with the spacer.
		if (priceEntity.getGratisFeatures() != null && priceEntity.getGratisFeatures().size() > 0) {
			actionIcon1.setOnClickListener(onActionIconClickListener);
			actionIcon2.setOnClickListener(onActionIconClickListener);
			actionIcon3.setOnClickListener(onActionIconClickListener);
			if (priceEntity.getGratisFeatures().size() > 1) {
				Glide.with(this)
						.load(priceEntity.getGratisFeatures().get(0))
						.into(actionIcon1);
				Glide.with(this)
						.load(priceEntity.getGratisFeatures().get(1))
						.into(actionIcon2);

			} else {

				Glide.with(this)
						.load(priceEntity.getGratisFeatures().get(0))
						.fitCenter()
						.into(actionIcon1);
				ViewGroup.LayoutParams layoutParams = actionIcon1.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				actionIcon2.setVisibility(View.GONE);
				actionIcon1.setScaleType(ImageView.ScaleType.FIT_CENTER);
				actionIcon1.invalidate();
			}
			if (priceEntity.getGratisFeatures().size() > 2) {
				Glide.with(this)
						.load(priceEntity.getGratisFeatures().get(2))
						.into(actionIcon3);
			} else {
				actionIcon3.setVisibility(View.INVISIBLE);
				((LinearLayout.LayoutParams) actionIcon3.getLayoutParams()).weight = 0.5f;
				((LinearLayout.LayoutParams) spacer.getLayoutParams()).weight = 0.5f;
			}
		} else {
			// A package without features in a list that has some keeps all three slots invisible
			// rather than gone, so its row keeps the same column widths.
			for (int i = 0; i < 3; i++) {

				switch (i) {
					case 0:
						actionIcon1.setVisibility(View.INVISIBLE);
						break;
					case 1:
						actionIcon2.setVisibility(View.INVISIBLE);
						break;
					case 2:
						actionIcon3.setVisibility(View.INVISIBLE);
						break;
				}
			}
		}
	}

	/**
	 * Shared by every action icon: it scrolls so the bottom of the feature description sits 0.9 ×
	 * PA.HEIGHT below the top of the scroll view. It is posted so the description has been laid
	 * out before its bottom is read.
	 */
	View.OnClickListener onActionIconClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			creditsSv.post(new Runnable() {
				@Override
				public void run() {
					creditsSv.smoothScrollTo(0, (int) (featureDescriptionTxt.getBottom() - PA.HEIGHT * 0.9));
				}
			});
		}
	};

	/**
	 * Keeps both lists for the tab buttons and resets the chart before drawing. The main history
	 * is drawn first whatever tab was selected before.
	 */
	private void updateHistory(CreditHistoryWrapper wrapper) {
		creditHistoryList = wrapper.getCreditHistory();
		limitedCreditHistoryList = wrapper.getLimitedCreditHistory();
		initChart();
		// The tabs appear only when the gift history has at least two records; with zero or one
		// record only the main chart is shown.
		if (limitedCreditHistoryList != null && limitedCreditHistoryList.size() > 0 && limitedCreditHistoryList.size() > 1) {
			headerContainer.setVisibility(View.VISIBLE);
			creditsChartBtn.setVisibility(View.VISIBLE);
			limitedCreditsChartBtn.setVisibility(View.VISIBLE);
			// Each tab records the choice in the view model, swaps the highlighted background and
			// indicator, and redraws the chart with its own list.
			creditsChartBtn.setOnClickListener(v -> {
				viewModel.setFirstChartSelected(true);
				creditsChartBtn.setBackgroundColor(Color.WHITE);
				limitedCreditsChartBtn.setBackgroundColor(Color.TRANSPARENT);
				updateCreditHistoryChart(creditHistoryList);
				creditsIndicator.setVisibility(View.VISIBLE);
				limitedCreditsIndicator.setVisibility(View.INVISIBLE);
			});
			limitedCreditsChartBtn.setOnClickListener(v -> {
				viewModel.setFirstChartSelected(false);
				limitedCreditsChartBtn.setBackgroundColor(Color.WHITE);
				creditsChartBtn.setBackgroundColor(Color.TRANSPARENT);
				updateCreditHistoryChart(limitedCreditHistoryList);
				creditsIndicator.setVisibility(View.INVISIBLE);
				limitedCreditsIndicator.setVisibility(View.VISIBLE);
			});
		}
		updateCreditHistoryChart(creditHistoryList);

	}


	/**
	 * mGaTracker is set in onActivityCreated, so the null check skips the screen hit when that has
	 * not happened yet. The screen name is the stored category's name followed by "-KreditiEkran".
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mGaTracker != null) {
			mGaTracker.setScreenName("" + Util.getCategoryNameByCatId(catId) + "-KreditiEkran");
			mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Replaces the default title with a custom centered view, hides its logo, and takes the title
	 * from item 13 of the drawer menu texts.
	 */
	@Override
	protected void customizeActionBar(ActionBar aBar) {
		aBar.setDisplayShowCustomEnabled(true);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.window_title_bar, null);
		ImageView logoadImg = (ImageView) v.findViewById(R.id.logoad_img);
		logoadImg.setVisibility(View.GONE);
		TextView windowTitle = (TextView) v.findViewById(R.id.windowTitle);
		String titleText = getResources().getStringArray(R.array.menu_drawer_text_items)[13];
		windowTitle.setText(titleText);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(Gravity.CENTER);
		aBar.setCustomView(v, lp);
	}

	/**
	 * Handles only dismissals of the contact-info dialog, cast without a type check; an order is
	 * placed when that dialog reports it should be submitted.
	 */
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (((EnterUserInfoForCreditPurchaseDialog) dialogInterface)
				.ifShouldSubmitOrder()) {
			orderCredit(true);
		}
	}

	/**
	 * Anchored to the scroll view; used for no connection, empty errors and UnknownHostException
	 * errors.
	 */
	private void showSnackbarInfo() {
		Snackbar.make(findViewById(R.id.creditsSv), R.string.snackbar_text_server_down_or_network_unavailable, Snackbar.LENGTH_LONG).show();
	}

	/**
	 * Online means an active network exists and reports itself connected; a null network info
	 * counts as offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * Only a finishing activity stores the credit balance as a user property, so a pause for
	 * rotation or backgrounding does not set it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			if (mUserInfo != null && mUserInfo.getCredit() != null) {
				FirebaseAnalytics.getInstance(CreditsActivity.this).setUserProperty("kolicina_kredita", mUserInfo.getCredit());
			}
		}
	}

	/**
	 * Makes the loading text visible before the base class runs its own handling.
	 */
	@Override
	protected void showLoadingInfoTxt() {
		if (infoTxt != null) {
			infoTxt.setVisibility(View.VISIBLE);
		}
		super.showLoadingInfoTxt();
	}

	/**
	 * Hides the loading text; it is called once the credit page result has filled the screen.
	 */
	public void removeProgress() {
		if (infoTxt != null) {
			infoTxt.setVisibility(View.GONE);
		}
	}

	/**
	 * Always creates a CreditsViewModel whatever class is asked for, and returns null if
	 * construction throws.
	 */
	public static class CreditsViewModelFactory implements ViewModelProvider.Factory {

		@Override
		public <T extends ViewModel> T create(Class<T> modelClass) {
			try {
				return (T) new CreditsViewModel();
			} catch (Exception ex) {
				return null;
			}
		}
	}

	/**
	 * Returns true so the options menu may be shown, but adds no items to it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
