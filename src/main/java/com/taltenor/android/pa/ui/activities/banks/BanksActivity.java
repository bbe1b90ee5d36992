/*
 * Hosts a credit-calculator screen inside the navigation-drawer shell. On creation it looks up
 * optional views, copies the launch intent's extras into public fields and into the shared
 * BankPropertiesController, then builds the header and credit-index holders from those values.
 * Other code reads the price back through getPrice and forwards credit updates through
 * setCreditValue and calLUpdate, which act only once the credit-index holder exists.
 */
package com.taltenor.android.pa.ui.activities.banks;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.holders.BankHeaderHolder;
import com.taltenor.android.pa.universal.holders.BankPropertiesController;
import com.taltenor.android.pa.universal.holders.CreditIndexHolder;

public class BanksActivity extends NavigationDrawerActivity {

	public BankHeaderHolder mBankHeaderHolder;
	public CreditIndexHolder mCreditIndexHolder;
  
  private LinearLayout headerContainer;
  private View     itemCreditIndex;
  public  TextView infoTxtBottom;

  /**
   * Stored in the base currency; getPrice converts it for display.
   */
  public int	  price;
  public String classifiedId;
  public boolean isNew = false;
  public String  title = "";
  public Boolean isSoGeClient = false;
  /**
   * Fallback used when the intent carries no "year" extra; it must parse as an integer, because
   * onActivityCreated converts it with Integer.valueOf.
   */
  public String year = "2011";
  
  public boolean isNew(){
	  return this.isNew;
  }
  
  public void setNew(boolean isNew){
	  this.isNew = isNew;
  }
  
	/**
	 * Returns the stored price unchanged when the current currency is EUR. Otherwise it multiplies
	 * by the shared rate and adds .5 before the int cast truncates, so positive results round half
	 * up. For example, price 3 with rate 1.17 gives 3.51 + .5 = 4.01, which becomes 4.
	 */
	public int getPrice() {
		int price = 0;
		if ("EUR".equalsIgnoreCase(BankPropertiesController.getInstance().getCurrentCurrency())) {
			price = this.price;
		}else{
			price = (int)(this.price * BankPropertiesController.CURRENCY + .5f);
		}
		return price;
	}
	
	protected void findViews() {
	  	this.itemCreditIndex = findViewById(R.id.itemCreditIndex);
	  	headerContainer = (LinearLayout) findViewById(R.id.headerContainer);
	
	  	infoTxtBottom = (TextView)findViewById(R.id.infoTxtBottom);
	  	
	  	// The layout may lack this view. When it is present, its text gets a leading asterisk, and
	  	// only that first character is coloured opaque red.
	  	if (infoTxtBottom != null) {
	  	    String text = infoTxtBottom.getText().toString();
	  	  
	  	    SpannableStringBuilder str = new SpannableStringBuilder("*" + text);
			str.setSpan(new ForegroundColorSpan(0xffff0000), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	  	  
			infoTxtBottom.setText(str);
	  	}
	}

	@Override
	protected void onActivityCreated() {
		// Must run first, because the holders built below need the looked-up containers.
		findViews();
	  
		if (getIntent() != null) {
		  
			if (getIntent().hasExtra("exchangeRate")) {
				// Overwrites a static value, so the new rate applies to every later getPrice call,
				// not just this screen.
				BankPropertiesController.CURRENCY = getIntent().getFloatExtra("exchangeRate", 118.00f);
			}
			if(getIntent().hasExtra("isSoGeClient")){
				this.isSoGeClient = getIntent().getBooleanExtra("isSoGeClient", false);
			}
			
			if(getIntent().hasExtra("new")){
				this.isNew = getIntent().getBooleanExtra("new", false);
			}

			if (getIntent().getStringExtra("title") != null) {
				this.title = getIntent().getStringExtra("title");
			}

			if (getIntent().getStringExtra("price") != null) {
				// A non-numeric "price" extra throws NumberFormatException here.
				this.price = Integer.parseInt(getIntent().getStringExtra("price"));
			}
			if (getIntent().getStringExtra("year") != null) {
				this.year = getIntent().getStringExtra("year");
			}
			if (getIntent().getStringExtra("classifiedId") != null) {
				this.classifiedId = getIntent().getStringExtra("classifiedId");
			}
			
			// Sends either the intent's year or the "2011" default to the controller. Because it
			// sits inside the intent check, it is skipped when there is no intent.
			BankPropertiesController.getInstance().setCaryear(Integer.valueOf(year));
		}
		
		// Each holder is created only when its view exists, so the delegating methods below check
		// for null.
		if (headerContainer != null)
	  	this.mBankHeaderHolder = new BankHeaderHolder(this, headerContainer, this.price, Integer.valueOf(year), this.title);

	  	if (itemCreditIndex != null)
	  	this.mCreditIndexHolder = new CreditIndexHolder(this, itemCreditIndex);
	}
	
	@Override
	protected void loadLayout() {
	}
	
	@Override
	protected void onFirstInit() {
	  super.onFirstInit();
	}

	@Override
	protected void customizeActionBar(ActionBar actionBar) {
      actionBar.setDisplayShowCustomEnabled(true);
      
      LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflator.inflate(R.layout.window_title_bar, null);
      
      ((ImageView)view.findViewById(R.id.logoad_img)).setVisibility(View.GONE);
      ((TextView)view.findViewById(R.id.windowTitle)).setText(getString(R.string.credit_calculator_title));
      
      // Replaces the default title with a centred custom bar that hides the logo and shows the
      // calculator title.
      actionBar.setCustomView(view,new ActionBar.LayoutParams(Gravity.CENTER));
	}
	
	public void invalidateVisibility() {
		
	
	}
	
	public void setCreditValue(double creditValue) {
		if (this.mCreditIndexHolder != null)
			this.mCreditIndexHolder.setCreditValue(creditValue);
	}
	
	public void calLUpdate() {
		if (this.mCreditIndexHolder != null)
			this.mCreditIndexHolder.setSelected();
	}

	public void onValuteChanged() {
	}
	
	public String getCategory()
	{
		return "Kreditni kalkulator";
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returning true with no items added shows an empty options menu.
		return true;
	}
	
	public BanksActivity() {
	    super();
	}
}
