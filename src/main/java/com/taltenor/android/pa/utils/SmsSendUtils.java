/*
 * Checks whether this device can hand an SMS to an app and, if it can, opens that app with a
 * number and text filled in. isSmsAvailable and sendSms build the same smsto: SENDTO intent,
 * pinned to the default SMS package when one exists. Both require that intent to resolve to an
 * exported activity.
 */
package com.taltenor.android.pa.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class SmsSendUtils {

    /**
     * Check if sms is available on this device
     *
     * @param context
     * @param phone   Phone number to send to
     * @param content SMS content
     * @return true if sms is available
     */
    public static boolean isSmsAvailable(Context context, String phone, String content) {

        // The SIM must be ready and an SMS app must match; the app lookup runs only once the SIM
        // check passes.
        boolean simReady = isSimReady(context);

        return simReady && canSendSms(context, phone, content);
    }

    private static boolean isSimReady(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean simReady;
        // Only SIM_STATE_READY counts; absent, locked and every other state give false.
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                simReady = true;
                break;
            default:
                simReady = false;
        }
        return simReady;
    }

    /**
     * Returns true for a ready or an absent SIM, and false for every other state or when no
     * TelephonyManager is returned.
     */
    public static boolean isSimSlotExist(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telMgr != null) {
            // Get SIM state.
            int simState = telMgr.getSimState();

            return simState == TelephonyManager.SIM_STATE_READY || simState == TelephonyManager.SIM_STATE_ABSENT;
        }

        return false;
    }

    private static boolean canSendSms(Context context, String phone, String content) {
        // With no default SMS app the intent stays implicit, so any matching activity can resolve
        // it.
        String smsAppPackage = Telephony.Sms.getDefaultSmsPackage(context);
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        if (smsAppPackage != null)
            intent.setPackage(smsAppPackage);

        ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(), intent.getFlags());


        boolean canSendSms;

        // An activity that is not exported cannot be started from outside its app, so it counts as
        // unavailable.
        if (info != null && info.exported)
            canSendSms = true;
        else
            canSendSms = false;

        return canSendSms;
    }

    /**
     * Send SMS through default SMS client
     *
     * @param context
     * @param phone   Phone number to send SMS to
     * @param content Content of SMS
     */
    public static void sendSms(Context context, String phone, String content) {
        String smsAppPackage = Telephony.Sms.getDefaultSmsPackage(context);
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        if (smsAppPackage != null)
            intent.setPackage(smsAppPackage);

        ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(), intent.getFlags());
        // Shows the same short toast when nothing resolves and when starting throws
        // ActivityNotFoundException, and returns nothing, so callers cannot tell whether the SMS
        // app opened.
        if (info != null && info.exported) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Nije mogu\u0107e poslati SMS poruku sa ovog ure\u0111aja", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Nije mogu\u0107e poslati SMS poruku sa ovog ure\u0111aja", Toast.LENGTH_SHORT).show();
        }
    }
}
