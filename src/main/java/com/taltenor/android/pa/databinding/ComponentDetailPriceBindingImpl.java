/*
 * Binds a DetailPriceViewModel to the price views. The display string goes to the main price text,
 * while the background, per-piece visibility and text, discount text and holder tag come from the
 * model's other getters. Only slot 0, on the model, is observed. mDirtyFlags has three bits, and
 * executeBindings picks views by mask: any bit refreshes the price text, while the other views
 * refresh only on a new model, a BR._all notice or a full refresh.
 */
package com.taltenor.android.pa.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.ui.customComponents.StrikeTextView;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.DetailPriceViewModel;

public class ComponentDetailPriceBindingImpl extends ComponentDetailPriceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // bit 0: model, bit 1: display string, bit 2: initial bind
  private long mDirtyFlags = -1L;

  public ComponentDetailPriceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots with no id map. The private constructor treats index 0 as the holder, 1 the price
    // container, 2 the discount view, 3 the price text, 4 the per-piece container and 5 its text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ComponentDetailPriceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observation slot, used for the model.
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[1]
        , (RelativeLayout) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (StrikeTextView) bindings[2]
        , (RelativeLayout) bindings[0]
        );

    this.adDetailPriceContainer.setTag(null);

    this.adDetailPricePerPieceContainer.setTag(null);

    this.adDetailPricePerPieceText.setTag(null);

    this.adDetailPriceText.setTag(null);

    this.discountetPriceTxt.setTag(null);

    this.modelHolder.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 is in both masks, so this single bit refreshes every view.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.detailPrice == variableId) {
      setDetailPrice((DetailPriceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDetailPrice(
      @Nullable DetailPriceViewModel DetailPrice) {
    // Moves slot 0 to the new model, so displayString notices come from it from now on.
    updateRegistration(0, DetailPrice);
    this.mDetailPrice = DetailPrice;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.detailPrice);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDetailPrice((DetailPriceViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeDetailPrice(
      DetailPriceViewModel DetailPrice,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.displayString) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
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
    Spanned detailPriceDisplayString = null;
    boolean detailPricePricePerPieceVisible = false;
    Drawable detailPricePriceBackground = null;
    DetailPriceViewModel
        detailPrice = mDetailPrice;
    String detailPricePricePerPieceText = null;
    String detailPriceDiscountPrice = null;

    // Example: flags 0x2 give 0x2 & 0x7 = 2, which is nonzero, so the display string is read. But
    // 0x2 & 0x5 = 0, so the block below is skipped.
    if ((dirtyFlags & 0x7L) != 0) {


      // read detailPrice.displayString
      detailPriceDisplayString = ((detailPrice != null) ? detailPrice.getDisplayString() : null);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // With a null model these keep their defaults: a hidden per-piece row, no background and
      // null texts.
      if (detailPrice != null) {
        // read detailPrice.pricePerPieceVisible
        detailPricePricePerPieceVisible = detailPrice.getPricePerPieceVisible();
        // read detailPrice.priceBackground
        detailPricePriceBackground = detailPrice.getPriceBackground();
        // read detailPrice.pricePerPieceText
        detailPricePricePerPieceText = detailPrice.getPricePerPieceText();
        // read detailPrice.discountPrice
        detailPriceDiscountPrice = detailPrice.getDiscountPrice();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      ViewBindingAdapter.setBackground(this.adDetailPriceContainer, detailPricePriceBackground);
      // GONE rather than INVISIBLE, so a hidden per-piece row takes no space in the layout.
      this.adDetailPricePerPieceContainer.setVisibility(detailPricePricePerPieceVisible ? View.VISIBLE : View.GONE);
      this.adDetailPricePerPieceContainer.setVisibility(detailPricePricePerPieceVisible ? View.VISIBLE : View.GONE);
      TextViewBindingAdapter.setText(this.adDetailPricePerPieceText, detailPricePricePerPieceText);
      TextViewBindingAdapter.setText(this.discountetPriceTxt, detailPriceDiscountPrice);
      // The holder's tag becomes the current model, which may be null.
      this.modelHolder.setTag(detailPrice);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.adDetailPriceText, detailPriceDisplayString);
    }
  }
}
