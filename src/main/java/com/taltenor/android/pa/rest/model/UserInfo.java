/*
 * Holds an account's profile, counters, credit and type as read from or written to JSON, with each
 * field carrying both a Jackson and a Gson annotation so that either library maps the same wire
 * keys. Jackson sends keys with no matching field into additionalProperties through the any-setter
 * and writes them back out through the any-getter. Static helpers compare an account-type string
 * without regard to case. getMaxImagesByAclType and openDealerPage build on those helpers, and
 * getCreditSum adds the two credit strings as numbers.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfo {

    /**
     * Image caps returned by getMaxImagesByAclType: 20 is the fallback for plain, unknown or null
     * types, 30 for the dealer and parts group, and 50 for branding, saloon and leasing.
     */
    public static final int MAX_IMAGE_COUNT_USER = 20;
    public static final int MAX_IMAGE_COUNT_DEALER = 30;
    public static final int MAX_IMAGE_COUNT_BIZNIS = 50;
    /**
     * The wire key differs from the field name, so the annotation, not the field name, decides
     * what is read and written.
     */
    @JsonProperty("unreadNotifications")
    @SerializedName("unreadNotifications")
    private int numOfUnreadNotifications;
    @JsonProperty("unreadMessages")
    @SerializedName("unreadMessages")
    private int numOfUnreadMessages;
    @JsonProperty("potentialBuyers")
    @SerializedName("potentialBuyers")
    private int potentialBuyers;
    /**
     * The wire key must keep this exact spelling, since the annotations match keys literally.
     */
    @JsonProperty("unpayedBills")
    @SerializedName("unpayedBills")
    private int unpayedBills;
    @JsonProperty("showPickedUsers")
    @SerializedName("showPickedUsers")
    private String showPickedUsers;
    @JsonProperty("userId")
    @SerializedName("userId")
    private int userId;
    @JsonProperty("email")
    @SerializedName("email")
    private String email;
    /**
     * Snake-case wire key mapped to a camel-case field.
     */
    @JsonProperty("facebook_id")
    @SerializedName("facebook_id")
    private String facebookId;
    /**
     * Compared case-insensitively by the static helpers below, and read by getMaxImagesByAclType
     * to choose the image cap.
     */
    @JsonProperty("aclType")
    @SerializedName("aclType")
    private String aclType;
    @JsonProperty("contact")
    @SerializedName("contact")
    private Contact contact;
    /**
     * The wire key is "mod", so renaming the annotation value would leave this field unset on
     * read.
     */
    @JsonProperty("mod")
    @SerializedName("mod")
    private String mode;
    /**
     * A Boolean wrapper stays null when the key is absent, whereas the int and boolean fields fall
     * back to 0 and false; callers must check these wrappers for null before unboxing.
     */
    @JsonProperty("autoApprove")
    @SerializedName("autoApprove")
    private Boolean autoApprove;
    @JsonProperty("acceptedTermsAndConditions")
    @SerializedName("acceptedTermsAndConditions")
    private Boolean acceptedTermsAndConditions;
    /**
     * An untyped nested object: Jackson and Gson fill it with their default map, list, string,
     * number and boolean values.
     */
    @JsonProperty("adSubmissionInfo")
    @SerializedName("adSubmissionInfo")
    private Map<String, Object> adSubmissionInfo;
    @JsonProperty("gratisXLAdNumber")
    @SerializedName("gratisXLAdNumber")
    private int gratisXLAdNumber;
    @JsonProperty("gratisSearchAdNumber")
    @SerializedName("gratisSearchAdNumber")
    private int gratisSearchAdNumber;
    @JsonProperty("jmbg")
    @SerializedName("jmbg")
    private String jmbg;
    @JsonProperty("isAccountNew")
    @SerializedName("isAccountNew")
    private Boolean isAccountNew;
    /**
     * Upper-case wire key; it must match the payload exactly.
     */
    @JsonProperty("AOKLimit")
    @SerializedName("AOKLimit")
    private int aokLimit;
    @JsonProperty("hidemail")
    @SerializedName("hidemail")
    private Boolean hidemail;
    /**
     * Kept as text and turned into a number only inside getCreditSum.
     */
    @JsonProperty("credit")
    @SerializedName("credit")
    private String credit;
    @JsonProperty("limitedCredit")
    @SerializedName("limitedCredit")
    private String limitedCredit;
    /**
     * Wire key countdownDaysLeft. The class has a getter for it but no setter, so it is filled
     * through the annotated field.
     */
    @JsonProperty("countdownDaysLeft")
    @SerializedName("countdownDaysLeft")
    private int countDays;
    /**
     * Starts as an empty list, so an instance read from a payload with no lots key returns an
     * empty list rather than null.
     */
    @JsonProperty("lots")
    @SerializedName("lots")
    private List<Lot> lots = new ArrayList<>();
    @JsonProperty("allowInboxNotifications")
    @SerializedName("allowInboxNotifications")
    private Boolean allowInboxNotifications;
    @JsonProperty("showOffer")
    @SerializedName("showOffer")
    private Boolean showOffer;
    @JsonProperty("modMessage")
    @SerializedName("modMessage")
    private String modMessage;
    /**
     * A primitive, so an absent key reads as false.
     */
    @JsonProperty("exDealer")
    @SerializedName("exDealer")
    private boolean exDealer;
    /**
     * Excluded from Jackson's named properties; its entries reach JSON only through the any-getter
     * and any-setter pair.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Replaces the map itself, and later calls to setAdditionalProperty write into the map passed
     * here; passing null makes the next setAdditionalProperty call throw NullPointerException.
     */
    public void setAdditionalProperties(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return The adSubmissionInfo
     */
    @JsonProperty("adSubmissionInfo")
    public Map<String, Object> getAdSubmissionInfo() {
        return adSubmissionInfo;
    }

    /**
     * @param adSubmissionInfo The adSubmissionInfo
     */
    @JsonProperty("adSubmissionInfo")
    public void setAdSubmissionInfo(Map<String, Object> adSubmissionInfo) {
        this.adSubmissionInfo = adSubmissionInfo;
    }

    /**
     * @return The isAccountNew
     */
    @JsonProperty("isAccountNew")
    public Boolean getIsAccountNew() {
        return isAccountNew;
    }

    /**
     * @param isAccountNew The isAccountNew
     */
    @JsonProperty("isAccountNew")
    public void setIsAccountNew(Boolean isAccountNew) {
        this.isAccountNew = isAccountNew;
    }

    /**
     * @return The numOfUnreadNotifications
     */
    @JsonProperty("unreadNotifications")
    public int getNumOfUnreadNotifications() {
        return numOfUnreadNotifications;
    }

    /**
     * @param numOfUnreadNotifications The numOfUnreadNotifications
     */
    @JsonProperty("unreadNotifications")
    public void setNumOfUnreadNotifications(int numOfUnreadNotifications) {
        this.numOfUnreadNotifications = numOfUnreadNotifications;
    }

    /**
     * @return The gratisXLAdNumber
     */
    @SerializedName("gratisXLAdNumber")
    public int getGratisXLAdNumber() {
        return gratisXLAdNumber;
    }

    /**
     * @param gratisXLAdNumber The gratisXLAdNumber
     */
    @SerializedName("gratisXLAdNumber")
    public void setGratisXLAdNumber(int gratisXLAdNumber) {
        this.gratisXLAdNumber = gratisXLAdNumber;
    }

    /**
     * @return The gratisSearchAdNumber
     */
    @SerializedName("gratisSearchAdNumber")
    public int getGratisSearchAdNumber() {
        return gratisSearchAdNumber;
    }

    /**
     * @param gratisSearchAdNumber The gratisSearchAdNumber
     */
    @SerializedName("gratisSearchAdNumber")
    public void setGratisSearchAdNumber(int gratisSearchAdNumber) {
        this.gratisSearchAdNumber = gratisSearchAdNumber;
    }

    /**
     * @return The numOfUnreadMessages
     */
    @JsonProperty("unreadMessages")
    public int getNumOfUnreadMessages() {
        return numOfUnreadMessages;
    }

    /**
     * @param numOfUnreadMessages The numOfUnreadMessages
     */
    @JsonProperty("unreadMessages")
    public void setNumOfUnreadMessages(int numOfUnreadMessages) {
        this.numOfUnreadMessages = numOfUnreadMessages;
    }

    /**
     * @return The potentialBuyers
     */
    @JsonProperty("potentialBuyers")
    public int getPotentialBuyers() {
        return potentialBuyers;
    }

    /**
     * @param potentialBuyers The potentialBuyers
     */
    @JsonProperty("potentialBuyers")
    public void setPotentialBuyers(int potentialBuyers) {
        this.potentialBuyers = potentialBuyers;
    }

    /**
     * @return The unpayedBills
     */
    @JsonProperty("unpayedBills")
    public int getUnpayedBills() {
        return unpayedBills;
    }

    /**
     * @param unpayedBills The unpayedBills
     */
    @JsonProperty("unpayedBills")
    public void setUnpayedBills(int unpayedBills) {
        this.unpayedBills = unpayedBills;
    }

    /**
     * @return The showPickedUsers
     */
    @JsonProperty("showPickedUsers")
    public String getShowPickedUsers() {
        return showPickedUsers;
    }

    /**
     * @param showPickedUsers The showPickedUsers
     */
    @JsonProperty("showPickedUsers")
    public void setShowPickedUsers(String showPickedUsers) {
        this.showPickedUsers = showPickedUsers;
    }

    /**
     * @return The credit
     */
    @JsonProperty("credit")
    public String getCredit() {
        return credit;
    }

    /**
     * Adds credit and limitedCredit, treating a null or empty string as zero. For example, "12.5"
     * and "7" give 19.5, and null with "3" gives 3.0. Any other text that is not a number,
     * including a blank " ", makes Double.parseDouble throw NumberFormatException.
     */
    public double getCreditSum() {
        double creditVal = 0;
        // Comparing an empty literal with equalsIgnoreCase works the same as an isEmpty check on a
        // non-null string.
        if (credit != null && !"".equalsIgnoreCase(credit)) {
            creditVal += Double.parseDouble(credit);
        }
        if (limitedCredit != null && !"".equalsIgnoreCase(limitedCredit)) {
            creditVal += Double.parseDouble(limitedCredit);
        }
        return creditVal;
    }

    /**
     * Carries the same wire key as the field, so Jackson treats both as one property.
     */
    @JsonProperty("countdownDaysLeft")
    public int getCountDays() {
        return countDays;
    }

    /**
     * @return The jmbg
     */
    @JsonProperty("jmbg")
    public String getJmbg() {
        return jmbg;
    }

    /**
     * @param jmbg The jmbg
     */
    @JsonProperty("jmbg")
    public void setJmbg(String jmbg) {
        this.jmbg = jmbg;
    }

    /**
     * @return The aokLimit
     */
    @JsonProperty("AOKLimit")
    public int getAokLimit() {
        return aokLimit;
    }

    /**
     * @param aokLimit The AOKLimit
     */
    @JsonProperty("AOKLimit")
    public void setAokLimit(int aokLimit) {
        this.aokLimit = aokLimit;
    }

    /**
     * @return The userId
     */
    @JsonProperty("userId")
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId The userId
     */
    @JsonProperty("userId")
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @return The email
     */
    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email
     */
    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The facebookId
     */
    @JsonProperty("facebook_id")
    public String getFacebookId() {
        return facebookId;
    }

    /**
     * @param facebookId The facebook_id
     */
    @JsonProperty("facebook_id")
    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    /**
     * @return The aclType
     */
    @JsonProperty("aclType")
    public String getAclType() {
        return aclType;
    }

    /**
     * @param aclType The aclType
     */
    @JsonProperty("aclType")
    public void setAclType(String aclType) {
        this.aclType = aclType;
    }

    /**
     * @return The contact
     */
    @JsonProperty("contact")
    public Contact getContact() {
        return contact;
    }

    /**
     * @param contact The contact
     */
    @JsonProperty("contact")
    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * @return The mode
     */
    @SerializedName("mod")
    public String getMode() {
        return mode;
    }

    /**
     * @param mode The mode
     */
    @SerializedName("mod")
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * @return The autoApprove
     */
    @JsonProperty("autoApprove")
    public Boolean getAutoApprove() {
        return autoApprove;
    }

    /**
     * @param autoApprove The autoApprove
     */
    @JsonProperty("autoApprove")
    public void setAutoApprove(Boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    /**
     * @return The acceptedTermsAndConditions
     */
    @JsonProperty("acceptedTermsAndConditions")
    public Boolean getAcceptedTermsAndConditions() {
        return acceptedTermsAndConditions;
    }

    /**
     * @param acceptedTermsAndConditions The acceptedTermsAndConditions
     */
    @JsonProperty("acceptedTermsAndConditions")
    public void setAcceptedTermsAndConditions(Boolean acceptedTermsAndConditions) {
        this.acceptedTermsAndConditions = acceptedTermsAndConditions;
    }

    /**
     * @return The hidemail
     */
    @JsonProperty("hidemail")
    public Boolean getHideMail() {
        return hidemail;
    }

    /**
     * @param hidemail The hidemail
     */
    @JsonProperty("hidemail")
    public void setHideMail(Boolean hidemail) {
        this.hidemail = hidemail;
    }

    /**
     * @return The limitedCredit
     */
    public String getLimitedCredit() {
        return limitedCredit;
    }

    /**
     * @param limitedCredit The limitedCredit
     */
    public void setLimitedCredit(String limitedCredit) {
        this.limitedCredit = limitedCredit;
    }

    /**
     * @return The allowInboxNotifications
     */
    @JsonProperty("allowInboxNotifications")
    public Boolean getAllowInboxNotifications() {
        return allowInboxNotifications;
    }

    /**
     * @param allowInboxNotifications The allowInboxNotifications
     */
    @JsonProperty("allowInboxNotifications")
    public void setAllowInboxNotifications(Boolean allowInboxNotifications) {
        this.allowInboxNotifications = allowInboxNotifications;
    }

    /**
     * @return The showOffer flag
     */
    @JsonProperty("showOffer")
    public Boolean getShowOffer() {
        return showOffer;
    }

    /**
     * @param showOffer The showOffer flag
     */
    @JsonProperty("showOffer")
    public void setShowOffer(Boolean showOffer) {
        this.showOffer = showOffer;
    }

    /**
     * Returns the held list itself, so changes to it also change this object.
     */
    public List<Lot> getLots() {
        return lots;
    }

    public void setLots(List<Lot> lots) {
        this.lots = lots;
    }

    public String getModMessage() {
        return modMessage;
    }

    public void setModMessage(String modMessage) {
        this.modMessage = modMessage;
    }

    public boolean isExDealer() {
        return exDealer;
    }

    public void setExDealer(boolean exDealer) {
        this.exDealer = exDealer;
    }

    /**
     * Jackson writes each entry in the map as a top-level key next to the named properties.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this for each incoming key that matches no named property; if a key repeats,
     * the later value replaces the earlier one.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Each of these type checks compares the argument with a fixed lowercase name, ignoring case,
     * so "DEALER" matches and null returns false.
     */
    public static boolean isDealer(final String aclType) {
        return "dealer".equalsIgnoreCase(aclType);
    }

    public static boolean isSaloon(final String aclType) {
        return "saloon".equalsIgnoreCase(aclType);
    }

    public static boolean isMicro(final String aclType) {
        return "micro".equalsIgnoreCase(aclType);
    }

    public static boolean isUser(final String aclType) {
        return "user".equalsIgnoreCase(aclType);
    }

    public static boolean isLeasing(final String aclType) {
        return "leasing".equalsIgnoreCase(aclType);
    }

    public static boolean isBranding(final String aclType) {
        return "branding".equalsIgnoreCase(aclType);
    }

    public static boolean isNone(final String aclType) {
        return "none".equalsIgnoreCase(aclType);
    }

    public static boolean isPartsBasic(final String aclType) {
        return "parts_basic".equalsIgnoreCase(aclType);
    }

    public static boolean isPartsPremium(final String aclType) {
        return "parts_premium".equalsIgnoreCase(aclType);
    }

    /**
     * Returns true for any non-null type except none, user and parts_basic, including empty or
     * unrecognised strings. For example, "Parts_Premium" gives true, "PARTS_BASIC" gives false and
     * null gives false.
     */
    public static boolean openDealerPage(String aclType) {
        return aclType != null && !isNone(aclType) && !isUser(aclType) && !isPartsBasic(aclType);
    }

    /**
     * Chooses the cap from this instance's aclType. For example, "micro" gives 30, "Saloon" gives
     * 50, and "user", "none", an unknown string or null give 20.
     */
    public int getMaxImagesByAclType() {
        if (aclType != null) {
            // The dealer group is tested first; the two groups share no names, so the order of the
            // checks does not change any result.
            if (isDealer(aclType) || isMicro(aclType) || isPartsBasic(aclType) || isPartsPremium(aclType)) {
                return MAX_IMAGE_COUNT_DEALER;
            } else if (isBranding(aclType) || isSaloon(aclType) || isLeasing(aclType)) {
                return MAX_IMAGE_COUNT_BIZNIS;
            }
        }
        // Reached when aclType is null or matches neither group.
        return MAX_IMAGE_COUNT_USER;
    }
}
