package com.synevio.android.ui.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * <p>A spinner implementation that displays a <code>AlertDialog</code> box
 * to display the selectable items. The prompt for the dialog is supplied by
 * <code>Spinner.getPrompt()</code> as configured in the XML tag
 * using the <code>android:prompt</code> attribute, or as set by programmatically
 * calling <code>setPrompt(CharSequence)</code>. The dialog box automatically
 * dismisses itself after an item is selected. Canceling the dialog leaves the
 * currently selected item unchanged.</p>
 *
 * <p><strong>XML attributes</strong></p>
 * <p>
 * See {@link android.R.styleable#Spinner Spinner Attributes},
 * {@link android.R.styleable#AbsSpinner AbsSpinner Attributes},
 * </p>
 *
 * @attr android:background
 * @attr android:prompt
 * @attr android:entries
 **/
public class AlertDialogSpinner extends Spinner {

    /**
     * Creates a new dialog spinner with the default style.
     *
     * @param context The application's environment.
     **/
    public AlertDialogSpinner(Context context) {
        super(context);
    }

    /**
     * Creates a new dialog spinner with the default style.
     *
     * @param context The application's environment.
     * @param attrs   A collection of attributes.
     **/
    public AlertDialogSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new dialog spinner.
     *
     * @param context  The application's environment.
     * @param attrs    A collection of attributes.
     * @param defStyle A resource identifier of a style resource that supplies
     *                 default values for this view. Can be 0 to not look for defaults.
     **/
    public AlertDialogSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Performs the click action associated with this dialog spinner. Instead of
     * displaying a drop down, this will open a simple <code>AlertDialog</code>
     * listing the various choices.
     *
     * @return true if the click was handled.
     **/
    @Override
    public boolean performClick() {
        // Does not call super, so the spinner's own dropdown never opens; this dialog takes its
        // place.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The checked row is the current selection. With no selection the position is -1, and no
        // row is checked.
        builder.setSingleChoiceItems(getItems(), getSelectedItemPosition(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes first, then the choice is applied. setSelection goes through
                // the normal spinner path, so item-selected listeners fire when the position
                // changes.
                dialog.dismiss();
                setSelection(which);
            }

        });

        builder.setTitle(getPrompt());
        builder.show();
        return true;

    }

    /**
     * Converts the adapter's items into the array the dialog needs.
     *
     * @return the items as text, empty if there is no adapter
     **/
    private CharSequence[] getItems() {
        // Dialog row i is adapter item i, so the index handed back to setSelection maps to the
        // same item. Each item is shown through toString, so items must be non-null.
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return new CharSequence[0];
        }
        CharSequence[] items = new CharSequence[getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = getAdapter().getItem(i).toString();
        }
        return items;
    }

}
