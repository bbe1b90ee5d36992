/*
 * Holds what the dealer page shows about one dealer, filled by Jackson from an "info" object:
 * identity, grade and badge, gallery images, contact channels, location, business facts and a
 * contact person. Each field is bound to its JSON key by @JsonProperty on the field and both
 * accessors, and keys with no field go to a map that is written back as top-level keys. The grade
 * and three boolean flags are primitives, so they default to 0.0 or false when absent and are
 * always written, while null strings and lists are left out on writing. Setters store what they
 * are given with no checks.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dealer: identity and grade, images, contacts and what it tells about itself.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Info {

    /**
     * Kept as a string, so whatever id format the reply sends is stored unchanged.
     */
    @JsonProperty("ownerId")
    private String ownerId;
    /**
     * May be null when the key is absent; nothing here falls back to the contact person's name.
     */
    @JsonProperty("companyName")
    private String companyName;
    /**
     * A primitive double: a missing key reads as 0.0, which cannot be told apart from a real grade
     * of 0.
     */
    @JsonProperty("averageGrade")
    private double averageGrade;
    /**
     * Read separately from badge; nothing here ties this flag to whether a badge string is
     * present.
     */
    @JsonProperty("badgeAllowed")
    private boolean badgeAllowed;
    @JsonProperty("badge")
    private String badge;
    /**
     * The JSON key must stay "logl" as written in the annotations on the field and both accessors,
     * or the value falls into additionalProperties instead.
     */
    @JsonProperty("logl")
    private String logl;
    /**
     * Each element is read as a SwipeImage, which keeps only its image key and drops the rest.
     */
    @JsonProperty("swipeImages")
    private List<SwipeImage> swipeImages;
    /**
     * The phone, cellphone and fax fields are separate strings; no number is formatted, merged or
     * validated here.
     */
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("phone2")
    private String phone2;
    @JsonProperty("cellphone")
    private String cellphone;
    @JsonProperty("cellphone2")
    private String cellphone2;
    @JsonProperty("fax")
    private String fax;
    /**
     * Kept as a plain string; its format is not checked.
     */
    @JsonProperty("email")
    private String email;
    @JsonProperty("website")
    private String website;
    @JsonProperty("facebook")
    private String facebook;
    @JsonProperty("instagram")
    private String instagram;
    @JsonProperty("address")
    private String address;
    @JsonProperty("city")
    private String city;
    @JsonProperty("workTime")
    private String workTime;
    /**
     * Coordinates arrive as strings and are not parsed here, so any caller needing numbers must
     * parse them and handle a null or non-numeric value.
     */
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;
    /**
     * A missing key reads as false, which is also what gets written back.
     */
    @JsonProperty("showSalesPage")
    private boolean showSalesPage;
    /**
     * A string, not a number, so the value passes through as text and is never counted or compared
     * here.
     */
    @JsonProperty("yearsOfBusiness")
    private String yearsOfBusiness;
    /**
     * A missing key leaves null, not an empty list, so iterate only after a null check; the same
     * holds for the other list fields.
     */
    @JsonProperty("brands")
    private List<String> brands;
    /**
     * A single string beside the brands list, not one entry per brand.
     */
    @JsonProperty("brandsIcon")
    private String brandsIcon;
    /**
     * Kept apart from brands; the two lists are not merged or compared here.
     */
    @JsonProperty("authorizedResellerBrands")
    private List<String> authorizedResellerBrands;
    @JsonProperty("countries")
    private List<String> countries;
    @JsonProperty("warranties")
    private List<String> warranties;
    @JsonProperty("otherServices")
    private List<String> otherServices;
    /**
     * A missing key reads as false, so false and absent look the same to callers.
     */
    @JsonProperty("credit")
    private boolean credit;
    /**
     * firstname, lastname and function are read from separate keys; any of them may be null on its
     * own.
     */
    @JsonProperty("firstname")
    private String firstname;
    @JsonProperty("lastname")
    private String lastname;
    @JsonProperty("function")
    private String function;
    /**
     * Stored exactly as sent; no trimming or length limit is applied here, and the same holds for
     * serviceDescription.
     */
    @JsonProperty("description")
    private String description;
    @JsonProperty("serviceDescription")
    private String serviceDescription;
    /**
     * Ignored as a property so the map is not written under its own name; its entries come out
     * flat instead.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ownerId")
    public String getOwnerId() {
        return ownerId;
    }

    @JsonProperty("ownerId")
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @JsonProperty("companyName")
    public String getCompanyName() {
        return companyName;
    }

    @JsonProperty("companyName")
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @JsonProperty("averageGrade")
    public double getAverageGrade() {
        return averageGrade;
    }

    @JsonProperty("averageGrade")
    public void setAverageGrade(double averageGrade) {
        this.averageGrade = averageGrade;
    }

    /**
     * Uses the is prefix for a primitive boolean; the annotation fixes the JSON key regardless of
     * the accessor name.
     */
    @JsonProperty("badgeAllowed")
    public boolean isBadgeAllowed() {
        return badgeAllowed;
    }

    @JsonProperty("badgeAllowed")
    public void setBadgeAllowed(boolean badgeAllowed) {
        this.badgeAllowed = badgeAllowed;
    }

    @JsonProperty("badge")
    public String getBadge() {
        return badge;
    }

    @JsonProperty("badge")
    public void setBadge(String badge) {
        this.badge = badge;
    }

    @JsonProperty("logl")
    public String getLogl() {
        return logl;
    }

    @JsonProperty("logl")
    public void setLogl(String logl) {
        this.logl = logl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object and what
     * is written back.
     */
    @JsonProperty("swipeImages")
    public List<SwipeImage> getSwipeImages() {
        return swipeImages;
    }

    /**
     * Stores the given list without copying; a later change to the caller's list shows up here.
     */
    @JsonProperty("swipeImages")
    public void setSwipeImages(List<SwipeImage> swipeImages) {
        this.swipeImages = swipeImages;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("phone2")
    public String getPhone2() {
        return phone2;
    }

    @JsonProperty("phone2")
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    @JsonProperty("cellphone")
    public String getCellphone() {
        return cellphone;
    }

    @JsonProperty("cellphone")
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    @JsonProperty("cellphone2")
    public String getCellphone2() {
        return cellphone2;
    }

    @JsonProperty("cellphone2")
    public void setCellphone2(String cellphone2) {
        this.cellphone2 = cellphone2;
    }

    @JsonProperty("fax")
    public String getFax() {
        return fax;
    }

    @JsonProperty("fax")
    public void setFax(String fax) {
        this.fax = fax;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("website")
    public String getWebsite() {
        return website;
    }

    @JsonProperty("website")
    public void setWebsite(String website) {
        this.website = website;
    }

    @JsonProperty("facebook")
    public String getFacebook() {
        return facebook;
    }

    @JsonProperty("facebook")
    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    @JsonProperty("instagram")
    public String getInstagram() {
        return instagram;
    }

    @JsonProperty("instagram")
    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("workTime")
    public String getWorkTime() {
        return workTime;
    }

    @JsonProperty("workTime")
    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return latitude;
    }

    @JsonProperty("latitude")
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @JsonProperty("longitude")
    public String getLongitude() {
        return longitude;
    }

    @JsonProperty("longitude")
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @JsonProperty("showSalesPage")
    public boolean isShowSalesPage() {
        return showSalesPage;
    }

    @JsonProperty("showSalesPage")
    public void setShowSalesPage(boolean showSalesPage) {
        this.showSalesPage = showSalesPage;
    }

    @JsonProperty("yearsOfBusiness")
    public String getYearsOfBusiness() {
        return yearsOfBusiness;
    }

    @JsonProperty("yearsOfBusiness")
    public void setYearsOfBusiness(String yearsOfBusiness) {
        this.yearsOfBusiness = yearsOfBusiness;
    }

    @JsonProperty("brands")
    public List<String> getBrands() {
        return brands;
    }

    @JsonProperty("brands")
    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    @JsonProperty("brandsIcon")
    public String getBrandsIcon() {
        return brandsIcon;
    }

    @JsonProperty("brandsIcon")
    public void setBrandsIcon(String brandsIcon) {
        this.brandsIcon = brandsIcon;
    }

    @JsonProperty("authorizedResellerBrands")
    public List<String> getAuthorizedResellerBrands() {
        return authorizedResellerBrands;
    }

    @JsonProperty("authorizedResellerBrands")
    public void setAuthorizedResellerBrands(List<String> authorizedResellerBrands) {
        this.authorizedResellerBrands = authorizedResellerBrands;
    }

    @JsonProperty("countries")
    public List<String> getCountries() {
        return countries;
    }

    @JsonProperty("countries")
    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    @JsonProperty("warranties")
    public List<String> getWarranties() {
        return warranties;
    }

    @JsonProperty("warranties")
    public void setWarranties(List<String> warranties) {
        this.warranties = warranties;
    }

    @JsonProperty("otherServices")
    public List<String> getOtherServices() {
        return otherServices;
    }

    @JsonProperty("otherServices")
    public void setOtherServices(List<String> otherServices) {
        this.otherServices = otherServices;
    }

    @JsonProperty("credit")
    public boolean isCredit() {
        return credit;
    }

    @JsonProperty("credit")
    public void setCredit(boolean credit) {
        this.credit = credit;
    }

    @JsonProperty("firstname")
    public String getFirstname() {
        return firstname;
    }

    @JsonProperty("firstname")
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @JsonProperty("lastname")
    public String getLastname() {
        return lastname;
    }

    @JsonProperty("lastname")
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @JsonProperty("function")
    public String getFunction() {
        return function;
    }

    @JsonProperty("function")
    public void setFunction(String function) {
        this.function = function;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("serviceDescription")
    public String getServiceDescription() {
        return serviceDescription;
    }

    @JsonProperty("serviceDescription")
    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    /**
     * An image of the dealer's gallery.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SwipeImage {

        @JsonProperty("image")
        private String image;

        /**
         * Null when the entry had no "image" key.
         */
        @JsonProperty("image")
        public String getImage() {
            return image;
        }
    }

    /**
     * Jackson writes these entries as extra top-level keys beside the named ones; the map returned
     * is the live one, not a copy.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this only for keys that match no named property; a key that repeats replaces
     * the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
