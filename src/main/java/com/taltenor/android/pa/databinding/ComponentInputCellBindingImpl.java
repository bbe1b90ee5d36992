/*
 * Binds an InputViewModel to a title, an editable field and a description inside a LinearLayout,
 * and pushes what the user types back into the model's enteredText. Changes reach the binding
 * through onFieldChange, which turns each observed property or ObservableField into a bit in
 * mDirtyFlags. requestRebind later leads to executeBindings, which takes and clears those bits,
 * re-reads only the model values whose masks are hit and writes them to the views. The model is
 * observed under id 5 from setInputComponent, while its five ObservableFields are registered under
 * ids 0 to 4 only when executeBindings reads them.
 */
package com.taltenor.android.pa.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel;

public class ComponentInputCellBindingImpl extends ComponentInputCellBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = null;
	}

	// views
	@NonNull
	private final LinearLayout container;
	@NonNull
	private final TextView titleText;
	@NonNull
	private final EditText editField;
	@NonNull
	private final TextView descriptionView;
	// listeners
	private InverseBindingListener editFieldTextAttrChanged = new InverseBindingListener() {
		// Runs on text changes in editField once executeBindings has attached the watcher. It
		// copies the current text into the model's enteredText, and drops it when the model or its
		// enteredText is null. That set comes back through slot 3 as flag 0x8, so the next rebind
		// writes the same string to editField again.
		@Override
		public void onChange() {
			// Inverse of mInputComponent.enteredText.get()
			String editFieldTextVar = TextViewBindingAdapter.getTextString(editField);
			// Events of mInputComponent.enteredText.get()
			InputViewModel inputComponent = mInputComponent;
			// Events of mInputComponent
			if (inputComponent != null) {
				// Events of mInputComponent.enteredText
				ObservableField<String> enteredText = inputComponent.enteredText;
				// Events of mInputComponent.enteredText.set(((java.lang.String) value))
				if (enteredText != null) {
					enteredText.set(editFieldTextVar);
				}
			}
		}
	};
	/**
	 * Bits of pending view updates: 0x1 description, 0x2 textColor, 0x4 singleLineTextEnter, 0x8
	 * enteredText, 0x10 placeholder, 0x20 the model object, 0x40 visible, 0x80 displayString,
	 * 0x100 componentBackground and 0x200 full refresh. Starting at -1 leaves every bit set until
	 * invalidateAll overwrites it.
	 */
	private long mDirtyFlags = -1;

	public ComponentInputCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Asks mapBindings for five view slots, with no included layouts and no id-only views, and
		// passes the resulting array on.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private ComponentInputCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 6 is the number of observable slots and matches ids 0 to 5 in onFieldChange; mapped slot
		// 0 becomes the root modelHolder.
		super(bindingComponent, root, 6
				, (LinearLayout) bindings[0]
				);
		this.container = (LinearLayout) bindings[1];
		// Each view's tag is cleared once the view has been taken from the array; modelHolder's
		// tag is set to the model later in executeBindings.
		this.container.setTag(null);
		this.titleText = (TextView) bindings[2];
		this.titleText.setTag(null);
		this.editField = (EditText) bindings[3];
		this.editField.setTag(null);
		this.descriptionView = (TextView) bindings[4];
		this.descriptionView.setTag(null);
		this.modelHolder.setTag(null);
		setRootTag(root);
		// Queues the first full bind; without it the views keep their layout defaults and the
		// edit-field watcher is never attached.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns instead of ORing, because 0x200 alone is enough: every mask tested in
			// executeBindings contains 0x200, so all views are rewritten and the watcher is
			// attached.
			mDirtyFlags = 0x200L;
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
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only inputComponent belongs to this layout; for any other id, false is returned and no
		// state changes.
		if (com.taltenor.android.pa.BR.inputComponent == variableId) {
			setInputComponent((InputViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setInputComponent(@Nullable InputViewModel InputComponent) {
		// Moves the slot-5 listener from the old model to the new one (a null model just drops
		// it), so later changes on a replaced model no longer mark this binding dirty.
		updateRegistration(5, InputComponent);
		this.mInputComponent = InputComponent;
		synchronized (this) {
			// 0x20 is in every update mask except the watcher's. For example, 0x20 & 0x2a0 is
			// non-zero, so a new model also reloads the title text.
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(com.taltenor.android.pa.BR.inputComponent);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration: 0 to 4 for the ObservableFields
		// read in executeBindings and 5 for the model itself. Unknown slots report no change.
		switch (localFieldId) {
			case 0:
				return onChangeInputComponentDescription((ObservableField<String>) object, fieldId);
			case 1:
				return onChangeInputComponentTextColor((ObservableField<Integer>) object, fieldId);
			case 2:
				return onChangeInputComponentSingleLineTextEnter((ObservableField<Boolean>) object, fieldId);
			case 3:
				return onChangeInputComponentEnteredText((ObservableField<String>) object, fieldId);
			case 4:
				return onChangeInputComponentPlaceholder((ObservableField<String>) object, fieldId);
			case 5:
				return onChangeInputComponent((InputViewModel) object, fieldId);
		}
		return false;
	}

	private boolean onChangeInputComponentDescription(ObservableField<String> InputComponentDescription, int fieldId) {
		// A set on an ObservableField notifies with BR._all, so only that id marks bit 0x1;
		// returning true tells the base class a rebind is needed.
		if (fieldId == com.taltenor.android.pa.BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeInputComponentTextColor(ObservableField<Integer> InputComponentTextColor, int fieldId) {
		if (fieldId == com.taltenor.android.pa.BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeInputComponentSingleLineTextEnter(ObservableField<Boolean> InputComponentSingleLineTextEnter, int fieldId) {
		if (fieldId == com.taltenor.android.pa.BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeInputComponentEnteredText(ObservableField<String> InputComponentEnteredText, int fieldId) {
		if (fieldId == com.taltenor.android.pa.BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeInputComponentPlaceholder(ObservableField<String> InputComponentPlaceholder, int fieldId) {
		if (fieldId == com.taltenor.android.pa.BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeInputComponent(InputViewModel InputComponent, int fieldId) {
		// The model is watched as a whole (_all marks 0x20 and refreshes everything) and also per
		// property. Each property id maps onto the bit that its ObservableField slot uses, so
		// BR.placeholder sets 0x10 exactly like a set on the placeholder field. visible,
		// displayString and componentBackground get their own bits.
		if (fieldId == com.taltenor.android.pa.BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		else if (fieldId == com.taltenor.android.pa.BR.visible) {
			synchronized (this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		else if (fieldId == com.taltenor.android.pa.BR.displayString) {
			synchronized (this) {
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		else if (fieldId == com.taltenor.android.pa.BR.componentBackground) {
			synchronized (this) {
				mDirtyFlags |= 0x100L;
			}
			return true;
		}
		else if (fieldId == com.taltenor.android.pa.BR.singleLineTextEnter) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		else if (fieldId == com.taltenor.android.pa.BR.textColor) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		else if (fieldId == com.taltenor.android.pa.BR.placeholder) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		else if (fieldId == com.taltenor.android.pa.BR.enteredText) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		else if (fieldId == com.taltenor.android.pa.BR.description) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copying and then zeroing under the lock means a change that arrives while views are
			// being written sets fresh bits for the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String inputComponentDescriptionGet = null;
		int inputComponentDescriptionVisible = 0;
		java.lang.String inputComponentEnteredTextGet = null;
		Drawable inputComponentComponentBackground = null;
		int inputComponentInputType = 0;
		Spanned inputComponentDisplayString = null;
		java.lang.String inputComponentStyle = null;
		int inputComponentOrientation = 0;
		int inputComponentVisible = 0;
		int inputComponentMaxLines = 0;
		java.lang.String inputComponentPlaceholderGet = null;
		InputViewModel inputComponent = mInputComponent;
		int textColorAndroidDatabindingObservableFieldintegerUnboxValue = 0;
		float editFieldWeight = 0;
		ObservableField<java.lang.Integer> textColor = null;
		int editFieldWidth = 0;
		int titleWidth = 0;
		ObservableField<java.lang.String> inputComponentDescription = null;
		java.lang.Boolean inputComponentSingleLineTextEnterGet = null;
		boolean singleLineTextEnterAndroidDatabindingObservableFieldboolean = false;
		ObservableField<java.lang.String> inputComponentEnteredText = null;
		ObservableField<java.lang.Boolean> singleLineTextEnter = null;
		int gravity = 0;
		int editFieldHeight = 0;
		int maxLength = 0;
		float titleWeight = 0;
		ObservableField<java.lang.String> placeholder = null;
		java.lang.Integer inputComponentTextColor = null;

		// 0x3ff spans bits 0x1 to 0x200. With a null model every local below keeps its default (0,
		// null, false), and those defaults are what the views receive.
		if ((dirtyFlags & 0x3ffL) != 0) {


			// These getter values have no bit of their own. A change in one of them is picked up
			// only when the model is replaced or invalidateAll runs.
			if ((dirtyFlags & 0x220L) != 0) {

					if (inputComponent != null) {
						// read inputComponent.inputType
						inputComponentInputType = inputComponent.getInputType();
						// read inputComponent.descriptionVisible
						inputComponentDescriptionVisible = inputComponent.getDescriptionVisible();
						// read inputComponent.style
						inputComponentStyle = inputComponent.getStyle();
						// read inputComponent.titleWeight
						titleWeight = inputComponent.getTitleWeight();
						// read inputComponent.maxLength
						maxLength = inputComponent.getMaxLength();
						// read inputComponent.orientation
						inputComponentOrientation = inputComponent.getOrientation();
						// read inputComponent.editFieldWidth
						editFieldWidth = inputComponent.getEditFieldWidth();
						// read inputComponent.titleWidth
						titleWidth = inputComponent.getTitleWidth();
						// read inputComponent.editFieldWeight
						editFieldWeight = inputComponent.getEditFieldWeight();
						// read inputComponent.editFieldHeight
						editFieldHeight = inputComponent.getEditFieldHeight();
						// read inputComponent.maxLines
						inputComponentMaxLines = inputComponent.getMaxLines();
					}
			}
			// A lone description set also passes this test: flags 0x1 & 0x221 = 0x1, so the text
			// is re-read while the layout block above is skipped.
			if ((dirtyFlags & 0x221L) != 0) {


					if (inputComponent != null) {
						// read inputComponent.description
						inputComponentDescription = inputComponent.description;
					}
					// Registering slot 0 on each pass moves the listener to the current model's
					// field, or clears it when that field or the model is null.
					updateRegistration(0, inputComponentDescription);


					if (inputComponentDescription != null) {
						// read inputComponent.description.get()
						inputComponentDescriptionGet = inputComponentDescription.get();
					}
			}
			if ((dirtyFlags & 0x222L) != 0) {


					if (inputComponent != null) {
						// read inputComponent.textColor
						textColor = inputComponent.textColor;
					}
					updateRegistration(1, textColor);


					// safeUnbox turns a null field or a null value into 0, and that 0 is then
					// applied as the edit field's text color.
					if (textColor != null) {
						// read inputComponent.textColor.get()
						inputComponentTextColor = textColor.get();
					}


					// read safeUnbox(inputComponent.textColor.get())
					textColorAndroidDatabindingObservableFieldintegerUnboxValue = ViewDataBinding.safeUnbox(inputComponentTextColor);
			}
			if ((dirtyFlags & 0x320L) != 0) {


					if (inputComponent != null) {
						// read inputComponent.componentBackground
						inputComponentComponentBackground = inputComponent.getComponentBackground();
					}
			}
			if ((dirtyFlags & 0x2a0L) != 0) {


					if (inputComponent != null) {
						// read inputComponent.displayString
						inputComponentDisplayString = inputComponent.getDisplayString();
					}
			}
			// A null field or a null value unboxes to false, which selects the second gravity
			// value below.
			if ((dirtyFlags & 0x224L) != 0) {


					if (inputComponent != null) {
						// read inputComponent.singleLineTextEnter
						singleLineTextEnter = inputComponent.singleLineTextEnter;
					}
					updateRegistration(2, singleLineTextEnter);


					if (singleLineTextEnter != null) {
						// read inputComponent.singleLineTextEnter.get()
						inputComponentSingleLineTextEnterGet = singleLineTextEnter.get();
					}


					// read safeUnbox(inputComponent.singleLineTextEnter.get())
					singleLineTextEnterAndroidDatabindingObservableFieldboolean = ViewDataBinding.safeUnbox(inputComponentSingleLineTextEnterGet);

				if((dirtyFlags & 0x224L) != 0) {
					if(singleLineTextEnterAndroidDatabindingObservableFieldboolean) {
							dirtyFlags |= 0x800L;
					}
					else {
							dirtyFlags |= 0x400L;
					}
				}


					// read singleLineTextEnter.get() ? Gravity.CENTER_VERTICAL | Gravity.LEFT : Gravity.LEFT
					gravity = ((singleLineTextEnterAndroidDatabindingObservableFieldboolean) ? (19) : (3));
			}
			if ((dirtyFlags & 0x228L) != 0) {


					if (inputComponent != null) {
						// read inputComponent.enteredText
						inputComponentEnteredText = inputComponent.enteredText;
					}
					updateRegistration(3, inputComponentEnteredText);


					if (inputComponentEnteredText != null) {
						// read inputComponent.enteredText.get()
						inputComponentEnteredTextGet = inputComponentEnteredText.get();
					}
			}
			// The cell's visibility refreshes on 0x40 (BR.visible) as well as on a new model or a
			// full refresh.
			if ((dirtyFlags & 0x260L) != 0) {


					if (inputComponent != null) {
						// read inputComponent.visible
						inputComponentVisible = inputComponent.getVisible();
					}
			}
			if ((dirtyFlags & 0x230L) != 0) {


					if (inputComponent != null) {
						// read inputComponent.placeholder
						placeholder = inputComponent.placeholder;
					}
					updateRegistration(4, placeholder);


					if (placeholder != null) {
						// read inputComponent.placeholder.get()
						inputComponentPlaceholderGet = placeholder.get();
					}
			}
		}
		// batch finished
		if ((dirtyFlags & 0x220L) != 0) {

			// Applies everything read under mask 0x220. Sizes and weights go through static
			// helpers on InputViewModel, and modelHolder's tag becomes the current model, or null.
			this.container.setOrientation(inputComponentOrientation);
			com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setLayoutWidth(this.titleText, titleWidth);
			com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setLayoutWeight(this.titleText, titleWeight);
			com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setTypeface(this.titleText, inputComponentStyle);
			com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setLayoutWidth(this.editField, editFieldWidth);
			com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setLayoutHeight(this.editField, editFieldHeight);
			com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setLayoutWeight(this.editField, editFieldWeight);
			this.editField.setMaxLines(inputComponentMaxLines);
			TextViewBindingAdapter.setMaxLength(this.editField, maxLength);
			this.descriptionView.setVisibility(inputComponentDescriptionVisible);
			this.modelHolder.setTag(inputComponent);
			if(getBuildSdkInt() >= 3) {
				this.editField.setInputType(inputComponentInputType);
			}
		}
		if ((dirtyFlags & 0x2a0L) != 0) {

			TextViewBindingAdapter.setText(this.titleText, inputComponentDisplayString);
		}
		if ((dirtyFlags & 0x320L) != 0) {

			ViewBindingAdapter.setBackground(this.editField, inputComponentComponentBackground);
		}
		if ((dirtyFlags & 0x224L) != 0) {

			this.editField.setGravity(gravity);
			this.editField.setGravity(gravity);
		}
		if ((dirtyFlags & 0x222L) != 0) {

			this.editField.setTextColor(textColorAndroidDatabindingObservableFieldintegerUnboxValue);
		}
		if ((dirtyFlags & 0x230L) != 0) {

			this.editField.setHint(inputComponentPlaceholderGet);
		}
		if ((dirtyFlags & 0x228L) != 0) {

			// Runs only for bits 0x8, 0x20 or 0x200, so a change to color, hint or gravity alone
			// leaves the typed text untouched.
			TextViewBindingAdapter.setText(this.editField, inputComponentEnteredTextGet);
		}
		if ((dirtyFlags & 0x200L) != 0) {

			// Attached only under 0x200, which only invalidateAll sets, so replacing the model
			// does not add another watcher.
			TextViewBindingAdapter.setTextWatcher(this.editField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editFieldTextAttrChanged);
		}
		if ((dirtyFlags & 0x221L) != 0) {

			TextViewBindingAdapter.setText(this.descriptionView, inputComponentDescriptionGet);
		}
		if ((dirtyFlags & 0x260L) != 0) {

			// The int from getVisible is passed to setVisibility unchanged, so it has to be one of
			// View's visibility constants.
			this.modelHolder.setVisibility(inputComponentVisible);
		}
	}
}
