/*
 * Empty type with no fields or methods, so an instance carries no data.
 */
package com.taltenor.android.pa.rest.model.randomAds;

public class BannerItem {

}
