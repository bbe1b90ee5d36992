/*
 * Shows a tabbed, paged list of advice articles fetched from GetAdviceListService, with one tab
 * per category. onActivityCreated builds the tabs from two parallel string arrays and sets up the
 * paging list and its listeners. It then picks the starting tab from the intent's numeric category
 * or from a deep link and fires the first page 1 load. Every load goes through loadAdvices, which
 * tags page 1 requests with mRequestId so that a late response from an earlier tab or load is
 * dropped. A tab change resets mPageNum and the adapter, scrolling to the end asks for the next
 * page, and a tapped row opens AdviceActivity.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.Advice;
import com.taltenor.android.pa.rest.model.Advices;
import com.taltenor.android.pa.rest.services.GetAdviceListService;
import com.taltenor.android.pa.ui.customComponents.pagingListView.PagingListView;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;

public class AdvicesActivity extends NavigationDrawerActivity {

    /**
     * Tag of the current tab; paging requests use it, and onTabSelected replaces it.
     */
    private String mCateogry;
    private Tracker mGaTracker;
    private PagingListView mLVAdvices;
    private AdviceAdapter mAdapter;
    String categoryName;
    // we need to start with page 1
    private int mPageNum = 1;
    /**
     * Backing list of the adapter made in onActivityCreated; onTabSelected clears it, and later
     * adapters are built from response lists instead.
     */
    private ArrayList<Advice> mAdvucesList = new ArrayList<>();
    // Bumped by every page 1 request, so responses to earlier requests are ignored
    private int mRequestId = 0;
    /**
     * Extra key for the advice id put on intents that start AdviceActivity.
     */
    public static final String ADVICE_ID = "ADVice_iD";
    public final String ADVICE_CATEGORY = "advice_category";
    /**
     * Deep link state: adviceId and categoryName come from intent extras, and isDeepLinking stays
     * true until the first current non-empty response opens that article.
     */
    int adviceId = 0;
    boolean isDeepLinking = false;
    boolean isSingleArticle = false;


    @Override
    protected void onActivityCreated() {

        // Get tracker.
        mGaTracker = ((PA) getApplication()).getDefaultTracker();

        // we need to start with page 1
        mPageNum = 1;

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.advice_tabs);

        // Adding items for the first time
        String[] names = getResources().getStringArray(R.array.advice_headigns);
        // names and categories pair up by index, so categories needs at least as many entries as
        // names, and at least one, since its first entry is read below.
        String[] categories = getResources().getStringArray(R.array.advice_categories);


        // initial category is the first one so we can load data
        mCateogry = categories[0];

        // Tabs are added before the selection listener is set, so building them starts no load.
        for (int i = 0; i < names.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(names[i]);
            tab.setTag(categories[i]);
            tabLayout.addTab(tab);
        }

        // get our ListView
        mLVAdvices = (PagingListView) findViewById(R.id.lv_advices);
        // view shown while the list has no items
        mLVAdvices.setEmptyView(createEmptyView());
        mLVAdvices.loadingView.setBackgroundColor(getResources().getColor(R.color.new_ad_background_color));
        // Paging starts enabled so the first scroll to the end can ask for page 2.
        mLVAdvices.setHasMoreItems(true);

        // Because mAdapter is not null here, the first page for the starting tab goes through
        // onFinishLoading rather than building a new adapter.
        mAdapter = new AdviceAdapter(AdvicesActivity.this, R.layout.advice_first_item, mAdvucesList);
        mLVAdvices.setAdapter(mAdapter);

        // make sure that paging is initialized
        mLVAdvices.setPagingableListener(new PagingListView.Pagingable() {

            @Override
            public void onLoadMoreItems() {

                triggerLoadingNextNotifications();

            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Example: on a tab change with mPageNum at 4, it returns to 1 and the next scroll
                // asks for page 2 of the new category.
                mAdvucesList.clear();
                mPageNum = 1;
                // Ends the old category's pending page, if any, and lets the new one page again.
                mLVAdvices.onFinishLoading(true, null);
                mCateogry = tab.getTag().toString();

                //GA  start .....
                if (mGaTracker != null) {
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Saveti - meni")
                            .setAction("click")
                            .setLabel(mCateogry).build());
                }
                //GA end .....

                showDialog(0);
                // Dropping the adapter makes the next non-empty page 1 response build a fresh one
                // for this category.
                mLVAdvices.setAdapter(null);
                mAdapter = null;

                // This page 1 load bumps mRequestId, so any pending response for the old tab is
                // ignored.
                loadAdvices(mPageNum, mCateogry);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        int position = 0;

        final Intent intent = getIntent();

        if (intent != null) {

            // get the category first
            int category = intent.getIntExtra("category", 0);

            // Maps the numeric category extra to a tab index; for example 16 gives tab 2, and a
            // missing or unlisted value keeps tab 0. The heading array needs at least seven
            // entries for every listed value to find a tab.
            switch (category) {
                case 21:
                    position = 1;
                    break;
                case 16:
                    position = 2;
                    break;
                case 20:
                    position = 3;
                    break;
                case 19:
                    position = 4;
                    break;
                case 22:
                    position = 5;
                    break;
                case 23:
                    position = 6;
                    break;
                default:
                    break;
            }
        }

        final TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        // If this selection reaches onTabSelected, it starts its own page 1 load; the load started
        // later in this method bumps mRequestId again, so only the newer response is used.
        tabAt.select();

        final int tabToGo = position;
        // Posted so the scroll runs from the view's message queue after the current setup returns,
        // bringing the chosen tab into view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(tabToGo, 0f, false);
            }
        });

        // We  add click listener for list
        mLVAdvices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

                // click the item, but first make sure that it is advice
                Advice element = (Advice) parent.getAdapter().getItem(position);


                // in the case that it is progress element, we want to ignoe
                if (element == null) {
                    return;
                }

                Intent intent = new Intent(AdvicesActivity.this, AdviceActivity.class);

                // add the id of the needed advice
                intent.putExtra(ADVICE_ID, element.getId());
                // The category name is passed only when it is not null, not the literal text
                // "null" in any case, and not blank.
                if (element.getCategoryName() != null && !element.getCategoryName().equalsIgnoreCase("null") && element.getCategoryName().trim().length() > 0) {
                    intent.putExtra(ADVICE_CATEGORY, element.getCategoryName());
                }


                startActivityForResult(intent, AdviceActivity.ADVICE_ACTIVIY_CODE);
            }


        });
        // A URI on the intent marks a deep link; an "articleId" extra means one article is to be
        // opened once the list loads, otherwise the category is read from the URI text.
        if (getIntent() != null && getIntent().getData() != null) {

            isDeepLinking = true;

            if (getIntent().hasExtra("articleId")) {

                isSingleArticle = true;
                adviceId = getIntent().getIntExtra("articleId", 0);
                categoryName = getIntent().getStringExtra("categoryName");

                // This load uses categoryName directly while mCateogry still holds the first tab's
                // tag; if the delayed selection changes the tab, its page 1 load supersedes this
                // one.
                setCategoryTabFromDeepLink(categoryName, tabLayout);
                showDialog(0);
                loadAdvices(mPageNum, categoryName);
            } else {
                isSingleArticle = false;

                // An unmatched URI gives an empty name, which selects no tab and loads with an
                // empty category.
                String categoryName = getCategoryNameFromUri(getIntent().getDataString());
                showDialog(0);
                setCategoryTabFromDeepLink(categoryName, tabLayout);
                loadAdvices(mPageNum, categoryName);
            }

        } else {
            showDialog(0);
            loadAdvices(mPageNum, tabAt.getTag().toString());
        }


    }

    private TextView createEmptyView() {

        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText(R.string.no_notifications_text);
        emptyView.setTextSize(20);
        emptyView.setVisibility(View.GONE);
        emptyView.setGravity(Gravity.CENTER);
        return emptyView;
    }

    private void triggerLoadingNextNotifications() {
        // The page number advances before the request and is kept whether or not a sent request
        // succeeds, so the next scroll asks for the page after it.
        loadAdvices(++mPageNum, mCateogry);
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_advices;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {

        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = mInflater.inflate(R.layout.window_title_bar, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.CENTER);

        ImageView logoadImg = (ImageView) customView.findViewById(R.id.logoad_img);
        logoadImg.setVisibility(View.GONE);


        // set title for window
        String[] titles = getResources().getStringArray(R.array.menu_drawer_text_items);
        TextView title = (TextView) customView.findViewById(R.id.windowTitle);
        // The title is entry 8 of the drawer item text array, so that array needs at least nine
        // entries.
        title.setText(titles[8]);

        actionBar.setCustomView(customView, layoutParams);

    }

    /**
     * Method that will try to get new resources for page and category
     *
     * @param pageNum
     * @param cateogry
     */
    private void loadAdvices(int pageNum, final String cateogry) {
        // Without a connection dialog 3 is shown and the list stops loading. A non-empty page
        // either starts a new adapter or is appended. An empty, null or failed response ends
        // paging.
        if (pageNum == 1) {
            // The bump happens before the connection check, so even an offline page 1 attempt
            // invalidates a pending response.
            mRequestId++;
        }
        // Captured per request and compared in the callbacks; for example, a page 3 request
        // captures 2, a tab change then sends page 1 as 3, and the page 3 response returns without
        // touching the list.
        final int requestId = mRequestId;
        if (Util.isConnected()) {
            new GetAdviceListService() {

                @Override
                public void onGetAdvicesListServiceResponse(Advices advices) {

                    if (requestId != mRequestId) {
                        return;
                    }
                    // When we get response we should check for data in it
                    if (advices != null && advices.getAdvices() != null && advices.getAdvices().size() > 0) {
                        // When data exists, then we shoud do stuff

                        removeDialog(0);

                        try {

                            // After a tab change the adapter is null, so the first page builds a
                            // new adapter from that response's list; on the starting tab the
                            // adapter already exists and the page goes to onFinishLoading.
                            if (mAdapter == null) {

                                mAdapter = new AdviceAdapter(AdvicesActivity.this, R.layout.advice_first_item, advices.getAdvices());
                                mLVAdvices.setAdapter(mAdapter);

                            } else {
                                if (advices.getAdvices() == null || advices.getAdvices().size() == 0) {

                                    mLVAdvices.onFinishLoading(false, advices.getAdvices());
                                } else {
                                    mLVAdvices.onFinishLoading(true, advices.getAdvices());
                                }

                            }
                            if (isDeepLinking && isSingleArticle) {
                                // Cleared before starting the activity so later pages do not open
                                // the article again; the article opens only after a non-empty page
                                // arrives.
                                isDeepLinking = false;
                                Intent intent = new Intent(AdvicesActivity.this, AdviceActivity.class);
                                // add the id of the needed advice
                                intent.putExtra(ADVICE_ID, String.valueOf(adviceId));
                                intent.putExtra(ADVICE_CATEGORY, categoryName);
                                startActivityForResult(intent, AdviceActivity.ADVICE_ACTIVIY_CODE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        // A null response is passed on as an empty list.
                        mLVAdvices.onFinishLoading(false, advices != null ? advices.getAdvices() : new ArrayList<Advice>());
                        removeDialog(0);
                    }
                }

                @Override
                public void onGetAdvicesListServiceError(String errorMsg) {
                    if (requestId != mRequestId) {
                        return;
                    }
                    mLVAdvices.onFinishLoading(false, new ArrayList<Advice>());
                    removeDialog(0);
                    // A null message ends loading without a toast.
                    if (errorMsg != null) {
                        PAToastShowUtility.showToast(AdvicesActivity.this, errorMsg);
                    }
                }
            }.getAdvicesList(this, pageNum, cateogry);
        } else {
            if (pageNum > 1) {
                // Rolls back the increment from triggerLoadingNextNotifications so the next scroll
                // asks for the same page again; for example, being offline at page 3 leaves
                // mPageNum at 2.
                mPageNum = pageNum - 1;
            }
            removeDialog(0);
            mLVAdvices.onFinishLoading(true, new ArrayList<Advice>());
            showDialog(3);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    //GA start ...
    @Override
    protected void onStart() {
        super.onStart();
        // A screen view is sent on each start, but only when a tracker was obtained.
        if (mGaTracker != null) {
            mGaTracker.setScreenName("Saveti");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
    //GA end ...

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String getCategoryNameFromUri(String uriPath) {

        // The first matching fragment wins, in this order; for example, a URI with
        // "auto-vesti/video" gives "video", as does one with "video-sadrzaj", and null, empty or
        // unmatched text gives "".
        if (uriPath != null && !uriPath.equalsIgnoreCase("")) {
            if (uriPath.contains("svi-saveti")) {
                return "all";
            } else if (uriPath.contains("auto-vesti/aktuelno")) {
                return "news";
            } else if (uriPath.contains("auto-vesti/video")) {
                return "video";
            } else if (uriPath.contains("video-sadrzaj")) {
                return "video";
            } else if (uriPath.contains("auto-vesti/saveti")) {
                return "general";
            } else if (uriPath.contains("finansijski-saveti")) {
                return "financial";
            } else if (uriPath.contains("bezbedna-kupovina")) {
                return "security";
            } else if (uriPath.contains("kupoprodajni-saveti")) {
                return "purchase";
            } else if (uriPath.contains("intervjui-sa-dilerima")) {
                return "dealer_interview";
            } else if (uriPath.contains("zanimljivosti")) {
                return "interesting";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    private void setCategoryTabFromDeepLink(String catName, final TabLayout tabLayout) {

        // Tags are compared ignoring case and only the first matching tab is used; a null or empty
        // name, or no match, selects nothing.
        if (tabLayout != null && catName != null && !catName.equalsIgnoreCase("")) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (tabLayout.getTabAt(i) != null && tabLayout.getTabAt(i).getTag().toString().equalsIgnoreCase(catName)) {
                    final int finalI = i;
                    // The selection runs 100 ms later on the current thread's looper, after
                    // onActivityCreated returns, and goes through onTabSelected like a tap when it
                    // changes the tab.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.getTabAt(finalI).select();
                        }
                    }, 100);
                    break;
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only delegates to super; results from AdviceActivity are not used here.
        super.onActivityResult(requestCode, resultCode, data);

    }


}
