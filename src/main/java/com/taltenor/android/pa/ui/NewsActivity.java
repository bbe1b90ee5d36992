/*
 * Shows one news article by id: its title, formatted date, grade and HTML body in a WebView, plus
 * a share button. onActivityCreated reads the category and news id from the intent extras, falling
 * back to the stored category, then sets up the WebView and share button and calls loadContent.
 * When the device is connected, GetNewsService loads the article and its response callback stores
 * it in news and calls setData to fill the views. Links tapped in the body are handed to
 * PA.forwardToWebView instead of loading in place. Dialog 0 is removed by the service callbacks
 * and by WebView page events, and dialog 3 is shown when offline.
 */
package com.taltenor.android.pa.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Xml;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.NewsEntity;
import com.taltenor.android.pa.rest.services.GetNewsService;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewsActivity extends NavigationDrawerActivity {
    private static final int VALUE_DEFAULT_CATID = 26;
    private static final String KEY_CATID = "catID";
    public static String PA_PREFERENCES = "appPreferences";

    /**
     * Extra keys. Both are read with getInt, so NEWS_NAME carries a numeric news id, not a name.
     */
    public static final String CAT_ID = "CAT_ID";
    public static final String NEWS_NAME = "NEWS_NAME";


    private int catId;
    /**
     * Stays null when the intent has no extras.
     */
    private Integer newsId;
    /**
     * Null until the service returns. Share taps are ignored while it is null.
     */
    private NewsEntity news;

    private TextView mTitleTextView;
    private TextView mDateTextView;
    private WebView mWebView;
    private TextView mGradeTextView;

    /**
     * Prefixed to the article's relative URL to build the shared link.
     */
    private final static String BASE_URL = "https://www.car-classifieds.example";
    /**
     * Remember last time share button was clicked
     */
    private long mShareLastClickTime = 0;

    /**
     * May be null, so every use below is guarded.
     */
    Tracker mGaTracker;

    @Override
    protected void onActivityCreated() {
        if (!Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        catId = CategoryUtil.getCurrentCatFromPrefs();
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a bundle with only one of the two extras
        // sets the other value to 0.
        if (bundle != null && !bundle.isEmpty()) {
            catId = bundle.getInt(CAT_ID);
            newsId = bundle.getInt(NEWS_NAME);
        }

        mTitleTextView = (TextView) findViewById(R.id.news_title);
        mDateTextView = (TextView) findViewById(R.id.news_date);

        mWebView = (WebView) findViewById(R.id.news_web_view);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new Browser());
        if (Util.isTenInchTablet(this)) {
            mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        }

        mGradeTextView = (TextView) findViewById(R.id.news_grade);

        final Button shareBtn = (Button) findViewById(R.id.new_share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mGaTracker != null) {
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Vesti - podeli vest")
                            .setAction("click")
                            .setLabel(Util.getCategoryNameByCatId(catId))
                            .build());
                }

                // The analytics event above is sent for every tap, but shares are throttled to one
                // per 2 * 1500 = 3000 ms. For example, taps at 10000 ms and 11500 ms differ by
                // 1500, so the second tap returns here.
                if (SystemClock.elapsedRealtime() - mShareLastClickTime < 2 * 1500) {
                    return;
                }
                // The time is recorded before the null check, so a tap made before loading
                // finishes still starts a new 3-second window.
                mShareLastClickTime = SystemClock.elapsedRealtime();

                // nothing to share until the news has been loaded
                if (news == null) {
                    return;
                }

                createShareDialog(news.getTitle(), BASE_URL + news.getUrl());
            }
        });


        loadContent();

    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.news;
    }


    @Override
    protected void onStart() {
        super.onStart();

        if (mGaTracker != null) {
            mGaTracker.setScreenName(Util.getCategoryNameByCatId(catId) + "-VestDetaljnoEkran");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from destroy is swallowed so that onDestroy still completes.
            mWebView.destroy();
        } catch (Exception ignored) {

        }
    }

    private final void loadContent() {

        if (Util.isConnected()) {

            new GetNewsService() {
                @Override
                public void onGetNewsServiceResponse(NewsEntity newsResponse) {

                    news = newsResponse;

                    removeDialog(0);

                    // A null response closes the dialog but leaves the views empty, with no
                    // message to the user.
                    if (news != null) {
                        setData();
                    }
                }

                @Override
                public void onGetNewsServiceError(String errorMessage) {

                    removeDialog(0);
                    PAToastShowUtility.showToast(NewsActivity.this, getResources().getString(R.string.ws_exc));
                }
            }.getNewsByNewsId(newsId, this);
        } else {

            // not connected
            showDialog(3);

        }

    }

    private class Browser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops this WebView from loading the URL itself.
            PA.forwardToWebView(url, NewsActivity.this);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Load errors and finished pages both close dialog 0, so it does not stay open while
            // the body is rendered.
            removeDialog(0);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            removeDialog(0);

        }
    }

    private void setData() {
        mTitleTextView.setText(news.getTitle());
        mDateTextView.setText(getTimeOfNews(news.getDate()));

        mGradeTextView.setText(getResources().getString(R.string.news_grade) + " " + news.getGrade());
        // Sets UTF-8 as the WebView's default text encoding before the body is loaded.
        if (mWebView.getSettings() != null) {
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        }

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        // The body is loaded only when HTML is present. It is loaded with a null base URL as UTF-8
        // text/html.
        if ((news != null) && (news.getHtmlV2() != null))
            mWebView.loadDataWithBaseURL(null, news.getHtmlV2(), "text/html", Xml.Encoding.UTF_8.toString(), null);
        // Raises the three text views above their siblings in the parent's drawing order, so the
        // WebView does not cover them.
        mTitleTextView.bringToFront();
        mDateTextView.bringToFront();
        mGradeTextView.bringToFront();

    }

    /**
     * Sends the title and URL as plain-text extras and always shows the system chooser with the
     * news_share_title_txt caption.
     */
    private void createShareDialog(String title, String url) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TITLE, title);
        share.putExtra(android.content.Intent.EXTRA_TEXT, url);

        startActivity(Intent.createChooser(share, getResources().getText(R.string.news_share_title_txt)));
    }

    /**
     * Parses the server's "yyyy-MM-dd HH:mm:ss" text in the device's default time zone and
     * rebuilds it as day.month.year. u hour:minute. Each part except the year is zero-padded to
     * two digits. A ParseException yields an empty string.
     */
    private String getTimeOfNews(String date) {
        Date newsDate = null;

        try {
            newsDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(newsDate);
            String year = String.valueOf(calendar.get(Calendar.YEAR));

            // Calendar.MONTH counts from zero, so index 2 becomes 3, which is padded to "03".
            int monthInt = calendar.get(Calendar.MONTH) + 1;
            String monthStr = String.valueOf(monthInt < 10 ? "0" + monthInt : monthInt);

            int dayInt = calendar.get(Calendar.DAY_OF_MONTH);
            // A day of 7 becomes "07". Values of 10 and above are used as they are.
            String dayStr = String.valueOf(dayInt < 10 ? "0" + dayInt : dayInt);

            int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
            String hourStr = String.valueOf((hourInt < 10) ? "0" + hourInt : hourInt);

            int minuteInt = calendar.get(Calendar.MINUTE);
            String minuteStr = String.valueOf((minuteInt < 10) ? "0" + minuteInt : minuteInt);

            return (dayStr + "." + monthStr + "." + year + ". u " + hourStr + ":" + minuteStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Empty, so this screen keeps the action bar as the base class leaves it.
     */
    @Override
    protected void customizeActionBar(ActionBar actionBar) {


    }

    /**
     * Returns true without adding items, so this screen contributes no options-menu entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

}
