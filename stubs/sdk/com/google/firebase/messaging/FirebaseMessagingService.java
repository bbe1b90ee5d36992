// Stand-in for Firebase Cloud Messaging's service base: a plain Service whose callbacks the app
// overrides. No messaging server delivers here; the push path hands a RemoteMessage to
// onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
