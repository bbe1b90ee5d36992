/*
 * Models a currency choice, EUR or RSD, and a fixed-price flag, both sent to and read from the
 * server under field names configured in JSON. serverFields maps the keys currencyOnServer and
 * fixedPriceOnServer to those names. dataForServer, setServerField and additionalServerFields act
 * only on mapped entries that are present, so an unmapped key is neither sent nor accepted.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import androidx.databinding.Bindable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceCurrencyModel extends BasicComponent {

	//region Variables
	public final static String PRICE_CURRENCY_EUR = "EUR";
	public final static String PRICE_CURRENCY_RSD = "RSD";

	@Bindable
	private String enteredPriceCurrency = PRICE_CURRENCY_EUR;

	@Bindable
	private boolean enteredPriceIsFixed = false;


	HashMap<String, String> serverFields = new HashMap();
	//endregion

	@Override
	public void init(HashMap<String,Object> json){
		super.init(json);
		type = ComponentType.PRICE_CURRENCY;

		// Forced to false after super.init, whatever that call set.
		this.required = false;

		if (json.get("serverFields") != null) {
			serverFields = (HashMap<String, String>)json.get("serverFields");
		}//end if
	}

	public boolean getEnteredPriceIsFixed() {
		return enteredPriceIsFixed;
	}

	public void setEnteredPriceIsFixed(boolean newEnteredPriceIsFixed) {

		this.enteredPriceIsFixed = newEnteredPriceIsFixed;

		notifyPropertyChanged(BR.enteredPriceIsFixed);
	}

	public String getEnteredPriceCurrency() {
		return this.enteredPriceCurrency;
	}

	public void setEnteredPriceCurrency(String newEnteredPriceCurrency) {

		this.enteredPriceCurrency = newEnteredPriceCurrency;

		notifyPropertyChanged(BR.enteredPriceCurrency);
	}

	@Override
	public HashMap<String, Object> dataForServer() {

		HashMap<String, Object> returnValue = null;
		// readyForServer is always true, so only visibility matters: an invisible component gives
		// null, and a visible one with no mapped keys gives an empty map.
		if (readyForServer() && visible == true) {

			returnValue = new HashMap<String, Object>();

			if (serverFields.containsKey("currencyOnServer"))
				returnValue.put(serverFields.get("currencyOnServer"), enteredPriceCurrency);

			if (serverFields.containsKey("fixedPriceOnServer"))
				returnValue.put(serverFields.get("fixedPriceOnServer"), enteredPriceIsFixed);

		}

		return returnValue;
	}

	@Override
	public void setServerField(String name, Object value) {

		if (value instanceof String) {

			if (serverFields.containsKey("currencyOnServer")
			&& name.equalsIgnoreCase(serverFields.get("currencyOnServer"))) {

				// Anything other than EUR, in any letter case, becomes RSD; for example, "din"
				// sets RSD.
				if (PRICE_CURRENCY_EUR.equalsIgnoreCase((String)value)) {
					this.enteredPriceCurrency = PRICE_CURRENCY_EUR;
				} else {
					this.enteredPriceCurrency = PRICE_CURRENCY_RSD;
				}

				notifyPropertyChanged(BR.enteredPriceCurrency);
			}

			if (serverFields.containsKey("fixedPriceOnServer")
			&& name.equalsIgnoreCase(serverFields.get("fixedPriceOnServer"))) {

				// Only "0" clears the flag; "1" or an empty string sets it to true.
				if ("0".equalsIgnoreCase((String)value)) {
					this.enteredPriceIsFixed = false;
				} else {
					this.enteredPriceIsFixed = true;
				}

				notifyPropertyChanged(BR.enteredPriceIsFixed);
			}
		}
	}

	@Override
	public ArrayList<String> additionalServerFields() {
		// Lists the currency name first and then the fixed-price name, each only when it is
		// mapped.
		ArrayList<String> returnValue = new ArrayList<String>();

		if (serverFields.containsKey("currencyOnServer"))
			returnValue.add(serverFields.get("currencyOnServer"));

		if (serverFields.containsKey("fixedPriceOnServer"))
			returnValue.add(serverFields.get("fixedPriceOnServer"));

		return returnValue;
	}

	@Override
	public boolean readyForServer() {
		return true;
	}

}
