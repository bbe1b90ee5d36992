/*
 * Abstract dialog for choosing how to pay for an imported ad. The constructor parses the user's
 * credit, and onCreate builds the views. The radio group turns the checked option into a localized
 * payment-method string in mPaymentMethod. setPaymentForExtendedAd fills the option labels from
 * the category's PriceDetails, found by reflection on AllPrices, and checks postfin by default.
 * Accept dismisses and passes mPaymentMethod to acceptSelected; cancel dismisses and calls
 * cancelSelected.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.rest.model.PriceDetails;
import com.taltenor.android.pa.ui.utils.StringUtils;

import java.lang.reflect.Method;

public abstract class ImportedAdPaymentDialog extends Dialog {
	private Context mContext;
	private Button mCancelButton;
	private Button mAcceptButton;
	private int mCategory;

	private AllPrices mPrices;
	/**
	 * Null until an option is checked. Checking postfin in setPaymentForExtendedAd fires the group
	 * listener and sets it; if that method returns early or fails, nothing is checked and accept
	 * passes null.
	 */
	private String mPaymentMethod;
	/**
	 * Parsed once here; a null or non-numeric string makes parseDouble throw, and the value
	 * becomes 0.
	 */
	private Double mUserCredit;
	

    public ImportedAdPaymentDialog(Context context, int category, AllPrices prices, String userCredit) {
		super(context);
	
		mContext = context;
		
		mCategory = category;
		mPrices = prices;

		try {
			mUserCredit = Double.parseDouble(userCredit);
		} catch(Exception e) {
			//no credit, set it to 0
			mUserCredit = 0d;
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_imported_ad_payment);
		setCancelable(false);

		intViews();
	}
	
	private final void intViews() {
		mAcceptButton = (Button) findViewById(R.id.acceptButton);
		mCancelButton = (Button) findViewById(R.id.cancelButton);
		
		mAcceptButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both buttons dismiss before calling their subclass hook.
				dismiss();
				acceptSelected(mPaymentMethod);
			}
		});
		
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				cancelSelected();
			}
		});
		
		RadioGroup paymentRadio = (RadioGroup) findViewById(R.id.paymentGroup);
		paymentRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id outside these four leaves mPaymentMethod unchanged.
				switch(checkedId) {
				case R.id.paymentPostfin:
					mPaymentMethod = mContext.getString(R.string.payment_method_postfin);
					break;
				case R.id.paymentCash:
					mPaymentMethod = mContext.getString(R.string.new_ad_payment_method_cash);
					break;
				case R.id.paymentCredit:
					mPaymentMethod = mContext.getString(R.string.new_ad_payment_method_credit);
					break;
				case R.id.paymentSMS:
					mPaymentMethod = mContext.getString(R.string.new_ad_payment_method_sms);
					break;
				}
			}
		});
		
		// Cars get their own header text, and every other category shares one.
		if(mCategory == PAConstants.CAT_CARS)
			((TextView) findViewById(R.id.paymentHeader)).setText(R.string.imported_ad_payment_header);
		else 
			((TextView) findViewById(R.id.paymentHeader)).setText(R.string.imported_ad_payment_header_other_categories);
		
		findViewById(R.id.paymentFooter).setVisibility(View.GONE);
		
		setPaymentForExtendedAd();
	}

	public abstract void acceptSelected(String paymentSelected);
	public abstract void cancelSelected();
	
	
	/**
	 * An unparseable or null price yields Double.MAX_VALUE, which exceeds any finite user credit,
	 * so the credit option ends up disabled.
	 */
	private Double getCredit(String c) {
		try {
			return Double.parseDouble(c);
		} catch(Exception e) {
			return Double.MAX_VALUE;
		}
	}
	private void setPaymentForExtendedAd() {
		RadioButton postfinRadio = (RadioButton) findViewById(R.id.paymentPostfin);
		RadioButton creditRadio = (RadioButton) findViewById(R.id.paymentCredit);
		RadioButton cashRadio = (RadioButton) findViewById(R.id.paymentCash);
		RadioButton smsRadio = (RadioButton) findViewById(R.id.paymentSMS);
		
		Double credit = 0d;
		String cash = null;
		String sms = null;
		
		// Category 3, for example, looks up and invokes get3() on AllPrices. A missing getter, a
		// result that is not a PriceDetails, or any later failure lands in the catch below, which
		// shows the error alert.
		try {
			// price details getter is named after the category number
			Method method = mPrices.getClass().getMethod("get" + mCategory);
		    PriceDetails currConfObj = (PriceDetails) method.invoke(mPrices);
		    
		    // With no price details for the category, the labels stay as laid out and no option is
		    // checked.
		    if(currConfObj == null) {
		    	return;
		    }
		    else {
		    	Spannable sequence = null;
		    	if(currConfObj.getImportedPostfin() != null) {
		    		String htmlString = String.format(mContext.getString(R.string.payment_postfin), currConfObj.getImportedPostfin());                    
	                // API 24 and above use the flags overload of fromHtml; older versions have
	                // only the single-argument form.
	                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
	                    sequence = (Spannable) Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT);
	                } else {
	                    sequence = (Spannable) Html.fromHtml(htmlString);
	                }
		    	}
		    	else {
		    		// Without an imported postfin price, the label string is parsed without
		    		// formatting.
		    		String htmlString = mContext.getString(R.string.payment_postfin);
		    		sequence = (Spannable) Html.fromHtml(htmlString);
		    	}
		    	
		    	String _credit = currConfObj.getImportedClassifiedCredit();
		    	credit = getCredit(_credit);
		    	cash = currConfObj.getImportedClassifiedCash();
		    	sms = currConfObj.getImportedClassifiedSMS();
		    	
		    	//set radio button
		    	String htmlString = String.format(mContext.getString(R.string.payment_cash), cash);
	    		cashRadio.setText(htmlString);
	    		
	    		
	    		// A null or empty SMS price hides the SMS option and clears its label.
	    		if(sms != null && !"".equalsIgnoreCase(sms)) {
	    			htmlString = String.format(mContext.getString(R.string.payment_sms), sms);
		    		smsRadio.setText(htmlString);
	    		}
	    		else {
	    			smsRadio.setVisibility(View.GONE);
		    		smsRadio.setText("");
	    		}
	    		
		    	// Underlines are stripped from the parsed HTML, and LinkMovementMethod makes its
		    	// links tappable inside the radio label.
		    	StringUtils.removeUnderline(sequence);
		    	postfinRadio.setText(sequence);
			    postfinRadio.setMovementMethod(LinkMovementMethod.getInstance());
			    
			    // For example, a price of 10 with user credit 5 disables the option, while credit
			    // 10 against a price of 10 leaves it enabled.
			    if(mUserCredit < credit) creditRadio.setEnabled(false);
			    // A positive balance shows both the price and the balance; a balance of 0 uses the
			    // no-credit label with the price only.
			    if(mUserCredit > 0) creditRadio.setText(String.format(mContext.getString(R.string.payment_credit), credit, mUserCredit));
			    else creditRadio.setText(String.format(mContext.getString(R.string.payment_no_credit), credit));
			    
			    //set default payment method as postfin
			    postfinRadio.setChecked(true);
		    }
		} catch (Exception e) {
			// The alert appears over this dialog, which stays open.
			new AlertDialog.Builder(mContext)
			.setTitle(R.string.error)
			.setMessage(R.string.error_price_details)
			.setIcon(R.drawable.ic_dialog_alert)
			.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.show();
		}
	}
}
