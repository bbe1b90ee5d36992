/*
 * Fetches random ads related to a given ad through the shared Retrofit service and turns the
 * loosely typed JSON body into Classified objects for a subclass. The body arrives as an untyped
 * Object, is turned back into a JSON string, and is handed to ServerResponse.getPayloadData. Its
 * data or onError callback carries the flow on from there. data reads a shared basePath and an ads
 * array, building for each ad a Classified with at most one image link. Results and errors are
 * posted to the Activity's UI thread. Crashlytics receives only exceptions caught in onResponse
 * and transport failures in onFailure, not JSON errors inside data or errors passed to onError.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.rest.model.AdImages;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.ServerResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles /json/v2/getRandomAds request.
 */
public abstract class GetRandomAdsService {

    private final static int MY_SOCKET_TIMEOUT_MS = 40000;

    private final static String HEADER_ACCEPT = "Accept";
    private final static String HEADER_CONTENT_TYPE = "Content-Type";
    private final static String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";

    /**
     * Appended only to the URL written into Crashlytics reports, after the base and the ad id.
     */
    private static final String URL_TRAIL = "/unlimited";

    /**
     * Used in this class only to build the URL that is printed and reported; the request path
     * itself comes from the Retrofit service in NetworkApiManager.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/getRandomAds/", ServiceUtililty.getDomainName());
    /**
     * Replaced with a new list on every response; data fills it and the UI-thread runnable
     * delivers that same instance.
     */
    private List<Classified> randomAds;

    /**
     * Handles JSON http requests using Retrofit.
     * <p>
     * When results are ready, onGetRandomAdsServiceResponse method will eventually be called in appropriate thread.
     */
    public void getRandomAds(final Integer adId, final Activity activity) {
        // Prints the base URL plus the ad id to standard error; a null adId prints "null", and the
        // service also receives the string "null".
        System.err.println(SERVICE_BASE_URL + adId);
        Call<Object> call = NetworkApiManager.getInstance().service.getRandomAds(String.valueOf(adId));

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    randomAds = new ArrayList<>();
                    // The body is cast to Map and re-serialized so getPayloadData can work on
                    // text; if the converter produced some other type, the cast throws into the
                    // catch at the end of onResponse.
                    ServerResponse.getPayloadData(new JSONObject((Map) response.body()).toString(), new ServerResponse.IServiceResponce() {
                        @Override
                        public void data(String data) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(data);

                                // Defaults to empty when absent, and every ad's AdImages gets this
                                // same base path.
                                String basePath = "";

                                if (jsonObject.has("basePath")) {
                                    basePath = jsonObject.getString("basePath");
                                }

                                // Without an ads key the list stays empty and is still delivered
                                // as a success.
                                if (jsonObject.has("ads")) {
                                    randomAds.clear();
                                    JSONArray jsonArray = jsonObject.getJSONArray("ads");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);

                                        Classified classified = new Classified();

                                        if (jsonObject1.has("AdID")) {
                                            // AdID is read with getString and then parsed, so both
                                            // a JSON number and a quoted integer are accepted.
                                            classified.setAdID(Integer.valueOf(jsonObject1.getString("AdID")));
                                        }

                                        if (jsonObject1.has("year")) {
                                            classified.setYear(jsonObject1.getString("year"));
                                        }

                                        if (jsonObject1.has("price")) {
                                            classified.setPrice(jsonObject1.getString("price"));
                                        }

                                        if (jsonObject1.has("title")) {
                                            classified.setTitle(jsonObject1.getString("title"));
                                        }

                                        if (jsonObject1.has("new")) {
                                            // getBoolean accepts a JSON boolean or the strings
                                            // "true" and "false"; any other value throws a
                                            // JSONException.
                                            classified.setNew(jsonObject1.getBoolean("new"));
                                        }

                                        // Each ad gets its own AdImages: with basePath "/img/" and
                                        // photoLink "p1.jpg" it holds "/img/" and the one-item
                                        // list ["p1.jpg"], while an ad without photoLink has no
                                        // image list set.
                                        AdImages adImages = new AdImages();
                                        adImages.setBasePath(basePath);

                                        if (jsonObject1.has("photoLink")) {
                                            adImages.setImages(Collections.singletonList(jsonObject1.getString("photoLink")));
                                        }
                                        classified.setAdImages(adImages);

                                        randomAds.add(classified);

                                    }
                                }

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onGetRandomAdsServiceResponse(randomAds);
                                    }
                                });
                            } catch (final JSONException e) {
                                // A JSONException here is printed and reported through the error
                                // callback.
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onGetRandomAdsServiceError(e.getMessage());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(final String error) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetRandomAdsServiceError(error);
                                }
                            });
                        }
                    });


                } catch (final Exception e) {
                    // Covers failures outside data, such as the Map cast or the JSONObject
                    // conversion; the report uses code 2 and the locally built URL, which for adId
                    // 7 ends in /json/v2/getRandomAds/7/unlimited.
                    e.printStackTrace();
                    PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                            SERVICE_BASE_URL + String.valueOf(adId) + URL_TRAIL,
                            2, e.getMessage()
                    );


                    FirebaseCrashlytics.getInstance().setCustomKey(
                            "errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey(
                            "code", paCrashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey(
                            "userInfo", paCrashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetRandomAdsServiceError(e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Object> call, final Throwable t) {

                // The failure's message is recorded with code 2 and the same locally built URL
                // before the error callback is posted.
                String message = t.getMessage();
                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                        SERVICE_BASE_URL + String.valueOf(adId) + URL_TRAIL,
                        2,
                        message
                );

                FirebaseCrashlytics.getInstance().setCustomKey(
                        "errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey(
                        "code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey(
                        "userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (t != null) {
                            onGetRandomAdsServiceError(t.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Callback method that will be called after successful response.
     *
     * @param randomAds Response from server, encapsulated in object.
     */
    public abstract void onGetRandomAdsServiceResponse(List<Classified> randomAds);

    /**
     * Callback method that will be called if something went wrong during call to webservice.
     *
     * @param errorMessage Error message.
     */
    public abstract void onGetRandomAdsServiceError(String errorMessage);
}
