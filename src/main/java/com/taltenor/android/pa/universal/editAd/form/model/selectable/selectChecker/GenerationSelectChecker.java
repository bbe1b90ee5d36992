/*
 * Accepts or rejects a generation option by comparing the already chosen year and chassis with the
 * option's constraints in leafData. The year must lie within year_from..year_to, and the chassis
 * must equal the constraint. prefix limits which check runs, and null runs both. Any mismatch
 * returns false. A helper also builds a date picker dialog whose day column is hidden through
 * reflection.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.CompleteAdListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class GenerationSelectChecker implements ISelectChecker {

	@Override
	public void deselect(BasicComponent option, String optionKey, CompleteAdListener listener) {
	}

	@Override
	public boolean canSelect(BasicComponent option, String optionKey, String prefix, HashMap leafData,	CompleteAdListener listener) {
		// With no constraints every option is allowed. Without a listener the selected values
		// cannot be read, so the option is refused.
		if (leafData == null || leafData.isEmpty())
			return true;
			
		if (listener == null)
			return false;
		
		// With a null optionKey no check runs and the option is accepted.
		if (optionKey != null){
			// Constraints may be nested per option key. When there is no entry for the key, the
			// outer map itself is used.
			HashMap currentLeafData = (HashMap) leafData.get(optionKey);
			if (currentLeafData != null)
				leafData = currentLeafData;
			
			String errorMsg = "";
			if ("year".equalsIgnoreCase(prefix) || prefix == null){
				ArrayList<String> selectedYear = listener.getSelectedValuesForComponentId("year");
				String from = (String) leafData.get("year_from");
				String to = (String) leafData.get("year_to");
				if (selectedYear != null && selectedYear.size() > 0){
					// A non-numeric year makes Integer.valueOf throw NumberFormatException out of
					// canSelect.
					int year = Integer.valueOf(selectedYear.get(0));
					
					// Bounds are inclusive, and a missing or empty bound is skipped. With
					// year_from "2005" and year_to "2010", 2004 and 2011 are rejected while 2005
					// and 2010 pass.
					if (to != null && !"".equalsIgnoreCase(to)){
						int maxYear = Integer.valueOf(to);
						if (year > maxYear){
							errorMsg = "Odabrano godište";
						}
					}

					if (from != null && !"".equalsIgnoreCase(from)){
						int minYear = Integer.valueOf(from);
						if (year < minYear && "".equals(errorMsg))						
							errorMsg = "Odabrano godište";
					}
				}
			}
			if ("chassis".equalsIgnoreCase(prefix) || prefix == null){
				ArrayList<String> selectedChassis = listener.getSelectedValuesForComponentId("chassis");
				if (selectedChassis != null && selectedChassis.size() > 0){
					
					String selectedCh = selectedChassis.get(0);
					String targetCh = (String) leafData.get("chassis");
					// Unlike the other comparisons this one is case-sensitive, and a leaf without
					// a chassis entry places no chassis constraint.
					if (targetCh != null && !selectedCh.equals(targetCh)){
						// The message grows when both checks fail, but only its emptiness decides
						// the result.
						if (errorMsg.equals(""))
							errorMsg = "Odabrana karoserija";
						else
							errorMsg += " i karoserija";
					}
				}
			}
			if (!errorMsg.equals("")){
				// The error is not reported; the selection is rejected.
				return false;
			}
		}
		
		return true;
	}

	@Override
	public HashMap<String, Object> dataForServer() {
		return null;
	}
	
	private DatePickerDialog createDialogWithoutDateField(Context context) {
	    DatePickerDialog dpd = new DatePickerDialog(context, null, 2014, 1, 24);
	    try {
	        // The private fields mDatePicker and mDaySpinner are found by name. If a platform
	        // lacks them, nothing is hidden, and any reflection exception is swallowed, so the
	        // dialog is returned either way.
	        Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
	        for (Field datePickerDialogField : datePickerDialogFields) {
	            if (datePickerDialogField.getName().equals("mDatePicker")) {
	                datePickerDialogField.setAccessible(true);
	                DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
	                Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
	                for (Field datePickerField : datePickerFields) {
	                    Log.i("test", datePickerField.getName());
	                    if ("mDaySpinner".equals(datePickerField.getName())) {
	                        datePickerField.setAccessible(true);
	                        Object dayPicker = datePickerField.get(datePicker);
	                        ((View) dayPicker).setVisibility(View.GONE);
	                    }
	                }
	            }

	        }
	    }
	    catch (Exception ex) {
	    }
	    return dpd;
	}

}
