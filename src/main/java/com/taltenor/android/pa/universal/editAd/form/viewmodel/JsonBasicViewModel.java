/*
 * Turns the form components of a JsonBasicModel into one view model each, and turns submitted form
 * data into a URL-encoded body. The constructor registers this object as the model's listener. It
 * then passes each BasicComponent through getViewModelByComponent and
 * populateViewModelByComponent, keeping in model order only the components that map to a view
 * model. Notification and activity requests from the model are forwarded to a UiListener, which is
 * supplied separately through setUiListener. uploadToServer depends on no other state here: it
 * flattens a map of field values into ampersand-joined key=value pairs.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import android.app.Activity;

import androidx.databinding.BaseObservable;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.JsonBasicModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioGroupModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.editAd.form.view.UiListener;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AdOceanViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DescriptionViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageWithTextViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SpacerViewModel;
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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses reach the model through mJsonBasicModel and can override the two mapping methods to
 * handle further component types.
 */
public class JsonBasicViewModel extends BaseObservable implements
        CompleteAdViewModelListener {

    /**
     * Source of the BasicComponent list, the selection state and the Context whose resources every
     * view model receives.
     */
    protected JsonBasicModel mJsonBasicModel;

    /**
     * Filled once by the constructor; components whose type has no mapping are left out, so
     * indexes need not match the model's list.
     */
    protected ArrayList<AdComponentViewModel> components;
    /**
     * Stays null until setUiListener is called; only postNotification and getActivity check for
     * that.
     */
    protected UiListener uiListener;

    public void setUiListener(UiListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list change this view model's
     * components.
     */
    public ArrayList<AdComponentViewModel> getComponents() {
        return components;
    }

    public void setSelected(HashMap<String, Object> selected) {
        mJsonBasicModel.setSelected(selected);
    }

    /**
     * Needs setUiListener to have been called first, because unlike postNotification it has no
     * null check.
     */
    @Override
    public void showNotification(String message) {
        uiListener.showNotification(message);
    }

    /**
     * Dropped silently while no UiListener is set.
     */
    @Override
    public void postNotification(String message, Object object) {
        if(uiListener!=null)
            uiListener.postNotification( message, object);
    }

    @Override
    public Activity getActivity() {
        if(uiListener!=null)
            return uiListener.getActivity();
        else return null;
    }

    /**
     * Leaves the model and the component list null, so a subclass using it must set both itself.
     */
    protected JsonBasicViewModel(){

    }

    public JsonBasicViewModel(JsonBasicModel jsonBasicModel) {
        this.mJsonBasicModel = jsonBasicModel;
        // Registering first lets the model's callbacks reach showNotification, postNotification
        // and getActivity above.
        mJsonBasicModel.setCompleteAdViewModelListener(this);

        // The field is still null when this constructor runs, so in practice a new empty list is
        // created here.
        if (components == null)
            components = new ArrayList<>();
        else components.clear();

        ArrayList<BasicComponent> baseComponents = jsonBasicModel.getBasicComponents();
        for (BasicComponent ac : baseComponents) {
            AdComponentViewModel adComponentViewModel = getViewModelByComponent(ac);
            // Component types that getViewModelByComponent does not map come back as null and are
            // skipped.
            if (adComponentViewModel == null)
                continue;
            // getViewModelByComponent has already populated this object, so during construction
            // each kept view model is populated twice.
            populateViewModelByComponent(adComponentViewModel, ac);
            components.add(adComponentViewModel);
        }
    }

    /**
     * Picks a view model class by comparing the component's enum type against a fixed chain. Any
     * type not in the chain, dropdowns and radio groups included, yields null unless a subclass
     * overrides this. The result is populated before it is returned.
     */
    protected AdComponentViewModel getViewModelByComponent(BasicComponent ac) {

        AdComponentViewModel adComponentViewModel = null;

        if (ac.type == BasicComponent.ComponentType.TITLE)
            adComponentViewModel = new TitleViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.DESCRIPTION)
            adComponentViewModel = new DescriptionViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.BUTTON)
            adComponentViewModel = new ButtonViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.AD_IMAGES)
            adComponentViewModel = new AdImagesViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.EXPANDABLE_HEADER)
            adComponentViewModel = new ExpandableHeaderViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.DETAIL_PRICE)
            adComponentViewModel = new DetailPriceViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.TITLE_VALUE)
            adComponentViewModel = new TitleValueViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.INSURANCE)
            adComponentViewModel = new InsuranceViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.GARAGE)
            adComponentViewModel = new GarageViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.CONTACT)
            adComponentViewModel = new ContactViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.AUTOCOMPLETE)
            adComponentViewModel = new AutoCompleteViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.AD_OCEAN)
            adComponentViewModel = new AdOceanViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.TWO_BUTTONS)
            adComponentViewModel = new TwoButtonsViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.RATE_OPTIONS)
            adComponentViewModel = new RateOptionsViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.IMAGE_WITH_TEXT)
            adComponentViewModel = new ImageWithTextViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.SPACER)
            adComponentViewModel = new SpacerViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.CONSENTS)
            adComponentViewModel = new ConsentsViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.IMAGE)
            adComponentViewModel = new ImageViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.PURCHASE_CONTRACT)
            adComponentViewModel = new PurchaseContractViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.ADVANCED_DROPDOWN)
            adComponentViewModel = new AdvancedDropDownViewModel(ac);
        else if (ac.type == BasicComponent.ComponentType.RELATED_ADS)
            adComponentViewModel = new RelatedAdsViewModel(ac);

        if (adComponentViewModel != null) {
            populateViewModelByComponent(adComponentViewModel, ac);
        }

        return adComponentViewModel;
    }


    /**
     * Copies the shared settings from the component onto the view model, then adds type-specific
     * wiring. An AvgPriceViewModel returns early, so the dropdown and radio branches are never
     * reached for it.
     */
    protected void populateViewModelByComponent(AdComponentViewModel adComponentViewModel, BasicComponent basicComponent) {
        adComponentViewModel.setDisplayString(basicComponent.getDisplayString());
        adComponentViewModel.componentID = basicComponent.componentID;
        adComponentViewModel.required = basicComponent.required;
        adComponentViewModel.setVisible(basicComponent.visible);
        adComponentViewModel.defaultText = basicComponent.defaultText;
        adComponentViewModel.canChangeOnEdit = basicComponent.canChangeOnEdit;
        // Needs the model to hold a Context, since its resources are read for every component.
        adComponentViewModel.setResources(mJsonBasicModel.getContext().getResources());

        if (adComponentViewModel instanceof AvgPriceViewModel) {
            AvgPriceViewModel avgPriceViewModel = (AvgPriceViewModel) adComponentViewModel;
            ArrayList<String> valueRelationVariablesParentIds = basicComponent.getValueRelationVariablesParentIds();
            // With no variable parent ids, the AvgPriceViewModel keeps the common fields but gets
            // no relation components.
            if(valueRelationVariablesParentIds == null)
                return;

            ArrayList<BasicComponent> relationComponents = new ArrayList<>();
            // Collects every component matching each parent id, in id order. For ids ["a","b"]
            // where "a" matches X and "b" matches Y and Z, the list is [X, Y, Z].
            for(String componentId : valueRelationVariablesParentIds){
                ArrayList<BasicComponent> components = mJsonBasicModel.findComponentsById(componentId);
                relationComponents.addAll(components);
            }
            avgPriceViewModel.setRelationComponents(relationComponents);
            return;
        }

        if (adComponentViewModel instanceof DropDownViewModel) {
            DropDownViewModel dropDownViewModel = (DropDownViewModel) adComponentViewModel;
            // Both casts here and the one to DropDownModel below need the component to really be
            // those model types; otherwise a ClassCastException ends construction.
            SelectableAdComponent selectableAdComponent = (SelectableAdComponent)basicComponent;
            dropDownViewModel.setValuesToShow(selectableAdComponent.getValuesToShow());

            // The single value-relation parent wins when it matches anything, and only its first
            // match is used.
            ArrayList<BasicComponent> valueRelationParent =
                    mJsonBasicModel.findComponentsById(basicComponent.getValueRelationParentId());
            BasicComponent valueRelationParentComponent = null;

            if (valueRelationParent != null && valueRelationParent.size() > 0) {
                valueRelationParentComponent = valueRelationParent.get(0);
            }

            // Falls back to the variable parent ids and takes the first component found across
            // them in list order. For ids ["a","b"] where "a" matches nothing and "b" matches [Y,
            // Z], the parent is Y.
            if (valueRelationParentComponent == null) {
                ArrayList<String> relationVariablesParentId = basicComponent.getValueRelationVariablesParentIds();
                if (relationVariablesParentId != null) {
                    valueRelationParent = new ArrayList<>();
                    for (String s : relationVariablesParentId) {
                        valueRelationParent.addAll(mJsonBasicModel.findComponentsById(s));
                    }

                    if (valueRelationParent != null && valueRelationParent.size() > 0) {
                        valueRelationParentComponent = valueRelationParent.get(0);
                    }

                }
            }
            if (valueRelationParentComponent != null) {
                // Only the parent's default text is passed on; with no parent found, this setter
                // is not called.
                dropDownViewModel.setValueRelationParentDefaultText(valueRelationParentComponent.defaultText);
            }
            dropDownViewModel.setSelectedValues(selectableAdComponent.getSelectedValues());
            // multiSelect comes straight from the DropDownModel, so the component must be one for
            // this cast to succeed.
            dropDownViewModel.multiSelect = ((DropDownModel)basicComponent).multiSelect;

        } else if (adComponentViewModel instanceof RadioGroupViewModel) {
            RadioGroupViewModel radioGroupViewModel = (RadioGroupViewModel) adComponentViewModel;
            // The component must be a RadioGroupModel, since its row size and items are read from
            // it.
            RadioGroupModel radioGroupModel = (RadioGroupModel) basicComponent;
            radioGroupViewModel.setNumberOfItemsInRow(radioGroupModel.getNumberOfItemsInRow());

            ArrayList<RadioCheckBoxModel> items = radioGroupModel.getItems();
            ArrayList<RadioCheckBoxViewModel> vmList = new ArrayList<>();
            // Each item view model gets its display string, id, required flag, visibility and
            // default text from its item, and the group as its listener. canChangeOnEdit and
            // resources are not copied to items.
            for (RadioCheckBoxModel item : items) {
                RadioCheckBoxViewModel radioCheckBoxViewModel = new RadioCheckBoxViewModel(item);
                radioCheckBoxViewModel.setDisplayString(item.getDisplayString());
                radioCheckBoxViewModel.componentID = item.componentID;
                radioCheckBoxViewModel.required = item.required;
                radioCheckBoxViewModel.setVisible(item.visible);
                radioCheckBoxViewModel.defaultText = item.defaultText;
                radioCheckBoxViewModel.setRadioGroupViewModelListener(radioGroupViewModel);
                vmList.add(radioCheckBoxViewModel);
            }
            radioGroupViewModel.setItems(vmList);

            SelectableAdComponent selectableAdComponent = (SelectableAdComponent)basicComponent;
            // Selected values are applied after setItems, once the item list is in place.
            radioGroupViewModel.setSelectedValues(selectableAdComponent.getSelectedValues());
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded style body from a HashMap. Anything else, null
     * included, gives "". Order follows HashMap iteration and is not fixed. For example, {"t":"a
     * b","c":["x","y"],"ok":true} can give "t=a+b&c[]=x&c[]=y&ok=1".
     */
    public String uploadToServer(Object data) {

        if (data==null || !(data instanceof HashMap))
            return "";
        HashMap<String, Object> dataMap = (HashMap<String, Object>) data;

        StringBuilder formBody = new StringBuilder("");

        Set<Map.Entry<String, Object>> set = dataMap.entrySet();

        for (Map.Entry<String, Object> entry : set) {

            // Values of any type other than String, ArrayList, Boolean or HashMap are left out of
            // the body.
            if (entry.getValue() instanceof String) {

                String value = (String) entry.getValue();
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only values are URL-encoded; keys are appended as they are.
                formBody.append("&" + entry.getKey() + "=" + value);
            } else if (entry.getValue() instanceof ArrayList) {
                // List elements are assumed to be Strings; any other element type fails with a
                // ClassCastException in the loop.
                ArrayList<String> values = (ArrayList<String>) entry.getValue();

                for (String value : values) {
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Each element becomes its own key[]=value pair, so ["x","y"] under "c" gives
                    // c[]=x&c[]=y.
                    formBody.append("&" + entry.getKey() + "[]=" + value);
                }
            } else if (entry.getValue() instanceof Boolean) {
                boolean isChecked = (Boolean) entry.getValue();
                // Booleans are sent as 1 for true and 0 for false.
                formBody.append("&" + entry.getKey() + "=" + (isChecked ? "1" : "0"));
            }else if(entry.getValue() instanceof HashMap){
                // A nested map is flattened into the same body with its own keys, without any
                // prefix from the outer key.
                formBody.append("&");
                formBody.append(uploadToServer(entry.getValue()));
            }
        }

        // Every pair is written with a leading ampersand, so the first one is removed. This also
        // holds for the results of the recursive calls.
        if(formBody.length()>0){
            if("&".equalsIgnoreCase(formBody.substring(0,1)))
                formBody.delete(0,1);
        }

        return formBody.toString();
    }
}
