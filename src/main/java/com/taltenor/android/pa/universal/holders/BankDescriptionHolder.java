/*
 * Puts a list of description lines into one TextView. A null or empty list clears it, and a single
 * entry is shown alone. With more entries the first is the heading and each remaining entry gets
 * its own bullet line.
 */
package com.taltenor.android.pa.universal.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltenor.android.pa.ui.activities.banks.BanksActivity;

import java.util.ArrayList;

/**
 * Shows a bank's description for the current currency: its first entry as the heading, then one
 * line per entry.
 */
public class BankDescriptionHolder {

    private final TextView mDescription;

    public BankDescriptionHolder(BanksActivity activity, View view) {
        // The activity is not kept; the view itself must be a TextView, or the cast throws
        // ClassCastException.
        mDescription = (TextView) view;
    }

    public BankDescriptionHolder(BanksActivity activity, View view, ArrayList<String> description) {
        this(activity, view);
        setDescription(description);
    }

    public void setDescription(ArrayList<String> description) {
        if (description == null || description.isEmpty()) {
            mDescription.setText("");
            return;
        }
        if (description.size() == 1) {
            mDescription.setText(description.get(0));
            return;
        }
        // For example ["Terms", "No fee", "Fast"] becomes "Terms\n• No fee\n• Fast".
        mDescription.setText(description.get(0) + "\n• " + TextUtils.join("\n• ", description.subList(1, description.size())));
    }
}
