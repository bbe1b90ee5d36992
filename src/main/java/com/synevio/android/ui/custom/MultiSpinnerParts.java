package com.synevio.android.ui.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;

/**
 * A MultiSelection Spinner with a generics data set
 * <p>
 * - Check the box that is in the list.<br>
 * - Click outside the dialog to dismiss it, after selecting<br>
 * then use {@link #getSelectedValues_csv()}
 */
public class MultiSpinnerParts<T> extends Spinner implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnCancelListener {

    /**
     * data and selection run in parallel: selection[i] tells whether data.get(i) is chosen, so
     * both must have the same length. The spinner's own adapter holds only one summary string.
     */
    private ArrayList<T> data; // The original data
    private boolean[] selection; // The selection array
    private MultiSpinnerPartsListener mListener;
    private String defaultText;

    public MultiSpinnerParts(Context context) {
        super(context);
    }

    public MultiSpinnerParts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpinnerParts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * called after an item in the dialog list is clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // selection is the same array handed to the dialog, so each tap updates it at once.
        // Cancelling does not undo taps.
        if (isChecked) {
            selection[which] = true;
        } else {
            selection[which] = false;
        }
    }

    /**
     * called after the dialog list is closed
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs after both OK and a tap outside the dialog, since OK ends with cancel(). The
        // summary text is rebuilt either way.
        refreshAdapter();
    }

    /**
     * Joins the chosen items' toString values with commas and drops the last comma, so "A,B,"
     * becomes "A,B". With nothing chosen it shows defaultText, which is null until
     * createNoSelectionAdapter is called.
     */
    private void refreshAdapter() {
        // refresh text on spinner
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                sb.append(data.get(i));
                sb.append(",");
            }
        }
        String spinnerText;
        if (sb.length() == 0)
            spinnerText = defaultText;
        else {
            spinnerText = sb.toString();
            spinnerText = spinnerText.substring(0, spinnerText.length() - 1);
        }

        ArrayAdapter<String> adapter;
        // Tablets use the app's own title layout; other devices use the platform's simple spinner
        // item.
        if (Util.isTablet(getContext())) {
            adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_title_layout, new String[]{
                    spinnerText});
        } else {
            adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_item, new String[]{
                    spinnerText});
        }
        setAdapter(adapter);
    }

    @Override
    public boolean performClick() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(
                getValues(), selection, this);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener hears only the OK button, not a dismissal by tapping outside.
                if (mListener != null)
                    mListener.onItemsSelected(getSelectedItems());
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(this);

        builder.setTitle(getPrompt());
        builder.show();
        return true;
    }

    /**
     * Sets the listener which listens the finishing selection
     *
     * @param listener Callback will be called according to listener interface
     */
    public void setListener(MultiSpinnerPartsListener listener) {
        mListener = listener;
    }

    /**
     * The Callback interface
     */
    public interface MultiSpinnerPartsListener {
        public void onItemsSelected(ArrayList selectedItems);
    }

    /**
     * Sets the data behind this MultiSpinner.
     *
     * @param datas A List of generics object to be selected from.
     */
    public void setData(ArrayList<T> datas) {
        data = datas;
        // Clears any previous selection by creating one false flag per item.
        selection = new boolean[datas.size()];
    }

    /**
     * Returns used data, may be useful if you add more items to data
     *
     * @return the data declared before
     */
    public ArrayList<T> getData() {
        return data;
    }

    public void createNoSelectionAdapter(String defaultText) {
        this.defaultText = defaultText;
        refreshAdapter();
    }

    public void reset() {
        for (int i = 0; i < selection.length; i++) {
            selection[i] = false;
        }
        refreshAdapter();
    }

    public void setSelection(boolean[] selection) {
        // Keeps the caller's array rather than a copy, and its length must match the data.
        this.selection = selection;
        refreshAdapter();
    }

    /**
     * Only marks the given positions, so earlier selections stay set. Each position must lie
     * within the data size.
     */
    public void setSelectedPositions(int[] positions) {
        for (int i = 0; i < positions.length; i++) {
            this.selection[positions[i]] = true;
        }
        refreshAdapter();
    }

    /**
     * Method is used to get selections to restore selections
     *
     * @return the selections
     */
    public boolean[] getSelection() {
        // Returns the live array, so changes made by the caller alter the selection.
        return selection;
    }

    private ArrayList<T> getSelectedItems() {
        ArrayList<T> selectedItems = new ArrayList<>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                selectedItems.add(data.get(i));
            }
        }
        return selectedItems;
    }

    /**
     * Method is used to get values after the user done with the dialog.
     *
     * @return the selections in generic object's toString and concatenated
     * with a ','(coma) character.
     */
    public String getSelectedValues_csv() {
        // With items A, B and C, and B and C chosen, the result is "B,C".
        StringBuffer temp = new StringBuffer();

        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                temp.append(data.get(i).toString());
                temp.append(",");
            }
        }

        String csv = temp.toString();
        if (csv.length() > 0)
            csv = csv.substring(0, csv.length() - 1);
        return csv;
    }

    /**
     * Method is used to get values before the user selected
     *
     * @return created by calling toString method of the generic object.
     */
    private String[] getValues() {
        int size = data.size();
        String[] strings = new String[size];
        for (int i = 0; i < size; i++) {
            strings[i] = data.get(i).toString();
        }
        return strings;
    }
}
