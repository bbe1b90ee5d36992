/*
 * Turns the names picked for a category into numeric ids with one GET to the getIds endpoint, then
 * passes a map of ids to subclass callbacks on the UI thread. getIds builds the URL from the
 * category id plus a query made by getParams, and reads the JSON reply field by field into a map;
 * some category ranges get their ids remapped before delivery. A reply flagged as an error shows a
 * toast and calls neither callback. A parse failure sends the exception message to
 * onGetBrandAndModelIdFromNameError, and a network error sends the ws_exc string; Crashlytics
 * records each failure.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Resolves brand, model, type and subtype ids of a category from their names.
 */
public abstract class GetIdsFromParameterNamesService {


    /**
     * These are the query keys. A name is sent under its key only when it is non-null and
     * non-empty.
     */
    private final String PARAMS_BRAND_NAME = "brandName";
    private final String PARAMS_MODEL_NAME = "modelName";
    private final String PARAMS_TYPE_NAME = "typeName";
    private final String PARAMS_SUBTYPE_NAME = "subtypeName";

    /**
     * This service uses its own fixed host instead of ServiceUtililty.getDomainName(), unlike the
     * other services in this package.
     */
    private static final String DOMAIN_NAME = "api.vehicle-listings.example";

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/getIds/", DOMAIN_NAME);



    /**
     * Keys in the map come from brandId, modelId, typeId, subtypeId and partcategoryId. Only ids
     * present in the reply, or set by the category rules, appear.
     */
    public abstract void onGetBrandAndModelIdFromNameResponse(HashMap<String, Integer> modelInfoMap);
    public abstract void onGetBrandAndModelIdFromNameError(String errorMessage);

    /**
     * Returns ids of Brand, Model, Type and Subtype when parameters names are given.
     * @param categoryId Category id
     * @param brandName name of brand
     * @param modelName name of model
     * @param typeName name of type
     * @param subtypeName name of subtype
     */
    public void getIds(final int categoryId,
                       final String brandName,
                       final String modelName,
                       final String typeName,
                       final String subtypeName,
                       final Activity activity) {

        // The URL is the base, then the category id, then the query. For example, categoryId 5002
        // with brandName "A" and modelName "B" gives ".../getIds/5002?brandName=A&modelName=B",
        // though the parameter order may differ. With no names, the URL ends in a bare "?".
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, SERVICE_BASE_URL + categoryId + "?" + getParams(brandName, modelName, typeName, subtypeName), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d(VolleyLog.TAG, response.toString());

                            // getString throws when "error" is missing, which sends the reply to
                            // the catch below. Only a value equal to "false", in any letter case,
                            // counts as success, and a JSON boolean false is read as that string.
                            String error = response.getString("error");
                            final HashMap<String, Integer> modelInfoMap = new HashMap<String, Integer>();
                            if (error.equalsIgnoreCase("false")) {
                                // Each id is copied only when present, so an absent field is a
                                // missing key rather than zero. getInt throws, and control goes to
                                // the catch, if a present value cannot be read as an int.
                                if (response.has("brandId")) {
                                    modelInfoMap.put("brandId", response.getInt("brandId"));
                                }
                                if (response.has("modelId")) {
                                    modelInfoMap.put("modelId", response.getInt("modelId"));
                                }
                                if (response.has("typeId")) {
                                    modelInfoMap.put("typeId", response.getInt("typeId"));
                                }
                                if (response.has("subtypeId")) {
                                    modelInfoMap.put("subtypeId", response.getInt("subtypeId"));
                                }

                                // For these categories the returned typeId becomes the subtype under a fixed parent type
                                if (categoryId >= 5000 && categoryId <= 5004) {
                                    // Suppose categoryId equals CAT_TRACTORS and the reply has
                                    // typeId 17 and subtypeId 40. The map then ends with typeId
                                    // 3901 and subtypeId 17, overwriting the reply's own
                                    // subtypeId; without a typeId in the reply, the reply's
                                    // subtypeId stays. An in-range id matching none of the cases
                                    // leaves the map as read.
                                    switch (categoryId) {
                                        case PAConstants.CAT_TRACTORS:
                                            modelInfoMap.put("typeId", 3901);
                                            if (response.has("typeId")) {
                                                modelInfoMap.put("subtypeId", response.getInt("typeId"));
                                            }
                                            break;
                                        case PAConstants.CAT_COMBINE_HARVESTER:
                                            modelInfoMap.put("typeId", 3907);
                                            if (response.has("typeId")) {
                                                modelInfoMap.put("subtypeId", response.getInt("typeId"));
                                            }
                                            break;
                                        case PAConstants.CAT_HOOK_UP_MACHINES:
                                            modelInfoMap.put("typeId", 3921);
                                            if (response.has("typeId")) {
                                                modelInfoMap.put("subtypeId", response.getInt("typeId"));
                                            }
                                            break;
                                        case PAConstants.CAT_AGRO_TRAILERS:
                                            modelInfoMap.put("typeId", 3914);
                                            if (response.has("typeId")) {
                                                modelInfoMap.put("subtypeId", response.getInt("typeId"));
                                            }
                                            break;
                                        case PAConstants.CAT_MACHINES_TOOLS:
                                            modelInfoMap.put("typeId", 3942);
                                            if (response.has("typeId")) {
                                                modelInfoMap.put("subtypeId", response.getInt("typeId"));
                                            }
                                            break;
                                    }
                                }else if((categoryId >= 4200 && categoryId<=4206)||categoryId==PAConstants.CAT_AGRO_PARTS){
                                    modelInfoMap.put("partcategoryId", categoryId);
                                    if (response.has("typeId")) {
                                        modelInfoMap.put("typeId", response.getInt("typeId"));
                                    }
                                    if (response.has("subtypeId")) {
                                        modelInfoMap.put("subtypeId", response.getInt("subtypeId"));
                                    }
                                }



                                // The map is final and fully built before posting, so the Runnable
                                // hands over the finished map.
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        onGetBrandAndModelIdFromNameResponse(modelInfoMap);
                                    }
                                });

                            } else {

                                // When error is anything but "false", Crashlytics records it with
                                // code 1 and the user sees the ws_exc toast. Neither subclass
                                // callback runs in this case.
                                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + categoryId + "?" + getParams(brandName, modelName, typeName, subtypeName), 1, "Server reported error, but no error message in JSON");
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        PAToastShowUtility.showToast(activity, activity.getResources().getString(R.string.ws_exc));
                                    }
                                });
                            }

                        } catch (Exception e) {

                            // Reached, for example, by a missing error field or an id that is not
                            // an int. The subclass gets the raw exception message.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + categoryId + "?" + getParams(brandName, modelName, typeName, subtypeName), 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    onGetBrandAndModelIdFromNameError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());

                String responseString = "";
                // The body is read only when the server actually answered. Timeouts and connection
                // failures leave the string empty.
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    responseString = new String(error.networkResponse.data);
                }

                // getParams is called again with the same names to rebuild the request URL for the
                // Crashlytics record.
                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + categoryId + "?" + getParams(brandName, modelName, typeName, subtypeName), 2, responseString);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        if(error != null && error.networkResponse != null &&error.networkResponse.data != null) {
                            final String errorMessage = new String(error.networkResponse.data);

                        }
                        // Every network failure, timeout or otherwise, reaches
                        // onGetBrandAndModelIdFromNameError.
                        onGetBrandAndModelIdFromNameError(activity.getResources().getString(R.string.ws_exc));
                    }
                });
            }
        });

        // Uses the shared timeout from ServiceUtililty.MY_SOCKET_TIMEOUT_MS with Volley's default
        // retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously, so getIds returns before any callback or toast.
        RequestManager.getHighPrioritedRequestQueue().add(req);
    }

    /**
     * Builds the query from the non-empty names. Each value is percent-encoded with Uri.encode,
     * while keys go in as they are, and the pair order follows HashMap iteration, not argument
     * order.
     */
    private String getParams(String brandName, String modelName, String typeName, String subtypeName) {

        String params = "";

        Map<String, String> paramsMap = new HashMap<String, String>();
        // equalsIgnoreCase("") is true only for the empty string, so a name made only of spaces is
        // still sent, encoded as %20.
        if (brandName != null && !brandName.equalsIgnoreCase("")) {
            paramsMap.put(PARAMS_BRAND_NAME, brandName);
        }
        if (modelName != null && !modelName.equalsIgnoreCase("")) {
            paramsMap.put(PARAMS_MODEL_NAME, modelName);
        }
        if (typeName != null && !typeName.equalsIgnoreCase("")) {
            paramsMap.put(PARAMS_TYPE_NAME, typeName);
        }
        if (subtypeName != null && !subtypeName.equalsIgnoreCase("")) {
            paramsMap.put(PARAMS_SUBTYPE_NAME, subtypeName);
        }

        for (String key : paramsMap.keySet()) {
            // Every pair ends with "&". For example, brandName "Big Red" appends
            // "brandName=Big%20Red&".
            params = params.concat(key + "=" + Uri.encode(paramsMap.get(key)) +"&");
        }

        // Drops the final "&". With no names, params stays empty and nothing is cut.
        if (params.length() > 0) {
            params = params.substring(0, params.length() - 1);
        }

        return params;
    }
}
