/*
 * Fetches a page of ad listings from the server and hands the parsed result to the subclass
 * through two abstract callbacks. A caller runs getAds, which picks the endpoint, builds the query
 * from either a ready string or a parameter map (via uploadToServer), and queues a Volley GET on
 * the high-priority queue. The reply's payload is parsed with Jackson into an AdUser. Parse
 * failures and network errors are both recorded in Crashlytics and reported through
 * onGetAdsServiceError, and both callbacks run on the activity's UI thread. getParams and
 * getStringFromArrayString are separate query builders that expand multi-value keys into repeated
 * key=value pairs.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses implement the two callbacks; the fields below hold the URL and the result of the
 * latest getAds call on this instance.
 */
public abstract class GetAdsService {

    /**
     * Fixed JSON text holding an error flag and a payloadData object with totalResults and a
     * classifieds array; each classified carries ids, title, price, image paths and two columns of
     * type/value pairs.
     */
    public final static String res = "{\n" +
            "    \"error\" : \"false\",\n" +
            "    \"payloadData\" : \n" +
            "    {\n" +
            "        \"totalResults\": 17,\n" +
            "        \"classifieds\": [\n" +
            "            {\n" +
            "                \"AdID\": 9164102,\n" +
            "\t\t\t\t\"sID\": 9164102,\n" +
            "                \"title\": \"Mercedes Benz C 220 2.2 cdi\",\n" +
            "                \"subtitle\" : \"Servisna knjiga, Automatska klima, Manuelni 6 brzina, Prirodna ko\u017ea\",\n" +
            "                \"city\": \"Kraljevo\",\n" +
            "                \"featured\": true,\n" +
            "                \"new\": false,\n" +
            "                \"price\": \"5950 €\",\n" +
            "                \"discountedFrom\": \"6950 €\",\n" +
            "                \"adImages\": \n" +
            "                {\n" +
            "                    \"basePath\" : \"https://images.cdn.example/user-images/classifieds/1061/10617368/\",\n" +
            "                    \"images\" : \n" +
            "                    [\n" +
            "                        \"ba9eea1ba113\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"featured_xl\": false,\n" +
            "                \"firstColumn\" : \n" +
            "                [\n" +
            "                    {\n" +
            "                        \"type\" : \"year\",\n" +
            "                        \"value\" : \"2005.\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"type\" : \"volume\",\n" +
            "                        \"value\" : \"2000 cm³\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"type\" : \"fuel\",\n" +
            "                        \"value\" : \"Dizel\"\n" +
            "                    }\n" +
            "                    \n" +
            "                ],\n" +
            "                \"secondColumn\" : \n" +
            "                [\n" +
            "                    {\n" +
            "                        \"type\" : \"mileage\",\n" +
            "                        \"value\" : \"196.000 km\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"type\" : \"power\",\n" +
            "                        \"value\" : \"136 KS\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"type\" : \"chassis\",\n" +
            "                        \"value\" : \"Limuzina\"\n" +
            "                    }\n" +
            "                    \n" +
            "                ],\n" +
            "                \"featuringAds\" : [\n" +
            "                    {\n" +
            "                        \"AdID\": 9164102,\n" +
            "                        \"adImages\": \n" +
            "                        {\n" +
            "                            \"basePath\" : \"https://images.cdn.example/user-images/classifieds/1061/10617368/\",\n" +
            "                            \"images\" : \n" +
            "                            [\n" +
            "                                \"ba9eea1ba113\"\n" +
            "                            ]\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"AdID\": 9164102,\n" +
            "                        \"adImages\": \n" +
            "                        {\n" +
            "                            \"basePath\" : \"https://images.cdn.example/user-images/classifieds/1061/10617368/\",\n" +
            "                            \"images\" : \n" +
            "                            [\n" +
            "                                \"ba9eea1ba113\"\n" +
            "                            ]\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"AdID\": 9164102,\n" +
            "                        \"adImages\": \n" +
            "                        {\n" +
            "                            \"basePath\" : \"https://images.cdn.example/user-images/classifieds/1061/10617368/\",\n" +
            "                            \"images\" : \n" +
            "                            [\n" +
            "                                \"ba9eea1ba113\"\n" +
            "                            ]\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"AdID\": 9164102,\n" +
            "                        \"adImages\": \n" +
            "                        {\n" +
            "                            \"basePath\" : \"https://images.cdn.example/user-images/classifieds/1061/10617368/\",\n" +
            "                            \"images\" : \n" +
            "                            [\n" +
            "                                \"ba9eea1ba113\"\n" +
            "                            ]\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"AdID\": 9164102,\n" +
            "                        \"adImages\": \n" +
            "                        {\n" +
            "                            \"basePath\" : \"https://images.cdn.example/user-images/classifieds/1061/10617368/\",\n" +
            "                            \"images\" : \n" +
            "                            [\n" +
            "                                \"ba9eea1ba113\"\n" +
            "                            ]\n" +
            "                        }\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "\t\t\t{\n" +
            "                \"AdID\": 9164102,\n" +
            "\t\t\t\t\"sID\": 9164102,\n" +
            "                \"title\": \"Mercedes Benz C 220 2.2 cdi\",\n" +
            "                \"subtitle\" : \"Servisna knjiga, Automatska klima, Manuelni 6 brzina, Prirodna ko\u017ea\",\n" +
            "                \"city\": \"Kraljevo\",\n" +
            "                \"featured\": true,\n" +
            "                \"new\": false,\n" +
            "                \"price\": \"5950 €\",\n" +
            "                \"discountedFrom\": \"6950 €\",\n" +
            "                \"adImages\": \n" +
            "                {\n" +
            "                    \"basePath\" : \"https://images.cdn.example/user-images/classifieds/1061/10617368/\",\n" +
            "                    \"images\" : \n" +
            "                    [\n" +
            "                        \"ba9eea1ba113\",\n" +
            "\t\t\t\t\t\t\"ba9eea1ba113\",\n" +
            "\t\t\t\t\t\t\"ba9eea1ba113\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"featured_xl\": true,\n" +
            "                \"firstColumn\" : \n" +
            "                [\n" +
            "                    {\n" +
            "                        \"type\" : \"year\",\n" +
            "                        \"value\" : \"2005.\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"type\" : \"volume\",\n" +
            "                        \"value\" : \"2000 cm³\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"type\" : \"fuel\",\n" +
            "                        \"value\" : \"Dizel\"\n" +
            "                    }\n" +
            "                    \n" +
            "                ],\n" +
            "                \"secondColumn\" : \n" +
            "                [\n" +
            "                    {\n" +
            "                        \"type\" : \"mileage\",\n" +
            "                        \"value\" : \"196.000 km\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"type\" : \"power\",\n" +
            "                        \"value\" : \"136 KS\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"type\" : \"chassis\",\n" +
            "                        \"value\" : \"Limuzina\"\n" +
            "                    }\n" +
            "                    \n" +
            "                ]\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";

    /**
     * Starts on the v8 getAds endpoint, and getAds switches it to the v7 getSearchedAds endpoint
     * for logged-in users; the trailing '?' lets a query string be appended directly.
     */
    private String SERVICE_BASE_URL = String.format("https://%1$s/json/v8/getAds?", ServiceUtililty.getDomainName());
    /**
     * Full URL of the latest request; both listeners read it when building crash reports.
     */
    private String ADS_URL = "";
    /**
     * Set by the response listener just before the success callback is posted.
     */
    private AdUser userAds;

    /**
     * Called on the activity's UI thread with the parsed ads after a successful reply.
     */
    public abstract void onGetAdsServiceResponse(AdUser userAds);

    /**
     * Called on the UI thread with an exception or Volley error message, which may be null.
     */
    public abstract void onGetAdsServiceError(String error);

    /**
     * The suffix is added only when params holds text; with null or empty params it is dropped and
     * the search map is used instead, e.g. params "brand=5" and suffix "&page=2" give
     * "brand=5&page=2".
     */
    public void getAds(final Activity activity, HashMap<String, Object> searchParamsObject, final String params, String suffix) {
        if (params != null && !params.equalsIgnoreCase("")) {
            getAds(activity, searchParamsObject, params + suffix);
        } else {
            getAds(activity, searchParamsObject, params);
        }
    }

    /**
     * A non-empty params string wins and is appended as is, ignoring searchParamsObject; otherwise
     * the map is turned into a query by uploadToServer.
     */
    public void getAds(final Activity activity, HashMap<String, Object> searchParamsObject, final String params) {

        // Logged-in users get the searched-ads endpoint, and getHeaders below adds their bearer
        // token to match.
        if (Preferences.getIsLoggedIn()) {
            SERVICE_BASE_URL = String.format("https://%1$s/json/v7/getSearchedAds?", ServiceUtililty.getDomainName());
        }

        if (params != null && !params.equalsIgnoreCase("")) {
            ADS_URL = SERVICE_BASE_URL + params;
        } else {
            // A null or non-HashMap map yields an empty string, leaving just the base URL ending
            // in '?'.
            String searchParams = uploadToServer(searchParamsObject);
            ADS_URL = SERVICE_BASE_URL + searchParams;
        }
        Log.i("GetAdsService", ADS_URL);
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, ADS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i("GetAdsService", "- Response: " + response);
                ObjectMapper mapper = new ObjectMapper();
                // Lets the reply carry fields that AdUser does not declare without failing the
                // parse.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    // Only the text returned by getPayloadData is mapped; any exception here or in
                    // readValue goes to the catch below.
                    String ads = ServerResponse.getPayloadData(response);
                    userAds = mapper.readValue(ads, AdUser.class);

                    // Posting through the activity keeps the callback on the UI thread whatever
                    // thread the listener runs on.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetAdsServiceResponse(userAds);
                        }
                    });
                } catch (final Exception e) {
                    // Parse failures are filed with code 2 and the request URL, plus the raw reply
                    // under the key response so the payload that failed can be inspected.
                    PaCrashlyticsException exception = new PaCrashlyticsException(ADS_URL, 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().setCustomKey("response", response);
                    FirebaseCrashlytics.getInstance().recordException(exception);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetAdsServiceError(e.getMessage());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Prefers the server's error body, decoded with the platform default charset, and
                // falls back to the Volley message when there is no body, as on a timeout.
                String responseBody = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    responseBody = new String(error.networkResponse.data);
                }

                if ("".equalsIgnoreCase(responseBody) && error != null && error.getMessage() != null) {
                    responseBody = error.getMessage();
                }

                PaCrashlyticsException exception = new PaCrashlyticsException(ADS_URL, 2, responseBody);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                // The HTTP status is recorded only when a network response exists; timeouts and
                // connection failures have none.
                if ((error != null ? error.networkResponse : null) != null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("errCode", error.networkResponse.statusCode);
                }
                FirebaseCrashlytics.getInstance().recordException(exception);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status logging is skipped when there was no HTTP response.
                        if (error.networkResponse != null) {
                            Log.i("GetAdsService", "Error: " + error.networkResponse.statusCode);
                            Log.i("GetAdsService", "Error all: " + error.networkResponse.toString());
                        }

                        // The subclass gets Volley's message, not the body used in the crash
                        // report.
                        onGetAdsServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Logged-in requests carry Authorization: Bearer plus the stored token; both
                // branches then go through DefaultHeader.appendTo.
                if (Preferences.getIsLoggedIn()) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + Preferences.getAuthToken());

                    return DefaultHeader.appendTo(headers);
                }
                return DefaultHeader.appendTo(new HashMap<String, String>());
            }
        };

        // One retry with backoff multiplier 1, so in Volley the retry's timeout is twice
        // MY_SOCKET_TIMEOUT_MS and a timed-out request makes two attempts before the error
        // listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1));
        // The method returns at once; results arrive only through the callbacks.
        RequestManager.getHighPrioritedRequestQueue().add(jsonObjectRequest);
    }

    // Builds a URL query string from a map of search parameters.
    public static String uploadToServer(Object params) {

        // Returns an empty string unless params is a HashMap. Pairs are written in HashMap
        // iteration order, so parameter order is not fixed, and keys are not encoded.
        String result = "";

        if (params != null && params instanceof HashMap) {
            HashMap<String, Object> paramsMap = (HashMap<String, Object>) params;
            // Building Parameters
            StringBuilder postParameters = new StringBuilder("");
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                // Strings are URL-encoded as UTF-8, so spaces become '+' and '&' becomes %26.
                if (entry.getValue() instanceof String) {
                    String strValue = (String) entry.getValue();
                    try {
                        // UTF-8 is a charset every Java platform must support, so this catch is
                        // not reached in practice.
                        strValue = URLEncoder.encode(strValue, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    postParameters.append("&" + entry.getKey() + "=" + strValue);
                } else if (entry.getValue() instanceof ArrayList) {
                    // Lists expand to one key[]=value pair per element, e.g. fuel mapped to
                    // ["Dizel","Benzin"] gives fuel[]=Dizel&fuel[]=Benzin.
                    ArrayList<String> array = (ArrayList<String>) entry.getValue();
                    for (String currentElement : array) {
                        String strValue = currentElement;
                        try {
                            strValue = URLEncoder.encode(strValue, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        postParameters.append("&" + entry.getKey() + "[]=" + strValue);
                    }
                } else if (entry.getValue() instanceof Boolean) {
                    // Booleans go out as 1 or 0.
                    postParameters.append("&" + entry.getKey() + "=" + (((Boolean) entry.getValue()).booleanValue() ? "1" : "0"));
                } else if (entry.getValue() instanceof Integer) {
                    // Integers are written in decimal; values of any other type, including null,
                    // Long and Double, add nothing to the query.
                    postParameters.append("&" + entry.getKey() + "=" + (entry.getValue()));
                }
            }

            // Every pair was prefixed with '&', so dropping the first one yields e.g.
            // make=Audi+A4&used=1; an empty builder is left as is.
            if (postParameters.length() > 0 && "&".equalsIgnoreCase(postParameters.substring(0, 1))) {
                postParameters.delete(0, 1);
            }
            result = postParameters.toString();
        }

        return result;
    }

    /**
     * Splits a comma list into repeated pairs that end in '&'. Trace for ("color", "red,blue"):
     * the first pass cuts at index 3 and gives color=red&, and the second finds no comma and adds
     * color=blue&. A comma at index 0 does not count as a split, so ",a" stays one value; an empty
     * description gives color=&.
     */
    private String getStringFromArrayString(String paramName, String description) {
        String templateParam = paramName + "=%1$s&";
        String formatedParam = "";
        do {
            int commaIndex = description.indexOf(",");
            String value = (commaIndex > 0) ? description.substring(0, commaIndex) : description.substring(0, description.length());
            description = (commaIndex > 0) ? description.substring(commaIndex + 1, description.length()) : "";

            formatedParam = formatedParam.concat(String.format(templateParam, value));

            if (description.length() == 0) {
                formatedParam = formatedParam.substring(0, formatedParam.length() - 1) + "&";
            }

        } while (description.length() > 0);

        return formatedParam;
    }

    /**
     * List values are URL-encoded and joined with %2C. Other values are encoded from
     * String.valueOf, so a null value becomes the text null. The trailing '&' is cut at the end,
     * and an empty map gives an empty string.
     */
    public String getParams(Map<String, Object> searchParams) {
        String result = "";

        for (String key : searchParams.keySet()) {
            String value;
            try {
                if (searchParams.get(key) instanceof ArrayList) {
                    StringBuffer buffer = new StringBuffer();
                    for (final String val : (ArrayList<String>) searchParams.get(key)) {
                        // Each element is followed by the encoded comma, so ["red","dark blue"]
                        // becomes red%2Cdark+blue%2C, trailing %2C included.
                        buffer.append(URLEncoder.encode(val, "UTF-8")).append("%2C"); // %2C - ','
                    }
                    value = buffer.toString();
                } else {
                    value = URLEncoder.encode(String.valueOf(searchParams.get(key)), "UTF-8");
                }
            } catch (UnsupportedEncodingException ex) {
                // Not reached in practice since UTF-8 is always available; the raw value would be
                // used then.
                value = String.valueOf(searchParams.get(key));
            }
            // A key containing any of these names anywhere in it is expanded into one pair per
            // item; all other keys keep the joined value, trailing %2C included.
            if (key.contains("equipment[]") ||
                    key.contains("chassis[]") ||
                    key.contains("color[]") ||
                    key.contains("fuelType[]") ||
                    key.contains("gearBox[]") ||
                    key.contains("origin[]") ||
                    key.contains("vehicle_type[]") ||
                    key.contains("condition[]") ||
                    key.contains("damaged[]") ||
                    key.contains("drives[]") ||
                    key.contains("interiorColor[]") ||
                    key.contains("interiorMaterial[]") ||
                    key.contains("klima[]") ||
                    key.contains("purpose[]") ||
                    key.contains("safety[]") ||
                    key.contains("finance[]") ||
                    key.contains("trade[]") ||
                    key.contains("region[]")

            ) {
                if (value != null && !value.equals("")) {
                    // split drops the trailing empty piece, and empty pieces between separators
                    // are skipped below.
                    String[] keyWithValues = value.split("%2C");
                    for (int i = 0; i < keyWithValues.length; i++) {
                        if (keyWithValues[i].length() == 0) {
                            continue;
                        }
                        // A leading '+' is an encoded space after a comma: chassis[] given
                        // "Limuzina, Karavan" encodes to Limuzina%2C+Karavan and is emitted as
                        // chassis[]=Limuzina&chassis[]=Karavan.
                        if (keyWithValues[i].charAt(0) == ('+')) {
                            keyWithValues[i] = keyWithValues[i].substring(1, keyWithValues[i].length());
                        }
                        result = result.concat(key + "=" + keyWithValues[i] + "&");
                    }

                }
            } else {
                result = result.concat(key + "=" + value + "&");
            }
        }

        // Removes the final '&', e.g. color[]=red&color[]=dark+blue& becomes
        // color[]=red&color[]=dark+blue.
        return result.length() == 0 ? result : result.substring(0, result.length() - 1);
    }
}
