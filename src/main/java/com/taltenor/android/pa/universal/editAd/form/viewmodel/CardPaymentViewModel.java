/*
 * Builds the per-component view models for a form on top of AdDetailsViewModel, and forwards
 * submission to its model. Its type-to-view-model chain runs only when the superclass returns
 * null. It covers the same types as AdViewModel except DROPDOWN_WITH_INFO and VERSION_DROP_DOWN,
 * which give null unless a superclass handles them. populateViewModelByComponent then resolves
 * related components through mJsonBasicModel.findComponentsById. submit hands off to the model,
 * which must be a CardPaymentModel.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import com.taltenor.android.pa.universal.editAd.form.model.AdDetailsModel;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.CardPaymentModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DateViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SubmitViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.PredefinedValuesViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel;

import java.util.ArrayList;

public class CardPaymentViewModel extends AdDetailsViewModel {

    // region Constructors

    public CardPaymentViewModel(AdDetailsModel modelComponent) {
        super(modelComponent);
    }

    // endregion Constructors

    @Override
    protected AdComponentViewModel getViewModelByComponent(BasicComponent modelComponent) {
        // A superclass result is returned as is. Only when it is null does the type chain below
        // pick a view model.
        AdComponentViewModel ret = super.getViewModelByComponent(modelComponent);
        if (ret != null) {
            return ret;
        }

        else if (modelComponent.type == BasicComponent.ComponentType.INPUT) {
            ret = new InputViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.PRICE) {
            ret = new PriceViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.PRICE_CURRENCY) {
            ret = new PriceCurrencyViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.DROPDOWN) {
            ret = new DropDownViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.RADIO_GROUP) {
            ret = new RadioGroupViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.FROM_TO) {
            ret = new FromToViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.SUBMIT) {
            ret = new SubmitViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.POWER) {
            ret = new PowerViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.CHECKBOX) {
            // CHECKBOX components share the radio-style RadioCheckBoxViewModel.
            ret = new RadioCheckBoxViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.DATE) {
            // DATE is the only type here whose view model also receives the model's context.
            ret = new DateViewModel(modelComponent, mJsonBasicModel.getContext());
        }
        else if (modelComponent.type == BasicComponent.ComponentType.UPLOAD_PHOTOS) {
            ret = new LegitimationViewModel(modelComponent);
        }
        else if (modelComponent.type == BasicComponent.ComponentType.AVG_PRICE) {
            ret = new AvgPriceViewModel(modelComponent);
        }

        // Null when the type matches none of the branches, including the dropdown variants this
        // chain does not list.
        return ret;
    }

    @Override
    protected void populateViewModelByComponent(AdComponentViewModel model, BasicComponent modelComponent) {
        // The superclass fills in its values first, so the values set below override any it set.
        super.populateViewModelByComponent(model, modelComponent);
        if (model instanceof AvgPriceViewModel) {
            // Relation components are gathered per variable parent id in list order, keeping a
            // component once for each id that finds it. When the ids are null, the view model gets
            // no relation components.
            ArrayList<String> variable_ids = modelComponent.getValueRelationVariablesParentIds();
            if (variable_ids != null) {
                ArrayList<BasicComponent> t_components = new ArrayList<>();
                for (String s_variable_id : variable_ids) {
                    t_components.addAll(mJsonBasicModel.findComponentsById(s_variable_id));
                }
                ((AvgPriceViewModel)model).setRelationComponents(t_components);
            }
        }

        else if (model instanceof PredefinedValuesViewModel) {
            PredefinedValuesViewModel predefinedValuesViewModel = (PredefinedValuesViewModel) model;
            // The cast assumes every PredefinedValuesViewModel here was built for a
            // SelectableAdComponent.
            SelectableAdComponent selectableModelComponent = (SelectableAdComponent) modelComponent;
            predefinedValuesViewModel.setValuesToShow(selectableModelComponent.getValuesToShow());

            // The first match for the relation parent id is preferred. Only when there is none
            // does the first match across the variable parent ids become the pattern.
            ArrayList<BasicComponent> t_components = mJsonBasicModel.findComponentsById(modelComponent.getValueRelationParentId());
            BasicComponent pattern = t_components != null && t_components.size() > 0 ? t_components.get(0) : null;
            if (pattern == null) {
                ArrayList<String> variable_ids = modelComponent.getValueRelationVariablesParentIds();
                if (variable_ids != null) {
                    t_components = new ArrayList<>();
                    for (String s_variable_id : variable_ids) {
                        t_components.addAll(mJsonBasicModel.findComponentsById(s_variable_id));
                    }
                }

                if (t_components != null && t_components.size() > 0) {
                    pattern = t_components.get(0);
                }
            }

            if (pattern != null) {
                // Only a found pattern supplies the parent default text; otherwise the view model
                // keeps its current one.
                predefinedValuesViewModel.setValueRelationParentDefaultText(pattern.defaultText);
            }
            // Selected values are applied last, after the values to show and the parent default
            // text are in place.
            predefinedValuesViewModel.setSelectedValues(selectableModelComponent.getSelectedValues());

            if (model instanceof DropDownViewModel) {
                DropDownViewModel dropDownViewModel = (DropDownViewModel) model;
                // The cast requires DropDownViewModels to come from DropDownModel components.
                dropDownViewModel.multiSelect = ((DropDownModel)modelComponent).multiSelect;
            }
        }
    }

    /**
     * Delegates to the model, and throws ClassCastException if the form was built with a model
     * that is not a CardPaymentModel.
     */
    public void submit() {
        ((CardPaymentModel)mJsonBasicModel).submit();
    }
}
