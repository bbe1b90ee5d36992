/*
 * Callback for handling an HTTP status code, with 403 named as forbidden.
 */
package com.taltenor.android.pa.rest.util;

public interface HttpStatusCodeResolver {

    int HTTP_CODE_FORBIDDEN = 403;

    public void onStatusCode(int statusCode);
}
