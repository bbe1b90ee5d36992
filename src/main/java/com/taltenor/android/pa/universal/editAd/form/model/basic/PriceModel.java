/*
 * Models a price text field whose value is held in enteredPrice and bound to the view; init reads
 * its labels and currency from a parsed JSON map and forces required to false. Validity depends on
 * a separate checkbox component with id "noPrice": an empty price is accepted only when that
 * checkbox is selected or absent.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import androidx.databinding.Bindable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceModel extends BasicComponent {

	//region Variables
	public String   placeholder;
	public String   currency;
	public String   infoText;
	public String 	noPriceAddedText;

	@Bindable
	private String enteredPrice = "";

	//endregion

	@Override
	public void init(HashMap<String,Object> json){
		super.init(json);
		type = ComponentType.PRICE;

		this.required = false;


		if(json.get("title") != null)
			displayString = (String) json.get("title");
		if(json.get("placeholder") != null)
			placeholder = (String) json.get("placeholder");
		if(json.get("infoText") != null)
			infoText = (String) json.get("infoText");

		if (json.get("currency") != null)
			currency = (String) json.get("currency");

		if (json.get("noPriceAddedText") != null)
			noPriceAddedText = (String) json.get("noPriceAddedText");

		updateDisplayString();

	}

	public String getEnteredPrice() {
		return enteredPrice;
	}

	public void setEnteredPrice(String enteredPrice) {
		this.enteredPrice = enteredPrice;
		notifyPropertyChanged(BR.enteredPrice);
	}

	@Override
	public void setSelected(Object value) {
		// Non-String values are ignored, including the base class call.
		if (value instanceof String){
			setEnteredPrice((String)value);
			super.setSelected(value);
		}
	}

	@Override
	public boolean readyForServer() {
		// Needs getCompleteAdListener to be non-null; components with this id that are not a
		// RadioCheckBoxModel are skipped.
		ArrayList<BasicComponent> flagComponents = getCompleteAdListener().findComponentsById("noPrice");

		if (flagComponents != null && flagComponents.size() > 0) {

			for (BasicComponent component:flagComponents) {

				// only the first "noPrice" checkbox is consulted
				if (component instanceof RadioCheckBoxModel) {

					// Example: a price of "" with the checkbox unselected fails; a price of ""
					// with it selected passes, and dataForServer then sends an empty string.
					if ("".equalsIgnoreCase(enteredPrice) && ((RadioCheckBoxModel)component).isSelected() == false) {
						return false;
					}
					break;
				}


			}
		}


		return true;
	}

	@Override
	public HashMap<String, Object> dataForServer() {
		if (readyForServer() && visible == true) {
			HashMap<String, Object> result = new HashMap<String, Object>();
			result.put(componentID, enteredPrice);
			return result;
		} else {
			return null;
		}
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public String getNoPriceAddedText() {
		return noPriceAddedText;
	}
}
