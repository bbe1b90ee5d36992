/*
 * Builds a PendingIntent that opens StartupActivity with a copy of the given bundle as its extras.
 */
package com.taltenor.android.pa.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltenor.android.pa.ui.StartupActivity;

public class TargetScreenDispatcher {

    public PendingIntent createPendingIntent(Context context, Bundle data) {
        //Creating bundle
        Bundle extras = new Bundle();
        extras.putAll(data);

        Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtras(extras);

        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each call, its
        // extras replaced by the latest bundle.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
