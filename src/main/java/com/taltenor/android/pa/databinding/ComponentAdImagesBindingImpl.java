/*
 * Pushes an AdImagesViewModel's values into the ad-images layout: the indicator texts, a discount
 * block shown only when hasDiscount is true, the pager's adapter and height, and the visibility
 * and padding driven by the model's fullScreen ObservableField. Setters and change callbacks only
 * record bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose inputs changed. Bit 0x1 marks the model
 * itself, 0x2 its fullScreen value, and 0x4 a full invalidation, which the constructor triggers so
 * that the first pass sets every view.
 */
package com.taltenor.android.pa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.ui.customComponents.CustomRecyclerViewPager;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.AdImagesViewModel;

public class ComponentAdImagesBindingImpl extends ComponentAdImagesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final RelativeLayout mboundView4;

  @NonNull
  private final TextView mboundView5;

  /**
   * Starts as all ones until the constructor's invalidateAll narrows it to 0x4; every later access
   * is inside synchronized(this).
   */
  private long mDirtyFlags = -1L;

  public ComponentAdImagesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a six-slot array, indexed 0 to 5, with the layout's bound views, and the
    // private constructor then assigns those views to fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ComponentAdImagesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observable slots are reserved: slot 0 for the view model and slot 1 for its fullScreen
    // field.
    super(bindingComponent, root, 2
    , (TextView) bindings[3]
    , (TextView) bindings[2]
    , (RelativeLayout) bindings[0]
    , (CustomRecyclerViewPager) bindings[1]
    );
    // Clearing each tag removes the layout's binding marker once the view has been captured.
    this.indicatorTopRightTxt.setTag(null);
    this.indicatorTxt.setTag(null);
    this.mboundView4 = (RelativeLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.modelHolder.setTag(null);
    this.pager.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first executeBindings writes all views, even before a
    // view model is set.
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

  /**
   * Returns false for any variable id other than adImagesComponent, and leaves state unchanged in
   * that case.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (com.taltenor.android.pa.BR.adImagesComponent == variableId) {
      setAdImagesComponent((AdImagesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAdImagesComponent(@Nullable AdImagesViewModel AdImagesComponent) {
    // Registers slot 0 on the new model so that property changes from it reach onFieldChange with
    // localFieldId 0.
    updateRegistration(0, AdImagesComponent);
    this.mAdImagesComponent = AdImagesComponent;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.taltenor.android.pa.BR.adImagesComponent);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the view model and slot 1 the fullScreen field; returning true tells the base
    // class that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeAdImagesComponent((AdImagesViewModel) object, fieldId);
      case 1 :
        return onChangeAdImagesComponentFullScreen((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAdImagesComponent(AdImagesViewModel object, int fieldId) {
    switch (fieldId) {
      case com.taltenor.android.pa.BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // A fullScreen property notification on the model sets only 0x2, so executeBindings skips
      // the text, adapter and height updates.
      case com.taltenor.android.pa.BR.fullScreen: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeAdImagesComponentFullScreen(ObservableField<Boolean> AdImagesComponentFullScreen, int fieldId) {
    switch (fieldId) {
      case com.taltenor.android.pa.BR._all: {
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
      // Taking and zeroing the flags together means that changes recorded while this pass runs
      // stay for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String adImagesComponentTopRightIndicatorText = null;
    RecyclerView.Adapter adImagesComponentAdapter = null;
    String adImagesComponentDiscountPercent = null;
    boolean adImagesComponentHasDiscount = false;
    String adImagesComponentIndicatorText = null;
    int adImagesComponentPagerHeight = 0;
    int adImagesComponentHasDiscountViewVISIBLEViewGONE = 0;
    AdImagesViewModel adImagesComponent = mAdImagesComponent;
    boolean adImagesComponentFullScreenGet = false;
    int adImagesComponentFullScreenViewGONEViewVISIBLE = 0;
    int adImagesComponentFullScreenViewVISIBLEViewGONE = 0;
    int adImagesComponentFullScreenInt0Int10 = 0;
    Boolean adImagesComponentFullScreenVal = null;
    ObservableField<Boolean> adImagesComponentFullScreen = null;

    // Any dirty bit in 0x7 recomputes the fullScreen-driven values; the inner 0x5 check limits the
    // model-wide reads to a model change or a full invalidation.
    if ((dirtyFlags & 0x7L) != 0) {

      if ((dirtyFlags & 0x5L) != 0) {

        // With a null model every value keeps its default: null texts and adapter, height 0, and
        // no discount, so the discount block becomes GONE.
        if (adImagesComponent != null) {
          // read adImagesComponent.topRightIndicatorText
          adImagesComponentTopRightIndicatorText = adImagesComponent.getTopRightIndicatorText();
          // read adImagesComponent.adapter
          adImagesComponentAdapter = adImagesComponent.getAdapter();
          // read adImagesComponent.discountPercent
          adImagesComponentDiscountPercent = adImagesComponent.getDiscountPercent();
          // read adImagesComponent.hasDiscount
          adImagesComponentHasDiscount = adImagesComponent.getHasDiscount();
          // read adImagesComponent.indicatorText
          adImagesComponentIndicatorText = adImagesComponent.getIndicatorText();
          // read adImagesComponent.pagerHeight
          adImagesComponentPagerHeight = adImagesComponent.getPagerHeight();
        }

        if (adImagesComponentHasDiscount) {
          if ((dirtyFlags & 0x5L) != 0) {
            dirtyFlags |= 0x10L;
          }
          adImagesComponentHasDiscountViewVISIBLEViewGONE = View.VISIBLE;
        } else {
          if ((dirtyFlags & 0x5L) != 0) {
            dirtyFlags |= 0x8L;
          }
          adImagesComponentHasDiscountViewVISIBLEViewGONE = View.GONE;
        }
      }

        // fullScreen is read as a public field, and re-registering it in slot 1 follows the model
        // if it swaps in a different ObservableField instance.
        if (adImagesComponent != null) {
          // read adImagesComponent.fullScreen
          adImagesComponentFullScreen = adImagesComponent.fullScreen;
        }
        updateRegistration(1, adImagesComponentFullScreen);


        if (adImagesComponentFullScreen != null) {
          // read adImagesComponent.fullScreen.get()
          adImagesComponentFullScreenVal = adImagesComponentFullScreen.get();
        }
        // safeUnbox turns a null field or a null value into false, so a missing fullScreen is
        // treated as not full screen.
        adImagesComponentFullScreenGet = ViewDataBinding.safeUnbox(adImagesComponentFullScreenVal);

        if ((dirtyFlags & 0x7L) != 0) {
          if(adImagesComponentFullScreenGet) {
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x100L;
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x20L;
                  dirtyFlags |= 0x80L;
                  dirtyFlags |= 0x200L;
          }
        }


        // read adImagesComponent.fullScreen.get() ? View.VISIBLE : View.GONE
        adImagesComponentFullScreenViewVISIBLEViewGONE = ((adImagesComponentFullScreenGet) ? (View.VISIBLE) : (View.GONE));
        // read adImagesComponent.fullScreen.get() ? 0 : 10
        adImagesComponentFullScreenInt0Int10 = ((adImagesComponentFullScreenGet) ? (0) : (10));
        // read adImagesComponent.fullScreen.get() ? View.GONE : View.VISIBLE
        adImagesComponentFullScreenViewGONEViewVISIBLE = ((adImagesComponentFullScreenGet) ? (View.GONE) : (View.VISIBLE));
    }

    // Only model-wide changes rewrite the texts, the discount block, the adapter and the pager
    // height; modelHolder also keeps the model as its tag.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.indicatorTopRightTxt, adImagesComponentTopRightIndicatorText);
        TextViewBindingAdapter.setText(this.indicatorTxt, adImagesComponentIndicatorText);
        this.mboundView4.setVisibility(adImagesComponentHasDiscountViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.mboundView5, adImagesComponentDiscountPercent);
        this.modelHolder.setTag(adImagesComponent);
        this.pager.setMyAdapter(adImagesComponentAdapter);
        InputViewModel.setLayoutHeight(this.pager, adImagesComponentPagerHeight);
    }
    // Example: when fullScreen is true, the top-right indicator is shown, the bottom indicator is
    // hidden and the padding is 0; when it is false, the reverse holds and the padding is 10.
    if ((dirtyFlags & 0x7L) != 0) {
        this.indicatorTopRightTxt.setVisibility(adImagesComponentFullScreenViewVISIBLEViewGONE);
        this.indicatorTxt.setVisibility(adImagesComponentFullScreenViewGONEViewVISIBLE);
        ViewBindingAdapter.setPadding(this.modelHolder, adImagesComponentFullScreenInt0Int10);
    }
  }
}
