/*
 * Feeds an autocomplete drop-down with suggestions fetched from a remote suggestions service. When
 * the view asks for filtering, the Filter from getFilter calls populateSearches on the filter's
 * worker thread, which sends the request and waits on a latch until a response or error callback
 * fills pendingSearches. performFiltering hands that list over as the results, and publishResults
 * swaps it into searches, the list that getCount, getItem and getView read. The context given at
 * construction must be an Activity, because the request is made with it cast to one.
 */
package com.synevio.android.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AutoComplete;
import com.taltenor.android.pa.rest.model.Searches;
import com.taltenor.android.pa.rest.services.GetAutoCompleteSuggestions;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PartsAutoCompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * The list currently shown; in this class it is only ever replaced as a whole by
     * publishResults, never edited in place.
     */
    private List<Searches> searches = new ArrayList<>();
    /**
     * Written by the request callbacks or by the fallback branch in populateSearches, then read by
     * performFiltering; it carries one request's results across the latch wait.
     */
    private List<Searches> pendingSearches = new ArrayList<>();
    private Context mContext;
    /**
     * Null when the one-argument constructor is used, which makes populateSearches fall back to a
     * fixed category in the query.
     */
    private String categoryID;

    public PartsAutoCompleteAdapter(Context context) {
        mContext = context;
    }

    public PartsAutoCompleteAdapter(Context context, String categoryID) {

        mContext = context;
        this.categoryID = categoryID;
    }

    @Override
    public int getCount() {
        return searches.size();
    }

            @Override
            public Searches getItem(int index) {
                return searches.get(index);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final View v;
                // A recycled row is reused as it is, so the layout is inflated only for rows that
                // have none yet.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    v = inflater.inflate(R.layout.autocomplete_dropdown_row, parent, false);
                } else {
                    v = convertView;
                }

                TextView tvAutocomplete = (TextView) v.findViewById(R.id.tv_autocomplete);
                String text = getItem(position).getLabel();
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);

                // The bold span covers just the first label, because its end is taken before any
                // second label is appended.
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A second label is shown only when it has non-blank text. Its HTML is reduced to
                // plain text, appended after a space and set italic. For label "Brake pad" (9
                // chars) and label2 "front", the row reads "Brake pad front", with italic from 10
                // to 15.
                if (getItem(position).getLabel2() != null && getItem(position).getLabel2().trim().length() > 0) {
                    text = Html.fromHtml(getItem(position).getLabel2()).toString();
                    ssb.append(" " + text);

                    ssb.setSpan(new StyleSpan(Typeface.ITALIC),
                            getItem(position).getLabel().length() + 1,
                            getItem(position).getLabel().length() + 1 + text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvAutocomplete.setText(ssb);

                // On any tablet size the row text is set, in pixels, to the larger list dimension;
                // other devices keep the size from the row layout.
                if (Util.isTablet(mContext) || Util.isSevenInchTablet(mContext) || Util.isTenInchTablet(mContext)) {
                    tvAutocomplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.list_item_font_size_xl));
                }

                return v;
            }

            @Override
            public Filter getFilter() {
                // A new Filter is built on each call.
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults filterResults = new FilterResults();
                        // A null constraint yields results whose values stay null, so
                        // publishResults keeps the old list and only notifies.
                        if (constraint != null) {
                            populateSearches(mContext, constraint.toString());

                            // Assign the data to the FilterResults
                            filterResults.values = pendingSearches;
                            filterResults.count = pendingSearches.size();
                        }
                        return filterResults;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        // The results replace searches here, on the UI thread.
                        if (results != null && results.values != null) {
                            searches = (List<Searches>) results.values;
                        }
                        // Called even when the list was kept, so the view redraws either way.
                        notifyDataSetChanged();
                    }
                };
            }

    // Blocks the filtering thread until the suggestions request has answered
    private void populateSearches(Context context, String text) {
        // Count of one: each callback counts it down once, which releases the await below.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        String searchQuery = null;
        // Uri.encode escapes the typed text, so "brake pad" is sent as "brake%20pad"; with no
        // category ID the query uses a fixed category value instead.
        if (categoryID != null) {
            searchQuery = "term=" + Uri.encode(text) + "&category=" + categoryID;
        } else {
            searchQuery = "term=" + Uri.encode(text) + "&category=4204";
        }

        // With no context or no text, no request is made and the results are emptied.
        if (context != null && text != null) {
            GetAutoCompleteSuggestions getAutoCompleteSuggestions = new GetAutoCompleteSuggestions() {
                @Override
                public void onGetAutomCompleteSuggestionsResponse(AutoComplete autoComplete) {
                    // A null or empty suggestion list is replaced by a fresh empty list, so
                    // performFiltering gets no null from this branch.
                    if (autoComplete.getSearches() != null && autoComplete.getSearches().size() > 0) {
                        pendingSearches = autoComplete.getSearches();
                    } else {
                        pendingSearches = new ArrayList<>();
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onGetAutomCompleteSuggestionsError(String message) {
                    // An error also clears the results and releases the latch; the await has no
                    // timeout, so without this the filtering thread would keep waiting.
                    pendingSearches = new ArrayList<>();
                    countDownLatch.countDown();

                }
            };

            // The context is cast to Activity here, and the wait below ends only once one of the
            // two callbacks has run.
            getAutoCompleteSuggestions.getGetAutomCompleteSuggestions(searchQuery, (Activity) mContext);

            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                // If interrupted, the wait ends early and performFiltering reads whatever
                // pendingSearches holds at that moment.
                e.printStackTrace();
            }
        } else {
            pendingSearches = new ArrayList<>();
        }
    }
}
