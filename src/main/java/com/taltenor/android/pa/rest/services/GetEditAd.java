/*
 * Loads a classified for editing with an authorized GET to either the v2 or the v4 classified
 * endpoint and delivers an EditAd to a subclass. On v4 the same response body is parsed twice. The
 * first parse, into ErrorDataEditAdResponseModel, checks the error flag and fixes image paths; the
 * second, into EditAd, takes those images when it has none of its own. On v2 only the EditAd parse
 * runs. A v4 error flag, a parse failure or a network error each lead to onGetEditServiceError,
 * but only the last two are recorded in Crashlytics.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.model.EditAd;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.universal.editAd.form.services.ErrorDataEditAdResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class GetEditAd {

    private static final String PARAMS_CLASSIFIED_ID = "classifiedId";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";


    /**
     * Both endpoints share the host from ServiceUtililty.getDomainName and differ only in the
     * version segment.
     */
    private final String SERVICE_BASE_URL_V2 = String.format("https://%1$s/json/v2/classified", ServiceUtililty.getDomainName());
    private final String SERVICE_BASE_URL_V4 = String.format("https://%1$s/json/v4/classified", ServiceUtililty.getDomainName());
    /**
     * Rewritten at the start of every call; the listeners never read it directly.
     */
    String tmpSERVICE_BASE_URL;
    private EditAd editAd;
    private ErrorDataEditAdResponseModel errorDataEditAdResponseModel;
    /**
     * useEndpointV4 picks the endpoint and also turns on the error check and image handling in the
     * response listener. Example: classifiedId 42 with useEndpointV4 true requests
     * .../json/v4/classified/42.
     */
    public void getClassifiedReport(final Activity activity, final String classifiedId, final Map<String, String> params, final boolean useEndpointV4) {

        if (useEndpointV4)
            tmpSERVICE_BASE_URL = SERVICE_BASE_URL_V4;
        else
            tmpSERVICE_BASE_URL = SERVICE_BASE_URL_V2;

        // Copied into a final local so the anonymous listeners keep the URL chosen for this call,
        // even if a later call rewrites the field.
        final String SERVICE_BASE_URL = tmpSERVICE_BASE_URL;
        System.out.println("URL= "+SERVICE_BASE_URL+"/"+classifiedId);

        StringRequest request;
            request = new StringRequest(Request.Method.GET,
                    SERVICE_BASE_URL + "/" + classifiedId,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            System.out.println(response);
                            ObjectMapper mapper = new ObjectMapper();

                            try {
                                // Starts empty, so on v2 an EditAd without
                                // images gets an empty list rather than null.
                                ArrayList<AdImage> list = new ArrayList<>();
                                if(useEndpointV4){
                                    // Requires the v4 body shape; if the body does not match,
                                    // Jackson throws and the catch below reports the error.
                                    errorDataEditAdResponseModel = mapper.readValue(response, ErrorDataEditAdResponseModel.class);
                                    // A v4 error flag posts the error callback with a fixed
                                    // message and ends the handling of this response.
                                    if(errorDataEditAdResponseModel.getError()){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onGetEditServiceError("Greska na serveru");
                                            }
                                        });
                                        return;
                                    }
                                    else{
                                        // getImages may return null, and the loop below skips that
                                        // case.
                                        list = errorDataEditAdResponseModel.getData().getImages();
                                        if (list != null && list.size() > 0) {
                                            for (AdImage img : list) {
                                                // Images with no server get the shared image path
                                                // from the response data; images that name a server
                                                // are left unchanged.
                                                if (img.getServer() == null) {
                                                    img.setPath(errorDataEditAdResponseModel.getData().getImagePath());
                                                }
                                            }
                                        }
                                    }
                                }
                                // Parses the same body a second time, now as EditAd, for both
                                // endpoints.
                                editAd = mapper.readValue(response, EditAd.class);
                                // Images from the EditAd parse take precedence, and the list from
                                // above is used only when that parse found none. On v2 this turns
                                // null or no images into an empty list.
                                if (editAd.getImages() == null || editAd.getImages().size() == 0) {
                                    editAd.setImages(list);
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onGetEditServiceResponse(editAd);
                                    }
                                });
                            } catch (final Exception e) {
                                // Code 2 with the full request URL and the exception message, as
                                // for network errors below.
                                PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                        SERVICE_BASE_URL + "/" + classifiedId,
                                        2,
                                        e.getMessage()
                                );
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
                                activity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                onGetEditServiceError(e.getMessage());
                                            }
                                        }
                                );
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            String network_response = "";
                            if (error != null) {
                                if (error.networkResponse != null) {
                                    if (error.networkResponse.data != null) {
                                        network_response = new String(error.networkResponse.data);
                                    }
                                }
                            }

                            PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                    SERVICE_BASE_URL + "/" + classifiedId,
                                    2,
                                    network_response
                            );
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Unlike the other services, this passes error.toString(),
                                    // which includes the Volley error's class name.
                                    onGetEditServiceError(error.toString());
                                }
                            });
                        }
                    }) {


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Bearer token from Preferences plus the classifiedId header; the map then
                    // passes through DefaultHeader.appendTo.
                    Map<String, String> headers = new HashMap<>();
                    headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                    headers.put(PARAMS_CLASSIFIED_ID, String.valueOf(classifiedId));
                    return DefaultHeader.appendTo(headers);
                }


            };

        // One retry, with the same timeout for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));

        // Add the request to the queue
        RequestManager.getHighPrioritedRequestQueue().add(request);
    }

    public abstract void onGetEditServiceResponse(EditAd editAd);


    public abstract void onGetEditServiceError(String errorMessage);

}
