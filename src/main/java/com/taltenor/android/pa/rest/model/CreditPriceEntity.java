/*
 * Holds one credit package offer for Jackson to read and write: the credit amount, its price and
 * discount as integers, icon strings, a bonus amount and a list of free features. All fields are
 * wrapper or reference types, so any key missing from the input stays null. Unrecognised keys are
 * kept in additionalProperties and written back out.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * On output the three listed keys come first in this order, followed by the rest, and any null
 * property is left out rather than written as null.
 */
@JsonPropertyOrder({ "creditAmount", "price", "discount" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CreditPriceEntity {

	@JsonProperty("creditAmount")
	private Integer creditAmount;
	@JsonProperty("price")
	private Integer price;
	@JsonProperty("discount")
	private Integer discount;
	@JsonProperty("promotionIcon")
	private String promotionIcon;
	@JsonProperty("creditIcon")
	private String creditIcon;
	// Kept as a string, unlike the integer amounts above, so whatever text the server sends is
	// passed through.
	@JsonProperty("creditActionBonusAmount")
	private String creditActionBonusAmount;
	// Declared as ArrayList, so Jackson builds an ArrayList when reading and the setter accepts
	// only that class.
	@JsonProperty("gratisFeatures")
	private ArrayList<String> gratisFeatures;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * @return The creditAmount
	 */
	@JsonProperty("creditAmount")
	public Integer getCreditAmount() {
		return creditAmount;
	}

	/**
	 * @param creditAmount
	 *            The creditAmount
	 */
	@JsonProperty("creditAmount")
	public void setCreditAmount(Integer creditAmount) {
		this.creditAmount = creditAmount;
	}

	/**
	 * @return The price
	 */
	@JsonProperty("price")
	public Integer getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            The price
	 */
	@JsonProperty("price")
	public void setPrice(Integer price) {
		this.price = price;
	}

	/**
	 * @return The discount
	 */
	@JsonProperty("discount")
	public Integer getDiscount() {
		return discount;
	}

	/**
	 * @param discount
	 *            The discount
	 */
	@JsonProperty("discount")
	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	/**
	 * @return The promotionIcon
	 */
	@JsonProperty("promotionIcon")
	public String getPromotionIcon() {
		return promotionIcon;
	}

	/**
	 * @param icon
	 *            The promotionIcon
	 */
	@JsonProperty("promotionIcon")
	public void setPromotionIcon(String icon) {
		this.promotionIcon = icon;
	}

	/**
	 * @return The creditIcon
	 */
	@JsonProperty("creditIcon")
	public String getCreditIcon() {
		return creditIcon;
	}

	/**
	 * @param icon
	 *            The creditIcon
	 */
	@JsonProperty("creditIcon")
	public void setCreditIcon(String icon) {
		this.creditIcon = icon;
	}

	/**
	 * @return The creditActionBonusAmount
	 */
	public String getCreditActionBonusAmount() {
		// The getter carries no annotation; Jackson links it to the field by the matching property
		// name creditActionBonusAmount.
		return creditActionBonusAmount;
	}

	/**
	 * @param creditActionBonusAmount
	 *            The creditActionBonusAmount
	 */
	public void setCreditActionBonusAmount(String creditActionBonusAmount) {
		this.creditActionBonusAmount = creditActionBonusAmount;
	}

	public ArrayList<String> getGratisFeatures() {
		return gratisFeatures;
	}

	public void setGratisFeatures(ArrayList<String> gratisFeatures) {
		this.gratisFeatures = gratisFeatures;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// Each unknown key read by Jackson is stored here; a repeated key overwrites the earlier
	// value.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
