/*
 * Shows a searchable city picker: an EditText filters the given city names by case-insensitive
 * substring as the user types, and a ListView shows the matches with the matched part set in a
 * bold typeface. The constructor copies every city into mFilteredCities, so the full list shows
 * before any typing. Each text change rebuilds that list and mSequence, and the inner adapter
 * reads both fields on every getCount and getView. Tapping a row dismisses the dialog and passes
 * the row's position and text to onCitySelected, which subclasses must implement.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.synevio.android.typeface.handlers.TypefaceSpan;

import java.util.ArrayList;

public abstract class CityDialog extends Dialog implements View.OnFocusChangeListener {

	private CharSequence[] mCities;

    private EditText mCityValueEditText;

	private ListView mCitiesListView;

	private Context mContext;

    private LayoutInflater mLayoutInflater;
    

    /**
     * The text listener uses this field, so intViews has to assign it before any typing reaches
     * onTextChanged.
     */
    private ListAdapter mListadapter;
    private ArrayList<String> mFilteredCities;
    /**
     * Lower-cased filter text. It is null until the first edit, and while it is null getView shows
     * plain names.
     */
    private String mSequence;

	public CityDialog(Context context, CharSequence[] cities) {
		super(context);
		mContext = context;
		mCities = cities;
        mFilteredCities = new ArrayList<>();
        for (int i=0; i<mCities.length; i++) {
            mFilteredCities.add(mCities[i].toString());
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.new_ad_city_label);
		setContentView(R.layout.citiy_dialog);

		intViews();
	}

	private final void intViews() {
		mCityValueEditText = (EditText) findViewById(R.id.cityValueEditText);
		mCityValueEditText.setOnFocusChangeListener(this);

        mCityValueEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                mSequence = new String();
                // A fresh list replaces the old one rather than clearing it; the adapter reads the
                // field on each call, so it sees the new list. Empty input matches every city,
                // since every string contains the empty string.
                mFilteredCities = new ArrayList<>();
                for (int i=0; i<mCities.length; i++) {
                    if (mCities[i].toString().toLowerCase().contains(arg0.toString().toLowerCase().toString())) {
                        // Set only when at least one city matches. With no match it stays empty,
                        // and the list is empty too.
                        mSequence = arg0.toString().toLowerCase().toString();
                        mFilteredCities.add(mCities[i].toString());
                    }
                }

                mListadapter.notifyDataSetChanged();

            }
        });

		mCitiesListView = (ListView) findViewById(R.id.citiesListView);

        mListadapter = new ListAdapter();
        mCitiesListView.setAdapter(mListadapter);
		mCitiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
                // The text comes from the tapped row's view, and position is the index in the
                // filtered list, not in the original cities array. The row layout's root must be a
                // RelativeLayout whose first child is the TextView, or these casts throw.
                RelativeLayout container = (RelativeLayout)view;
                TextView textView = (TextView)container.getChildAt(0);
				onCitySelected(position, textView.getText().toString());
			}
		});

	}

	public abstract void onCitySelected(int position, String city);

    public class ListAdapter extends BaseAdapter {

        public ListAdapter() {
            // Fills the outer class's inflater, which getView needs for every new row.
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mFilteredCities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.city_dialog_row, null);
                holder = new CityDialog.ListAdapter.ViewHolder();
                holder.valueTextView = (TextView) convertView.findViewById(R.id.valueTextView);
                convertView.setTag(holder);
            } else {
                holder = (CityDialog.ListAdapter.ViewHolder) convertView.getTag();
            }

            if (mSequence!=null) {
                // Show the part of the city name that matches the typed text in bold
                SpannableString spannableString = new SpannableString(mFilteredCities.get(position));
                // Example: the filter "an" on "Milano" gives index 3 and end 5, so the span covers
                // indexes 3 and 4. Both sides are lower-cased, so a match is found regardless of
                // case.
                int positionOfStringCityLower = mFilteredCities.get(position).toLowerCase().indexOf(mSequence.toLowerCase());
                int end = positionOfStringCityLower + mSequence.length();
                if (positionOfStringCityLower!=-1){
                    spannableString.setSpan(new TypefaceSpan(mContext, "Roboto-Bold.ttf"), positionOfStringCityLower, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.valueTextView.setText(spannableString);
            }
            else
                holder.valueTextView.setText(mFilteredCities.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView valueTextView;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            // Once the search field loses focus, the dialog's window asks for the soft keyboard to
            // stay hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
