/*
 * Holds the views of the checkbox layout: two CheckBoxes, a TextView and the LinearLayout root. It
 * also holds the bound RadioCheckBoxViewModel. The static inflate and bind methods create or
 * attach a binding for that layout, and the subclass supplies the setter that reacts to a new
 * model.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;

public abstract class ComponentCheckboxBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox radioLeft;
    @NonNull
    public final CheckBox radioRight;
    @NonNull
    public final TextView textBox;
    @NonNull
    public final LinearLayout wholeItem;
    /**
     * Set by the subclass's setRadioCheckBoxComponent and read when binding; null until a model is
     * set.
     */
    @Bindable
    protected RadioCheckBoxViewModel mRadioCheckBoxComponent;

    /**
     * localFieldCount tells the base class how many observed objects the subclass will register.
     */
    protected ComponentCheckboxBinding(
            final Object bindingComponent, final View root, final int localFieldCount,
            final CheckBox radioLeft,
            final CheckBox radioRight, final TextView textBox,
            final LinearLayout wholeItem) {
        super(bindingComponent, root, localFieldCount);
        this.radioLeft = radioLeft;
        this.radioRight = radioRight;
        this.textBox = textBox;
        this.wholeItem = wholeItem;
    }

    public static ComponentCheckboxBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the default binding component set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentCheckboxBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot,
            @Nullable final Object bindingComponent) {
        // The cast holds as long as this layout id is mapped to a ComponentCheckboxBinding
        // implementation.
        return (ComponentCheckboxBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.component_checkbox, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * hierarchy itself.
     */
    public static ComponentCheckboxBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentCheckboxBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final Object bindingComponent) {
        return (ComponentCheckboxBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.component_checkbox, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated view of this layout, using the default component.
     */
    public static ComponentCheckboxBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentCheckboxBinding bind(
            @NonNull final View view,
            @Nullable final Object bindingComponent) {
        // The layout id lets the library pick the matching binding class for the view.
        return (ComponentCheckboxBinding) bind(bindingComponent, view,
                R.layout.component_checkbox);
    }

    public RadioCheckBoxViewModel getRadioCheckBoxComponent() {
        return mRadioCheckBoxComponent;
    }

    /**
     * The implementation must store the model, observe it and request a rebind.
     */
    public abstract void setRadioCheckBoxComponent(
            @Nullable
            RadioCheckBoxViewModel radioCheckBoxComponent);
}
