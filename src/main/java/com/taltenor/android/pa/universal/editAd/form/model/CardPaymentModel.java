/*
 * A payment form model built on AdDetailsModel. fillAd reads categoryID from the JSON, then lets
 * the parent build the components. The component factory adds widget types the parent does not
 * create. loadPrices fetches prices asynchronously, replaces pricesDict with this category's
 * entry, and refreshes the components. The price methods then choose a key in that map from import
 * status, the "extended" variable, the ad duration and the "featured" selection. Predicate helpers
 * read selections and variables through the listener methods. submit posts the server dictionary
 * with duration, featured state and swap method added.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.basic.AvgPriceModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.DateModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.LegitimationModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PowerModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PriceCurrencyModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PriceModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.SubmitModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.PlaceholderModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.TitleValueModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.FromToModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioGroupModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.TwoButtonsModel;
import com.taltenor.android.pa.universal.editAd.form.utils.Conversions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CardPaymentModel extends AdDetailsModel {

    /**
     * Parsed in fillAd from an integer or numeric string. It selects the category's entry in
     * loadPrices and gates canMakeXLAd. It stays 0 when the JSON has neither form.
     */
    public int categoryID;
    /**
     * Compared against AdModel.FeatureOption values in offerPlusXL and offerPlusFeatured.
     */
    public AdModel.FeatureOption featureOption;
    /**
     * String prices for the current category, keyed by names such as "featureXLCredit_" plus a
     * duration. It is empty until loadPrices succeeds, so the price methods return their error
     * text until then. The imported branches return null instead.
     */
    protected HashMap<String, String> pricesDict = new HashMap<String, String>();
    public ArrayList<String> cities = new ArrayList<>();
    /**
     * Name of the region whose cities are currently loaded, where empty means none.
     */
    protected String loadedCitiesAreFrom = "";
    /**
     * When true, imported ads skip the imported price keys and are priced like other ads.
     */
    protected boolean dontPayForImported = false;


    /**
     * A nested enum with its own constants. featureOption and the offer checks in this class use
     * AdModel.FeatureOption, not this type.
     */
    public enum FeatureOption {
        renew,
        featured,
        homeFeatured,
        xlAd,
        reUpgrade,
        otherAds,
        importedRenew,
        importedActivation,
        extendedRenew,
        extendedActivation
    }

    @Override
    public ArrayList<Object> getRequestParams(Map<String, Object> initMap) {
        return (ArrayList<Object>) initMap.get("requestParams");
    }

    @Override
    public void setCompleteAd(Context context, String jsonString) {
        super.setCompleteAd(context, jsonString);


    }

    @Override
    protected void fillAd() {
        Object objCategoryID = jsonMap.get("categoryID");
        // A non-numeric string throws NumberFormatException from parseInt. Any other type leaves
        // categoryID unchanged.
        if (objCategoryID instanceof Integer) {
            categoryID = (int) jsonMap.get("categoryID");
        } else if (objCategoryID instanceof String) {
            categoryID = Integer.parseInt((String) jsonMap.get("categoryID"));
        }
        super.fillAd();
    }

    @Override
    protected BasicComponent getBasicComponentByType(String componentType) {
        // The parent's factory takes precedence, so only types it returns null for are matched
        // here. Matching is case-insensitive against the enum's toString, and an unmatched type
        // still returns null.
        BasicComponent retBasicComponent = super.getBasicComponentByType(componentType);
        if (retBasicComponent != null) return retBasicComponent;

        if (BasicComponent.ComponentType.INPUT.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new InputModel();
        } else if (BasicComponent.ComponentType.PRICE.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new PriceModel();
        } else if (BasicComponent.ComponentType.PRICE_CURRENCY.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new PriceCurrencyModel();
        } else if (BasicComponent.ComponentType.DROPDOWN.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new DropDownModel();
        } else if (BasicComponent.ComponentType.RADIO_GROUP.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new RadioGroupModel();
        } else if (BasicComponent.ComponentType.FROM_TO.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new FromToModel();
        } else if (BasicComponent.ComponentType.SUBMIT.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new SubmitModel();
        } else if (BasicComponent.ComponentType.POWER.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new PowerModel();
        } else if (BasicComponent.ComponentType.DATE.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new DateModel();
        } else if (BasicComponent.ComponentType.CHECKBOX.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new RadioCheckBoxModel();
        } else if (BasicComponent.ComponentType.UPLOAD_PHOTOS.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new LegitimationModel();
        } else if (BasicComponent.ComponentType.AVG_PRICE.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new AvgPriceModel();
        } else if (BasicComponent.ComponentType.TWO_BUTTONS.toString().equalsIgnoreCase(componentType)) {
            retBasicComponent = new TwoButtonsModel();
        }

        return retBasicComponent;
    }

    /**
     * A null or empty region returns every city. Otherwise the parallel line indexes of the two
     * asset files select the cities whose region line matches case-insensitively.
     */
    protected ArrayList<String> loadCities(String region) {
        if (region == null || region.isEmpty()) {
            return prepArray("cities.csv");
        }

        ArrayList<String> citiesForRegion = new ArrayList<>();
        ArrayList<String> allCities = prepArray("cities.csv");
        ArrayList<String> allRegions = prepArray("regions.csv");


        if (allCities == null || allRegions == null) return citiesForRegion;

        int brojIteracija = Math.min(allCities.size(), allRegions.size());
        for (int a = 0; a < brojIteracija; a++) {
            if (region.equalsIgnoreCase(allRegions.get(a))) {
                citiesForRegion.add(allCities.get(a));
            }
        }

        return citiesForRegion;
    }

    /**
     * Reads an asset file into a list of lines. It never returns null. After an IOException it
     * returns the lines read so far, which may be none.
     */
    protected ArrayList<String> prepArray(String constTypeString) {
        // get resource data
        ArrayList<String> output = new ArrayList<>();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open(constTypeString)));

            // read line by line until end of file
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                output.add(mLine);
            }
        } catch (IOException e) {
        } finally {
            // Closing in finally releases the stream on both success and failure, and close errors
            // are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return output;
    }

    @Override
    protected int populateTitleViews(PlaceholderModel placeholderModelRef) {
        // New title rows are inserted at the placeholder's position in order, pushing the
        // placeholder down. For example, a placeholder at index 3 with two values gets rows at 3
        // and 4 and itself moves to 5.
        int indexOfTitleValue = mBasicComponents.indexOf(placeholderModelRef);
        String serverField = placeholderModelRef.getServerField();

        Object objValues = getVariables().get(serverField);
        // The variable named by the placeholder's server field must be a list, otherwise the cast
        // throws.
        ArrayList<Object> arValues = (ArrayList<Object>) objValues;

        if (arValues != null && arValues.size() > 0) {
            for (Object value : arValues) {
                TitleValueModel componentToAdd = new TitleValueModel();
                HashMap<String, Object> componentDict = new HashMap<>();

                if (value instanceof HashMap) {
                    // A map value is used as the component dictionary itself, so merging
                    // componentsJson writes into that stored map. A string becomes {"title":
                    // value}, and any other type starts from an empty map.
                    componentDict = (HashMap<String, Object>) value;
                } else if (value instanceof String) {
                    componentDict = new HashMap<>();
                    componentDict.put("title", value);
                }

                // merge with componentsJson from PlaceholderModel
                if (placeholderModelRef.getComponentsJson() != null) {
                    // Placeholder settings override keys of the same name from the value.
                    componentDict.putAll(placeholderModelRef.getComponentsJson());
                }

                componentToAdd.init(componentDict);
                componentToAdd.setCompleteAdListener(this);

                // The identity comparison marks the last element: it gets a bold title, while
                // every other row gets setBoldValue(false).
                if (value == arValues.get(arValues.size() - 1)) {
                    componentToAdd.setBoldTitle(true);
                } else {
                    componentToAdd.setBoldValue(false);
                }

                mBasicComponents.add(indexOfTitleValue, componentToAdd);
                indexOfTitleValue++;
            }

            // Returns the number of rows inserted, or 0 when the variable is missing or empty.
            return arValues.size();
        }

        return 0;
    }


    public void submit() {
        HashMap<String, Object> dictToSend = getServerDict();
        if (dictToSend == null) return;

        // A non-String adDuration variable would throw on this cast.
        String adDurationString = (String) variables.get("adDuration");
        if (adDurationString != null) {
            dictToSend.put("duration", adDurationString);
        }

        if (variables.containsKey("alreadyFeatured")) {
            // Copied whenever the key exists, even if its value is null.
            dictToSend.put("alreadyFeatured", variables.get("alreadyFeatured"));
        }

        // Any non-null "swap_with" variable switches the method to "swap".
        if ((String) variables.get("swap_with") != null) {
            dictToSend.put("method", "swap");
        }

        completeAdViewModelListener.postNotification("ReadyForServerUploadNotification", dictToSend);
    }

    protected boolean isNew() {
        // True when the "new" component has any selection, whatever the value.
        return ((getSelectedValuesForComponentId("new") != null) && (getSelectedValuesForComponentId("new").size() > 0));
    }

    protected boolean isFeatured() {
        // The first selected "featured" value must be exactly "search" or "searchXL", compared
        // case-sensitively. A "searchXL" selection makes both isFeatured and isXLAd true.
        return ((getSelectedValuesForComponentId("featured") != null) && (getSelectedValuesForComponentId("featured").size() > 0)
                && (("search".equals(getSelectedValuesForComponentId("featured").get(0))) || ("searchXL".equals(getSelectedValuesForComponentId("featured").get(0)))));

    }

    protected boolean isImported() { // Uvoz
        boolean isImported = false;

        if (getSelectedValuesForComponentId("origin") != null && getSelectedValuesForComponentId("origin").size() > 0) {
            // Both conditions are required: the first "origin" value must match one of two fixed
            // IDs, and the "aclType" variable must pass UserInfo.isUser.
            isImported = ("3051".equalsIgnoreCase(getSelectedValuesForComponentId("origin").get(0)) || ("2272".equalsIgnoreCase(getSelectedValuesForComponentId("origin").get(0))));
            String aclType = (String) getVariable("aclType");

            if (UserInfo.isUser(aclType) && isImported) {
                return true;
            }
        }

        return false;
    }

    protected boolean isXLAd() {
        // Case-insensitive, unlike isFeatured, matching "XL" or "searchXL".
        return ((getSelectedValuesForComponentId("featured") != null) && (getSelectedValuesForComponentId("featured").size() > 0)
                && (("XL".equalsIgnoreCase(getSelectedValuesForComponentId("featured").get(0))) || ("searchXL".equalsIgnoreCase(getSelectedValuesForComponentId("featured").get(0)))));
    }

    public String creditsNeeded() { // Kredit
        // Precedence starts with imported and then extended, where extended falls through when its
        // key is missing. Duration-based keys come last. The imported branch returns the map value
        // even if it is null.
        if (isImported() && !dontPayForImported) { // uvoz
            return pricesDict.get("importedClassifiedCredit");
        }

        String extendedYes = (String) getVariable("extended");

        if (extendedYes != null) {
            if ("1".equalsIgnoreCase(extendedYes)) {
                String extendedPrice = pricesDict.get("extendedClassifiedCredit");
                if (extendedPrice != null) return extendedPrice;
            }
        }

        String adDurationString = (String) getVariable("adDuration");
        String retString = null;

        if (adDurationString != null) {
            if (isXLAd() && isNew()) {
                // Example: adDuration "30" with "featured" = "searchXL" and "new" selected gives
                // key "featureXLCredit_30", returned even if null. Without "new", the same
                // selection uses "featureSearchXLCredit_30" and falls back to the error text if
                // that key is missing.
                return pricesDict.get("featureXLCredit_" + adDurationString);
            } else if (isXLAd() && isFeatured()) {
                retString = pricesDict.get("featureSearchXLCredit_" + adDurationString);
            } else if (isXLAd()) {
                retString = pricesDict.get("featureXLCredit_" + adDurationString);
            } else if (isFeatured()) {
                retString = pricesDict.get("featureSearchCredit_" + adDurationString);
            }

            // The error text is reached when there is no duration, no XL or featured selection, or
            // a missing key.
            if (retString != null) return retString;
        }

        return "(Greška prilikom učitavanja cene)";
    }

    protected String postFinPrice() {
        if (isImported() && !dontPayForImported) { // uvoz
            return pricesDict.get("importedPostfin");
        }

        String extendedYes = (String) getVariable("extended");

        if (extendedYes != null) {
            if ("1".equalsIgnoreCase(extendedYes)) {
                String retString = pricesDict.get("extendedPostfin");
                if (retString != null) return retString;
            }
        }

        String adDurationString = (String) getVariable("adDuration");
        String retString = null;

        if (adDurationString != null) {
            // The postfin price uses one key per duration, whatever the featured selection.
            retString = pricesDict.get("featureSearchPostfin_" + adDurationString);
            if (retString != null) return retString;
        }

        String retxx = "(Greška prilikom učitavanja cene)";
        Log.i("PETAR3", retxx);
        return retxx;
    }

    protected String cashPrice() {
        if (isImported() && !dontPayForImported) { // uvoz
            return pricesDict.get("importedClassifiedCash");
        }


        String extendedYes = (String) getVariable("extended");

        if (extendedYes != null) {
            if ("1".equalsIgnoreCase(extendedYes)) {
                String retString = pricesDict.get("extendedCash");
                if (retString != null) return retString;
            }
        }

        String adDurationString = (String) getVariable("adDuration");
        String retString = null;

        if (adDurationString != null) {
            // The XL cash key is returned directly, even if null. The featured key falls back to
            // the error text.
            if (isXLAd()) {
                return pricesDict.get("featureXLCash_" + adDurationString);
            } else if (isFeatured()) {
                retString = pricesDict.get("featureSearchCash_" + adDurationString);
            }

            if (retString != null) return retString;
        }
        return "(Greška prilikom učitavanja cene)";
    }

    protected String smsPrice() {
        if (isImported() && !dontPayForImported) { // uvoz
            return pricesDict.get("importedClassifiedSMS");
        }

        String extendedYes = (String) getVariable("extended");

        if (extendedYes != null) {
            if ("1".equalsIgnoreCase(extendedYes)) {
                String retString = pricesDict.get("extendedClassifiedSMS");
                if (retString != null) return retString;
            }
        }

        String adDurationString = (String) getVariable("adDuration");
        String retString = null;

        if (adDurationString != null) {
            // Same shape as cashPrice: the XL SMS key is returned as is, and a missing featured
            // key falls back to the error text.
            if (isXLAd()) {
                return pricesDict.get("featureXLSMS_" + adDurationString);
            } else if (isFeatured()) {
                retString = pricesDict.get("featureSearchSMS_" + adDurationString);
            }

            if (retString != null) return retString;
        }

        return "(Greška prilikom učitavanja cene)";
    }

    protected String extendedPrice() {
        String retString;

        // Reads the extended SMS key, so this returns the same value smsPrice uses for extended
        // ads.
        retString = pricesDict.get("extendedClassifiedSMS");
        if (retString != null) return retString;

        return "(Greška prilikom učitavanja cene)";
    }

    protected ArrayList<String> loadyears(String startYear) { //load years
        ArrayList<String> years = new ArrayList<String>();

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        // Newest first, from the current calendar year down to 1918 inclusive, which is thisYear -
        // 1917 entries.
        for (int a = thisYear; a > 1917; a--) {
            years.add(String.valueOf(a));
        }
        return years;
    }

    public void loadPrices() {
        // Without an activity there is no context for the request or for error toasts, so nothing
        // is loaded.
        if (getActivity() == null) return;

        PAFileManager.IStatus statusReporter = new PAFileManager.IStatus() {
            @Override
            public void onFinish(String jsonResult) {
                // Null or unparseable JSON leaves the current prices untouched.
                if (jsonResult == null) return;

                HashMap<String, Object> dataDict = Conversions.createMapFromJson(jsonResult);
                if (dataDict == null) return;

                // The response is keyed by category ID as a string. Only when that entry exists is
                // pricesDict replaced and the components refreshed, so views recompute their
                // prices.
                HashMap<String, String> selectedMap = (HashMap<String, String>) dataDict.get(String.valueOf(categoryID));
                if (selectedMap != null) {
                    Log.i("PETAR3", "pricesDict");
                    pricesDict = selectedMap;
                    refreshAllComponents();
                }
            }

            @Override
            public void onError(ArrayList<String> arError) {
                // Only the first error message is shown, as a long toast.
                if (arError != null && arError.size() > 0)
                    Toast.makeText(getActivity(), arError.get(0), Toast.LENGTH_LONG).show();
            }
        };

        PAFileManager.getAllPrices(statusReporter, getActivity(), false);
    }

    public boolean isEditingAd() {
        // Only an explicit "0" means not editing, so a missing variable counts as editing.
        String editAd = (String) getVariable("isEditAd");

        return !"0".equalsIgnoreCase(editAd);
    }

    public boolean canMakeXLAd() {
        // XL ads are refused for this fixed set of category IDs and allowed for all others.
        if (categoryID == 4200 || categoryID == 4201 || categoryID == 4202 || categoryID == 4203 || categoryID == 4204 || categoryID == 4205 || categoryID == 6000 || categoryID == 4206) {
            return false;
        }

        return true;
    }

    public boolean offerPlusXL() { //add XL Ad
        // Reads the variables map directly, while offerPlusFeatured goes through getVariable.
        String featured_xl = (String) variables.get("featured_xl");
        // Offered only when "featured_xl" is "0", the ad's current option is featured, and the
        // category allows XL.
        return featured_xl != null && "0".equalsIgnoreCase(featured_xl) && featureOption == AdModel.FeatureOption.featured && canMakeXLAd();

    }

    public boolean offerPlusFeatured() { //add Featured Ad
        String featured = (String) getVariable("featured");
        // The mirror case: "featured" must be "0", the current option must be xlAd, and the
        // category must allow XL.
        return featured != null && "0".equalsIgnoreCase(featured) && featureOption == AdModel.FeatureOption.xlAd && canMakeXLAd();
    }

    public boolean plusFeatureSelected() {
        boolean additionalXLSelected = false;
        boolean additionalFeatureSelected = false;

        ArrayList<String> additionalXL = getSelectedValuesForComponentId("additionalXL");
        ArrayList<String> additionalFeature = getSelectedValuesForComponentId("additionalFeature");

        if (additionalXL != null && !additionalXL.isEmpty()) {
            // Each extra is selected only when its first value equals its own component ID,
            // ignoring case.
            additionalXLSelected = "additionalXL".equalsIgnoreCase(additionalXL.get(0));
        }
        if (additionalFeature != null && !additionalFeature.isEmpty()) {
            additionalFeatureSelected = "additionalFeature".equalsIgnoreCase(additionalFeature.get(0));
        }

        return additionalXLSelected || additionalFeatureSelected;

    }

    public boolean hasSwapOption() {
        // Only the first component with ID "swap_with" is checked. It must be a DropDownModel with
        // a non-empty list of values to show.
        ArrayList<BasicComponent> allFound = findComponentsById("swap_with");

        if (allFound != null && (allFound.size() > 0)) {
            if (allFound.get(0) instanceof DropDownModel) {
                DropDownModel myComponent = (DropDownModel) allFound.get(0);
                ArrayList<HashMap<String, String>> values = myComponent.getValuesToShow();
                if (values != null && values.size() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean paymentTypeSelected() {
        // True when any payment type value is selected.
        ArrayList<String> paymentType = getSelectedValuesForComponentId("paymentType");
        return (paymentType != null && paymentType.size() > 0);
    }

    public boolean swapSelected() {
        ArrayList<String> swap = getSelectedValuesForComponentId("swap_with");
        return (swap != null && swap.size() > 0);
    }
}
