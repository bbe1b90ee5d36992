/*
 * Extends the shared ad form model for the ad-creation screen. When a component's selection
 * changes, onPropertyChanged reloads dependent lists (cities, production years), refills
 * fill-relation components, signals local variable changes and asks every component to update.
 * Components read derived values such as prices, yes/no flags, month and year lists and a feature
 * summary through getVariable, which this class answers only when the superclass has no value.
 * submit takes the superclass server dictionary, drops or rewrites some fields, and then either
 * reports a pricing problem or posts the dictionary as ready for upload through
 * completeAdViewModelListener.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PowerModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownWithInfoModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioGroupModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.editAd.form.view.AdActivity;
import com.taltenor.android.pa.universal.editAdAutocomplete.PAFileManagerListener;
import com.taltenor.android.pa.utils.ImageUploadController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MakeAdModel extends AdModel implements PAFileManagerListener {

  /**
   * Production years returned for the "productionYears" variable; replaced by a fresh load each
   * time the "year" component's selection changes.
   */
  public ArrayList<String> years = new ArrayList<>();

  private final String loadedYearsAreFrom = "";
  /**
   * Cache for getMonths, built on first use and kept for the life of the model.
   */
  ArrayList<HashMap> months;
  String adID = "";

  /**
   * A null map is ignored, so the previously set pricesDict stays in place.
   */
  public void setPrices(HashMap<String, String> dict) {
    if (dict != null) {
      pricesDict = dict;
    }
  }

  /**
   * Runs the superclass fill first, then reads the optional "dontPayForImported" entry, and loads
   * prices last, after that flag has been set.
   */
  @Override
  protected void fillAd() {
    super.fillAd();
    if (jsonMap.containsKey("dontPayForImported")) {
      // Boolean.valueOf gives true only for the text "true" in any letter case; any other text,
      // including null, gives false. The cast expects the entry to be stored as a String.
      dontPayForImported = Boolean.valueOf(((String) jsonMap.get("dontPayForImported")));
    }
    loadPrices();
  }

  @Override
  public void submit() {
    super.submit();

    // Nothing is posted when the superclass builds no dictionary.
    HashMap<String, Object> formData = getServerDict();
    if (formData == null) {
      return;
    }

    // Credit and leasing are sent only when true; a false value removes the key, so the server
    // gets no field rather than a false one.
    if (formData.containsKey("credit")) {
      boolean value = (boolean) formData.get("credit");
      if (value == false) {
        formData.remove("credit");
      }
    }
    if (formData.containsKey("leasing")) {
      boolean value = (boolean) formData.get("leasing");
      if (value == false) {
        formData.remove("leasing");
      }
    }

    // The "extended" option comes from the model variables, not from the form, and is added only
    // when it is set and not "0": "2" is sent, while "0" or null adds nothing.
    String extended = (String) variables.get("extended");
    if (extended != null) {
      if (!"0".equalsIgnoreCase(extended)) {
        formData.put("extended", extended);
      }
    }
    // Any country code other than "RS", compared ignoring case, overwrites region with the fixed
    // value "Inostranstvo", replacing any region chosen on the form.
    if (formData.containsKey("country")) {
      String country_id = (String) formData.get("country");
      if (!"RS".equalsIgnoreCase(country_id)) {
        formData.put("region", "Inostranstvo");
      }
    }
    // Handles a dinar price with an empty price field. With no per-piece price either, the
    // currency is switched to "EUR" and submission goes on. With a per-piece price, the user is
    // asked to switch to € for a negotiable price and submission stops. Example: "RSD", price "",
    // pricePerPiece "" gives priceCurrency "EUR", and the form is posted.
    String priceCurrency = (String) formData.get("priceCurrency");
    if (priceCurrency != null && "RSD".equalsIgnoreCase(priceCurrency)) {
      String price = (String) formData.get("price");
      String pricePerPiece = (String) formData.get("pricePerPiece");
      if (price.isEmpty()) {
        if (pricePerPiece == null || pricePerPiece.isEmpty()) {
          formData.put("priceCurrency", "EUR");
        } else {
          // Finds the index of the "pricePerPiece" component so the listener can point at it. If
          // no such component exists, the loop ends and the form is posted anyway.
          for (int i = 0; i < mBasicComponents.size(); i++) {
            if ("pricePerPiece".equalsIgnoreCase(mBasicComponents.get(i).componentID)) {
              completeAdViewModelListener.showNotification(
                  "Ako želite da postavite cenu \"Po dogovoru\" molimo vas prebacite valutu na € i ostavite polje cene prazno");
              completeAdViewModelListener.postNotification("RequiredElementNotFilled", i);
              return;
            }
          }
        }
      }
    }

    // Reached only when no rule above stopped submission; the listener receives the adjusted
    // dictionary.
    completeAdViewModelListener.postNotification("ReadyForServerUploadNotification", formData);
  }

  /**
   * Returns the "requestParams" entry of inputMap as a list, or null when that key is absent.
   */
  @Override
  public ArrayList<Object> getRequestParams(Map<String, Object> inputMap) {
    return (ArrayList<Object>) inputMap.get("requestParams");
  }

  /**
   * Only BR.selectedValues goes on past the superclass handling. The sender must be a
   * BasicComponent.
   */
  @Override
  protected void onPropertyChanged(Observable sender, int propertyId) {

    // The superclass handler runs for every property, before the filter below.
    super.onPropertyChanged(sender, propertyId);

    BasicComponent component = (BasicComponent) sender;

    if (propertyId != BR.selectedValues) {
      return;
    }

    // Cities are reloaded only when the first selected region differs from the region they were
    // last loaded for. An empty selection leaves them unchanged.
    if (component.componentID.equalsIgnoreCase("region")) {
      SelectableAdComponent component1 = (SelectableAdComponent) component;

      if (component1.getSelectedValues().size() > 0) {
        String region = component1.getSelectedValues().get(0);
        if (!loadedCitiesAreFrom.equalsIgnoreCase(region)) {
          cities = loadCities(region);
        }
      }
    } else if (component.componentID.equalsIgnoreCase("year")) {
      // Years are reloaded with an empty argument on every change, whatever year was chosen.
      years = loadyears("");
    }

    // A component with a fill relation is cast to SelectableAdComponent, so its related components
    // are refilled from the new selection.
    if (component.getFillRelationVariable() != null) {
      SelectableAdComponent filledSelectable = (SelectableAdComponent) component;
      filledSelectable.updateFillRelationComponents();
    }

    if ("xl".equalsIgnoreCase(component.componentID)) {
      localVariableChanged("xl");
    }

    // The "origin" component maps onto the "imported" variable. The other ids below use the same
    // name for the component and the variable.
    if ("origin".equalsIgnoreCase(component.componentID)) {
      localVariableChanged("imported");
    }

    if ("new".equalsIgnoreCase(component.componentID)) {
      localVariableChanged("new");
    }
    if ("featured".equalsIgnoreCase(component.componentID)) {
      localVariableChanged("featured");
    }
    if ("brand".equalsIgnoreCase(component.componentID)) {
      localVariableChanged("brand");
    }
    // Runs last, after cities, years and local variables have been updated, and gets the id of the
    // component that changed.
    updateAllComponents(component.componentID);
  }

  /**
   * The superclass value wins. The names below are computed here only when it returns null, and
   * unknown names give null.
   */
  @Override
  public Object getVariable(String varName) {
    Object object = super.getVariable(varName);
    if (object != null) {
      return object;
    }

    switch (varName) {
      case "cashPrice":
        return cashPrice();
      case "creditsNeeded":
        return creditsNeeded();
      case "extendedPrice":
        return extendedPrice();
      case "smsPrice":
        return smsPrice();
      case "creditCardPrice":
        return creditCardPrice();
      case "postFinPrice":
        return postFinPrice();
      case "featureSearchAutoFeatureCredit":
        return featureSearchAutoFeatureCredit();
      // Yes/no states are returned as the strings "1" or "0", not as Booleans.
      case "imported":
        boolean imported = isImported();
        return imported ? "1" : "0";
      case "new":
        boolean fresh = isNew();
        return fresh ? "1" : "0";
      case "xl":
        boolean bXlAd = isXLAd();

        return bXlAd ? "1" : "0";
      case "featured":
        boolean bfeatured = isFeatured();

        return bfeatured ? "1" : "0";
      // Gives "1" only when the "places" variable is a non-empty ArrayList; a missing value,
      // another type or an empty list gives "0".
      case "hasPlaces":
        Object placesObj = this.variables.get("places");
        if (placesObj instanceof ArrayList) {
          ArrayList<String> selectedPlaces = (ArrayList<String>) placesObj;
          if (selectedPlaces.size() > 0) {
            return "1";
          }
        }

        return "0";
      case "brand":
        return getBrand();

      case "categoryID":
        return categoryID;
      case "imagesCount":
        return getImagesCount();
      case "yearMonths":
        return getMonths();
      case "atestYears":
        return getAtestYears();
      case "cities":
        return cities;
      case "productionYears":
        return years;
      case "featureInfos":
        return getFeatureInfos();
      default:
    }
    return null;
  }

  /**
   * Builds a flat list of prefixed feature texts from many form fields and, as a side effect,
   * refills the grouped map of the first "featured_info" component under four section headings.
   * The map is cleared first so that repeated calls don't pile up entries, and the list's order
   * follows the order of the calls below. With no "featured_info" component, no field is read and
   * the list comes back empty.
   */
  private ArrayList<String> getFeatureInfos() {
    ArrayList<String> featureInfos = new ArrayList<>();
    ArrayList<BasicComponent> components = findComponentsById("featured_info");
    if (components != null && components.size() > 0) {
      DropDownWithInfoModel dropDownWithInfoModel = (DropDownWithInfoModel) components.get(0);
      dropDownWithInfoModel.getMapByCategory().clear();
      dropDownWithInfoModel.putInMap("Osnovne informacije", getSelectedNames(featureInfos, "fuel", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "emission_class", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "gear_box", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "flywheel", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "door_num", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "seat_num", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "wheel_side", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "air_condition", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "layout", "Pogon: "));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "color", "Boja: "));
      dropDownWithInfoModel.putInMap("Dodatne informacije",
          getSelectedNames(featureInfos, "interior_material", "Materijal enterijera: "));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "interior_color", "Boja enterijera: "));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "registration", "Datum registracije: "));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "damaged", ""));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "mileage", "Kilometraža: "));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "power", "Snaga (KS): "));
      dropDownWithInfoModel.putInMap("Dodatne informacije", getSelectedNames(featureInfos, "trade", "Zamena: "));
      dropDownWithInfoModel.putInMap("Sigurnost", getSelectedNames(featureInfos, "safety", ""));
      dropDownWithInfoModel.putInMap("Oprema", getSelectedNames(featureInfos, "equipment", ""));
      dropDownWithInfoModel.putInMap("Stanje vozila", getSelectedNames(featureInfos, "condition", ""));
    }
    return featureInfos;
  }

  /**
   * Reads the first component with the given id that holds a value, appends its prefixed text to
   * featureInfos and returns an id-to-text map for it. Returns null when no component answers.
   * Drop-downs, power fields and inputs without a value are skipped, so a later component with the
   * same id can answer, but the first radio group always answers, even with an empty map.
   */
  private HashMap<String, String> getSelectedNames(ArrayList<String> featureInfos, String elementId, String titlePrefix) {
    ArrayList<BasicComponent> list = findComponentsById(elementId);
    for (BasicComponent component : list) {
      if (component instanceof DropDownModel) {
        DropDownModel selectedAdComponent = (DropDownModel) component;
        ArrayList<String> values = selectedAdComponent.getSelectedValues();
        if (values != null && values.size() > 0) {
          for (String value : values) {
            if (!"".equalsIgnoreCase(value)) {
              featureInfos.add(titlePrefix + value);
            }
          }
          // The prefix is put in front of each non-empty text in the map from
          // getSelectedValuesIdsAndText, and that same map is returned.
          HashMap<String, String> selectedValuesIdsAndText = selectedAdComponent.getSelectedValuesIdsAndText();
          for (String key : selectedValuesIdsAndText.keySet()) {
            String val = selectedValuesIdsAndText.get(key);
            if (val != null && !"".equalsIgnoreCase(val)) {
              selectedValuesIdsAndText.put(key, titlePrefix + val);
            }
          }
          return selectedValuesIdsAndText;
        }
      } else if (component instanceof PowerModel) {
        double value = ((PowerModel) component).getValueInKS();
        if (value > 0) {
          HashMap<String, String> keyValue = new HashMap<>();
          // Rounds half up to whole horsepower: 120.4 gives 120 and 120.5 gives 121.
          int intPart = (int) (value + 0.5);
          String powerStirng = String.valueOf(intPart);
          if (!"".equalsIgnoreCase(powerStirng)) {
            featureInfos.add(titlePrefix + powerStirng);
            keyValue.put("137", titlePrefix + powerStirng);
          }
          return keyValue;
        }
      } else if (component instanceof InputModel) {
        String inputText = ((InputModel) component).getEnteredText();
        if (inputText != null && !"".equalsIgnoreCase(inputText) ) {
          HashMap<String, String> keyValue = new HashMap<>();
          featureInfos.add(titlePrefix + inputText);
          // Mileage is keyed by the fixed id "131" instead of its component id, as power above is
          // keyed by "137".
          if ("mileage".equalsIgnoreCase(component.componentID)) {
            keyValue.put("131", titlePrefix + inputText);
          } else {
            keyValue.put(component.componentID, titlePrefix + inputText);
          }
          return keyValue;
        }
      } else if (component instanceof RadioGroupModel) {
        // A radio group returns here whether or not anything is selected; each selected value id
        // maps to the same prefixed text.
        HashMap<String, String> keyValue = new HashMap<>();
        RadioGroupModel radioGroupModel = (RadioGroupModel) component;
        String selectedValue = radioGroupModel.getSelectedText();
        if (!"".equalsIgnoreCase(selectedValue)) {
          featureInfos.add(titlePrefix + selectedValue);
          ArrayList<String> selectedValues = radioGroupModel.getSelectedValues();
          for (String key : selectedValues) {
            keyValue.put(key, titlePrefix + selectedValue);
          }
        }
        return keyValue;
      }
    }
    return null;
  }

  /**
   * Gives ten years counting up from the current year: in year Y the list runs Y, Y+1, up to Y+9.
   */
  private ArrayList<String> getAtestYears() {
    Calendar calendar = Calendar.getInstance();
    int currentYear = calendar.get(Calendar.YEAR);
    ArrayList<String> years = new ArrayList<>();
    for (int i = currentYear; i < currentYear + 10; i++) {
      years.add(String.valueOf(i));
    }
    return years;
  }

  /**
   * Twelve single-entry maps in calendar order, each keyed by the two-digit month number, for
   * example "03" to "Mart".
   */
  private ArrayList<HashMap> getMonths() {
    if (months == null) {
      months = new ArrayList<>();
      HashMap<String, String> jan = new HashMap<>();
      jan.put("01", "Januar");
      months.add(jan);
      HashMap<String, String> feb = new HashMap<>();
      feb.put("02", "Februar");
      months.add(feb);
      HashMap<String, String> mar = new HashMap<>();
      mar.put("03", "Mart");
      months.add(mar);
      HashMap<String, String> apr = new HashMap<>();
      apr.put("04", "April");
      months.add(apr);
      HashMap<String, String> may = new HashMap<>();
      may.put("05", "Maj");
      months.add(may);
      HashMap<String, String> jun = new HashMap<>();
      jun.put("06", "Jun");
      months.add(jun);
      HashMap<String, String> jul = new HashMap<>();
      jul.put("07", "Jul");
      months.add(jul);
      HashMap<String, String> aug = new HashMap<>();
      aug.put("08", "Avgust");
      months.add(aug);
      HashMap<String, String> sep = new HashMap<>();
      sep.put("09", "Septembar");
      months.add(sep);
      HashMap<String, String> oct = new HashMap<>();
      oct.put("10", "Oktobar");
      months.add(oct);
      HashMap<String, String> nov = new HashMap<>();
      nov.put("11", "Novembar");
      months.add(nov);
      HashMap<String, String> dec = new HashMap<>();
      dec.put("12", "Decembar");
      months.add(dec);
    }
    return months;
  }

  /**
   * Adds pending and already uploaded images from the shared ImageUploadController and returns the
   * sum as a string: 2 waiting and 3 uploaded give "5". Any activity other than AdActivity gives
   * "0".
   */
  private String getImagesCount() {
    if (completeAdViewModelListener.getActivity() instanceof AdActivity) {
      return "" + (ImageUploadController.getInstance()
          .getImagesForUpload().size() + ImageUploadController.getInstance().getUploadedImages().size());
    }
    return "0";
  }
}
