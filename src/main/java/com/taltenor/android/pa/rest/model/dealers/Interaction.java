/*
 * Plain selectable item with an id, a title and a checked flag.
 */
package com.taltenor.android.pa.rest.model.dealers;

public class Interaction {
    public int id;
    public String title;
    public Boolean isChecked = false;
}
