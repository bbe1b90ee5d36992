/*
 * Fires a Retrofit incViews call for one ad id and returns at once, with no result reported to the
 * caller. Any response the server returns is ignored. Only transport failures, such as no network
 * or a timeout, are recorded in Crashlytics with code 2.
 */
package com.taltenor.android.pa.rest.services;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.network.NetworkApiManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncreaseNumberOfAdViews {

    /**
     * Used only to label the Crashlytics report. The request itself goes to whatever URL the
     * Retrofit service defines for incViews.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v3/incViews/", ServiceUtililty.getDomainName());

    public void incViews(final String adId) {
        Call<Object> call = NetworkApiManager.getInstance().service.incViews(adId);
        call.enqueue(new Callback<Object>() {
            // Retrofit calls onResponse for HTTP error statuses too, so those are silently ignored
            // here.
            @Override
            public void onResponse(Call<Object> call, final Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A Throwable can have a null message, in which case an empty string is reported.
                String errorStr = "";
                if (t.getMessage() != null){
                    errorStr = t.getMessage();
                }

                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL +
                        adId, 2, errorStr);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
            }
        });
    }
}
