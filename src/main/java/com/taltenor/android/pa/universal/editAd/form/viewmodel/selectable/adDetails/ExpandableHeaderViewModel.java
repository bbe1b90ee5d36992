/*
 * Binds an expandable section header to its model for data binding. The expanded flag, the
 * expandable flag and the line colour are read and written straight through to the model, while
 * the display string and the text colour are copied once at construction. A click flips the
 * expanded flag, lets the model react, and then refreshes every bound property.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails;

import android.graphics.Color;
import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.adDetails.ExpandableHeaderModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.SelectableAdComponentViewModel;

public class ExpandableHeaderViewModel extends SelectableAdComponentViewModel {

    /**
     * Starts as black and is replaced in the constructor with the model's colour. Later changes to
     * the model's colour are not picked up.
     */
    @Bindable
    public final ObservableField<Integer> textColor = new ObservableField<>(Color.BLACK);

    public ExpandableHeaderViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.EXPANDABLE_HEADER;
        setDisplayString(modelComponent.getDisplayString());
        textColor.set(((ExpandableHeaderModel) modelComponent).getTextColor());
    }

    public boolean isExpand() {
        return ((ExpandableHeaderModel) modelComponent).isExpanded();
    }

    public void setExpand(boolean expand) {
        ((ExpandableHeaderModel) modelComponent).setExpanded(expand);
    }

    public boolean isExpandable() {
        return ((ExpandableHeaderModel) modelComponent).isExpandable();
    }

    public void setExpandable(boolean expandable) {
        ((ExpandableHeaderModel) modelComponent).setExpandable(expandable);
    }

    public int getLineColor() {
        return ((ExpandableHeaderModel) modelComponent).getLineColor();
    }

    public void setLineColor(int lineColor) {
        ((ExpandableHeaderModel) modelComponent).setLineColor(lineColor);
    }

    /**
     * The model's onClick runs after the flag has already been flipped. notifyChange then
     * refreshes all bindings, because isExpand has no observable field of its own.
     */
    public void onClick(View view) {
        setExpand(!isExpand());
        ((ExpandableHeaderModel) modelComponent).onClick();
        notifyChange();
    }
}
