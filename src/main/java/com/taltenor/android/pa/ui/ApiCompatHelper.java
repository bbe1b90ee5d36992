/*
 * Holds one-line wrappers around framework calls that exist only from a given SDK level. Each
 * version-gated call sits in a method marked with @RequiresApi, while the SDK_INT check stays at
 * the call site, as LoginActivity does before it registers its receiver with an export flag. Each
 * method passes its arguments straight to the constructor or method it wraps and returns that
 * result unchanged.
 */
package com.taltenor.android.pa.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ExifInterface;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps API specific calls. Callers use these methods only after the matching SDK version check.
 * */

public final class ApiCompatHelper {

    /**
     * Uses the two-argument Notification.Builder constructor, whose channel id names the
     * notification channel the built notification is posted to.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence nameToSet, int importance) {
        return new NotificationChannel(channelId, nameToSet, importance);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void placeholder(){}

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void placeholderAlternate() {}

    /**
     * These overloads all call Context.registerReceiver with a flags argument such as
     * RECEIVER_NOT_EXPORTED and differ only in the declared receiver type. Each returns the sticky
     * Intent that matches the filter, or null when there is none.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(FragmentActivity context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(ActivateAccountByCodeActivity context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(LoginActivity context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(SavedAdsActivity context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(UniversalAdDetailActivity context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    /**
     * Reads EXIF attributes from a stream instead of a file path; a read failure comes back as
     * IOException from the constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static ExifInterface createExifInterface(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

}
