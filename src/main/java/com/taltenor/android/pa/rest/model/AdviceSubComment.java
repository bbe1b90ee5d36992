/*
 * Jackson model of one answer to a comment. It has the same six string properties as AdviceComment
 * plus commentid, but no list of answers of its own. Unknown keys are kept in additionalProperties
 * and written back at top level, and null fields are left out when written.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * An answer to a comment on an advice article; commentid is the comment it answers.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdviceSubComment {

    /**
     * The id is held as text, like the parent comment's id.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("commentDate")
    private String commentDate;
    @JsonProperty("comment")
    private String comment;
    /**
     * like and dislike are kept as strings exactly as received. Nothing here turns them into
     * numbers.
     */
    @JsonProperty("like")
    private String like;
    @JsonProperty("dislike")
    private String dislike;
    /**
     * Held as text, so matching an answer to its comment compares strings. Nothing here checks
     * that such a comment exists.
     */
    @JsonProperty("commentid")
    private String commentid;
    /**
     * Collects keys not mapped above; a repeated key overwrites the earlier value.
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

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("commentDate")
    public String getCommentDate() {
        return commentDate;
    }

    @JsonProperty("commentDate")
    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    @JsonProperty("like")
    public String getLike() {
        return like;
    }

    @JsonProperty("like")
    public void setLike(String like) {
        this.like = like;
    }

    @JsonProperty("dislike")
    public String getDislike() {
        return dislike;
    }

    @JsonProperty("dislike")
    public void setDislike(String dislike) {
        this.dislike = dislike;
    }

    @JsonProperty("commentid")
    public String getCommentid() {
        return commentid;
    }

    @JsonProperty("commentid")
    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    /**
     * Returns the live map. Its entries are written back as top-level JSON properties beside the
     * mapped ones.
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
