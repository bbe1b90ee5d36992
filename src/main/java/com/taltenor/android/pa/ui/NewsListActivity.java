/*
 * Shows a paged list of news items for one category and opens an article when a row is tapped. The
 * category id comes from shared preferences, and onActivityCreated resets two page counters and
 * requests page 0. It then installs a scroll listener that requests the next page whenever the end
 * of the list is visible. Each non-empty response from GetNewsListService is appended to
 * mNewsList, which the ArrayAdapter wraps directly. If the launching intent carried an article id,
 * the first non-empty page also opens that article once. Rows show the title, a formatted date and
 * a Picasso-loaded image, and image failures are reported to Crashlytics.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.NewsListEntity;
import com.taltenor.android.pa.rest.services.GetNewsListService;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewsListActivity extends NavigationDrawerActivity {

    // region =================================   Constants   ===================================

    public static final String LIST = "LIST";

    /**
     * Name of the preferences file the category id is read from; public and not final, so other
     * code can change which file is read.
     */
    public static String PA_PREFERENCES = "appPreferences";

    private static final String KEY_CATID = "catID";

    /**
     * Category used when no id has been saved under KEY_CATID.
     */
    private static final int VALUE_DEFAULT_CATID = 26;

    //endregion

    // region ===============================   Variables   =====================================

    private CustomAdapter mAdapter;

    private Tracker mGaTracker;

    private LayoutInflater mLayoutInflater;

    private ListView mNewsListView;

    /**
     * The same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is enough to show new pages; item clicks index into it by list
     * position.
     */
    private ArrayList<NewsListEntity> mNewsList = new ArrayList<>();

    /**
     * Both counters start at -1 each time onActivityCreated runs; lastLoadedNewsPage advances only
     * when a page comes back non-empty.
     */
    private int lastRequestedNewsPage;

    private int lastLoadedNewsPage;

    private int catId;

    /**
     * Article id from the "articleId" extra; it is used only when isDeepLinking is set.
     */
    int newsId = 0;

    /**
     * Cleared on the first non-empty page, so the deep-linked article is opened at most once.
     */
    private boolean isDeepLinking = false;

    // endregion

    // region =============================  Android interface  ================================

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.news_list;
    }

    // endregion

    // region =============================   Interface   ======================================

    @Override
    protected void onActivityCreated() {
        this.mNewsListView = findViewById(R.id.newsListView);

        // Phones stay locked to portrait; only ten-inch tablets may rotate.
        if (!Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Obtain the shared Tracker instance.
        PA application = (PA) getApplication();
        this.mGaTracker = application.getDefaultTracker();

        SharedPreferences preferences = getSharedPreferences(PA_PREFERENCES, Context.MODE_PRIVATE);
        this.catId = preferences.getInt(KEY_CATID, VALUE_DEFAULT_CATID);

        lastRequestedNewsPage = -1;
        lastLoadedNewsPage = -1;

        // The first page is requested before the scroll listener exists, so the listener never
        // issues the initial request.
        loadNews(0);

        mNewsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int pageToLoad = lastLoadedNewsPage + 1;
                // Loads only when the last row is visible and the next page is not already the
                // latest request. Example: page 0 arrives, so loaded=0 and requested=0, and
                // pageToLoad=1 is requested once; repeated scroll events skip until page 1
                // arrives. If page 1 comes back empty, loaded stays 0 and pageToLoad stays 1,
                // which equals requested, so loading stops.
                if (!(pageToLoad == lastRequestedNewsPage) && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNews(pageToLoad);
                }
            }
        });

        if (this.mGaTracker != null) {
            // Build and send an Event.
            mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Vesti - otvorena lista vesti").setAction("click").setLabel(Util.getCategoryNameByCatId(this.catId)).build());
        }

        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsListActivity.this, NewsActivity.class);
                // A null category id is sent as 0. The position maps straight into mNewsList
                // because the adapter shows that list in the same order.
                intent.putExtra("CAT_ID", mNewsList.get(position).getCategoryID() != null ? Integer.valueOf(mNewsList.get(position).getCategoryID()) : 0);
                intent.putExtra("NEWS_NAME", Integer.valueOf(mNewsList.get(position).getId()));
                startActivity(intent);
            }
        });


        // The "articleId" extra marks a launch aimed at a single article, and the id is kept for
        // the first loaded page.
        if (getIntent() != null && getIntent().hasExtra("articleId")) {
            isDeepLinking = true;
            newsId = getIntent().getIntExtra("articleId", 0);
        }

    }

    /**
     * Requests one page when online and records it as the latest request before the asynchronous
     * call. Dialog 0 is the loading spinner and is removed in both callbacks. When offline, dialog
     * 3 is shown and lastRequestedNewsPage is left unchanged, so a later scroll can ask for the
     * same page again.
     */
    private void loadNews(int page) {

        if (Util.isConnected()) {

            this.lastRequestedNewsPage = page;

            // Show loading spinner
            showDialog(0);

            GetNewsListService newsLoader = new GetNewsListService() {
                @Override
                public void onGetNewsListServiceResponse(List<NewsListEntity> queryResult) {
                    // A null or empty result leaves both counters as they were, which ends further
                    // scroll-triggered loading for this page number.
                    if ((queryResult == null) || (queryResult.isEmpty())) {
                        NewsListActivity.this.removeDialog(0);
                    } else {
                        // The page stored in lastRequestedNewsPage is taken as the one that just
                        // arrived.
                        NewsListActivity.this.lastLoadedNewsPage = NewsListActivity.this.lastRequestedNewsPage;
                        NewsListActivity.this.removeDialog(0);
                        try {
                            mNewsList.addAll(queryResult);

                            // The adapter is created lazily on the first non-empty page; later
                            // pages only trigger a change notification.
                            if (mAdapter == null) {
                                mAdapter = new CustomAdapter( NewsListActivity.this, R.layout.list_row, R.id.list_title, mNewsList);
                                mAdapter.setNotifyOnChange(true);
                                mNewsListView.setAdapter(mAdapter);
                                mNewsListView.setTextFilterEnabled(true);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }

                            // The deep-linked article is opened with the category id from
                            // preferences, not one taken from a list item.
                            if (isDeepLinking) {
                                isDeepLinking = false;
                                Intent intent = new Intent(NewsListActivity.this, NewsActivity.class);
                                intent.putExtra("NEWS_NAME", newsId);
                                intent.putExtra("CAT_ID" , catId);
                                NewsListActivity.this.startActivity(intent);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onGetNewsListServiceError(String error) {
                    // On error the counters are not advanced, so lastRequestedNewsPage still
                    // equals the next page and the scroll listener does not request it again.
                    NewsListActivity.this.removeDialog(0);
                    PAToastShowUtility.showToast(NewsListActivity.this,
                            getResources().getString(R.string.ws_exc));
                }
            };
            newsLoader.getNewsList(this, page);
        } else {
            // No connection dialog
            NewsListActivity.this.showDialog(3);
        }
    }

    // endregion

    // region =============================    EVENTS   ===========================================

    @Override
    protected void onStart() {
        super.onStart();

        if (this.mGaTracker != null) {
            // The screen name is the category's name followed by a fixed suffix, so each category
            // is tracked as a separate screen.
            this.mGaTracker.setScreenName("" + Util.getCategoryNameByCatId(this.catId) + "-VestiEkran");
            this.mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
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
            // Dialog 0 may still be showing if a request is pending; any exception from removing
            // it is only logged.
            this.removeDialog(0);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    // endregion

    // region ===========================   Class members   ======================================

    private String getTimeOfNews(String date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date resultDate = formatter.parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(resultDate);

            String year = "" + cal.get(Calendar.YEAR);
            String month = "" + ((cal.get(Calendar.MONTH) < 9) ? "0"
                    + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1));
            String day = "" + ((cal.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
                    + cal.get(Calendar.DAY_OF_MONTH) : cal.get(Calendar.DAY_OF_MONTH));
            String hour = "" + cal.get(Calendar.HOUR_OF_DAY);
            String minutes = "" + cal.get(Calendar.MINUTE);

            // formating final time string
            String result = "Vest objavljena " + day + "." + month + "." + year
                    + ".";

            return result;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    // region =============================   Customize view   ==================================

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // Replaces the default title area with an inflated custom view, centered through the
        // layout params.
        actionBar.setDisplayShowCustomEnabled(true); // enables custom view

        // LayoutInflater
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = inflator.inflate(R.layout.window_title_bar, null);

        // Layout params
        LayoutParams lp = new LayoutParams( Gravity.CENTER);

        // The image in the shared title-bar layout is hidden on this screen.
        ImageView ivAddNewAdd = (ImageView) customView.findViewById(R.id.logoad_img);
        ivAddNewAdd.setVisibility(View.GONE);

        TextView titleTV = customView.findViewById(R.id.windowTitle);
        // The title is the tenth entry of the drawer text array, so that array must have at least
        // ten items.
        titleTV.setText(getResources().getStringArray( R.array.menu_drawer_text_items)[9]);

        actionBar.setCustomView(customView, lp);
    }

    // endregion

    // region ===========================   Class CustomAdapter   ================================

    private class CustomAdapter extends ArrayAdapter<NewsListEntity> {

        /**
         * The row and text-view ids are passed to ArrayAdapter, but getView builds every row from
         * news_row instead.
         */
        public CustomAdapter(Context context, int resource,
                             int textViewResourceId, List<NewsListEntity> objects) {

            super(context, resource, textViewResourceId, objects);
        }

        /**
         * Caches each row's child views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {

            TextView title = null;

            TextView detail = null;

            ImageView icon = null;

            View mRow;

        }

        @Override
        public View getView(int position, final View convertView, ViewGroup parent) {

            NewsListEntity news = this.getItem(position);

            final ViewHolder holder;
            View row = convertView;

            // A new row is inflated only when there is no view to recycle; recycled rows reuse the
            // holder stored in their tag.
            if (row == null) {

                row = mLayoutInflater.inflate(R.layout.news_row, null);

                // Custom border layout for each news row
                row.setBackgroundResource(R.drawable.custom_layout_news);

                holder = new ViewHolder();

                holder.title = (TextView) row.findViewById(R.id.news_title);
                holder.detail = (TextView) row.findViewById(R.id.news_detail);
                holder.icon = (ImageView) row.findViewById(R.id.news_image);

                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.title.setText(news.getTitle());
            holder.detail.setText(getTimeOfNews(news.getDate()));

            Drawable placeholderDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_photo);

            // The item's photo path is appended to a fixed host to form the image address.
            String url = "https://www.autosite.example" + news.getPhotoLink();

            // Larger screens load higher-resolution images
            if (Util.isBiggerThan480(NewsListActivity.this)) {
                // On screens wider than 480 the size token Util.oldSize in the address is swapped
                // for Util.newSize.
                url = url.replace(Util.oldSize, Util.newSize);
            }

            // A final copy, so the error callback can report the exact address that failed.
            final String newUrl = url;

            Picasso.get()
                    .load(url)
                    .placeholder(placeholderDrawable)
                    .into(holder.icon, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            // The failing address goes into the exception's user info, and custom
                            // keys are set before recordException so they are attached to that
                            // report.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, newUrl);
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                        }
                    });

            return row;
        }

    }

    //endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated lets the menu show while adding nothing to it.
        return true;
    }
}
