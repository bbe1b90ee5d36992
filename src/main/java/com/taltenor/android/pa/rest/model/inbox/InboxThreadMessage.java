/*
 * Holds one chat message as Jackson reads it from JSON and writes it back. Each field is bound to
 * a fixed JSON key, and any key without a field goes into additionalProperties through the
 * any-setter, to be written out again by the any-getter. Null fields are left out when writing,
 * but the two primitive flags are always written, as false when unset. The nested Classified has
 * no setters, so Jackson fills its annotated fields directly, and it drops keys it does not know
 * instead of keeping them.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A message of a thread. For an image or a file the text is the file name; a system message
 * names the ad it is about.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InboxThreadMessage {

    @JsonProperty("id")
    private String id;
    @JsonProperty("type")
    private String type;
    @JsonProperty("text")
    private String text;
    @JsonProperty("name")
    private String name;
    @JsonProperty("fb_uid")
    private String fbUid;
    /**
     * Primitive, so a message whose JSON lacks is_mine reads as false rather than null, and the
     * flag is always written even under NON_NULL.
     */
    @JsonProperty("is_mine")
    private boolean isMine;
    /**
     * Like is_mine, an absent key reads as false.
     */
    @JsonProperty("last_seen")
    private boolean lastSeen;
    @JsonProperty("send_date")
    private String sendDate;
    @JsonProperty("deleted")
    private String deleted;
    /**
     * Has no setter, so Jackson fills it through the field's own annotation. Stays null for a
     * message without a classified object.
     */
    @JsonProperty("classified")
    private Classified classified;
    /**
     * Created at once so the any-setter can put into it from the first unmapped key; a key
     * repeated in the JSON keeps its last value.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("fb_uid")
    public String getFbUid() {
        return fbUid;
    }

    @JsonProperty("fb_uid")
    public void setFbUid(String fbUid) {
        this.fbUid = fbUid;
    }

    @JsonProperty("is_mine")
    public boolean getIsMine() {
        return isMine;
    }

    @JsonProperty("is_mine")
    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

    @JsonProperty("last_seen")
    public boolean getLastSeen() {
        return lastSeen;
    }

    @JsonProperty("last_seen")
    public void setLastSeen(boolean lastSeen) {
        this.lastSeen = lastSeen;
    }

    @JsonProperty("send_date")
    public String getSendDate() {
        return sendDate;
    }

    @JsonProperty("send_date")
    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    @JsonProperty("deleted")
    public String getDeleted() {
        return deleted;
    }

    @JsonProperty("deleted")
    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns the nested object or null, so callers must check for null before reading its title
     * or id.
     */
    @JsonProperty("classified")
    public Classified getClassified() {
        return classified;
    }

    /**
     * The ad a system message is about.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Classified {

        /**
         * Set directly by Jackson. Unlike in the outer class, unknown keys here are discarded, not
         * stored.
         */
        @JsonProperty("title")
        private String title;
        @JsonProperty("classified_id")
        private String classifiedId;

        @JsonProperty("title")
        public String getTitle() {
            return title;
        }

        @JsonProperty("classified_id")
        public String getClassifiedId() {
            return classifiedId;
        }
    }

    /**
     * Returns the map itself, not a copy, so a caller's changes appear in the next serialization,
     * where each entry becomes a top-level key.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
