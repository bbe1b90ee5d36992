/*
 * Immutable description of one report type offered in a selection list, with its subtypes, whether
 * a comment is required, and the placeholder and button texts shown with it. toString returns only
 * the name, so any list that renders items through toString shows the name alone. Neither
 * constructor copies or checks its arguments, so the subtypes list is the caller's own list.
 */
package com.taltenor.android.pa.rest.model;

import java.util.List;

public class ReportTypeForSpinner {

    private String name;
    private int id;
    /**
     * Set only by the seven-argument constructor; the five-argument constructor leaves it null.
     */
    private String subTypesDefaultPlaceholder;
    private List<ReportSubtype> subtypes;
    private boolean mustComment;
    private String commentPlaceholder;
    private String extraButtonTitle;

    /**
     * Shorter form for types without a subtype placeholder or extra button, so
     * getSubTypesDefaultPlaceholder returns null for objects built here.
     */
    public ReportTypeForSpinner(String name, int id, List<ReportSubtype> subtypes, boolean mustComment, String commentPlaceholder) {
        this.name = name;
        this.id = id;
        this.subtypes = subtypes;
        this.mustComment = mustComment;
        this.commentPlaceholder = commentPlaceholder;
        // Set to an empty string rather than null, so getExtraButtonTitle is non-null whenever
        // this constructor was used.
        this.extraButtonTitle = "";
    }

    public ReportTypeForSpinner(String name,
                                int id,
                                String subTypesDefaultPlaceholder,
                                List<ReportSubtype> subtypes,
                                boolean mustComment,
                                String commentPlaceholder,
                                String extraButtonTitle) {
        this.name = name;
        this.id = id;
        this.subTypesDefaultPlaceholder = subTypesDefaultPlaceholder;
        this.subtypes = subtypes;
        this.mustComment = mustComment;
        this.commentPlaceholder = commentPlaceholder;
        this.extraButtonTitle = extraButtonTitle;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        // Returns null if the object was built with a null name.
        return name;
    }

    public String getSubTypesDefaultPlaceholder() {
        return subTypesDefaultPlaceholder;
    }

    public List<ReportSubtype> getSubtypes() {
        return subtypes;
    }

    public boolean isMustComment() {
        return mustComment;
    }

    public String getCommentPlaceholder() {
        return commentPlaceholder;
    }

    public String getExtraButtonTitle() {
        return extraButtonTitle;
    }
}
