package com.synevio.android.ui.custom;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The closed regions spinner's adapter: one summary string shown in the given layout.
 */
public class RegionsSpinnerAdapter extends ArrayAdapter<String> {

	public RegionsSpinnerAdapter(Context context, int layoutId, String[] items) {
		super(context, layoutId, items);
	}
}
