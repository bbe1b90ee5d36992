/*
 * Reads an image-with-text component from its raw form map. The base init runs first, then the
 * type is set to IMAGE_WITH_TEXT, and imageName, text and textColor are copied only when present.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import android.graphics.Color;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

/**
 * A line of text with an image from the app's resources on its left.
 */
public class ImageWithTextModel extends BasicComponent {

	private String imageName;
	private String text;
	/**
	 * Stays black when the map has no textColor.
	 */
	private int textColor = Color.BLACK;

	@Override
	public void init(HashMap<String, Object> data) {
		super.init(data);
		type = BasicComponent.ComponentType.IMAGE_WITH_TEXT;

		if (data.get("imageName") != null) {
			imageName = (String) data.get("imageName");
		}
		if (data.get("text") != null) {
			text = (String) data.get("text");
		}
		// Colors are accepted with or without a leading "#".
		if (data.get("textColor") != null) {
			String color = (String) data.get("textColor");
			// For example "FF0000" becomes "#FF0000"; Color.parseColor throws
			// IllegalArgumentException for text it can't read.
			textColor = Color.parseColor(color.contains("#") ? color : "#" + color);
		}
	}

	public String getImageName() {
		return imageName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
