/*
 * Models an engine power entry kept as one number, valueInKW, and shown in two text fields: the
 * first shows the number directly and the second shows it multiplied by secondFieldMultiply. init
 * reads the title, units, length limits and multiplier from a parsed JSON map, ignoring values
 * that fail to parse. setSelected converts a String or Integer into valueInKW, refreshes both
 * field texts and notifies bound views; resetToDefaults sets them back to zero and empty.
 * readyForServer treats 0 as no entry, and dataForServer sends the value under componentID.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import android.content.Intent;
import android.util.Log;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;
import java.util.Locale;

public class PowerModel extends BasicComponent {
	public Object defaultSelected;
	public int    maxLength = -1;
	public int    minLength = 1;
	public String title     = "";


	public double valueInKW = 0.0;
	public String firstFieldText = "";
	public String secondFieldText = "";
	public String firstFieldUnit = "";
	public String secondFieldUnit = "";
	/**
	 * Factor from the first field's value to the second's; it stays 1.0 when the JSON gives none
	 * or an unparsable value, so both fields then show the same number.
	 */
	public double secondFieldMultiply = 1.0;

	Object selectedValue = null;


	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstFieldText() {
		return firstFieldText;
	}

	public void setFirstFieldText(String firstFieldText) {
		this.firstFieldText = firstFieldText;
	}

	public String getSecondFieldText() {
		return secondFieldText;
	}

	public void setSecondFieldText(String secondFieldText) {
		this.secondFieldText = secondFieldText;
	}

	public String getFirstFieldUnit() {
		return firstFieldUnit;
	}

	public void setFirstFieldUnit(String firstFieldUnit) {
		this.firstFieldUnit = firstFieldUnit;
	}

	public String getSecondFieldUnit() {
		return secondFieldUnit;
	}

	public void setSecondFieldUnit(String secondFieldUnit) {
		this.secondFieldUnit = secondFieldUnit;
	}

	public double getSecondFieldMultiply() {
		return secondFieldMultiply;
	}

	public void setSecondFieldMultiply(double secondFieldMultiply) {
		this.secondFieldMultiply = secondFieldMultiply;
	}

	@Override
	public void init(HashMap<String,Object> json){
		super.init(json);
		type = ComponentType.POWER;
		if(json.get("title") != null) this.title = (String) json.get("title");
		if(json.get("firstFieldUnit") != null) this.firstFieldUnit = (String) json.get("firstFieldUnit");
		if(json.get("secondFieldUnit") != null) this.secondFieldUnit = (String) json.get("secondFieldUnit");
		if(json.get("minCharacters") != null) {
			try {
				// A non-numeric or non-String value is swallowed and the default of 1 is kept;
				// maxCharacters and secondFieldMultiply below follow the same rule.
				this.minLength = Integer.valueOf((String)json.get("minCharacters"));
			} catch (Exception e) {
			}//end try
		}//end if
		if(json.get("maxCharacters") != null) {
			try {
				this.maxLength = Integer.valueOf((String)json.get("maxCharacters"));
			} catch (Exception e) {
			}//end try
		}//end if

		if (json.get("secondFieldMultiply") != null) {
			try {
				this.secondFieldMultiply = Double.parseDouble((String)json.get("secondFieldMultiply"));
			} catch (Exception e) {

			}
		}//end if

	}

	@Override
	public void setSelected(Object o) {
		this.selectedValue = o;
		try {

			// Example: "75" gives valueInKW 75.0, firstFieldText "75.0" and, with a multiplier of
			// 2.0, secondFieldText "150.0".
			if (o instanceof String) {
				this.valueInKW = Double.parseDouble((String)o);
			} else if (o instanceof Integer) {
				this.valueInKW = Double.valueOf((Integer)o);
			} else {
				// Any other type skips the conversion and returns here, so the base class call at
				// the end does not run a second time.
				super.setSelected(o);
				return;
			}
			this.firstFieldText = String.valueOf(this.valueInKW);
			this.secondFieldText = String.valueOf(this.valueInKW * this.secondFieldMultiply);
			notifyPropertyChanged(BR.displayString);
			notifyChange();
			notifyPropertyChanged(BR.firstFieldText);

			notifyPropertyChanged(BR.markRed);
			notifyPropertyChanged(BR.componentBackground);
		} catch (Exception e) {
			Log.i("", "");
		}//end try
		super.setSelected(o);
	}

	@Override
	public void resetToDefaults() {
		super.resetToDefaults();
		Log.i("DEV_COLOR", "RESET_TO_DEFAULTS_START");
		this.setAutoCompleted(false);
		this.valueInKW = 0;
		this.firstFieldText = "";
		this.secondFieldText = "";
		notifyPropertyChanged(BR.displayString);
		notifyPropertyChanged(BR.firstFieldText);

		notifyPropertyChanged(BR.secondFieldText);
		notifyPropertyChanged(BR.markRed);
		notifyPropertyChanged(BR.componentBackground);

		notifyChange();
		Log.i("DEV_COLOR", "RESET_TO_DEFAULTS");
	}

	@Override
	public boolean readyForServer() {
		if (!visible) return true;

		// A required field counts 0.0 as not entered.
		if (isRequired()) return valueInKW != 0;
		else return true;
	}

	@Override
	public HashMap<String, Object> dataForServer() {
		if (readyForServer()) {
			HashMap<String, Object> result = new HashMap<String, Object>();
			// String.format uses Locale.US, so the decimal separator is always a point; 75 is
			// sent as "75.00".
			String valueString = String.format(Locale.US, "%.2f", this.valueInKW);
			result.put(componentID, valueString);
			return result;
		}
		return super.dataForServer();
	}

	public double getValueInKW() {
		return valueInKW;
	}
	/**
	 * Derives the second field's value on demand without storing it, for example 75 × 2.0 = 150.0.
	 */
	public	double getValueInKS() {return valueInKW * getSecondFieldMultiply(); };

	/**
	 * Sets the number only: the field texts are not refreshed and no binding notification is sent.
	 * When liveUpdaterSenderID is non-empty, this sends a broadcast limited to the app's own
	 * package, with the package name plus that ID as its action and componentID as an extra; this
	 * needs a listener with an activity.
	 */
	public void setValueInKW(double valueInKW) {
		this.valueInKW = valueInKW;

		if (liveUpdaterSenderID != null && !liveUpdaterSenderID.isEmpty()) {
			Intent broadcastStartIntent = new Intent();
			broadcastStartIntent.setAction(getCompleteAdListener().getActivity().getPackageName() + liveUpdaterSenderID);
			broadcastStartIntent.setPackage(getCompleteAdListener().getActivity().getPackageName());
			broadcastStartIntent.putExtra("componentId", componentID);
			getCompleteAdListener().getActivity().sendBroadcast(broadcastStartIntent);
		}

	}
}
