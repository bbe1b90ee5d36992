/*
 * Shared constants: an intent extra key, a request code, permission request codes and a dialog id;
 * REQUEST_CODE and DIALOG_PROGRESS_LOADING are both 0.
 */
package com.taltenor.android.pa.utils;

public class ConstantsAndFlags {
    public static final String JSON_COMPONENT = "JSON_COMPONENT";
    public static final int REQUEST_CODE = 0;
    public static final int CAMERA_PERMISS = 123;
    public static final int STORAGE_PERMISS = 124;
    public static final int CALL_PERMISS = 125;
    public static final int LOCATION_PERMISS = 126;
    public static final int LOCATION_MULTI_PERMISS = 227;
    public static final int DIALOG_PROGRESS_LOADING = 0;
}
