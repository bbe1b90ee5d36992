/*
 * Holds one car-generation record that Jackson binds from JSON. Each known key maps through the
 * same @JsonProperty name on the field and on both of its accessors, so reading and writing use
 * one key. Keys with no matching property go through setAdditionalProperty into a map, and
 * getAdditionalProperties hands that map back so Jackson writes those keys out again at the top
 * level. Nothing is computed or validated: every value is stored and returned as received, and
 * keys absent from the JSON leave their reference fields null.
 */
package com.taltenor.android.pa.rest.model.modelInfo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jackson creates instances through the implicit no-argument constructor and then fills them
 * through the annotated setters, so adding a constructor with arguments would need its own Jackson
 * creator annotation.
 */
public class CarGenerationInfo {

    /**
     * Boxed Integer rather than int, so a missing or null id stays null instead of becoming 0;
     * callers must null-check before unboxing, and the same holds for every Integer field below.
     */
    @JsonProperty("id")
    private Integer id;

    /**
     * Kept as a separate raw string next to the embedded form below; this class never derives one
     * of the two fields from the other.
     */
    @JsonProperty("youtube")
    private String youtube;

    /**
     * The JSON key embeddedYoutubeVideo differs from the Java name, so renaming the field is
     * harmless, but changing the annotation string here or on either accessor changes which key is
     * read or written.
     */
    @JsonProperty("embeddedYoutubeVideo")
    private String youtubeVideoFormatted;

    @JsonProperty("title")
    private String title;

    @JsonProperty("subtitle")
    private String subtitle;

    @JsonProperty("lead")
    private String lead;

    /**
     * Declared as the concrete ArrayList, so Jackson builds an ArrayList for a JSON array; a JSON
     * null or a missing key leaves the field null, not an empty list.
     */
    @JsonProperty("advantageList")
    private ArrayList<String> advantageList;

    @JsonProperty("disadvantageList")
    private ArrayList<String> disadvantageList;

    @JsonProperty("generalInfo")
    private String generalInfo;

    @JsonProperty("interior")
    private String interior;

    @JsonProperty("practicality")
    private String practicality;

    @JsonProperty("driving")
    private String driving;

    @JsonProperty("tireDimension")
    private String tireDimension;

    @JsonProperty("tireUrl")
    private String tireUrl;

    /**
     * Winter and summer tire values arrive as From/To pairs of separate keys; either half may be
     * null on its own, and each pair is stored exactly as received with no comparison between its
     * two ends.
     */
    @JsonProperty("tireWinterFrom")
    private Integer tireWinterFrom;

    @JsonProperty("tireWinterTo")
    private Integer tireWinterTo;

    @JsonProperty("tireSummerFrom")
    private Integer tireSummerFrom;

    @JsonProperty("tireSummerTo")
    private Integer tireSummerTo;

    /**
     * Like the tire pairs, the registration price is a From/To range split over two independently
     * nullable keys.
     */
    @JsonProperty("registrationPriceFrom")
    private Integer registrationPriceFrom;

    @JsonProperty("registrationPriceTo")
    private Integer registrationPriceTo;

    @JsonProperty("servicingPrice")
    private Integer servicingPrice;

    /**
     * Total stars bind as Integer, while the per-category star fields below are typed Object.
     */
    @JsonProperty("euroncapTotalStars")
    private Integer euroncapTotalStars;

    /**
     * Typed Object so any JSON value binds: under Jackson's default untyped handling a number
     * becomes an Integer, Long or Double, text a String, an object a Map and an array a List, so
     * readers must check the runtime type before casting.
     */
    @JsonProperty("euroncapAdultsStars")
    private Object euroncapAdultsStars;

    @JsonProperty("euroncapAdultsPercentage")
    private Integer euroncapAdultsPercentage;

    /**
     * Same untyped binding as euroncapAdultsStars; only the percentage next to it is fixed to
     * Integer.
     */
    @JsonProperty("euroncapKidsStars")
    private Object euroncapKidsStars;

    @JsonProperty("euroncapKidsPercentage")
    private Integer euroncapKidsPercentage;

    /**
     * Same untyped binding as the other category star fields.
     */
    @JsonProperty("euroncapPedestriansStars")
    private Object euroncapPedestriansStars;

    @JsonProperty("euroncapPedestriansPercentage")
    private Integer euroncapPedestriansPercentage;

    @JsonProperty("euroncapSafetyAssistPercentage")
    private Integer euroncapSafetyAssistPercentage;

    @JsonProperty("euroncapUrl")
    private String euroncapUrl;

    /**
     * Explicitly null until set, so a response without images yields null rather than an empty
     * list; the getter returns this stored list itself, so changes made through it affect this
     * object.
     */
    @JsonProperty("images")
    private List<CarGenerationImage> images = null;

    private
    @JsonIgnore
    Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(final Integer id) {
        this.id = id;
    }

    @JsonProperty("youtube")
    public String getYoutube() {
        return youtube;
    }

    @JsonProperty("youtube")
    public void setYoutube(final String youtube) {
        this.youtube = youtube;
    }

    @JsonProperty("embeddedYoutubeVideo")
    public String getYoutubeVideoFormatted() {
        return youtubeVideoFormatted;
    }

    @JsonProperty("embeddedYoutubeVideo")
    public void setYoutubeVideoFormatted(final String youtubeVideoFormatted) {
        this.youtubeVideoFormatted = youtubeVideoFormatted;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(final String title) {
        this.title = title;
    }

    @JsonProperty("subtitle")
    public String getSubtitle() {
        return subtitle;
    }

    @JsonProperty("subtitle")
    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    @JsonProperty("lead")
    public String getLead() {
        return lead;
    }

    @JsonProperty("lead")
    public void setLead(final String lead) {
        this.lead = lead;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
     * object's state.
     */
    @JsonProperty("advantageList")
    public ArrayList<String> getAdvantageList() {
        return advantageList;
    }

    @JsonProperty("advantageList")
    public void setAdvantageList(final ArrayList<String> advantageList) {
        this.advantageList = advantageList;
    }

    @JsonProperty("disadvantageList")
    public ArrayList<String> getDisadvantageList() {
        return disadvantageList;
    }

    @JsonProperty("disadvantageList")
    public void setDisadvantageList(final ArrayList<String> disadvantageList) {
        this.disadvantageList = disadvantageList;
    }

    @JsonProperty("generalInfo")
    public String getGeneralInfo() {
        return generalInfo;
    }

    @JsonProperty("generalInfo")
    public void setGeneralInfo(final String generalInfo) {
        this.generalInfo = generalInfo;
    }

    @JsonProperty("interior")
    public String getInterior() {
        return interior;
    }

    @JsonProperty("interior")
    public void setInterior(final String interior) {
        this.interior = interior;
    }

    @JsonProperty("practicality")
    public String getPracticality() {
        return practicality;
    }

    @JsonProperty("practicality")
    public void setPracticality(final String practicality) {
        this.practicality = practicality;
    }

    @JsonProperty("driving")
    public String getDriving() {
        return driving;
    }

    @JsonProperty("driving")
    public void setDriving(final String driving) {
        this.driving = driving;
    }

    @JsonProperty("tireDimension")
    public String getTireDimension() {
        return tireDimension;
    }

    @JsonProperty("tireDimension")
    public void setTireDimension(final String tireDimension) {
        this.tireDimension = tireDimension;
    }

    @JsonProperty("tireUrl")
    public String getTireUrl() {
        return tireUrl;
    }

    @JsonProperty("tireUrl")
    public void setTireUrl(final String tireUrl) {
        this.tireUrl = tireUrl;
    }

    @JsonProperty("tireWinterFrom")
    public Integer getTireWinterFrom() {
        return tireWinterFrom;
    }

    @JsonProperty("tireWinterFrom")
    public void setTireWinterFrom(final Integer tireWinterFrom) {
        this.tireWinterFrom = tireWinterFrom;
    }

    @JsonProperty("tireWinterTo")
    public Integer getTireWinterTo() {
        return tireWinterTo;
    }

    @JsonProperty("tireWinterTo")
    public void setTireWinterTo(final Integer tireWinterTo) {
        this.tireWinterTo = tireWinterTo;
    }

    @JsonProperty("tireSummerFrom")
    public Integer getTireSummerFrom() {
        return tireSummerFrom;
    }

    @JsonProperty("tireSummerFrom")
    public void setTireSummerFrom(final Integer tireSummerFrom) {
        this.tireSummerFrom = tireSummerFrom;
    }

    @JsonProperty("tireSummerTo")
    public Integer getTireSummerTo() {
        return tireSummerTo;
    }

    @JsonProperty("tireSummerTo")
    public void setTireSummerTo(final Integer tireSummerTo) {
        this.tireSummerTo = tireSummerTo;
    }

    @JsonProperty("registrationPriceFrom")
    public Integer getRegistrationPriceFrom() {
        return registrationPriceFrom;
    }

    @JsonProperty("registrationPriceFrom")
    public void setRegistrationPriceFrom(final Integer registrationPriceFrom) {
        this.registrationPriceFrom = registrationPriceFrom;
    }

    @JsonProperty("registrationPriceTo")
    public Integer getRegistrationPriceTo() {
        return registrationPriceTo;
    }

    @JsonProperty("registrationPriceTo")
    public void setRegistrationPriceTo(final Integer registrationPriceTo) {
        this.registrationPriceTo = registrationPriceTo;
    }

    @JsonProperty("servicingPrice")
    public Integer getServicingPrice() {
        return servicingPrice;
    }

    @JsonProperty("servicingPrice")
    public void setServicingPrice(final Integer servicingPrice) {
        this.servicingPrice = servicingPrice;
    }

    @JsonProperty("euroncapTotalStars")
    public Integer getEuroncapTotalStars() {
        return euroncapTotalStars;
    }

    @JsonProperty("euroncapTotalStars")
    public void setEuroncapTotalStars(final Integer euroncapTotalStars) {
        this.euroncapTotalStars = euroncapTotalStars;
    }

    @JsonProperty("euroncapAdultsStars")
    public Object getEuroncapAdultsStars() {
        return euroncapAdultsStars;
    }

    @JsonProperty("euroncapAdultsStars")
    public void setEuroncapAdultsStars(final Object euroncapAdultsStars) {
        this.euroncapAdultsStars = euroncapAdultsStars;
    }

    @JsonProperty("euroncapAdultsPercentage")
    public Integer getEuroncapAdultsPercentage() {
        return euroncapAdultsPercentage;
    }

    @JsonProperty("euroncapAdultsPercentage")
    public void setEuroncapAdultsPercentage(final Integer euroncapAdultsPercentage) {
        this.euroncapAdultsPercentage = euroncapAdultsPercentage;
    }

    @JsonProperty("euroncapKidsStars")
    public Object getEuroncapKidsStars() {
        return euroncapKidsStars;
    }

    @JsonProperty("euroncapKidsStars")
    public void setEuroncapKidsStars(final Object euroncapKidsStars) {
        this.euroncapKidsStars = euroncapKidsStars;
    }

    @JsonProperty("euroncapKidsPercentage")
    public Integer getEuroncapKidsPercentage() {
        return euroncapKidsPercentage;
    }

    @JsonProperty("euroncapKidsPercentage")
    public void setEuroncapKidsPercentage(final Integer euroncapKidsPercentage) {
        this.euroncapKidsPercentage = euroncapKidsPercentage;
    }

    @JsonProperty("euroncapPedestriansStars")
    public Object getEuroncapPedestriansStars() {
        return euroncapPedestriansStars;
    }

    @JsonProperty("euroncapPedestriansStars")
    public void setEuroncapPedestriansStars(final Object euroncapPedestriansStars) {
        this.euroncapPedestriansStars = euroncapPedestriansStars;
    }

    @JsonProperty("euroncapPedestriansPercentage")
    public Integer getEuroncapPedestriansPercentage() {
        return euroncapPedestriansPercentage;
    }

    @JsonProperty("euroncapPedestriansPercentage")
    public void setEuroncapPedestriansPercentage(final Integer euroncapPedestriansPercentage) {
        this.euroncapPedestriansPercentage = euroncapPedestriansPercentage;
    }

    @JsonProperty("euroncapSafetyAssistPercentage")
    public Integer getEuroncapSafetyAssistPercentage() {
        return euroncapSafetyAssistPercentage;
    }

    @JsonProperty("euroncapSafetyAssistPercentage")
    public void setEuroncapSafetyAssistPercentage(final Integer euroncapSafetyAssistPercentage) {
        this.euroncapSafetyAssistPercentage = euroncapSafetyAssistPercentage;
    }

    @JsonProperty("euroncapUrl")
    public String getEuroncapUrl() {
        return euroncapUrl;
    }

    @JsonProperty("euroncapUrl")
    public void setEuroncapUrl(final String euroncapUrl) {
        this.euroncapUrl = euroncapUrl;
    }

    @JsonProperty("images")
    public List<CarGenerationImage> getImages() {
        return images;
    }

    @JsonProperty("images")
    public void setImages(final List<CarGenerationImage> images) {
        this.images = images;
    }

    /**
     * Returns the live backing map, not a copy; Jackson writes each entry as a top-level key
     * during serialization, so anything callers put into it is also written out.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this once for each unrecognized key while reading; a repeated key replaces the
     * earlier value because HashMap.put overwrites, and nothing here ever removes entries.
     */
    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
    }

}
