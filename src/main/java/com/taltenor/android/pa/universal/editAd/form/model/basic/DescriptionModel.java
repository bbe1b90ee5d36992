/*
 * Holds the state of a read-only text block in the ad form. init reads text, colors, padding and
 * font size from a parsed JSON map; padding and margin are first taken from dimension resources
 * when an activity is reachable. The text can later be replaced in two ways: parentUpdated looks
 * it up in the loaded values map using the first value selected in a parent component, and
 * updateDisplayString copies the base class display string in. Both replacements call notifyChange
 * so bound views refresh. getFontSize maps the size keyword to a dimension resource and needs the
 * listener's activity when it is called.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import android.graphics.Color;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.utils.Conversions;

import java.util.ArrayList;
import java.util.HashMap;

public class DescriptionModel extends BasicComponent {

	private String text;
	/**
	 * Black unless the JSON gives textColor; backbgroundColor has no default, so it stays 0 when
	 * absent, which Android reads as fully transparent.
	 */
	private int textColor = Color.BLACK;
	private int backbgroundColor;
	private int padding;
	private int margin;
	private String fontSize;
	/**
	 * Holds either the raw "values" entry or, when that entry is a non-empty list whose first item
	 * is a String, the result of Conversions.expandListOfStringsToListOfMaps; parentUpdated reads
	 * it only when it is a HashMap.
	 */
	public Object loadedValues = null;


	public int getBackbgroundColor() {
		return backbgroundColor;
	}

	public void setBackbgroundColor(int backbgroundColor) {
		this.backbgroundColor = backbgroundColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void init(HashMap<String, Object> json) {
		super.init(json);
		type = BasicComponent.ComponentType.DESCRIPTION;

		if (getCompleteAdListener() != null && getCompleteAdListener().getActivity() != null){
			// Resource defaults are set first so a JSON padding can override them; margin has no
			// JSON key and keeps this value, or 0 when no activity is reachable.
			padding = (int)getCompleteAdListener().getActivity().getResources().getDimension(R.dimen.dimen_size_5);
			margin = (int)getCompleteAdListener().getActivity().getResources().getDimension(R.dimen.dimen_size_10);
		}

		if (json.get("padding") != null){
			String paddingString = json.get("padding").toString();
			// Parsed as a double and then truncated, so "12.7" gives 12; a non-numeric string
			// throws NumberFormatException.
			double paddingValue = Double.parseDouble(paddingString);
			padding = (int)paddingValue;
		}

		if (json.get("backgroundColor") != null){
			String backgroundColor = (String)json.get("backgroundColor");

			if (backgroundColor != null) {
				// Accepts hex with or without the leading '#': "FF0000" becomes "#FF0000";
				// Color.parseColor throws IllegalArgumentException on anything it cannot read, and
				// a non-String value fails the cast above.
				if (backgroundColor.contains("#")) {
					this.backbgroundColor = Color.parseColor("" + json.get("backgroundColor"));
				} else {
					this.backbgroundColor = Color.parseColor("#" + json.get("backgroundColor"));
				}
			}
		}
		if (json.get("textColor") != null){
			String textColor = (String)json.get("textColor");

			if (textColor != null) {
				if (textColor.contains("#")) {
					this.textColor = Color.parseColor("" + json.get("textColor"));
				} else {
					this.textColor = Color.parseColor("#" + json.get("textColor"));
				}
			}
		}

		if (json.get("text") != null){
			this.text = (String)json.get("text");
		}
		if (json.get("fontSize") != null){
			this.fontSize = (String)json.get("fontSize");
		}

		Object values = json.get("values");
		loadedValues = values;
		if (loadedValues != null && loadedValues instanceof ArrayList){
			if (((ArrayList) loadedValues).size() > 0){
				if (((ArrayList) loadedValues).get(0) instanceof String){
					loadedValues = Conversions.expandListOfStringsToListOfMaps((ArrayList) loadedValues);
				}
			}
		}
	}

	@Override
	public void parentUpdated() {
		super.parentUpdated();

		// Walks relations.valueRelation.parentID. For example, a parent selection of ["3"] with
		// loadedValues {"3"="Diesel"} sets text to "Diesel", while a key missing from the map sets
		// text to null.
		String parentID = null;
		if (this.relations != null && this.relations instanceof HashMap){
			if (((HashMap)relations).get("valueRelation") != null && ((HashMap)relations).get("valueRelation") instanceof HashMap){
				if (((HashMap)((HashMap)relations).get("valueRelation")).get("parentID") != null) {
					parentID = (String) ((HashMap)((HashMap)this.relations).get("valueRelation")).get("parentID");
					ArrayList<String> values = completeAdListener.getSelectedValuesForComponentId(parentID);
					if (values != null && values.size() > 0 && loadedValues instanceof HashMap){
						this.text = (String) ((HashMap)loadedValues).get(values.get(0));
						notifyChange();
					}
				}
			}
		}
	}

	@Override
	public boolean updateDisplayString() {
		if (super.updateDisplayString()) {
			this.text = this.displayString;
			notifyChange();
		}
		// Reports true whether or not the text changed.
		return true;
	}

	public float getFontSize() {
		// No keyword, or an unrecognized one, falls back to the medium size,
		// list_item_font_size_l.
		if (fontSize == null) {
			return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_l);
		}
		switch (this.fontSize) {
			case "SMALL":
			case "small":
			case "Small":
				return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_s);
			case "MEDIUM":
			case "medium":
			case "Medium":
				return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_l);
			case "LARGE":
			case "large":
			case "Large":
				return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_xl);
			default:
				return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_l);

		}
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getMargin() {
		return margin;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}
}
