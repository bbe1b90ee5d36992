/*
 * Extends the JSON form model with the general ad-posting component types and the logic that
 * chooses which price string to show. fillAd reads categoryID before the superclass fill.
 * loadPrices fetches the price JSON through PAFileManager, keeps the sub-map for the current
 * categoryID in pricesDict, and refreshes all components. The price methods then build pricesDict
 * keys from selected component values ("featured", "new", "origin") and from variables
 * ("extended", "adDuration", "aclType"). City and year lists come from asset CSV files and the
 * current calendar year.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import android.util.Log;
import android.widget.Toast;

import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.basic.AvgPriceModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.DateModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.LegitimationModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PowerModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PriceCurrencyModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PriceModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.SubmitModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownWithInfoModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.FromToModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioGroupModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.TwoButtonsModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.VersionsDropDownModel;
import com.taltenor.android.pa.universal.editAd.form.utils.Conversions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AdModel extends JsonBasicModel{

    /**
     * Compared against the featureOption field by offerPlusXL and offerPlusFeatured.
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
        extendedActivation,
        topSearchAd
    }

    /**
     * Stays 0 until fillAd finds a usable "categoryID". It selects the price sub-map in loadPrices
     * and decides XL eligibility and the imported check.
     */
    public int categoryID;

    /**
     * Empty until a successful loadPrices replaces it, so every price getter returns the fallback
     * text, or null in its direct-return branches, before prices arrive.
     */
    protected HashMap<String, String> pricesDict = new HashMap<>();
    public ArrayList<String> cities = new ArrayList<>();
    protected String loadedCitiesAreFrom = "";
    /**
     * While true, the imported branch in each price method is skipped and pricing falls through to
     * the extended and duration rules.
     */
    protected boolean dontPayForImported = false;
    /**
     * Null by default, and while it is null both offerPlus methods return false.
     */
    public FeatureOption featureOption;

    @Override
    protected void fillAd() {
        // Accepts an Integer or a numeric String. Any other type, or a missing key, leaves
        // categoryID unchanged; a non-numeric String makes parseInt throw NumberFormatException.
        if(jsonMap.get("categoryID") instanceof Integer)
        categoryID = (int)jsonMap.get("categoryID");
        else if(jsonMap.get("categoryID") instanceof String)
            categoryID = Integer.parseInt((String)jsonMap.get("categoryID"));
        super.fillAd();
    }

    /**
     * The superclass factory wins when it knows the type; otherwise types are matched
     * case-insensitively. CHECKBOX maps to RadioCheckBoxModel and UPLOAD_PHOTOS to
     * LegitimationModel, and an unknown type returns null.
     */
    @Override
    protected BasicComponent getBasicComponentByType(String componentType){
        BasicComponent component=super.getBasicComponentByType(componentType);

        if(component != null){
            return component;
        }
        else{

            if(BasicComponent.ComponentType.INPUT.toString().equalsIgnoreCase(componentType)){
                component=new InputModel();
            }
            else if(BasicComponent.ComponentType.PRICE.toString().equalsIgnoreCase(componentType)){
                component=new PriceModel();
            }
            else if(BasicComponent.ComponentType.PRICE_CURRENCY.toString().equalsIgnoreCase(componentType)){
                component=new PriceCurrencyModel();
            }
            else if(BasicComponent.ComponentType.DROPDOWN.toString().equalsIgnoreCase(componentType)){
                component=new DropDownModel();
            }
            else if(BasicComponent.ComponentType.DROPDOWN_WITH_INFO.toString().equalsIgnoreCase(componentType)){
                component=new DropDownWithInfoModel();
            }
            else if(BasicComponent.ComponentType.VERSION_DROP_DOWN.toString().equalsIgnoreCase(componentType)){
                component=new VersionsDropDownModel();
            }
            else if(BasicComponent.ComponentType.RADIO_GROUP.toString().equalsIgnoreCase(componentType)){
                component=new RadioGroupModel();
            }
            else if(BasicComponent.ComponentType.FROM_TO.toString().equalsIgnoreCase(componentType)){
                component=new FromToModel();
            }
            else if(BasicComponent.ComponentType.SUBMIT.toString().equalsIgnoreCase(componentType)){
                component=new SubmitModel();
            }

            else if(BasicComponent.ComponentType.POWER.toString().equalsIgnoreCase(componentType)){
                component=new PowerModel();
            }
            else if(BasicComponent.ComponentType.DATE.toString().equalsIgnoreCase(componentType)){
                component=new DateModel();
            }
            else if(BasicComponent.ComponentType.CHECKBOX.toString().equalsIgnoreCase(componentType)){
                component=new RadioCheckBoxModel();
            }
            else if(BasicComponent.ComponentType.UPLOAD_PHOTOS.toString().equalsIgnoreCase(componentType)){
                component=new LegitimationModel();
            }

            else if(BasicComponent.ComponentType.AVG_PRICE.toString().equalsIgnoreCase(componentType)){
                component=new AvgPriceModel();
            }

            else if(BasicComponent.ComponentType.TWO_BUTTONS.toString().equalsIgnoreCase(componentType)){
                component=new TwoButtonsModel();
            }

            else if(BasicComponent.ComponentType.CONSENTS.toString().equalsIgnoreCase(componentType)){
                component=new ConsentsModel();
            }

        }

        return component;
    }

    /**
     * A null or empty region returns every line of cities.csv. Otherwise it keeps the cities whose
     * same-index line in regions.csv equals the region ignoring case: cities [A, B, C], regions
     * [X, Y, X] and region "x" give [A, C].
     */
    protected ArrayList<String> loadCities(String region) {


        if(region==null || region.isEmpty())
            return prepArray("cities.csv");

        ArrayList<String> citiesPerRegion =  new ArrayList<String>();
        ArrayList<String> allCitiesArray, allRegionsArray;

        allCitiesArray = prepArray("cities.csv");
        allRegionsArray = prepArray("regions.csv");

        if(allCitiesArray == null || allRegionsArray == null)
            return citiesPerRegion;

        // cities.csv and regions.csv are parallel: line i of each belongs together
        for(int i = 0; i < Math.min(allCitiesArray.size(), allRegionsArray.size()); i++){
            if(region.equalsIgnoreCase(allRegionsArray.get(i)))
                citiesPerRegion.add(allCitiesArray.get(i));
        }

        return citiesPerRegion;
    }

    /**
     * Returns the asset's lines in order, without line terminators. A read failure returns
     * whatever lines were read before it, possibly none. It calls getActivity().getAssets(), so it
     * needs an attached activity.
     */
    protected ArrayList<String> prepArray(String fajl) {

        ArrayList<String> novi = new ArrayList<String>();

        BufferedReader citanjeIzFajla = null;

        try {
            citanjeIzFajla = new BufferedReader(new InputStreamReader(getActivity().getAssets().open(fajl)));
            String line;
            while ((line = citanjeIzFajla.readLine()) != null)
                novi.add(line);
        } catch (IOException e) {
            if (citanjeIzFajla != null)
                try {
                    citanjeIzFajla.close();
                } catch (IOException ex) {
                }
        } finally {
            if (citanjeIzFajla != null){
                try {
                    citanjeIzFajla.close();
                } catch (IOException ex) {
                }
            }
        }
        return novi;
    }

    /**
     * True when "new" has any selected value at all, whatever that value is.
     */
    protected boolean isNew() {
        if(getSelectedValuesForComponentId("new") != null && getSelectedValuesForComponentId("new").size() > 0)
            return true;

        return false;
    }

    /**
     * Compares the first selected "featured" value case-sensitively against "search" and
     * "searchXL", unlike isXLAd, which ignores case. "searchXL" makes both this method and isXLAd
     * true.
     */
    protected boolean isFeatured(){
        if(getSelectedValuesForComponentId("featured") != null && getSelectedValuesForComponentId("featured").size() > 0){
            if("search".equals(getSelectedValuesForComponentId("featured").get(0)) || "searchXL".equals(getSelectedValuesForComponentId("featured").get(0)))
                return true;
        }


        return false;
    }

    /**
     * True only when categoryID is 26 or 29, the first "origin" value matches one of the two codes
     * ignoring case, and UserInfo.isUser accepts the "aclType" variable. Every other path returns
     * false.
     */
    public boolean isImported(){

        if(categoryID == 26 || categoryID == 29){
            if(getSelectedValuesForComponentId("origin") != null && getSelectedValuesForComponentId("origin").size() > 0){

                boolean isImported;

                if("3051".equalsIgnoreCase(getSelectedValuesForComponentId("origin").get(0)) || "2272".equalsIgnoreCase(getSelectedValuesForComponentId("origin").get(0)))
                    isImported = true;
                else
                    isImported = false;

                if(UserInfo.isUser((String)getVariable("aclType"))){
                    return isImported;
                }
            }
        }


        return false;
    }

    protected boolean isXLAd() {
        if(getSelectedValuesForComponentId("featured") != null
                && getSelectedValuesForComponentId("featured").size() > 0){

            if("XL".equalsIgnoreCase(getSelectedValuesForComponentId("featured").get(0))
                    || "searchXL".equalsIgnoreCase(getSelectedValuesForComponentId("featured").get(0)))
                return true;
        }

        return false;
    }

    /**
     * Rules are checked in order. The imported case returns its key's value directly, even if that
     * value is null. With "extended" equal to "1", the account type picks the plain or the "_user"
     * key, and a missing key falls through. Finally "adDuration" is appended as a suffix. For
     * example, featured "searchXL", no "new" and adDuration "30" give "featureSearchXLCredit_30".
     */
    public String creditsNeeded() {

        String temp = null;

        if(isImported() && !dontPayForImported){

            temp = pricesDict.get("importedClassifiedCredit");
            return temp;
        }

        if((String)getVariable("extended") != null && "1".equalsIgnoreCase((String)getVariable("extended"))) {
            String aclType = (String) getVariable("aclType");

            if(UserInfo.isDealer(aclType) || UserInfo.isSaloon(aclType) || UserInfo.isLeasing(aclType) || UserInfo.isBranding(aclType)) {
                temp = pricesDict.get("extendedClassifiedCredit");
            } else{
                temp = pricesDict.get("extendedClassifiedCredit_user");
            }

            if(temp != null)
                return temp;
        }

        if((String)getVariable("adDuration") != null){

            // XL combined with "new" returns at once, so a missing key yields null rather than the
            // fallback text.
            if(isXLAd() && isNew()){
                return pricesDict.get("featureXLCredit_" + (String)getVariable("adDuration"));
            }
            else if(isXLAd() && isFeatured()){
                temp = pricesDict.get("featureSearchXLCredit_" + (String)getVariable("adDuration"));
            }
            else if(isXLAd()){
                temp = pricesDict.get("featureXLCredit_" + (String)getVariable("adDuration"));
            }
            else if(isFeatured()){
                temp = pricesDict.get("featureSearchCredit_" + (String)getVariable("adDuration"));
            }

            if(temp != null)
                return temp;
        }

        return "(Greška prilikom učitavanja cene)";
    }

    /**
     * After the imported and extended rules, only the "featureSearchPostfin_" key is used,
     * whatever is selected in "featured".
     */
    protected String postFinPrice(){

        String temp = null;

        if(isImported() && !dontPayForImported){

            temp = pricesDict.get("importedPostfin");
            return temp;
        }

        if((String)getVariable("extended") != null && "1".equalsIgnoreCase((String)getVariable("extended"))){

            temp = pricesDict.get("extendedPostfin");
            if(temp != null)
                return temp;
        }

        if((String)getVariable("adDuration") != null){
            temp = pricesDict.get("featureSearchPostfin_" + (String)getVariable("adDuration"));

            if(temp != null)
                return temp;
        }
        Log.i("DEVTAG3", "(Greška prilikom učitavanja cene)");

        return "(Greška prilikom učitavanja cene)";
    }

    /**
     * Follows creditsNeeded except that XL with "featured" has no separate key: any XL ad uses
     * "featureXLCreditCard_" plus the duration.
     */
    protected String creditCardPrice(){

        String temp = null;

        if(isImported() && !dontPayForImported){

            temp = pricesDict.get("importedCreditCard");
            return temp;
        }

        if((String)getVariable("extended") != null && "1".equalsIgnoreCase((String)getVariable("extended"))){

            temp = pricesDict.get("extendedCreditCard");
            if(temp != null)
                return temp;
        }

        temp = null;

        if((String)getVariable("adDuration") != null){

            if(isXLAd() && isNew()){
                return pricesDict.get("featureXLCreditCard_" + (String)getVariable("adDuration"));
            }
            else if(isXLAd()){
                temp = pricesDict.get("featureXLCreditCard_" + (String)getVariable("adDuration"));
            }
            else if(isFeatured()){
                temp = pricesDict.get("featureSearchCreditCard_" + (String)getVariable("adDuration"));
            }


            if(temp != null)
                return temp;
        }


        return "(Greška prilikom učitavanja cene)";
    }

    /**
     * A single lookup with no dependence on selections or variables.
     */
    protected String featureSearchAutoFeatureCredit(){

        String temp = pricesDict.get("featureSearchAutoFeatureCredit");

        if(temp != null)
            return temp;

        return "(Greška prilikom učitavanja cene)";
    }

    /**
     * An XL ad returns the "featureXLCash_" value directly, even if it is null; only the featured
     * case falls back to the fixed text when its key is missing.
     */
    protected String cashPrice() {

        String temp = null;

        if(isImported() && !dontPayForImported){

            temp = pricesDict.get("importedClassifiedCash");
            return temp;
        }

        if((String)getVariable("extended") != null && "1".equalsIgnoreCase((String)getVariable("extended"))){

            temp = pricesDict.get("extendedCash");
            if(temp != null)
                return temp;
        }

        if((String)getVariable("adDuration") != null){

            if(isXLAd()){
                return pricesDict.get("featureXLCash_" + (String)getVariable("adDuration"));
            }
            else if(isFeatured()){
                temp = pricesDict.get("featureSearchCash_" + (String)getVariable("adDuration"));
            }

            if(temp != null)
                return temp;
        }

        return "(Greška prilikom učitavanja cene)";
    }

    /**
     * Same order and shape as cashPrice, using the SMS keys.
     */
    protected String smsPrice(){

        String   temp = null;


        if(isImported() && !dontPayForImported){

            temp = pricesDict.get("importedClassifiedSMS");
            return temp;
        }

        if((String)getVariable("extended") != null && "1".equalsIgnoreCase((String)getVariable("extended"))){

            temp = pricesDict.get("extendedClassifiedSMS");
            if(temp != null)
                return temp;
        }

        if((String)getVariable("adDuration") != null){

            if(isXLAd()){
                return pricesDict.get("featureXLSMS_" + (String)getVariable("adDuration"));
            }
            else if(isFeatured()){
                temp = pricesDict.get("featureSearchSMS_" + (String)getVariable("adDuration"));
            }

            if(temp != null)
                return temp;
        }

        return "(Greška prilikom učitavanja cene)";
    }

    /**
     * Reads the "extendedClassifiedSMS" key, the same key smsPrice uses for extended ads.
     */
    protected String extendedPrice(){

        String   temp = pricesDict.get("extendedClassifiedSMS");
        if(temp != null)
            return temp;

        return "(Greška prilikom učitavanja cene)";
    }

    /**
     * Returns the first selected "brand" value, or "" when none is selected.
     */
    public String getBrand() {
        if(getSelectedValuesForComponentId("brand") != null
                && getSelectedValuesForComponentId("brand").size() > 0)
            return getSelectedValuesForComponentId("brand").get(0);

        return "";
    }

    /**
     * The loop stops before 1917, so the list runs from the current year Y down to 1918, newest
     * first, with Y−1917 entries.
     */
    protected ArrayList<String>loadyears(String region){

        ArrayList<String> temp = new ArrayList<>();

        int startYear = Calendar.getInstance().get(Calendar.YEAR);
        int endYear =1917;

        for(int i = startYear; i > endYear; i--)
            temp.add(String.valueOf(i));

        return temp;
    }

     /**
      * Does nothing without an activity. The result arrives through a callback: the JSON is
      * parsed, and the entry whose key is categoryID as a string (26 gives "26") replaces
      * pricesDict. refreshAllComponents then lets components show the new prices. A missing or
      * unparsable entry leaves the old pricesDict in place.
      */
     public void loadPrices(){
        if(getActivity() != null){

            PAFileManager.getAllPrices(new PAFileManager.IStatus() {
                @Override
                public void onFinish(String result) {
                    if(result != null){

            HashMap<String, Object> mapica = Conversions.createMapFromJson(result);

            if(mapica != null){

                HashMap<String, String> mapicatza = (HashMap) mapica.get(String.valueOf(categoryID));

                if(mapicatza != null){
                    Log.i("DEVTAG3", "pricesDict");
                    pricesDict = mapicatza;
                    refreshAllComponents();
                }
            }
            }

                }

                @Override
                public void onError(ArrayList<String> errors) {
                    // Only the first error message is shown, as a long toast.
                    if(errors != null && errors.size() > 0)
                        Toast.makeText(getActivity(), errors.get(0), Toast.LENGTH_LONG).show();
                }
            }, getActivity(), false);
            }
    }

    public void submit() {
    }

    /**
     * Any value other than "0" counts as editing, including a missing variable, because
     * "0".equalsIgnoreCase(null) is false.
     */
    public boolean isEditingAd(){

        if(!"0".equalsIgnoreCase((String) getVariable("isEditAd")))
            return true;

        return  false;
    }

    /**
     * Returns false for the eight listed category IDs and true for every other value, including
     * the default 0.
     */
    public boolean canMakeXLAd(){

        if(categoryID == 4200 || categoryID == 4201 || categoryID == 4202 || categoryID == 4203 || categoryID == 4204)
            return false;
        if(categoryID == 4205 || categoryID == 6000 || categoryID == 4206)
            return false;

        return true;
    }

    /**
     * Reads the variables field directly rather than through getVariable. True only when
     * "featured_xl" is "0", featureOption is featured and the category allows XL.
     */
    public boolean offerPlusXL(){


        String xlString = (String)variables.get("featured_xl");

        if(xlString != null && "0".equalsIgnoreCase(xlString) && featureOption == FeatureOption.featured && canMakeXLAd()){
            return true;
        }

        return  false;
    }

    /**
     * The mirror of offerPlusXL: true only when the "featured" variable is "0", featureOption is
     * xlAd and the category allows XL.
     */
    public boolean offerPlusFeatured(){

        String featuredString = (String)getVariable("featured");

        if(featuredString != null && "0".equalsIgnoreCase(featuredString) && featureOption == FeatureOption.xlAd && canMakeXLAd()){
            return true;
        }

        return  false;
    }

    /**
     * Each component counts only when its first selected value equals its own ID string, ignoring
     * case; either one suffices.
     */
    public boolean plusFeatureSelected(){

        ArrayList<String> values1 = getSelectedValuesForComponentId("additionalXL");
        ArrayList<String> values2 =  getSelectedValuesForComponentId("additionalFeature");


        boolean selectedValue1 = false;
        boolean selectedValue2 = false;

        if(values1 != null && !values1.isEmpty())
            selectedValue1 = "additionalXL".equalsIgnoreCase(values1.get(0));

        if(values2 != null && !values2.isEmpty())
            selectedValue2 = "additionalFeature".equalsIgnoreCase(values2.get(0));

        return selectedValue1 || selectedValue2;
    }

    /**
     * Only the first component with ID "swap_with" is checked, and it counts only when it is a
     * DropDownModel with at least one value to show.
     */
    public boolean hasSwapOption(){

        ArrayList<BasicComponent> components=findComponentsById("swap_with");
        if(components != null && components.size() > 0 && components.get(0) instanceof DropDownModel){

            ArrayList<HashMap<String, String>> dropDownList=((DropDownModel)components.get(0)).getValuesToShow();

            if(dropDownList != null && dropDownList.size() > 0)
                return true;
        }

        return false;
    }

    /**
     * Any selected value counts, whatever it is.
     */
    public boolean paymentTypeSelected(){

        ArrayList<String> value = getSelectedValuesForComponentId("paymentType");
        if(value != null && value.size()>0)
            return true;

        return false;
    }

    /**
     * True when the "swap_with" component has any selected value, whatever it is.
     */
    public boolean swapSelected(){

        ArrayList<String> value = getSelectedValuesForComponentId("swap_with");
        if(value != null && value.size()>0)
            return true;

        return false;
    }
}
