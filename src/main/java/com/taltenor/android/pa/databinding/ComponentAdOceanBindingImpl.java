/*
 * Shows an AdOceanViewModel's ad view inside the CustomRelativeLayout holder and applies the
 * model's visible value to both the holder and the ads label. Bit 0x1 marks a new or wholly
 * changed model, 0x2 a visible-only notification, and 0x4 a full invalidation. executeBindings
 * takes the bits under the lock. For a visible-only change, it updates visibility without
 * reattaching the ad view.
 */
package com.taltenor.android.pa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.taltenor.android.pa.ui.customComponents.CustomRelativeLayout;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AdOceanViewModel;

public class ComponentAdOceanBindingImpl extends ComponentAdOceanBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ComponentAdOceanBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three views are mapped: index 0 is the root LinearLayout, 1 the ads text and 2 the holder.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ComponentAdOceanBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A single observable slot is reserved, used by the view model.
    super(bindingComponent, root, 1
    , (CustomRelativeLayout) bindings[2]
    , (TextView) bindings[1]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.modelHolder.setTag(null);
    this.txtAdsText.setTag(null);
    setRootTag(root);
    // Sets bit 0x4 so that the first pass binds everything.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (com.taltenor.android.pa.BR.adOceanComponent == variableId) {
      setAdOceanComponent((AdOceanViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAdOceanComponent(@Nullable AdOceanViewModel AdOceanComponent) {
    // Registers slot 0 on the model so that its property notifications reach
    // onChangeAdOceanComponent.
    updateRegistration(0, AdOceanComponent);
    this.mAdOceanComponent = AdOceanComponent;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.taltenor.android.pa.BR.adOceanComponent);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAdOceanComponent((AdOceanViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAdOceanComponent(AdOceanViewModel object, int fieldId) {
    switch (fieldId) {
      case com.taltenor.android.pa.BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // A visible notification sets only 0x2, so the ad view is neither read nor reassigned.
      case com.taltenor.android.pa.BR.visible: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int adOceanComponentVisible = 0;
    AdManagerAdView adOceanComponentAdView = null;
    AdOceanViewModel adOceanComponent = mAdOceanComponent;

    if ((dirtyFlags & 0x7L) != 0) {



        // visible is used directly as a View visibility constant; with a null model it stays 0,
        // which is View.VISIBLE.
        if (adOceanComponent != null) {
          // read adOceanComponent.visible
          adOceanComponentVisible = adOceanComponent.getVisible();
        }
        // The ad view is fetched only for a model change or a full invalidation; a null model
        // passes null to setChildView.
        if ((dirtyFlags & 0x5L) != 0 && adOceanComponent != null) {
          // read adOceanComponent.adView
          adOceanComponentAdView = adOceanComponent.getAdView();
        }
    }

    if ((dirtyFlags & 0x5L) != 0) {
      this.modelHolder.setChildView(adOceanComponentAdView);
      this.modelHolder.setTag(adOceanComponent);
    }
    // The holder and the label share one visibility, so the label is hidden whenever the ad slot
    // is hidden.
    if ((dirtyFlags & 0x7L) != 0) {
      this.modelHolder.setVisibility(adOceanComponentVisible);
      this.txtAdsText.setVisibility(adOceanComponentVisible);
    }
  }
}
