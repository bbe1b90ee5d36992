/*
 * Drives a grouped drop-down form field. showDropDownDialog opens an AdvancedDropDownDialog built
 * from the model's title, its groups and the current item. When the dialog is dismissed, the
 * chosen item is written back into the model. The choice is stored twice: once as the model's
 * selected DropDownGroupItem, and once as a one-element selected-values list holding that item's
 * id. The model then notifies BR.selectedValues and all bindings. Every accessor casts the
 * component to AdvancedDropDownModel, so the model passed to the constructor must be of that type.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.content.DialogInterface;
import android.view.View;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.rest.model.jsonComponentsModels.DropDownGroupItem;
import com.taltenor.android.pa.ui.dialog.AdvancedDropDownDialog;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.AdvancedDropDownModel;

import java.util.ArrayList;

public class AdvancedDropDownViewModel extends DropDownViewModel {

    public AdvancedDropDownViewModel(final BasicComponent model) {
        super(model);
        this.type = BasicComponent.ComponentType.ADVANCED_DROPDOWN;
    }


    @Override
    public void showDropDownDialog(View view){
        final AdvancedDropDownDialog dialog = new AdvancedDropDownDialog(
                getActivity(view.getContext()),
                ((AdvancedDropDownModel)this.modelComponent).getTitle(),
                ((AdvancedDropDownModel)this.modelComponent).getDropDownGroups(),
                getSelected()
        );
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dialog's selected field is read only when the dismissed dialog is an
                // AdvancedDropDownDialog. Selected values are then set to a new list holding just
                // that item's id, so a single-choice result always yields a one-element list.
                if (dialog instanceof AdvancedDropDownDialog){
                    setSelected(((AdvancedDropDownDialog) dialog).selected);
                    ArrayList<String> list=new ArrayList<>();
                    list.add(getSelected().getId());
                    setSelectedValues(list);
                    getModelComponent().notifyPropertyChanged(BR.selectedValues);
                    getModelComponent().notifyChange();
                }
            }
        });
    }

    @Override
    public void showMultiChoiceDialog() {
        super.showMultiChoiceDialog();
    }

    @Override
    protected void showSingleChoiceDialog(Object listener) {
        super.showSingleChoiceDialog(listener);
    }


    public DropDownGroupItem getSelected(){
        return ((AdvancedDropDownModel)this.modelComponent).getSelected();

    }

    public void setSelected(DropDownGroupItem selected){
        ((AdvancedDropDownModel)this.modelComponent).setSelected(selected);

    }
}
