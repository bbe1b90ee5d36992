/*
 * Unwraps JSON server replies that wrap their content in an envelope with an optional "error"
 * flag, a "message", and a "payloadData" or "requestParams" member. Results go either to a
 * callback or, for the one-argument form, back as a return value. getPayloadDataObject first runs
 * getPayloadData to extract the payload text and then binds that text to a class with Jackson. The
 * callbacks run synchronously on the calling thread, and a null callback is tolerated on every
 * path.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {

    /**
     * Callback for text results: data receives the extracted JSON text, and onError receives the
     * server message or an empty string when none is available.
     */
    public interface IServiceResponce {

        void data(String data);

        void onError(String error);
    }

    /**
     * Typed form of the callback, used by getPayloadDataObject after the payload has been bound to
     * T.
     */
    public interface IServiceResponceObj<T> {

        void data(T data);

        void onError(String error);
    }

    /**
     * Delivers either a bound T or an error string. For example,
     * {"error":"false","payloadData":{"x":1}} is unwrapped to {"x":1} and then read into
     * jsonClass.
     */
    public static <T> void getPayloadDataObject(final String jsonString, final Class<T> jsonClass, final IServiceResponceObj<T> instance) {
        // Built on every call. JSON keys that jsonClass lacks are ignored instead of failing, and
        // JSON integers bound to untyped targets such as Object become BigInteger.
        final ObjectMapper objectMapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(DeserializationFeature.USE_BIG_INTEGER_FOR_INTS, true);
        try {
            ServerResponse.getPayloadData(jsonString, new IServiceResponce() {
                @Override
                public void data(String data) {
                    try {
                        T response = objectMapper.readValue(data, jsonClass);
                        if (instance != null) {
                            instance.data(response);
                        }
                    } catch (IOException e) {
                        if (instance != null) {
                            instance.onError("");
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (instance != null) {
                        instance.onError(error);
                    }
                }
            });
        } catch (Exception e) {
            if (instance != null) {
                instance.onError("");
            }
        }
    }

    /**
     * Decision order: a malformed or non-object reply produces onError(""). If "error" equals
     * "false" case-insensitively, or the reply has no "error" key, the callback receives
     * payloadData when present and the whole reply otherwise. Any other error value produces
     * onError with the message, or data with payloadData, or else onError("").
     */
    public static void getPayloadData(String jsonResponse, IServiceResponce instance) {
        try {
            JSONObject obj = new JSONObject(jsonResponse);
            if (obj.has("error")) {
                if ("false".equalsIgnoreCase(obj.getString("error"))) {
                    if (obj.has("payloadData")) {
                        if (instance != null) {
                            instance.data(obj.get("payloadData").toString());
                        }
                    } else {
                        if (instance != null) {
                            instance.data(jsonResponse);
                        }
                    }
                } else {
                    // Here the error flag is set, and "message" takes priority. For
                    // {"error":"true","message":"Bad"}, onError("Bad") is called even if
                    // payloadData is also present.
                    if (obj.has("message")) {
                        if (instance != null) {
                            instance.onError(obj.get("message").toString());
                        }
                    } else if (obj.has("payloadData")) {
                        if (instance != null) {
                            instance.data(obj.get("payloadData").toString());
                        }
                    } else {
                        if (instance != null) {
                            instance.onError("");
                        }
                    }
                }
            } else {

                // A reply without an "error" key counts as success, so plain JSON objects pass
                // through whole.
                if (obj.has("payloadData")) {
                    if (instance != null) {
                        instance.data(obj.get("payloadData").toString());
                    }
                } else {
                    if (instance != null) {
                        instance.data(jsonResponse);
                    }
                }
            }
        } catch (JSONException e) {
            // Reached when the text is not a JSON object or when getString on "error" fails.
            e.printStackTrace();
            if (instance != null) {
                instance.onError("");
            }
        }
    }

    /**
     * Never reports errors; it returns the payload text on success and the unchanged input in
     * every other case. For example, {"error":"true","payloadData":{}} returns the whole input,
     * whereas the callback form would deliver {}.
     */
    public static String getPayloadData(String jsonResponse) {
        String result = jsonResponse;
        try {
            JSONObject obj = new JSONObject(jsonResponse);
            if (obj.has("error")) {
                if ("false".equalsIgnoreCase(obj.getString("error"))) {
                    if (obj.has("payloadData")) {
                        result = obj.get("payloadData").toString();
                    }
                }
            } else {
                if (obj.has("payloadData")) {
                    result = obj.get("payloadData").toString();
                }
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Same envelope rules as getPayloadData but extracts "requestParams". When the error flag is
     * set and no message exists, this method always calls onError("") and never falls back to
     * data.
     */
    public static void getRequestParams(String jsonResponse, IServiceResponce instance) {
        try {
            JSONObject obj = new JSONObject(jsonResponse);
            if (obj.has("error")) {
                if ("false".equalsIgnoreCase(obj.getString("error"))) {
                    if (obj.has("requestParams")) {
                        if (instance != null) {
                            instance.data(obj.get("requestParams").toString());
                        }
                    } else {
                        if (instance != null) {
                            instance.data(jsonResponse);
                        }
                    }
                } else {
                    if (obj.has("message")) {
                        if (instance != null) {
                            instance.onError(obj.get("message").toString());
                        }
                    } else {
                        if (instance != null) {
                            instance.onError("");
                        }
                    }
                }
            } else {

                if (obj.has("requestParams")) {
                    if (instance != null) {
                        instance.data(obj.get("requestParams").toString());
                    }
                } else {
                    if (instance != null) {
                        instance.data(jsonResponse);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (instance != null) {
                instance.onError("");
            }
        }
    }
}
