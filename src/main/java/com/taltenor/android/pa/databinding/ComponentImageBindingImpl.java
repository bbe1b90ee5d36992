/*
 * Implements the image binding. setImage stores the model, registers it as observable slot 0, sets
 * a dirty bit and asks for a rebind. The library then calls executeBindings, which pushes the
 * model's hit zones, drawable and the model itself onto the ImageView. Bit 0x1 marks a new or
 * wholly changed model and bit 0x2 marks invalidateAll. Every read and write of mDirtyFlags
 * happens under the instance lock, so a setter on one thread and a binding pass on another cannot
 * drop a bit.
 */
package com.taltenor.android.pa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageViewModel;

public class ComponentImageBindingImpl extends ComponentImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public ComponentImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the one bound view into bindings[0], and the 1 here is how many views
    // it maps.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ComponentImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[0]
        );
    // mapBindings found the view through its layout tag. Clearing the tag frees it for
    // executeBindings, which later stores the model there.
    this.modelHolder.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing leaves only the full-refresh bit, which still forces the
        // next pass to rebind everything.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (com.taltenor.android.pa.BR.image == variableId) {
      setImage((ImageViewModel) variable);
    }
    else {
      // A false result tells the caller this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  public void setImage(@Nullable ImageViewModel Image) {
    // Slot 0 routes the model's change callbacks to onFieldChange with localFieldId 0, and a new
    // value replaces the earlier registration.
    updateRegistration(0, Image);
    this.mImage = Image;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.taltenor.android.pa.BR.image);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
        return onChangeImage((ImageViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeImage(ImageViewModel Image, int fieldId) {
    // Only a whole-object change (BR._all) marks the view dirty. Any other property id returns
    // false and causes no rebind.
    if (fieldId == com.taltenor.android.pa.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving during this pass sets a fresh
      // bit for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<com.taltenor.android.pa.universal.editAd.form.model.basic.ImageModel.HitZone> imageHitZones = null;
    android.graphics.drawable.Drawable imageSrc = null;
    com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageViewModel image = mImage;

    // Mask 0x3 covers both bits. For example, after invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3
    // is nonzero, so the model is read again. With a null model, the list and drawable stay null
    // and are applied as null.
    if ((dirtyFlags & 0x3L) != 0) {



                if (image != null) {
                    // read image.hitZones
                    imageHitZones = image.getHitZones();
                    // read image.src
                    imageSrc = image.getSrc();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageViewModel.onTouchListener(this.modelHolder, imageHitZones);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.modelHolder, imageSrc);
        // The ImageView's tag holds the current model, or null, so code that has only the view can
        // reach it.
        this.modelHolder.setTag(image);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): null
      flag mapping end*/
}
