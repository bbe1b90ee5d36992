/*
 * Models a free-text input field. init reads its labels, character limits, layout ratio and
 * keyboard settings from a parsed JSON map, and enteredText holds what the user typed. Text
 * arrives through setEnteredText or setSelected, and each notifies the enteredText binding
 * property so bound views refresh. readyForServer decides validity from visibility, the required
 * flag and minCharacters. dataForServer sends the text under componentID only when it is valid and
 * at least minCharacters long.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import androidx.databinding.Bindable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

public class InputModel extends BasicComponent {

	public String placeholder;
	public String description;
	public boolean singleLineTextEnter = false;
	public int     minCharacters      = 1;
	/**
	 * Stays -1 when the JSON gives no value; neither readyForServer nor dataForServer reads it.
	 */
	public int     maxCharacters      = -1;
	public float   titleInputWidthRatio      = 1;
	public String  minCharactersErrorMessage;
	public String componentAlignement;
	public String keyboardType;
	public boolean boldTitle;

	@Bindable
	private String enteredText =  "";



	public void init(HashMap<String,Object> json){
		super.init(json);
		type = ComponentType.INPUT;
		if(json.get("title") != null)
			displayString = (String) json.get("title");
		if(json.get("placeholder") != null)
			placeholder = (String) json.get("placeholder");
		if(json.get("description") != null)
			description = (String) json.get("description");
		if(json.get("singleLineTextEnter") != null)
			singleLineTextEnter = "true".equalsIgnoreCase((String) json.get("singleLineTextEnter"));
		if (json.get("boldTitle") != null)
			boldTitle = "true".equalsIgnoreCase((String) json.get("boldTitle"));
		// Uses containsKey rather than a null check, so a key present with a null value reaches
		// Integer.parseInt(null) and throws NumberFormatException, as a non-numeric string does.
		if(json.containsKey("minCharacters")) {
			String minCharacters = (String) json.get("minCharacters");
			this.minCharacters = Integer.parseInt(minCharacters);
		}//end if
		if(json.containsKey("maxCharacters")) {
			String maxCharacters = (String) json.get("maxCharacters");
			this.maxCharacters = Integer.parseInt(maxCharacters);
		}//end if
		if(json.containsKey("titleInputWidthRatio")) {
			String titleInputWidthRatio = (String) json.get("titleInputWidthRatio");
			this.titleInputWidthRatio = Float.parseFloat(titleInputWidthRatio);
		}//end if

		minCharactersErrorMessage = (String) json.get("minCharactersErrorMessage");

		componentAlignement = (String) json.get("componentAlignement");
		keyboardType = (String) json.get("keyboardType");
		// Runs last, once the title has already been copied into displayString.
		updateDisplayString();
	}


	public String getEnteredText() {
		return enteredText;
	}

	public void setEnteredText(String enteredText) {
		this.enteredText = enteredText;
		notifyPropertyChanged(BR.enteredText);
	}

	@Override
	public void resetToDefaults() {
		super.resetToDefaults();
		enteredText = "";
		notifyPropertyChanged(BR.enteredText);
		// markRed and componentBackground are notified as well, so views bound to them recompute
		// after the text is cleared.
		notifyPropertyChanged(BR.markRed);
		notifyPropertyChanged(BR.componentBackground);
	}

	@Override
	public void setSelected(Object value) {
		// Non-String values are ignored entirely, including the base class call.
		if (value instanceof String){
			this.enteredText = (String)value;
			notifyPropertyChanged(BR.enteredText);
			super.setSelected(value);
		}
	}

	@Override
	public boolean readyForServer() {
		boolean returnValue = false;

		if (visible == false) return true;

		// With the default minCharacters of 1, a required field fails when empty. An optional
		// field passes when empty, but once anything is typed it must reach minCharacters; for
		// example, 2 characters fail a minimum of 3.
		if (isRequired()) returnValue = enteredText.length() >= minCharacters;
		else {
			if (!enteredText.isEmpty())  returnValue = enteredText.length() >= minCharacters;
			else returnValue = true;
		}

		return returnValue;
	}

	@Override
	public HashMap<String, Object> dataForServer() {
		// The extra length check makes an empty optional field, which readyForServer accepts,
		// return null instead of an entry holding an empty string.
		if (readyForServer() && visible == true && enteredText.length() >= minCharacters) {
			HashMap<String, Object> result = new HashMap<String, Object>();
			result.put(componentID, enteredText);
			return result;
		} else {
			return null;
		}
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSingleLineTextEnter() {
		return singleLineTextEnter;
	}

	public void setSingleLineTextEnter(boolean singleLineTextEnter) {
		this.singleLineTextEnter = singleLineTextEnter;
	}

	public int getMinCharacters() {
		return minCharacters;
	}

	public void setMinCharacters(int minCharacters) {
		this.minCharacters = minCharacters;
	}

	public int getMaxCharacters() {
		return maxCharacters;
	}

	public void setMaxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
	}

	public String getMinCharactersErrorMessage() {
		return minCharactersErrorMessage;
	}

	public void setMinCharactersErrorMessage(String minCharactersErrorMessage) {
		this.minCharactersErrorMessage = minCharactersErrorMessage;
	}

	public String getComponentAlignement() {
		return componentAlignement;
	}

	public void setComponentAlignement(String componentAlignement) {
		this.componentAlignement = componentAlignement;
	}

	public float getTitleInputWidthRatio() {
		return titleInputWidthRatio;
	}

	public void setTitleInputWidthRatio(float titleInputWidthRatio) {
		this.titleInputWidthRatio = titleInputWidthRatio;
	}

	public String getKeyboardType() {
		return keyboardType;
	}

	public void setKeyboardType(String keyboardType) {
		this.keyboardType = keyboardType;
	}

	public boolean isBoldTitle() {
		return boldTitle;
	}

	public void setBoldTitle(boolean boldTitle) {
		this.boldTitle = boldTitle;
	}
}
