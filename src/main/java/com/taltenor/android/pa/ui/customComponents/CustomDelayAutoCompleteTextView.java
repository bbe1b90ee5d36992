/*
 * Extends the delayed autocomplete field so that picking a suggestion opens the search results
 * screen filtered by that suggestion. setMyAdapter installs the adapter and item click listener.
 * The listener reads the chosen Searches item, copies its label into the field, and turns its
 * search fields into a parameter map that is sent to SearchResultsActivity under the REQUEST
 * extra. uploadToServer is a separate helper that flattens such a map into a URL-encoded query
 * string.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.taltenor.android.pa.rest.model.Searches;
import com.taltenor.android.pa.ui.SearchResultsActivity;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel;
import com.synevio.android.ui.custom.DelayAutoCompleteTextView;
import com.synevio.android.ui.custom.PartsAutoCompleteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CustomDelayAutoCompleteTextView extends DelayAutoCompleteTextView {

    /**
     * Returned by getMyAdapter; setMyAdapter attaches it as the list adapter only when the view
     * has none yet.
     */
    PartsAutoCompleteAdapter myAdapter;

    public CustomDelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PartsAutoCompleteAdapter getMyAdapter() {
        return myAdapter;
    }

    /**
     * Once an adapter is attached, later calls only replace the stored reference; the view keeps
     * its first adapter and click listener.
     */
    public void setMyAdapter(PartsAutoCompleteAdapter myAdapter) {
        this.myAdapter = myAdapter;
        if (myAdapter != null && getAdapter() == null) {
            setAdapter(this.myAdapter);
            setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SuppressWarnings("rawtypes")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Searches s = (Searches) parent.getItemAtPosition(position);
                    Spannable word = new SpannableStringBuilder(s.getLabel());
                    word.setSpan(new StyleSpan(Typeface.BOLD), 0, s.getLabel().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(s.getLabel());
                    setSelection(length());

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("page", "1");

                    // Type, subtype, tire category and manufacturer are read only when a non-empty
                    // category is present. Type, categoryTires and manufacturer are stored as
                    // Integers via parseInt, so a non-numeric value throws NumberFormatException.
                    // Category and subtype stay Strings.
                    if (s.getSearch() != null && s.getSearch().getCategory() != null && s.getSearch().getCategory().length() > 0) {

                        if (s.getSearch() != null && s.getSearch().getCategory() != null) {
                            params.put("category", s.getSearch().getCategory());
                        } else {
                            params.put("category", "26");
                        }

                        if (s.getSearch().getType() != null && s.getSearch().getType() != null && s.getSearch().getType().length() > 0) {
                            params.put("type", Integer.parseInt(s.getSearch().getType()));
                        }

                        if (s.getSearch().getSubtype() != null && s.getSearch().getSubtype() != null && s.getSearch().getSubtype().length() > 0) {
                            params.put("subtype", s.getSearch().getSubtype());
                        }

                        if (s.getSearch().getCategoryTires() != null && s.getSearch().getCategoryTires() != null && s.getSearch().getCategoryTires().length() > 0) {
                            params.put("categoryTires", Integer.parseInt(s.getSearch().getCategoryTires()));
                        }


                        if (s.getSearch().getManufacturer() != null && s.getSearch().getManufacturer().length() > 0) {
                            params.put("manufacturer", Integer.parseInt(s.getSearch().getManufacturer()));
                        }

                    }

                    // Additional properties are merged last, so a key they share with the entries
                    // above, page included, overwrites that entry.
                    if (s.getSearch() != null && s.getSearch().getAdditionalProperties() != null) {
                        params.putAll(s.getSearch().getAdditionalProperties());
                    }
                    //here start intent to open filtered add list.
                    Intent searchActivity = new Intent(getContext(), SearchResultsActivity.class);
                    Bundle b = new Bundle();
                    if (getTag() != null && getTag() instanceof AutoCompleteViewModel) {
                        AutoCompleteViewModel viewModel = (AutoCompleteViewModel) getTag();
                    }

                    // The whole map travels as a single Serializable extra under the REQUEST key.
                    searchActivity.putExtra("REQUEST", params);
                    searchActivity.putExtras(b);
                    getContext().startActivity(searchActivity);
                }
            });

        }

    }

    /**
     * Joins key=value pairs with '&'. Strings are Uri-encoded, each ArrayList element becomes its
     * own key[]=value pair, Booleans become 1 or 0, and values of any other type, such as the
     * Integers put by the click listener, are left out. Null or non-HashMap input returns an empty
     * string. Example: {a="x y", b=true} gives a=x%20y&b=1, or b=1&a=x%20y, since HashMap order is
     * not fixed.
     */
    public String uploadToServer(Object data) {
        if (data != null && (data instanceof HashMap<?, ?>)) {
            StringBuilder params = new StringBuilder("");
            HashMap<String, Object> postParameters = (HashMap<String, Object>) data;
            for (Map.Entry<String, Object> param : postParameters.entrySet()) {
                if (param.getValue() instanceof String) {
                    params.append("&" + param.getKey() + "=" + Uri.encode((String) param.getValue()));
                    continue;
                }
                if (param.getValue() instanceof ArrayList<?>) {
                    for (@SuppressWarnings("rawtypes")
                         Iterator iter = ((ArrayList<?>) param.getValue()).iterator(); iter.hasNext(); ) {
                        // Each list element is cast to String, so a list holding another type
                        // throws ClassCastException.
                        String arrayVal = (String) iter.next();
                        params.append("&" + param.getKey() + "[]=" + Uri.encode(arrayVal));
                    }
                    continue;
                }
                if (param.getValue() instanceof Boolean) {
                    params.append("&" + param.getKey() + "=" + (((Boolean) param.getValue()).booleanValue() ? "1" : "0"));
                }
            }
            // Every pair is written with a leading '&', so only the first character needs
            // stripping.
            if (params.length() > 0) {
                if ("&".equalsIgnoreCase(params.substring(0, 1))) {
                    params.delete(0, 1);
                }
            }
            return params.toString();
        }
        return "";
    }

}
