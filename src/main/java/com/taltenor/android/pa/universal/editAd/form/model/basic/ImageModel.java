/*
 * Reads an image component from its raw form map: the resource name, a margin and a list of tap
 * zones. init runs the base init first, sets the type to IMAGE and copies each key only when it is
 * present, so a missing key leaves the field at its previous value (null or 0). Hit zones are
 * bound by Jackson into HitZone objects, each carrying an optional ActionData with a link.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An image from the app's resources, with optional hit zones that open a link when tapped.
 */
public class ImageModel extends BasicComponent {

	private String imageName;
	private float margins;
	private List<HitZone> hitZones;

	@Override
	public void init(HashMap<String, Object> data) {
		super.init(data);
		type = BasicComponent.ComponentType.IMAGE;

		if (data.get("imageName") != null) {
			imageName = (String) data.get("imageName");
		}
		if (data.get("margins") != null) {
			// The value may arrive as a number or a string; its toString form is parsed, so "12"
			// and 12.0 both give 12.0, while non-numeric text throws NumberFormatException.
			margins = Float.parseFloat(data.get("margins").toString());
		}
		// Entries that are not maps are skipped. Each map is converted by Jackson into a HitZone.
		if (data.get("hitZones") instanceof ArrayList) {
			// Each init builds a fresh list that replaces any earlier one; when "hitZones" is
			// absent or not an ArrayList, hitZones stays as it was, possibly null.
			hitZones = new ArrayList<>();
			for (Object zoneAsRaw : (ArrayList) data.get("hitZones")) {
				if (zoneAsRaw instanceof HashMap) {
					hitZones.add(new ObjectMapper().convertValue(zoneAsRaw, HitZone.class));
				}
			}
		}
	}

	public String getImageName() {
		return imageName;
	}

	public float getMargins() {
		return margins;
	}

	public void setMargins(float margins) {
		this.margins = margins;
	}

	public List<HitZone> getHitZones() {
		return hitZones;
	}

	public void setHitZones(List<HitZone> hitZones) {
		this.hitZones = hitZones;
	}

	/**
	 * A tappable part of the image. Position and size are fractions of the image's size.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class HitZone {
		/**
		 * Position and size stay as text, as they come from the map, and parsing them is left to
		 * whoever reads the zone.
		 */
		private String x;
		private String y;
		private String width;
		private String height;
		private ActionData actionData;

		public String getX() {
			return x;
		}

		public void setX(String x) {
			this.x = x;
		}

		public String getY() {
			return y;
		}

		public void setY(String y) {
			this.y = y;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public ActionData getActionData() {
			return actionData;
		}

		public void setActionData(ActionData actionData) {
			this.actionData = actionData;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ActionData {
		private String link;

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}
}
