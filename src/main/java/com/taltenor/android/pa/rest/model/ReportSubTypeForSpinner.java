/*
 * Holds one report subtype for a spinner: display name, id, an optional comment placeholder and
 * extra-button title; toString returns the name, which is the text ArrayAdapter shows.
 */
package com.taltenor.android.pa.rest.model;

public class ReportSubTypeForSpinner {

    private String name;
    private int id;
    private String commentPlaceholer;
    private String extraButtonTitle;

    /**
     * The short constructor sets placeholder and button title to empty strings rather than null.
     */
    public ReportSubTypeForSpinner(String name, int id){
        this.name = name;
        this.id = id;
        commentPlaceholer = "";
        extraButtonTitle = "";
    }

    public ReportSubTypeForSpinner(String name, int id, String commentPlaceholer, String extraButtonTitle){
        this.name = name;
        this.id = id;
        this.commentPlaceholer = commentPlaceholer;
        this.extraButtonTitle = extraButtonTitle;
    }

    public int getId(){
        return id;
    }

    public String getCommentPlaceholer() {
        return commentPlaceholer;
    }

    public String getExtraButtonTitle() {
        return extraButtonTitle;
    }

    @Override
    public String toString(){
        return name;
    }
}
