/*
 * Shows an AlertDialog with a single-choice list and one negative button. Subclasses get the
 * outcome through onItemSelected or onDiscard, and each path dismisses the dialog before making
 * its callback.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.taltenor.android.pa.R;

/**
 * Single choice dialog
 */
public abstract class SingleChoiceDialog {

    public abstract void onItemSelected(int index, String item);

    public abstract void onDiscard();

    /**
     * The overloads differ only in how the title is given. A resource id of 0 or below, or a null
     * or empty title, leaves the dialog untitled.
     */
    public void showDialog(Activity activity, CharSequence[] items, int titleResId, int selected) {
        showDialog(activity, items, titleResId, null, selected);
    }

    public void showDialog(Activity activity, CharSequence[] items, CharSequence title, int selected) {
        showDialog(activity, items, 0, title, selected);
    }

    /**
     * A title resource id above 0 wins over the text title. Tapping a row returns both its index
     * and its text, which is why the items array is final for the listener.
     */
    public void showDialog(Activity activity, final CharSequence[] items, int titleResId, final CharSequence title, int selected) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity)
            .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            dialog.dismiss();
                            onItemSelected(item, items[item].toString());
                        }
                    }
            )
            .setNegativeButton(R.string.new_ad_dialog_reset_label, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    onDiscard();
                }
            });
        if (titleResId > 0) {
            alert.setTitle(titleResId);
        } else if (title != null && title.length() > 0) {
            alert.setTitle(title);
        }

        alert.show();
    }
}
