/*
 * Holds one listing as returned by the REST layer, mapped to JSON both by Gson, through the
 * field-level @SerializedName names, and by Jackson, through @JsonProperty on fields and
 * accessors. Each JSON key maps to one private field with a plain getter and setter. No method
 * checks or converts a value, so prices, year and text stay exactly as sent. A listing can carry
 * further listings in featuringAds, giving a tree of the same type. Under Jackson, keys with no
 * matching property land in additionalProperties and are written back out as top-level keys, and
 * Java serialization writes the nested listings and that map along with the fields.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Classified implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it, or changing field types incompatibly,
	 * makes previously serialized instances fail to read back.
	 */
	private static final long serialVersionUID = -7641859923905317433L;

	/**
	 * Wrapper type, so a response without AdID leaves this null rather than 0; callers unboxing it
	 * must check first.
	 */
	@SerializedName("AdID")
	@JsonProperty("AdID")
	private Integer adID;
	@SerializedName("title")
	@JsonProperty("title")
	private String title;
	@SerializedName("subtitle")
	@JsonProperty("subtitle")
	private String subtitle;
	@SerializedName("city")
	@JsonProperty("city")
	private String city;
	/**
	 * Primitive, so a missing featured key reads as false, unlike the Boolean flags below that
	 * stay null.
	 */
	@SerializedName("featured")
	@JsonProperty("featured")
	private boolean featured;
	/**
	 * The JSON key is new, which is a Java keyword, so the field is named _new and the accessors
	 * are getNew and setNew.
	 */
	@SerializedName("new")
	@JsonProperty("new")
	private Boolean _new;
	@SerializedName("year")
	@JsonProperty("year")
	private String year;
	/**
	 * Price values are kept as the server's strings; nothing here parses or formats them, so any
	 * currency or separator text passes through unchanged.
	 */
	@SerializedName("price")
	@JsonProperty("price")
	private String price;
	@SerializedName("discountedFrom")
	@JsonProperty("discountedFrom")
	private String discountedFrom;
	@SerializedName("adImages")
	@JsonProperty("adImages")
	private AdImages adImages;
	@SerializedName("featured_xl")
	@JsonProperty("featured_xl")
	private Boolean featuredXl;
	/**
	 * Starts as null, not an empty list, so a response without this key gives callers null from
	 * getFirstColumn.
	 */
	@SerializedName("firstColumn")
	@JsonProperty("firstColumn")
	private List<String> firstColumn = null;
	@SerializedName("secondColumn")
	@JsonProperty("secondColumn")
	private List<String> secondColumn = null;
	/**
	 * Nested listings of this same class; each element has its own fields and its own
	 * additionalProperties map, and nesting goes as deep as the JSON does.
	 */
	@SerializedName("featuringAds")
	@JsonProperty("featuringAds")
	private List<Classified> featuringAds = null;
	/**
	 * The JSON key sid is stored in mSid; the accessors getSid and setSid keep the JSON name, so
	 * the field name never appears in output.
	 */
	@JsonProperty("sid")
	@SerializedName("sid")
	private String mSid;
	@SerializedName("dealer_watermark")
	@JsonProperty("dealer_watermark")
	private boolean dealerWatermark;
	/**
	 * The explicit false matches the primitive default and is what remains when the input has no
	 * featured_topOffer key, since neither library then writes the field.
	 */
	@SerializedName("featured_topOffer")
	@JsonProperty("featured_topOffer")
	private boolean featuredTopOffer = false;

	@SerializedName("pricePerSet")
	@JsonProperty("pricePerSet")
	private String pricePerSet;

	@SerializedName("pricePerPiece")
	@JsonProperty("pricePerPiece")
	private String pricePerPiece;

	@SerializedName("searchType")
	@JsonProperty("searchType")
	private String searchType;

	@SerializedName("searchValue")
	@JsonProperty("searchValue")
	private String searchValue;

	/**
	 * Primitive int, so a missing km reads as 0 and cannot be told apart from a real 0.
	 */
	@SerializedName("km")
	@JsonProperty("km")
	private int km;

	/**
	 * Hidden from Jackson as a named property; Jackson instead fills it through
	 * setAdditionalProperty and flattens it on output through getAdditionalProperties.
	 */
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * @return The adID
	 */
	@JsonProperty("AdID")
	@SerializedName("AdID")
	public Integer getAdID() {
		return adID;
	}

	/**
	 * @param adID
	 *            The adID
	 */
	@JsonProperty("AdID")
	@SerializedName("AdID")
	public void setAdID(Integer adID) {
		this.adID = adID;
	}

	/**
	 * @return The title
	 */
	@JsonProperty("title")
	@SerializedName("title")
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            The title
	 */
	@JsonProperty("title")
	@SerializedName("title")
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return The subtitle
	 */
	@JsonProperty("subtitle")
	@SerializedName("subtitle")
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * @param subtitle
	 *            The subtitle
	 */
	@JsonProperty("subtitle")
	@SerializedName("subtitle")
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * @return The city
	 */
	@JsonProperty("city")
	@SerializedName("city")
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            The city
	 */
	@JsonProperty("city")
	@SerializedName("city")
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return The featured
	 */
	@JsonProperty("featured")
	@SerializedName("featured")
	public boolean getFeatured() {
		return featured;
	}

	/**
	 * @param featured
	 *            The featured
	 */
	@JsonProperty("featured")
	@SerializedName("featured")
	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	/**
	 * @return The _new
	 */
	@JsonProperty("new")
	@SerializedName("new")
	public Boolean getNew() {
		// Returns null when the key was absent, so compare with Boolean.TRUE.equals rather than
		// unboxing.
		return _new;
	}

	/**
	 * @param _new
	 *            The _new
	 */
	@JsonProperty("new")
	@SerializedName("new")
	public void setNew(Boolean _new) {
		this._new = _new;
	}

	/**
	 * @return The year
	 */
	@JsonProperty("year")
	@SerializedName("year")
	public String getYear() {
		return year;
	}

	/**
	 * @param year
	 *            The year
	 */
	@JsonProperty("year")
	@SerializedName("year")
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * @return The price
	 */
	@JsonProperty("price")
	@SerializedName("price")
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            The price
	 */
	@JsonProperty("price")
	@SerializedName("price")
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return The discountedFrom
	 */
	@JsonProperty("discountedFrom")
	@SerializedName("discountedFrom")
	public String getDiscountedFrom() {
		return discountedFrom;
	}

	/**
	 * @param discountedFrom
	 *            The discountedFrom
	 */
	@JsonProperty("discountedFrom")
	@SerializedName("discountedFrom")
	public void setDiscountedFrom(String discountedFrom) {
		this.discountedFrom = discountedFrom;
	}

	/**
	 * @return The adImages
	 */
	@JsonProperty("adImages")
	@SerializedName("adImages")
	public AdImages getAdImages() {
		return adImages;
	}

	/**
	 * @param adImages
	 *            The adImages
	 */
	@JsonProperty("adImages")
	@SerializedName("adImages")
	public void setAdImages(AdImages adImages) {
		this.adImages = adImages;
	}

	/**
	 * @return The featuredXl
	 */
	@JsonProperty("featured_xl")
	@SerializedName("featured_xl")
	public Boolean getFeaturedXl() {
		return featuredXl;
	}

	/**
	 * @param featuredXl
	 *            The featured_xl
	 */
	@JsonProperty("featured_xl")
	@SerializedName("featured_xl")
	public void setFeaturedXl(Boolean featuredXl) {
		this.featuredXl = featuredXl;
	}

	/**
	 * @return The firstColumn
	 */
	@JsonProperty("firstColumn")
	@SerializedName("firstColumn")
	public List<String> getFirstColumn() {
		return firstColumn;
	}

	/**
	 * @param firstColumn
	 *            The firstColumn
	 */
	@JsonProperty("firstColumn")
	@SerializedName("firstColumn")
	public void setFirstColumn(List<String> firstColumn) {
		// Stores the caller's list itself, so later changes to that list show up in this listing.
		this.firstColumn = firstColumn;
	}

	/**
	 * @return The secondColumn
	 */
	@JsonProperty("secondColumn")
	@SerializedName("secondColumn")
	public List<String> getSecondColumn() {
		return secondColumn;
	}

	/**
	 * @param secondColumn
	 *            The secondColumn
	 */
	@JsonProperty("secondColumn")
	@SerializedName("secondColumn")
	public void setSecondColumn(List<String> secondColumn) {
		this.secondColumn = secondColumn;
	}

	/**
	 * @return The featuringAds
	 */
	@JsonProperty("featuringAds")
	@SerializedName("featuringAds")
	public List<Classified> getFeaturingAds() {
		return featuringAds;
	}

	/**
	 * @param featuringAds
	 *            The featuringAds
	 */
	@JsonProperty("featuringAds")
	@SerializedName("featuringAds")
	public void setFeaturingAds(List<Classified> featuringAds) {
		this.featuringAds = featuringAds;
	}

	@JsonProperty("pricePerSet")
	@SerializedName("pricePerSet")
	public String getPricePerSet() {
		return pricePerSet;
	}

	@JsonProperty("pricePerSet")
	@SerializedName("pricePerSet")
	public void setPricePerSet(String pricePerSet) {
		this.pricePerSet = pricePerSet;
	}

	@JsonProperty("pricePerPiece")
	@SerializedName("pricePerPiece")
	public String getPricePerPiece() {
		return pricePerPiece;
	}

	@JsonProperty("pricePerPiece")
	@SerializedName("pricePerPiece")
	public void setPricePerPiece(String pricePerPiece) {
		this.pricePerPiece = pricePerPiece;
	}

	@JsonProperty("searchType")
	@SerializedName("searchType")
	public String getSearchType() {
		return searchType;
	}

	@JsonProperty("searchType")
	@SerializedName("searchType")
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	@JsonProperty("searchValue")
	@SerializedName("searchValue")
	public String getSearchValue() {
		return searchValue;
	}

	@JsonProperty("searchValue")
	@SerializedName("searchValue")
	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	/**
	 * Returns the live map, not a copy, so entries a caller adds are written by Jackson alongside
	 * the declared keys.
	 */
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Jackson calls this once per unrecognised key; a repeated key replaces the earlier value
	 * because the map is a HashMap.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("km")
	@SerializedName("km")
	public int getKm() {
		return km;
	}

	/**
	 * @param km The km
	 */
	@JsonProperty("km")
	@SerializedName("km")
	public void setKm(int km) {
		this.km = km;
	}

	@JsonProperty("sid")
	@SerializedName("sid")
	public String getSid() {
		return mSid;
	}

	@JsonProperty("sid")
	@SerializedName("sid")
	public void setSid(String sid) {
		this.mSid = sid;
	}

	@JsonProperty("dealer_watermark")
	@SerializedName("dealer_watermark")
	public boolean getDealerWatermark() {
		return dealerWatermark;
	}

	@JsonProperty("dealer_watermark")
	@SerializedName("dealer_watermark")
	public void setDealerWatermark(boolean dealerWatermark) {
		this.dealerWatermark = dealerWatermark;
	}

	@JsonProperty("featured_topOffer")
	@SerializedName("featured_topOffer")
	public boolean isFeaturedTopOffer() {
		return featuredTopOffer;
	}

	@JsonProperty("featured_topOffer")
	@SerializedName("featured_topOffer")
	public void setFeaturedTopOffer(boolean featuredTopOffer) {
		this.featuredTopOffer = featuredTopOffer;
	}
}
