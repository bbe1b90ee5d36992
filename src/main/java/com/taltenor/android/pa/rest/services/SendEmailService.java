/*
 * Sends a contact email about an ad by POSTing a form to one of two endpoints, chosen by whether
 * the ad belongs to a dealer. sendEmail URL-encodes the sender's name, email, phone and message up
 * front and records the dealer flag in a field. It then builds a Volley StringRequest whose
 * getBody joins the pre-encoded values. The success listener maps the response with Jackson into
 * an Email model kept in a field and passes it to onSendEmailServiceResponse. Mapping failures and
 * transport errors are recorded with Crashlytics and reported through onSendEmailServiceError on
 * the Activity's UI thread.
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
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.Email;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A subclass implements the two abstract callbacks; the mIsDealer and email fields are shared by
 * all calls on one instance.
 */
public abstract class SendEmailService {

    private final String SERVICE_BASE_URL =
            String.format("https://%1$s/json/sendEmail", ServiceUtililty.getDomainName());

    /**
     * Used instead of the plain endpoint when isDealer is true; dealer requests also leave out the
     * ad id.
     */
    private final String SERVICE_BASE_URL_DEALERS =
            String.format("https://%1$s/json/v3/sendEmailDealer", ServiceUtililty.getDomainName());

    /**
     * Properties names:
     * senderName
     * senderEmail
     * emailBody
     * adId
     */
    private static final String KEY_AD_ID = "AdID";
    /**
     * Keys are sent as written, without encoding.
     */
    private static final String KEY_USER_ID = "UserID";
    private static final String KEY_SENDER_NAME = "SenderName";
    private static final String KEY_SENDER_EMAIL = "SenderEmail";
    private static final String KEY_SENDER_TEL = "SenderTel";
    private static final String KEY_EMAIL_BODY = "EmailBody";

    /**
     * Is this ad setup by the dealer.
     */
    private boolean mIsDealer;

    /**
     * On service response.
     *
     * @param email
     */
    public abstract void onSendEmailServiceResponse(Email email);

    /**
     * Email model
     */
    private Email email;

    /**
     * Receives the exception's message or Volley's error message; neither the response body nor
     * the status code is passed.
     */
    public abstract void onSendEmailServiceError(String errorMessage);

    /**
     * Send email
     *
     * @param activity
     * @param senderName
     * @param senderEmail
     * @param senderTel
     * @param emailBody
     * @param isDealer
     */
    public void sendEmail(final Activity activity, final Integer adId, final String userId, String senderName, String senderEmail, final String senderTel, String emailBody, boolean isDealer) {

        // Is this ad setup by the dealer.
        this.mIsDealer = isDealer;

        // Encode string.
        String encodedSenderName = null;
        String encodedEmailBody = null;
        String encodedSenderEmail = null;
        String encodedSenderTel = null;
        try {
            // Encoding happens here, once, so getBody joins the values without encoding them
            // again. Example: name "Ana Li" becomes "Ana+Li".
            encodedSenderName = URLEncoder.encode(senderName, "UTF-8");
            encodedEmailBody = URLEncoder.encode(emailBody, "UTF-8");
            encodedSenderEmail = URLEncoder.encode(senderEmail, "UTF-8");
            // String.valueOf turns a null phone into "null" before encoding; the other three
            // values are encoded directly.
            encodedSenderTel = URLEncoder.encode(String.valueOf(senderTel), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // An exception stops the remaining encodes, so the failing value and every value after
            // it stay null and fall back to their raw text below.
            e.printStackTrace();
        }

        // If encoding failed, send original values.
        final String finalName = encodedSenderName != null ? encodedSenderName : senderName;
        final String finalBody = encodedEmailBody != null ? encodedEmailBody : emailBody;
        final String finalEmail = encodedSenderEmail != null ? encodedSenderEmail : senderEmail;
        final String finalTel = encodedSenderTel != null ? encodedSenderTel : String.valueOf(senderTel);

        // The endpoint is fixed here from the argument, but getBody decides about the ad id later
        // from the mIsDealer field, which holds the flag of the latest sendEmail call on this
        // instance.
        final String url = mIsDealer ? SERVICE_BASE_URL_DEALERS : SERVICE_BASE_URL;

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // Email object from response.
                            email = mapper.readValue(response, Email.class);

                            // getError decides only whether the response is logged with code 1;
                            // the Email object reaches the success callback either way, so the
                            // receiver must check it.
                            if (email.getError()) {
                                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                        url,
                                        1, email.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSendEmailServiceResponse(email);
                                }
                            });

                        } catch (final Exception e) {

                            // Mapping failures, and anything else thrown above, are logged with
                            // code 2 and reported through the error callback.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                    url,
                                    2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSendEmailServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }

                ,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        String data = "";
                        if (error!= null && error.networkResponse != null && error.networkResponse.data != null) {
                            data = new String(error.networkResponse.data);
                        }

                        // The body is only logged, not parsed, so server error text reaches
                        // Crashlytics but not the callback.
                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                url,
                                2, data);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onSendEmailServiceError(error.getMessage());
                            }
                        });
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                // For ads setup by dealers don't send the ad id.
                if (!mIsDealer) {
                    // String.valueOf turns a null adId into "null".
                    params.put(KEY_AD_ID, String.valueOf(adId));
                }
                params.put(KEY_SENDER_EMAIL, finalEmail);
                params.put(KEY_SENDER_NAME, finalName);
                params.put(KEY_EMAIL_BODY, finalBody);
                // User id is not URL-encoded, and a null phone or user id becomes "null".
                params.put(KEY_SENDER_TEL, finalTel);
                params.put(KEY_USER_ID, String.valueOf(userId));

                // Values are already URL-encoded, so they are joined as they are; the order of
                // pairs follows HashMap iteration and may vary.
                String encodedParams = "";
                for (String key : params.keySet()) {
                    encodedParams += key + "=" + params.get(key) + "&";
                }

                // Drops the trailing '&'; at least five keys are always present, so the string is
                // never empty.
                encodedParams = encodedParams.substring(0, encodedParams.length() - 1);

                return encodedParams.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers come only from DefaultHeader.appendTo(null); unlike RenewAdService, no
                // Authorization header is added here.
                return DefaultHeader.appendTo(null);
            }
        };

        // Each attempt waits ServiceUtililty.MY_SOCKET_TIMEOUT_MS, with Volley's default retry
        // count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add a request to a queue to send it to a server.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
