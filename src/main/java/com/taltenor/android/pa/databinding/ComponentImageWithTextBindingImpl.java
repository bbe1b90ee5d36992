/*
 * Implements the image-with-text binding. setImage registers the model as observable slot 0 and
 * sets bit 0x1, the model's visible property sets bit 0x2, and invalidateAll sets bit 0x4.
 * executeBindings then updates only the views those bits cover. Text, text colour, left drawable
 * and the holder's tag depend on bits 0x1 and 0x4, while the holder's visibility also reacts to
 * 0x2. All access to mDirtyFlags is under the instance lock.
 */
package com.taltenor.android.pa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageWithTextViewModel;

public class ComponentImageWithTextBindingImpl extends ComponentImageWithTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public ComponentImageWithTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 2 is the number of views mapBindings collects: the holder at index 0 and the TextView at
    // index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ComponentImageWithTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 passed to the superclass is the number of observable slots, namely the model alone,
    // not the number of views.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    this.text.setTag(null);
    // The layout tags used by mapBindings are cleared, leaving the holder's tag free for the
    // model.
    this.modelHolder.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x4 alone is enough, because both update masks (0x5 and 0x7) include it, so
        // every view is rebound.
        mDirtyFlags = 0x4L;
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
      setImage((ImageWithTextViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setImage(@Nullable ImageWithTextViewModel Image) {
    // Registering slot 0 makes the model's property changes come back through onFieldChange with
    // localFieldId 0.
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
    switch (localFieldId) {
      case 0 :
        return onChangeImage((ImageWithTextViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeImage(ImageWithTextViewModel Image, int fieldId) {
    switch (fieldId) {
      // A whole-object change sets bit 0x1, so text, colour, drawable and visibility are all
      // refreshed.
      case com.taltenor.android.pa.BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // A change to visible alone sets bit 0x2. For example, with dirtyFlags 0x2, 0x2 & 0x5 is 0,
      // so the text is skipped, while 0x2 & 0x7 is nonzero, so only the visibility is reapplied.
      case com.taltenor.android.pa.BR.visible: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    // Any other property id is ignored and returns false, so no rebind is scheduled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock lets a change that arrives during this pass set bits
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int imageTextColor = 0;
    com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageWithTextViewModel image = mImage;
    java.lang.String textText = null;
    android.graphics.drawable.Drawable imageImageName = null;
    int imageVisible = 0;

    if ((dirtyFlags & 0x5L) != 0) {


                // With a null model, the colour stays 0, the text and drawable stay null, and the
                // visibility stays 0, and these defaults are what get applied.
                if (image != null) {
                    // read image.textColor
                    imageTextColor = image.getTextColor();
                    // read image.text
                    textText = image.getText();
                    // read image.imageName
                    imageImageName = image.getImageName();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {



                if (image != null) {
                    // read image.visible
                    imageVisible = image.getVisible();
                }
    }
    if ((dirtyFlags & 0x5L) != 0) {

        this.modelHolder.setTag(image);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, textText);
        this.text.setTextColor(imageTextColor);
        androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.text, imageImageName);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // imageVisible is passed straight to setVisibility, so it must hold one of View's
        // visibility constants.
        this.modelHolder.setVisibility(imageVisible);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): image property 94
        flag 2 (0x4L): null
      flag mapping end*/
}
