/*
 * Asks the backend through an asynchronous Retrofit call whether an ad is picked, then posts
 * either the boolean or an error text to the activity's UI thread. A reply whose status is not
 * 2xx, or whose body is empty, goes to the error callback with its status code and no Crashlytics
 * record. Only transport failures reaching onFailure are recorded.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.rest.model.IsPickedResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CheckIsPickedService {

    public abstract void onCheckIsPickedResponse(boolean isPicked);

    public abstract void onCheckIsPickedError(String info);


    /**
     * Used only to label Crashlytics reports; the request URL itself comes from
     * NetworkApiManager's service definition.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classifieds/", ServiceUtililty.getDomainName());


    public void checkIsPicked(final Activity activity, String token, int adId) {

        // The ad id is sent as text, and enqueue returns at once while the call runs in the
        // background.
        Call<IsPickedResponse> isPickedCall = NetworkApiManager.getInstance().service.checkIsPicked(String.valueOf(adId), token);
        isPickedCall.enqueue(new Callback<IsPickedResponse>() {
            @Override
            public void onResponse(Call<IsPickedResponse> call,
                                   Response<IsPickedResponse> response) {
                // A non-2xx status or an empty body is reported through the error callback.
                if (response.isSuccessful() && response.body() != null) {
                    activity.runOnUiThread(() -> onCheckIsPickedResponse(response.body().getIsPicked()));
                } else {
                    activity.runOnUiThread(() -> onCheckIsPickedError("Unexpected response: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<IsPickedResponse> call, Throwable t) {
                // For ad id 42 the label is ".../json/v1/classifieds/42/isPicked".
                PaCrashlyticsException crashlyticsException
                        = new PaCrashlyticsException(SERVICE_BASE_URL + adId + "/isPicked", 2, t.getMessage());
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                activity.runOnUiThread(() -> onCheckIsPickedError(t.getMessage()));
            }
        });
    }


}
