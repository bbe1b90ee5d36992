/*
 * Shows the logged-in user's saved searches for one category and lets the user pick one, delete
 * one or toggle its notifications. onActivityCreated builds the list, creates the view model and
 * reads the category from the launching intent. It then registers observers before starting the
 * fetch, and the view model posts results to LiveData that these observers turn into list updates
 * and info dialogs. Delete and notification requests are asynchronous, so the bookmark being acted
 * on is kept in a field until its result arrives. Picking a search hands its id back to the caller
 * as the activity result.
 */
package com.taltenor.android.pa.ui.savedSearches;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.rest.util.UniversalResponse;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.savedSearches.adapters.IOnSavedSearchClickListener;
import com.taltenor.android.pa.ui.savedSearches.adapters.SavedSearchesAdapter;
import com.taltenor.android.pa.ui.savedSearches.models.Bookmark;

import java.util.ArrayList;

public class SavedSearchActivity extends NavigationDrawerActivity {

    SavedSearchViewModel viewModel;
    RecyclerView savedSearchesList;
    /**
     * Bookmark whose notification toggle is waiting for a server reply; it is set just before the
     * request so the observer knows which item to flip.
     */
    Bookmark bookmarkForNotificationChange;
    SavedSearchesAdapter adapter;
    /**
     * Bookmark awaiting delete confirmation from the server; it is set only when the user confirms
     * in the popup.
     */
    Bookmark bookmarkForDelete;
    TextView noSavedSearchesTxt;
    /**
     * Replaced by the launching intent's "category" extra; only bookmarks whose category matches
     * it, ignoring case, are listed.
     */
    String category = "";

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_saved_searches;
    }


    @Override
    protected void onActivityCreated() {
        // The list needs its layout manager before any adapter is attached by the saved-search
        // observer.
        setupList();
        noSavedSearchesTxt = findViewById(R.id.noSavedSearchesTxt);
        viewModel = new ViewModelProvider(this,
                new SavedSearchViewModelFactory()).get(SavedSearchViewModel.class);

        // The category is read before setupSavedSearchListener starts the fetch, whose observer
        // filters by it.
        getCategoryFromIntent(getIntent());
        setupSavedSearchListener();
        setupDeleteListener();
        setupErrorInfoListener();
        setupNotificationStatusChangeListener();
    }

    private void getCategoryFromIntent(Intent intent) {
        if (intent != null) {
            this.category = intent.getStringExtra("category");
        }
    }

    private void setupNotificationStatusChangeListener() {
        viewModel.getOnNotificationChanged().observe(this, new Observer<UniversalResponse>() {
            @Override
            public void onChanged(UniversalResponse response) {
                // On success the local flag is flipped instead of refetching, and the adapter
                // redraws so the row's bell icon follows the new state.
                if (!response.getError()) {
                    bookmarkForNotificationChange.setAllowNotification(!bookmarkForNotificationChange.getAllowNotification());
                    adapter.notifyDataSetChanged();
                    // Logged after the flip, so the label describes the state the bookmark is now
                    // in.
                    FA.log("search_menu", "odabrana_opcija", bookmarkForNotificationChange.getAllowNotification() ? "aktivirane notifikacije" : "deaktivirane notifikacije");
                }

                // The server's message is shown whether or not the body reports an error.
                PA.showInfoDialog(SavedSearchActivity.this, "", response.getMessage());
            }
        });
    }

    private void setupErrorInfoListener() {
        viewModel.getOnError().observe(this, message -> {
            PA.showInfoDialog(this, "", message);
        });
    }

    private void setupDeleteListener() {
        viewModel.getOnDeleteDone().observe(this, response -> {
            // The row is removed only when the body reports no error; otherwise it stays and only
            // the server message appears.
            if (!response.getError()) {
                adapter.removeItem(bookmarkForDelete);
                FA.log("search_menu", "odabrana_opcija", "obrisana pretraga");
            }

            PA.showInfoDialog(this, "", response.getMessage());
        });
    }

    private void setupList() {
        savedSearchesList = findViewById(R.id.savedSearchesList);
        savedSearchesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void setupSavedSearchListener() {
        // Each emission builds a new adapter from scratch. Bookmarks are filtered by category, and
        // if any match, a fresh adapter is set. A null result (logged out, HTTP error or network
        // failure) or an empty match shows the empty-state text instead. For example, with
        // category "auto", bookmarks in "Auto" and "Stan" keep only the first.
        viewModel.getSavedSearches().observe(SavedSearchActivity.this, savedSearch -> {
            if (savedSearch != null) {
                ArrayList<Bookmark> savedSearchesFromCategory = new ArrayList<>();
                for (Bookmark bookmark : savedSearch.getBookmarks()) {
                    if (bookmark.getCategory().equalsIgnoreCase(category)) {
                        savedSearchesFromCategory.add(bookmark);
                    }
                }
                if (savedSearchesFromCategory.size() > 0) {
                    adapter = new SavedSearchesAdapter(savedSearchesFromCategory, new IOnSavedSearchClickListener() {
                        @Override
                        public void onSearchPicked(Bookmark item) {
                            // Returns the chosen bookmark's id to the caller as the extra
                            // "bookmark_id" with RESULT_OK, then closes the screen.
                            Intent intent = new Intent();
                            intent.putExtra("bookmark_id", item.getId());
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onDeleteClick(Bookmark item) {
                            showDeletePopup(item);
                        }

                        @Override
                        public void onNotifyClick(Bookmark item) {
                            showNotificationPopup(item);
                        }
                    });
                    savedSearchesList.setAdapter(adapter);
                } else {
                    noSavedSearchesTxt.setVisibility(View.VISIBLE);
                }
            } else {
                noSavedSearchesTxt.setVisibility(View.VISIBLE);
            }
        });
        // Starts the network request; its result reaches the observer registered just above.
        viewModel.fetchAllSavedSearches();
    }

    private void showDeletePopup(Bookmark item) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("Da li si siguran da želiš da obrišeš pretragu " + item.getTitle())
                .setPositiveButton("Obriši", (dialog, which) -> {
                    // The item is remembered only on confirm, so the delete observer removes
                    // exactly this row.
                    bookmarkForDelete = item;
                    viewModel.deleteBookmark(item.getId());
                })
                .setNegativeButton("Odustani", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        // The dialog's buttons are only available after show(), so their colors are set
        // afterwards.
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_orange));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_orange));
    }

    private void showNotificationPopup(Bookmark item) {
        // No confirmation step here: tapping the bell sends the toggle request immediately.
        bookmarkForNotificationChange = item;
        viewModel.changeNotificationStatus(item.getId());
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true); //enable it to display a custom view in the action bar.
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.window_title_bar, null);

        // Centers the custom title view in the action bar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(Gravity.CENTER);

        ImageView logo = mCustomView.findViewById(R.id.logoad_img);
        // The logo is hidden so only the saved-searches title is shown.
        logo.setVisibility(View.GONE);

        TextView titleTextView = mCustomView.findViewById(R.id.windowTitle);
        titleTextView.setText(getResources().getString(R.string.srch_saved_searches_btn_txt));

        actionBar.setCustomView(mCustomView, lp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated here; returning true just lets the empty menu be displayed.
        return true;
    }
}
