package com.taltenor.android.pa.rest.util;

/**
 * The reply to saving, activating or promoting an ad, with "message" as one text.
 */
public class ServerResponseV3Classified extends ClassifiedResponse {

}
