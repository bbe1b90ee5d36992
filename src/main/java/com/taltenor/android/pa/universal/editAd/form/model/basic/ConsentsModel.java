/*
 * Presents a list of consents loaded from the server and sends back which ones the user accepted.
 * init reads a text color, a background color and a drawable name. The server payload reaches
 * setSelected through onPayloadDataReceived; setSelected parses it into BasicConsent objects,
 * gives each one textColor and notifies the bound consents property. dataForServer walks the
 * Consent tree and reports each id as "1" or "0". The payload address carries the access token
 * because getValueRelationAddress appends it.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import android.graphics.Color;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.consents.BasicConsent;
import com.taltenor.android.pa.rest.model.consents.Consent;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.PredefinedValuesModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ConsentsModel extends PredefinedValuesModel {

    int textColor = Color.BLACK;
    int backgroundColor = Color.TRANSPARENT;
    int backgroundImage = R.drawable.lock_img;

    ArrayList<BasicConsent> consents = new ArrayList<>();

    @Override
    public void init(HashMap<String, Object> d) {
        super.init(d);
        this.type = ComponentType.CONSENTS;
        if (d.get("textColor") != null) {
            String value = (String) d.get("textColor");
            if (value != null) {
                // Colors are accepted with or without a leading '#', so "FF0000" and "#FF0000"
                // both parse; Color.parseColor throws IllegalArgumentException for text it cannot
                // read.
                if (value.contains("#")) {
                    textColor = Color.parseColor("" + d.get("textColor"));
                } else {
                    textColor = Color.parseColor("#" + d.get("textColor"));
                }
            }
        }
        if (d.get("backgroundColor") != null) {
            String value = (String) d.get("backgroundColor");
            // An empty backgroundColor keeps the transparent default.
            if (value != null && !"".equalsIgnoreCase(value)) {
                if (value.contains("#")) {
                    backgroundColor = Color.parseColor("" + d.get("backgroundColor"));
                } else {
                    backgroundColor = Color.parseColor("#" + d.get("backgroundColor"));
                }
            }
        }
        if (d.get("backgroundImage") != null) {
            String value = (String) d.get("backgroundImage");
            if (value != null) {
                try {
                    // Resolves the drawable by resource name; getIdentifier returns 0 when no
                    // drawable has that name, and a thrown exception is ignored so that lock_img
                    // stays.
                    backgroundImage = getCompleteAdListener().getActivity().getResources().getIdentifier(value, "drawable",
                            getCompleteAdListener().getActivity().getPackageName());
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void updateValuesToShow() {
        super.updateValuesToShow();
    }


    @Override
    protected void onPayloadDataReceived(String value) {
        super.onPayloadDataReceived(value);
        // Only the extracted payload JSON reaches setSelected; error replies are ignored, which
        // leaves the current consents in place.
        ServerResponse.getPayloadData(value, new ServerResponse.IServiceResponce() {
            @Override
            public void data(String json) {
                setSelected(json);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void setSelected(Object val) {
        super.setSelected(val);

        ObjectMapper mapper = new ObjectMapper();
        try {
            // The list is replaced only when parsing succeeds; on IOException the previous
            // consents remain and no change is notified.
            consents = mapper.readValue(val.toString(), new TypeReference<ArrayList<BasicConsent>>() {
            });
            // The color is copied onto consents and their direct subconsents when the list is
            // parsed, so a later setTextColor does not recolor a list that is already loaded.
            for (BasicConsent con : consents) {
                con.setTextColor(textColor);
                if (con instanceof Consent && ((Consent) con).getSubconsents() != null) {
                    for (BasicConsent subcon : ((Consent) con).getSubconsents()) {
                        subcon.setTextColor(textColor);
                    }
                }
            }
            Log.i("","");
            // Tells bound views that getConsents now returns a new list.
            notifyPropertyChanged(BR.consents);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, Object> dataForServer() {

        // Only Consent instances are reported, and other BasicConsent entries are skipped.
        // Example: consent A selected with subconsent B not selected yields {consents={A=1, B=0}}.
        // If an id repeats, the last value written wins.
        HashMap<String, String> consentsList = new HashMap<>();
        try {
            for (BasicConsent con : getConsents()) {
                if (con instanceof Consent) {
                    putJsonObjFromConsentToList((Consent) con, consentsList);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The map is returned even when it is empty, whatever the component's visibility or
        // readiness.
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("consents", consentsList);
        return obj;
    }

    /**
     * Recurses through every level of subconsents depth first, writing each parent before its
     * children.
     */
    private void putJsonObjFromConsentToList(Consent con, HashMap<String, String> consentsList) throws JSONException {
        consentsList.put(con.getId(), con.isSelected() ? "1" : "0");
        if ((con.getSubconsents() != null) && (con.getSubconsents().size() > 0)) {
            for (Consent subCon : con.getSubconsents()) {
                putJsonObjFromConsentToList(subCon, consentsList);
            }
        }
    }

    public ArrayList<BasicConsent> getConsents() {
        return consents;
    }

    public void setConsents(ArrayList<BasicConsent> consents) {
        this.consents = consents;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(int backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public String getValueRelationAddress() {
        String valueRelationAddress = super.getValueRelationAddress();
        if (valueRelationAddress != null) {
            valueRelationAddress += "&access_token=" + Preferences.getAuthToken();
        }
        return valueRelationAddress;
    }
}
