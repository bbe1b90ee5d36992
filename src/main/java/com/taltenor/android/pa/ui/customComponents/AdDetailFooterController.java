/*
 * Runs the footer of an ad detail screen: a save/follow toggle with a saved count, plus report,
 * share, send-message and call buttons. The call button opens a list of phone numbers by animating
 * the circle radius of a MaskableRelativeLayout. The constructor binds views and reads the
 * category id. The host activity then calls onFirstInit to size the call button from the laid-out
 * report button, init to load contacts from the ad's JSON model, check the saved state and
 * register a broadcast receiver, and onStop to unregister it. Clicks go through onClick to network
 * services whose callbacks update the save icon, the count and dialog 0; CURRENT_ACTION carries a
 * pending save or unsave across a login round trip to onActivityResult.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.CheckIsPickedService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.PickAdsService;
import com.taltenor.android.pa.rest.services.UnPickAdsService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.TermsOfUseActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.dialog.ConsentsDialog;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.utils.SmsSendUtils;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered as the click listener for the footer buttons, so a single onClick tells them apart by
 * view identity.
 */
public class AdDetailFooterController implements OnClickListener {

    /**
     * Kept so onFirstInit can look up the optional tmpView; when the constructor gets a null view,
     * every other field stays unset.
     */
    View root;
    private int adId;

    // Footer
    private Button adDetailReportBtn;
    private TextView savedCountTxt;
    private TextView savedCountCenterTxt;
    private RelativeLayout savedBtnContainer;
    private View saveAdContainer;
    private TextView savedAdBtnTxt;
    private ImageView adDetailSaveBtn;

    private Button adDetailSendBtn;
    private Button adDetailShareBtn;
    // Call element
    private MaskableRelativeLayout callContainer;
    private ImageView circleImage;
    private LinearLayout callButtonContainer;
    private View adDetailCallBtn;
    /**
     * Height of the call button container, captured just before the number list expands.
     */
    private int startHeight;
    private LinearLayout phoneNumbersContainer;
    private LinearLayout footer;

    // Internal flags and variables 
    private boolean isSaved;

    // controla class variabales
    private UniversalAdDetailActivity mActivity;
    Tracker mGaTracker;

    /**
     * Time of the last accepted call-button toggle, on the elapsedRealtime clock, used to debounce
     * createCallDialog.
     */
    private long mLastClickTime = 0;
    /**
     * Category id read from shared preferences; it labels analytics events and is part of the
     * call-logging URL.
     */
    public int catId = PAConstants.VALUE_DEFAULT_CATID;

    /**
     * The ad's "contact" variable as a map; it stays null when the ad has no such key, and init
     * then stops early.
     */
    HashMap<String, Object> contacts;
    /**
     * Array copy of callNum built by init; each number row's tag is its index into this array.
     */
    private String[] mCallNumbers = new String[]{};
    /**
     * Collects "phones" first and then "cellphones", so landline numbers come first in the list;
     * it is only ever appended to.
     */
    ArrayList<String> callNum = new ArrayList<String>();
    /**
     * Remembers which change waits on login: "refreshActionAdd" for save, "refreshActionDeleted"
     * for unsave; onActivityResult reads it and resets it to "".
     */
    private String CURRENT_ACTION = "";
    /**
     * Last count passed to addPickedCount (0 until it is first called); pick and unpick adjust it
     * by one.
     */
    private int currentNumber;

    /**
     * Created each time the number list opens; closing reverses this same instance, so it must
     * exist before setCallContainerInvisible runs.
     */
    ValueAnimator valueAnimator;

    /**
     * A null view skips all setup and leaves mActivity null, so every other method assumes a
     * non-null view was given.
     */
    public AdDetailFooterController(UniversalAdDetailActivity activity, View view, int adId) {
    	root = view;
    	if(view != null) {
	        mActivity = activity;
	        findViews(root);
	        mGaTracker = ((PA) mActivity.getApplication()).getDefaultTracker();
	        this.adId = adId;
	        // Reads "catID" from the activity's private preferences file and falls back to the
	        // default category id when the key is missing.
	        catId = mActivity.getSharedPreferences(UniversalAdDetailActivity.PA_PREFERENCES, Context.MODE_PRIVATE).getInt("catID", PAConstants.VALUE_DEFAULT_CATID);
    	}
    	
    }

    /**
     * The casts assume the layout's widget types, and every view looked up here must exist,
     * because listeners are set on five of them without null checks.
     */
    private void findViews(View view) {
    	
        // Footer
        adDetailReportBtn = (Button) view.findViewById(R.id.ad_detail_report_btn);
        savedCountTxt = (TextView) view.findViewById(R.id.savedCountTxt);
        savedCountCenterTxt = (TextView) view.findViewById(R.id.savedCountCenterTxt);
        savedBtnContainer = (RelativeLayout) view.findViewById(R.id.savedBtnContainer);
        saveAdContainer = view.findViewById(R.id.saveAdContainer);
        savedAdBtnTxt = (TextView) view.findViewById(R.id.savedAdBtnTxt);
        adDetailSaveBtn = (ImageView) view.findViewById(R.id.ad_detail_save_btn);
        adDetailSendBtn = (Button) view.findViewById(R.id.ad_detail_send_btn);
        adDetailShareBtn = (Button) view.findViewById(R.id.ad_detail_share_btn);
        // Call action
        callContainer = (MaskableRelativeLayout) view.findViewById(R.id.callContainer);
        circleImage = (ImageView) view.findViewById(R.id.circle_image);
        callButtonContainer = (LinearLayout) view.findViewById(R.id.call_button_container);
        adDetailCallBtn = view.findViewById(R.id.ad_detail_call_btn);
        phoneNumbersContainer = (LinearLayout) view.findViewById(R.id.phone_numbers_container);
        footer = (LinearLayout) view.findViewById(R.id.footer);

        // Set click listener
        adDetailReportBtn.setOnClickListener(this);
        saveAdContainer.setOnClickListener(this);
        adDetailSendBtn.setOnClickListener(this);
        adDetailShareBtn.setOnClickListener(this);
        // The send button's listener set here is replaced in init, either with this same listener
        // or with the contact-disabled handler.
        adDetailCallBtn.setOnClickListener(this);
    }

    /**
     * Reads the contacts, builds the number array, sets up the send button, checks the saved state
     * with the server and registers the receiver, in that order.
     */
    public void init() {
		prepareContacts();

		// Returning here also skips the saved-state check and the receiver registration below.
		if(contacts == null) {
			return;
		}

		preparePhones();

		// Copies the list into the array that the number rows and handleCall index into.
		mCallNumbers = new String[callNum.size()];
		for(int i = 0; i < callNum.size(); i++) {
			mCallNumbers[i] = callNum.get(i);
		}

		// A missing "allow_contact" key counts the same as false; the value is cast straight to
		// Boolean.
		if (contacts.containsKey("allow_contact")) 
		{
			boolean allowContact = (Boolean) contacts.get("allow_contact");
			if(allowContact) 
			{
				adDetailSendBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mnu_mail, 0, 0);
				adDetailSendBtn.setOnClickListener(this);
			} else {
				contactNotAllowed();
			}
		} else {
			contactNotAllowed();
		}

		callContainer.setBitmap();

		// Syncs the save icon with the server when the user is logged in and online.
		callIsPickedAdService();

        // These three actions match the branches of the receiver's onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshAdDetailViaServiceAction");
        filter.addAction("refreshAdDetailDirectlyAction");
        filter.addAction("userLogoutAction");
        
        // From API 33 the flags overload is available; here the receiver is registered as
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mActivity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Greys the mail icon and makes the send button explain why messaging is off. When a SIM slot
     * exists, the dialog text offers calling instead, and OK opens the number list.
     */
    private void contactNotAllowed() {
    	adDetailSendBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mnu_mail_disabled, 0, 0);
		adDetailSendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String msg = SmsSendUtils.isSimSlotExist(mActivity) ? 
							mActivity.getString(R.string.allowContactDisabledDialogText) : 
								mActivity.getString(R.string.allowContactDisabledWithoutRedirectionDialogText);
				
				new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.allowContactDisabledDialogTitle))
                .setMessage(msg)
                .setPositiveButton(R.string.allowContactDisabledDialogOk, 
                		new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	dialog.dismiss();
                    	if(SmsSendUtils.isSimSlotExist(mActivity)) {
	                		createCallDialog();
	                	}
                    }
                })
                .setNegativeButton(R.string.allowContactDisabledDialogCancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
				
			}
		});
    }

    /**
     * Must pair with init, because unregisterReceiver expects the receiver that init registered.
     */
    public void onStop() {
        mActivity.unregisterReceiver(receiver);
        
        if(callContainer != null) {
            callContainer.clean();
        }
    }

    /**
     * Both lists are cast unchecked to ArrayList<String>, so the contact map must hold string
     * lists under these keys.
     */
    private void preparePhones() {
        if (contacts.containsKey("phones")) 
        {
            callNum.addAll((ArrayList<String>)contacts.get("phones"));
        }
        
        if (contacts.containsKey("cellphones"))
        {
            callNum.addAll((ArrayList<String>)contacts.get("cellphones"));
        }
    }

    @Override
    public void onClick(View v) {
        if(v == adDetailReportBtn) {
            // catIDs and categories are parallel resource arrays: if the ad's category "12"
            // matches catIDs[3], the analytics label is categories[3]. With no match, or a shorter
            // categories array, the label stays empty.
            int[] catIDs = mActivity.getResources().getIntArray(R.array.catIDs);
            String[] categories = mActivity.getResources().getStringArray(R.array.categories);
            String category = "";
            if (mActivity.getJsonComponent().getJsonBasicModel().getVariable("category") != null) {
                String adCat = (String)mActivity.getJsonComponent().getJsonBasicModel().getVariable("category");
                for (int i = 0; i < catIDs.length; i++) {
                    // Integer.valueOf throws on a non-numeric category string; the result is
                    // unboxed for the int comparison.
                    if (Integer.valueOf(adCat) == catIDs[i]) {
                        if (categories.length > i) {
                            category = categories[i];
                        }
                        break;
                    }
                }
            }

	        // Track Ad click
	        if (mGaTracker != null) {
	        	mGaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Detalji Oglasa - Prijavi")
				.setAction("click")
				.setLabel(category)
				.build());
	        }
            mActivity.showDialog(UniversalAdDetailActivity.DIALOG_REPORT);
        } else if(v == saveAdContainer) {
            // isSaved picks between saving and unsaving; it is set only through changeSavedImage.
            if(!isSaved) {
                adDetailSave();
            } else {
                // Track ad click
                if (mGaTracker != null) {
                	mGaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Detalji Oglasa - brisanje oglasa")
    				.setAction("click")
    				.setLabel(Util.getCategoryNameByCatId(catId))
    				.build());
                }
                // Set before the login branch so onActivityResult can retry the unsave after
                // login.
                CURRENT_ACTION = "refreshActionDeleted";
                if(Preferences.getIsLoggedIn()) {
                    callDeleteAdService(new int[] {adId});
                } else {
                    Intent callLogInIntent = new Intent(mActivity, LoginActivity.class);
                    // Passes the ad id to the login screen under "syncAdID".
                    callLogInIntent.putExtra("syncAdID", adId);
                    mActivity.startActivityForResult(callLogInIntent, PAConstants.LOGIN_TO_CHANGE_AD_STATUS_REQUEST);
                }
            }
        } else if(v == adDetailCallBtn) {
            createCallDialog();
        } else if(v == adDetailSendBtn) {
            // Fetches the user's own info first, so a rejected session shows up as a 403 before
            // the message dialog opens.
            if(Preferences.getIsLoggedIn()) {
            	mActivity.showDialog(0);
            	GetUserMeInfoService getUserMeInfoService = new GetUserMeInfoService() {
					
					@Override
					public void onGetUserMeInfoServiceResponse(UserInfo userInfo,
							String message) {
						// Saves non-empty first and last names to preferences, where the message
						// dialog can use them.
						String userFirstName = userInfo.getContact().getFirstName();
                        if (userFirstName != null && userFirstName.length() > 0) {
                        	Preferences.putUserFirstName(userFirstName);
                        }
                        String userLastName = userInfo.getContact().getLastName();
                        if (userLastName != null && userLastName.length() > 0) {
                        	Preferences.putUserLastName(userLastName);
                        }
						
                        // Shows the message dialog only while the activity is alive, but removes
                        // dialog 0 either way.
                        if(!mActivity.isFinishing()) {
                        	 mActivity.showDialog(UniversalAdDetailActivity.DIALOG_MESSAGE);
                             mActivity.viewModel.writeToSeller();
                        }
                        mActivity.removeDialog(0);
					}
					
					@Override
					public void onGetUserMeInfoServiceError(String error, VolleyError aVolleyError) {
						if (aVolleyError != null && aVolleyError.networkResponse != null) {
							// On 403 the user is logged out and sent to login; a successful login
							// comes back through onActivityResult, which shows the message dialog.
							if (aVolleyError.networkResponse.statusCode == 403) {
								mActivity.callLogOut();
								Intent callLogInIntent = new Intent(mActivity, LoginActivity.class);
				                mActivity.startActivityForResult(callLogInIntent, PAConstants.LOGIN_TO_SEND_MESSAGE);
							}
						}
						mActivity.removeDialog(0);
					}
				};
				getUserMeInfoService.getUserMeInfo(mActivity);
            } else {
                Intent callLogInIntent = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivityForResult(callLogInIntent, PAConstants.LOGIN_TO_SEND_MESSAGE);
            }
        } else if(v == adDetailShareBtn) {
            // Opens the share chooser, then logs the share to Google Analytics and to FA with the
            // category id.
            createShareDialog();
            // Track ad click
            if (mGaTracker != null) {
            	mGaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Detalji Oglasa - Podeli Oglas")
				.setAction("click")
				.setLabel(Util.getCategoryNameByCatId(catId))
				.build());
            }
            
            FA.log("oglas_podeli", "category", String.valueOf(catId));		
        }
    }

    /**
     * Leaves contacts unchanged when the ad's variables have no "contact" key.
     */
    private final void prepareContacts() {
        if (mActivity.getJsonComponent().getJsonBasicModel().getVariables().containsKey("contact")) {
            contacts = (HashMap<String, Object>)mActivity.getJsonComponent().getJsonBasicModel().getVariables().get("contact");
        }
    }

    /**
     * Ignores taps less than 600 ms after the last accepted one: a tap at 1000 ms followed by one
     * at 1400 ms is dropped. Open or closed is judged from the call container's background.
     */
    private void createCallDialog() {
    	if (SystemClock.elapsedRealtime() - mLastClickTime < 600){
    		return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        mActivity.viewModel.phoneNumberClicked();
        if(!isCallContainerVisible()) {
            setCallContainerVisible();
        } else {
            setCallContainerInvisible();
        }
    }
    
    /**
     * Rebuilds one text row and one divider per number, then grows the circle once layout gives
     * the list its height. Setting a background here is what makes isCallContainerVisible return
     * true.
     */
    private void setCallContainerVisible() {
        phoneNumbersContainer.removeAllViews();
        callContainer.setBackgroundResource(R.drawable.custom_button);
        // Swallows taps on the open panel so views behind it do not react.
        callContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // DO NOTHING, THIS METHOD IS ONLY HERE TO PREVENT RESPONSE OF SURROUNDING ELEMENTS ABOUT NECESSARY DETAILS CICK
            }
        });

        for(int i = 0; i < mCallNumbers.length; i++) {

           final LinearLayout.LayoutParams callNumelementLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView callNumberElement = new TextView(mActivity);
            callNumberElement.setLayoutParams(callNumelementLayoutParams);
            // Top and bottom padding is the smaller of 30 px and a twentieth of the shorter screen
            // side: a 1080×1920 screen gives min(30, 54) = 30, and a 480-wide one gives 24.
            callNumberElement.setPadding(callNumberElement.getPaddingLeft(), (int)Math.min(30, (Math.min(PA.WIDTH, PA.HEIGHT)/20f)), callNumberElement.getCompoundPaddingRight(), (int)Math.min(30, (Math.min(PA.WIDTH, PA.HEIGHT)/20f)));
            callNumberElement.setGravity(Gravity.CENTER_HORIZONTAL);
            callNumberElement.setTextColor(0xFFFFFFFF);
            callNumberElement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            callNumberElement.setText(mCallNumbers[i]);
            // The row's index lets handleCall find the number in mCallNumbers.
            callNumberElement.setTag(i);
            callNumberElement.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View mainView) {
                    mActivity.showDialog(0);
                    // Logs the call with the server first; success and error both lead to
                    // handleCall, so dialling never waits on the log succeeding.
                    String postUrl = "json/v1/classified/" + catId + "/" + adId + "/call";
                    Connections.getInstance().makeStringRequest(Request.Method.POST, postUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.removeDialog(0);
                                    handleCall(phoneNumbersContainer, callContainer, mainView);
                                }
                            });
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Even on error handle call click listener
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.removeDialog(0);
                                    handleCall(phoneNumbersContainer, callContainer, mainView);
                                }
                            });
                        }
                    });
                    if (mActivity.getJsonComponent().getJsonBasicModel().getVariable("userType") != null) {
                        String userType = (String) mActivity.getJsonComponent().getJsonBasicModel().getVariable("userType");
                        UserInfo.isUser(userType);
                    }
                }
            });
            phoneNumbersContainer.addView(callNumberElement);

            // ADD DIVIDER
            View divider = new View(mActivity);
            // Each number is followed by a 3 px white divider, the last one included.
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
            divider.setLayoutParams(dividerLayoutParams);
            divider.setBackgroundColor(Color.WHITE);
            phoneNumbersContainer.addView(divider);
        }

        // INVISIBLE rather than GONE keeps the list in layout, so its height can be measured in
        // the posted runnable.
        phoneNumbersContainer.setVisibility(View.INVISIBLE);
        phoneNumbersContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when heights are known. The panel is at most 60 percent of
                // the screen height. The end radius is the distance from the middle of the bottom
                // edge to a top corner: width 1080 and height 900 give sqrt(540² + 900²) ≈ 1050.
                startHeight = callButtonContainer.getHeight();
                final int height = (int)Math.min((phoneNumbersContainer.getHeight() + callButtonContainer.getHeight()), PA.HEIGHT * 0.6f);
                final float radius = (float) Math.sqrt(Math.pow(PA.WIDTH*0.5, 2) + Math.pow(height, 2));
                valueAnimator = ValueAnimator.ofFloat(callButtonContainer.getHeight(), radius);
                valueAnimator.removeAllListeners();
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //set required properties before animation starts
                        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                        // Pins the call container to the bottom at the computed height, then shows
                        // the list as the circle starts to grow.
                        containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        callContainer.setLayoutParams(containerLayoutParams);
                        callButtonContainer.setBackgroundResource(R.drawable.custom_button);
                        phoneNumbersContainer.setVisibility(View.VISIBLE);
                    }
                });
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        //CHANGE RADIUS OF CIRCLE ACCORDINGLY
                        float animatedFloat = (Float)valueAnimator.getAnimatedValue();
                        // The mask radius is truncated to an int each frame, and invalidate
                        // redraws the container with it.
                        callContainer.circleRadius = (int)animatedFloat;
                        callContainer.invalidate();
                    }
                });
                // The circle grows from the button height to the end radius in 300 ms.
                valueAnimator.setDuration(300);
                valueAnimator.start();
            }
        });
    }

    /**
     * Swaps out the start listener so reversing does not re-apply the open layout, runs the
     * animation back to the button height, and tidies up in onAnimationEnd.
     */
    public void setCallContainerInvisible() {
        valueAnimator.removeAllListeners();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishSetPhoneCallContainerInvisible();
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //CHANGE RADIUS OF CIRCLE ACCORDINGLY
                float animatedFloat = (Float)valueAnimator.getAnimatedValue();
                callContainer.circleRadius = (int)animatedFloat;
                callContainer.invalidate();
            }
        });
        valueAnimator.reverse();
    }

    /**
     * Returns the panel to its closed state. With the call container's background cleared,
     * isCallContainerVisible reports false, and the circle resets to the resting radius used by
     * onFirstInit.
     */
    private void finishSetPhoneCallContainerInvisible() {
        callButtonContainer.setBackground(null);
        callButtonContainer.setBackgroundResource(0);
        phoneNumbersContainer.removeAllViews();
        phoneNumbersContainer.setVisibility(View.INVISIBLE);
        callContainer.setBackgroundDrawable(null);
        callContainer.setOnClickListener(null);
        callContainer.setClickable(false);

        // Resting radius is 1.1 times the report button height: a 100 px button gives 110.
        final int height = (int)(adDetailReportBtn.getHeight()*1.1f);
        callContainer.circleRadius = height;
        callContainer.invalidate();
    }

    /**
     * The container's background serves as the open/closed flag: setCallContainerVisible sets it
     * and finishSetPhoneCallContainerInvisible clears it.
     */
    public boolean isCallContainerVisible() {
        final Drawable background = callContainer.getBackground();
        if (background != null) {
            return true;
        }
        return false;
    }

    /**
     * Closes the panel at once without animating, logs the call with a category label, marks the
     * visitor as a buyer and opens the dialler with the tapped number.
     */
    private void handleCall(LinearLayout mainContainer, View parentContainer, View callNumberElement) {
        callContainer.circleRadius = startHeight;
        callContainer.invalidate();
        finishSetPhoneCallContainerInvisible();

        parentContainer.setBackgroundDrawable(null);
        parentContainer.setOnClickListener(null);
        parentContainer.setClickable(false);
                int[] catIDs = mActivity.getResources().getIntArray(R.array.catIDs);
                String[] categories = mActivity.getResources().getStringArray(R.array.categories);
                String category = "";
                if (mActivity.getJsonComponent().getJsonBasicModel().getVariable("category") != null) {
                    String adCat = (String)mActivity.getJsonComponent().getJsonBasicModel().getVariable("category");
                    for (int i = 0; i < catIDs.length; i++) {
                        // Unlike the report lookup, the loop here keeps searching when the
                        // matching index has no label.
                        if (Integer.valueOf(adCat) == catIDs[i]) {
                            if (categories.length > i) {
                                category = categories[i];
                                break;
                            }
                        }
                    }

                    // When no label was found, falls back to two fixed group names chosen by the
                    // numeric range of the category id.
                    if(category == null || category.isEmpty()) {
                        if(adCat != null && !adCat.isEmpty()) {

                            int adCatInt = 0;

                            try{
                                adCatInt = Integer.valueOf(adCat);
                                if (adCatInt >= PAConstants.CAT_CAR_PARTS && adCatInt <= PAConstants.CAT_REST_PARTS_EQUIPMENT) {
                                    category = "Delovi i oprema";
                                }else if(adCatInt >= PAConstants.CAT_TRACTORS && adCatInt <= PAConstants.CAT_MACHINES_TOOLS){
                                    category = "Poljoprivredne mašine";
                                }
                            }catch (Exception e){}

                        }
                    }
                }
                // Track ad click
                if (mGaTracker != null) {
                	mGaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Detalji Oglasa - Pozovi prodavca")
    				.setAction("click")
    				.setLabel(category)
    				.build());
                }
                FA.log("oglas_pozovi", "category", String.valueOf(catId));
                // Records the user as a buyer both in preferences and as a Firebase user property.
                Preferences.putIsBuyerOrSeller(true);

            	FirebaseAnalytics.getInstance(mActivity).setUserProperty("tip_posetioca","Kupac");
            	
                // ACTION_DIAL only fills in the number in the dialler; the user still has to place
                // the call, so no call permission is needed.
                final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCallNumbers[(int)callNumberElement.getTag()]));
                if (mActivity != null && !mActivity.isFinishing()) {
                	// Skipped when the activity is finishing; an error starting the dialler, such
                	// as none being installed, is swallowed.
                	try {
                		mActivity.startActivity(callIntent);
                	} catch(Exception e) {
                		// ignoring this case         		
                	}
                }
      
    }

    /**
     * Saving needs a valid session. The user info fetch checks it; then come the terms gate and
     * the consents check, and only then callPickAdService. Logged-out users go to login, and the
     * save is retried after login.
     */
    private void adDetailSave() {
        // Track ad click
        if (mGaTracker != null) {
        	mGaTracker.send(new HitBuilders.EventBuilder()
            .setCategory("Detalji Oglasa - Pracenje oglasa")
			.setAction("click")
			.setLabel(Util.getCategoryNameByCatId(catId))
			.build());
        }
        CURRENT_ACTION = "refreshActionAdd";
        if(Preferences.getIsLoggedIn()) {
        	mActivity.showDialog(0);
        	GetUserMeInfoService getUserMeInfoService = new GetUserMeInfoService() {
				
				@Override
				public void onGetUserMeInfoServiceResponse(UserInfo userInfo,
						String message) {
					// When terms acceptance is switched on and not yet given, the save stops here;
					// the REQUEST_CODE_ACCEPT_TERMS branch in onActivityResult saves once the
					// terms are accepted.
					if (Preferences.getAcceptedTermsAndConditionsTurnedOn() && !Preferences.getAcceptedTermsAndConditions()) {
						Intent callLogInIntent = new Intent(mActivity, TermsOfUseActivity.class);
						callLogInIntent.putExtra("KEY_TERMS_ACCEPTED", true);
					    mActivity.startActivityForResult(callLogInIntent, TermsOfUseActivity.REQUEST_CODE_ACCEPT_TERMS);
					    mActivity.removeDialog(0);
					    return;
					}
					
					// Asks for the consents shown on the ad-follow screen, with the auth token in
					// the query string.
					String url = "json/v1/consents/secure?screen=ad_follow&access_token=" + Preferences.getAuthToken();
					Connections.getInstance().makeStringRequest(Request.Method.GET, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
								
								@Override
								public void data(final String payloadData) {
									mActivity.runOnUI(new Runnable() {
										
										@Override
										public void run() {
											// An empty or "[]" payload means there is nothing to
											// consent to, so the save goes ahead directly.
											if (payloadData != null && !"".equalsIgnoreCase(payloadData) && !"[]".equalsIgnoreCase(payloadData)) {
												
												BasicComponent consentsModel = getConsentsModel(payloadData);
												if (consentsModel != null && ((ConsentsModel)consentsModel).
														getConsents() != null && ((ConsentsModel)consentsModel).getConsents().size() > 0) {
													ConsentsDialog consentsDialog = new ConsentsDialog(mActivity, ((ConsentsModel)consentsModel));
													consentsDialog.show();
													// The save runs when the consents dialog closes,
													// whatever was chosen in it.
													consentsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

														@Override
														public void onDismiss(
																DialogInterface dialog) {
															callPickAdService(new int[] {adId});
														}
													});
												} else {
													callPickAdService(new int[] {adId});
												}
												
											} else {
												callPickAdService(new int[] {adId});
											}
										}
									});
								}
								
								@Override
								public void onError(String error) {
									// If parsing the payload fails, the save still goes ahead.
									if (mActivity != null) {
										mActivity.runOnUI(new Runnable() {
											
											@Override
											public void run() {
												mActivity.dismissDialog(0);
												callPickAdService(new int[] {adId});
											}
										});
									}
								}
							});
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed consents request does not block the save; dismissDialog is
							// wrapped because dialog 0 may not be showing.
							if (mActivity != null) {
								mActivity.runOnUI(new Runnable() {
									
									@Override
									public void run() {
										try {
											mActivity.dismissDialog(0);
										} catch (Exception ex) {}
										callPickAdService(new int[] {adId});
									}
								});
							}
						}
					});
				}
				
				@Override
				public void onGetUserMeInfoServiceError(String error, VolleyError aVolleyError) {
					if (aVolleyError != null && aVolleyError.networkResponse != null) {
						// On 403 the stale session is cleared and login starts; CURRENT_ACTION is
						// already "refreshActionAdd", so a successful login leads to the save.
						if (aVolleyError.networkResponse.statusCode == 403) {
							mActivity.callLogOut();
							callLogInForSave();
						}
					}
					mActivity.removeDialog(0);
				}
			};
			getUserMeInfoService.getUserMeInfo(mActivity);
        } else {
            callLogInForSave();
        }
    }

    /**
     * Always returns a ConsentsModel with black text, loaded from the raw payload through
     * setSelected.
     */
    private BasicComponent getConsentsModel(String payloadData) {
    	BasicComponent consentsBasicComponent = new ConsentsModel();
    	((ConsentsModel)consentsBasicComponent).setTextColor(Color.BLACK);
    	
    	((ConsentsModel)consentsBasicComponent).setSelected(payloadData);
    	return consentsBasicComponent;
    }

    /**
     * Offline, it only shows the no-internet dialog. Online, it sends the single-id pick request
     * and applies the result to the icon, the count and the rate-us flag.
     */
    private void callPickAdService(int[] ids) {
        if(Util.isConnected()) {
            if(!mActivity.isFinishing()) {
                mActivity.showDialog(0);
            }
            PickAdsService pickAdService = new PickAdsService() {

                @Override
                public void onPickAdResponse(String message) {
                    if(!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                    PAToastShowUtility.showToast(mActivity, message);
                    changeSavedImage(R.drawable.ic_mnu_favorite_fill, true, View.GONE);
                    FA.log("oglas_sacuvaj", "category", String.valueOf(catId));
                    
                    // Adds one to the shown count: 4 becomes 5, and 999 becomes 1000, which moves
                    // the count to the side label.
                    addPickedCount(currentNumber+1);

                    // The first successful save switches on the rate-us prompt and clears the
                    // flag, so later saves skip this.
                    if(Preferences.canEnableBySavingAd()) {
                        Preferences.enableRateUs();
                        Preferences.disableBySavingAd();
                    }
                }

                @Override
                public void onAllPickedResponse() {
                    if(!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                }

                @Override
                public void onPickAdError(String message) {
                    if(!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                    PAToastShowUtility.showToast(mActivity, message);
                }

                @Override
                public void onAllPickError(String message) {
                    if(!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                    PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.ws_exc));
                }
            };
            pickAdService.pickAds(mActivity, Preferences.getAuthToken(), ids);
        } else {
            if(!mActivity.isFinishing()) {
                mActivity.removeDialog(0);
                mActivity.showDialog(UniversalAdDetailActivity.DIALOG_NO_INTERNET);
            }
        }
    }

    /**
     * Request code LOGIN_TO_CHANGE_AD_STATUS_REQUEST sends the login result to the branch that
     * checks CURRENT_ACTION.
     */
    private void callLogInForSave() {
        Intent callLogInIntent = new Intent(mActivity, LoginActivity.class);
        callLogInIntent.putExtra("syncAdID", adId);
        mActivity.startActivityForResult(callLogInIntent, PAConstants.LOGIN_TO_CHANGE_AD_STATUS_REQUEST);
    }

    /**
     * Mirrors callPickAdService for unsaving; success restores the empty icon and lowers the count
     * by one.
     */
    private void callDeleteAdService(int[] ids) {
        if(Util.isConnected()) {
            mActivity.showDialog(0);
            UnPickAdsService unPickAdService = new UnPickAdsService() {

                @Override
                public void onUnPickAdResponse(String message) {
                    mActivity.removeDialog(0);
                    PAToastShowUtility.showToast(mActivity, message);
                    changeSavedImage(R.drawable.ic_mnu_favorite, false, View.VISIBLE);
                    // 1 becomes 0, which addPickedCount handles by hiding the count.
                    addPickedCount(currentNumber-1);
                }

                @Override
                public void onAllUnPickedResponse() {
                    mActivity.removeDialog(0);
                }

                @Override
                public void onUnPickAdError(String message) {
                    mActivity.removeDialog(0);
                    PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_ad_not_deleted));
                }

                @Override
                public void onAllUnPickError() {
                    mActivity.removeDialog(0);
                    PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_all_ads_not_deleted));
                }
            };
            unPickAdService.unPickAd(mActivity, Preferences.getAuthToken(), ids);
        } else {
            mActivity.removeDialog(0);
            mActivity.showDialog(UniversalAdDetailActivity.DIALOG_NO_INTERNET);
        }
    }

    /**
     * Shares the ad's title and URL as plain text through a chooser; either extra is left out when
     * its variable is missing.
     */
    private void createShareDialog() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        if(mActivity.getJsonComponent().getJsonBasicModel().getVariable("title") != null) {
            share.putExtra(Intent.EXTRA_TITLE, (String)mActivity.getJsonComponent().getJsonBasicModel().getVariable("title"));
        }
        if(mActivity.getJsonComponent().getJsonBasicModel().getVariable("url") != null) {
            share.putExtra(Intent.EXTRA_TEXT, (String)mActivity.getJsonComponent().getJsonBasicModel().getVariable("url"));
        }
        mActivity.startActivity(Intent.createChooser(share, mActivity.getResources().getText(R.string.ad_detail_share_title_txt)));
        
    }
    
    /**
     * Reads the report button's measured height, so it only gives useful sizes after layout. If
     * tmpView exists, the call container and footer stay hidden while sizes change and reappear on
     * the next frame.
     */
    public void onFirstInit() {


        //Prepare main button container to match proportions of its children
    	
        if(root.findViewById(R.id.tmpView) != null) {
        	 callContainer.setVisibility(View.INVISIBLE);
        	 footer.setVisibility(View.INVISIBLE);
        	// Keeps tmpView's layout weight but gives it the report button's height.
        	float weightXPlus = ((LinearLayout.LayoutParams)root.findViewById(R.id.tmpView).
                    getLayoutParams()).weight;
        	
            LinearLayout.LayoutParams tmpViewLp = new LinearLayout.LayoutParams(
            		0,
            		adDetailReportBtn.getHeight());
            tmpViewLp.weight = weightXPlus;
            
            root.findViewById(R.id.tmpView).setLayoutParams(tmpViewLp);
            root.findViewById(R.id.tmpView).invalidate();
            // We need to make call button height corresponding to report button
            if(!Util.isTenInchTablet(mActivity)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)adDetailCallBtn.getLayoutParams();
                if(!Util.isTenInchTablet(mActivity)) {
                    layoutParams.height = (int)(adDetailReportBtn.getHeight() * 1.2f);
                } else {
                    layoutParams.height = (int)(adDetailReportBtn.getHeight() * 1.5f);
                }
                adDetailCallBtn.setLayoutParams(layoutParams);
                adDetailCallBtn.invalidate();
            }
            
            // Showing the views again in a post lets the new layout parameters apply before
            // anything becomes visible.
            callContainer.post(new Runnable() {
				
				@Override
				public void run() {
					 callContainer.setVisibility(View.VISIBLE);
		        	 footer.setVisibility(View.VISIBLE);				
				}
			});
        }
        
       
        
        // Starts in the closed state: resting radius and no background, so isCallContainerVisible
        // is false.
        final int height = (int)(adDetailReportBtn.getHeight()*1.1f);
        callContainer.circleRadius = height;
        callContainer.setBackgroundDrawable(null);
        callContainer.invalidate();
      
        // We should  disable call button if phone doesn't support call function
        if (!SmsSendUtils.isSimSlotExist(mActivity)) {
            adDetailCallBtn.setEnabled(false);
            adDetailCallBtn.setAlpha(0.5f);
        }
        if(Util.isTenInchTablet(mActivity)) {
            callButtonContainer.setBackgroundResource(0);
        }
    }
    
    /**
     * Sets the icon and isSaved together, so the next tap on the save control does the opposite
     * action. The label reads "Otprati" when saved and "Zaprati" otherwise, and the count text
     * colour changes with it.
     */
    private void changeSavedImage(int resID, boolean isSaved, int visibility) {
        adDetailSaveBtn.setImageResource(resID);
        this.isSaved = isSaved;
        if(isSaved) {
            savedAdBtnTxt.setText("Otprati");
            savedCountCenterTxt.setTextColor(mActivity.getResources().getColor(R.color.pressed_dark));
        } else {
            savedAdBtnTxt.setText("Zaprati");
            savedCountCenterTxt.setTextColor(0xFFFFFFFF);
        }
    }
    
    /**
     * Logged in and online: asks the server whether this ad is saved. Offline: shows the
     * no-internet dialog. Logged out but online: does nothing.
     */
    private void callIsPickedAdService() {
        if(Preferences.getIsLoggedIn() && Util.isConnected()) {
            if(!mActivity.isFinishing()) {
                mActivity.showDialog(0);
            }
            CheckIsPickedService checkIsPickedService = new CheckIsPickedService() {

                @Override
                public void onCheckIsPickedResponse(boolean isPicked) {
                    if(isPicked) {
                        changeSavedImage(R.drawable.ic_mnu_favorite_fill, true, View.GONE);
                    } else {
                        changeSavedImage(R.drawable.ic_mnu_favorite, false, View.VISIBLE);
                    }
                    if(!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                }

                @Override
                public void onCheckIsPickedError(String message) {
                    if(!mActivity.isFinishing()) {
                        mActivity.removeDialog(0);
                    }
                }
            };
            checkIsPickedService.checkIsPicked(mActivity, Preferences.getAuthToken(), adId);
            
        } else {
            if(!Util.isConnected()) {
                mActivity.showDialog(UniversalAdDetailActivity.DIALOG_NO_INTERNET);
            }
        }
    }
    
    /**
     * Keeps the save icon in line with changes made elsewhere in the app: a list refresh that
     * includes this ad, a direct add or delete for this ad id, a bulk delete, or a logout.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase("refreshAdDetailViaServiceAction")) {
            	// Rechecks with the server only when this ad's id is in the broadcast list; a zero
            	// or negative id never matches.
            	if(adId > 0) {
            		if(intent.hasExtra("refreshAdIds")) {
            			int[] adIds = intent.getIntArrayExtra("refreshAdIds");
            			for(int j = 0; j < adIds.length; j++) {
            				if(adId == adIds[j]) {
            					callIsPickedAdService();
            					break;
            				}
            			}
            		}
            	}
            } else if(intent.getAction().equalsIgnoreCase("refreshAdDetailDirectlyAction")) {
                if(intent.hasExtra("refreshAction")) {
                    if(intent.getStringExtra("refreshAction").equalsIgnoreCase("refreshActionAdd")) {
                        // The target id must be positive and equal to this ad's id; for example,
                        // id 0 (the default when the extra is missing) is ignored.
                        if(intent.hasExtra("adToRefreshAdId") && intent.getIntExtra("adToRefreshAdId", 0) > 0 &&  
                                intent.getIntExtra("adToRefreshAdId", 0) == adId) {
                        	changeSavedImage(R.drawable.ic_mnu_favorite_fill, true, View.GONE);
                        }
                    } else if(intent.getStringExtra("refreshAction").equalsIgnoreCase("refreshActionDeleted")) {
                        if(intent.hasExtra("adToRefreshAdId") && intent.getIntExtra("adToRefreshAdId", 0) > 0 &&
                                intent.getIntExtra("adToRefreshAdId", 0) == adId) {
                        	changeSavedImage(R.drawable.ic_mnu_favorite, false, View.VISIBLE);
                        }
                    } else if(intent.getStringExtra("refreshAction").equalsIgnoreCase("refreshActionAllDeleted")) {
                    	changeSavedImage(R.drawable.ic_mnu_favorite, false, View.VISIBLE);
                    }
                }
            } else if(intent.getAction().equalsIgnoreCase("userLogoutAction")) {
            	changeSavedImage(R.drawable.ic_mnu_favorite, false, View.VISIBLE);
            }
        }
    };

    /**
     * The host activity must forward its results here; each request code resumes the action that
     * started the matching activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	if(requestCode == PAConstants.LOGIN_TO_CHANGE_AD_STATUS_REQUEST) {
    		// After a successful login the pending action is retried; any value other than
    		// "refreshActionAdd", including "", leads to an unsave.
    		if(resultCode == Activity.RESULT_OK) {
    			if(CURRENT_ACTION.equalsIgnoreCase("refreshActionAdd")) {
    				callPickAdService(new int[] {adId});
    			} else {
    				callDeleteAdService(new int[] {adId});
    			}
    		} else if(resultCode == Activity.RESULT_CANCELED) {
    			if(CURRENT_ACTION.equalsIgnoreCase("refreshActionAdd")) {
    				PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_ad_not_saved));
    			} else {
    				PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_ad_not_deleted));
    			}
    		}
    		// Cleared after any result for this request, so a later login does not repeat the
    		// action.
    		CURRENT_ACTION = "";
        	
        } else if (requestCode == TermsOfUseActivity.REQUEST_CODE_ACCEPT_TERMS) {
			if (resultCode == Activity.RESULT_OK) {
				// Reads the acceptance extra from the returned intent, so RESULT_OK must come with
				// data.
				boolean isTermsAccepted = data.getBooleanExtra("KEY_TERMS_ACCEPTED", false);
				if (isTermsAccepted) {
					callPickAdService(new int[] {adId});
				} else {
					PAToastShowUtility.showToast(PA.getContext(), mActivity.getString(R.string.login_please_accept_terms_to_login));
				}
			} else {
				PAToastShowUtility.showToast(PA.getContext(), mActivity.getString(R.string.login_please_accept_terms_to_login));
			}		
		} else if (requestCode == PAConstants.LOGIN_TO_SEND_MESSAGE) {
			if (resultCode == Activity.RESULT_OK) {
				mActivity.showDialog(UniversalAdDetailActivity.DIALOG_MESSAGE);
			}
		} else if (requestCode == PAConstants.LOGIN_TO_RATE_DEALER) {
			if (resultCode == Activity.RESULT_OK) {
				// Opens the dealer rating dialog with the owner id stored in preferences; the ad's
				// aclType decides whether the dealer page opens.
				String ownerId = Preferences.getStringValue("ownerId", "");
				String aclType = (String)mActivity.getJsonComponent().getJsonBasicModel().getVariable("aclType");
				boolean openDealerPage = UserInfo.openDealerPage(aclType);
				DealerRateDialog dealerRateDialog = new DealerRateDialog(mActivity, ownerId, "details", openDealerPage);
				dealerRateDialog.show();
			}
		}
    }
    /**
     * 1 to 999 shows the number in the centre label; above 999 it goes to the side label and the
     * icon loses its padding; zero or below hides both. The value is stored either way, so the
     * next pick or unpick counts from it.
     */
    public void addPickedCount(int pickedCount) {
        if(pickedCount > 0) {
            if (pickedCount <= 999) {
            	savedCountCenterTxt.setVisibility(View.VISIBLE);
            	savedCountCenterTxt.setText(pickedCount + "");
            	changePickedCountVisibilityToFalse();
            } else {
                savedCountCenterTxt.setVisibility(View.GONE);
                adDetailSaveBtn.setPadding(0, 0, 0, 0);
                savedCountTxt.setText(pickedCount + "");
                savedCountTxt.setVisibility(View.VISIBLE);
            }
        } else {
        	savedCountCenterTxt.setVisibility(View.GONE);
        	changePickedCountVisibilityToFalse();
        }
        currentNumber = pickedCount;
    }
    
    /**
     * Hides the side count and restores the save container's weight and the icon padding.
     */
    public void changePickedCountVisibilityToFalse() {
        savedCountTxt.setVisibility(View.GONE);
        LinearLayout.LayoutParams newLp = (LinearLayout.LayoutParams)savedBtnContainer.getLayoutParams();
        newLp.weight = 6.3f;
        // Divides a pixel dimension by the display density, so the padding in pixels equals the
        // dimension's dp value: 5 dp at density 3 is 15 px, which becomes 5 px.
        int padding = (int) (mActivity.getResources().getDimension(R.dimen.dimen_size_5) / mActivity.getResources().getDisplayMetrics().density);
		adDetailSaveBtn.setPadding(padding, padding, padding, padding);
        savedBtnContainer.invalidate();
    }

}
