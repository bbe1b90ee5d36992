package com.taltenor.android.pa.rest.model;

/**
 * The newest ads of a category: a page of ads shaped like AdUser.
 */
public class AdNewest extends AdUser {

}
