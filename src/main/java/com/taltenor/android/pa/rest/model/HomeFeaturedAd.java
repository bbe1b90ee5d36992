/*
 * Holds one featured ad as read from a REST JSON payload, mapped for both Jackson and Gson.
 * Jackson binds each key through the @JsonProperty on the field and on its getter and setter. Gson
 * reads fields directly, so fields whose Java name differs from the key, such as the snake_case
 * keys and the keyword-clashing "new", also carry @SerializedName. Keys with no declared field are
 * caught by the any-setter into additionalProperties and written back out by the any-getter as
 * top-level keys. Missing keys leave primitives at 0 or false and references at null.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFeaturedAd {

    @JsonProperty("urlAlias")
    private String urlAlias;
    @JsonProperty("logo")
    private String logo;
    @JsonProperty("price")
    private String price;
    /**
     * The int fields such as id, images, advertiser and category stay 0 when their key is absent,
     * so a real 0 cannot be told apart from a missing value.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("images")
    private int images;
    @JsonProperty("advertiser")
    private int advertiser;
    @JsonProperty("isBold")
    private boolean isBold;
    @JsonProperty("category")
    private int category;
    /**
     * Named _new because new is a Java keyword; both annotations map it back to the JSON key
     * "new".
     */
    @JsonProperty("new")
    @SerializedName("new")
    private boolean _new;
    @JsonProperty("price_num")
    @SerializedName("price_num")
    private int priceNum;
    /**
     * Starts as null rather than an empty list, so a payload without feature_tags yields null from
     * getFeatureTags and callers must check before iterating.
     */
    @JsonProperty("feature_tags")
    @SerializedName("feature_tags")
    private List<String> featureTags = null;
    @JsonProperty("region")
    private String region;
    @JsonProperty("km")
    private int km;
    @JsonProperty("year")
    private int year;
    /**
     * Typed Object so that any JSON value (number, string or null) is accepted. The runtime type
     * depends on the parser: Gson turns a number such as 2015 into the Double 2015.0, while
     * Jackson yields an Integer.
     */
    @JsonProperty("yearFrom")
    private Object yearFrom;
    @JsonProperty("yearTo")
    private Object yearTo;
    @JsonProperty("city")
    private String city;
    @JsonProperty("country")
    private String country;
    /**
     * Only this field carries the isPicked JSON name; its accessors isPicked and setPicked at the
     * end of the class have no annotations.
     */
    @JsonProperty("isPicked")
    private boolean isPicked;
    @JsonProperty("renewDate")
    private String renewDate;
    @JsonProperty("status")
    private String status;
    @JsonProperty("images_hd")
    @SerializedName("images_hd")
    private boolean imagesHd;
    @JsonProperty("image_main")
    @SerializedName("image_main")
    private String imageMain;
    @JsonProperty("power")
    private int power;
    @JsonProperty("power_ks")
    @SerializedName("power_ks")
    private int powerKs;
    @JsonProperty("infobox_tags")
    @SerializedName("infobox_tags")
    private InfoboxTags infoboxTags;
    @JsonProperty("dealer_watermark")
    @SerializedName("dealer_watermark")
    private Object dealerWatermark;
    @JsonProperty("engine_volume")
    @SerializedName("engine_volume")
    private int engineVolume;
    @JsonProperty("is_featured_home")
    @SerializedName("is_featured_home")
    private boolean isFeaturedHome;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("urlAlias")
    public String getUrlAlias() {
        return urlAlias;
    }

    @JsonProperty("urlAlias")
    public void setUrlAlias(String urlAlias) {
        this.urlAlias = urlAlias;
    }

    @JsonProperty("logo")
    public String getLogo() {
        return logo;
    }

    @JsonProperty("logo")
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @JsonProperty("price")
    public String getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(String price) {
        this.price = price;
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("images")
    public int getImages() {
        return images;
    }

    @JsonProperty("images")
    public void setImages(int images) {
        this.images = images;
    }

    @JsonProperty("advertiser")
    public int getAdvertiser() {
        return advertiser;
    }

    @JsonProperty("advertiser")
    public void setAdvertiser(int advertiser) {
        this.advertiser = advertiser;
    }

    @JsonProperty("isBold")
    public boolean getIsBold() {
        return isBold;
    }

    @JsonProperty("isBold")
    public void setIsBold(boolean isBold) {
        this.isBold = isBold;
    }

    @JsonProperty("category")
    public int getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * getNew and setNew read and write the _new field, and the annotations tie them to the "new"
     * key.
     */
    @JsonProperty("new")
    @SerializedName("new")
    public boolean getNew() {
        return _new;
    }

    @JsonProperty("new")
    @SerializedName("new")
    public void setNew(boolean _new) {
        this._new = _new;
    }

    @JsonProperty("price_num")
    @SerializedName("price_num")
    public int getPriceNum() {
        return priceNum;
    }

    @JsonProperty("price_num")
    @SerializedName("price_num")
    public void setPriceNum(int priceNum) {
        this.priceNum = priceNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this ad; the
     * result may be null.
     */
    @JsonProperty("feature_tags")
    @SerializedName("feature_tags")
    public List<String> getFeatureTags() {
        return featureTags;
    }

    @JsonProperty("feature_tags")
    @SerializedName("feature_tags")
    public void setFeatureTags(List<String> featureTags) {
        this.featureTags = featureTags;
    }

    @JsonProperty("region")
    public String getRegion() {
        return region;
    }

    @JsonProperty("region")
    public void setRegion(String region) {
        this.region = region;
    }

    @JsonProperty("km")
    public int getKm() {
        return km;
    }

    @JsonProperty("km")
    public void setKm(int km) {
        this.km = km;
    }

    @JsonProperty("year")
    public int getYear() {
        return year;
    }

    @JsonProperty("year")
    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Returns the raw Object, so callers need an instanceof check before treating it as a number.
     */
    @JsonProperty("yearFrom")
    public Object getYearFrom() {
        return yearFrom;
    }

    @JsonProperty("yearFrom")
    public void setYearFrom(Object yearFrom) {
        this.yearFrom = yearFrom;
    }

    @JsonProperty("yearTo")
    public Object getYearTo() {
        return yearTo;
    }

    @JsonProperty("yearTo")
    public void setYearTo(Object yearTo) {
        this.yearTo = yearTo;
    }

    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("renewDate")
    public String getRenewDate() {
        return renewDate;
    }

    @JsonProperty("renewDate")
    public void setRenewDate(String renewDate) {
        this.renewDate = renewDate;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("images_hd")
    @SerializedName("images_hd")
    public boolean getImagesHd() {
        return imagesHd;
    }

    @JsonProperty("images_hd")
    @SerializedName("images_hd")
    public void setImagesHd(boolean imagesHd) {
        this.imagesHd = imagesHd;
    }

    @JsonProperty("image_main")
    @SerializedName("image_main")
    public String getImageMain() {
        return imageMain;
    }

    @JsonProperty("image_main")
    @SerializedName("image_main")
    public void setImageMain(String imageMain) {
        this.imageMain = imageMain;
    }

    @JsonProperty("power")
    public int getPower() {
        return power;
    }

    @JsonProperty("power")
    public void setPower(int power) {
        this.power = power;
    }

    @JsonProperty("power_ks")
    @SerializedName("power_ks")
    public int getPowerKs() {
        return powerKs;
    }

    @JsonProperty("power_ks")
    @SerializedName("power_ks")
    public void setPowerKs(int powerKs) {
        this.powerKs = powerKs;
    }

    @JsonProperty("infobox_tags")
    @SerializedName("infobox_tags")
    public InfoboxTags getInfoboxTags() {
        return infoboxTags;
    }

    @JsonProperty("infobox_tags")
    @SerializedName("infobox_tags")
    public void setInfoboxTags(InfoboxTags infoboxTags) {
        this.infoboxTags = infoboxTags;
    }

    @JsonProperty("dealer_watermark")
    @SerializedName("dealer_watermark")
    public Object getDealerWatermark() {
        return dealerWatermark;
    }

    @JsonProperty("dealer_watermark")
    @SerializedName("dealer_watermark")
    public void setDealerWatermark(Object dealerWatermark) {
        this.dealerWatermark = dealerWatermark;
    }

    @JsonProperty("engine_volume")
    @SerializedName("engine_volume")
    public int getEngineVolume() {
        return engineVolume;
    }

    @JsonProperty("engine_volume")
    @SerializedName("engine_volume")
    public void setEngineVolume(int engineVolume) {
        this.engineVolume = engineVolume;
    }

    @JsonProperty("is_featured_home")
    @SerializedName("is_featured_home")
    public boolean getIsFeaturedHome() {
        return isFeaturedHome;
    }

    @JsonProperty("is_featured_home")
    @SerializedName("is_featured_home")
    public void setIsFeaturedHome(boolean isFeaturedHome) {
        this.isFeaturedHome = isFeaturedHome;
    }

    /**
     * Unannotated boolean accessors in is/set form; they read and write the same isPicked field
     * that is bound to the "isPicked" key.
     */
    public boolean isPicked() {
        return isPicked;
    }

    public void setPicked(boolean picked) {
        isPicked = picked;
    }

    /**
     * Returns the live map rather than a copy. When serializing, Jackson writes each entry as a
     * top-level key next to the declared properties.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Called by Jackson for each unrecognized key. A repeated name overwrites the earlier value
     * because HashMap.put replaces it; for example, two "foo" keys leave only the last value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
