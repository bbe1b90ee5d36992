/*
 * Binds a vertical list of part filter groups into a RecyclerView found inside a given view. The
 * list is backed by a SearchPartsAdapter that reports choices to the supplied listener. The
 * adapter is created once in the constructor and exposed through getAdapter for later use by
 * callers.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.PartsDIOFilter;
import com.taltenor.android.pa.ui.utils.SearchPartsAdapter;

import java.util.ArrayList;

public class SearchCategoryController {

    Activity mActivity;
    SearchPartsAdapter mSearchPartsAdapter;

    private RelativeLayout rootView;
    private TextView infoTxt;
    private RecyclerView categoriesList;

    private void findViews(View view) {
        rootView = view.findViewById(R.id.root);
        infoTxt = view.findViewById(R.id.infoTxt);
        categoriesList = view.findViewById(R.id.categoriesList);
    }

    public SearchCategoryController(Activity activity, View view, ArrayList<PartsDIOFilter> groups, SearchPartsAdapter.ISearchCategoryListener listener) {
        // With no view there is nothing to bind, so the activity and adapter stay null and
        // getAdapter returns null.
        if (view == null)
            return;
        mActivity = activity;
        findViews(view);
        if (categoriesList != null) {
            categoriesList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        }
        mSearchPartsAdapter = new SearchPartsAdapter(mActivity, groups, listener);
        categoriesList.setAdapter(mSearchPartsAdapter);
    }

    /**
     * Returns the adapter instance attached to the list, or null when construction had no view.
     */
    public SearchPartsAdapter getAdapter() {
        return mSearchPartsAdapter;
    }

}
