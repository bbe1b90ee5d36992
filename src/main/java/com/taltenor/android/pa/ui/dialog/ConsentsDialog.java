/*
 * Shows the user's consent options in an alert and sends them to the server when Done is tapped.
 * onCreate inflates the consent component with data binding into the dialog's container and binds
 * a ConsentsViewModel built from the given ConsentsModel. The Done handler later reads the
 * consents map from that same model and sends it in a PUT. Server replies are handed to
 * ServerResponse.getPayloadData, and every close goes through the activity's runOnUI.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.databinding.ComponentConsentsBinding;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;

import java.util.HashMap;

public class ConsentsDialog extends AlertDialog{

    ConsentsViewModel mViewModel;
    ConsentsModel consentsModel;
    NavigationDrawerActivity mActivity;


    public ConsentsDialog(Context context, ConsentsModel consentsModel) {
        super(context);
        // The context must be a NavigationDrawerActivity; any other type throws here, at
        // construction.
        mActivity = (NavigationDrawerActivity) context;
        this.consentsModel = consentsModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consents);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ComponentConsentsBinding bindingComponentLayout;
        // Attaching to the container (the last argument true) puts the component inside
        // dialog_consents. setContentView must therefore run first, so that findViewById can find
        // the container.
        bindingComponentLayout = DataBindingUtil.inflate(layoutInflater,
                R.layout.component_consents,
                (RelativeLayout) findViewById(R.id.container), true);
        mViewModel = new ConsentsViewModel(consentsModel);
        bindingComponentLayout.setConsents(mViewModel);
        ((Button) findViewById(R.id.buttonDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the "consents" entry of dataForServer is sent, as the request parameters.
                // It is read at tap time, so it holds the model's state at that moment.
                HashMap consents = (HashMap) consentsModel.dataForServer().get("consents");
                Connections.getInstance().makeStringRequestWithParams(Request.Method.PUT,
                        "json/v1/consents/secure",
                        consents,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                    @Override
                                    public void data(String response) {

                                        // A successful payload just closes this dialog, on the UI
                                        // thread.
                                        if(mActivity!=null){
                                            mActivity.runOnUI(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismiss();
                                                }
                                            });
                                        }
                                    }
                                    @Override
                                    public void onError(String response) {
                                        if(mActivity!=null){
                                            mActivity.runOnUI(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 // On an error payload, and on a network failure
                                                                 // below, the activity's managed dialog 0 is
                                                                 // dismissed before this dialog closes. The success
                                                                 // path leaves dialog 0 alone.
                                                                 mActivity.dismissDialog(0);
                                                                 dismiss();
                                                             }
                                            });
                                        }
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if(mActivity!=null){
                                    mActivity.runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissDialog(0);
                                            dismiss();
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }
}
