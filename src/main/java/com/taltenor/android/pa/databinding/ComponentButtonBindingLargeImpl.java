/*
 * Keeps a Button and its RelativeLayout holder in step with a ButtonViewModel, for the large
 * button layout. Each model or field change is recorded as a bit in mDirtyFlags, and a rebind is
 * requested. executeBindings then reapplies only the properties covered by the bits it takes. The
 * model is observed as local field 1 and its textSize ObservableField as local field 0. Button
 * taps go back to the model through mCallback37.
 */
package com.taltenor.android.pa.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.taltenor.android.pa.generated.callback.OnClickListener;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.ButtonViewModel;

public class ComponentButtonBindingLargeImpl extends ComponentButtonBinding
        implements OnClickListener.Listener {

    /**
     * Null here means no included layouts and no id-based lookup; mapBindings finds both views
     * without a table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The one tap listener, built with source id 1, that calls back into _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback37;

    /**
     * Bits: 0x1 text size, 0x2 model, 0x4 visible, 0x8 background and 0x10 full refresh. The -1
     * start value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ComponentButtonBindingLargeImpl(
            @Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 2 matches the two views used: bindings[0] is the holder and bindings[1] is the
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ComponentButtonBindingLargeImpl(
            final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(
                bindingComponent, root, 2, (RelativeLayout) bindings[0], (Button) bindings[1]);
        // The tags used to locate the views are cleared; setRootTag then ties this binding to the
        // root view.
        this.modelHolder.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        this.mCallback37 = new OnClickListener(this, 1);
        // Schedules a first pass with only the full-refresh bit. That bit is enough, because every
        // property mask includes it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 discards bits already pending, since the full refresh covers them.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true until executeBindings has taken and cleared all bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Any other variable id is rejected with false. A value of the wrong type for this id
        // fails at the cast.
        if (com.taltenor.android.pa.BR.buttonComponent == variableId) {
            setButtonComponent((ButtonViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setButtonComponent(
            @Nullable final ButtonViewModel ButtonComponent) {
        // Registers the new model as local field 1 before assigning it, so its property changes
        // are observed from now on.
        updateRegistration(1, ButtonComponent);
        this.mButtonComponent = ButtonComponent;
        synchronized (this) {
            // Whole-model bit: after a model swap every property is rebound, but the listener is
            // not reinstalled.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.buttonComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId) {
        // Field 0 is the textSize ObservableField and field 1 is the model, matching the
        // updateRegistration calls.
        switch (localFieldId) {
            case 0:
                return onChangeButtonComponentTextSize((ObservableField<Float>) object, fieldId);
            case 1:
                return onChangeButtonComponent(
                        (ButtonViewModel) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeButtonComponentTextSize(
            final ObservableField<Float> ButtonComponentTextSize, final int fieldId) {
        // Every change of the ObservableField comes in as _all and marks the text size dirty.
        switch (fieldId) {
            case com.taltenor.android.pa.BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeButtonComponent(
            final ButtonViewModel ButtonComponent,
            final int fieldId) {
        // Unlisted property ids return false. Example: a backgroundColorDrawable change sets 0x8,
        // and only the 0x1a mask in executeBindings matches it, so just the background is reset.
        switch (fieldId) {
            case com.taltenor.android.pa.BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
            case com.taltenor.android.pa.BR.visible: {
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            }
            case com.taltenor.android.pa.BR.backgroundColorDrawable: {
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            }
            case com.taltenor.android.pa.BR.textSize: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and zeroed under the lock, so updates arriving during the pass set fresh
        // bits for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // When the model is null these defaults reach the views: zero sizes, null text and
        // visibility 0, which is View.VISIBLE.
        int buttonComponentButtonWidth = 0;
        boolean buttonComponentIsBold = false;
        String buttonComponentText = null;
        String buttonComponentSelectedText = null;
        int textColor = 0;
        float buttonComponentContainerTop = 0f;
        int buttonComponentIsSelected = 0;
        String buttonComponentShownText = null;
        int buttonComponentVisible = 0;
        float buttonComponentTextSizeValue = 0f;
        float buttonComponentContainerBottom = 0f;
        ObservableField<Float> buttonComponentTextSize = null;
        float buttonComponentMarginTop = 0f;
        Drawable buttonComponentBackgroundColorDrawable = null;
        float buttonComponentMarginBottom = 0f;
        ButtonViewModel buttonComponent = mButtonComponent;

        // If none of the five change bits is set, every later test also fails and nothing is
        // applied.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Text, width, margins, padding, colour and bold have no own bit, so they are reread
            // only on a model change or full refresh.
            if ((dirtyFlags & 0x12L) != 0) {

                if (buttonComponent != null) {
                    // read buttonComponent.buttonWidth
                    buttonComponentButtonWidth = buttonComponent.getButtonWidth();
                    // read buttonComponent.marginBottom
                    buttonComponentMarginBottom = buttonComponent.getMarginBottom();
                    // read buttonComponent.marginTop
                    buttonComponentMarginTop = buttonComponent.getMarginTop();
                    // read buttonComponent.containerBottom
                    buttonComponentContainerBottom = buttonComponent.getContainerBottom();
                    // read buttonComponent.text
                    buttonComponentText = buttonComponent.getText();
                    // read buttonComponent.isSelected
                    buttonComponentIsSelected = buttonComponent.getIsSelected()
                            ? 1 : 0;
                    // read buttonComponent.textColor
                    textColor = buttonComponent.getTextColor();
                    // read buttonComponent.containerTop
                    buttonComponentContainerTop = buttonComponent.getContainerTop();
                    // read buttonComponent.isBold
                    buttonComponentIsBold = buttonComponent.isBold();
                }
                // selected state decides whether the selected text is read below
                if (buttonComponentIsSelected != 0) {
                    // The local copy gains 0x40 when selected, which enables the selectedText read
                    // below; otherwise it gains 0x20.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Taken on a textSize change, a model change or a full refresh.
            if ((dirtyFlags & 0x13L) != 0) {

                if (buttonComponent != null) {
                    // read buttonComponent.textSize
                    buttonComponentTextSize = buttonComponent.textSize;
                }
                // Moves the local field 0 listener to the field object now held by the model. A
                // null value unboxes to 0f.
                updateRegistration(0, buttonComponentTextSize);

                // read safeUnbox(buttonComponent.textSize.get())
                buttonComponentTextSizeValue = ViewDataBinding.safeUnbox(
                        buttonComponentTextSize != null ? buttonComponentTextSize.get() : null);
            }

            // Taken on a background change, a model change or a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (buttonComponent != null) {
                    // read buttonComponent.backgroundColorDrawable
                    buttonComponentBackgroundColorDrawable = buttonComponent.getBackgroundColorDrawable();
                }
            }
            // Taken on a visibility change, a model change or a full refresh.
            if ((dirtyFlags & 0x16L) != 0) {
                if (buttonComponent != null) {
                    // read buttonComponent.visible
                    buttonComponentVisible = buttonComponent.getVisible();
                }
            }
        }
        // selectedText is read only for a selected button.
        if ((dirtyFlags & 0x40L) != 0) {

                if (buttonComponent != null) {
                    // read buttonComponent.selectedText
                    buttonComponentSelectedText = buttonComponent.getSelectedText();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // Example: isSelected false shows text; isSelected true with selectedText "Done"
                // shows "Done".
                buttonComponentShownText = buttonComponentIsSelected == 0 ? buttonComponentText : buttonComponentSelectedText;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.modelHolder, buttonComponentContainerTop);
            ViewBindingAdapter.setPaddingBottom(this.modelHolder, buttonComponentContainerBottom);
            this.modelHolder.setTag(buttonComponent);
            InputViewModel.setLayoutWidth(this.submitButton, buttonComponentButtonWidth);
            ButtonViewModel.setBold(this.submitButton, buttonComponentIsBold);
            ButtonViewModel.setBottomMargin(this.submitButton, buttonComponentMarginBottom);
            ButtonViewModel.setTopMargin(this.submitButton, buttonComponentMarginTop);
            // The following setText overrides this value, so the button displays the chosen text.
            TextViewBindingAdapter.setText(this.submitButton, buttonComponentText);
            this.submitButton.setText(buttonComponentShownText);
            this.submitButton.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The int from getVisible goes directly to the holder's setVisibility.
            this.modelHolder.setVisibility(buttonComponentVisible);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapter.setBackground(this.submitButton, buttonComponentBackgroundColorDrawable);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Uses the value unboxed in the 0x13 branch above, which tests the same mask.
            TextViewBindingAdapter.setTextSize(this.submitButton, buttonComponentTextSizeValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Installed only on full refresh, because the listener object is fixed and finds the
            // model itself on each tap.
            this.submitButton.setOnClickListener(mCallback37);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {

        // The current model is fetched on each tap; a null model means the tap does nothing. There
        // is a single callback source, so sourceId is ignored.
        ButtonViewModel buttonComponent = mButtonComponent;
        if (buttonComponent != null) {
            buttonComponent.onClick(callbackArg_0);
        }
    }
}
