/*
 * Requests the picked-classifieds list through the shared Retrofit service and delivers its
 * payload to a subclass on the Activity's UI thread. getPickedList picks one of three endpoints
 * from the isGdbr flag and the sort value, enqueues the call, and maps the outcome to
 * onGetPickedListResponse or onGetPickedListError. Only transport failures in onFailure are
 * reported to Crashlytics; HTTP error codes and empty payloads reach the error callback without a
 * report. Every error callback here passes null for the VolleyError argument.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.network.models.MyServiceResponse;
import com.taltenor.android.pa.rest.model.AdUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles /json/v5/classifieds/picked request.
 */
public abstract class GetPickedListService {

    public void getPickedList(Activity activity, String version, boolean isGdbr, String sort) {

        // With isGdbr true and an empty sort, the unsorted endpoint is used. With isGdbr true and
        // any other sort, the sort is passed on; a null sort counts here too, because
        // "".equalsIgnoreCase(null) is false. With isGdbr false, sort is ignored and the sold-list
        // endpoint is called. Every branch passes version.
        Call<MyServiceResponse<AdUser>> call = (isGdbr ? ("".equalsIgnoreCase(sort) ?
                NetworkApiManager.getInstance().service.getPickedListServiceWithoutSort(version) :
                NetworkApiManager.getInstance().service.getPickedListService(version, sort)) :

                NetworkApiManager.getInstance().service.getPickedListSoldService(version));

        call.enqueue(new Callback<MyServiceResponse<AdUser>>() {
            @Override
            public void onResponse(Call<MyServiceResponse<AdUser>> call, Response<MyServiceResponse<AdUser>> response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful response with a null body or null payloadData is reported
                        // through the error callback.
                        if (response.isSuccessful()) {
                            AdUser adUser;
                            if (response.body() != null && response.body().payloadData != null) {
                                adUser = response.body().payloadData;
                                onGetPickedListResponse(adUser);
                            } else {
                                onGetPickedListError(response.message(), null);
                            }
                        } else {
                            // A non-successful HTTP status reports response.message(), the status
                            // reason text, which may be empty.
                            onGetPickedListError(response.message(), null);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyServiceResponse<AdUser>> call, Throwable t) {
                // The failure is logged with code 2 and its message, and its stack trace is
                // printed before the error callback is posted.
                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                        "https://%1$s/json/v5/classifieds/picked",
                        2,
                        t.getMessage()
                );
                FirebaseCrashlytics.getInstance().setCustomKey(
                        "errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey(
                        "code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey(
                        "userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                t.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetPickedListError(t.getMessage(), null);
                    }
                });
            }
        });
    }


    /**
     * Callback method that will be called after successful response.
     *
     * @param adUser Response from server, encapsulated in object.
     */
    public abstract void onGetPickedListResponse(AdUser adUser);

    /**
     * Callback method that will be called if something went wrong during call to webservice.
     *
     * @param error Volley error.
     */
    public abstract void onGetPickedListError(String errorMessage, VolleyError error);
}
