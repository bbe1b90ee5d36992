/*
 * Abstract dialog that edits one line of text. onCreate inflates the layout and points both
 * buttons at onClick. Accept copies the typed text into the caller's TextView, dismisses, then
 * hands the text to the subclass's onAcceptClicked, while cancel only dismisses. An input type set
 * through setmInputType is applied in show(), once the views exist.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltenor.android.pa.R;

public abstract class EditTextDialog extends Dialog implements View.OnClickListener {
	private Context mContext;

	private Button mCancelButton;
	private Button mAcceptButton;
	private EditText mEditText;
    private TextView mResultTextView;
    private String mEditTextInitial;

    private int mDialogTitleId;
    private final static String KEY_IGNORE_DEF = "---";

    private int mInputType;


    public EditTextDialog(Context context, int dialogTitleId, String editTextInitial, TextView resultTextView) {
		super(context);
		mContext = context;
		
		mDialogTitleId = dialogTitleId;
        mResultTextView = resultTextView;
        mEditTextInitial = editTextInitial;
        // Integer.MIN_VALUE means no input type was asked for, and show() then leaves the field's
        // own input type alone.
        mInputType = Integer.MIN_VALUE;
    }
	public EditTextDialog setmInputType(int type) {
		mInputType = type;
		return this;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = mContext.getResources().getString(mDialogTitleId);
        if(title!=null) {
            setTitle(title);
        }
		// Not cancelable, so back presses and outside taps do nothing and the dialog closes only
		// through its two buttons.
		setCancelable(false);
		setContentView(R.layout.dialog_edit_text);
		
		intViews();
	}
	
	private final void intViews() {
		mAcceptButton = (Button) findViewById(R.id.acceptButton);
		mAcceptButton.setOnClickListener(this);
		
		mCancelButton = (Button) findViewById(R.id.cancelButton);
		mCancelButton.setOnClickListener(this);
		
		mEditText = (EditText) findViewById(R.id.editText);
        // A null initial text, or one equal to KEY_IGNORE_DEF, leaves the field empty.
        if(mEditTextInitial!=null && !mEditTextInitial.equals(KEY_IGNORE_DEF)) {
            mEditText.setText(mEditTextInitial);
        }
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.acceptButton: {
				acceptClicked();
				break;
			}
				
			case R.id.cancelButton: {
				cancelClicked();
				break;
			}
				
			default: {
				// Only the accept and cancel buttons register this listener, so any other id is
				// rejected.
				throw new IllegalArgumentException();
			}
		}
	}
	
	private final void acceptClicked() {
        String txt = mEditText.getText().toString();
        mResultTextView.setText(txt);

        // The TextView is updated and the dialog dismissed before the subclass hook runs, so
        // onAcceptClicked receives the same text that is already shown.
        dismiss();
        onAcceptClicked(txt);
	}
	
	private final void cancelClicked() {
		dismiss();
	}


	public abstract void onAcceptClicked(String msg);
	
	@Override
	public void show() {
		// The first show() runs onCreate, so mEditText exists only after super.show(); that is why
		// the input type is applied here rather than in setmInputType.
		super.show();
		if(mInputType != Integer.MIN_VALUE) mEditText.setInputType(mInputType);
	}
}
