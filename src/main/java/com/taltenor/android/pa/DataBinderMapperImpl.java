/*
 * Maps layout resource ids and layout tags to binding classes for the data binding library in this
 * package. The static block fills INTERNAL_LAYOUT_ID_LOOKUP, which maps R.layout ids to dense
 * local ids 1 to 36. getDataBinder translates a layout id through that table, reads the root
 * view's tag and builds the binding class whose tag string equals it, throwing when the tag is
 * missing or unrecognised. getLayoutId runs the other way, from a tag string to an R.layout id
 * through InnerLayoutIdLookup, and convertBrIdToString turns a numeric binding-variable id into
 * its name through InnerBrLookup. Every table is filled once in a static initialiser and only read
 * afterwards.
 */
package com.taltenor.android.pa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.databinding.ComponentAdImagesBindingImpl;
import com.taltenor.android.pa.databinding.ComponentAdOceanBindingImpl;
import com.taltenor.android.pa.databinding.ComponentAdvancedDropDownBindingImpl;
import com.taltenor.android.pa.databinding.ComponentAutocompleteBindingImpl;
import com.taltenor.android.pa.databinding.ComponentAvgPriceBindingImpl;
import com.taltenor.android.pa.databinding.ComponentButtonBindingImpl;
import com.taltenor.android.pa.databinding.ComponentButtonBindingLargeImpl;
import com.taltenor.android.pa.databinding.ComponentCheckboxBindingImpl;
import com.taltenor.android.pa.databinding.ComponentCheckboxCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentConsentsBindingImpl;
import com.taltenor.android.pa.databinding.ComponentContactBindingHdpiImpl;
import com.taltenor.android.pa.databinding.ComponentContactBindingImpl;
import com.taltenor.android.pa.databinding.ComponentContactBindingLargeImpl;
import com.taltenor.android.pa.databinding.ComponentContactBindingXlargeImpl;
import com.taltenor.android.pa.databinding.ComponentContactBindingXlargeLandImpl;
import com.taltenor.android.pa.databinding.ComponentDateBindingImpl;
import com.taltenor.android.pa.databinding.ComponentDescriptionBindingImpl;
import com.taltenor.android.pa.databinding.ComponentDetailPriceBindingImpl;
import com.taltenor.android.pa.databinding.ComponentDropdownCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentDropdownWithInfoCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentExpandableHeaderBindingImpl;
import com.taltenor.android.pa.databinding.ComponentFromToCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentGarrageBindingImpl;
import com.taltenor.android.pa.databinding.ComponentImageBindingImpl;
import com.taltenor.android.pa.databinding.ComponentImageWithTextBindingImpl;
import com.taltenor.android.pa.databinding.ComponentInputCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentInsuranceBindingImpl;
import com.taltenor.android.pa.databinding.ComponentLegitimationBindingImpl;
import com.taltenor.android.pa.databinding.ComponentPowerBindingImpl;
import com.taltenor.android.pa.databinding.ComponentPriceCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentPriceCurrencyCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentPurchaseContractBindingImpl;
import com.taltenor.android.pa.databinding.ComponentRadioGroupCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentRateOptionsBindingImpl;
import com.taltenor.android.pa.databinding.ComponentRelatedAdsBindingImpl;
import com.taltenor.android.pa.databinding.ComponentSpacerBindingImpl;
import com.taltenor.android.pa.databinding.ComponentSubmitCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentTitleCellBindingImpl;
import com.taltenor.android.pa.databinding.ComponentTitleValueBindingImpl;
import com.taltenor.android.pa.databinding.ComponentTwoButtonsBindingImpl;
import com.taltenor.android.pa.databinding.ModelInfoBindingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four places must agree for each layout this class handles: a LAYOUT_ constant, a put in the
 * static block below, a case in the single-view getDataBinder, and the same tag strings as keys in
 * InnerLayoutIdLookup. Registering a layout in only some of them leads to a null binding, a 0
 * layout id or an IllegalArgumentException for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 36 with no zero, because SparseIntArray.get returns 0 for an
   * absent key and getDataBinder reads 0 as an unknown layout; a new constant must be unique and
   * greater than 0.
   */
  private static final int LAYOUT_COMPONENTADIMAGES = 1;

  private static final int LAYOUT_COMPONENTADOCEAN = 2;

  private static final int LAYOUT_COMPONENTADVANCEDDROPDOWN = 3;

  private static final int LAYOUT_COMPONENTAUTOCOMPLETE = 4;

  private static final int LAYOUT_COMPONENTAVGPRICE = 5;

  /**
   * The button layout has two tag variants, the plain layout one and layout-large, both resolved
   * under this single local id and told apart only by tag.
   */
  private static final int LAYOUT_COMPONENTBUTTON = 6;

  private static final int LAYOUT_COMPONENTCHECKBOX = 7;

  private static final int LAYOUT_COMPONENTCHECKBOXCELL = 8;

  private static final int LAYOUT_COMPONENTCONSENTS = 9;

  /**
   * The contact layout has five tag variants (layout, layout-large, layout-xlarge,
   * layout-xlarge-land, layout-hdpi), all sharing this one local id.
   */
  private static final int LAYOUT_COMPONENTCONTACT = 10;

  private static final int LAYOUT_COMPONENTDATE = 11;

  private static final int LAYOUT_COMPONENTDESCRIPTION = 12;

  private static final int LAYOUT_COMPONENTDETAILPRICE = 13;

  private static final int LAYOUT_COMPONENTDROPDOWNCELL = 14;

  private static final int LAYOUT_COMPONENTDROPDOWNWITHINFOCELL = 15;

  private static final int LAYOUT_COMPONENTEXPANDABLEHEADER = 16;

  private static final int LAYOUT_COMPONENTFROMTOCELL = 17;

  private static final int LAYOUT_COMPONENTGARRAGE = 18;

  private static final int LAYOUT_COMPONENTIMAGE = 19;

  private static final int LAYOUT_COMPONENTIMAGEWITHTEXT = 20;

  private static final int LAYOUT_COMPONENTINPUTCELL = 21;

  private static final int LAYOUT_COMPONENTINSURANCE = 22;

  private static final int LAYOUT_COMPONENTLEGITIMATION = 23;

  private static final int LAYOUT_COMPONENTPOWER = 24;

  private static final int LAYOUT_COMPONENTPRICECELL = 25;

  private static final int LAYOUT_COMPONENTPRICECURRENCYCELL = 26;

  private static final int LAYOUT_COMPONENTPURCHASECONTRACT = 27;

  private static final int LAYOUT_COMPONENTRADIOGROUPCELL = 28;

  private static final int LAYOUT_COMPONENTRATEOPTIONS = 29;

  private static final int LAYOUT_COMPONENTRELATEDADS = 30;

  private static final int LAYOUT_COMPONENTSPACER = 31;

  private static final int LAYOUT_COMPONENTSUBMITCELL = 32;

  private static final int LAYOUT_COMPONENTTITLECELL = 33;

  private static final int LAYOUT_COMPONENTTITLEVALUE = 34;

  private static final int LAYOUT_COMPONENTTWOBUTTONS = 35;

  /**
   * Highest local id; the lookup table below is sized to this count of 36.
   */
  private static final int LAYOUT_MODELINFOBINDING = 36;

  /**
   * Translates an R.layout resource id to one of the local ids above; capacity 36 equals the
   * number of puts, one per constant, and a layout that is never put here reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Filled once during class initialisation, before any method of this class can run, and only
    // read afterwards by both getDataBinder overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ad_images, LAYOUT_COMPONENTADIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ad_ocean, LAYOUT_COMPONENTADOCEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_advanced_drop_down, LAYOUT_COMPONENTADVANCEDDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_autocomplete, LAYOUT_COMPONENTAUTOCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_avg_price, LAYOUT_COMPONENTAVGPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_button, LAYOUT_COMPONENTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_checkbox, LAYOUT_COMPONENTCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_checkbox_cell, LAYOUT_COMPONENTCHECKBOXCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_consents, LAYOUT_COMPONENTCONSENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_contact, LAYOUT_COMPONENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_date, LAYOUT_COMPONENTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_description, LAYOUT_COMPONENTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_detail_price, LAYOUT_COMPONENTDETAILPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_dropdown_cell, LAYOUT_COMPONENTDROPDOWNCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_dropdown_with_info_cell, LAYOUT_COMPONENTDROPDOWNWITHINFOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_expandable_header, LAYOUT_COMPONENTEXPANDABLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_from_to_cell, LAYOUT_COMPONENTFROMTOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_garrage, LAYOUT_COMPONENTGARRAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_image, LAYOUT_COMPONENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_image_with_text, LAYOUT_COMPONENTIMAGEWITHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_input_cell, LAYOUT_COMPONENTINPUTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_insurance, LAYOUT_COMPONENTINSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_legitimation, LAYOUT_COMPONENTLEGITIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_power, LAYOUT_COMPONENTPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_price_cell, LAYOUT_COMPONENTPRICECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_price_currency_cell, LAYOUT_COMPONENTPRICECURRENCYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_purchase_contract, LAYOUT_COMPONENTPURCHASECONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_radio_group_cell, LAYOUT_COMPONENTRADIOGROUPCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_rate_options, LAYOUT_COMPONENTRATEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_related_ads, LAYOUT_COMPONENTRELATEDADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_spacer, LAYOUT_COMPONENTSPACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_submit_cell, LAYOUT_COMPONENTSUBMITCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_title_cell, LAYOUT_COMPONENTTITLECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_title_value, LAYOUT_COMPONENTTITLEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_two_buttons, LAYOUT_COMPONENTTWOBUTTONS);
    // Last of the 36 entries; each local id appears exactly once as a value, so the mapping is
    // one-to-one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_info_binding, LAYOUT_MODELINFOBINDING);
  }

  /**
   * Builds the binding for one inflated root view by going from resource id to local id, then from
   * tag to constructor. Returns null for layouts this mapper does not know and throws for a known
   * layout whose view has no tag or a tag no case lists. Example: R.layout.component_button yields
   * local id 6; a tag of "layout-large/component_button_0" fails the first equals, matches the
   * second and returns ComponentButtonBindingLargeImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId reads back as 0, the SparseIntArray default for a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only inside this branch, so an untagged view passed with some other layout
    // id gets null instead of an exception; view itself must be non-null, since getTag is called
    // on it directly.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout always needs a tag, because every case below chooses its binding class
      // purely from the tag string.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so a tag that is not a String simply
      // compares false and ends at that case's throw. Every case either returns a binding or
      // throws, so none falls through into the next.
      switch(localizedLayoutId) {
        // One of 34 cases that accept exactly one tag, the plain layout one; a qualified tag for
        // these layouts, e.g. "layout-large/component_ad_images_0", reaches the throw.
        case LAYOUT_COMPONENTADIMAGES: {
          if ("layout/component_ad_images_0".equals(tag)) {
            return new ComponentAdImagesBindingImpl(component, view);
          }
          // The received tag is appended to the message, so the rejected value shows up in the
          // exception text.
          throw new IllegalArgumentException("The tag for component_ad_images is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTADOCEAN: {
          if ("layout/component_ad_ocean_0".equals(tag)) {
            return new ComponentAdOceanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_ad_ocean is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTADVANCEDDROPDOWN: {
          if ("layout/component_advanced_drop_down_0".equals(tag)) {
            return new ComponentAdvancedDropDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_advanced_drop_down is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTAUTOCOMPLETE: {
          if ("layout/component_autocomplete_0".equals(tag)) {
            return new ComponentAutocompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_autocomplete is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTAVGPRICE: {
          if ("layout/component_avg_price_0".equals(tag)) {
            return new ComponentAvgPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_avg_price is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTBUTTON: {
          if ("layout/component_button_0".equals(tag)) {
            return new ComponentButtonBindingImpl(component, view);
          }
          // Two tags lead to two different binding classes for the same layout; the strings
          // differ, so checking the plain tag first does not change which branch wins.
          if ("layout-large/component_button_0".equals(tag)) {
            return new ComponentButtonBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_button is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTCHECKBOX: {
          if ("layout/component_checkbox_0".equals(tag)) {
            return new ComponentCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_checkbox is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTCHECKBOXCELL: {
          if ("layout/component_checkbox_cell_0".equals(tag)) {
            return new ComponentCheckboxCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_checkbox_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTCONSENTS: {
          if ("layout/component_consents_0".equals(tag)) {
            return new ComponentConsentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_consents is invalid. Received: " + tag);
        }
        // Five exact strings, so at most one branch can match and their order only affects how
        // many comparisons run first. A tag with any other qualifier, such as
        // "layout-land/component_contact_0", reaches the throw below.
        case LAYOUT_COMPONENTCONTACT: {
          if ("layout-xlarge-land/component_contact_0".equals(tag)) {
            return new ComponentContactBindingXlargeLandImpl(component, view);
          }
          if ("layout-large/component_contact_0".equals(tag)) {
            return new ComponentContactBindingLargeImpl(component, view);
          }
          if ("layout-xlarge/component_contact_0".equals(tag)) {
            return new ComponentContactBindingXlargeImpl(component, view);
          }
          if ("layout/component_contact_0".equals(tag)) {
            return new ComponentContactBindingImpl(component, view);
          }
          if ("layout-hdpi/component_contact_0".equals(tag)) {
            return new ComponentContactBindingHdpiImpl(component, view);
          }
          // Reached for any tag outside the five listed, including a tag belonging to another
          // layout when layoutId names the contact layout.
          throw new IllegalArgumentException("The tag for component_contact is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTDATE: {
          if ("layout/component_date_0".equals(tag)) {
            return new ComponentDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_date is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTDESCRIPTION: {
          if ("layout/component_description_0".equals(tag)) {
            return new ComponentDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_description is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTDETAILPRICE: {
          if ("layout/component_detail_price_0".equals(tag)) {
            return new ComponentDetailPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_detail_price is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTDROPDOWNCELL: {
          if ("layout/component_dropdown_cell_0".equals(tag)) {
            return new ComponentDropdownCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_dropdown_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTDROPDOWNWITHINFOCELL: {
          if ("layout/component_dropdown_with_info_cell_0".equals(tag)) {
            return new ComponentDropdownWithInfoCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_dropdown_with_info_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTEXPANDABLEHEADER: {
          if ("layout/component_expandable_header_0".equals(tag)) {
            return new ComponentExpandableHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_expandable_header is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTFROMTOCELL: {
          if ("layout/component_from_to_cell_0".equals(tag)) {
            return new ComponentFromToCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_from_to_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTGARRAGE: {
          if ("layout/component_garrage_0".equals(tag)) {
            return new ComponentGarrageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_garrage is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTIMAGE: {
          if ("layout/component_image_0".equals(tag)) {
            return new ComponentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_image is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTIMAGEWITHTEXT: {
          if ("layout/component_image_with_text_0".equals(tag)) {
            return new ComponentImageWithTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_image_with_text is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTINPUTCELL: {
          if ("layout/component_input_cell_0".equals(tag)) {
            return new ComponentInputCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_input_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTINSURANCE: {
          if ("layout/component_insurance_0".equals(tag)) {
            return new ComponentInsuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_insurance is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTLEGITIMATION: {
          if ("layout/component_legitimation_0".equals(tag)) {
            return new ComponentLegitimationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_legitimation is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTPOWER: {
          if ("layout/component_power_0".equals(tag)) {
            return new ComponentPowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_power is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTPRICECELL: {
          if ("layout/component_price_cell_0".equals(tag)) {
            return new ComponentPriceCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_price_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTPRICECURRENCYCELL: {
          if ("layout/component_price_currency_cell_0".equals(tag)) {
            return new ComponentPriceCurrencyCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_price_currency_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTPURCHASECONTRACT: {
          if ("layout/component_purchase_contract_0".equals(tag)) {
            return new ComponentPurchaseContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_purchase_contract is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTRADIOGROUPCELL: {
          if ("layout/component_radio_group_cell_0".equals(tag)) {
            return new ComponentRadioGroupCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_radio_group_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTRATEOPTIONS: {
          if ("layout/component_rate_options_0".equals(tag)) {
            return new ComponentRateOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_rate_options is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTRELATEDADS: {
          if ("layout/component_related_ads_0".equals(tag)) {
            return new ComponentRelatedAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_related_ads is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTSPACER: {
          if ("layout/component_spacer_0".equals(tag)) {
            return new ComponentSpacerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_spacer is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTSUBMITCELL: {
          if ("layout/component_submit_cell_0".equals(tag)) {
            return new ComponentSubmitCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_submit_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTTITLECELL: {
          if ("layout/component_title_cell_0".equals(tag)) {
            return new ComponentTitleCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_title_cell is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTTITLEVALUE: {
          if ("layout/component_title_value_0".equals(tag)) {
            return new ComponentTitleValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_title_value is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTTWOBUTTONS: {
          if ("layout/component_two_buttons_0".equals(tag)) {
            return new ComponentTwoButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_two_buttons is invalid. Received: " + tag);
        }
        // Last case, local id 36; like the others with one variant it accepts a single tag.
        case LAYOUT_MODELINFOBINDING: {
          if ("layout/model_info_binding_0".equals(tag)) {
            return new ModelInfoBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_info_binding is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is 0, meaning layoutId was never put into
    // INTERNAL_LAYOUT_ID_LOOKUP; each of the 36 registered ids has a case that either returns or
    // throws.
    return null;
  }

  /**
   * Overload for a binding whose root is an array of views; the tag is taken from the first view
   * only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation and same rule that 0 means an unknown layout as in the single-view
    // overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // For a registered layout the first view must still carry a tag, otherwise this throws
      // before the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch holds no cases, so a registered layout with a tagged first view still continues
      // to the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverses getDataBinder's tag check by turning a tag string into the R.layout id it belongs to,
   * or 0 when there is none. Several tags share one id; all five contact tags, for example, return
   * R.layout.component_contact.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 before the map is touched, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, which the ternary turns into 0; unboxing that
    // null directly would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup; for example 19 gives
   * "contact" and 92 gives "viewModel". Ids outside 0 to 94 return null, the SparseArray default
   * for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a new list on each call holding exactly one mapper, the base-adapters
   * DataBinderMapperImpl from the data binding library, declared as this mapper's dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single entry added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding-variable names keyed by numeric id; read only by convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 95 equals the number of entries, ids 0 through 94 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(95);

    static {
      // Id 0 is "_all"; the names after it are listed in character-code order by id, which is why
      // "viewModel" comes before "viewmodel".
      sKeys.put(0, "_all");
      sKeys.put(1, "adImagesComponent");
      sKeys.put(2, "adOceanComponent");
      sKeys.put(3, "advDropDown");
      sKeys.put(4, "alpha");
      sKeys.put(5, "autoCompleteComponent");
      sKeys.put(6, "avgPriceComponent");
      sKeys.put(7, "background");
      sKeys.put(8, "backgroundColorDrawable");
      sKeys.put(9, "backgroundDrawable");
      sKeys.put(10, "blank");
      sKeys.put(11, "buttonComponent");
      sKeys.put(12, "buttonTypeDrawable");
      sKeys.put(13, "canChangeOnEdit");
      sKeys.put(14, "categoryIsParts");
      sKeys.put(15, "closeVisible");
      sKeys.put(16, "componentBackground");
      sKeys.put(17, "componentID");
      sKeys.put(18, "consents");
      sKeys.put(19, "contact");
      sKeys.put(20, "currency");
      sKeys.put(21, "currentRate");
      sKeys.put(22, "dateComponent");
      sKeys.put(23, "defaultText");
      sKeys.put(24, "defaultTextObservable");
      sKeys.put(25, "description");
      sKeys.put(26, "descriptionComponent");
      sKeys.put(27, "detailPrice");
      sKeys.put(28, "displayString");
      sKeys.put(29, "dropDownComponent");
      sKeys.put(30, "emptyText");
      sKeys.put(31, "enabled");
      sKeys.put(32, "enteredFromText");
      sKeys.put(33, "enteredPrice");
      sKeys.put(34, "enteredPriceCurrency");
      sKeys.put(35, "enteredPriceIsFixed");
      sKeys.put(36, "enteredSecondFieldText");
      sKeys.put(37, "enteredText");
      sKeys.put(38, "enteredToText");
      sKeys.put(39, "expandableHeaderViewModel");
      sKeys.put(40, "firstFieldPlaceholder");
      sKeys.put(41, "firstFieldText");
      sKeys.put(42, "firstImageDrawable");
      sKeys.put(43, "fromToComponent");
      sKeys.put(44, "fullScreen");
      sKeys.put(45, "garage");
      sKeys.put(46, "gravity");
      sKeys.put(47, "haveLoadedValues");
      sKeys.put(48, "image");
      sKeys.put(49, "inputComponent");
      sKeys.put(50, "insurance");
      sKeys.put(51, "isChecked");
      sKeys.put(52, "isCheckedPriceEur");
      sKeys.put(53, "isCheckedPriceRsd");
      sKeys.put(54, "leftDrawable");
      sKeys.put(55, "legitimationComponent");
      sKeys.put(56, "liveUpdaterReceiverID");
      sKeys.put(57, "liveUpdaterSenderID");
      sKeys.put(58, "lookAtRegistrationSum");
      sKeys.put(59, "markRed");
      sKeys.put(60, "maxCharacters");
      sKeys.put(61, "minCharacters");
      sKeys.put(62, "minCharactersErrorMessage");
      sKeys.put(63, "placeholder");
      sKeys.put(64, "powerComponent");
      sKeys.put(65, "priceComponent");
      sKeys.put(66, "priceCurrencyComponent");
      sKeys.put(67, "purchase");
      sKeys.put(68, "radioCheckBoxComponent");
      sKeys.put(69, "radioGroupComponent");
      sKeys.put(70, "rate");
      sKeys.put(71, "relations");
      sKeys.put(72, "required");
      sKeys.put(73, "secondFieldText");
      sKeys.put(74, "secondFieldVisible");
      sKeys.put(75, "secondImageDrawable");
      sKeys.put(76, "selectedValues");
      sKeys.put(77, "selectedValuesText");
      sKeys.put(78, "singleLineTextEnter");
      sKeys.put(79, "spacer");
      sKeys.put(80, "submitComponent");
      sKeys.put(81, "textColor");
      sKeys.put(82, "textSize");
      sKeys.put(83, "titleComponent");
      sKeys.put(84, "titleInputWidthRatio");
      sKeys.put(85, "titleValueComponent");
      sKeys.put(86, "twoButtonsComponent");
      sKeys.put(87, "type");
      sKeys.put(88, "valueFormat");
      sKeys.put(89, "valueFormatterID");
      sKeys.put(90, "valueRelationParentDefaultText");
      sKeys.put(91, "valuesToShow");
      sKeys.put(92, "viewModel");
      // "viewModel" and "viewmodel" differ only in case, yet they are two separate entries with
      // ids 92 and 93.
      sKeys.put(93, "viewmodel");
      sKeys.put(94, "visible");
    }
  }

  /**
   * Maps each tag string a root view may carry to its R.layout id, read only by getLayoutId; its
   * keys must be the same strings the cases in getDataBinder compare against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 41 entries: one tag for each of the 36 layouts, plus one extra tag for the button
     * layout and four extra for the contact layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      sKeys.put("layout/component_ad_images_0", R.layout.component_ad_images);
      sKeys.put("layout/component_ad_ocean_0", R.layout.component_ad_ocean);
      sKeys.put("layout/component_advanced_drop_down_0", R.layout.component_advanced_drop_down);
      sKeys.put("layout/component_autocomplete_0", R.layout.component_autocomplete);
      sKeys.put("layout/component_avg_price_0", R.layout.component_avg_price);
      sKeys.put("layout/component_button_0", R.layout.component_button);
      // Second key for R.layout.component_button; getDataBinder maps this same tag to
      // ComponentButtonBindingLargeImpl rather than ComponentButtonBindingImpl.
      sKeys.put("layout-large/component_button_0", R.layout.component_button);
      sKeys.put("layout/component_checkbox_0", R.layout.component_checkbox);
      sKeys.put("layout/component_checkbox_cell_0", R.layout.component_checkbox_cell);
      sKeys.put("layout/component_consents_0", R.layout.component_consents);
      // First of five consecutive keys for R.layout.component_contact, matching the five tag
      // branches in getDataBinder's contact case one for one.
      sKeys.put("layout-xlarge-land/component_contact_0", R.layout.component_contact);
      sKeys.put("layout-large/component_contact_0", R.layout.component_contact);
      sKeys.put("layout-xlarge/component_contact_0", R.layout.component_contact);
      sKeys.put("layout/component_contact_0", R.layout.component_contact);
      sKeys.put("layout-hdpi/component_contact_0", R.layout.component_contact);
      sKeys.put("layout/component_date_0", R.layout.component_date);
      sKeys.put("layout/component_description_0", R.layout.component_description);
      sKeys.put("layout/component_detail_price_0", R.layout.component_detail_price);
      sKeys.put("layout/component_dropdown_cell_0", R.layout.component_dropdown_cell);
      sKeys.put("layout/component_dropdown_with_info_cell_0", R.layout.component_dropdown_with_info_cell);
      sKeys.put("layout/component_expandable_header_0", R.layout.component_expandable_header);
      sKeys.put("layout/component_from_to_cell_0", R.layout.component_from_to_cell);
      sKeys.put("layout/component_garrage_0", R.layout.component_garrage);
      sKeys.put("layout/component_image_0", R.layout.component_image);
      sKeys.put("layout/component_image_with_text_0", R.layout.component_image_with_text);
      sKeys.put("layout/component_input_cell_0", R.layout.component_input_cell);
      sKeys.put("layout/component_insurance_0", R.layout.component_insurance);
      sKeys.put("layout/component_legitimation_0", R.layout.component_legitimation);
      sKeys.put("layout/component_power_0", R.layout.component_power);
      sKeys.put("layout/component_price_cell_0", R.layout.component_price_cell);
      sKeys.put("layout/component_price_currency_cell_0", R.layout.component_price_currency_cell);
      sKeys.put("layout/component_purchase_contract_0", R.layout.component_purchase_contract);
      sKeys.put("layout/component_radio_group_cell_0", R.layout.component_radio_group_cell);
      sKeys.put("layout/component_rate_options_0", R.layout.component_rate_options);
      sKeys.put("layout/component_related_ads_0", R.layout.component_related_ads);
      sKeys.put("layout/component_spacer_0", R.layout.component_spacer);
      sKeys.put("layout/component_submit_cell_0", R.layout.component_submit_cell);
      sKeys.put("layout/component_title_cell_0", R.layout.component_title_cell);
      sKeys.put("layout/component_title_value_0", R.layout.component_title_value);
      sKeys.put("layout/component_two_buttons_0", R.layout.component_two_buttons);
      sKeys.put("layout/model_info_binding_0", R.layout.model_info_binding);
    }
  }
}
