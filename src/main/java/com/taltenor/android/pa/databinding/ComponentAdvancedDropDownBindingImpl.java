/*
 * Binds an AdvancedDropDownViewModel to the drop-down row: the selected values text, the holder's
 * background, tag and visibility, and a click that opens the model's dialog. Setters and model
 * notifications set bits in mDirtyFlags (0x1 for the model, 0x2 for visible, 0x4 for a full
 * invalidation) and request a rebind. executeBindings then applies changes to the affected views
 * only. Clicks on the holder come back through the OnClickListener callback with source id 1 and
 * are forwarded to whichever model is bound at click time.
 */
package com.taltenor.android.pa.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.generated.callback.OnClickListener;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.AdvancedDropDownViewModel;

public class ComponentAdvancedDropDownBindingImpl extends ComponentAdvancedDropDownBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // itemIndicatorImageView is found by its resource id and stored at index 2; no bound value
    // touches it, so the constructor never clears its tag.
    sViewsWithIds.put(R.id.itemIndicatorImageView, 2);
  }
  @Nullable
  private final View.OnClickListener mCallback32;

  private long mDirtyFlags = -1L;

  public ComponentAdvancedDropDownBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ComponentAdvancedDropDownBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
    , (ImageView) bindings[2]
    , (TextView) bindings[1]
    , (RelativeLayout) bindings[0]
    );
    this.itemValueTextView.setTag(null);
    this.modelHolder.setTag(null);
    setRootTag(root);
    // listeners
    mCallback32 = new OnClickListener(this, 1);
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
    if (com.taltenor.android.pa.BR.advDropDown == variableId) {
      setAdvDropDown((AdvancedDropDownViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAdvDropDown(@Nullable AdvancedDropDownViewModel AdvDropDown) {
    // Registers slot 0 on the new model so that its visible and whole-object notifications reach
    // onChangeAdvDropDown.
    updateRegistration(0, AdvDropDown);
    this.mAdvDropDown = AdvDropDown;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.taltenor.android.pa.BR.advDropDown);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAdvDropDown((AdvancedDropDownViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAdvDropDown(AdvancedDropDownViewModel object, int fieldId) {
    switch (fieldId) {
      case com.taltenor.android.pa.BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // A visible notification sets only 0x2, which refreshes visibility but not the text,
      // background or tag.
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
    int advDropDownVisible = 0;
    String advDropDownSelectedValuesText = null;
    Drawable advDropDownComponentBackground = null;
    AdvancedDropDownViewModel advDropDown = mAdvDropDown;

    if ((dirtyFlags & 0x7L) != 0) {



        // With a null model, visibility stays 0 (View.VISIBLE), and the text and background become
        // null.
        if (advDropDown != null) {
          // read advDropDown.visible
          advDropDownVisible = advDropDown.getVisible();
        }
        if ((dirtyFlags & 0x5L) != 0 && advDropDown != null) {
          // read advDropDown.selectedValuesText
          advDropDownSelectedValuesText = advDropDown.getSelectedValuesText();
          // read advDropDown.componentBackground
          advDropDownComponentBackground = advDropDown.getComponentBackground();
        }
    }

    // The click listener depends on no model value, so it is attached only when 0x4 is set, which
    // happens whenever invalidateAll has run, including before the first pass.
    if ((dirtyFlags & 0x4L) != 0) {
      this.modelHolder.setOnClickListener(mCallback32);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.modelHolder.setVisibility(advDropDownVisible);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.itemValueTextView, advDropDownSelectedValuesText);
      ViewBindingAdapter.setBackground(this.modelHolder, advDropDownComponentBackground);
      this.modelHolder.setTag(advDropDown);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // advDropDown != null
    boolean advDropDownJavaLangObjectNull = false;
    // advDropDown
    AdvancedDropDownViewModel advDropDown = mAdvDropDown;



    // The model is read at click time, so a click after the model is replaced goes to the new
    // model, and a click with no model does nothing.
    advDropDownJavaLangObjectNull = (advDropDown) != (null);
    if (advDropDownJavaLangObjectNull) {

      // The clicked view is passed on; in this class, that is always modelHolder.
      advDropDown.showDropDownDialog(callbackArg_0);
    }
  }
}
