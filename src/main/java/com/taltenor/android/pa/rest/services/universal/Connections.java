/*
 * Builds Volley string requests against the current service host and puts each one on the shared
 * high-priority queue, with variants that differ in URL handling, headers and body. A lazily
 * created singleton holds the base URL, and getInstance rebuilds it when the domain changes.
 * Several variants add the X-Source header through DefaultHeader. The auth variants add a bearer
 * token read from Preferences when the headers are built, and the params variants send form fields
 * or a string body. Callers get results only through the Volley listeners they pass in.
 */
package com.taltenor.android.pa.rest.services.universal;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.services.GetAdsService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public class Connections {

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_BEARER = "Bearer ";

    private static Connections instance;

    private final String SERVICE_BASE_URL = String.format("https://%1$s/", ServiceUtililty.getDomainName());

    private Connections() {
    }

    /**
     * The single shared instance is created lazily on the first call, and again when the domain
     * has changed since (the test endpoint setting), so requests go to the current host.
     */
    public static Connections getInstance() {
        // Compares the stored URL with one formatted from the current domain; on a mismatch the
        // old instance is replaced, so a reference kept by a caller can keep pointing at the
        // previous host.
        if (instance == null || !instance.SERVICE_BASE_URL.equals(String.format("https://%1$s/", ServiceUtililty.getDomainName()))) {
            instance = new Connections();
        }

        return instance;
    }

    /**
     * Takes an absolute URL as given, unlike the string variants that prefix SERVICE_BASE_URL.
     */
    public void makeStringRequestWithoutBaseUrl(int method, String url, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        StringRequest stringRequest = new StringRequest(method,
                url,
                onSuccess,
                onError) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A null map makes DefaultHeader create a fresh one, so these requests carry only
                // the X-Source header and no Authorization.
                return DefaultHeader.appendTo(null);
            }
        };

        // Uses the shared socket timeout from ServiceUtililty, while most other variants use a
        // fixed 10000 ms; retry count and backoff stay at Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    public void makeStringRequest(int method, String relativeUrl, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        StringRequest stringRequest = new StringRequest(method,
                SERVICE_BASE_URL + relativeUrl,
                onSuccess,
                onError) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return DefaultHeader.appendTo(null);
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    public void makeStringRequestWithHeader(int method, String relativeUrl, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        // The empty subclass overrides nothing, so the request goes out with Volley's default
        // headers, adding neither X-Source nor Authorization.
        StringRequest stringRequest = new StringRequest(method,
                SERVICE_BASE_URL + relativeUrl,
                onSuccess,
                onError) {

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
    public void makeStringRequestWithAuth(int method, String relativeUrl, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        StringRequest stringRequest = new StringRequest(method,
                SERVICE_BASE_URL + relativeUrl,
                onSuccess,
                onError) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read when Volley asks for the headers, not when the method is
                // called; a null token would produce the text "Bearer null".
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

                return DefaultHeader.appendTo(headers);
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    public void makeStringRequestWithParams(int method, String relativeUrl, final Map<String, String> params, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        StringRequest stringRequest = new StringRequest(method,
                SERVICE_BASE_URL + relativeUrl,
                onSuccess,
                onError) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // When params are given they become Volley's form-encoded body for POST or PUT;
                // with null the superclass result is used, which yields no body.
                if (params != null)
                    return params;

                return super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

                return DefaultHeader.appendTo(headers);
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Sends the same form-field body as makeStringRequestWithParams but overrides no headers, so
     * neither a token nor X-Source is sent.
     */
    public void makeStringRequestWithParamsWithouthAuth(int method, String relativeUrl, final Map<String, String> params, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        StringRequest stringRequest = new StringRequest(method,
                SERVICE_BASE_URL + relativeUrl,
                onSuccess,
                onError) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                if (params != null)
                    return params;

                return super.getParams();
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }


    public void makeStringRequestWithParamsAsBodyAsString(int method, String relativeUrl, final String body, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        StringRequest stringRequest = new StringRequest(method,
                SERVICE_BASE_URL + relativeUrl,
                onSuccess,
                onError) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The string is encoded with the platform default charset; a null body would throw
                // here when Volley asks for it.
                return body.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

                return DefaultHeader.appendTo(headers);
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }


    public void makeStringRequestWithParamsAsBody(int method, String relativeUrl, final Map<String, String> params, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        StringRequest stringRequest = new StringRequest(method,
                SERVICE_BASE_URL + relativeUrl,
                onSuccess,
                onError) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The params map goes through GetAdsService.uploadToServer and its string result
                // becomes the body, so getParams is not used for these fields.
                return GetAdsService.uploadToServer(params).getBytes();
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

                return DefaultHeader.appendTo(headers);
            }


        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Uses the url as passed, without the base prefix, and hands params and the response class to
     * JacksonJsonRequest; this method sets no headers itself.
     */
    public void makeObjectRequest(int method, String url, final Map<String, String> params, Class responseClass, Response.Listener onSuccess, Response.ErrorListener onError) {
        JacksonJsonRequest jsonRequest = new JacksonJsonRequest(method,
                url,
                responseClass,
                params,
                onSuccess,
                onError);

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(jsonRequest);
    }
}
