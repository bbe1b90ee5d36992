package com.synevio.android.ui.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.data.CatData;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;

/**
 * Spinner whose click opens a multi-choice dialog instead of a dropdown. Its own adapter holds one
 * string only: the selected items joined by ", ", or the default text.
 */
public class RegionsMultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Interface of listener which is notified with the selected items
	 * when the selection dialog is closed
	 *
	 * */
	public interface MultiSpinnerListener {
		public void onItemsSelected(ArrayList<CatData> selectedItems);
	}

	private MultiSpinnerListener mListener;
	private ArrayList<CatData> data;

	private String defaultText;
	ArrayAdapter<String> adapter;
	/**
	 * selection[i] is the checked state of data.get(i). setData sizes it to the data, so both must
	 * stay index-aligned.
	 */
	private boolean[] selection;

	public RegionsMultiSpinner(Context context) {
		super(context);
	}

	public RegionsMultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegionsMultiSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * On select checkbox
	 *
	 * */
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the row index in getValues(), which follows data order, so it indexes selection
		// directly.
		if (isChecked)
			selection[which] = true;
		else
			selection[which] = false;
	}

	/**
	 * The OK button calls dialog.cancel(), so this runs both for OK and for back or outside
	 * dismissal. It is the only place the listener is notified.
	 */
	public void onCancel(DialogInterface dialog) {
		refreshAdapter(true);

		// notify the multi-select listener that items are selected
		if (mListener != null) {
			mListener.onItemsSelected(getSelectedItems());
		}
	}

	/**
	 * Generates a custom adapter showing the selected items, or the default text
	 * when nothing is selected
	 * @param enabled defines, whether the spinner has items enabled **/
	private void refreshAdapter(boolean enabled) {

		// refresh selected items
		StringBuffer strBuff = new StringBuffer();
		// Example: items A and B selected build "A, B, ", and the last two characters are cut to
		// give "A, B". Labels come from CatData.toString(), as in the dialog rows.
		for (int j = 0; j < selection.length; j++)
			if (selection[j]) {
				strBuff.append(data.get(j));
				strBuff.append(", ");
			}

		// all text on the spinner
		String text = strBuff.length() == 0
				? defaultText
				: strBuff.toString().substring(0,strBuff.length() - 2 );

		// filter adapter
		int layoutId = Util.isTablet(getContext())
				? (enabled ? R.layout.spinner_title_layout : R.layout.spinner_title_layout_disabled)
				: (enabled ? android.R.layout.simple_spinner_item : R.layout.simple_spinner_layout_disabled);

		// The adapter has exactly one item, so the closed spinner always shows this summary text.
		adapter = new RegionsSpinnerAdapter(getContext(), layoutId, new String[]{text});
		setAdapter(adapter);
	}

	@Override
	public boolean performClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The dialog is given the selection array as its checked state. Toggles reach selection
		// through onClick straight away, not only on OK.
		builder.setMultiChoiceItems(getValues(), selection, this);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel() rather than dismiss(), so the OnCancelListener (onCancel) runs.
						dialog.cancel();
					}
				});

		builder.setOnCancelListener(this);
		builder.setTitle(getPrompt());
		builder.show();
		// Returning true marks the click handled, so the default dropdown never opens.
		return true;
	}

	/**
	 * Sets internal data to populate the spinner.  Note: this should be
	 * called before {@link #createNoSelectionAdapter(String)}
	 *
	 * @param data values for this spinner
	 */
	public void setData(ArrayList<CatData> data) {
		this.data = data;
		// A fresh array clears any earlier choice. The shown text is not refreshed here, so it is
		// stale until createNoSelectionAdapter or another refresh runs.
		selection = new boolean[data.size()];
	}

	public ArrayList<CatData> getData() {
		return data;
	}

	/**
	 * Create an adapter with a string prompt.  Note: {@link #setData(ArrayList)}
	 * must be called first to initialize internal data set.
	 *
	 * @param defaultText the prompt to show when nothing is selected
	 */
	public void createNoSelectionAdapter(String defaultText) {
		this.defaultText = defaultText;
		refreshAdapter(true);
	}

	public void reset(boolean enabled) {
		// reset selection array
		for (int j = 0; j < selection.length; j++)
			selection[j] = false;
		refreshAdapter(enabled);
	}

	public void setSelection(boolean[] selection) {
		// Keeps the caller's array itself. Its length must equal the data size.
		this.selection = selection;
		refreshAdapter(true);
	}

	public void setSelectedPositions(int[] positions) {
		// Positions must lie in 0..data.size()-1. Earlier selections are kept, not cleared.
		for (int i = 0; i < positions.length; i++)
			selection[positions[i]] = true;
		refreshAdapter(true);
	}

	public boolean[] getSelection() {
		// Returns the live internal array, so writes to it change the selection.
		return selection;
	}

	public int[] getSelectedPositions() {
		return null;
	}

	/**
	 * @return selected items
	 */
	public ArrayList<CatData> getSelectedItems() {

		// Results follow data order, not the order of checking.
		ArrayList<CatData>  selected = new ArrayList<>();
		for (int i = 0; i < selection.length; i++) {
			if (selection[i])
				selected.add(data.get(i));
		}

		return selected;
	}

	/** @return string containing IDs separated by comma */
	public String getSelectedIds_csv()
	{
		StringBuffer ids = new StringBuffer();
		for(int i=0; i<selection.length; i++)
		{
			if (selection[i])
			{
				// Joined like the display text, but with getDetID() values.
				ids.append(data.get(i).getDetID());
				ids.append(", ");
			}
		}

		return ids.length() == 0 ? "" : ids.toString().substring(0,ids.length() - 2 );
	}


	/** @return string containing text values separated by comma */
	public String getSelectedDetVals_csv()
	{
		StringBuffer detvals = new StringBuffer();
		for(int i=0; i<selection.length; i++)
		{
			if (selection[i])
			{
				detvals.append(data.get(i).getDetVal());
				detvals.append(", ");
			}
		}

		return detvals.length() == 0 ? "" : detvals.toString().substring(0,detvals.length() - 2 );
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}

	/**
	 * Return values of the array data (not selected only, all)
	 */
	private String[] getValues()
	{
		int count = data.size();

		String[] values = new String[count];
		for(int i=0; i<count; i++)
		{
			values[i] = data.get(i).toString();
		}

		return values;
	}

	/**
	 * Disables the spinner and sets the default text on it
	 */
	public void disable() {

		// reset selection array
		reset(false);
		// reset(false) runs first so the disabled layout is chosen for the default text.
		setEnabled(false);
	}

	public void setMultiSpinnerListener(MultiSpinnerListener listener) {
		mListener = listener;
	}
}
