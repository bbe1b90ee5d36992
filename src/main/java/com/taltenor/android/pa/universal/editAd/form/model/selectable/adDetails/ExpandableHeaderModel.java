/*
 * Models a form header that can expand or collapse a section. Its colours, text and initial flags
 * are read from string entries in the init data. The expanded state is mirrored into
 * selectedValues: the component's own id while expanded, empty while collapsed. That list is then
 * pushed through setSelectedValues and announced to the binding.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable.adDetails;

import android.graphics.Color;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;

import java.util.HashMap;

public class ExpandableHeaderModel extends SelectableAdComponent {
	private int textColor;
	private boolean isExpandable;
	private boolean expanded = false;
	private int lineColor;

	public ExpandableHeaderModel() {
		this.isExpandable = false;
		this.expanded = false;
		// This default colour applies when init data has no lineColor. Color.parseColor throws
		// IllegalArgumentException on malformed strings.
		this.lineColor = Color.parseColor("#FFF4E5");
	}

	@Override
	public void init(HashMap<String, Object> data) {
		super.init(data);

		this.type = BasicComponent.ComponentType.EXPANDABLE_HEADER;
		if (data.get("textColor") != null) {
			this.textColor = Color.parseColor((String) data.get("textColor"));
		}

		if (data.get("lineColor") != null) {
			this.lineColor = Color.parseColor((String) data.get("lineColor"));
		}

		if (data.get("text") != null) {
			this.displayString = (String) data.get("text");
		}

		// Any value other than "true" (case-insensitive) gives false, and a missing key keeps the
		// constructor default.
		if (data.get("isExpandable") != null) {
			String jsonSentValue = (String) data.get("isExpandable");
			if ("true".equalsIgnoreCase(jsonSentValue))
				this.isExpandable = true;
			else
				this.isExpandable = false;
		}

		if (data.get("defaultExpanded") != null) {
			String jsonSentValue = (String) data.get("defaultExpanded");
			if ("true".equalsIgnoreCase(jsonSentValue))
				this.expanded = true;
			else
				this.expanded = false;
		}

	}

	@Override
	public boolean select(String option) {
		// The header holds at most one value, so the previous one is replaced before the parent
		// handles the option.
		selectedValues.clear();
		selectedValues.add(option);
		return super.select(option);
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		notifyPropertyChanged(BR.textColor);
	}

	public boolean isExpandable() {
		return isExpandable;
	}

	public void setExpandable(boolean expandable) {
		isExpandable = expandable;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public void onClick() {
		// expanded is read, not toggled, so callers must update it before calling onClick.
		if (this.expanded)
		{
			selectedValues.clear();
			selectedValues.add(this.componentID);
		}
		else
		{
			selectedValues.clear();
		}
		setSelectedValues(selectedValues);
		notifyPropertyChanged(BR.selectedValues);

	}
}
