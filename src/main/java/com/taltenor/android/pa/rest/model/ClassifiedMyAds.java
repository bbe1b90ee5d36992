/*
 * Jackson fills each field from the JSON key named in its annotation, so field and method names do
 * not have to match the keys. Display data (id, title, city, photos, price) sits beside flags and
 * messages about promotion, expiry and re-publishing, plus an sms object of the type nested in
 * ClassifiedResponse. Keys the class does not declare go into the additional-properties map. On
 * output NON_NULL drops null wrapper fields, but the primitive booleans are always written.
 * Implementing Serializable lets an instance go through Java serialization, which also writes the
 * sms object and the values held in the map.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.util.ClassifiedResponse.Sms;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ad of the logged-in user in the My ads lists, with what may be done with it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClassifiedMyAds implements Serializable {

    /**
     * Fixed at 1. Changing it makes instances serialized with the old value fail to read back,
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The explicit key keeps the capitalised "AdID". Jackson's default naming from getAdID would
     * give "adID" instead, and the value would not be read.
     */
    @JsonProperty("AdID")
    private String AdID;
    @JsonProperty("category")
    private String category;
    @JsonProperty("title")
    private String title;
    @JsonProperty("subtitle")
    private String subtitle;
    @JsonProperty("tagBlock")
    private String tagBlock;
    @JsonProperty("city")
    private String city;
    @JsonProperty("sid")
    private String sid;
    /**
     * photoLink is a list of strings and images is a single string. Jackson binds the two
     * independently, and neither is derived from the other.
     */
    @JsonProperty("photoLink")
    private List<String> photoLink;
    @JsonProperty("images")
    private String images;
    /**
     * Integer rather than int, so a missing price stays null and is left out on output instead of
     * becoming 0.
     */
    @JsonProperty("price")
    private Integer price;
    @JsonProperty("discountedFrom")
    private String discountedFrom;
    /**
     * Named _new because new is a Java keyword; the annotation maps it back to the JSON key "new".
     */
    @JsonProperty("new")
    private Boolean _new;
    @JsonProperty("status")
    private String status;
    /**
     * featured is a String, while the featured_* flags below are Booleans, with featured_topOffer
     * a primitive. Each one is tested in its own way.
     */
    @JsonProperty("featured")
    private String featured;
    @JsonProperty("featured_xl")
    private Boolean featuredXl;
    /**
     * These fields keep the underscores of their keys, and so do their getter and setter names.
     */
    @JsonProperty("featured_topSearch")
    private Boolean featured_topSearch;
    @JsonProperty("featured_dealerAds")
    private Boolean featured_dealerAds;
    /**
     * Primitive boolean, so a missing key leaves false. NON_NULL never applies to primitives, so
     * this key is always written out, unlike the Boolean flags around it.
     */
    @JsonProperty("featured_topOffer")
    private boolean featuredTopOffer;
    @JsonProperty("homeFeatured")
    private String homeFeatured;
    /**
     * expiring and expiring7 are kept as text, and any meaning they carry has to be parsed by the
     * caller.
     */
    @JsonProperty("expiring")
    private String expiring;
    @JsonProperty("expiring7")
    private String expiring7;
    /**
     * Like featured_topOffer, imported and oldExtended are primitives. A missing key reads as
     * false, and both are always serialized.
     */
    @JsonProperty("imported")
    private boolean imported;
    @JsonProperty("oldExtended")
    private boolean oldExtended;
    /**
     * extendingStatus is text and is separate from the oldExtended flag. This class does not keep
     * the two in step.
     */
    @JsonProperty("extendingStatus")
    private String extendingStatus;
    /**
     * Each Boolean flag here has three states: null, true and false. Unboxing a null one throws
     * NullPointerException, so Boolean.TRUE.equals(...) is the way to test it when the key may be
     * missing.
     */
    @JsonProperty("showReUpgrade")
    private Boolean showReUpgrade;
    /**
     * Bound from a JSON object as string keys and string values. It is null when the key is
     * absent, so check it before reading entries.
     */
    @JsonProperty("featureData")
    private Map<String,String> featureData;
    @JsonProperty("canRePublish")
    private Boolean canRePublish;
    @JsonProperty("zamena")
    private Boolean zamena;
    @JsonProperty("forbidImportedFeaturing")
    private Boolean forbidImportedFeaturing;
    /**
     * enableXLFeature and XLActionMessage are bound separately; setting the flag neither sets nor
     * clears the message.
     */
    @JsonProperty("enableXLFeature")
    private Boolean enableXLFeature;
    /**
     * The explicit key keeps the capital "XL"; Jackson's default naming from getXLActionMessage
     * would lower-case the leading capitals.
     */
    @JsonProperty("XLActionMessage")
    private String XLActionMessage;
    /**
     * visibleDealerAdsFeature, enableDealerAdsFeature and dealerAdsActionMessage are three
     * independent values. A feature can be visible while not enabled, and the message is set apart
     * from both.
     */
    @JsonProperty("visibleDealerAdsFeature")
    private Boolean visibleDealerAdsFeature;
    @JsonProperty("enableDealerAdsFeature")
    private Boolean enableDealerAdsFeature;
    @JsonProperty("dealerAdsActionMessage")
    private String dealerAdsActionMessage;
    @JsonProperty("waitingPaymentForFeature")
    private String waitingPaymentForFeature;
    /**
     * searchType and searchValue are both plain text and are set independently of each other.
     */
    @JsonProperty("searchType")
    private String searchType;
    @JsonProperty("searchValue")
    private String searchValue;
    /**
     * featureCashMessage and feature_sms_message are two separate texts. Their getters start with
     * a lower-case f, which Jackson ignores because the annotations bind them.
     */
    @JsonProperty("featureCashMessage")
    private String featureCashMessage;
    @JsonProperty("feature_sms_message")
    private String feature_sms_message;
    /**
     * The nested Sms type comes from ClassifiedResponse, and Java serialization of this object
     * serializes it too.
     */
    @JsonProperty("sms")
    private Sms sms;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("AdID")
    public String getAdID() {
        return AdID;
    }

    @JsonProperty("AdID")
    public void setAdID(String AdID) {
        this.AdID = AdID;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        this.category = category;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("subtitle")
    public String getSubtitle() {
        return subtitle;
    }

    @JsonProperty("subtitle")
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @JsonProperty("tagBlock")
    public String getTagBlock() {
        return tagBlock;
    }

    @JsonProperty("tagBlock")
    public void setTagBlock(String tagBlock) {
        this.tagBlock = tagBlock;
    }

    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("sid")
    public String getSid() {
        return sid;
    }

    @JsonProperty("sid")
    public void setSid(String sid) {
        this.sid = sid;
    }

    @JsonProperty("photoLink")
    public List<String> getPhotoLink() {
        return photoLink;
    }

    @JsonProperty("photoLink")
    public void setPhotoLink(List<String> photoLink) {
        this.photoLink = photoLink;
    }

    @JsonProperty("images")
    public String getImages() {
        return images;
    }

    @JsonProperty("images")
    public void setImages(String images) {
        this.images = images;
    }

    @JsonProperty("price")
    public Integer getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(Integer price) {
        this.price = price;
    }

    @JsonProperty("discountedFrom")
    public String getDiscountedFrom() {
        return discountedFrom;
    }

    @JsonProperty("discountedFrom")
    public void setDiscountedFrom(String discountedFrom) {
        this.discountedFrom = discountedFrom;
    }

    @JsonProperty("new")
    public Boolean getNew() {
        return _new;
    }

    @JsonProperty("new")
    public void setNew(Boolean _new) {
        this._new = _new;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("featured")
    public String getFeatured() {
        return featured;
    }

    @JsonProperty("featured")
    public void setFeatured(String featured) {
        this.featured = featured;
    }

    @JsonProperty("featured_xl")
    public Boolean getFeaturedXl() {
        return featuredXl;
    }

    @JsonProperty("featured_xl")
    public void setFeaturedXl(Boolean featuredXl) {
        this.featuredXl = featuredXl;
    }

    @JsonProperty("featured_topSearch")
    public Boolean getFeatured_topSearch() {
        return featured_topSearch;
    }

    @JsonProperty("featured_topSearch")
    public void setFeatured_topSearch(Boolean featured_topSearch) {
        this.featured_topSearch = featured_topSearch;
    }

    @JsonProperty("featured_dealerAds")
    public Boolean getFeatured_dealerAds() {
        return featured_dealerAds;
    }

    @JsonProperty("featured_dealerAds")
    public void setFeatured_dealerAds(Boolean featured_dealerAds) {
        this.featured_dealerAds = featured_dealerAds;
    }

    /**
     * Returns a primitive, so there is no null case; it is false also when the reply lacked the
     * key.
     */
    @JsonProperty("featured_topOffer")
    public boolean getFeaturedTopOffer() {
        return featuredTopOffer;
    }

    @JsonProperty("featured_topOffer")
    public void setFeaturedTopOffer(boolean featuredTopOffer) {
        this.featuredTopOffer = featuredTopOffer;
    }

    @JsonProperty("homeFeatured")
    public String getHomeFeatured() {
        return homeFeatured;
    }

    @JsonProperty("homeFeatured")
    public void setHomeFeatured(String homeFeatured) {
        this.homeFeatured = homeFeatured;
    }

    @JsonProperty("expiring")
    public String getExpiring() {
        return expiring;
    }

    @JsonProperty("expiring")
    public void setExpiring(String expiring) {
        this.expiring = expiring;
    }

    @JsonProperty("expiring7")
    public String getExpiring7() {
        return expiring7;
    }

    @JsonProperty("expiring7")
    public void setExpiring7(String expiring7) {
        this.expiring7 = expiring7;
    }

    @JsonProperty("imported")
    public boolean isImported() {
        return imported;
    }

    @JsonProperty("imported")
    public void setImported(boolean imported) {
        this.imported = imported;
    }

    @JsonProperty("oldExtended")
    public boolean isOldExtended() {
        return oldExtended;
    }

    @JsonProperty("oldExtended")
    public void setOldExtended(boolean oldExtended) {
        this.oldExtended = oldExtended;
    }

    @JsonProperty("extendingStatus")
    public String getExtendingStatus() {
        return extendingStatus;
    }

    @JsonProperty("extendingStatus")
    public void setExtendingStatus(String extendingStatus) {
        this.extendingStatus = extendingStatus;
    }

    @JsonProperty("showReUpgrade")
    public Boolean getShowReUpgrade() {
        return showReUpgrade;
    }

    @JsonProperty("showReUpgrade")
    public void setShowReUpgrade(Boolean showReUpgrade) {
        this.showReUpgrade = showReUpgrade;
    }

    @JsonProperty("featureData")
    public Map<String,String> getFeatureData() {
        return featureData;
    }

    @JsonProperty("featureData")
    public void setFeatureData(Map<String,String> featureData) {
        this.featureData = featureData;
    }

    @JsonProperty("canRePublish")
    public Boolean getCanRePublish() {
        return canRePublish;
    }

    @JsonProperty("canRePublish")
    public void setCanRePublish(Boolean canRePublish) {
        this.canRePublish = canRePublish;
    }

    @JsonProperty("zamena")
    public Boolean getZamena() {
        return zamena;
    }

    @JsonProperty("zamena")
    public void setZamena(Boolean zamena) {
        this.zamena = zamena;
    }

    @JsonProperty("forbidImportedFeaturing")
    public Boolean getForbidImportedFeaturing() {
        return forbidImportedFeaturing;
    }

    @JsonProperty("forbidImportedFeaturing")
    public void setForbidImportedFeaturing(Boolean forbidImportedFeaturing) {
        this.forbidImportedFeaturing = forbidImportedFeaturing;
    }

    /**
     * Despite its is-prefix this returns a Boolean that may be null. The annotation, not the name,
     * binds it for Jackson.
     */
    @JsonProperty("enableXLFeature")
    public Boolean isEnableXLFeature() {
        return enableXLFeature;
    }

    @JsonProperty("enableXLFeature")
    public void setEnableXLFeature(Boolean enableXLFeature) {
        this.enableXLFeature = enableXLFeature;
    }

    @JsonProperty("XLActionMessage")
    public String getXLActionMessage() {
        return XLActionMessage;
    }

    @JsonProperty("XLActionMessage")
    public void setXLActionMessage(String XLActionMessage) {
        this.XLActionMessage = XLActionMessage;
    }

    @JsonProperty("visibleDealerAdsFeature")
    public Boolean getVisibleDealerAdsFeature() {
        return visibleDealerAdsFeature;
    }

    @JsonProperty("visibleDealerAdsFeature")
    public void setVisibleDealerAdsFeature(Boolean visibleDealerAdsFeature) {
        this.visibleDealerAdsFeature = visibleDealerAdsFeature;
    }

    @JsonProperty("enableDealerAdsFeature")
    public Boolean getEnableDealerAdsFeature() {
        return enableDealerAdsFeature;
    }

    @JsonProperty("enableDealerAdsFeature")
    public void setEnableDealerAdsFeature(Boolean enableDealerAdsFeature) {
        this.enableDealerAdsFeature = enableDealerAdsFeature;
    }

    @JsonProperty("dealerAdsActionMessage")
    public String getDealerAdsActionMessage() {
        return dealerAdsActionMessage;
    }

    @JsonProperty("dealerAdsActionMessage")
    public void setDealerAdsActionMessage(String dealerAdsActionMessage) {
        this.dealerAdsActionMessage = dealerAdsActionMessage;
    }

    @JsonProperty("waitingPaymentForFeature")
    public String getWaitingPaymentForFeature() {
        return waitingPaymentForFeature;
    }

    @JsonProperty("waitingPaymentForFeature")
    public void setWaitingPaymentForFeature(String waitingPaymentForFeature) {
        this.waitingPaymentForFeature = waitingPaymentForFeature;
    }

    @JsonProperty("searchType")
    public String getSearchType() {
        return searchType;
    }

    @JsonProperty("searchType")
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @JsonProperty("searchValue")
    public String getSearchValue() {
        return searchValue;
    }

    @JsonProperty("searchValue")
    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    @JsonProperty("featureCashMessage")
    public String getfeatureCashMessage() {
        return featureCashMessage;
    }

    @JsonProperty("featureCashMessage")
    public void setFeatureCashMessage(String featureCashMessage) {
        this.featureCashMessage = featureCashMessage;
    }

    @JsonProperty("feature_sms_message")
    public String getfeature_sms_message() {
        return feature_sms_message;
    }

    @JsonProperty("feature_sms_message")
    public void setFeature_sms_message(String feature_sms_message) {
        this.feature_sms_message = feature_sms_message;
    }

    @JsonProperty("sms")
    public Sms getSms() {
        return sms;
    }

    @JsonProperty("sms")
    public void setSms(Sms sms) {
        this.sms = sms;
    }

    /**
     * Returns the live map, so changes made through it show up in the next serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated key replaces the earlier value, as HashMap.put does.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
