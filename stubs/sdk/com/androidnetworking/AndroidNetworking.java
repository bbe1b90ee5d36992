// Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves: a small
// replacement that hands its requests to OkHttp. Only the members the app calls.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    public static synchronized void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** The client given to initialize, or a default one when the app has not initialized. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }

    /** Cancels every request in flight; cancelled requests call no listener. */
    public static void forceCancelAll() {
        getClient().dispatcher().cancelAll();
    }

    /** Bandwidth is not sampled here, so the listener is never called. */
    public static void setConnectionQualityChangeListener(ConnectionQualityChangeListener listener) {
    }
}
