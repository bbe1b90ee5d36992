/*
 * Links location fields during selection. Selecting the city sets the first city_distance
 * drop-down to "25", and deselecting the city resets it. Selecting the country resets the city
 * drop-down when the first selected city value is not "RS". No selection is ever blocked and
 * nothing is sent to the server.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.CompleteAdListener;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CityDistanceChecker implements ISelectChecker {

	@Override
	public void deselect(BasicComponent option, String optionKey, CompleteAdListener listener) {
		if (option != null && "city".equalsIgnoreCase(option.componentID) && listener != null){
			ArrayList<BasicComponent> cityDistances = listener.findComponentsById("city_distance");
			if (cityDistances != null && !cityDistances.isEmpty()){
				// Only the first component with that id is touched, and the cast throws
				// ClassCastException unless it is a DropDownModel.
				BasicComponent cityDistance = cityDistances.get(0);
				((DropDownModel)cityDistance).resetToDefaults();
			}
		}
	}

	@Override
	public boolean canSelect(BasicComponent option, String optionKey, String prefix, HashMap leafData, CompleteAdListener listener) {
		if (option != null && "city".equalsIgnoreCase(option.componentID) && listener != null){
			ArrayList<BasicComponent> cityDistances = listener.findComponentsById("city_distance");
			if (cityDistances != null && !cityDistances.isEmpty()){
				BasicComponent cityDistance = cityDistances.get(0);
				((DropDownModel)cityDistance).setSelected("25");
			}
		}else if (option != null && "country".equalsIgnoreCase(option.componentID) && listener != null){
			ArrayList<String> selectedCities = listener.getSelectedValuesForComponentId("city");
			// The comparison is case-insensitive and uses only the first selected value. With no
			// city selected, nothing is reset.
			if (selectedCities != null && selectedCities.size()>0 && !"RS".equalsIgnoreCase(selectedCities.get(0))){
				ArrayList<BasicComponent> cities = listener.findComponentsById("city");
				if (cities != null && !cities.isEmpty()){
					BasicComponent city = cities.get(0);
					((DropDownModel)city).resetToDefaults();
				}
			}
		}
		return true;
	}

	@Override
	public HashMap<String, Object> dataForServer() {
		return null;
	}

}
