/*
 * Runs the payment step for an existing ad. uploadToServer reads the user's choices from a map and
 * picks a service from the reUpgrade flags or the model's feature option. Each service method
 * sends one request and turns the reply into a dialog, a toast, an SMS prompt, the card-payment
 * screen or the end of the activity. Progress dialog 0 is shown at the start of uploadToServer,
 * and the response and error handlers remove it. The PaymentModel held by the superclass supplies
 * the ad id, category and feature option, and its selected "paymentType" value sets the buttons of
 * the success dialog. Search featuring and XL featuring can chain into each other, and
 * re-upgrading can chain into search featuring; the first reply's text travels as
 * "additionalMessage" so the last dialog shows both.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.GeneralErrorMessage;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.services.FeatureXLAdService;
import com.taltenor.android.pa.rest.services.GetActivateAd;
import com.taltenor.android.pa.rest.services.HighlightAddService;
import com.taltenor.android.pa.rest.services.HighlightSearchAddService;
import com.taltenor.android.pa.rest.services.RenewAdService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;
import com.taltenor.android.pa.rest.util.ServerResponseV4Classified;
import com.taltenor.android.pa.rest.util.UniversalResponse;
import com.taltenor.android.pa.ui.activities.CardPaymentActivity;
import com.taltenor.android.pa.ui.dialog.WebViewDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.editAd.form.model.AdModel;
import com.taltenor.android.pa.universal.editAd.form.model.PaymentModel;
import com.taltenor.android.pa.utils.DetectHtml;
import com.taltenor.android.pa.utils.SmsSendUtils;
import com.taltenor.android.pa.utils.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses mJsonBasicModel, getActivity() and uploadToServer(Object) from AdViewModel. Every accessor
 * below casts mJsonBasicModel to PaymentModel, which relies on the constructor having passed a
 * PaymentModel to super.
 */
@SuppressWarnings("ALL")
public class PaymentViewModel extends AdViewModel {

    /**
     * The cast throws ClassCastException if the stored model is ever anything other than the
     * PaymentModel given to the constructor.
     */
    private PaymentModel getPaymentModel() {
        return (PaymentModel) mJsonBasicModel;
    }

    /**
     * Holds the last reply parsed by featureReupgradeAd. It is written and read only inside that
     * method's callback, so each later re-upgrade overwrites it.
     */
    private GeneralErrorMessage serverResponse;

    public String getAdId() {
        return getPaymentModel().adID;
    }

    private AdModel.FeatureOption getFeatureOption() {
        return getPaymentModel().featureOption;
    }

    private boolean hasDepth() {
        return getPaymentModel().hasDebt;
    }

    public PaymentViewModel(PaymentModel model) {
        super(model);
    }

    /**
     * Delegates to PaymentModel.submit; it does not touch the progress dialog or build a map.
     */
    public void submit() {
        ((PaymentModel) mJsonBasicModel).submit();
    }

    /**
     * Entry point for a payment. It expects a HashMap of form values, logs the payment type, shows
     * progress dialog 0 and starts at most one request, chosen first by the reUpgrade flags and
     * otherwise by the model's feature option. The requests finish asynchronously, so the returned
     * value comes from the superclass call and not from any server reply.
     */
    @Override
    public String uploadToServer(Object model) {
        // An argument that is not a HashMap throws ClassCastException here; null returns an empty
        // string before any dialog or analytics.
        HashMap hashMap = (HashMap) model;

        if (hashMap == null) {
            return "";
        }

        String paymentType = (String) hashMap.get("paymentType");
        // Unknown or missing payment types map to null, which skips the analytics event.
        String analyticsPaymentType = analyticsStringForPaymentType(paymentType);
        if (analyticsPaymentType != null) {
            GA.log("Nacin placanja", "Click", analyticsPaymentType);
        }

        // Dialog 0 is the progress dialog that the response and error handlers below remove; it is
        // not shown when the activity is null or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().showDialog(0);
        }

        // Re-upgrade comes in two forms. A true flag sends only the re-upgrade request. A false
        // flag on an ad that is already featured with an automatic period can become re-upgrade
        // plus search featuring.
        if (hashMap.containsKey("reUpgrade")) {
            Object reUpgrade = hashMap.get("reUpgrade");

            if (reUpgrade != null) {
                // Accepts either the string "1" in any case or Boolean true; any other value or
                // type counts as false.
                boolean isReUpgrade = false;
                if (reUpgrade instanceof String) {
                    isReUpgrade = "1".equalsIgnoreCase((String) reUpgrade);
                } else if (reUpgrade instanceof Boolean) {
                    isReUpgrade = (boolean) reUpgrade;
                }
                if (isReUpgrade) {
                    featureReupgradeAd(hashMap);
                    if (getPaymentModel() != null) {
                        GA.log("Reisticanje oglasa", "Click", String.valueOf(getPaymentModel().categoryID));
                    }

                    // Returns early so the switch below does not start a second request for the
                    // same submission.
                    return super.uploadToServer(model);
                } else {
                    // Both values are cast to String, so a value of another type throws
                    // ClassCastException.
                    String alreadyFeatured = (String) hashMap.get("alreadyFeatured");
                    String autoPeriod = (String) hashMap.get("autoFeaturePeriod");
                    // Example: reUpgrade "0", alreadyFeatured "1", autoFeaturePeriod "7" and
                    // option featured take this branch. autoFeaturePeriod "0" or null, or any
                    // other option, falls through to the switch.
                    if (getPaymentModel() != null && autoPeriod != null) {
                        if ("1".equalsIgnoreCase(alreadyFeatured) && !"0".equalsIgnoreCase(autoPeriod)) {
                            if (getFeatureOption() == AdModel.FeatureOption.featured) {
                                // Replacing alreadyFeatured with alsoSearchFeatureAd "1" makes
                                // featureReupgradeAd call searchFeatureAd after a successful
                                // re-upgrade.
                                hashMap.remove("alreadyFeatured");
                                hashMap.put("alsoSearchFeatureAd", "1");
                                if (getPaymentModel() != null) {
                                    GA.log("Reisticanje oglasa + Trajno isticanje", "Click", String.valueOf(getPaymentModel().categoryID));
                                }
                                featureReupgradeAd(hashMap);

                                return super.uploadToServer(model);
                            }
                        }
                    }
                }
            }
        }

        // Each case calls one service method. The renew variants only add an "imported" or
        // "extended" marker before sharing renewAd, and both activation variants publish with
        // "extended" set to "1".
        switch (((PaymentModel) mJsonBasicModel).featureOption) {
            case renew:
                renewAd(hashMap);
                break;
            case homeFeatured:
                homeFeatureAd(hashMap);
                break;
            case featured:
                searchFeatureAd(hashMap);
                break;
            case xlAd:
                featureXLAd(hashMap);
                break;
            case otherAds:
                featureOtherAds(hashMap);
                break;
            case reUpgrade:
                featureReupgradeAd(hashMap);
                break;
            case importedRenew:
                hashMap.put("imported", "1");
                renewAd(hashMap);
                break;
            case extendedRenew:
                hashMap.put("extended", "1");
                renewAd(hashMap);
                break;
            case importedActivation:
            case extendedActivation:
                hashMap.put("extended", "1");
                publishAd(hashMap);
                break;
            case topSearchAd:
                topSearchAd(hashMap);
                break;
            // No request is sent for other options, so the progress dialog is closed here instead
            // of in a callback.
            default:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().removeDialog(0);
                }
                break;
        }

        return super.uploadToServer(model);
    }

    /**
     * Features the ad above search results through a Retrofit call that takes the ad id, the auth
     * token and the paymentType from the original map.
     */
    private void topSearchAd(HashMap<String, Object> hashMap) {
        String groupLabel = "";
        HashMap cloneHash = (HashMap) hashMap.clone();
        // A String swap_with marks a swap payment. Only then are the "Swap" click and the service
        // event logged, and the service event also needs a payment type that maps to a known
        // label.
        if (hashMap.get("swap_with") != null && hashMap.get("swap_with") instanceof String) {
            groupLabel = "Swap";

            cloneHash.put("paymentType", "swap");
            String paymentType = (String) hashMap.get("paymentType");
            String analyticsPaymentType = analyticsStringForPaymentType(paymentType);
            if (analyticsPaymentType != null) {
                FA.log("Isticanja", "Naziv usluge", "Isticanje iznad pretrage");
            }
        }

        if (!"".equalsIgnoreCase(groupLabel)) {
            GA.logClick("Nacin placanja", groupLabel);
        }

        // enqueue runs the call asynchronously; the progress dialog stays up until one of the two
        // callbacks removes it.
        Call<UniversalResponse> call = NetworkApiManager.getInstance().paymentApiService.featureTopSearch(((PaymentModel) mJsonBasicModel).adID, Preferences.getAuthToken(), (String) hashMap.get("paymentType"));

        call.enqueue(new Callback<UniversalResponse>() {
            @Override
            public void onResponse(Call<UniversalResponse> call, Response<UniversalResponse> response) {

                // Returns without touching dialogs when the activity is null or finishing, since
                // every step below needs it.
                if (getActivity() == null || getActivity().isFinishing()) return;
                getActivity().runOnUiThread(() -> {
                    getActivity().removeDialog(0);

                    // An HTTP error code or an empty body shows the same server-problem toast. An
                    // error flag in the body shows the server's message as instructions, or the
                    // generic error text when there is no message.
                    if (response.isSuccessful()) {
                        UniversalResponse responseObj = response.body();

                        if (responseObj != null) {
                            String errorMessage = responseObj.getMessage();
                            if (responseObj.getError()) {
                                if (errorMessage != null) {
                                    showInstructions(errorMessage, false);
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // The success text sits in the payload data. It is copied into a
                                // V3 response with error false so showSucessfulMessage can render
                                // it. With no payload data, only the progress dialog is closed.
                                if (responseObj.getPayloadData() != null) {
                                    ServerResponseV3Classified serverResponseV3Classified = new ServerResponseV3Classified();
                                    serverResponseV3Classified.setError(false);
                                    serverResponseV3Classified.setMessage(responseObj.getPayloadData().getMessage());
                                    showSucessfulMessage(serverResponseV3Classified);
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<UniversalResponse> call, Throwable t) {

                if (getActivity() == null || getActivity().isFinishing()) return;

                getActivity().runOnUiThread(() -> {
                    getActivity().removeDialog(0);
                    // Network and conversion failures arrive here, and the throwable's message
                    // becomes the dialog body.
                    PA.showInfoDialog(getActivity(), "Došlo je do greške", t.getMessage());
                });
            }
        });
    }

    /**
     * Activates the ad through GetActivateAd with the full map. A "featured" value of "1" first
     * records credit interest in preferences and as a Firebase user property.
     */
    private void publishAd(HashMap<String, Object> hashMap) {
        final boolean featured = "1".equalsIgnoreCase((String) hashMap.get("featured"));

        if (featured) {
            Preferences.putIsInterestedForCredit(true);
            FirebaseAnalytics.getInstance(getActivity()).setUserProperty("tip_posetioca", "potrosnja_kredita");
        }

        // GetActivateAd is subclassed inline. getClassifiedReport at the end starts the request,
        // and the overridden callbacks receive the result.
        new GetActivateAd() {
            @Override
            public void onActivateAdServiceResponse(final ServerResponseV3Classified response) {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            if (response != null) {
                                String additionalMessage = response.getMessage();
                                if (null != response.getError() && response.getError()) {
                                    if (additionalMessage != null) {
                                        showInstructions(additionalMessage, false);
                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                    }
                                } else {

                                    // A reply carrying card instructions opens the card screen and
                                    // ends handling, so neither an SMS dialog nor a success dialog
                                    // appears as well.
                                    if (checkForCardPayment(response, featured)) return;

                                    // An SMS block in the reply takes precedence over the generic
                                    // success dialog; its number is turned into a string with
                                    // String.valueOf.
                                    if (null != response.getSms()) {
                                        showSMSInstruction(additionalMessage, String.valueOf(response.getSms().getNumber()), response.getSms().getText());
                                    } else {
                                        showSucessfulMessage(response);
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onActivateServiceError(final String errorMessage, String instruction) {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            if (null != errorMessage) {
                                PA.showInfoDialog(getActivity(), "", errorMessage);
                            }
                        }
                    });
                }
            }
        }.getClassifiedReport(getActivity(), ((PaymentModel) mJsonBasicModel).adID, hashMap);
    }

    /**
     * Features the ad on the home page. The request is sent with a clone of the map, so the
     * payment type can be replaced for swaps without changing the caller's map.
     */
    private void homeFeatureAd(final HashMap<String, Object> hashMap) {
        String groupLabel = "";
        HashMap cloneHash = (HashMap) hashMap.clone();
        final boolean featured = "1".equalsIgnoreCase((String) hashMap.get("featured"));
        if (hashMap.get("swap_with") != null && hashMap.get("swap_with") instanceof String) {
            groupLabel = "Swap";

            // Example: {paymentType:"credit", swap_with:"42"} sends paymentType "swap" to the
            // server. The original "credit" still decides whether the service event below is
            // logged.
            cloneHash.put("paymentType", "swap");

            String paymentType = (String) hashMap.get("paymentType");
            String analyticsPaymentType = analyticsStringForPaymentType(paymentType);
            if (analyticsPaymentType != null) {
                FA.log("Isticanja", "Naziv usluge", "Isticanje na pocetnu stranicu");
            }
        }

        if (!"".equalsIgnoreCase(groupLabel)) {
            GA.logClick("Nacin placanja", groupLabel);
        }

        new HighlightAddService() {
            @Override
            public void onHighlightAddServiceResponse(final ServerResponseV3Classified response) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            if (response != null) {
                                String additionalMessage = response.getMessage();
                                if (null != response.getError() && response.getError()) {
                                    if (null != additionalMessage) {
                                        showInstructions(additionalMessage, false);
                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // Card payment is checked before the success dialog. Home
                                    // featuring has no SMS branch, unlike renewAd and publishAd.
                                    if (checkForCardPayment(response, featured)) return;

                                    showSucessfulMessage(response);
                                }
                            } else {
                                Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onHighlightAddServiceError(final String errorMessage) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            PA.showInfoDialog(getActivity(), "", errorMessage);
                        }
                    });
                }
            }
        }.getHighlightServise(getActivity(), ((PaymentModel) mJsonBasicModel).adID, cloneHash);
    }

    /**
     * Renews the ad through RenewAdService with the map, which may carry the "imported" or
     * "extended" markers added by uploadToServer. A featured renewal also records credit interest
     * and logs the service event for known payment types.
     */
    private void renewAd(final HashMap<String, Object> hashMap) {
        final boolean isFeatured = "1".equalsIgnoreCase((String) hashMap.get("featured"));
        if (isFeatured) {
            Preferences.putIsInterestedForCredit(true);
            FirebaseAnalytics.getInstance(getActivity()).setUserProperty("tip_posetioca", "potrosnja_kredita");

            String paymentType = (String) hashMap.get("paymentType");
            String analyticsPaymentType = analyticsStringForPaymentType(paymentType);
            if (analyticsPaymentType != null) {
                FA.log("Isticanja", "Naziv usluge", "Isticanje u pretrazi");
            }
        }

        new RenewAdService() {
            @Override
            public void oneRenewAdResponse(final ServerResponseV3Classified response) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            if (response != null) {
                                String additionalMessage = response.getMessage();
                                if (null != response.getError() && response.getError()) {
                                    if (null != additionalMessage) {
                                        showInstructions(additionalMessage, false);
                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                    }
                                } else {

                                    // Outcomes in order: the card payment screen, then SMS
                                    // instructions, then the server message as instructions that
                                    // finish the activity on dismiss, and the success dialog only
                                    // when there is no message.
                                    if (checkForCardPayment(response, isFeatured)) return;

                                    if (null != response.getSms()) {
                                        showSMSInstruction(additionalMessage, String.valueOf(response.getSms().getNumber()), response.getSms().getText());
                                    } else if (additionalMessage != null) {
                                        showInstructions(additionalMessage, true);
                                    } else {
                                        showSucessfulMessage(response);
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRenewAdError(final String errorMessage) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            PA.showInfoDialog(getActivity(), "", errorMessage);
                        }
                    });
                }
            }
        }.getNewAdId(getActivity(), ((PaymentModel) mJsonBasicModel).adID, hashMap);
    }

    /**
     * Maps the four known payment type codes to analytics labels, matching case exactly. Any other
     * code, and null, yields null, which callers treat as no event.
     */
    private String analyticsStringForPaymentType(String paymentType) {
        if (paymentType != null) {
            switch (paymentType) {
                case "cash":
                    return "Gotovina";
                case "sms":
                    return "SMS";
                case "credit":
                    return "Kredit";
                case "postfin":
                    return "PostFin";
                default:
                    return null;
            }
        } else {
            return paymentType;
        }
    }

    /**
     * Sends a Volley PUT to the re-upgrade endpoint with the auth token in the query string, then
     * parses the payload as GeneralErrorMessage. On success it either ends with a message or, when
     * the map has alsoSearchFeatureAd "1", passes a clone of the map on to searchFeatureAd.
     */
    private void featureReupgradeAd(HashMap hashMap) {
        String paymentType = (String) hashMap.get("paymentType");
        String analyticsPaymentType = analyticsStringForPaymentType(paymentType);
        if (analyticsPaymentType != null) {
            FA.log("Isticanja", "Naziv usluge", "Isticanje ponude");
            GA.log("Nacin placanja", "Click", analyticsPaymentType);
        }

        // Read before the request so the flag is fixed for the callback. Only the string "1" in
        // any case turns it on, and a non-String value throws ClassCastException.
        boolean alsoSearchFeatureAd = hashMap.get("alsoSearchFeatureAd") != null && "1".equalsIgnoreCase((String) hashMap.get("alsoSearchFeatureAd"));

        Connections.getInstance().makeStringRequest(Request.Method.PUT, "json/v2/classified/" + ((PaymentModel) mJsonBasicModel).adID + "/feature/reUpgrade?access_token=" + Preferences.getAuthToken(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            // getPayloadData calls data with the payload text or onError with a
                            // reason; the parsed reply is kept in the serverResponse field.
                            ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                @Override
                                public void data(String data) {
                                    ObjectMapper mapper = new ObjectMapper();

                                    try {
                                        serverResponse = mapper.readValue(data, GeneralErrorMessage.class);

                                        PaymentModel paymentModel = ((PaymentModel) mJsonBasicModel);

                                        if (serverResponse.getError() != null && serverResponse.getError()) {
                                            if (null != serverResponse.getMessage() && serverResponse.getMessage().length() > 0) {
                                                PA.showInfoDialog(getActivity(), "", serverResponse.getMessage());
                                            }
                                        } else {
                                            int reupgradeDays = paymentModel.reupgradeDays;
                                            // The label joins the category name with the model's
                                            // reupgradeDays; with 7 days it ends in " nakon 7
                                            // dana".
                                            GA.log("Reistaknut oglas", "Click", Util.getCategoryNameByCatId(paymentModel.categoryID) + " nakon " + reupgradeDays + " dana");

                                            // The re-upgrade message travels as additionalMessage,
                                            // and searchFeatureAd appends it below its own message
                                            // in the final dialog. The progress dialog was already
                                            // removed above, so the search request runs without it
                                            // on screen.
                                            if (alsoSearchFeatureAd) {
                                                HashMap hashMap1 = (HashMap) hashMap.clone();
                                                if (serverResponse.getMessage() != null) {
                                                    hashMap1.put("additionalMessage", serverResponse.getMessage());
                                                }
                                                searchFeatureAd(hashMap1);
                                            } else {
                                                getActivity().removeDialog(0);

                                                if (null != serverResponse.getMessage() && serverResponse.getMessage().length() > 0) {
                                                    showInstructions(serverResponse.getMessage(), true);
                                                } else {
                                                    Toast.makeText(getActivity(), "Oglas je reistaknut.", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    } catch (final Exception e) {
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getActivity().removeDialog(0);
                                                    PA.showInfoDialog(getActivity(), "", e.getMessage());
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onError(String reason) {
                                    getActivity().removeDialog(0);
                                    if (null != reason) {
                                        PA.showInfoDialog(getActivity(), "", reason);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a server message in a dialog. When finishAfterCancel is true, the activity finishes
     * once the dialog is dismissed. It does nothing for a null message or for a null or finishing
     * activity.
     */
    public void showInstructions(final String message, final boolean finishAfterCancel) {
        if (message != null && getActivity() != null && !getActivity().isFinishing()) {
            // Text that DetectHtml reports as HTML, or that contains a literal "<br>", is rendered
            // in a WebViewDialog. Plain text goes to PA's text dialog with the same dismiss rule.
            if (DetectHtml.isHtml(message) || message.contains("<br>")) {
                WebViewDialog myWebDialog = new WebViewDialog(getActivity(), message);

                myWebDialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                myWebDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Finishing in the dismiss listener covers the OK button, whose handler
                        // dismisses the dialog, as well as any other way the dialog is dismissed.
                        if (finishAfterCancel) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }
                });

                myWebDialog.show();
            } else {
                PA.showInfoDialogText(getActivity(), "", message, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (finishAfterCancel) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Features the dealer's other ads. Apart from the paymentType used for analytics, the map is
     * ignored, and the request always sends duration "15", paymentType "credit" and the auth token
     * to the dealerAds endpoint.
     */
    private void featureOtherAds(HashMap hashMap) {
        String paymentType = (String) hashMap.get("paymentType");
        String analyticsPaymentType = analyticsStringForPaymentType(paymentType);
        if (analyticsPaymentType != null) {
            FA.log("Isticanja", "Naziv usluge", "Isticanje ponude");
            GA.log("Nacin placanja", "Click", analyticsPaymentType);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", Preferences.getAuthToken());
        params.put("duration", "15");
        params.put("paymentType", "credit");

        // The auth token travels only in the params map, not in the URL path.
        Connections.getInstance().makeStringRequestWithParamsWithouthAuth(
                Request.Method.PUT,
                "json/v2/classified/" + ((PaymentModel) mJsonBasicModel).adID + "/feature/dealerAds",
                params, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                        @Override
                                        public void data(String data) {
                                            // The progress dialog is removed as soon as a payload
                                            // arrives, before parsing, so both parse outcomes
                                            // start with it closed.
                                            getActivity().removeDialog(0);
                                            ObjectMapper mapper = new ObjectMapper();
                                            try {
                                                ServerResponseV4Classified serverResponse = mapper.readValue(data, ServerResponseV4Classified.class);
                                                // An error reply keeps the activity open after OK. A
                                                // successful reply with a message finishes the
                                                // activity after OK, and one without a message
                                                // finishes it at once.
                                                if (null != serverResponse.getMessage()) {
                                                    if (null != serverResponse.getError() && serverResponse.getError()) {
                                                        new AlertDialog.Builder(getActivity())
                                                                .setMessage(serverResponse.getMessage())
                                                                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                }).show();
                                                    } else {
                                                        new AlertDialog.Builder(getActivity())
                                                                .setMessage(serverResponse.getMessage())
                                                                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                                                            getActivity().finish();
                                                                        }
                                                                    }
                                                                }).show();
                                                    }
                                                } else if (serverResponse.getMessage() != null) {
                                                    new AlertDialog.Builder(getActivity())
                                                            .setMessage(serverResponse.getMessage())
                                                            .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                                                        getActivity().finish();
                                                                    }
                                                                }
                                                            }).show();
                                                } else {
                                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                                        getActivity().finish();
                                                    }
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onError(String reason) {
                                            getActivity().removeDialog(0);
                                            if (null != reason) {
                                                PA.showInfoDialog(getActivity(), "", reason);
                                            }
                                        }
                                    });

                                }
                            });
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hide the progress dialog
                                    getActivity().removeDialog(0);
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Makes the ad an XL ad through FeatureXLAdService. With additionalFeature set, it buys XL
     * first and then calls searchFeatureAd with the XL message. wasAdditional marks the second leg
     * of such a chain, so its analytics are not logged twice.
     */
    public void featureXLAd(HashMap hashMap) {
        final boolean featured = "1".equalsIgnoreCase((String) hashMap.get("featured"));

        boolean additionalSearchAd = false;
        if (hashMap.containsKey("additionalFeature")) {
            // String.valueOf accepts both String and Boolean values here, so "1", "true" and
            // Boolean.TRUE all request the extra search featuring, in any case.
            String additionalSearchAdString = String.valueOf(hashMap.get("additionalFeature"));
            if (additionalSearchAdString != null && ("1".equalsIgnoreCase(additionalSearchAdString) || "true".equalsIgnoreCase(additionalSearchAdString))) {
                additionalSearchAd = true;
            }
        }
        boolean wasAdditionalSearchAd = false;
        if (hashMap.containsKey("wasAdditional")) {
            String wasAdditionalSearchAdString = String.valueOf(hashMap.get("wasAdditional"));
            if (wasAdditionalSearchAdString != null && ("1".equalsIgnoreCase(wasAdditionalSearchAdString) || "true".equalsIgnoreCase(wasAdditionalSearchAdString))) {
                wasAdditionalSearchAd = true;
            }
        }
        String additionalMessage = (String) hashMap.get("additionalMessage");

        // The chain flags are removed from this copy, which is both sent to the server and passed
        // on to the next step.
        final HashMap paramsCopy = (HashMap) hashMap.clone();
        paramsCopy.remove("additionalFeature");
        paramsCopy.remove("wasAdditional");

        final boolean hasAdditional = additionalSearchAd;

        // Analytics log the combined service when extra search featuring is requested, the plain
        // XL service on a direct call, and nothing when wasAdditional shows this is the second leg
        // of a chain.
        if (additionalSearchAd) {
            FA.log("Isticanja", "Naziv usluge", "XL oglas + Isticanje u pretrazi");

            GA.log("Ekran \"Moji oglasi\"", "Click", "Odabran XL + istaknut u rezultate pretrage");
        } else {
            if (!wasAdditionalSearchAd) {
                FA.log("Isticanja", "Naziv usluge", "XL Oglas");

                GA.log("Ekran \"Moji oglasi\"", "Click", "Odabran XL oglas");
            }
        }

        String paymentType = (String) hashMap.get("paymentType");
        String analyticsPaymentType = analyticsStringForPaymentType(paymentType);
        if (analyticsPaymentType != null) {
            if (additionalSearchAd) {
                Bundle paramsBundle = new Bundle();
                paramsBundle.putString("Naziv usluge", "XL oglas + Isticanje u pretrazi");
                paramsBundle.putString("Mesto kupovine", "Moji oglasi");
                paramsBundle.putString("Nacin placanja", analyticsPaymentType);
                FA.log("Isticanja", paramsBundle);
            } else {
                if (!wasAdditionalSearchAd) {
                    Bundle paramsBundle = new Bundle();
                    paramsBundle.putString("Naziv usluge", "XL oglas");
                    paramsBundle.putString("Mesto kupovine", "Moji oglasi");
                    paramsBundle.putString("Nacin placanja", analyticsPaymentType);
                    FA.log("Isticanja", paramsBundle);
                }
            }
        }

        // The service receives paramsCopy, and the callbacks keep adding to that same copy when
        // they chain into searchFeatureAd.
        new FeatureXLAdService() {
            @Override
            public void onFeatureXLAdServiceResponse(final ServerResponseV3Classified response) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            if (response != null) {
                                String message = response.getMessage();
                                // Example chain: XL reply "A" with additionalFeature set calls
                                // searchFeatureAd carrying additionalMessage "A" and wasAdditional
                                // "1". The search reply "B" then shows as "B\nA" in one success
                                // dialog.
                                if (null != response.getError() && response.getError() == true) {
                                    if (null != message) {
                                        showInstructions(message, false);
                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // The chained search call happens only when the XL reply has a
                                    // message. A reply without one skips it and, unless card
                                    // payment applies, shows the built-in XL success text and
                                    // finishes the activity on dismiss.
                                    if (message != null) {
                                        if (hasAdditional) {
                                            paramsCopy.put("additionalMessage", message);
                                            paramsCopy.put("wasAdditional", "1");
                                            searchFeatureAd(paramsCopy);
                                        } else {
                                            if (!checkForCardPayment(response, featured)) {
                                                // On the second leg of a chain, additionalMessage
                                                // holds the search reply's text, which is appended
                                                // after a newline.
                                                if (additionalMessage != null) {
                                                    response.setMessage(response.getMessage() + "\n" + additionalMessage);
                                                } else {
                                                    response.setMessage(response.getMessage());
                                                }
                                                showSucessfulMessage(response);
                                            }
                                        }
                                    } else {
                                        if (!checkForCardPayment(response, featured))
                                            showInstructions(getActivity().getString(R.string.make_xl_success_msg), true);
                                    }
                                }
                            } else {
                                // A null reply uses the XL-specific server error text rather than
                                // the generic one.
                                Toast.makeText(getActivity(), getActivity().getString(R.string.feature_search_xl_server_error_msg), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFeatureXLAdServiceError(final String errorMessage) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            PA.showInfoDialog(getActivity(), "", errorMessage);
                        }
                    });
                }
            }
        }.makeXlAd(getActivity(), ((PaymentModel) mJsonBasicModel).adID, paramsCopy);
    }

    /**
     * Features the ad in search results through HighlightSearchAddService. It is also the second
     * leg after XL or re-upgrade, and with additionalXL set it calls featureXLAd after its own
     * success, mirroring featureXLAd.
     */
    public void searchFeatureAd(HashMap hashMap) {
        final boolean featured = "1".equalsIgnoreCase((String) hashMap.get("featured"));
        // Copies the model's "screen" variable into the caller's own map before cloning, so the
        // caller sees it too.
        if (getPaymentModel().getVariable("screen") != null) {
            hashMap.put("screen", getPaymentModel().getVariable("screen"));
        }

        // additionalXL and wasAdditional accept a Boolean, or a String equal to "1" in any case.
        // Other values, including the string "true", count as false.
        boolean additionalXL = false;
        if (hashMap.containsKey("additionalXL")) {
            Object o = hashMap.get("additionalXL");
            if (o instanceof Boolean) {
                additionalXL = (Boolean) o;
            } else if (o instanceof String) {
                String additionalXLString = (String) o;
                additionalXL = "1".equalsIgnoreCase(additionalXLString);
            }
        }
        boolean wasAdditionalSearchAd = false;
        if (hashMap.containsKey("wasAdditional")) {
            Object o = hashMap.get("wasAdditional");
            if (o instanceof Boolean) {
                wasAdditionalSearchAd = (Boolean) o;
            } else if (o instanceof String) {
                String wasAdditionalSearchAdString = (String) o;
                wasAdditionalSearchAd = "1".equalsIgnoreCase(wasAdditionalSearchAdString);
            }
        }

        final boolean hasAdditionalXL = additionalXL;
        String additionalMessage = (String) hashMap.get("additionalMessage");
        // The copy without the chain flags is what the server receives and what a chained
        // featureXLAd call gets.
        final HashMap paramsCopy = (HashMap) hashMap.clone();
        paramsCopy.remove("additionalXL");
        paramsCopy.remove("wasAdditional");

        if (hasAdditionalXL) {
            FA.log("Isticanja", "Naziv usluge", "XL oglas + Isticanje u pretrazi");

            GA.log("Ekran \"Moji oglasi\"", "Click", "Odabran XL + istaknut u rezultate pretrage");
        } else {
            if (!wasAdditionalSearchAd) {
                FA.log("Isticanja", "Naziv usluge", "Isticanje u pretrazi");

                GA.log("Ekran \"Moji oglasi\"", "Click", "Odabrano isticanje u rezultate pretrage");
            }
        }

        String paymentType = (String) hashMap.get("paymentType");
        String analyticsPaymentType = analyticsStringForPaymentType(paymentType);
        if (analyticsPaymentType != null) {
            if (hasAdditionalXL) {
                Bundle paramsBundle = new Bundle();
                paramsBundle.putString("Naziv usluge", "XL oglas + Isticanje u pretrazi");
                paramsBundle.putString("Mesto kupovine", "Moji oglasi");
                paramsBundle.putString("Nacin placanja", analyticsPaymentType);
                FA.log("Isticanja", paramsBundle);
            } else {
                if (!wasAdditionalSearchAd) {
                    Bundle paramsBundle = new Bundle();
                    paramsBundle.putString("Naziv usluge", "Isticanje u pretrazi");
                    paramsBundle.putString("Mesto kupovine", "Moji oglasi");
                    paramsBundle.putString("Nacin placanja", analyticsPaymentType);
                    FA.log("Isticanja", paramsBundle);
                }
            }
        }

        new HighlightSearchAddService() {
            @Override
            public void onHighlightSearchServiceResponse(final ServerResponseV3Classified response) {
                // Requires the activity to be a NavigationDrawerActivity, whose runOnUI runs the
                // handler. The reply is handled whenever the activity is non-null.
                if (null != getActivity()) {
                    ((NavigationDrawerActivity) getActivity()).runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            if (response != null) {
                                String message = response.getMessage();
                                if (null != response.getError() && response.getError()) {
                                    if (null != message) {
                                        showInstructions(message, false);
                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.general_error), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // A combined purchase continues into featureXLAd with this
                                    // reply's message, which may be null, as additionalMessage;
                                    // featureXLAd appends it to the XL message when it is
                                    // non-null.
                                    if (hasAdditionalXL) {
                                        paramsCopy.put("additionalMessage", message);
                                        paramsCopy.put("wasAdditional", "1");
                                        featureXLAd(paramsCopy);
                                    } else {
                                        if (checkForCardPayment(response, featured)) return;

                                        // An empty additionalMessage is skipped along with null,
                                        // so no trailing newline appears.
                                        if (additionalMessage != null && !additionalMessage.isEmpty()) {
                                            response.setMessage(response.getMessage() + "\n" + additionalMessage);
                                        }
                                        showSucessfulMessage(response);


                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "Problem na serveru", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onHighlightSearchServiceError(final String errorMessage) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                            PA.showInfoDialog(getActivity(), "", errorMessage);
                        }
                    });
                }
            }
        }.getNewAdId(getActivity(), ((PaymentModel) mJsonBasicModel).adID, paramsCopy);
    }

    /**
     * Returns true and opens CardPaymentActivity when the reply's additional properties contain
     * "creditCardInstructions"; callers stop at once on true. The "response" extra is a JSON
     * object with type, general and classifiedId, and any additional property with the same key
     * replaces that value because putAll runs last.
     */
    private boolean checkForCardPayment(ServerResponseV3Classified response, boolean featured) {
        if (response.getAdditionalProperties() != null && response.getAdditionalProperties().containsKey("creditCardInstructions")) {
            Intent intent = new Intent(getActivity(), CardPaymentActivity.class);

            try {
                HashMap hashMap = new HashMap();
                // A featured renewal is reported as type "featured"; otherwise the type is the
                // feature option's toString, so the option must be non-null.
                if (featured && "renew".equalsIgnoreCase(getFeatureOption().toString())) {
                    hashMap.put("type", "featured");
                } else {
                    hashMap.put("type", getFeatureOption().toString());
                }
                hashMap.put("general", response.getAdditionalProperties().get("creditCardInstructions"));
                hashMap.put("classifiedId", ((PaymentModel) mJsonBasicModel).adID);
                hashMap.putAll(response.getAdditionalProperties());
                ObjectMapper mapper = new ObjectMapper();
                String jsonString = mapper.writeValueAsString(hashMap);
                intent.putExtra("response", jsonString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            getActivity().startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the reply's message in a WebViewDialog whose buttons depend on the payment type
     * selected in the model, not on the map sent to the server.
     */
    public void showSucessfulMessage(final ServerResponseV3Classified response) {
        String firstButtonText;
        String secondButtonText;

        // SMS gets a pay button and a cancel button. Other types get a single OK with an empty
        // second label. The postfin type overrides both with OK plus an explanation button.
        if (isSmsPayment()) {
            firstButtonText = "Plati SMS-om";
            secondButtonText = "Odustani";
        } else {
            firstButtonText = "U redu";
            secondButtonText = "";
        }

        if (isPostFinPayment()) {
            firstButtonText = "U redu";
            secondButtonText = "Š"+"ta je to PostFin?";
        }

        WebViewDialog myWebDialog = new WebViewDialog(getActivity(), response.getMessage());

        myWebDialog.setButton(DialogInterface.BUTTON_POSITIVE, firstButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // For SMS, the number and text come from the reply's additional properties. A
                // missing text shows an error alert and keeps the activity open; otherwise the SMS
                // is sent and the activity finishes.
                if (isSmsPayment()) {
                    String number = (String) response.getAdditionalProperties().get("number");
                    String smsText = (String) response.getAdditionalProperties().get("textToSend");

                    if (smsText == null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Greška")
                                .setMessage("Desila se greška na serveru, pokušajte ponovo")
                                .setNeutralButton("U redu", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        SmsSendUtils.sendSms(getActivity(), number, smsText);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                } else {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            }
        });

        myWebDialog.setButton(DialogInterface.BUTTON_NEGATIVE, secondButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button opens the explanation page only for the postfin type; for
                // other types its handler does nothing.
                if (isPostFinPayment()) {
                    String postFinUrl = "https://www.classifieds.example/sta-je-to-postfin";
                    PA.forwardToWebView(postFinUrl, getActivity());
                }
            }
        });

        myWebDialog.show();
    }

    /**
     * Reads the first selected value of the model's paymentType component. A missing component, an
     * empty selection or any other exception counts as not SMS.
     */
    public boolean isSmsPayment() {
        try {
            return "sms".equalsIgnoreCase(mJsonBasicModel.getSelectedValuesForComponentId("paymentType").get(0));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same lookup as isSmsPayment, matched against the "postfin" code.
     */
    public boolean isPostFinPayment() {
        try {
            return "postfin".equalsIgnoreCase(mJsonBasicModel.getSelectedValuesForComponentId("paymentType").get(0));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the message, or the saved-ad text when it is null, with an OK button. A pay button
     * that sends the SMS is added only when SmsSendUtils reports SMS as available for this number
     * and code.
     */
    public void showSMSInstruction(String message, final String toNumber, final String smsCode) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            String dialogText = message == null ?
                    getActivity().getString(R.string.new_ad_saved) :
                    message;
            AlertDialog alertDialog = createDialog(dialogText);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            if (SmsSendUtils.isSmsAvailable(getActivity(), String.valueOf(toNumber), smsCode)) {
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getString(R.string.pay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SmsSendUtils.sendSms(getActivity(), toNumber, smsCode);
                        dialog.dismiss();
                    }
                });
            }
            // The dialog is shown only if the activity is still not finishing at this point.
            if (!getActivity().isFinishing()) {
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog around the small response layout, whose WebView renders the
     * message as UTF-8 HTML.
     */
    private AlertDialog createDialog(String message) {
        // custom dialog
        AlertDialog.Builder builder;
        View layout;

        builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        layout = getActivity().getLayoutInflater().inflate(R.layout.response_dialog_small, null);
        builder.setView(layout);

        final WebView myWebDialog = (WebView) layout.findViewById(R.id.webView1);
        myWebDialog.getSettings().setDefaultTextEncodingName("utf-8");
        // The WebView starts empty and gets the message 300 ms later through postDelayed; a null
        // message leaves it empty.
        myWebDialog.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        if (message != null) {
            myWebDialog.postDelayed(new Runnable() {
                public void run() {
                    myWebDialog.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
                }
            }, 300);
        }

        return builder.create();
    }
}
