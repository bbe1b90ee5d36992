/*
 * Loads statistics for one classified ad through GetAdStatsService and shows them as a combined
 * chart, a total-views line and a per-feature table. onActivityCreated starts the request behind a
 * progress dialog, and on success updateLayoutContent runs extractChartData first. That step fills
 * the shared fields: numOfDays, chartStartDate, chartDataEntries, featureEntries,
 * featureStatistics, the per-feature view counts and totalViews. The four update methods then only
 * read those fields, so they must run after extraction. When numOfDays is below 1, every one of
 * them hides its part of the screen instead of drawing it.
 */
package com.taltenor.android.pa.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.ColorUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineDataSet.Mode;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.statistics.AdStats;
import com.taltenor.android.pa.rest.model.statistics.FeaturedInterval;
import com.taltenor.android.pa.rest.services.GetAdStatsService;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.DayAxisValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class StatisticsActivity extends NavigationDrawerActivity {

	/**
	 * 24*60*60*1000 = 86,400,000 fits in an int, so the constant expression does not overflow
	 * before it is widened to long.
	 */
	private final static long MILLIS_IN_ONE_DAY = 24 * 60 * 60 * 1000;

	/**
	 * Whole days from the first chart day to today; 0 means there is nothing to show and every
	 * view section is hidden.
	 */
	private int numOfDays;
	
	private String classifiedId;
	
	/**
	 * The day that x = 0 stands for on the chart, held at 03:00 so day differences round cleanly.
	 */
	private Date chartStartDate;

	/**
	 * Stays null until onActivityCreated assigns it.
	 */
	private Tracker mGaTracker;
	
	CombinedChart chartView;
	
	private int chartSearchFeatureColor = Color.argb(255, 246, 227, 227);
	private int chartXlFeatureColor = Color.argb(255, 159, 199, 172);
	private int chartHomeFeatureColor = Color.argb(255, 229, 236, 245);
	
	/**
	 * Maps a feature type to one Point per highlighted day: x is the day offset and y the bar
	 * height.
	 */
	private HashMap<String, ArrayList<Point>> featureEntries;
	
	/**
	 * Daily view points with x as the day offset from chartStartDate and y as site+mobile+other
	 * views, kept in ascending x order.
	 */
	private ArrayList<Point> chartDataEntries = new ArrayList<Point>();
	
	private int maxY;
	int totalViews;

	private int viewsHome = 0;
	private int viewsXl = 0;
	private int viewsSearch = 0;

	/**
	 * Feature type maps to a single "dates" key, which holds a list of {start_from, end_to} maps
	 * of display strings that updateTable joins.
	 */
	private HashMap<String, HashMap<String, ArrayList<HashMap<String, String>>>> featureStatistics;

	@Override
	protected void loadLayout() {
		mLayoutId = R.layout.activity_statistics;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// No hit is sent before onActivityCreated has set the tracker; after that one screen view
		// is sent on each start.
		if (mGaTracker != null) {
			mGaTracker.setScreenName("StatistikaEkran");
			mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityCreated() {
		mGaTracker = ((PA) getApplication()).getDefaultTracker();	
		
		chartView = (CombinedChart) findViewById(R.id.statsChart);
		
		// May be null; it is passed to the service as it stands.
		classifiedId = getIntent().getStringExtra("classifiedId");
		if(classifiedId != null && classifiedId.length() > 0) {
		}

		// Dialog id 0 is shown here and removed in both callbacks, so it closes whether the
		// request succeeds or fails.
		showDialog(0);
		new GetAdStatsService()
		{
			@Override
			public void onGetAdStatsServiceResponse(AdStats adStats)
			{
				removeDialog(0);
				updateLayoutContent(adStats);
			}

			@Override
			public void onGetAdStatsServiceError(String error)
			{
				removeDialog(0);
				// Skips the alert when the activity is already finishing, because the builder
				// needs a live activity window.
				if (!isFinishing())
				{
					new AlertDialog.Builder(StatisticsActivity.this)
					.setMessage(error)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}).create().show();
				}
			}
		}.getAdStats(this, classifiedId);

	}

	private void updateLayoutContent(AdStats stats) {

		// On a parse error numOfDays is reset to 0, so the chart, totals and table are hidden
		// rather than drawn from partly filled fields.
		try {
			extractChartData(stats);
		} catch (ParseException e) {
			Log.e("Stats", "Bad start or end date format for range!");
			numOfDays = 0;
		}

		// Each of these reads fields that extractChartData just set.
		updateTotalViews();
		updateGrapfTitleTv();
		updateStatisticsChart();

		updateTable();

	}

	private void updateTable() {
		// Nothing was extracted, so every row and divider line is hidden.
		if (numOfDays < 1) {
			findViewById(R.id.rowTitle).setVisibility(View.GONE);
			findViewById(R.id.rowSearch).setVisibility(View.GONE);
			findViewById(R.id.rowXl).setVisibility(View.GONE);
			findViewById(R.id.rowHome).setVisibility(View.GONE);

			findViewById(R.id.line0).setVisibility(View.GONE);
			findViewById(R.id.line1).setVisibility(View.GONE);
			findViewById(R.id.line2).setVisibility(View.GONE);
			findViewById(R.id.line3).setVisibility(View.GONE);
			findViewById(R.id.line4).setVisibility(View.GONE);

		} else {
			findViewById(R.id.rowTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.rowSearch).setVisibility(View.VISIBLE);
			findViewById(R.id.rowXl).setVisibility(View.VISIBLE);
			findViewById(R.id.rowHome).setVisibility(View.VISIBLE);

			findViewById(R.id.line0).setVisibility(View.VISIBLE);
			findViewById(R.id.line1).setVisibility(View.VISIBLE);
			findViewById(R.id.line2).setVisibility(View.VISIBLE);
			findViewById(R.id.line3).setVisibility(View.VISIBLE);
			findViewById(R.id.line4).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.numOfViewsHomeTv)).setText(String
					.valueOf(viewsHome));
			((TextView) findViewById(R.id.numOfViewsXlTv)).setText(String
					.valueOf(viewsXl));
			((TextView) findViewById(R.id.numOfViewsSearchTv)).setText(String
					.valueOf(viewsSearch));

			StringBuilder datesHome = new StringBuilder("");

			// Counts the feature rows that have dates; if none do, the title row is hidden as
			// well.
			int visibleRows = 0;

			// Keys must match the type strings exactly as extractChartData stored them, and only
			// "timed" is renamed there (to "home"). Each interval becomes one line, such as
			// "01.02. - 05.02.", with nothing after the dash when the interval has no end.
			if (featureStatistics.containsKey("home")
					&& featureStatistics.get("home").containsKey("dates")) {
				for (HashMap<String, String> datesStrings : featureStatistics
						.get("home").get("dates")) {
					if (datesHome.length() > 0) {
						datesHome.append("\n");
					}
					datesHome.append(datesStrings.get("start_from")).append(
							" - ").append(datesStrings.get("end_to"));
				}
				((TextView) findViewById(R.id.datesHomeTv)).setText(datesHome);
				visibleRows++;
			} else {
				// Each missing feature hides both its row and its own divider line.
				findViewById(R.id.rowHome).setVisibility(View.GONE);
				findViewById(R.id.line4).setVisibility(View.GONE);
			}

			StringBuilder datesXl = new StringBuilder("");

			if (featureStatistics.containsKey("XL")
					&& featureStatistics.get("XL").containsKey("dates")) {
				for (HashMap<String, String> datesStrings : featureStatistics
						.get("XL").get("dates")) {
					if (datesXl.length() > 0) {
						datesXl.append("\n");
					}
					datesXl.append(datesStrings.get("start_from")).append(" - ")
							.append(datesStrings.get("end_to"));
				}
				((TextView) findViewById(R.id.datesXlTv)).setText(datesXl);
				visibleRows++;
			} else {
				findViewById(R.id.rowXl).setVisibility(View.GONE);
				findViewById(R.id.line3).setVisibility(View.GONE);
			}

			StringBuilder datesSearch = new StringBuilder("");

			if (featureStatistics.containsKey("search")
					&& featureStatistics.get("search").containsKey("dates")) {
				for (HashMap<String, String> datesStrings : featureStatistics
						.get("search").get("dates")) {
					if (datesSearch.length() > 0) {
						datesSearch.append("\n");
					}
					datesSearch.append(datesStrings.get("start_from"))
							.append(" - ").append(datesStrings.get("end_to"));
				}
				((TextView) findViewById(R.id.datesSearchTv))
						.setText(datesSearch);
				visibleRows++;
			} else {
				findViewById(R.id.rowSearch).setVisibility(View.GONE);
				findViewById(R.id.line2).setVisibility(View.GONE);
			}

			if (visibleRows == 0) {
				findViewById(R.id.rowTitle).setVisibility(View.GONE);
				findViewById(R.id.line1).setVisibility(View.GONE);
			}

		}
	}

	private void updateGrapfTitleTv() {
		// Made visible first so that a later successful load shows it again after an earlier hide.
		chartView.setVisibility(View.VISIBLE);
		String statsTitle = "Statistika \u0107e Vam se prikazati 24h nakon postavke oglasa";
		// The wording is chosen by count: below 1 gives the waiting message and hides the chart, 1
		// and 2 to 4 each get their own form, and 5 or more another.
		if(numOfDays < 1) {
			chartView.setVisibility(View.GONE);
		} else if(numOfDays == 1) {
			statsTitle = "Statistika za ju\u010de";
		} else if(numOfDays < 5) {
			statsTitle = "Statistika za poslednja " + numOfDays + " dana";
		} else {
			statsTitle = "Statistika za poslednjih " + numOfDays + " dana";
		}
		((TextView)findViewById(R.id.graphTitleTv)).setText(statsTitle);
	}

	@SuppressLint("SimpleDateFormat")
	private void extractChartData(AdStats stats) throws ParseException {
		
		// The fields are reset at the start so a second call does not mix its data with the
		// previous one.
		chartDataEntries.clear();
		
		maxY = 0;
		
		numOfDays = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// With no daily views the chart starts today and ends yesterday. numOfDays then comes out
		// as 0, which selects the waiting message.
		Date startDate = new Date(System.currentTimeMillis());		
		chartStartDate = startDate;
		chartStartDate.setHours(3);
		
		Date endDate = new Date(System.currentTimeMillis() - MILLIS_IN_ONE_DAY);
		
		if(stats.getViews().size() > 0) {			
	
			// The service list runs from newest to oldest, so the last item is the first chart day
			// and item 0 is the last.
			String lowestDate  = stats.getViews().get(stats.getViews().size() - 1).getDatum();
			String highestDate = stats.getViews().get(0).getDatum();
			
			chartStartDate = sdf.parse(lowestDate);
			chartStartDate.setHours(3);
			endDate = sdf.parse(highestDate);
			endDate.setHours(3);
		}

		for(int i = 0; i < stats.getViews().size(); i++) {
			Date itemDate = sdf.parse(stats.getViews().get(i).getDatum());
			itemDate.setHours(3);
			// Example: with three items ordered newest first, x comes out 2, 1, 0. Inserting each
			// at index 0 reverses the list to 0, 1, 2.
			int xValue = getDaysBetween(chartStartDate, itemDate);
			int siteViews = Integer.parseInt(stats.getViews().get(i).getViewsSite());
			int mobileViews = Integer.parseInt(stats.getViews().get(i).getViewsMobile());
			int otherViews = Integer.parseInt(stats.getViews().get(i).getViewsOther());
			// maxY is the largest daily total; it is final before the feature loop below uses it
			// for bar height.
			int yValue = siteViews + mobileViews + otherViews;
			
			if(yValue > maxY) {
				maxY = yValue;
			}
			
			chartDataEntries.add(0, new Point(xValue, yValue));
		}

		Date today = new Date(System.currentTimeMillis());			
		today.setHours(3);

		// Counts days from the first chart day to today, not to the last view day, so days without
		// data still count.
		numOfDays = getDaysBetween(chartStartDate, today);

		featureStatistics = new HashMap<String, HashMap<String, ArrayList<HashMap<String, String>>>>();
		featureEntries = new HashMap<String, ArrayList<Point>>();

		viewsHome = 0;
		viewsXl = 0;
		viewsSearch = 0;

		for (FeaturedInterval fInt : stats.getFeaturedIntervals()) {

			String type = fInt.getType();

			// "timed" intervals are grouped with "home" both in the chart and in the table.
			if ("timed".equalsIgnoreCase(type)) {
				type = "home";
			}

			ArrayList<Point> featureList = featureEntries.get(type);
			
			if(featureList == null) {
				featureList = new ArrayList<Point>();
				featureEntries.put(type, featureList);
			}			

			SimpleDateFormat sdfTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// fromDate and fromDateChart are parsed separately. toDate is later replaced by
			// endDate while toDateChart keeps the real end for display.
			Date fromDate = sdfTime.parse(fInt.getFeatureFrom());
			fromDate.setHours(3);
			Date fromDateChart = sdfTime.parse(fInt.getFeatureFrom());
			fromDateChart.setHours(3);
			
			Date toDate = null;
			Date toDateChart = null;
			
			if(fInt.getFeatureTo() != null) {
				toDate = sdfTime.parse(fInt.getFeatureTo());
				toDate.setHours(3);
				
				toDateChart = sdfTime.parse(fInt.getFeatureTo());
				toDateChart.setHours(3);
			}			

			// An open or later end is clamped to the last chart day, so bars never go past the
			// data range.
			if (toDate == null || toDate.after(endDate)) {
				toDate = endDate;
			}
			
			
			int startDay = 0;
			
			// An interval that began before the chart starts is drawn from day 0.
			if(getDaysBetween(chartStartDate, fromDate) >= 0) {
				startDay = getDaysBetween(chartStartDate, fromDate); 
			}
						
			int endDay;
			
			if(getDaysBetween(endDate, toDate) <= 0) {
				endDay = getDaysBetween(chartStartDate, toDate); 
			} else {
				endDay = getDaysBetween(chartStartDate, endDate); 
			}
			
			// bars are drawn above the highest views value
			for(int i = startDay; i <= endDay; i++) {
				featureList.add(new Point(i, maxY + 300));
			}

			SimpleDateFormat sdfToShow = new SimpleDateFormat("dd.MM.");

			HashMap<String, ArrayList<HashMap<String, String>>> daysPerFeature = featureStatistics
					.get(type);

			if (daysPerFeature == null) {
				daysPerFeature = new HashMap<String, ArrayList<HashMap<String, String>>>();
				featureStatistics.put(type, daysPerFeature);
			}

			ArrayList<HashMap<String, String>> listofDays = daysPerFeature
					.get("dates");

			if (listofDays == null) {
				listofDays = new ArrayList<HashMap<String, String>>();
				daysPerFeature.put("dates", listofDays);
			}

			HashMap<String, String> datesStrings = new HashMap<String, String>();
			datesStrings.put("start_from", sdfToShow.format(fromDateChart));

			if (toDateChart != null) {
				datesStrings.put("end_to", sdfToShow.format(toDateChart));
			} else {
				// Open-ended intervals show an empty end date.
				datesStrings.put("end_to", "");
			}

			listofDays.add(datesStrings);
		}

		totalViews = 0;

		String numOfViewsSite = stats.getStats().getViewsTotal();
		// Missing totals count as 0; each string must otherwise be a valid integer for parseInt.
		if (numOfViewsSite == null) {
			numOfViewsSite = "0";
		}
		totalViews += Integer.parseInt(numOfViewsSite);

		String numOfViewsMobile = stats.getStats().getViewsMobileTotal();
		if (numOfViewsMobile == null) {
			numOfViewsMobile = "0";
		}
		totalViews += Integer.parseInt(numOfViewsMobile);

		String numOfViewsOther = stats.getStats().getViewsOtherTotal();
		if (numOfViewsOther == null) {
			numOfViewsOther = "0";
		}
		totalViews += Integer.parseInt(numOfViewsOther);
		
		viewsSearch = stats.getStats().getViewsSearch();
		viewsHome = stats.getStats().getViewsHome();
		viewsXl = stats.getStats().getViewsXl();

	}
	
	private int getDaysBetween(Date startDate, Date endDate) {
		// Dividing as float and rounding absorbs an hour of clock shift: 47 hours gives 47/24 ≈
		// 1.96, which rounds to 2. The result is negative when endDate is earlier than startDate.
		return Math.round((endDate.getTime() - startDate.getTime()) / (float) (MILLIS_IN_ONE_DAY));
	}

	private void updateTotalViews() {
		if (numOfDays < 1) {
			// INVISIBLE rather than GONE keeps the space in the layout.
			findViewById(R.id.numOfViewsTv).setVisibility(View.INVISIBLE);
		} else {
			
			String strToAppend = String.valueOf(totalViews);
			
			SpannableString completeString = new SpannableString("Ukupan broj pregleda oglasa: " + strToAppend);

			// Only the number is bolded: for a total of 125, the span covers the last 3
			// characters.
			completeString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 
					completeString.length() - strToAppend.length(), completeString.length(), 0);

			findViewById(R.id.numOfViewsTv).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.numOfViewsTv)).setText(completeString);
		}
	}

	@Override
	protected void customizeActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.window_title_bar, null);
		((ImageView) v.findViewById(R.id.logoad_img)).setVisibility(View.GONE);
		((TextView) v.findViewById(R.id.windowTitle))
				.setText(getResources()
						.getStringArray(R.array.menu_drawer_text_items)[16]);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.CENTER);
		actionBar.setCustomView(v, params);
	}
	
	private void updateStatisticsChart() {

		if(numOfDays < 1) {
			chartView.setVisibility(View.GONE);
			return;
		}
		
		chartView.setVisibility(View.VISIBLE);
		
		featureEntries.size();
		
		// A chart with no daily view points is left as it is, even if there are feature intervals.
		if (chartDataEntries.size() > 0) {
			setUpChartDataEntries();
			chartView.invalidate();
		}

		featureStatistics.keySet();
	}

	
	private void setUpChartDataEntries() {
		Description desc = chartView.getDescription();
		desc.setEnabled(false);

		chartView.setDrawGridBackground(false);
		chartView.setDrawBarShadow(false);

		// Taps and drags do not highlight values, so the chart is for display only.
		chartView.setHighlightFullBarEnabled(false);
		chartView.setHighlightPerTapEnabled(false);
		chartView.setHighlightFullBarEnabled(false);
		chartView.setHighlightPerDragEnabled(false);
		chartView.setMaxHighlightDistance(200f);

		// draw bars behind lines
		chartView.setDrawOrder(new DrawOrder[] { DrawOrder.BAR, DrawOrder.LINE});


		Legend l = chartView.getLegend();
		l.setWordWrapEnabled(true);
		l.setHorizontalAlignment(LegendHorizontalAlignment.CENTER);
		l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
		l.setOrientation(LegendOrientation.HORIZONTAL);
		l.setDrawInside(false);
		l.setForm(LegendForm.DEFAULT);
		
		YAxis leftAxis = chartView.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisMinimum(0f);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setDrawZeroLine(false);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setXOffset(10f);

		YAxis rightAxis = chartView.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setAxisMinimum(0f);
		rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		rightAxis.setDrawZeroLine(false);
		rightAxis.setDrawAxisLine(false);
		rightAxis.setXOffset(10f);

		XAxis xAxis = chartView.getXAxis(); 
		// Forces exactly CHART_MAX_ROTATE_VALUE (3) evenly spaced labels.
		xAxis.setLabelCount(CHART_MAX_ROTATE_VALUE, true);
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setAxisMinimum(0f);
		xAxis.setGranularity(1f);
		// The formatter is given chartStartDate, the day that x = 0 stands for.
		xAxis.setValueFormatter(new DayAxisValueFormatter(chartView, chartStartDate));

		CombinedData chartData = new CombinedData();

		chartData.setData(prepareNumberOfViewsData(chartDataEntries));	
		chartData.setData(prepareHighlightBarsData(featureEntries));
		
		// The x range ends at the largest x found in either the line or the bar data.
		chartView.getXAxis().setAxisMaximum(chartData.getXMax());

		chartView.setData(chartData);
	}

	private static final int CHART_MAX_ROTATE_VALUE = 3;

	private LineData prepareNumberOfViewsData(
			ArrayList<Point> chartDataEntries2) {
		LineData d = new LineData();
		ArrayList<Entry> entries = new ArrayList<Entry>();
		for (Point p : chartDataEntries2) {
			// Each Point becomes one line Entry at the same coordinates.
			entries.add(new Entry(p.x, p.y));
		}
		
		// The legend shows this label.
		LineDataSet set = new LineDataSet(entries, "Broj pregleda");
		set.setColor(Color.argb(255, 204, 0, 0));
		set.setLineWidth(2.5f);
		set.setCircleColor(Color.argb(255, 204, 0, 0));
		set.setCircleRadius(2f);
		set.setCircleHoleRadius(0.5f);
		set.setCircleColorHole(Color.argb(255, 204, 0, 0));
		set.setDrawCircles(true);
		set.setFillColor(Color.argb(255, 204, 0, 0));
		set.setMode(Mode.LINEAR);
		set.setDrawValues(false);
		set.setValueTextSize(10f);
		set.setValueTextColor(Color.argb(255, 240, 238, 70));
		set.setAxisDependency(AxisDependency.LEFT);

		d.addDataSet(set);

		return d;
	}

	private BarData prepareHighlightBarsData(HashMap<String, ArrayList<Point>> featureEntriesR) {		
		
		ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
		
		// Each feature type becomes its own bar set, so its legend entry and color are separate;
		// types with no bars are skipped.
		for(String feature : featureEntriesR.keySet()) {
			ArrayList<Point> entries = featureEntriesR.get(feature);
			ArrayList<BarEntry> bars = new ArrayList<BarEntry>();
			for(Point p : entries) {
				bars.add(new BarEntry(p.x, p.y));
			}
			if(bars.size() > 0) {
				BarDataSet set = new BarDataSet(bars, getDescriptionForFeatureOption(feature.toLowerCase()));		
				// Colors are looked up by lowercased type, so "XL" matches "xl"; the alpha is
				// 0.8*255, which truncates to 204.
				set.setColor(ColorUtils.setAlphaComponent(getColorForFeatureOption(feature.toLowerCase()), (int)(0.8f * 255 )));
				set.setValueTextSize(10f);
				set.setAxisDependency(AxisDependency.LEFT);
				set.setDrawValues(false);
				set.calcMinMaxY(0, bars.get(0).getY());
				sets.add(set);
			}
		}

		BarData d = new BarData();
		
		for(IBarDataSet barSet : sets) {
			d.addDataSet(barSet);
		}
		
		// A width of 1 x unit makes bars on neighboring days touch, forming a continuous band per
		// interval.
		d.setBarWidth(1f);

		return d;
	}
	
	private int getColorForFeatureOption(String feature) {
		
		// Types other than home, xl and search get -1 as their color.
		if("home".equalsIgnoreCase(feature)) {
			return chartHomeFeatureColor;
		} else if("xl".equalsIgnoreCase(feature)) {
			return chartXlFeatureColor;
		} else if("search".equalsIgnoreCase(feature)) {
			return chartSearchFeatureColor;
		}
		
		return -1;
	}

	private String getDescriptionForFeatureOption(String feature) {		
		// Types other than home, xl and search get an empty label.
		if("home".equalsIgnoreCase(feature)) {
			return "Istaknut na naslovnoj";
		} else if("xl".equalsIgnoreCase(feature)) {
			return "XL oglas";
		} else if("search".equalsIgnoreCase(feature)) {
			return "Istaknut u pretrazi";
		}
		
		return "";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

}
