/*
 * readSearch turns the launch intent into either a request map or a link query, plus a category
 * id. loadPage adds the current page to whichever one exists and asks MySearchResultsViewModel for
 * ads. The view model's progress flag drives dialog 0, and each AdUser it posts reaches
 * showResults, which builds a fresh CustomRecyclerAdapter for that page. Footer clicks copy the
 * adapter's page and call loadPage again, and ad taps set adId and photoUrl before loadAd.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.HomeFeaturedAd;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivityWithAds;
import com.taltenor.android.pa.utils.CustomRecyclerAdapter;
import com.taltenor.android.pa.viewmodels.MySearchResultsViewModel;

import java.util.HashMap;

/**
 * Paged results of an ads search. The search arrives as the REQUEST map (search form, most wanted
 * models, an autocomplete pick) or as a site link whose query follows "pretraga?". The page's home
 * featured ad, top-of-search ad and specialised seller are shown above its ads.
 */
public class SearchResultsActivity extends NavigationDrawerActivityWithAds implements CustomRecyclerAdapter.ICustomListListener {

    /**
     * For a link such as "…/pretraga?category=1&page=3", the query is everything after this
     * marker: "category=1&page=3".
     */
    private static final String SEARCH_LINK = "pretraga?";
    /**
     * Used only to number the first row of a page: page 3 starts at (3-1)*25+1 = 51.
     */
    private static final int PAGE_ELEMENTS = 25;

    /**
     * The first image of the ad being opened, set with adId before loadAd.
     */
    public String photoUrl;

    /**
     * After readSearch exactly one of request and linkQuery is non-null, and loadPage relies on
     * this.
     */
    private HashMap<String, Object> request;
    private String linkQuery;
    private int catId;
    /**
     * One-based; footer clicks overwrite it with the adapter's page.
     */
    private int pageNumber = 1;
    private RecyclerView resultsList;
    private CustomRecyclerAdapter adapter;
    private MySearchResultsViewModel viewModel;

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_search_results;
    }

    @Override
    protected void onActivityCreated() {
        super.onActivityCreated();
        mListRelativeLayout = findViewById(R.id.relativeNewest);
        resultsList = findViewById(R.id.srch_res_list_recycle);
        resultsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        readSearch(getIntent());

        // Observers are tied to this activity, so updates arrive only while it is started.
        viewModel = new ViewModelProvider(this).get(MySearchResultsViewModel.class);
        viewModel.getProgressShown().observe(this, shown -> {
            if (shown) {
                showDialog(0);
            } else {
                removeDialog(0);
            }
        });
        viewModel.getAdUser().observe(this, this::showResults);
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        loadPage();
    }

    /**
     * Without a map or a link the current category is searched. The category of the rows comes
     * from the categoryId extra, else from the map.
     */
    private void readSearch(Intent intent) {
        if (intent.getSerializableExtra("REQUEST") instanceof HashMap) {
            // The extra is copied into this activity's own map, so the "page" entries that
            // loadPage writes stay here.
            request = new HashMap<>((HashMap<String, Object>) intent.getSerializableExtra("REQUEST"));
        }
        String link = intent.getDataString();
        // Any "page=" parameter is stripped, then a leading '&' is removed: "page=3&category=1"
        // becomes "&category=1" and then "category=1".
        if (request == null && link != null && link.contains(SEARCH_LINK)) {
            // The page is added by loadPage.
            linkQuery = link.substring(link.indexOf(SEARCH_LINK) + SEARCH_LINK.length())
                    .replaceAll("(^|&)page=[^&]*", "").replaceFirst("^&", "");
        } else if (request == null) {
            request = new HashMap<>();
            // The category is stored as text, like every value loadPage puts in the map.
            request.put("category", String.valueOf(CategoryUtil.getCurrentCatFromPrefs()));
        }
        catId = intent.getIntExtra("categoryId", 0);
        // The fallback order is the categoryId extra, then the map's "category" parsed as a number
        // ("12" gives 12, a non-number gives 0), then the category saved in preferences.
        if (catId == 0 && request != null && request.get("category") != null) {
            try {
                catId = Integer.parseInt(String.valueOf(request.get("category")));
            } catch (NumberFormatException e) {
                catId = 0;
            }
        }
        if (catId == 0) {
            catId = CategoryUtil.getCurrentCatFromPrefs();
        }
    }

    private void loadPage() {
        if (request != null) {
            // put overwrites the previous page, so the same map serves every page.
            request.put("page", String.valueOf(pageNumber));
            viewModel.getAds(request, null);
        } else {
            // The page comes first: page 2 with "category=1" gives "page=2&category=1", and an
            // empty query gives just "page=2".
            viewModel.getAds(null, "page=" + pageNumber + (linkQuery.isEmpty() ? "" : "&" + linkQuery));
        }
    }

    /**
     * An empty first page closes the screen after a dialog; an empty further page keeps the page
     * shown before it.
     */
    private void showResults(AdUser adUser) {
        // A null reply, a missing total and a total of 0 all count as empty.
        if (adUser == null || adUser.getTotalResults() == null || adUser.getTotalResults() == 0) {
            // When the adapter has flagged a page change, an empty reply is undone by restoring
            // its previous page and start number and syncing pageNumber, so the next footer click
            // starts from the page still shown.
            if (adapter != null && adapter.doNotCloseSearchResScreen) {
                adapter.mPageNumber = adapter.mPreviousPageNumber;
                adapter.mStartElementNumber = adapter.mPreviousStartElementNumber;
                adapter.doNotCloseSearchResScreen = false;
                pageNumber = adapter.mPageNumber;
                adapter.notifyDataSetChanged();
            } else if (!isFinishing()) {
                new AlertDialog.Builder(this).setTitle(R.string.sr_empty_title).setMessage(R.string.sr_empty_desc)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok_text, (dialog, which) -> finish()).show();
            }
            return;
        }

        // Each page gets a new adapter with its page and first row number, for example page 2
        // starts at row 26.
        adapter = new CustomRecyclerAdapter(this, catId, adUser, this);
        adapter.mPageNumber = pageNumber;
        adapter.mStartElementNumber = (pageNumber - 1) * PAGE_ELEMENTS + 1;
        // The home featured ad goes first: following it changes the row at position 0.
        if (adUser.getSpecializedSeller() != null) {
            // Each extra row is inserted at index 0, so the later insert ends up higher. The final
            // order is home featured ad, top search ad, specialised seller, then the ads.
            adapter.classifiedsAnFooter.add(0, adUser.getSpecializedSeller());
        }
        if (adUser.getTopSearchAd() != null) {
            adapter.classifiedsAnFooter.add(0, adUser.getTopSearchAd());
        }
        if (adUser.getHomeFeaturedAd() != null) {
            adapter.classifiedsAnFooter.add(0, adUser.getHomeFeaturedAd());
        }
        resultsList.setAdapter(adapter);
        scrollIsOnBottom = false;
        setBanner();
    }

    @Override
    public void onAdClick(View v, Classified c) {
        // Taps with no ad are ignored.
        if (c == null) {
            return;
        }
        adId = c.getAdID();
        try {
            // The address is the first image plus "-800x600.jpg". A missing or empty image list
            // throws here and leaves photoUrl null.
            photoUrl = c.getAdImages().get(0) + "-800x600.jpg";
        } catch (Exception e) {
            photoUrl = null;
        }
        loadAd();
    }

    @Override
    public void onTopAdClick(View v, HomeFeaturedAd c) {
        adId = c.getId();
        // The top ad's main image is used as it is, with no size suffix.
        photoUrl = c.getImageMain();
        loadAd();
    }

    @Override
    public void onPageFooterNextClick() {
        // The page is taken from the adapter rather than counted here; the previous-page handler
        // does the same.
        pageNumber = adapter.mPageNumber;
        loadPage();
    }

    @Override
    public void onPageFooterPreviousClick() {
        pageNumber = adapter.mPageNumber;
        loadPage();
    }

    /**
     * Fetches the detail of adId and opens it.
     */
    public void loadAd() {
        openAdDetail();
    }

    /**
     * The title is the newest-ads title for a last-24h search.
     */
    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        // The title view is inflated with no parent and attached through setCustomView below.
        View titleBar = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_title_bar, null);
        titleBar.findViewById(R.id.logoad_img).setVisibility(View.GONE);
        TextView windowTitle = titleBar.findViewById(R.id.windowTitle);
        // The extra is compared as text, ignoring case. A missing extra is null and gives the
        // normal title.
        if ("true".equalsIgnoreCase(getIntent().getStringExtra("last24h"))) {
            // Entry 4 of the drawer texts serves as the title.
            windowTitle.setText(getResources().getStringArray(R.array.menu_drawer_text_items)[4]);
        } else {
            windowTitle.setText(R.string.search_results);
        }
        actionBar.setCustomView(titleBar, new ActionBar.LayoutParams(Gravity.CENTER));
    }
}
