/*
 * Binds a ContactModel to the contact section of the ad details screen: logo, phone rows, address
 * text, rating stars and visibility flags. It also supplies the click handlers that open the
 * dealer page, the complete-offer list, the rating dialog or a map route. Many handlers read
 * shared values (ownerId, sid, aclType, contact) from the model component's complete-ad listener
 * through getVariable. The network flows show dialog 0 as progress before calling
 * GetUserAdsService or GetUserMeInfoService and remove it in their response and error handlers;
 * with no connection, dialog 2 is shown instead. The static methods work only on the views and
 * values passed to them.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.dealers.Star;
import com.taltenor.android.pa.rest.services.GetUserAdsService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.ui.CompleteOfferActivity;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.SearchDelaersResultsActivity;
import com.taltenor.android.pa.ui.customComponents.review.StarHelper;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.ContactModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactViewModel extends AdComponentViewModel {

    public ContactViewModel(BasicComponent modelComponent) {
        super(modelComponent);

        type = BasicComponent.ComponentType.CONTACT;
    }

    public String getImageUrl(){
        if ( ((ContactModel) modelComponent).getLogo() != null && Boolean.TRUE.equals(((ContactModel) modelComponent).getShowLogo()) )
            return ((ContactModel) modelComponent).getLogo().replace("http://", "https://");
        return "";
    }

    /**
     * Loads the image through Glide, resized to 150x150. A null or empty URL leaves the view
     * untouched, so any earlier image stays.
     */
    public static void loadImage(ImageView view, String imgUrl) {
        if( imgUrl != null && !imgUrl.isEmpty()) {
            Glide.with(view.getContext()).load(imgUrl).apply(new RequestOptions().override(150, 150)).into(view);
        }
    }


    /**
     * Returns the cellphone list only; landline phones and faxes come from getPhoneCount2.
     */
    public ArrayList<ContactModel.Phone> getPhoneCount(){
        return ( (ContactModel) modelComponent).getCellphones();
    }

    public void setPhoneCount(ArrayList<ContactModel.Phone> phoneCount){
        ( (ContactModel) modelComponent).setCellphones(phoneCount);
    }

    /**
     * Builds a new list of phones followed by faxes, skipping either list when it is null. For
     * example, 2 phones and 1 fax give 3 entries in that order.
     */
    public ArrayList<ContactModel.Phone> getPhoneCount2(){
        ArrayList<ContactModel.Phone> count2 = new ArrayList<>();
        if ( ( (ContactModel) modelComponent).getPhones() != null)
            count2.addAll(((ContactModel) modelComponent).getPhones());
        if ( ( (ContactModel) modelComponent).getFaxes() != null)
            count2.addAll(((ContactModel) modelComponent).getFaxes());
        return count2;
    }

    public void setPhoneCount2(ArrayList<ContactModel.Phone> phoneCount2){
        ( (ContactModel) modelComponent).setPhones(phoneCount2);
    }

    /**
     * Clears the container first so binding again never duplicates rows, then adds one inflated
     * row per phone. A null list leaves the container empty.
     */
    public static void loadPhones(final LinearLayout parent, ArrayList<ContactModel.Phone> phoneList) {
        parent.removeAllViews();
        if( phoneList != null){
            for (ContactModel.Phone phone : phoneList) {
                addButton( phone, parent );
            }
        }
    }


    /**
     * Inflates item_ad_phone without a parent and picks the icon by phone type. The text container
     * gets a minimum width of a quarter of PA.WIDTH (270 px for 1080). Cellphones align left and
     * other types right. The phone is stored as the row's tag, and every row shares
     * mOnClickListener.
     */
    private static void addButton(ContactModel.Phone phone, final LinearLayout parent ){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_ad_phone, null);

        RelativeLayout txtContainer = (RelativeLayout) layout.findViewById(R.id.txtContainer);
        ImageView phoneDrawable = (ImageView) layout.findViewById(R.id.phoneDrawable);
        TextView phoneNumber = (TextView) layout.findViewById(R.id.phoneNumber);

        switch (phone.getType()) {
            case faxes:
                phoneDrawable.setImageResource(R.drawable.fax);break;
            case phone:
                phoneDrawable.setImageResource(R.drawable.landline_phone);break;
            case cellphones:
                phoneDrawable.setImageResource(R.drawable.cell_phone);break;
        }

        txtContainer.setMinimumWidth((int) (PA.WIDTH * 0.25));
        phoneNumber.setText(phone.getNumber() );
        layout.setGravity( phone.getType() != ContactModel.Phone.TYPE.cellphones?  Gravity.RIGHT : Gravity.LEFT );
        layout.setTag(phone);
        parent.addView(layout);
        layout.setOnClickListener(mOnClickListener );
    }

    /**
     * Shared by all phone rows. It forwards the click to the activity's ad_detail_call_btn, so the
     * hosting activity must contain a view with that id.
     */
    static View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = ContactViewModel.getActivity(v.getContext());
            ContactModel.Phone phone = (ContactModel.Phone) v.getTag();

            activity.findViewById(R.id.ad_detail_call_btn).performClick();
        }
    };

    /**
     * Joins the non-empty contact fields: agency name on its own line, then city, then country
     * after a comma and followed by a newline, then address on its own line, and region last.
     * Agency A, city B, country C and region D give "A\nB, C\nD". When every field is empty, the
     * buffer is empty.
     */
    public StringBuffer getInfoTxt(){

        StringBuffer buffer = new StringBuffer();
        final ContactModel component = (ContactModel) modelComponent;

        if( component.getAgencyName() != null && ! "".equalsIgnoreCase( component.getAgencyName() )) {
            buffer.append(component.getAgencyName()).append("\n");
        }

        if( component.getCity() != null && ! "".equalsIgnoreCase( component.getCity() )) {
            buffer.append(component.getCity());
        }

        if( component.getCountry() != null && ! "".equalsIgnoreCase( component.getCountry() )) {
            buffer.append(", ").append(component.getCountry()).append("\n");
        }

        if( component.getAddress() != null && ! "".equalsIgnoreCase( component.getAddress() )) {
            buffer.append(component.getAddress()).append("\n");
        }

        if( component.getRegion() != null && ! "".equalsIgnoreCase( component.getRegion() )) {
            buffer.append(component.getRegion());
        }

        return buffer;
    }


    /**
     * Fetches the owner's ads. On a non-empty result it opens either the dealer page, when aclType
     * selects it, or CompleteOfferActivity with request code 444. An empty result or an error
     * shows the complete_empty toast.
     */
    public void onCompleteOfferClick(View view){
        final Activity activity = getActivity(view.getContext());
        if( Util.isConnected()){
            activity.showDialog(0);
            final String ownerId = (String) modelComponent.getCompleteAdListener().getVariable( "ownerId" );

            new GetUserAdsService(){

                @Override
                public void onGetUserAdsServiceResponse(final AdUser userList){

                    if( userList != null && userList.getClassifieds() != null ) {
                        // Dialog and activity calls from this callback are posted to the UI thread
                        // with runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() { // run on UI thread
                                activity.removeDialog(0);
                                HashMap<String, String> contact_data = (HashMap<String, String>) modelComponent.getCompleteAdListener().getVariable("contact");
                                // sid may arrive as a String or an Integer; any other type or a
                                // missing value leaves dealerId at 0. A non-numeric String throws
                                // NumberFormatException.
                                int dealerId = 0;
                                if( modelComponent.getCompleteAdListener().getVariable( "sid" ) instanceof String )
                                    dealerId = Integer.parseInt( (String) modelComponent.getCompleteAdListener().getVariable( "sid" ) );
                                else if ( modelComponent.getCompleteAdListener().getVariable( "sid" ) instanceof Integer )
                                    dealerId = (int) modelComponent.getCompleteAdListener().getVariable( "sid" );
                                String aclType = (String) modelComponent.getCompleteAdListener().getVariable( "aclType" );
                                // With a null aclType, nothing is opened after the dialog is
                                // removed.
                                if (aclType != null) {

                                    if( UserInfo.openDealerPage(aclType)){
                                        Intent i = new Intent(activity, DealerPage.class);
                                        i.putExtra(SearchDelaersResultsActivity.DEALER_ID, dealerId);
                                        i.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, "");
                                        activity.startActivityForResult(i, DealerPage.DEALER_PAGE_CODE);
                                    } else {

                                        boolean isUser = UserInfo.isUser((String) getModelComponent().getCompleteAdListener().getVariable("aclType"));
                                        Intent intent = new Intent(activity, CompleteOfferActivity.class);
                                        intent.putExtra("LIST", userList);
                                        // Integer.valueOf throws on a null or non-numeric ownerId.
                                        intent.putExtra("USER_ID", Integer.valueOf(ownerId));
                                        intent.putExtra("TYPE", isUser);
                                        activity.startActivityForResult(intent, 444);

                                        return;
                                    }
                                }
                            }
                        });
                    }else{
                        activity.removeDialog(0);
                        PAToastShowUtility.showToast(activity, activity.getResources().getString(R.string.complete_empty));
                    }
                }

                @Override
                public void onGetUserAdsServiceError( String errorString ){
                    System.err.println("onGetUserAdsServiceError "+ errorString);
                    activity.removeDialog(0);
                    PAToastShowUtility.showToast(activity, activity.getResources().getString(R.string.complete_empty));
                }

            }.getUserAds( ownerId , 1, activity);
        } else {
            activity.removeDialog(0);
            activity.showDialog(2);
        }
    }

    /**
     * Both preferences are written before checkDealerDialog, so they are already set whichever
     * branch it takes, including the LoginActivity branch.
     */
    public void onRateClick(View v){
        Preferences.setStringValue("ownerId", (String) getModelComponent().getCompleteAdListener().getVariable("ownerId"));
        Preferences.setStringValue("requestPage", "details");
        checkDealerDialog(getActivity(v.getContext()));
    }

    /**
     * When UserInfo.openDealerPage accepts aclType, DealerPage opens with showRatesOnStart.
     * Otherwise loadCompOfferAds opens the complete-offer list with OPEN_RATES. String.valueOf
     * turns a null sid into "null", which parseInt rejects with an exception.
     */
    public void onStarsClick(View view){
        if( UserInfo.openDealerPage( (String) getModelComponent().getCompleteAdListener().getVariable( "aclType" ))) {
            Intent intent = new Intent(view.getContext(), DealerPage.class);
            intent.putExtra(SearchDelaersResultsActivity.DEALER_ID, Integer.parseInt(String.valueOf(getModelComponent().getCompleteAdListener().getVariable("sid"))));
            intent.putExtra("showRatesOnStart", true);
            getActivity(view.getContext()).startActivity(intent);
        } else {
            loadCompOfferAds();
        }
    }

    /**
     * Opens DealerRateDialog for ownerId with the page value "details" and a dealer flag derived
     * from aclType by the same openDealerPage test.
     */
    public void openDealerDialog(Activity activity){
        boolean isDealer = UserInfo.openDealerPage( (String) getModelComponent().getCompleteAdListener().getVariable( "aclType" ));
        DealerRateDialog dialog = new DealerRateDialog(activity, (String) getModelComponent().getCompleteAdListener().getVariable("ownerId"), "details", isDealer);
        dialog.show();
    }

    /**
     * When logged in, the user's name is refreshed from the me-info service before the rating
     * dialog opens. When not logged in, LoginActivity opens with request code
     * PAConstants.LOGIN_TO_RATE_DEALER.
     */
    public void checkDealerDialog(final Activity mActivity) {
        if (Preferences.getIsLoggedIn()) {
            mActivity.showDialog(0);
            GetUserMeInfoService getMeInfoService = new GetUserMeInfoService() {

                @Override
                public void onGetUserMeInfoServiceResponse(UserInfo meResult, String url) {
                    // Requires meResult and its contact to be non-null. Only non-empty names
                    // overwrite the stored ones.
                    final String firstName = meResult.getContact().getFirstName();
                    if (firstName != null && firstName.length() > 0)
                        Preferences.putUserFirstName(firstName);

                    final String lastName = meResult.getContact().getLastName();
                    if (lastName != null && lastName.length() > 0)
                        Preferences.putUserLastName(lastName);

                    // The rating dialog is skipped if the activity is finishing, but the progress
                    // dialog is still removed.
                    if (!mActivity.isFinishing()) {
                        openDealerDialog(mActivity);
                    }
                    mActivity.removeDialog(0);
                }

                @Override
                public void onGetUserMeInfoServiceError(String errorString, VolleyError error) {
                    // A 403 means the session is no longer accepted. The user is logged out where
                    // the activity supports it, then sent to login with the same request code
                    // PAConstants.LOGIN_TO_RATE_DEALER.
                    if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 403) {
                        if (mActivity instanceof NavigationDrawerActivity) {
                            ((NavigationDrawerActivity) mActivity).callLogOut();
                        }
                        mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), PAConstants.LOGIN_TO_RATE_DEALER);
                    }
                    // Every error, 403 or not, removes the progress dialog; errors other than 403
                    // do nothing else.
                    mActivity.removeDialog(0);
                }
            };
            getMeInfoService.getUserMeInfo(mActivity);
        } else {
            mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), PAConstants.LOGIN_TO_RATE_DEALER);
        }
    }

    /**
     * Does nothing unless both coordinates are non-null. Otherwise it starts an ACTION_VIEW intent
     * on a maps URL whose destination is "latitude,longitude", for example "45.1,19.8".
     */
    public void onRootBtnClick(View view){
        ContactModel component = (ContactModel) modelComponent;
        if ( component.getLongitude() == null || component.getLatitude() == null)
            return;
        Activity activity = getActivity(view.getContext());
        String coordinates =component.getLatitude() + "," + component.getLongitude();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + coordinates)));
    }

    /**
     * Acts only when showLogo is TRUE, the same test getImageUrl uses, so a hidden logo does not
     * open the dealer page.
     */
    public void logoClick(View view){
        if ( Boolean.TRUE.equals(((ContactModel) modelComponent).getShowLogo()) ) {
            Activity activity = getActivity(view.getContext());
            Intent i = new Intent(activity, DealerPage.class);
            String agencyId = String.valueOf(modelComponent.getCompleteAdListener().getVariable("sid"));
            // sid must hold a numeric value here; Integer.parseInt throws on null or on anything
            // else.
            i.putExtra(SearchDelaersResultsActivity.DEALER_ID, Integer.parseInt(agencyId));
            i.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, "");
            if (activity != null)
                activity.startActivityForResult(i, DealerPage.DEALER_PAGE_CODE);
        }
    }

    /**
     * Always false, so the first rating row never shows.
     */
    public boolean getRateSellerFirstRowVisibility(){
        return false;
    }

    public boolean getRateSellerSecondRowVisibility(){
        return ((ContactModel) modelComponent).getShowEvaluate();
    }

    /**
     * Visible only when both coordinates are non-null and non-empty.
     */
    public boolean getRootVisibility() {
        ContactModel component = (ContactModel) modelComponent;
        return !(component.getLongitude() == null
                || component.getLongitude().isEmpty()
                || component.getLatitude() == null
                || component.getLatitude().isEmpty());
    }

    /**
     * True only when the listener's contact map exists, contains a link_type key, and
     * UserInfo.isSaloon accepts that value. A missing map or key gives false.
     */
    public boolean getCompleteOfferVisibility(){
        if( modelComponent.getCompleteAdListener().getVariable( "contact" ) != null ){
            HashMap<String, String> contact_data = (HashMap<String, String>) modelComponent.getCompleteAdListener().getVariable( "contact" );
            if( contact_data.containsKey( "link_type" ) ) {
                return UserInfo.isSaloon( contact_data.get( "link_type" ) );
            }
        }
        return false;
    }

    /**
     * A null showLogo counts as false.
     */
    public boolean getShowLogo(){
        if ( ((ContactModel) this.modelComponent).getShowLogo() != null )
            return ((ContactModel) this.modelComponent).getShowLogo();
        return false;
    }

    public float getRate(){
        return ((ContactModel) this.modelComponent).getRate();
    }

    /**
     * Returns "0" for a rate of exactly zero. Otherwise it returns the rate with two decimals in
     * the default locale, so 4.5 becomes "4.50".
     */
    public String getNumberOfRates(){
        if ( ((ContactModel) this.modelComponent).getRate() == 0.0f)
            return "0";
        return String.format("%.2f", ((ContactModel) this.modelComponent).getRate());
    }

    public Boolean getShowGrades(){
        return ((ContactModel) this.modelComponent).getShowGrades();
    }
    
    /**
     * Wraps the rate in a non-required Star and passes it, with the container, to a new
     * StarHelper; the helper is not kept.
     */
    public static void setRates(LinearLayout parent, float rate){
        Star ratesNow = new Star();
        ratesNow.setValue((double) rate);
        ratesNow.setIsRequired(false);
        StarHelper starHelper = new StarHelper(parent, ratesNow, false);
    }

    /**
     * Complete-offer flow used by onStarsClick. It takes the activity from the listener and
     * removes the progress dialog and returns when ownerId is null. It sends OPEN_RATES true, and
     * it sets the user flag by a case-insensitive match of aclType against "user".
     */
    private final void loadCompOfferAds() {
        final Activity activity = getModelComponent().getCompleteAdListener().getActivity();
        if (Util.isConnected()) {
            activity.showDialog(0);
            final String ownerId = (String) getModelComponent().getCompleteAdListener().getVariable("ownerId");
            if (ownerId == null) {
                activity.removeDialog(0);
                return;
            }
            new GetUserAdsService() {

                @Override
                public void onGetUserAdsServiceResponse(final AdUser userList) {
                    // Returning here starts nothing and leaves dialog 0 in place.
                    if (activity.isFinishing()) return;

                    if (userList != null && userList.getClassifieds() != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() { // run on UI thread
                                activity.removeDialog(0);
                                boolean isUser = "user".equalsIgnoreCase((String) getModelComponent().getCompleteAdListener().getVariable("aclType"));
                                Intent intent = new Intent(activity, CompleteOfferActivity.class);
                                intent.putExtra("LIST", userList);
                                intent.putExtra("OPEN_RATES", true);
                                intent.putExtra("USER_ID", Integer.valueOf(ownerId));
                                intent.putExtra("TYPE", isUser);
                                activity.startActivityForResult(intent, 444);
                            }
                        });
                    } else {
                        activity.removeDialog(0);
                        PAToastShowUtility.showToast(activity, activity.getResources().getString(R.string.complete_empty));
                    }
                }

                @Override
                public void onGetUserAdsServiceError(final String errorString) {
                    if (activity.isFinishing())
                        return;
                    // The error path also posts its dialog removal and toast to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.err.println("onGetUserAdsServiceError " + errorString);
                            activity.removeDialog(0);
                            PAToastShowUtility.showToast(activity, activity.getResources().getString(R.string.complete_empty));
                        }
                    });
                }

            }.getUserAds(ownerId, 1, activity);
        } else {
            activity.removeDialog(0);
            activity.showDialog(2);
        }
    }
}
