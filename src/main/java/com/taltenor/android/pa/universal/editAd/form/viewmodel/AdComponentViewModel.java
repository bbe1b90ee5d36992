package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

/**
 * Wraps a BasicComponent and mirrors some of its properties into bindable fields that the layout
 * reads.
 */
public class AdComponentViewModel extends BaseObservable {
    private static final String LOG_TAG = "AdComponentViewModel";

    protected Resources res;

    // Feeding the UI
    @Bindable
    public BasicComponent.ComponentType type = BasicComponent.ComponentType.TITLE;
    @Bindable
    public boolean required = false;
    @Bindable
    protected boolean visible = true;
    @Bindable
    public String componentID = "";
    @Bindable
    protected String displayString = "";
    public String defaultText = "";
    @Bindable
    public boolean canChangeOnEdit = true;
    @Bindable
    private boolean markRed = false;

    private boolean isAutoCompleted = false;

    /**
     * Reads from modelComponent, not the local field. After the no-arg constructor, modelComponent
     * is null.
     */
    public boolean isAutoCompleted() {
        return modelComponent.isAutoCompleted();
    }

    public void setAutoCompleted(boolean autoCompleted) {
        modelComponent.setAutoCompleted(autoCompleted);
    }

    /**
     * Returns an int for binding to view visibility. Hidden components use GONE, so they take no
     * layout space.
     */
    public int getVisible() {
        return this.visible ? View.VISIBLE : View.GONE;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // The same id the model callback uses for visibility, so both paths refresh the same
        // binding.
        notifyPropertyChanged(94);
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
        notifyPropertyChanged(28);
    }

    public AdComponentViewModel() {}

    protected BasicComponent modelComponent;

    public AdComponentViewModel(BasicComponent modelComponent) {
        this.modelComponent = modelComponent;
        // Property ids are the generated data binding ids
        modelComponent.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == 28) {
                    AdComponentViewModel.this.displayString = ((BasicComponent)sender).getDisplayString();
                    AdComponentViewModel.this.notifyPropertyChanged(28);
                }
                else if (propertyId == 94) {
                    AdComponentViewModel.this.visible = ((BasicComponent) sender).visible;
                    AdComponentViewModel.this.notifyPropertyChanged(94);
                }
                else if (propertyId == 59) {
                    // markRed is set before updateComponentBackground runs, so an override sees
                    // the new value. Id 16 is notified alongside 59.
                    AdComponentViewModel.this.markRed = ((BasicComponent) sender).isMarkRed();
                    AdComponentViewModel.this.updateComponentBackground();
                    AdComponentViewModel.this.notifyPropertyChanged(59);
                    AdComponentViewModel.this.notifyPropertyChanged(16);
                }

                // Id 76 is handled exactly like 59: the mark is re-read and ids 59 and 16 are
                // notified.
                if (propertyId == 76) {
                    AdComponentViewModel.this.markRed = ((BasicComponent) sender).isMarkRed();
                    AdComponentViewModel.this.updateComponentBackground();
                    AdComponentViewModel.this.notifyPropertyChanged(59);
                    AdComponentViewModel.this.notifyPropertyChanged(16);
                }
            }
        });
    }

    /**
     * Does nothing in this class. It runs after every markRed change from the model.
     */
    public void updateComponentBackground() {

    }

    /**
     * Parses displayString on every call, so HTML markup in it is rendered rather than shown as
     * text.
     */
    public Spanned getDisplayString() {
        return Html.fromHtml(displayString);
    }

    public boolean isMarkRed() {
        return markRed;
    }

    /**
     * Returns the same value as isMarkRed.
     */
    public boolean getMarkRed() {
        return markRed;
    }

    public void setResources(Resources res) {
        this.res = res;
    }

    public BasicComponent getModelComponent() {
        return modelComponent;
    }

    /**
     * Walks the ContextWrapper chain until an Activity is found. Returns null if none is found or
     * the context is not a wrapper.
     */
    protected static Activity getActivity(Context context)
    {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
