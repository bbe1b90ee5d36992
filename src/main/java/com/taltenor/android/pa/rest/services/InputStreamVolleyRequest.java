/*
 * Volley calls parseNetworkResponse on its worker thread, which stores the headers and wraps the
 * body bytes. Volley then calls deliverResponse, which hands the bytes to the listener. So
 * responseHeaders is already set when the listener runs.
 */
package com.taltenor.android.pa.rest.services;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request that hands back the raw response body (a downloaded file). The response
 * headers are kept in responseHeaders for the listener to read.
 */
public class InputStreamVolleyRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> mListener;
    private final Map<String, String> mParams;
    public Map<String, String> responseHeaders;

    public InputStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, errorListener);
        // Caching is off, so each request fetches the file again instead of returning a stored
        // copy.
        setShouldCache(false);
        mListener = listener;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes these as the form body for POST and PUT, and a null map sends no body.
        return mParams;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        responseHeaders = response.headers;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
