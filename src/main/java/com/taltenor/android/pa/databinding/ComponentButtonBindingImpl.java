/*
 * Binds a ButtonViewModel to a RelativeLayout holder and its Button. The model's padding, width,
 * margins, text, colour, background and visibility are copied onto the views, and taps are passed
 * back to the model. Setters and change listeners only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock and reapplies just the
 * view properties whose bits are set. Two observables are watched: the model as local field 1 and
 * its textSize ObservableField as local field 0.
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

public class ComponentButtonBindingImpl extends ComponentButtonBinding
        implements OnClickListener.Listener {

    /**
     * Both are null, so the layout includes no other layouts and no view is looked up through an
     * id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Created once in the constructor with source id 1; it forwards every tap to
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback4;

    /**
     * Pending-update bits: 0x1 textSize, 0x2 whole model, 0x4 visible, 0x8 backgroundColorDrawable
     * and 0x10 full refresh; 0x20 and 0x40 appear only in executeBindings' local copy. The
     * constructor's invalidateAll replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ComponentButtonBindingImpl(
            @Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings collects the 2 bound views: index 0 is the root holder and index 1 is the
        // button, which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ComponentButtonBindingImpl(
            final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(
                bindingComponent, root, 2, (RelativeLayout) bindings[0], (Button) bindings[1]);
        // Clears the tags mapBindings read to find these views; setRootTag then stores this
        // binding on the root so it can be looked up from that view.
        this.modelHolder.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        this.mCallback4 = new OnClickListener(this, 1);
        // The full-refresh bit makes the first pass apply every property and install the click
        // listener, even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x10 alone reaches every mask tested in
            // executeBindings except 0x40, and 0x40 is itself raised from the 0x12 branch.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings pass clears the bits,
            // and again after any later change.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only the buttonComponent id is accepted; any other id returns false so the caller knows
        // the value was not taken.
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
        // Moves the local field 1 listener to the new model before storing it, so later property
        // changes of this model reach onChangeButtonComponent.
        updateRegistration(1, ButtonComponent);
        this.mButtonComponent = ButtonComponent;
        synchronized (this) {
            // Bit 0x2 refreshes every property but not the click listener, since the 0x10 mask
            // does not include it.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.buttonComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 for the textSize field and 1
        // for the model. Returning true means a bit was set and a rebind follows.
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
        // The ObservableField reports its change as _all, which maps to the textSize bit 0x1.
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
        // Each property id sets one bit; unlisted ids return false and cause no rebind. Example: a
        // visible change sets 0x4, and 0x4 & 0x16 is nonzero while 0x4 & 0x12 is zero, so only the
        // holder's visibility is reapplied.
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
            case com.taltenor.android.pa.BR.textSize: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
            case com.taltenor.android.pa.BR.backgroundColorDrawable: {
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing in one locked step means a change arriving mid-pass sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: null text, zero sizes and margins, and
        // visibility 0, which is View.VISIBLE.
        String buttonComponentText = null;
        float buttonComponentTextSizeValue = 0f;
        int textColor = 0;
        float buttonComponentMarginBottom = 0f;
        int buttonComponentVisible = 0;
        boolean buttonComponentIsBold = false;
        String buttonComponentSelectedText = null;
        Drawable buttonComponentBackgroundColorDrawable = null;
        float buttonComponentMarginTop = 0f;
        int buttonComponentIsSelected = 0;
        int buttonComponentButtonWidth = 0;
        ButtonViewModel buttonComponent = mButtonComponent;
        float buttonComponentContainerTop = 0f;
        float buttonComponentContainerBottom = 0f;
        ObservableField<Float> buttonComponentTextSize = null;
        String buttonComponentShownText = null;

        // 0x1f covers all five change bits; if none is set, no view is touched in this pass.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x12 means the whole model changed or a full refresh was requested. These properties
            // have no bit of their own, so they are reread only then.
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
                    // Example: isSelected true gives 1, so 0x40 is added and selectedText is
                    // fetched below. With a null model isSelected stays 0, and only 0x20 is added.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // 0x13 adds the textSize bit, so the size is reread both when the field's value
            // changes and when the model is replaced.
            if ((dirtyFlags & 0x13L) != 0) {

                if (buttonComponent != null) {
                    // read buttonComponent.textSize
                    buttonComponentTextSize = buttonComponent.textSize;
                }
                // Re-points the local field 0 listener at the textSize field the model holds now.
                // safeUnbox turns a missing value into 0f.
                updateRegistration(0, buttonComponentTextSize);

                // read safeUnbox(buttonComponent.textSize.get())
                buttonComponentTextSizeValue = ViewDataBinding.safeUnbox(
                        buttonComponentTextSize != null ? buttonComponentTextSize.get() : null);
            }

            // 0x1a is the background bit 0x8, the whole model or a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (buttonComponent != null) {
                    // read buttonComponent.backgroundColorDrawable
                    buttonComponentBackgroundColorDrawable = buttonComponent.getBackgroundColorDrawable();
                }
            }
            // 0x16 is the visible bit 0x4, the whole model or a full refresh.
            if ((dirtyFlags & 0x16L) != 0) {
                if (buttonComponent != null) {
                    // read buttonComponent.visible
                    buttonComponentVisible = buttonComponent.getVisible();
                }
            }
        }
        // 0x40 is raised only when isSelected is true, so selectedText is not read for an
        // unselected button.
        if ((dirtyFlags & 0x40L) != 0) {
            if (buttonComponent != null) {
                // read buttonComponent.selectedText
                buttonComponentSelectedText = buttonComponent.getSelectedText();
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Example: text "A", selectedText "B" and isSelected true give "B"; with isSelected
            // false the result is "A".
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
            // The plain text set here is replaced on the next line, so the button ends up showing
            // the chosen text.
            TextViewBindingAdapter.setText(this.submitButton, buttonComponentText);
            this.submitButton.setText(buttonComponentShownText);
            this.submitButton.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.modelHolder.setVisibility(buttonComponentVisible);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The size value was computed under the same 0x13 mask, so it is always freshly read
            // when this runs.
            TextViewBindingAdapter.setTextSize(this.submitButton, buttonComponentTextSizeValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapter.setBackground(this.submitButton, buttonComponentBackgroundColorDrawable);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is set only on full refresh: mCallback4 never changes, and it looks up
            // the current model on each tap.
            this.submitButton.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {

        // The model is read at tap time, so the currently bound model gets the event; with no
        // model the tap is ignored. sourceId is not checked because there is one callback.
        ButtonViewModel buttonComponent = mButtonComponent;
        if (buttonComponent != null) {
            buttonComponent.onClick(callbackArg_0);
        }
    }
}
