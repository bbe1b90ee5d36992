/*
 * Binds a DescriptionViewModel to the description TextView and its RelativeLayout holder. The
 * model supplies text, gravity, color, size, margins, background, visibility and tag. Four
 * observation slots are used: slot 0 on the model, and slots 1 to 3 on its gravity, textColor and
 * textSize ObservableFields, each re-registered whenever its value is re-read. Change notices set
 * bits in mDirtyFlags, and executeBindings reads and applies only the values whose bits are set;
 * bit 6 stands for a full refresh.
 */
package com.taltenor.android.pa.databinding;

import android.graphics.drawable.Drawable;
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

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DescriptionViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.ButtonViewModel;

public class ComponentDescriptionBindingImpl extends ComponentDescriptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * With no id map, mapBindings finds both views by their tags; index 0 is the holder and index 1
   * the text.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // bit 0: component, bit 1: gravity, bit 2: text color, bit 3: text size,
  // bit 4: background, bit 5: visibility, bit 6: initial bind
  private long mDirtyFlags = -1L;

  public ComponentDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ComponentDescriptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four slots, matching cases 0 to 3 in onFieldChange.
    super(bindingComponent, root, 4
        , (TextView) bindings[1]
        , (RelativeLayout) bindings[0]
        );

    this.descriptionTxt.setTag(null);
    this.modelHolder.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 6 is part of every executeBindings mask, so this single bit refreshes every view.
      mDirtyFlags = 0x40L;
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
    if (BR.descriptionComponent == variableId) {
      setDescriptionComponent((DescriptionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDescriptionComponent(
      @Nullable DescriptionViewModel DescriptionComponent) {
    // Moves slot 0 to the new model, so later property changes come from it.
    updateRegistration(0, DescriptionComponent);
    this.mDescriptionComponent = DescriptionComponent;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.descriptionComponent);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDescriptionComponent((DescriptionViewModel) object, fieldId);
      case 1 :
        return onChangeDescriptionComponentGravity((ObservableField<Integer>) object, fieldId);
      case 2 :
        return onChangeDescriptionComponentTextColor((ObservableField<Integer>) object, fieldId);
      case 3 :
        return onChangeDescriptionComponentTextSize((ObservableField<Float>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeDescriptionComponent(
      DescriptionViewModel DescriptionComponent,
      int fieldId) {
    // A BR._all notice sets bit 0, which is in every mask. So a model reporting a general change
    // refreshes all views, including text and margin, which have no property id of their own here.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.backgroundDrawable) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.visible) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.gravity) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.textColor) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.textSize) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDescriptionComponentGravity(
      ObservableField<Integer> DescriptionComponentGravity,
      int fieldId) {
    // This handler and the two below react to value changes inside an observed field; each
    // refreshes a single attribute.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDescriptionComponentTextColor(
      ObservableField<Integer> DescriptionComponentTextColor,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDescriptionComponentTextSize(
      ObservableField<Float> DescriptionComponentTextSize,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under one lock, so a change arriving during this pass schedules another
      // pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int visible =
        0;
    float margin = 0f;
    Drawable backgroundDrawable = null;
    CharSequence descriptionComponentText = null;
    DescriptionViewModel
        descriptionComponent = mDescriptionComponent;
    int textColorGet = 0;
    int gravityGet = 0;
    ObservableField<Integer> descriptionComponentTextColor = null;
    float androidxDatabindingViewDataBindingSafeUnboxDescriptionComponentTextSize = 0f;
    ObservableField<Float> descriptionComponentTextSize = null;
    ObservableField<Integer> descriptionComponentGravity = null;

    // 0x7f covers all seven bits. Each inner test pairs its own bit with bits 0 and 6; for
    // example, 0x45 is bits 0, 2 and 6 for text color.
    if ((dirtyFlags & 0x7fL) != 0) {


      if ((dirtyFlags & 0x51L) != 0) {

        if (descriptionComponent != null) {
          // read descriptionComponent.backgroundDrawable
          backgroundDrawable = descriptionComponent.getBackgroundDrawable();
        }
      }
      // Text and margin share the mask 0x41, so they change only with a new model, a BR._all
      // notice or a full refresh.
      if ((dirtyFlags & 0x41L) != 0) {

        if (descriptionComponent != null) {
          // read descriptionComponent.text
          descriptionComponentText = descriptionComponent.getText();
          // read descriptionComponent.margin
          margin = descriptionComponent.getMargin();
        }
      }
      if ((dirtyFlags & 0x61L) != 0) {

        if (descriptionComponent != null) {
          // read descriptionComponent.visible
          visible = descriptionComponent.getVisible();
        }
      }
      if ((dirtyFlags & 0x45L) != 0) {


        // read descriptionComponent.textColor
        descriptionComponentTextColor = ((descriptionComponent != null) ? descriptionComponent.textColor : null);
        updateRegistration(2, descriptionComponentTextColor);


        // read safeUnbox(descriptionComponent.textColor.get())
        textColorGet = ViewDataBinding.safeUnbox(descriptionComponentTextColor != null ? descriptionComponentTextColor.get() : null);
      }
      if ((dirtyFlags & 0x49L) != 0) {


        // read descriptionComponent.textSize
        descriptionComponentTextSize = ((descriptionComponent != null) ? descriptionComponent.textSize : null);
        updateRegistration(3, descriptionComponentTextSize);


        // read safeUnbox(descriptionComponent.textSize.get())
        androidxDatabindingViewDataBindingSafeUnboxDescriptionComponentTextSize = ViewDataBinding.safeUnbox(descriptionComponentTextSize != null ? descriptionComponentTextSize.get() : null);
      }
      if ((dirtyFlags & 0x43L) != 0) {


        // read descriptionComponent.gravity
        descriptionComponentGravity = ((descriptionComponent != null) ? descriptionComponent.gravity : null);
        updateRegistration(1, descriptionComponentGravity);


        // read safeUnbox(descriptionComponent.gravity.get())
        gravityGet = ViewDataBinding.safeUnbox(descriptionComponentGravity != null ? descriptionComponentGravity.get() : null);
      }
    }
    if ((dirtyFlags & 0x43L) != 0) {

      this.descriptionTxt.setGravity(gravityGet);
      this.descriptionTxt.setGravity(gravityGet);
    }
    if ((dirtyFlags & 0x45L) != 0) {

      this.descriptionTxt.setTextColor(textColorGet);
    }
    if ((dirtyFlags & 0x49L) != 0) {

      TextViewBindingAdapter.setTextSize(this.descriptionTxt, androidxDatabindingViewDataBindingSafeUnboxDescriptionComponentTextSize);
    }
    if ((dirtyFlags & 0x41L) != 0) {

      TextViewBindingAdapter.setText(this.descriptionTxt, descriptionComponentText);
      // The same margin is applied above and below the holder; with a null model it is 0f.
      ButtonViewModel.setTopMargin(this.modelHolder, margin);
      ButtonViewModel.setBottomMargin(this.modelHolder, margin);
      // The holder's tag becomes the current model, which may be null.
      this.modelHolder.setTag(descriptionComponent);
    }
    if ((dirtyFlags & 0x51L) != 0) {

      ViewBindingAdapter.setBackground(this.modelHolder, backgroundDrawable);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      // visible stays 0, which is View.VISIBLE, when the model is null.
      this.modelHolder.setVisibility(visible);
    }
  }
}
