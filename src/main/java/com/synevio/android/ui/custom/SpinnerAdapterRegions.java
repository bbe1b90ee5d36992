/*
 * Adapts a list of CatData records for a spinner. Count, item and id come straight from the list,
 * with each item's id taken from its getDetID value. getView builds a fresh row for every
 * position, choosing either a header layout or a plain row layout.
 */
package com.synevio.android.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.data.CatData;

import java.util.ArrayList;

public class SpinnerAdapterRegions extends BaseAdapter implements SpinnerAdapter {

	private Context context;
	private ArrayList<CatData> data;
	private LayoutInflater inflater;
	
	public SpinnerAdapterRegions(Context context, ArrayList<CatData> data) {

		this.context = context;
		this.data = data;
		// cache the LayoutInflater to avoid asking for a new one each time
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).getDetID();
	}
	
	/***
	 * Returns a fully prepared, ready to show view for choosing from a dropdown
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		
		// Positions 0 and 8 are treated as headers and show getDetVal in the title layout. Every
		// other position shows getDetValTag in the row layout, so the list order must keep the
		// headers at those indexes.
		if(position == 0 || position == 8)//those are section headers
		{
			
			view = inflater.inflate(R.layout.regions_title_layout, null);
			((TextView)view.findViewById(R.id.regionsTitle)).setText(data.get(position).getDetVal());
		}
		else
		{
			view = inflater.inflate(R.layout.regions_row, null);
			((TextView)view.findViewById(R.id.regionsRowText)).setText(data.get(position).getDetValTag());
		}
		
		return view;
		
	}

}
