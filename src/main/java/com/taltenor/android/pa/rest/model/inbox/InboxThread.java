/*
 * Jackson-mapped record of one inbox conversation, read from and written to JSON through the
 * annotated getters and setters. Each field is bound to a fixed JSON key. Keys with no matching
 * property are caught by setAdditionalProperty into a map that getAdditionalProperties emits back
 * as top-level keys, so a read-then-write round trip keeps fields this class does not model. On
 * output, null values are left out and the listed property order is applied, with unlisted
 * properties such as the participant alias, advertiser id and evaluation flag placed after the
 * listed ones.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys named here are written first and in this order; properties not named here are written after
 * them.
 */
@JsonPropertyOrder({"name", "is_locked", "show_locked_dialog", "last_message_date", "last_message_text", "last_message_type", "seen", "fb_uid", "thread_id", "lastClassifiedTitle", "lastClassifiedId", "isPickedClassified", "other_participant"})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class InboxThread {

    @JsonProperty("name")
    private String name;
    // Lock state is kept as raw text rather than a boolean, so callers compare the string
    // themselves; a missing key leaves it null and omits it on output.
    @JsonProperty("is_locked")
    private String isLocked;
    // Boxed Boolean so that an absent key stays null and is dropped on serialization, instead of
    // being written as false.
    @JsonProperty("show_locked_dialog")
    private Boolean showLockedDialog;
    @JsonProperty("last_message_date")
    private String lastMessageDate;
    @JsonProperty("last_message_text")
    private String lastMessageText;
    @JsonProperty("last_message_type")
    private String lastMessageType;
    // Seen state is also held as text and is not parsed.
    @JsonProperty("seen")
    private String seen;
    @JsonProperty("fb_uid")
    private String fbUid;
    @JsonProperty("thread_id")
    private String threadId;
    @JsonProperty("lastClassifiedTitle")
    private String lastClassifiedTitle;
    @JsonProperty("isPickedClassified")
    private Boolean isPickedClassified;
    @JsonProperty("other_participant")
    private String otherParticipant;

    @JsonProperty("otherParticipantUrlAlias")
    private String otherParticipantUrlAlias;
    // Primitive int: an absent key leaves 0, and because an int is never null the NON_NULL rule
    // never drops it, so output always carries this key, e.g. 0 for a freshly built object.
    @JsonProperty("otherParticipantAdvertiserId")
    private int otherParticipantAdvertiserId;
    // Catch-all for JSON keys with no matching property; it is left out of normal property mapping
    // and is reached only through the any-getter and any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("is_locked")
    public String getIsLocked() {
        return isLocked;
    }

    @JsonProperty("is_locked")
    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    @JsonProperty("show_locked_dialog")
    public Boolean getShowLockedDialog() {
        return showLockedDialog;
    }

    @JsonProperty("show_locked_dialog")
    public void setShowLockedDialog(Boolean showLockedDialog) {
        this.showLockedDialog = showLockedDialog;
    }

    @JsonProperty("last_message_date")
    public String getLastMessageDate() {
        return lastMessageDate;
    }

    @JsonProperty("last_message_date")
    public void setLastMessageDate(String lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    @JsonProperty("last_message_text")
    public String getLastMessageText() {
        return lastMessageText;
    }

    @JsonProperty("last_message_text")
    public void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }

    @JsonProperty("last_message_type")
    public String getLastMessageType() {
        return lastMessageType;
    }

    @JsonProperty("last_message_type")
    public void setLastMessageType(String lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    @JsonProperty("seen")
    public String getSeen() {
        return seen;
    }

    @JsonProperty("seen")
    public void setSeen(String seen) {
        this.seen = seen;
    }

    @JsonProperty("fb_uid")
    public String getFbUid() {
        return fbUid;
    }

    @JsonProperty("fb_uid")
    public void setFbUid(String fbUid) {
        this.fbUid = fbUid;
    }

    @JsonProperty("thread_id")
    public String getThreadId() {
        return threadId;
    }

    @JsonProperty("thread_id")
    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    @JsonProperty("lastClassifiedTitle")
    public String getLastClassifiedTitle() {
        return lastClassifiedTitle;
    }

    @JsonProperty("lastClassifiedTitle")
    public void setLastClassifiedTitle(String lastClassifiedTitle) {
        this.lastClassifiedTitle = lastClassifiedTitle;
    }

    @JsonProperty("isPickedClassified")
    public Boolean getIsPickedClassified() {
        return isPickedClassified;
    }

    @JsonProperty("isPickedClassified")
    public void setIsPickedClassified(Boolean isPickedClassified) {
        this.isPickedClassified = isPickedClassified;
    }

    @JsonProperty("other_participant")
    public String getOtherParticipant() {
        return otherParticipant;
    }

    @JsonProperty("other_participant")
    public void setOtherParticipant(String otherParticipant) {
        this.otherParticipant = otherParticipant;
    }

    public String getOtherParticipantUrlAlias() {
        return otherParticipantUrlAlias;
    }

    public void setOtherParticipantUrlAlias(String otherParticipantUrlAlias) {
        this.otherParticipantUrlAlias = otherParticipantUrlAlias;
    }

    public int getOtherParticipantAdvertiserId() {
        return otherParticipantAdvertiserId;
    }

    public void setOtherParticipantAdvertiserId(int otherParticipantAdvertiserId) {
        this.otherParticipantAdvertiserId = otherParticipantAdvertiserId;
    }

    // Returns the live map, not a copy, so edits by the caller change what is later serialized;
    // its entries are written as top-level JSON keys alongside the mapped ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unmapped key during deserialization; a repeated key overwrites
    // the earlier value, e.g. receiving "x":1 then "x":2 leaves 2.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


    // Declared below the accessors but mapped like the others; the same JSON name on field, getter
    // and setter keeps them one property.
    @JsonProperty("otherParticipantCanBeEvaluated")
    private Boolean otherParticipantCanBeEvaluated;
    @JsonProperty("otherParticipantCanBeEvaluated")
    public Boolean getOtherParticipantCanBeEvaluated() {
        return otherParticipantCanBeEvaluated;
    }

    @JsonProperty("otherParticipantCanBeEvaluated")
    public void setOtherParticipantCanBeEvaluated(Boolean otherParticipantCanBeEvaluated) {
        this.otherParticipantCanBeEvaluated = otherParticipantCanBeEvaluated;
    }

}
