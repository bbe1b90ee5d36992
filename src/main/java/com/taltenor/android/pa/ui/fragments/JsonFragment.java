/*
 * Builds a screen from a JsonComponent by turning each component view model into a data-bound cell
 * inside a scrolling vertical container. onCreate can seed the component with an AdDetailsModel
 * made from the argument map and JSON string. onCreateView inflates the layout, and recreateView
 * then matches each view model's type to a cell layout. Radio groups are laid out by hand: rows of
 * checkbox cells are tagged with their item view models, and the group container is tagged with
 * the group's componentID, so the UiListener callbacks can find them later in mainContentView and
 * refresh checked state or visibility. View models report back through UiListener: errors open a
 * single alert dialog, an unfilled required field scrolls the form to it, and a ready-for-upload
 * event passes the collected map to a hosting activity chosen by the view model's class and the
 * activity's class.
 */
package com.taltenor.android.pa.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.databinding.ComponentAdImagesBinding;
import com.taltenor.android.pa.databinding.ComponentAdOceanBinding;
import com.taltenor.android.pa.databinding.ComponentAdvancedDropDownBinding;
import com.taltenor.android.pa.databinding.ComponentAutocompleteBinding;
import com.taltenor.android.pa.databinding.ComponentAvgPriceBinding;
import com.taltenor.android.pa.databinding.ComponentButtonBinding;
import com.taltenor.android.pa.databinding.ComponentCheckboxBinding;
import com.taltenor.android.pa.databinding.ComponentCheckboxCellBinding;
import com.taltenor.android.pa.databinding.ComponentConsentsBinding;
import com.taltenor.android.pa.databinding.ComponentContactBinding;
import com.taltenor.android.pa.databinding.ComponentDateBinding;
import com.taltenor.android.pa.databinding.ComponentDescriptionBinding;
import com.taltenor.android.pa.databinding.ComponentDetailPriceBinding;
import com.taltenor.android.pa.databinding.ComponentDropdownCellBinding;
import com.taltenor.android.pa.databinding.ComponentDropdownWithInfoCellBinding;
import com.taltenor.android.pa.databinding.ComponentExpandableHeaderBinding;
import com.taltenor.android.pa.databinding.ComponentFromToCellBinding;
import com.taltenor.android.pa.databinding.ComponentGarrageBinding;
import com.taltenor.android.pa.databinding.ComponentImageBinding;
import com.taltenor.android.pa.databinding.ComponentImageWithTextBinding;
import com.taltenor.android.pa.databinding.ComponentInputCellBinding;
import com.taltenor.android.pa.databinding.ComponentInsuranceBinding;
import com.taltenor.android.pa.databinding.ComponentLegitimationBinding;
import com.taltenor.android.pa.databinding.ComponentPowerBinding;
import com.taltenor.android.pa.databinding.ComponentPriceCellBinding;
import com.taltenor.android.pa.databinding.ComponentPriceCurrencyCellBinding;
import com.taltenor.android.pa.databinding.ComponentPurchaseContractBinding;
import com.taltenor.android.pa.databinding.ComponentRadioGroupCellBinding;
import com.taltenor.android.pa.databinding.ComponentRateOptionsBinding;
import com.taltenor.android.pa.databinding.ComponentRelatedAdsBinding;
import com.taltenor.android.pa.databinding.ComponentSpacerBinding;
import com.taltenor.android.pa.databinding.ComponentSubmitCellBinding;
import com.taltenor.android.pa.databinding.ComponentTitleCellBinding;
import com.taltenor.android.pa.databinding.ComponentTitleValueBinding;
import com.taltenor.android.pa.databinding.ComponentTwoButtonsBinding;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.ui.SearchResultsActivity;
import com.taltenor.android.pa.ui.UniversalSearchActivity;
import com.taltenor.android.pa.ui.activities.AdvertisingOfferActivity;
import com.taltenor.android.pa.ui.activities.AdvertisingPurchaseActivity;
import com.taltenor.android.pa.ui.activities.CardPaymentActivity;
import com.taltenor.android.pa.ui.activities.SurveyActivity;
import com.taltenor.android.pa.ui.activities.UniversalPaymentActivity;
import com.taltenor.android.pa.ui.credits.CreditsActivity;
import com.taltenor.android.pa.ui.customComponents.LockableScrollView;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.editAd.form.model.AdDetailsModel;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;
import com.taltenor.android.pa.universal.editAd.form.view.UiListener;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdDetailsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AutocompleteMarkModelViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.CardPaymentViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.PaymentViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.SearchAdsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.SurveyAdsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AdOceanViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DateViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DescriptionViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageWithTextViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SpacerViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SubmitViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.TitleViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.AdImagesViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.DetailPriceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.GarageViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.PurchaseContractViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.TitleValueViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.AdvancedDropDownViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.ButtonViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.VersionDropDownViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel;
import com.taltenor.android.pa.universal.editAdAutocomplete.AutocompleteActivity;
import com.taltenor.android.pa.utils.Transporter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the UiListener for every view model it binds. findViews must have set mainContentView
 * and adContainer before recreateView or any update callback runs, because those methods use both
 * fields without null checks.
 */
public class JsonFragment extends Fragment implements UiListener {

    /**
     * Bundle key for the serializable variable map, which newInstance receives as its second
     * parameter.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the JSON string, which newInstance receives as its first parameter.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Map read from the arguments and handed to the model as its variables; it stays null when the
     * fragment was made without arguments.
     */
    private HashMap<String, Object> variables;
    /**
     * JSON text passed to setCompleteAd in onCreate; it is only read when the arguments carry a
     * variable map.
     */
    private String json;
    /**
     * Scroll view for the whole form. The update callbacks search it by tag, and the
     * RequiredElementNotFilled event scrolls it.
     */
    private LockableScrollView mainContentView;
    /**
     * Parent of every rendered cell. Each recognised component type adds exactly one child in
     * component order, so a child index matches a component's position only when no component of
     * an unhandled type came before it.
     */
    private LinearLayout adContainer;
    /**
     * The info dialog currently shown, or null. showInfoDialog uses it to keep at most one dialog
     * open, and the dismiss listener clears it again.
     */
    AlertDialog mAlertDialog;
    /**
     * Cached component that holds the model and view model; getJsonComponent fills it lazily.
     */
    JsonComponent mJsonComponent;

    /**
     * Returns the cached component. On the first call with nothing cached, it takes the one held
     * by the Transporter singleton and keeps it, so later changes in Transporter are not seen. If
     * Transporter returns null, every call asks again.
     */
    public JsonComponent getJsonComponent() {
        if (mJsonComponent == null) {
            setJsonComponent(Transporter.getInstance().getJsonComponent());
        }

        return mJsonComponent;
    }

    /**
     * Replaces the cached component. Cells already built by recreateView stay bound to the old
     * view models until recreateView runs again.
     */
    public void setJsonComponent(JsonComponent component) {
        this.mJsonComponent = component;
    }

    /**
     * Puts the map under ARG_PARAM1 and the string under ARG_PARAM2, so onCreate's containsKey
     * check passes and the model setup runs. The map's contents must be serializable for the
     * Bundle to be saved with the fragment state.
     */
    public static JsonFragment newInstance(String param1, HashMap param2) {
        JsonFragment fragment = new JsonFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param2);
        args.putString(ARG_PARAM2, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment with no arguments. onCreate then skips the model setup, and the screen
     * shows whatever component the Transporter currently holds.
     */
    public static JsonFragment newInstance() {
        return new JsonFragment();
    }

    public JsonFragment() {
        // Required empty public constructor
    }

    /**
     * The setup runs only when the arguments contain the variable map. The steps have a set order:
     * the model is created, given the variables, and then given the JSON through setCompleteAd.
     * Only after that is the AdDetailsViewModel built around it, so the view model wraps the model
     * in the state that setCompleteAd leaves it. getActivity is passed in, so the fragment must
     * already be attached, which is always true during onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_PARAM1)) {
            variables = (HashMap)getArguments().getSerializable(ARG_PARAM1);

            json = getArguments().getString(ARG_PARAM2);

            getJsonComponent().setJsonBasicModel(new AdDetailsModel());
            getJsonComponent().getJsonBasicModel().setVariables(variables);
            getJsonComponent().setCompleteAd(getActivity(), json);
            getJsonComponent().setJsonBasicViewModel(new AdDetailsViewModel((AdDetailsModel) getJsonComponent().getJsonBasicModel()));
        }
    }

    /**
     * Caches the two container views and forces both visible. The layout must contain both ids, or
     * the setVisibility calls throw.
     */
    private void findViews(View view) {
        mainContentView = (LockableScrollView) view.findViewById(R.id.mainContentView);
        adContainer = (LinearLayout) view.findViewById(R.id.ad_container);
        adContainer.setVisibility(View.VISIBLE);
        mainContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned view. findViews
     * must run before recreateView, which writes into adContainer. All cells are bound before the
     * view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_json, container, false);
        v.setVisibility(View.VISIBLE);
        findViews(v);
        recreateView();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Rebuilds every cell from the current view model. It does nothing when there is no view
     * model. The container is emptied first, so repeated calls do not stack duplicate cells. The
     * fragment registers itself as the UI listener before any cell is bound.
     */
    private void recreateView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (getJsonComponent().getJsonBasicViewModel() != null) {
            getJsonComponent().getJsonBasicViewModel().setUiListener(this);
            adContainer.removeAllViews();
            // Pushes the model's variables into the view model as selections before the loop, so
            // each cell binds with the stored values already applied.
            getJsonComponent().getJsonBasicViewModel().setSelected(getJsonComponent().getJsonBasicModel().getVariables());

            // Handles one component per pass, in the view model's order. A type missing from the
            // chain below gets no cell. A view model whose class does not match its type's cast
            // throws ClassCastException.
            for (AdComponentViewModel component : getJsonComponent().getJsonBasicViewModel().getComponents()) {
                if (component.type == BasicComponent.ComponentType.TITLE) {
                    ComponentTitleCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_title_cell, adContainer, true);
                    TitleViewModel titleViewModel = (TitleViewModel) component;
                    binding.setTitleComponent(titleViewModel);
                } else if (component.type == BasicComponent.ComponentType.INPUT) {
                    ComponentInputCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_input_cell, adContainer, true);
                    InputViewModel inputViewModel = (InputViewModel) component;
                    binding.setInputComponent(inputViewModel);
                } else if (component.type == BasicComponent.ComponentType.PRICE) {
                    ComponentPriceCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_price_cell, adContainer, true);
                    PriceViewModel priceViewModel = (PriceViewModel) component;
                    binding.setPriceComponent(priceViewModel);
                } else if (component.type == BasicComponent.ComponentType.PRICE_CURRENCY) {
                    ComponentPriceCurrencyCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_price_currency_cell, adContainer, true);
                    PriceCurrencyViewModel priceCurrencyViewModel = (PriceCurrencyViewModel) component;
                    binding.setPriceCurrencyComponent(priceCurrencyViewModel);
                } else if (component.type == BasicComponent.ComponentType.DROPDOWN) {
                    ComponentDropdownCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_dropdown_cell, adContainer, true);
                    DropDownViewModel dropDownViewModel = (DropDownViewModel) component;
                    binding.setDropDownComponent(dropDownViewModel);
                } else if (component.type == BasicComponent.ComponentType.DROPDOWN_WITH_INFO) {
                    ComponentDropdownWithInfoCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_dropdown_with_info_cell, adContainer, true);
                    DropDownWithInfoViewModel dropDownViewModel = (DropDownWithInfoViewModel) component;
                    binding.setDropDownComponent(dropDownViewModel);
                } else if (component.type == BasicComponent.ComponentType.VERSION_DROP_DOWN) {
                    ComponentDropdownCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_dropdown_cell, adContainer, true);
                    VersionDropDownViewModel dropDownViewModel = (VersionDropDownViewModel) component;
                    binding.setDropDownComponent(dropDownViewModel);
                } else if (component.type == BasicComponent.ComponentType.RADIO_GROUP) {
                    ComponentRadioGroupCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_radio_group_cell, adContainer, true);
                    RadioGroupViewModel radioGroupViewModel = (RadioGroupViewModel) component;
                    binding.setRadioGroupComponent(radioGroupViewModel);
                    createRadioGroup(binding);
                } else if (component.type == BasicComponent.ComponentType.FROM_TO) {
                    ComponentFromToCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_from_to_cell, adContainer, true);
                    FromToViewModel fromToViewModel = (FromToViewModel) component;
                    binding.setFromToComponent(fromToViewModel);
                } else if (component.type == BasicComponent.ComponentType.SUBMIT) {
                    ComponentSubmitCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_submit_cell, adContainer, true);
                    SubmitViewModel submitBCViewModel = (SubmitViewModel) component;
                    binding.setSubmitComponent(submitBCViewModel);
                } else if (component.type == BasicComponent.ComponentType.CHECKBOX) {
                    ComponentCheckboxCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_checkbox_cell, adContainer, true);
                    RadioCheckBoxViewModel checkBC = (RadioCheckBoxViewModel) component;
                    binding.setRadioCheckBoxComponent(checkBC);
                } else if (component.type == BasicComponent.ComponentType.POWER) {
                    ComponentPowerBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_power, adContainer, true);
                    PowerViewModel powerViewModel = (PowerViewModel) component;
                    binding.setPowerComponent(powerViewModel);
                } else if (component.type == BasicComponent.ComponentType.DATE) {
                    ComponentDateBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_date, adContainer, true);
                    DateViewModel dateViewModel = (DateViewModel) component;
                    binding.setDateComponent(dateViewModel);
                } else if (component.type == BasicComponent.ComponentType.UPLOAD_PHOTOS) {
                    ComponentLegitimationBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_legitimation, adContainer, true);
                    LegitimationViewModel legitimationViewModel = (LegitimationViewModel) component;
                    binding.setLegitimationComponent(legitimationViewModel);
                    this.mLegitimationViewModel = legitimationViewModel;
                } else if (component.type == BasicComponent.ComponentType.DESCRIPTION) {
                    ComponentDescriptionBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_description, adContainer, true);
                    DescriptionViewModel descriptionViewModel = (DescriptionViewModel) component;
                    binding.setDescriptionComponent(descriptionViewModel);
                } else if (component.type == BasicComponent.ComponentType.AVG_PRICE) {
                    ComponentAvgPriceBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_avg_price, adContainer, true);
                    AvgPriceViewModel avgPriceViewModel = (AvgPriceViewModel) component;
                    binding.setAvgPriceComponent(avgPriceViewModel);
                } else if (component.type == BasicComponent.ComponentType.BUTTON) {
                    ComponentButtonBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_button, adContainer, true);
                    ButtonViewModel buttonViewModel = (ButtonViewModel) component;
                    binding.setButtonComponent(buttonViewModel);
                } else if (component.type == BasicComponent.ComponentType.AD_IMAGES) {
                    ComponentAdImagesBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_ad_images, adContainer, true);
                    AdImagesViewModel viewModel = (AdImagesViewModel) component;
                    binding.setAdImagesComponent(viewModel);
                } else if (component.type == BasicComponent.ComponentType.EXPANDABLE_HEADER) {
                    ComponentExpandableHeaderBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_expandable_header, adContainer, true);
                    ExpandableHeaderViewModel viewModel = (ExpandableHeaderViewModel) component;
                    binding.setExpandableHeaderViewModel(viewModel);
                } else if (component.type == BasicComponent.ComponentType.DETAIL_PRICE) {
                    ComponentDetailPriceBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_detail_price, adContainer, true);
                    DetailPriceViewModel viewModel = (DetailPriceViewModel) component;
                    binding.setDetailPrice(viewModel);
                } else if (component.type == BasicComponent.ComponentType.TITLE_VALUE) {
                    ComponentTitleValueBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_title_value, adContainer, true);
                    TitleValueViewModel viewModel = (TitleValueViewModel) component;
                    binding.setTitleValueComponent(viewModel);
                } else if (component.type == BasicComponent.ComponentType.INSURANCE) {
                    ComponentInsuranceBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_insurance, adContainer, true);
                    InsuranceViewModel viewModel = (InsuranceViewModel) component;
                    binding.setInsurance(viewModel);
                } else if (component.type == BasicComponent.ComponentType.GARAGE) {
                    ComponentGarrageBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_garrage, adContainer, true);
                    GarageViewModel viewModel = (GarageViewModel) component;
                    binding.setGarage(viewModel);
                } else if (component.type == BasicComponent.ComponentType.CONTACT) {
                    ComponentContactBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_contact, adContainer, true);
                    ContactViewModel viewModel = (ContactViewModel) component;
                    binding.setContact(viewModel);
                } else if (component.type == BasicComponent.ComponentType.AUTOCOMPLETE) {
                    ComponentAutocompleteBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_autocomplete, adContainer, true);
                    AutoCompleteViewModel viewModel = (AutoCompleteViewModel) component;
                    binding.setAutoCompleteComponent(viewModel);
                } else if (component.type == BasicComponent.ComponentType.AD_OCEAN) {
                    ComponentAdOceanBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_ad_ocean, adContainer, true);
                    AdOceanViewModel viewModel = (AdOceanViewModel) component;
                    binding.setAdOceanComponent(viewModel);
                } else if (component.type == BasicComponent.ComponentType.TWO_BUTTONS) {
                    ComponentTwoButtonsBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_two_buttons, adContainer, true);
                    TwoButtonsViewModel viewModel = (TwoButtonsViewModel) component;
                    binding.setTwoButtonsComponent(viewModel);
                } else if (component.type == BasicComponent.ComponentType.RATE_OPTIONS) {
                    ComponentRateOptionsBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_rate_options, adContainer, true);
                    RateOptionsViewModel viewModel = (RateOptionsViewModel) component;
                    binding.setRate(viewModel);
                } else if (component.type == BasicComponent.ComponentType.IMAGE_WITH_TEXT) {
                    ComponentImageWithTextBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_image_with_text, adContainer, true);
                    ImageWithTextViewModel viewModel = (ImageWithTextViewModel) component;
                    binding.setImage(viewModel);
                } else if (component.type == BasicComponent.ComponentType.SPACER) {
                    ComponentSpacerBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_spacer, adContainer, true);
                    SpacerViewModel viewModel = (SpacerViewModel) component;
                    binding.setSpacer(viewModel);
                } else if (component.type == BasicComponent.ComponentType.CONSENTS) {
                    ComponentConsentsBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_consents, adContainer, true);
                    ConsentsViewModel viewModel = (ConsentsViewModel) component;
                    binding.setConsents(viewModel);
                } else if (component.type == BasicComponent.ComponentType.IMAGE) {
                    ComponentImageBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_image, adContainer, true);
                    ImageViewModel viewModel = (ImageViewModel) component;
                    binding.setImage(viewModel);
                } else if (component.type == BasicComponent.ComponentType.PURCHASE_CONTRACT) {
                    ComponentPurchaseContractBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_purchase_contract, adContainer, true);
                    PurchaseContractViewModel viewModel = (PurchaseContractViewModel) component;
                    binding.setPurchase(viewModel);
                } else if (component.type == BasicComponent.ComponentType.ADVANCED_DROPDOWN) {
                    ComponentAdvancedDropDownBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_advanced_drop_down, adContainer, true);
                    AdvancedDropDownViewModel viewModel = (AdvancedDropDownViewModel) component;
                    binding.setAdvDropDown(viewModel);
                } else if (component.type == BasicComponent.ComponentType.RELATED_ADS) {
                    ComponentRelatedAdsBinding binding = DataBindingUtil.inflate(inflater, R.layout.component_related_ads, adContainer, true);
                    RelatedAdsViewModel viewModel = (RelatedAdsViewModel) component;
                    binding.setViewModel(viewModel);
                }
            }
        }
    }

    /**
     * Fills the bound group container with rows holding numberOfItemsInRow items each. For
     * example, 5 items with 2 per row give rows [1,2] and [3,4] inside the loop, plus a final row
     * [5] added after it. When the value is 0 or less, the column count reaches it after every
     * item, so each item gets its own row.
     */
    private void createRadioGroup(final ComponentRadioGroupCellBinding radioCheckBoxGroup) {
        LinearLayout linearCheckBoxLayout = null;
        // Keeps only the container's first child and drops the rest, so a rebuild does not append
        // rows to old ones. The update callbacks depend on this layout and start their scans at
        // index 1.
        while (radioCheckBoxGroup.radioGroupContainer.getChildCount() > 1) {
            radioCheckBoxGroup.radioGroupContainer.removeViewAt(1);
        }

        int numberOfItemsInRow = radioCheckBoxGroup.getRadioGroupComponent().getNumberOfItemsInRow();

        // Registers this fragment so the group view model can call back into the update methods
        // below.
        radioCheckBoxGroup.getRadioGroupComponent().setUiListener(this);

        // the tag lets the update callbacks find this container in mainContentView
        radioCheckBoxGroup.radioGroupContainer.setTag(radioCheckBoxGroup.getRadioGroupComponent().componentID);

        // IDs of the items that should start checked. They are compared case-insensitively against
        // each item's componentID below.
        ArrayList<String> selectedValues = radioCheckBoxGroup.getRadioGroupComponent().getSelectedValues();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int column = 0;
        for(final RadioCheckBoxViewModel item : radioCheckBoxGroup.getRadioGroupComponent().getItems()) {
            // A new horizontal row starts whenever the column counter was reset, including before
            // the first item.
            if (column == 0) {
                linearCheckBoxLayout = new LinearLayout(getContext());
                linearCheckBoxLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearCheckBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
            }

            // Inflated without attaching, because the cell is added to the current row by hand
            // further down.
            final ComponentCheckboxBinding cbBinding = DataBindingUtil.inflate(inflater, R.layout.component_checkbox, adContainer, false);
            cbBinding.setRadioCheckBoxComponent(item);

            // setup radio buttons
            if (item.getRadioCheckBoxModelType() == RadioCheckBoxModel.RadioCheckBoxType.RADIO_RIGHT) {
                cbBinding.radioLeft.setVisibility(View.GONE);
                cbBinding.radioRight.setText(item.getDisplayString());
            } else {
                cbBinding.radioRight.setVisibility(View.GONE);
                cbBinding.radioLeft.setText(item.getDisplayString());
            }

            // Updates both labels with the item's current display string when the property with
            // this id changes. Every other property change is ignored.
            item.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (propertyId == 28) {
                        CharSequence text = item.getDisplayString();
                        cbBinding.radioRight.setText(text);
                        cbBinding.radioLeft.setText(text);
                    }
                }
            });

            // The extra text button is shown only when the item has extra button data and a
            // non-empty button text. Otherwise it is hidden.
            if (item.getExtraButtonData() == null || item.getExtraButtonData().size() == 0 || item.getExtraButtonText().isEmpty()) {
                cbBinding.textBox.setVisibility(View.GONE);
            } else {
                cbBinding.textBox.setText(item.getExtraButtonText());
                cbBinding.textBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A message to show takes priority over a screen to open. When both are
                        // empty, a click does nothing.
                        if (item.getExtraButtonShowOnClick() != null && !item.getExtraButtonShowOnClick().isEmpty()) {
                            String message = item.getExtraButtonShowOnClick();
                            showInfoDialog(message);
                            return;
                        }

                        if (item.getExtraButtonOpen() != null && !item.getExtraButtonOpen().isEmpty()) {
                            String screen = item.getExtraButtonOpen();
                            openScreen(screen);
                            return;
                        }
                    }
                });
            }

            // Clears both controls first, then checks both if any selected id matches the item. A
            // duplicated id in the list just sets the same state twice.
            cbBinding.radioRight.setChecked(false);
            cbBinding.radioLeft.setChecked(false);
            for (String id : selectedValues) {

                if (item.componentID.equalsIgnoreCase(id)) {
                    cbBinding.radioRight.setChecked(true);
                    cbBinding.radioLeft.setChecked(true);
                }
            }

            // The item view model is stored as the cell's tag. The click handler below and the
            // update callbacks use it to identify the item.
            cbBinding.wholeItem.setTag(item);
            cbBinding.wholeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the selection logic to the view model's doClick; the cell's checked
                    // state here changes only when a callback such as updateRadioGroupSelection is
                    // invoked.
                    if (v.getTag() instanceof RadioCheckBoxViewModel) {
                        ((RadioCheckBoxViewModel)v.getTag()).doClick();
                    }
                }
            });

            Log.i("RADIO", "isVisible(): " + item.componentID);
            Log.i("RADIO", "isVisible(): " + item.isVisible());

            // Visibility is read once, at build time. Later changes reach the cell only through
            // updateRadioGroupVisibility.
            if (item.isVisible()) {
                cbBinding.wholeItem.setVisibility(View.VISIBLE);
            } else {
                cbBinding.wholeItem.setVisibility(View.GONE);
            }

            // A row is added to the group container once it holds numberOfItemsInRow items, and
            // the counter resets so the next item starts a new row.
            linearCheckBoxLayout.addView(cbBinding.wholeItem);
            column++;
            if (column >= numberOfItemsInRow) {
                radioCheckBoxGroup.radioGroupContainer.addView(linearCheckBoxLayout, radioCheckBoxGroup.radioGroupContainer.getChildCount());
                column = 0;
            }
        }

        // Adds a partly filled last row. The null check covers an empty item list, and the parent
        // check stops a row already added inside the loop from being added twice.
        if (linearCheckBoxLayout != null && linearCheckBoxLayout.getParent() == null) {
            radioCheckBoxGroup.radioGroupContainer.addView(linearCheckBoxLayout, radioCheckBoxGroup.radioGroupContainer.getChildCount());
        }
    }

    /**
     * Text that contains both '<' and '>' is parsed as HTML and reduced to plain text; for
     * example, "Pay <b>now</b>" becomes "Pay now". If a dialog is already showing, the new message
     * is dropped.
     */
    public void showInfoDialog(String message) {
        if (message != null && message.contains("<") && message.contains(">")) {
            message = Html.fromHtml(message).toString();
        }

        // The check comes after the HTML conversion, so a dropped message has still been parsed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        mAlertDialog = builder.create();
        // Clearing the field on dismiss, whether by the OK button or any other way, lets the next
        // call show a new dialog.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAlertDialog = null;
            }
        });
        mAlertDialog.show();
    }

    /**
     * Recognises two screen names, case-insensitively, and ignores any other. The first opens a
     * web page in the app's web view. The second logs a checkout event, only when the stored user
     * info parses to an object, and then opens the credits screen. That branch needs the host
     * activity to be a NavigationDrawerActivity, or the cast throws.
     */
    private void openScreen(String screen) {
        if ("showPostFinInfo".equalsIgnoreCase(screen)) {
            String url = "https://www.autosite.example/payment-info";
            PA.forwardToWebView(url, getActivity());
            return;
        }

        if ("showCreditsScreen".equalsIgnoreCase(screen)) {
            UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
            if (userInfo != null) {
                FA.getInstance().logBeginCheckoutEvent(getActivity(), userInfo, "Aktivacija_usluga");
            }
            ((NavigationDrawerActivity)getActivity()).goToActivity(CreditsActivity.class, null, false, null);
        }
    }

    /**
     * Part of UiListener; it shows the message through the same single-dialog path.
     */
    @Override
    public void showNotification(String message) {
        showInfoDialog(message);
    }

    /**
     * Finds the group container by the tag that createRadioGroup set and walks its rows from index
     * 1, skipping the kept first child. In each row it checks both controls of the item whose id
     * matches selectedValueId, case-insensitively, and clears every other item, so at most one
     * item looks selected. An unknown componentId does nothing, and an id that matches no item
     * clears all of them.
     */
    @Override
    public void updateRadioGroupSelection(String componentId, String selectedValueId) {
        View v = mainContentView.findViewWithTag(componentId);
        if (v != null) {
            LinearLayout mainContainer = (LinearLayout)v;
            for (int j = 1; j < mainContainer.getChildCount(); j++) {
                LinearLayout containerForLine = (LinearLayout) mainContainer.getChildAt(j);
                // Each row child holds a whole item cell, because createRadioGroup added only
                // those to the rows.
                for (int k = 0; k < containerForLine.getChildCount(); k++) {
                    View wholeItemObj = containerForLine.getChildAt(k);
                    Object tag = wholeItemObj.getTag();
                    if (tag != null && tag instanceof RadioCheckBoxViewModel) {
                        RadioCheckBoxViewModel viewModel = (RadioCheckBoxViewModel) wholeItemObj.getTag();
                        if (selectedValueId.equalsIgnoreCase(viewModel.componentID)) {
                            ((CheckBox) wholeItemObj.findViewById(R.id.radioLeft)).setChecked(true);
                            ((CheckBox) wholeItemObj.findViewById(R.id.radioRight)).setChecked(true);
                        } else {
                            ((CheckBox) wholeItemObj.findViewById(R.id.radioLeft)).setChecked(false);
                            ((CheckBox) wholeItemObj.findViewById(R.id.radioRight)).setChecked(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same walk as updateRadioGroupSelection, but copies each item view model's current
     * isVisible flag to its cell instead of the checked state.
     */
    @Override
    public void updateRadioGroupVisibility(String componentId) {
        View v = mainContentView.findViewWithTag(componentId);

        if (v != null) {
            LinearLayout mainContainer = (LinearLayout)v;
            // Casting every child after the first to LinearLayout relies on createRadioGroup
            // having put only rows there.
            for (int j = 1; j < mainContainer.getChildCount(); j++) {
                LinearLayout containerForLine = (LinearLayout) mainContainer.getChildAt(j);
                for (int k = 0; k < containerForLine.getChildCount(); k++) {
                    View wholeItemObj = containerForLine.getChildAt(k);
                    Object tag = wholeItemObj.getTag();
                    if (tag != null && tag instanceof RadioCheckBoxViewModel) {
                        RadioCheckBoxViewModel viewModel = (RadioCheckBoxViewModel) wholeItemObj.getTag();
                        if (viewModel.isVisible()) {
                            wholeItemObj.setVisibility(View.VISIBLE);
                        } else {
                            wholeItemObj.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks only at the direct children of the tagged view. Each child tagged with a
     * RadioCheckBoxViewModel is shown or hidden from that view model's flag. Rows built by
     * createRadioGroup carry no such tag, so items inside them are reached only through
     * updateRadioGroupVisibility.
     */
    @Override
    public void updateRadioCheckBoxVisibility(String componentId) {

        View v = mainContentView.findViewWithTag(componentId);
        if (v != null) {
            ViewGroup mainContainer = (ViewGroup)v;
            for (int k = 0; k < mainContainer.getChildCount(); k++) {
                View wholeItemObj = mainContainer.getChildAt(k);
                Object tag = wholeItemObj.getTag();
                if (tag != null && tag instanceof RadioCheckBoxViewModel) {
                    RadioCheckBoxViewModel viewModel = (RadioCheckBoxViewModel) wholeItemObj.getTag();
                    if (viewModel.isVisible()) {
                        wholeItemObj.setVisibility(View.VISIBLE);
                    } else {
                        wholeItemObj.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * View model of the last upload-photos component bound by recreateView; it is null until one
     * has been bound.
     */
    LegitimationViewModel mLegitimationViewModel;

    /**
     * Handles events by name, case-insensitively; any other event name is ignored.
     */
    @Override
    public void postNotification(String event, Object object) {
        // For this event the payload must be the message String.
        if ("ComponentShowError".equalsIgnoreCase(event)) {
            showNotification((String)object);
        } else if ("RequiredElementNotFilled".equalsIgnoreCase(event)) {
            // The payload is a child index in adContainer and must be in range. The form scrolls
            // so the view's top lies one view height below the top of the window; for example, y
            // 1200 and height 150 scroll to 1050.
            int index = (Integer) object;
            View view = adContainer.getChildAt(index);
            mainContentView.scrollTo(0, (int) view.getY() - view.getHeight());
        } else if ("ReadyForServerUploadNotification".equalsIgnoreCase(event)) {

            // The target is chosen first by the view model's class, then by the host activity's
            // class. A pair that matches no branch does nothing, and every branch except search
            // results requires the payload to be a HashMap.
            if (getJsonComponent().getJsonBasicViewModel() instanceof SearchAdsViewModel) {
                if (getActivity() instanceof UniversalSearchActivity) {
                    Bundle extras = new Bundle();
                    if (object != null && object instanceof HashMap) {
                        HashMap map = (HashMap) object;
                        // When topOffer is "true", the map is returned as this activity's result
                        // and the activity finishes, so no results screen opens.
                        if (map.containsKey("topOffer") && "true".equalsIgnoreCase((String)map.get("topOffer"))) {
                            Intent intent = new Intent();
                            intent.putExtra("REQUEST", map);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            return;
                        }
                        // last24h is copied into separate extras, although the full map is also
                        // sent under REQUEST.
                        if (map.containsKey("last24h")) {
                            extras.putString("last24h", (String) map.get("last24h"));
                        }
                    }

                    // Opens the results screen for a result. The reply arrives at the activity
                    // under the OPEN_RESULTS request code, not at this fragment.
                    Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
                    intent.putExtra("REQUEST", (HashMap) object);
                    intent.putExtras(extras);
                    getActivity().startActivityForResult(intent, UniversalSearchActivity.OPEN_RESULTS);
                } else if (getActivity() instanceof AdvertisingPurchaseActivity) {
                    if (object != null && object instanceof HashMap) {
                        ((AdvertisingPurchaseActivity)getActivity()).submit((HashMap)object);
                    }
                } else if (getActivity() instanceof AdvertisingOfferActivity) {
                    if (object != null && object instanceof HashMap) {
                        ((AdvertisingOfferActivity)getActivity()).submit((HashMap)object);
                    }
                }
            } else if (getJsonComponent().getJsonBasicViewModel() instanceof SurveyAdsViewModel) {
                if (getActivity() instanceof SurveyActivity) {
                    if (object != null && object instanceof HashMap) {
                        ((SurveyActivity)getActivity()).submit((HashMap)object);
                    }
                }
            } else if (getJsonComponent().getJsonBasicViewModel() instanceof PaymentViewModel) {
                if (getActivity() instanceof UniversalPaymentActivity) {
                    if (object != null && object instanceof HashMap) {
                        ((UniversalPaymentActivity)getActivity()).submit((HashMap)object);
                    }
                }
            } else if (getJsonComponent().getJsonBasicViewModel() instanceof AutocompleteMarkModelViewModel) {
                if (getActivity() instanceof AutocompleteActivity) {
                    if (object != null && object instanceof HashMap) {
                        ((AutocompleteActivity)getActivity()).postNotification((HashMap)object);
                    }
                }
            } else if (getJsonComponent().getJsonBasicViewModel() instanceof CardPaymentViewModel) {
                if (getActivity() instanceof CardPaymentActivity) {
                    if (object != null && object instanceof HashMap) {
                        ((CardPaymentActivity)getActivity()).submit((HashMap)object);
                    }
                }
            }
        }
    }
}
