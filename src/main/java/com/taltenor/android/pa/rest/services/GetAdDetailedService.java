/*
 * Fetches one ad's detail JSON through the shared Retrofit service. The result goes either to a
 * subclass callback or, when the server flags an error or a deletion, to a dialog on the Activity.
 * The overloads set one-shot flags on the instance and funnel into the four-argument
 * getAdDetailed, which builds the URL from those flags, clears them and enqueues the call. Because
 * isInactive is cleared after every URL is built, a call through a shorter overload uses the v5
 * endpoint. Failures of the call or of the body conversion are recorded in Firebase Crashlytics
 * and reported through onGetDetailedServiceError.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdDetailed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetAdDetailedService {

    private AdDetailed adDetailed;
    private boolean isMyAd;
    /**
     * Read only while the next URL is built and cleared right after, so it affects a single
     * request.
     */
    private boolean isInactive = false;


    /**
     * This is the v5 endpoint for active ads; the ad id is appended directly after the trailing
     * slash.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v5/getAdDetails/",
            ServiceUtililty.getDomainName());

    /**
     * This is the v2 endpoint used when isInactive is set; the id is followed by "/inactive".
     */
    private final String SERVICE_BASE_URL_FOR_MY_AD_INACTIVE = String.format("https://%1$s/json/v2/getAdDetails/",
            ServiceUtililty.getDomainName());

    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_ACCEPT = "Accept";

    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String HEADER_BEARER = "Bearer ";

    /**
     * The flag must be stored before delegating, because the URL is built further down the chain.
     */
    public void getAdDetailed(Integer adId, Activity activity, boolean isMyAd, boolean isInactive) {
        this.isInactive = isInactive;
        getAdDetailed(adId, activity, isMyAd);
    }

    public void getAdDetailed(Integer adId, Activity activity, boolean isMyAd) {
        this.isMyAd = isMyAd;
        getAdDetailed(adId, activity);
    }

    public void getAdDetailed(Integer adId, Activity activity) {
        // An empty sortingType means no query string is appended.
        getAdDetailed(adId, "", activity);
    }

    public void getAdDetailed(Integer adId, String sortingType, final Activity activity) {
        String serviceBaseUrl = "";
        if (isInactive) {
            if (sortingType == null || "".equalsIgnoreCase(sortingType)) {
                serviceBaseUrl = SERVICE_BASE_URL_FOR_MY_AD_INACTIVE + adId + "/inactive";
            } else {
                serviceBaseUrl = SERVICE_BASE_URL_FOR_MY_AD_INACTIVE + adId + "/inactive" + "?" +
                    "sortingType" + "=" + sortingType;
            }
        } else {
            if (sortingType == null || "".equalsIgnoreCase(sortingType)) {
                serviceBaseUrl = SERVICE_BASE_URL + adId;
            } else {
                serviceBaseUrl = SERVICE_BASE_URL + adId + "?" +
                        "sortingType" + "=" + sortingType;
            }
        }

        // The flags are cleared as soon as the URL exists, so the next call on this instance
        // reverts to the defaults unless an overload sets them again.
        isInactive = false;

        Log.d("Request", serviceBaseUrl);
        isMyAd = false;
        final String fServiceBaseUrl = serviceBaseUrl;

        Call<Object> call = NetworkApiManager.getInstance().
                service.
                getStringData(serviceBaseUrl, "Bearer " + Preferences.getAuthToken());

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                try {
                    // The untyped body is cast to Map and re-serialized to a JSON string. A body
                    // that is not a Map throws ClassCastException, which is handled in the catch
                    // below.
                    JSONObject jsonObject = new JSONObject(((Map)response.body()));
                    // load handles JSONException itself. Any other exception thrown inside it,
                    // including one from the subclass callback, ends up in the catch below.
                    load(jsonObject.toString(), activity);

                    System.out.println("RESPONSE" + response);

                } catch (final Exception e) {
                    PaCrashlyticsException ex =
                            new PaCrashlyticsException(fServiceBaseUrl, 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(ex);

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            onGetDetailedServiceError(e.getMessage());
                        }
                    });
                }
            }

            // On Error
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                // A Throwable's message can be null, so the report uses an empty string instead.
                // The callback still receives the raw, possibly null, message.
                String s = "";
                if(t.getMessage() != null){
                    s = t.getMessage();
                }

                PaCrashlyticsException ex =
                        new PaCrashlyticsException(fServiceBaseUrl, 2, s);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(ex);

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        onGetDetailedServiceError(t.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Reads the optional error, delete and message keys, treating a missing flag as false and a
     * missing message as null. Only a reply with neither flag set reaches
     * onGetDetailedServiceResponse, which is called directly with the original JSON. Otherwise,
     * for example with {"delete":true,"message":"X"}, a dialog showing X is posted to the UI
     * thread, and the error callback fires only when that dialog is dismissed.
     */
    private void load(String json, final Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean hasError = jsonObject.has("error") ? jsonObject.getBoolean("error") : false;
            boolean isDeleted = jsonObject.has("delete") ? jsonObject.getBoolean("delete") : false;
            String errorMessage = jsonObject.has("message") ? jsonObject.getString("message") : null;
            if (!hasError && !isDeleted) {
                onGetDetailedServiceResponse(json);
            } else {
                // When the Activity is null or finishing, no dialog is shown and neither callback
                // is called.
                if (activity != null && !activity.isFinishing()) {
                    final String finalErrorMessage = errorMessage;
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(finalErrorMessage);
                            builder.setCancelable(true);
                            builder.setPositiveButton(activity.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    activity.removeDialog(0);
                                    onGetDetailedServiceError(finalErrorMessage);
                                }
                            });
                            alertDialog.show();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // A malformed body, or a key holding the wrong type, only prints a stack trace; no
            // callback runs.
            e.printStackTrace();
        }
    }

    /**
     * Receives the raw detail JSON string; parsing it is left to the subclass.
     */
    public abstract void onGetDetailedServiceResponse(String json);

    public abstract void onGetDetailedServiceError(String errorMsg);
}
