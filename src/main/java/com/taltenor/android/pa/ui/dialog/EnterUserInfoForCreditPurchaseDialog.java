/*
 * Collects first name, surname, address, phone and jmbg, prefilled from the given UserInfo, before
 * a credit purchase. Tapping the order label runs checkFieldsAndSubmit, which validates the fields
 * in order and then sends the stored values through UpdateUserInfoService. On success the values
 * are copied into mUserInfo, shouldSubmitOrder becomes true and the dialog dismisses. The host
 * context must be a CreditsActivity, which is the dismiss listener and can read
 * ifShouldSubmitOrder. The name…jmbg fields are shared state: validation writes them, and both the
 * first call and any retry send them.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.GeneralSuccessError;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.UpdateUserInfoService;
import com.taltenor.android.pa.ui.credits.CreditsActivity;

public class EnterUserInfoForCreditPurchaseDialog extends Dialog {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private EditText nameEt;
	private EditText surnameEt;
	private EditText addressEt;
	private EditText phoneEt;
	private EditText jmbgEt;
	
	private TextView orderCreditTv;
	
	private UserInfo mUserInfo;
	
	/**
	 * Read through ifShouldSubmitOrder by the dismiss listener; it is true only after the server
	 * accepted the update, and false after validation, failure or cancel.
	 */
	private boolean shouldSubmitOrder;
	
	/**
	 * Snapshot taken by checkFieldsAndSubmit; the service call and its retry send these values,
	 * not the live edit texts.
	 */
	private String name;
	private String surname;
	private String address;
	private String phone;
	private String jmbg;
	
	public EnterUserInfoForCreditPurchaseDialog(Context context, UserInfo ui) {
		super(context);
		
		mContext = context;
		mUserInfo = ui;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enter_user_info_for_credit_purchase_dialog);
		// The context must be a CreditsActivity, or this cast throws; that activity learns the
		// outcome when the dialog is dismissed.
		setOnDismissListener((CreditsActivity) mContext);
		shouldSubmitOrder = false;
		
		initViews();
	}
	
	private void initViews() {
		nameEt = (EditText) findViewById(R.id.nameEt);
		surnameEt = (EditText) findViewById(R.id.surnameEt);
		addressEt = (EditText) findViewById(R.id.addressEt);
		phoneEt = (EditText) findViewById(R.id.phoneEt);
		jmbgEt = (EditText) findViewById(R.id.jmbgEt);
		
		//get already entered data and populate dialog
		String u_name = mUserInfo.getContact().getFirstName();
		// Null or empty saved values leave the field blank; mUserInfo.getContact() is used here
		// without a null check.
		if(u_name != null && u_name.length() > 0) {
			nameEt.setText(u_name);
		}
		String u_surname = mUserInfo.getContact().getLastName();
		if(u_surname != null && u_surname.length() > 0) {
			surnameEt.setText(u_surname);
		}
		String u_address = mUserInfo.getContact().getAddress();
		if(u_address != null && u_address.length() > 0) {
			addressEt.setText(u_address);
		}
		String u_phone = mUserInfo.getContact().getPhone();
		if(u_phone != null && u_phone.length() > 0) {
			phoneEt.setText(u_phone);
		}
		String u_jmbg = mUserInfo.getJmbg();
		if(u_jmbg != null && u_jmbg.length() > 0 ) {
			jmbgEt.setText(u_jmbg);
		}
		
		//add listener to order button
		orderCreditTv = (TextView) findViewById(R.id.orderCreditTv);
		orderCreditTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkFieldsAndSubmit();
			}
		});
	}
	
	private void checkFieldsAndSubmit() {
		// Reset first, so a dismissal during this attempt reports no order until an update
		// succeeds.
		shouldSubmitOrder = false;
		name = nameEt.getText().toString();
		// Fields are checked in screen order and only the first empty one is reported: it gets
		// focus, and the message is the shared "must fill" text followed by the field label in
		// single quotes. Only the length is tested, so any non-empty text passes.
		if(name.length() == 0) {
			nameEt.requestFocus();
			String msg = mContext.getString(R.string.credit_purchase_must_fill_field_dialog_message)
					+ " '" +  mContext.getString(R.string.creditPurchaseDialogName)
					+ "'";
			showAlertDialog(msg);
			return;
		}
		surname = surnameEt.getText().toString();
		if(surname.length() == 0) {
			surnameEt.requestFocus();
			String msg = mContext.getString(R.string.credit_purchase_must_fill_field_dialog_message)
					+ " '" +  mContext.getString(R.string.creditPurchaseDialogSurname) 
					+ "'";
			showAlertDialog(msg);
			return;
		}
		address = addressEt.getText().toString();
		if(address.length() == 0) {
			addressEt.requestFocus();
			String msg = mContext.getString(R.string.credit_purchase_must_fill_field_dialog_message)
					+ " '" +  mContext.getString(R.string.creditPurchaseDialogAddress) 
					+ "'";
			showAlertDialog(msg);
			return;
		}
		phone = phoneEt.getText().toString();
		if(phone.length() == 0) {
			phoneEt.requestFocus();
			String msg = mContext.getString(R.string.credit_purchase_must_fill_field_dialog_message)
					+ " '" +  mContext.getString(R.string.creditPurchaseDialogPhone) 
					+ "'";
			showAlertDialog(msg);
			return;
		}
		jmbg = jmbgEt.getText().toString();
		if(jmbg.length() == 0) {
			jmbgEt.requestFocus();
			String msg = mContext.getString(R.string.credit_purchase_must_fill_field_dialog_message) 
					+ " '" +  mContext.getString(R.string.creditPurchaseDialogJmbg) 
					+ "'";
			showAlertDialog(msg);
			return;
		}
		boolean isAllDigits = false;
		// jmbg must be exactly 13 characters, all digits. For example, "123456789012" (12
		// characters) fails on length, and 13 characters with one letter fails in the loop; both
		// show the 13-character message.
		if(jmbg.length() == 13) {
			isAllDigits = true;
			for(int i=0; i<jmbg.length(); i++) {
				if(! Character.isDigit(jmbg.charAt(i))) {
					isAllDigits = false;
					break;
				}
			}
		}
		if(! isAllDigits) {
			jmbgEt.requestFocus();
			String msg = mContext.getString(R.string.credit_purchase_jmbg_13_chars_dialog_message);
			showAlertDialog(msg);
			return;
		}
		else {
			//call service to update user info
			callUpdateUserInfoService();
		}
	}
	
	/**
	 * Activity dialog 0 is shown before the asynchronous call and removed in both callbacks.
	 */
	private void callUpdateUserInfoService() {
		((Activity) mContext).showDialog(0);
		new UpdateUserInfoService() {
			
			@Override
			public void onUpdateUserInfoServiceResponse(GeneralSuccessError response) {
				((Activity) mContext).removeDialog(0);
				// On success the submitted values are copied into mUserInfo so the caller's object
				// matches what was saved. dismiss() then fires the CreditsActivity listener with
				// the flag set to true.
				if(response.getSuccess()) {
					shouldSubmitOrder = true;
					mUserInfo.setJmbg(jmbg);
					mUserInfo.getContact().setFirstName(name);
					mUserInfo.getContact().setLastName(surname);
					mUserInfo.getContact().setPhone(phone);
					mUserInfo.getContact().setAddress(address);
					dismiss();
				}
				else {
					// With a message, this dialog closes only when the message dialog is closed;
					// with a null message it stays open for another attempt. Either way the flag
					// ends up false.
					if(response.getMessage() != null) 
						PA.showInfoDialog(getContext(), "", response.getMessage(), new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								dismiss();
							}
						});
					shouldSubmitOrder = false;
				}
			}
			
			@Override
			public void onUpdateUserInfoServiceError(String error) {
				((Activity) mContext).removeDialog(0);
				// When the call fails, the user is offered a retry that resends the same stored
				// values.
				showRetryAlertDialog();
			}
		}.UpdateUserInfo((Activity) mContext, name, surname, address, phone, jmbg);
	}
	
	public boolean ifShouldSubmitOrder() {
		return shouldSubmitOrder;
	}
	
	private void showRetryAlertDialog() {
		String s = mContext.getString(R.string.credit_purchase_error_retry_dialog_message);
		Dialog d = new AlertDialog.Builder(mContext).
			setMessage(s).
			setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Retry reuses the stored fields without validating them again.
					callUpdateUserInfoService();
					dialog.dismiss();
				}
			}).
			setNegativeButton(R.string.cancel_btn_text, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel closes this dialog as well, not just the alert, and reports no order.
					shouldSubmitOrder = false;
					dismiss();
				}
			}).
		create();
		d.show();
	}

	private void showAlertDialog(String msg) {
		Dialog d = new AlertDialog.Builder(mContext).
			setMessage(msg).
			setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).
		create();
		d.show();
	}
}
