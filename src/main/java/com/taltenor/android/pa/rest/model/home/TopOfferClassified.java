/*
 * Gson model of one top-offer listing with its ad id, title, price, year, a "new" flag, brand and
 * model names and an image reference. Gson binds JSON keys through the field annotations, so the
 * annotations repeated on the accessors do not change which key fills a field.
 */
package com.taltenor.android.pa.rest.model.home;

import com.google.gson.annotations.SerializedName;

public class TopOfferClassified {
    @SerializedName("adId")
    private String adId;

    @SerializedName("title")
    private String title;

    /**
     * Price and year are kept as raw strings; no numeric parsing or formatting is done here.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("year")
    private String year;

    /**
     * Named _new because new is a Java keyword; the boxed Boolean is null when the key is missing,
     * so unboxing it directly can throw.
     */
    @SerializedName("new")
    private Boolean _new;

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("modelName")
    private String modelName;

    /**
     * Filled from the "topOfferImage" key named on this field.
     */
    @SerializedName("topOfferImage")
    private String topOfferImage;

    @SerializedName("adId")
    public String getAdId() {
        return adId;
    }

    @SerializedName("adId")
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @SerializedName("title")
    public String getTitle() {
        return title;
    }

    @SerializedName("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("price")
    public String getPrice() {
        return price;
    }

    @SerializedName("price")
    public void setPrice(String price) {
        this.price = price;
    }

    @SerializedName("year")
    public String getYear() {
        return year;
    }

    @SerializedName("year")
    public void setYear(String year) {
        this.year = year;
    }

    @SerializedName("new")
    public Boolean getNew() {
        return _new;
    }

    @SerializedName("new")
    public void setNew(Boolean _new) {
        this._new = _new;
    }

    @SerializedName("brandName")
    public String getBrandName() {
        return brandName;
    }

    @SerializedName("brandName")
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @SerializedName("modelName")
    public String getModelName() {
        return modelName;
    }

    @SerializedName("modelName")
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @SerializedName("main_image")
    public String getTopOfferImage() {
        return topOfferImage;
    }

    @SerializedName("main_image")
    public void setTopOfferImage(String topOfferImage) {
        this.topOfferImage = topOfferImage;
    }
}
