/*
 * Hosts the card-payment form. Intent extras "response" (JSON) and "type" seed the model's
 * variables. onFirstInit then runs LoadTask, which fetches the user's profile and the
 * "cardPayments" form definition, builds a CardPaymentViewModel and adds the contact details to
 * the variables. It then hands the shared JsonComponent to the Transporter singleton and shows a
 * JsonFragment. The second button submits through the view model, and submit(HashMap) posts to
 * "json/cc/init", where a returned purchaseId opens WebViewActivity. The first button leaves for
 * MyAdsActivity. mJsonComponent is the state every step shares, and it is destroyed in onStop when
 * the activity is finishing.
 */
package com.taltenor.android.pa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.rest.model.Contact;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.fragments.JsonFragment;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.CardPaymentModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.CardPaymentViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel;
import com.taltenor.android.pa.utils.Transporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentActivity extends NavigationDrawerActivity  implements TwoButtonsViewModel.ITwoButtonsListener{

    /**
     * Created on demand by getJsonComponent, replaceable through the setter and destroyed in
     * onStop once the activity is finishing.
     */
    JsonComponent mJsonComponent;

    /**
     * Creates the component on first use and returns the same instance after that, so callers in
     * this class never receive null.
     */
    public JsonComponent getJsonComponent() {
        if (mJsonComponent == null) {
            mJsonComponent = new JsonComponent();
        }
        return mJsonComponent;
    }

    public void setJsonComponent(JsonComponent jsonComponent) {
        this.mJsonComponent = jsonComponent;
    }

    @Override
    protected void onActivityCreated() {
        // The model is attached before the extras are read so that the variables set below land on
        // it.
        CardPaymentModel cardPaymentModel = new CardPaymentModel();
        getJsonComponent().setJsonBasicModel(cardPaymentModel);
        try{
            Bundle bundle = getIntent().getExtras();
            String resultJson = bundle.getString("response");
            String type = bundle.getString("type");

            // Jackson reads the JSON object into a map; for example {"classifiedId":42} yields the
            // key classifiedId with value 42. Missing extras or bad JSON throw, and the empty
            // catch leaves whatever variables the new model started with.
            HashMap<String,Object> variables  = new ObjectMapper().readValue(resultJson,HashMap.class);
            if ( variables!= null ) {
                getJsonComponent().getJsonBasicModel().setVariables(variables);

            }
            if ( type!= null ) {
                // Stored with the other variables. submit reads "type" and falls back to
                // "featured" when it is absent.
                getJsonComponent().getJsonBasicModel().getVariables().put("type",type);
            }
        } catch (Exception e) {}

    }

    /**
     * Dialog 0 is shown in onPreExecute and removed in onPostExecute. The profile callback shows
     * it again itself and removes it once the form is built or fails.
     */
    private class LoadTask extends AsyncTask{
        public  LoadTask(){}
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                    GetUserMeInfoService getUserMeInfoService = new GetUserMeInfoService() {
                        @Override
                        public void onGetUserMeInfoServiceResponse(final UserInfo userInfo, String rawResponce) {
                            runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    // Loads the form definition named "cardPayments". onFinish
                                    // builds everything from the returned string on the UI thread.
                                    PAFileManager.getJSON((PAFileManager.IStatus) new PAFileManager.IStatus() {
                                        @Override
                                        public void onFinish(String result) {
                                            try {
                                                showDialog(0);
                                                ((CardPaymentModel)CardPaymentActivity.this.getJsonComponent().getJsonBasicModel()).setCompleteAd(CardPaymentActivity.this ,result);
                                                CardPaymentActivity.this.getJsonComponent().setJsonBasicViewModel(new CardPaymentViewModel((CardPaymentModel)CardPaymentActivity.this.getJsonComponent().getJsonBasicModel()));
                                                HashMap<String , Object> moreInfo = new HashMap<>();
                                                Contact contact  = userInfo.getContact();

                                                // Each non-null profile field is copied under a
                                                // fixed key such as "name", "phone" or "zipCode".
                                                // With no contact, nothing is added, including
                                                // registryId and email, even though those come from
                                                // userInfo.
                                                if(contact!=null){
                                                    if (contact.getFullName()!=null) {
                                                        moreInfo.put("name",contact.getFullName());
                                                    }
                                                    if(contact.getCellphone()!=null){
                                                        moreInfo.put("phone",contact.getCellphone());
                                                    }
                                                    if (userInfo.getJmbg() !=null) {
                                                        moreInfo.put("registryId",userInfo.getJmbg());
                                                    }
                                                    if(contact.getAddress()!=null){
                                                        moreInfo.put("address",contact.getAddress());
                                                    }
                                                    if(contact.getMesto()!=null){
                                                        moreInfo.put("city",contact.getMesto());
                                                    }
                                                    if(contact.getPobroj()!=null){
                                                        moreInfo.put("zipCode",contact.getPobroj());
                                                    }
                                                    if(userInfo.getEmail()!=null){
                                                        moreInfo.put("email",userInfo.getEmail());
                                                    }
                                                }
                                                CardPaymentActivity.this.getJsonComponent().getJsonBasicModel().getVariables().putAll(moreInfo);
                                                // JsonFragment.newInstance takes no arguments, so
                                                // this singleton is how the fragment receives the
                                                // component.
                                                Transporter.getInstance().setJsonComponent(CardPaymentActivity.this.getJsonComponent());
                                                CardPaymentActivity.this.getSupportFragmentManager().beginTransaction()
                                                        .replace(R.id.fragmentContainer, JsonFragment.newInstance()).commit();
                                                CardPaymentActivity.this.removeDialog(0);
                                            } catch (Exception e) {
                                                // A build failure goes to Crashlytics, with the raw
                                                // form string attached as custom key "data". The
                                                // user sees no message, and the dialog is removed.
                                                e.printStackTrace();
                                                PaCrashlyticsException exception = new PaCrashlyticsException("", 1, result);
                                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", "/featurePayments");
                                                FirebaseCrashlytics.getInstance().setCustomKey("data", result);
                                                FirebaseCrashlytics.getInstance().recordException(exception);
                                                CardPaymentActivity.this.removeDialog(0);
                                            }
                                        }

                                        @Override
                                        public void onError(ArrayList<String> error) {
                                        }
                                    }, CardPaymentActivity.this, "", "cardPayments", true, false);
                                }
                            });
                        }
                        @Override
                        public void onGetUserMeInfoServiceError(String errorResponce, VolleyError volleyError) {
                            // Only an HTTP 403 logs the user out and starts LoginActivity for a
                            // result. Other errors just remove the dialog.
                            if( volleyError!=null &&  volleyError.networkResponse!=null && volleyError.networkResponse.statusCode==403){
                                callLogOut();
                                Intent mIntent = new Intent(CardPaymentActivity.this, LoginActivity.class);
                                startActivityForResult(mIntent, 37645);
                            }
                            removeDialog(0);
                        }
                    };
                    getUserMeInfoService.getUserMeInfo(CardPaymentActivity.this);
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            removeDialog(0);
        }
    }


    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_card_payment;
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        // Shows the same dialog id that LoadTask.onPreExecute shows again.
        showDialog(0);
        new LoadTask().execute();
    }

    @Override
    public void onFirstClick(String serviceUrl) {
        Intent intent = new Intent(this, MyAdsActivity.class);
        intent.putExtra("active",false);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSecondClick(String serviceUrl) {
       ((CardPaymentViewModel) getJsonComponent().getJsonBasicViewModel()).submit();
    }

    /**
     * Adds "id" and "type" to the form map and POSTs it (Volley method 1). For example, variables
     * {classifiedId:42} with no type add id 42 and "featured".
     */
    public void submit(HashMap map) {
        showDialog(0);
        if(getJsonComponent().getJsonBasicModel().getVariable("classifiedId")!=null){
            map.put("id", getJsonComponent().getJsonBasicModel().getVariable("classifiedId"));
        }
        if(getJsonComponent().getJsonBasicModel().getVariable("type")!=null){
            map.put("type", getJsonComponent().getJsonBasicModel().getVariable("type").toString());
        }else{
            map.put("type","featured");
        }
        Connections.getInstance().makeStringRequestWithParamsAsBody(1, "json/cc/init", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This listener does not run on the UI thread itself, so each branch posts its UI
                // work through runOnUI.
                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                    @Override
                    public void data(final String payloadData) {

                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    JSONObject jsonObject =  new JSONObject(payloadData);
                                    // Only a reply containing purchaseId opens WebViewActivity,
                                    // passing it along with the ad id. Any other reply just closes
                                    // the dialog.
                                    if(jsonObject.has("purchaseId")){
                                        Intent mIntent = new Intent(CardPaymentActivity.this, WebViewActivity.class);
                                        mIntent.putExtra("purchaseId", jsonObject.getString("purchaseId"));
                                        mIntent.putExtra("adId", getJsonComponent().getJsonBasicModel().getVariable("classifiedId").toString());
                                        startActivity(mIntent);
                                    }
                                }catch (JSONException je){
                                    je.printStackTrace();
                                }
                                dismissDialog(0);

                            }
                        });
                    }

                    @Override
                    public void onError(final String errrorMessage) {
                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog(0);
                                new AlertDialog.Builder( CardPaymentActivity.this)
                                        .setMessage(errrorMessage)
                                        .setTitle("Greška").create().show();
                            }
                        });
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only dismisses the dialog and shows no message.
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog(0);
                    }
                });
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The component is destroyed only when the activity is finishing, not on a plain stop, and
        // any exception from destroyInstance is ignored.
        if(isFinishing()){
            try{
                mJsonComponent.destroyInstance();
            }catch (Exception e){}
        }
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);

        ImageView logoadImg = (ImageView) v.findViewById(R.id.logoad_img);
        logoadImg.setVisibility(View.GONE);

        TextView windowTitle = (TextView) v.findViewById(R.id.windowTitle);
        // A fixed title string is used here, unlike BillsActivity, which takes its title from
        // resources.
        windowTitle.setText("PLAĆANJE KARTICOM");

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(Gravity.CENTER);
        actionBar.setCustomView(v, layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated and super is not called, so the base class adds no items.
        return true;
    }
}
