/*
 * Holds the editable fields of an ad as a Jackson-bound JSON object. Each private field is tied to
 * its JSON key by @JsonProperty and exposed through a getter, a setter and, for most fields, a
 * chaining with-method that returns this. Most values are carried as raw strings and are not
 * parsed or validated here. Two keys, model and ignore_from_count, accept more than one JSON
 * shape, so they are stored as Object and their getters narrow them to one type on read. Keys with
 * no matching field are collected into a map on input and written back as top-level keys on
 * output, so a read-modify-write round trip keeps them.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Java serialization of an instance also serializes the Tags, AdImage and RegistrationExpense
 * objects and every value in the extra-key map. Each of those must be serializable at runtime, or
 * writeObject throws NotSerializableException.
 */
public class EditAd implements Serializable {

    /**
     * Fixed so that Java serialization does not compute an identifier from the class shape.
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1978260417910465525L;
    @JsonProperty("trade")
    private String trade;
    @JsonProperty("category")
    private String category;
    @JsonProperty("brand")
    private String brand;
    @JsonProperty("brand_name")
    private String brandName;
    @JsonProperty("model")
    // It is String.class but sometimes it is an array
    private Object model;
    @JsonProperty("model_name")
    private String modelName;
    @JsonProperty("price")
    private String price;
    @JsonProperty("fixed_price")
    private String fixedPrice;
    @JsonProperty("description")
    private String description;
    @JsonProperty("region")
    private String region;
    @JsonProperty("country")
    private String country;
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
     * The leading underscore is needed because new is a Java keyword; the JSON key stays "new"
     * through the annotation.
     */
    @JsonProperty("new")
    private String _new;
    @JsonProperty("address")
    private String address;
    @JsonProperty("modeltxt")
    private String modeltxt;
    @JsonProperty("generation")
    private String generation;
    @JsonProperty("generation_name")
    private String generationName;
    @JsonProperty("agencyInternalId")
    private String agencyInternalId;
    @JsonProperty("mesto")
    private String mesto;
    @JsonProperty("pobroj")
    private String pobroj;
    @JsonProperty("reserved")
    private String reserved;
    @JsonProperty("anndate")
    private String anndate;
    @JsonProperty("placid")
    private String placid;
    @JsonProperty("leasing")
    private String leasing;
    @JsonProperty("deposit")
    private String deposit;
    @JsonProperty("installment_count")
    private String installmentCount;
    @JsonProperty("installment")
    private String installment;
    @JsonProperty("credit")
    private String credit;
    @JsonProperty("credit_deposit")
    private String creditDeposit;
    @JsonProperty("credit_installment_count")
    private String creditInstallmentCount;
    @JsonProperty("credit_installment")
    private String creditInstallment;
    @JsonProperty("tags")
    private Tags tags;
    /**
     * Starts as an empty list, so a freshly built instance can have images added without a null
     * check. A JSON null or setImages(null) replaces it with null.
     */
    @JsonProperty("images")
    private ArrayList<AdImage> images = new ArrayList<>();
    /**
     * These three are boxed Integers, so an absent key leaves them null. A caller that unboxes
     * them into int without a check gets a NullPointerException.
     */
    @JsonProperty("atest")
    private Integer atest;
    @JsonProperty("atest_year")
    private Integer atest_year;
    @JsonProperty("atest_month")
    private Integer atest_month;
    /**
     * Kept as Object because the key may arrive as a JSON boolean or as a string;
     * isIgnoreFromCount folds both into one boolean.
     */
    @JsonProperty("ignore_from_count")
    private Object ignoreFromCount;
    @JsonProperty("imagePath")
    private String imagePath;
    /**
     * Excluded from normal binding so the map itself never appears as a key. It is filled and
     * emitted only through the any-setter and any-getter further down.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    /**
     * Only the field carries the annotation; Jackson still links it to the unannotated getter and
     * setter at the end of the class, so the JSON key is registration_expense.
     */
    @JsonProperty("registration_expense")
    private RegistrationExpense registrationExpense;

    /**
     * The getter and setter both repeat the field's key so Jackson treats them as one property;
     * trade, unlike most string fields here, has no chaining with-method.
     */
    @JsonProperty("trade")
    public String getTrade() {
        return trade;
    }

    @JsonProperty("trade")
    public void setTrade(String trade) {
        this.trade = trade;
    }


    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * With-methods mutate this same instance and return it, so calls can be chained, e.g. new
     * EditAd().withCategory(c).withBrand(b) sets both fields on one object.
     */
    public EditAd withCategory(String category) {
        this.category = category;
        return this;
    }

    @JsonProperty("brand")
    public String getBrand() {
        return brand;
    }

    @JsonProperty("brand")
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public EditAd withBrand(String brand) {
        this.brand = brand;
        return this;
    }

    @JsonProperty("brand_name")
    public String getBrandName() {
        return brandName;
    }

    @JsonProperty("brand_name")
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public EditAd withBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }

    /**
     * Narrows the raw model value to a single String. A String is returned as is, and an ArrayList
     * yields its first element if that element is a String. Anything else, including null, gives
     * the empty string. The annotation on this getter means serialization writes this narrowed
     * String, not the original array.
     */
    @JsonProperty("model")
    public String getModel() {
        if (model instanceof String) {
            return (String) model;
        } else if (model instanceof ArrayList) {
            // Only the first model of a list is used
            if (((ArrayList) model).size() > 0 && ((ArrayList) model).get(0) instanceof String) {
                // The unchecked cast cannot fail here, because the element was just tested to be a
                // String. For ["A4", "A6"] the result is "A4".
                return ((ArrayList<String>) model).get(0);
            } else {
                // Covers both an empty list and a list whose first element is not a String, such
                // as a number or nested object.
                return "";
            }
        } else {
            // Reached for null and for any type other than String or ArrayList, including other
            // List implementations, since the check above tests for ArrayList specifically.
            return "";
        }
    }

    /**
     * Takes Object so Jackson can hand over either a JSON string or the ArrayList it builds for a
     * JSON array; no shape is enforced when storing.
     */
    @JsonProperty("model")
    public void setModel(Object model) {
        this.model = model;
    }

    /**
     * Stores a plain String, so a later getModel returns it unchanged through the first branch.
     */
    public EditAd withModel(String model) {
        this.model = model;
        return this;
    }

    @JsonProperty("model_name")
    public String getModelName() {
        return modelName;
    }

    @JsonProperty("model_name")
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public EditAd withModelName(String modelName) {
        this.modelName = modelName;
        return this;
    }

    @JsonProperty("price")
    public String getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(String price) {
        this.price = price;
    }

    public EditAd withPrice(String price) {
        this.price = price;
        return this;
    }

    @JsonProperty("fixed_price")
    public String getFixedPrice() {
        return fixedPrice;
    }

    @JsonProperty("fixed_price")
    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public EditAd withFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
        return this;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    public EditAd withDescription(String description) {
        this.description = description;
        return this;
    }

    @JsonProperty("region")
    public String getRegion() {
        return region;
    }

    @JsonProperty("region")
    public void setRegion(String region) {
        this.region = region;
    }

    public EditAd withRegion(String region) {
        this.region = region;
        return this;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    public EditAd withCountry(String country) {
        this.country = country;
        return this;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public EditAd withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @JsonProperty("phone2")
    public String getPhone2() {
        return phone2;
    }

    @JsonProperty("phone2")
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public EditAd withPhone2(String phone2) {
        this.phone2 = phone2;
        return this;
    }

    @JsonProperty("cellphone")
    public String getCellphone() {
        return cellphone;
    }

    @JsonProperty("cellphone")
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public EditAd withCellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    @JsonProperty("cellphone2")
    public String getCellphone2() {
        return cellphone2;
    }

    @JsonProperty("cellphone2")
    public void setCellphone2(String cellphone2) {
        this.cellphone2 = cellphone2;
    }

    public EditAd withCellphone2(String cellphone2) {
        this.cellphone2 = cellphone2;
        return this;
    }

    @JsonProperty("fax")
    public String getFax() {
        return fax;
    }

    @JsonProperty("fax")
    public void setFax(String fax) {
        this.fax = fax;
    }

    public EditAd withFax(String fax) {
        this.fax = fax;
        return this;
    }

    /**
     * Maps the JSON key "new" onto the underscore-prefixed field.
     */
    @JsonProperty("new")
    public String getNew() {
        return _new;
    }

    @JsonProperty("new")
    public void setNew(String _new) {
        this._new = _new;
    }

    public EditAd withNew(String _new) {
        this._new = _new;
        return this;
    }

    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    public EditAd withAddress(String address) {
        this.address = address;
        return this;
    }

    @JsonProperty("modeltxt")
    public String getModeltxt() {
        return modeltxt;
    }

    @JsonProperty("modeltxt")
    public void setModeltxt(String modeltxt) {
        this.modeltxt = modeltxt;
    }

    public EditAd withModeltxt(String modeltxt) {
        this.modeltxt = modeltxt;
        return this;
    }

    @JsonProperty("generation")
    public String getGeneration() {
        return generation;
    }

    @JsonProperty("generation")
    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public EditAd withGeneration(String generation) {
        this.generation = generation;
        return this;
    }

    @JsonProperty("generation_name")
    public String getGenerationName() {
        return generationName;
    }

    @JsonProperty("generation_name")
    public void setGenerationName(String generationName) {
        this.generationName = generationName;
    }

    public EditAd withGenerationName(String generationName) {
        this.generationName = generationName;
        return this;
    }

    @JsonProperty("agencyInternalId")
    public String getAgencyInternalId() {
        return agencyInternalId;
    }

    @JsonProperty("agencyInternalId")
    public void setAgencyInternalId(String agencyInternalId) {
        this.agencyInternalId = agencyInternalId;
    }

    public EditAd withAgencyInternalId(String agencyInternalId) {
        this.agencyInternalId = agencyInternalId;
        return this;
    }

    @JsonProperty("mesto")
    public String getMesto() {
        return mesto;
    }

    @JsonProperty("mesto")
    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public EditAd withMesto(String mesto) {
        this.mesto = mesto;
        return this;
    }

    @JsonProperty("pobroj")
    public String getPobroj() {
        return pobroj;
    }

    @JsonProperty("pobroj")
    public void setPobroj(String pobroj) {
        this.pobroj = pobroj;
    }

    public EditAd withPobroj(String pobroj) {
        this.pobroj = pobroj;
        return this;
    }

    @JsonProperty("reserved")
    public String getReserved() {
        return reserved;
    }

    @JsonProperty("reserved")
    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public EditAd withReserved(String reserved) {
        this.reserved = reserved;
        return this;
    }

    @JsonProperty("anndate")
    public String getAnndate() {
        return anndate;
    }

    @JsonProperty("anndate")
    public void setAnndate(String anndate) {
        this.anndate = anndate;
    }

    public EditAd withAnndate(String anndate) {
        this.anndate = anndate;
        return this;
    }

    @JsonProperty("placid")
    public String getPlacid() {
        return placid;
    }

    @JsonProperty("placid")
    public void setPlacid(String placid) {
        this.placid = placid;
    }

    public EditAd withPlacid(String placid) {
        this.placid = placid;
        return this;
    }

    @JsonProperty("leasing")
    public String getLeasing() {
        return leasing;
    }

    @JsonProperty("leasing")
    public void setLeasing(String leasing) {
        this.leasing = leasing;
    }

    public EditAd withLeasing(String leasing) {
        this.leasing = leasing;
        return this;
    }

    @JsonProperty("deposit")
    public String getDeposit() {
        return deposit;
    }

    @JsonProperty("deposit")
    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public EditAd withDeposit(String deposit) {
        this.deposit = deposit;
        return this;
    }

    @JsonProperty("installment_count")
    public String getInstallmentCount() {
        return installmentCount;
    }

    @JsonProperty("installment_count")
    public void setInstallmentCount(String installmentCount) {
        this.installmentCount = installmentCount;
    }

    public EditAd withInstallmentCount(String installmentCount) {
        this.installmentCount = installmentCount;
        return this;
    }

    @JsonProperty("installment")
    public String getInstallment() {
        return installment;
    }

    @JsonProperty("installment")
    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public EditAd withInstallment(String installment) {
        this.installment = installment;
        return this;
    }

    @JsonProperty("credit")
    public String getCredit() {
        return credit;
    }

    @JsonProperty("credit")
    public void setCredit(String credit) {
        this.credit = credit;
    }

    public EditAd withCredit(String credit) {
        this.credit = credit;
        return this;
    }

    @JsonProperty("credit_deposit")
    public String getCreditDeposit() {
        return creditDeposit;
    }

    @JsonProperty("credit_deposit")
    public void setCreditDeposit(String creditDeposit) {
        this.creditDeposit = creditDeposit;
    }

    public EditAd withCreditDeposit(String creditDeposit) {
        this.creditDeposit = creditDeposit;
        return this;
    }

    @JsonProperty("credit_installment_count")
    public String getCreditInstallmentCount() {
        return creditInstallmentCount;
    }

    @JsonProperty("credit_installment_count")
    public void setCreditInstallmentCount(String creditInstallmentCount) {
        this.creditInstallmentCount = creditInstallmentCount;
    }

    public EditAd withCreditInstallmentCount(String creditInstallmentCount) {
        this.creditInstallmentCount = creditInstallmentCount;
        return this;
    }

    @JsonProperty("credit_installment")
    public String getCreditInstallment() {
        return creditInstallment;
    }

    @JsonProperty("credit_installment")
    public void setCreditInstallment(String creditInstallment) {
        this.creditInstallment = creditInstallment;
    }

    public EditAd withCreditInstallment(String creditInstallment) {
        this.creditInstallment = creditInstallment;
        return this;
    }

    @JsonProperty("tags")
    public Tags getTags() {
        return tags;
    }

    @JsonProperty("tags")
    public void setTags(Tags tags) {
        this.tags = tags;
    }

    public EditAd withTags(Tags tags) {
        this.tags = tags;
        return this;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object and
     * in its next serialization.
     */
    @JsonProperty("images")
    public ArrayList<AdImage> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are shared with
     * this object.
     */
    @JsonProperty("images")
    public void setImages(ArrayList<AdImage> images) {
        this.images = images;
    }

    /**
     * May return null when the key was absent or explicitly null in the input.
     */
    @JsonProperty("atest")
    public Integer getAtest() {
        return atest;
    }

    @JsonProperty("atest")
    public void setAtest(Integer atest) {
        this.atest = atest;
    }

    @JsonProperty("atest_year")
    public Integer getAtestYear() {
        return atest_year;
    }

    @JsonProperty("atest_year")
    public void setAtestYear(Integer atest_year) {
        this.atest_year = atest_year;
    }

    @JsonProperty("atest_month")
    public Integer getAtestMonth() {
        return atest_month;
    }

    @JsonProperty("atest_month")
    public void setAtestMonth(Integer atest_month) {
        this.atest_month = atest_month;
    }

    /**
     * Folds the two accepted shapes into one boolean. A Boolean is returned as its own value. A
     * String counts as true unless it equals "0", so "1", "" and "false" all give true. Any other
     * value, such as null or a JSON number, gives false. Serialization writes this boolean under
     * ignore_from_count.
     */
    @JsonProperty("ignore_from_count")
    public boolean isIgnoreFromCount() {
        if (ignoreFromCount instanceof Boolean) {
            return (boolean) ignoreFromCount;
        } else if (ignoreFromCount instanceof String) {
            // Example: "0" gives false and "1" gives true; the case-insensitive comparison makes
            // no difference for a digit.
            return !"0".equalsIgnoreCase((String) ignoreFromCount);
        }
        // Reached for null and for any type other than Boolean or String; a JSON number is bound
        // as an Integer and ends up here.
        return false;
    }

    /**
     * Accepts any value unchanged; the narrowing to a boolean happens only on read.
     */
    @JsonProperty("ignore_from_count")
    public void setIgnoreFromCount(Object ignoreFromCount) {
        this.ignoreFromCount = ignoreFromCount;
    }

    @JsonProperty("imagePath")
    public String getImagePath() {
        return imagePath;
    }

    @JsonProperty("imagePath")
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public EditAd withImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /**
     * Jackson writes each entry of this map as its own top-level key beside the declared
     * properties. The live map is returned, so callers can add or remove entries directly.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this for every incoming key that matches no declared property. A repeated name
     * overwrites the earlier value, because the map holds one value per key.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Same as the any-setter but returns this for chaining; a key that matches a declared property
     * name would be written twice on serialization, once from the field and once from this map.
     */
    public EditAd withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    /**
     * Not annotated itself; its JSON name comes from the annotation on the field, and it may
     * return null when the key was absent.
     */
    public RegistrationExpense getRegistrationExpense() {
        return registrationExpense;
    }

    public void setRegistrationExpense(RegistrationExpense registrationExpense) {
        this.registrationExpense = registrationExpense;
    }
}
