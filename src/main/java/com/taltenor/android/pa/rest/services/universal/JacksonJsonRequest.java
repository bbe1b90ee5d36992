/*
 * Volley runs parseNetworkResponse on a worker thread, turning the body into a T or a ParseError.
 * It then calls deliverResponse with the success value, or the error listener with the failure.
 */
package com.taltenor.android.pa.rest.services.universal;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request whose response body is parsed with Jackson into the given class. The params
 * are sent as the request's form parameters.
 */
public class JacksonJsonRequest<T> extends Request<T> {

    private final Class<T> mResponseClass;
    private final Map<String, String> mParams;
    private final Response.Listener<T> mListener;

    public JacksonJsonRequest(int method, String url, Class<T> responseClass, Map<String, String> params,
                              Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mResponseClass = responseClass;
        mParams = params;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8, whatever charset the Content-Type header names.
            String json = new String(response.data, StandardCharsets.UTF_8);
            // A new ObjectMapper with default settings is built for each response. So a key that
            // the target class neither maps nor collects with an any-setter fails the parse.
            return Response.success(new ObjectMapper().readValue(json, mResponseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any exception, from malformed JSON to a type mismatch, becomes a ParseError passed
            // to the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
