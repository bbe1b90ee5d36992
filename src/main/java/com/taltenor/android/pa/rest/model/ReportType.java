/*
 * Describes one kind of report: a numeric id, a title, a subtitle, whether a comment is required,
 * two placeholder texts, an extra button title, and a list of ReportSubtype entries nested under
 * subTypes. Jackson builds each ReportSubtype from the matching array element. Keys that match no
 * field are kept in a map and written back at top level. Null object fields are left out when
 * serialized, while the int and the boolean are always written.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A kind of report, with its subtypes and whether a comment is required.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportType {

    /**
     * Primitive, so a missing id reads as 0.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("subtitle")
    private String subtitle;
    /**
     * A missing mustComment reads as false, the primitive's default.
     */
    @JsonProperty("mustComment")
    private boolean mustComment;
    @JsonProperty("commentPlaceholder")
    private String commentPlaceholder;
    /**
     * Placeholder text kept beside the per-subtype ones; this class does not choose between them.
     */
    @JsonProperty("subTypesDefaultPlaceholder")
    private String subTypesDefaultPlaceholder;
    @JsonProperty("extraButtonTitle")
    private String extraButtonTitle;
    /**
     * Starts as an empty list, so a reply without subTypes yields an empty list rather than null.
     */
    @JsonProperty("subTypes")
    private List<ReportSubtype> subTypes = new ArrayList<ReportSubtype>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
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

    @JsonProperty("mustComment")
    public boolean getMustComment() {
        return mustComment;
    }

    @JsonProperty("mustComment")
    public void setMustComment(boolean mustComment) {
        this.mustComment = mustComment;
    }

    @JsonProperty("commentPlaceholder")
    public String getCommentPlaceholder() {
        return commentPlaceholder;
    }

    @JsonProperty("commentPlaceholder")
    public void setCommentPlaceholder(String commentPlaceholder) {
        this.commentPlaceholder = commentPlaceholder;
    }

    @JsonProperty("subTypesDefaultPlaceholder")
    public String getSubTypesDefaultPlaceholder() {
        return subTypesDefaultPlaceholder;
    }

    @JsonProperty("subTypesDefaultPlaceholder")
    public void setSubTypesDefaultPlaceholder(String subTypesDefaultPlaceholder) {
        this.subTypesDefaultPlaceholder = subTypesDefaultPlaceholder;
    }

    @JsonProperty("extraButtonTitle")
    public String getExtraButtonTitle() {
        return extraButtonTitle;
    }

    @JsonProperty("extraButtonTitle")
    public void setExtraButtonTitle(String extraButtonTitle) {
        this.extraButtonTitle = extraButtonTitle;
    }

    @JsonProperty("subTypes")
    public List<ReportSubtype> getSubTypes() {
        return subTypes;
    }

    /**
     * Replaces the list outright; an explicit null in the JSON sets it to null, undoing the empty
     * default.
     */
    @JsonProperty("subTypes")
    public void setSubTypes(List<ReportSubtype> subTypes) {
        this.subTypes = subTypes;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Catches any key not matched above; the last value of a repeated key wins.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
