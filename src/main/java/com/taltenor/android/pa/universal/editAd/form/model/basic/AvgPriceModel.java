/*
 * Shows a server-computed average price for a vehicle described by other form fields. When the
 * parent changes, updateValuesToShow builds a request path from the valueRelation address in
 * relations. It fills the placeholders with listener variables, values the user selected, or a
 * parent component's selection. callGetAvgPrice then fetches and parses a PayloadInfo and sets
 * displayString to a price message or to one of three configurable fallback texts. The extended
 * flag gates requests: it must be true for a request to start, is cleared while the request is
 * built and sent, and is set back to true by every handled outcome.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.automobili.PayloadInfo;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AvgPriceModel extends BasicComponent {

    private String requiredFieldsNotSelectedText;
    private String cantCalculateText;
    private String noDataFromServerText;
    /**
     * Starts false, so no request runs until something sets it to true.
     */
    private boolean extended = false;

    public boolean isExtended() {
        return extended;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public String getNoDataFromServerText() {
        return noDataFromServerText;
    }

    public void setNoDataFromServerText(String noDataFromServerText) {
        this.noDataFromServerText = noDataFromServerText;
    }

    public String getCantCalculateText() {
        return cantCalculateText;
    }

    public void setCantCalculateText(String cantCalculateText) {
        this.cantCalculateText = cantCalculateText;
    }

    public String getRequiredFieldsNotSelectedText() {
        return requiredFieldsNotSelectedText;
    }

    public void setRequiredFieldsNotSelectedText(String requiredFieldsNotSelectedText) {
        this.requiredFieldsNotSelectedText = requiredFieldsNotSelectedText;
    }

    @Override
    public void init(HashMap<String, Object> d) {
        super.init(d);
        this.type = ComponentType.AVG_PRICE;

        // Each text is overwritten only when present, so a missing key leaves that text null, and
        // any displayString later taken from it is null too.
        if (d.get("requiredFieldsNotSelectedText") != null) {
            this.requiredFieldsNotSelectedText = (String) d.get("requiredFieldsNotSelectedText");
        }
        if (d.get("cantCalculateText") != null) {
            this.cantCalculateText = (String) d.get("cantCalculateText");
        }
        if (d.get("noDataFromServerText") != null) {
            this.noDataFromServerText = (String) d.get("noDataFromServerText");
        }
    }

    public Object getValueForFieldName(String var) {
        return completeAdListener.getValueForFieldName(var);
    }

    @Override
    public void parentUpdated() {
        // The request is started before updateDisplayString runs, so that call sees only the
        // displayString set synchronously; server results arrive later through notifyChange.
        super.parentUpdated();
        updateValuesToShow();
        updateDisplayString();
    }

    public boolean hasValuesOnServer() {
        // Requires relations to be a map whose valueRelation entry is itself a map with a String
        // address; any other shape means no server lookup is attempted.
        return (relations != null) && (relations instanceof HashMap) &&
                (((HashMap) relations).containsKey("valueRelation")) &&
                (((HashMap) relations).get("valueRelation") instanceof HashMap) &&
                (((HashMap) ((HashMap) relations).get("valueRelation")).containsKey("address")) &&
                (((HashMap) ((HashMap) relations).get("valueRelation")).get("address") instanceof String);
    }

    public void updateValuesToShow() {
        if (!extended) return;

        if (hasValuesOnServer()) {
            // Cleared before building, so another parentUpdated during the request returns at the
            // first check; each early return below sets it back to true.
            extended = false;
            ArrayList<HashMap<String, String>> vars = getValueRelationVariables();
            String address = getValueRelationAddress();
            StringBuilder fixedAddress = new StringBuilder(address);
            for (int i = 0; i < vars.size(); i++) {
                HashMap<String, String> params = vars.get(i);
                String type = params.get("type");
                String var = params.get("variable");
                String searchVar = null;
                // Entries missing type or variable are skipped, and a type other than Local or
                // Parent leaves searchVar null, so that placeholder stays in the address.
                if ((type != null) && (var != null)) {
                    if ("Local".equalsIgnoreCase(type)) {
                        try {
                            Object value = null;
                            //first check if some variables has been set by listener
                            Object vars0 = completeAdListener.getVariable(var);
                            if (vars0 != null) {
                                value = vars0;
                            } else {
                                //then check if variable needs to be fetched by user selected value
                                value = completeAdListener.getValueForFieldName(var);
                            }
                            if (value != null) {
                                // Only String and Integer values are used; any other type leaves
                                // searchVar null and the placeholder unchanged.
                                if (value instanceof String) {
                                    searchVar = (String) value;
                                } else if (value instanceof Integer) {
                                    searchVar = String.valueOf((Integer) value);
                                }
                            } else {
                                // extended is restored so the request can run once the field
                                // has a value.
                                extended = true;
                                displayString = getRequiredFieldsNotSelectedText();
                                return;
                            }
                        } catch (Exception e) {
                            // The exception is logged and the loop continues with this variable
                            // unresolved.
                            Log.e("SelectableAdComponent", e.getMessage());
                        }
                    } else if ("Parent".equalsIgnoreCase(type)) {

                        // Only the first selected value of the parent component is used.
                        String parentID = params.get("parentID");
                        ArrayList<String> parentVals = completeAdListener.getSelectedValuesForComponentId(parentID);
                        if (parentVals != null && !parentVals.isEmpty()) {
                            searchVar = parentVals.get(0);
                        } else {
                            extended = true;
                            displayString = getRequiredFieldsNotSelectedText();
                            notifyChange();
                            return;
                        }
                    }
                    if (searchVar != null && !searchVar.isEmpty()) {
                        // The placeholder is found as the variable name after '=' or, failing
                        // that, after '/', and only its first occurrence is replaced. Example:
                        // address "avg?make=make&year=year", variable "make", value "12":
                        // indexOf("=make") is 8, so place is 9, and the four characters from 9
                        // become "12", giving "avg?make=12&year=year".
                        int place = fixedAddress.indexOf("=" + var) + 1;
                        // indexOf returns -1 when the text is absent, which makes place 0; hence
                        // the <= 0 test.
                        if (place <= 0) {
                            place = fixedAddress.indexOf("/" + var) + 1;
                        }
                        if (place > 0) {
                            fixedAddress.replace(place, place + var.length(), searchVar);
                        }

                    }
                }
            }
            // the token is appended when needsAccessToken is missing or set to "true"
            boolean setAccessToken = false;
            String accessTokenVal = getValueRelationItem("needsAccessToken");
            if (accessTokenVal != null) setAccessToken = true;
            // Traced: a missing value gives false == false and appends; "true" gives true == true
            // and appends; any other value, such as "false", gives true == false and skips.
            if (setAccessToken == "true".equalsIgnoreCase(accessTokenVal)) {
                fixedAddress.append("&access_token=" + Preferences.getAuthToken());
            }
            String finalAdd = fixedAddress.toString();
            if (finalAdd != null && finalAdd.length() > 0) {
                // The activity passed here is later used for the UI-thread callbacks and the
                // toast.
                callGetAvgPrice(this.completeAdListener.getActivity(), finalAdd);
            }
        }
    }

    /**
     * Sends a GET for "json/" plus path through Connections and turns the reply into
     * displayString. Each handled outcome restores extended, calls notifyChange and removes dialog
     * 0 on the UI thread.
     */
    private void callGetAvgPrice(final Activity activity, String path) {

        if (completeAdListener != null && completeAdListener.getActivity() != null) {
            completeAdListener.getActivity().showDialog(0);
        }

        Connections.getInstance().makeStringRequestWithHeader(Request.Method.GET, "json/" + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // When the parsed payload's error flag is false, payloadData decides between the
                // price message and noDataFromServerText; when the flag is true, cantCalculateText
                // is shown.
                ObjectMapper mapper = new ObjectMapper();
                try {
                    final PayloadInfo payloadInfo = mapper.readValue(response, PayloadInfo.class);
                    if (payloadInfo != null) {
                        if (!payloadInfo.getError()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    extended = true;
                                    if (payloadInfo.getPayloadData() != null) {
                                        // Embeds the returned price, and the number of cars it was
                                        // computed from, in a fixed user-facing sentence.
                                        displayString = "Prosečna cena za tvoje vozilo je " + payloadInfo.getPayloadData().getPrice() + "  €. Kalkulacija prosečne cene je obuhvatila " + payloadInfo.getPayloadData().getCount() + " automobila.";
                                    } else {
                                        displayString = getNoDataFromServerText();
                                    }
                                    notifyChange();
                                    if (completeAdListener != null && completeAdListener.getActivity() != null) {
                                        completeAdListener.getActivity().removeDialog(0);
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    extended = true;
                                    displayString = getCantCalculateText();
                                    notifyChange();
                                    if (completeAdListener != null && completeAdListener.getActivity() != null) {
                                        completeAdListener.getActivity().removeDialog(0);
                                    }
                                }
                            });

                        }
                    }
                } catch (IOException e) {
                    // Unparseable JSON shows noDataFromServerText plus a long toast.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            extended = true;
                            displayString = getNoDataFromServerText();
                            Toast.makeText(activity, "GRESKA", Toast.LENGTH_LONG).show();
                            notifyChange();
                            if (completeAdListener != null && completeAdListener.getActivity() != null) {
                                completeAdListener.getActivity().removeDialog(0);
                            }
                        }
                    });

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures reported by Volley show cantCalculateText, the same text as a payload
                // whose error flag is set.
                if (error != null) error.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        extended = true;
                        displayString = getCantCalculateText();
                        notifyChange();
                        if (completeAdListener != null && completeAdListener.getActivity() != null) {
                            completeAdListener.getActivity().removeDialog(0);
                        }
                    }
                });
            }
        });
    }
}
