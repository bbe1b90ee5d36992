package com.taltenor.android.pa.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.taltenor.android.pa.R;

/**
 * Base for multi-choice pickers. Subclasses receive the accepted choice through onChoiceAccepted.
 */
public abstract class MultiChoiceDialog {
    /**
     * Instantiates multi choice alert dialog.
     * 
     * @param activity
     *            the activity.
     * @param items
     *            the items.
     * @param titleId
     *            the id of title resource string.
     */
    public final void createMultichoiceDialog(final Activity activity, final CharSequence[] items,
            final boolean[] mSelectedItems, int titleId) {
        // Uses no literal title and Integer.MAX_VALUE as the selection cap.
        createMultichoiceDialog(activity, items, mSelectedItems, titleId, null, Integer.MAX_VALUE);
    }

    /**
     * Instantiates multi choice alert dialog.
     * 
     * @param activity
     *            the activity.
     * @param items
     *            the items.
     * @param title
     *            title.
     * @param maxSelected
     *            maximum number of selected items.
     * @param mSelectedItems
     */
    public final void createMultichoiceDialog(final Activity activity, final CharSequence[] items,
            final boolean[] mSelectedItems, CharSequence title, final int maxSelected) {
        // A titleId of 0 makes the builder fall back to the literal title.
        createMultichoiceDialog(activity, items, mSelectedItems, 0, title, maxSelected);
    }

    /**
     * Instantiates multi choice alert dialog.
     * 
     * @param activity
     *            the activity.
     * @param seq
     *            the items.
     * @param titleId
     *            the id of title resource string.
     * @param title
     *            title.
     * @param maxSelected
     *            maximum number of selected items.
     */
    public final void createMultichoiceDialog(Activity activity, final CharSequence[] seq, final boolean[] mSelectedItems,
            int titleId, CharSequence title, final int maxSelected) {
        // mSelectedItems gives the initial checks and is what the OK handler reads. It must be at
        // least as long as seq.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMultiChoiceItems(seq, mSelectedItems,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which, boolean isChecked) {
                        // The listener refuses a new check once maxSelected other items are
                        // already checked.
                        int others = 0;
                        for (int i = 0; i < mSelectedItems.length; i++) {
                            if (i != which && mSelectedItems[i]) {
                                others++;
                            }
                        }
                        if (isChecked && others >= maxSelected) {
                            mSelectedItems[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        } else {
                            mSelectedItems[which] = isChecked;
                        }
                    }
                }).setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Joins the checked labels in item order. For example, with items A, B, C and A
                // and C checked, "A, C, " is trimmed to "A, C".
                String ret = "";
                int num = 0;
                for (CharSequence s : seq) {
                    if (mSelectedItems[num++]) {
                        ret += s.toString() + ", ";
                    }
                }
                // When nothing is checked, the choice passed on is null rather than an empty
                // string.
                String result = ret.isEmpty() ? null : ret.substring(0, ret.length() - 2);
                if (result != null) {
                    onChoiceAccepted(result, mSelectedItems);
                } else {
                    onChoiceAccepted(result, mSelectedItems);
                }
            }
        });
        // A positive titleId wins over title. If neither is given, the dialog has no title.
        if (titleId > 0) {
            builder.setTitle(titleId);
        } else if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public abstract void onChoiceAccepted(String choice, boolean[] mSelectedItems);

    public abstract void onDiscard();
}
