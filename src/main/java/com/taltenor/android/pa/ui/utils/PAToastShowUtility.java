package com.taltenor.android.pa.ui.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast manager
 */
public class PAToastShowUtility {

    /**
     * Shows Toast with the given message on the given context.
     *
     * @param context Context for the Toast.
     * @param message Message to be shown.
     */
    public static void showToast(Context context, String message) {
        // The duration is fixed at long; callers cannot choose a shorter one.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
