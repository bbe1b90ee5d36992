/*
 * Makes two calls to the purchase endpoint, and both return the raw response string to a callback
 * on the activity's UI thread. delete sends a DELETE request with the auth token in the query
 * string and in a header. submit sends a POST request whose form body uploadToServer builds from a
 * map. Before each request is queued, its URL goes through a URL-to-URI-to-URL round trip. An
 * error passes only Volley's message to the error callback, with no Crashlytics logging and no
 * response body.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class AdvertisePurchaseService {

    /**
     * No trailing slash, so delete adds its token as a query string directly after the path.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/kupovina", ServiceUtililty.getDomainName());

    public abstract void onAdvertisePurchaseResponse(String response);

    public abstract void onAdvertisePurchaseError(String error);

    public static final String HEADER_BEARER = "Bearer ";
    public static final String HEADER_AUTHORIZATION = "Authorization";

    public AdvertisePurchaseService(){
    }

    public void delete(final Activity activity) {
        // The token is appended without encoding. The multi-argument URI constructor below then
        // quotes any characters not allowed in a query, so a space, for example, becomes %20.
        String urlToAppend = SERVICE_BASE_URL+"?access_token=" + Preferences.getAuthToken();
        try{
            URL url = new URL(urlToAppend);
            URI uri = new URI(url.getProtocol(),url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());

            urlToAppend = uri.toURL().toString();
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.DELETE,
                urlToAppend,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                onAdvertisePurchaseResponse(response);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only Volley's exception message is passed on. It can be null, and any
                        // response body is ignored.
                        final String errorMessage = error.getMessage();
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                onAdvertisePurchaseError(errorMessage);
                            }
                        });
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is sent in a header named "access_token", not in an Authorization
                // Bearer header.
                headers.put("access_token", Preferences.getAuthToken());

                return DefaultHeader.appendTo(headers);
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = RequestManager.getHighPrioritedRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * The caller's map is changed in place: "access_token" is added to it. A null map leads to an
     * empty request body.
     */
    public void submit(final Activity activity, final HashMap formData) {
        if (formData != null)
            formData.put("access_token", Preferences.getAuthToken());
        String urlToAppend = SERVICE_BASE_URL;
        try{
            URL url = new URL(urlToAppend);
            URI uri = new URI(url.getProtocol(),url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());

            urlToAppend = uri.toURL().toString();
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                urlToAppend,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                onAdvertisePurchaseResponse(response);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final String errorMessage = error.getMessage();
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                onAdvertisePurchaseError(errorMessage);
                            }
                        });
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", Preferences.getAuthToken());

                return DefaultHeader.appendTo(params);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is serialized when Volley requests it, so it reflects the map's
                // contents at send time.
                String jsonBody = (formData != null) ? uploadToServer(formData) : "";
                return jsonBody.getBytes();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = RequestManager.getHighPrioritedRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Builds an '&'-joined form string from a HashMap, and anything else gives "". String values
     * are UTF-8 URL-encoded, and the strings "true" and "false" become 1 and 0. An ArrayList
     * becomes repeated key[]=value pairs. A Boolean becomes 1 or 0, and an Integer is written as
     * is. Any other value type, or a null value, is skipped. Keys are not encoded, and the order
     * follows HashMap iteration. For example, {a="x y", b=true} gives "a=x+y&b=1", in some order.
     */
    public String uploadToServer(Object formData) {
        if (formData != null && formData instanceof HashMap) {
            HashMap<String, Object> map = (HashMap) formData;
            StringBuilder builder = new StringBuilder("");
            for(Map.Entry<String, Object> entry : map.entrySet()) {

                if (entry.getValue() instanceof String ) {
                    String tempString = (String) entry.getValue();
                    try {
                        tempString = URLEncoder.encode(tempString, "UTF-8");
                        // This check runs after encoding, which leaves "true" and "false"
                        // unchanged, so the mapping to 1 or 0 still applies.
                        if ("false".equals(tempString)) {
                            tempString = "0";
                        } else if ("true".equals(tempString)) {
                            tempString = "1";
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    builder.append("&" + entry.getKey() + "=" + tempString);
                }
                else if (entry.getValue() instanceof ArrayList) {
                    // Each list element is treated as a String and encoded separately under the
                    // same key[] name.
                    for(String s: (ArrayList<String>) entry.getValue()) {
                        String tempString = s;
                        try {
                            tempString = URLEncoder.encode(tempString, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        builder.append("&" + entry.getKey() + "[]=" + tempString);
                    }

                }
                else if (entry.getValue() instanceof Boolean) {
                    builder.append("&" + entry.getKey() + "=" + ((((Boolean)entry.getValue()).booleanValue()) ? "1" : "0"));
                }
                else if (entry.getValue() instanceof Integer) {
                    builder.append("&" + entry.getKey() + "=" + entry.getValue());
                }

            }
            // Each entry was written with a leading '&', so the first one is removed, for example
            // "&a=1&b=0" becomes "a=1&b=0".
            if (builder.length() > 0 && "&".equalsIgnoreCase(builder.substring(0, 1))) {
                builder.delete(0, 1);
            }
            return builder.toString();

        } else return "";

    }

}
