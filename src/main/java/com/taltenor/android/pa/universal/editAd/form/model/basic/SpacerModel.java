package com.taltenor.android.pa.universal.editAd.form.model.basic;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

/**
 * Empty space between rows: a size name (line, small, medium, large) and an optional color.
 */
public class SpacerModel extends BasicComponent {

	private String size;
	private String color;

	@Override
	public void init(HashMap<String, Object> data) {
		super.init(data);
		type = BasicComponent.ComponentType.SPACER;

		size = (String) data.get("size");
		color = (String) data.get("color");
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getColor() {
		return color;
	}
}
