/*
 * Holds one dealer review, or the average grade, as read from JSON. It carries the author and
 * date, the dealer's reply, grades in either the old star list or the new grade format, purchase
 * details, interactions, and moderation flags with the messages to show in place of an
 * inappropriate name, comment or answer. Jackson binds each key through the annotated accessor
 * pairs, and Gson through the fields. It keeps no map of unknown keys, so keys not named here are
 * not carried along when the object is written again.
 */
package com.taltenor.android.pa.rest.model.dealers;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItem;

import java.util.List;

/**
 * A review of a dealer (or, with type "average", the dealer's average grade). Read by Gson and by
 * Jackson; the field names are the JSON names.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Review {

    @JsonProperty("id")
    private String id;
    /**
     * A free string, so any value the server sends is accepted; nothing here limits it to known
     * kinds such as average.
     */
    @JsonProperty("type")
    private String type;
    /**
     * Boxed, so a review without a value keeps null, and Jackson leaves that null out on write.
     */
    @JsonProperty("value")
    private Double value;
    /**
     * A primitive int, so a missing dealerId reads as 0 under both parsers, and it is always
     * written because the non-null rule never drops it.
     */
    @JsonProperty("dealerId")
    private int dealerId;
    @JsonProperty("dealerName")
    private String dealerName;
    @JsonProperty("dealerMessage")
    private String dealerMessage;
    /**
     * Kept as the string sent; nothing here parses it.
     */
    @JsonProperty("date")
    private String date;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("lastName")
    private String lastName;
    /**
     * Primitive, so a missing key reads as false, and the flag is written even when false.
     */
    @JsonProperty("shouldUseInappropriateNameMessage")
    private boolean shouldUseInappropriateNameMessage;
    /**
     * Read whether or not the flag above is set; this class holds no logic choosing between the
     * name and this message.
     */
    @JsonProperty("inappropriateNameMessage")
    private String inappropriateNameMessage;
    /**
     * Grades in the old format, one Star each; null when the JSON has no stars key.
     */
    @JsonProperty("stars")
    private List<Star> stars;
    /**
     * When Jackson reads, each entry's own type key picks SingleChoiceRateItem,
     * MultiChoiceRateItem or StarRateItem through the annotations on RateItem. By default, an
     * entry whose type is none of these three names makes Jackson fail the read.
     */
    @JsonProperty("newGradeFormat")
    private List<RateItem> newGradeFormat;
    /**
     * A boxed Boolean with three states: true, false, or null when the key is missing, which
     * Jackson leaves out on write.
     */
    @JsonProperty("purchased")
    private Boolean purchased;
    @JsonProperty("purchasedIcon")
    private String purchasedIcon;
    /**
     * Entries are read into the Interaction type; the list is null when the key is missing and is
     * then left out on write.
     */
    @JsonProperty("interactions")
    private List<Interaction> interactions;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("isInappropriate")
    private boolean isInappropriate;
    @JsonProperty("inappropriateCommentMessage")
    private String inappropriateCommentMessage;
    @JsonProperty("answer")
    private String answer;
    @JsonProperty("inappropriateAnswerMessage")
    private String inappropriateAnswerMessage;
    /**
     * Kept as sent, like date; null when the key is missing.
     */
    @JsonProperty("timeAnswer")
    private String timeAnswer;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("value")
    public Double getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(Double value) {
        this.value = value;
    }

    @JsonProperty("dealerId")
    public int getDealerId() {
        return dealerId;
    }

    @JsonProperty("dealerId")
    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    @JsonProperty("dealerName")
    public String getDealerName() {
        return dealerName;
    }

    @JsonProperty("dealerName")
    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    @JsonProperty("dealerMessage")
    public String getDealerMessage() {
        return dealerMessage;
    }

    @JsonProperty("dealerMessage")
    public void setDealerMessage(String dealerMessage) {
        this.dealerMessage = dealerMessage;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("firstName")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("lastName")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("shouldUseInappropriateNameMessage")
    public boolean isShouldUseInappropriateNameMessage() {
        return shouldUseInappropriateNameMessage;
    }

    @JsonProperty("shouldUseInappropriateNameMessage")
    public void setShouldUseInappropriateNameMessage(boolean shouldUseInappropriateNameMessage) {
        this.shouldUseInappropriateNameMessage = shouldUseInappropriateNameMessage;
    }

    @JsonProperty("inappropriateNameMessage")
    public String getInappropriateNameMessage() {
        return inappropriateNameMessage;
    }

    @JsonProperty("inappropriateNameMessage")
    public void setInappropriateNameMessage(String inappropriateNameMessage) {
        this.inappropriateNameMessage = inappropriateNameMessage;
    }

    @JsonProperty("stars")
    public List<Star> getStars() {
        return stars;
    }

    @JsonProperty("stars")
    public void setStars(List<Star> stars) {
        this.stars = stars;
    }

    @JsonProperty("newGradeFormat")
    public List<RateItem> getNewGradeFormat() {
        return newGradeFormat;
    }

    @JsonProperty("newGradeFormat")
    public void setNewGradeFormat(List<RateItem> newGradeFormat) {
        this.newGradeFormat = newGradeFormat;
    }

    @JsonProperty("purchased")
    public Boolean getPurchased() {
        return purchased;
    }

    @JsonProperty("purchased")
    public void setPurchased(Boolean purchased) {
        this.purchased = purchased;
    }

    @JsonProperty("purchasedIcon")
    public String getPurchasedIcon() {
        return purchasedIcon;
    }

    @JsonProperty("purchasedIcon")
    public void setPurchasedIcon(String purchasedIcon) {
        this.purchasedIcon = purchasedIcon;
    }

    @JsonProperty("interactions")
    public List<Interaction> getInteractions() {
        return interactions;
    }

    @JsonProperty("interactions")
    public void setInteractions(List<Interaction> interactions) {
        this.interactions = interactions;
    }

    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    @JsonProperty("isInappropriate")
    public boolean getIsInappropriate() {
        return isInappropriate;
    }

    @JsonProperty("isInappropriate")
    public void setIsInappropriate(boolean isInappropriate) {
        this.isInappropriate = isInappropriate;
    }

    @JsonProperty("inappropriateCommentMessage")
    public String getInappropriateCommentMessage() {
        return inappropriateCommentMessage;
    }

    @JsonProperty("inappropriateCommentMessage")
    public void setInappropriateCommentMessage(String inappropriateCommentMessage) {
        this.inappropriateCommentMessage = inappropriateCommentMessage;
    }

    @JsonProperty("answer")
    public String getAnswer() {
        return answer;
    }

    @JsonProperty("answer")
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @JsonProperty("inappropriateAnswerMessage")
    public String getInappropriateAnswerMessage() {
        return inappropriateAnswerMessage;
    }

    @JsonProperty("inappropriateAnswerMessage")
    public void setInappropriateAnswerMessage(String inappropriateAnswerMessage) {
        this.inappropriateAnswerMessage = inappropriateAnswerMessage;
    }

    @JsonProperty("timeAnswer")
    public String getTimeAnswer() {
        return timeAnswer;
    }

    @JsonProperty("timeAnswer")
    public void setTimeAnswer(String timeAnswer) {
        this.timeAnswer = timeAnswer;
    }

}
