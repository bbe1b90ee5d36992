/*
 * Holds one title string, fixed at construction but publicly reassignable.
 */
package com.taltenor.android.pa.rest.model.automobili;

public class Header {

	public String title;
	
	public Header(String title) {
		this.title = title;
	}

}
