/*
 * Asks the user to confirm or deny a sale tied to one purchase id. onCreate loads the purchase
 * details with an authenticated GET and fills the title, image and HTML text, while the Yes and No
 * buttons post to the confirm or deny endpoint. Each request shows the host activity's managed
 * dialog 0 and removes it when the reply or error arrives, and replies are handled on the UI
 * thread through NavigationDrawerActivity.runOnUI. The context must be a NavigationDrawerActivity,
 * since it is cast to that type throughout. deletoNotification records that a confirm or deny
 * exchange ended.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.myVehicles.ConfirmSoldInfo;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmSoldDialog extends Dialog {

    private TextView confirmSoldTitle;
    private ImageView confirmSoldLogo;
    private TextView confirmSoldText;
    private TextView title;
    private ImageView image;
    private LinearLayout buttonsContainer;
    private Button noBtn;
    private Button yesBtn;
    /**
     * Set once in the constructor and used to build every request path, e.g. "json/purchase/" + id
     * + "/confirm".
     */
    String purchaseId;

    /**
     * Cast to Activity and NavigationDrawerActivity for the managed dialog and the UI-thread
     * calls; any other context type throws ClassCastException on first use.
     */
    Context mContext;
    /**
     * Starts false and is set to true only in the Yes and No paths: when the user taps OK on the
     * server's message, or when the request fails. Nothing here resets it.
     */
    public boolean deletoNotification = false;

    public ConfirmSoldDialog(Context context, String purchaseId) {
        super(context, R.style.Dialog2);
        this.purchaseId = purchaseId;
        mContext = context;
    }

    private void findViews() {
        confirmSoldTitle = (TextView) findViewById(R.id.confirmSoldTitle);
        confirmSoldLogo = (ImageView) findViewById(R.id.confirmSoldLogo);
        confirmSoldText = (TextView) findViewById(R.id.confirmSoldText);
        title = (TextView) findViewById(R.id.title);
        image = (ImageView) findViewById(R.id.image);
        buttonsContainer = (LinearLayout) findViewById(R.id.buttonsContainer);
        noBtn = (Button) findViewById(R.id.no_btn);
        yesBtn = (Button) findViewById(R.id.yes_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty id ends the dialog before any layout is set, so no request is made and
        // the view fields stay null.
        if (purchaseId==null || (purchaseId!=null && purchaseId.isEmpty())){
            dismiss();
            return;
        }
        // Views are found only after the content view is set; the request callbacks and button
        // handlers below depend on these fields.
        setContentView(R.layout.dialog_confirm_sold);
        findViews();

        ((Activity)mContext).showDialog(0);
        // Dialog 0 is shown just before this GET and removed on both the success and the error
        // path below.
        Connections.getInstance().
                makeStringRequestWithAuth(Request.Method.GET, "json/purchase/show/" + purchaseId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ((NavigationDrawerActivity)mContext).runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // getPayloadData routes the reply to either the data or the
                                // onError callback below. Dialog 0 is removed once the call
                                // returns, whichever callback ran.
                                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce(){
                                    @Override
                                    public void data(String response) {
                                        ObjectMapper objectMapper = new ObjectMapper();
                                        try {
                                            ConfirmSoldInfo info = objectMapper.readValue(response, ConfirmSoldInfo.class);
                                            if (info!=null){
                                                // Loads the server's image path with "-800x600.jpg"
                                                // appended. Title and text are replaced only when
                                                // present, so otherwise the layout's own values
                                                // stay.
                                                Glide.with(mContext).load(info.getImage()+"-800x600.jpg").into(image);
                                                if (info.getTitle()!=null)
                                                    title.setText(info.getTitle());
                                                if (info.getText()!=null)
                                                    confirmSoldText.setText(Html.fromHtml(info.getText()));
                                            }
                                        }
                                        catch (Exception cex){
                                            // Any mapping or loading failure is only logged; the
                                            // dialog stays open with whatever was already filled
                                            // in.
                                            cex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(String response) {
                                        // On an error payload the dialog closes and the returned
                                        // text is shown as a toast.
                                        dismiss();
                                        Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                ((Activity)mContext).removeDialog(0);
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((NavigationDrawerActivity)mContext).runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity)mContext).removeDialog(0);
                                // A network failure closes both dialog 0 and this dialog without
                                // any message.
                                dismiss();
                            }
                        });
                    }
                });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests start only while the activity is alive; otherwise the tap does nothing.
                if (mContext!=null && !((Activity)mContext).isFinishing()) {
                    ((NavigationDrawerActivity)mContext).showDialog(0);
                    Connections.getInstance().makeStringRequestWithAuth(Request.Method.POST,
                            "json/purchase/" + purchaseId + "/confirm",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ((NavigationDrawerActivity)mContext).runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((NavigationDrawerActivity)mContext).removeDialog(0);
                                            // The reply must be a JSON object. A parse failure is
                                            // only logged and leaves this dialog open.
                                            try {
                                                final JSONObject obj = new JSONObject(response);
                                                // Only a reply with a "message" key gives feedback:
                                                // an alert with that text whose OK button closes the
                                                // alert and this dialog and sets deletoNotification.
                                                // A reply without the key leaves this dialog open
                                                // and the flag false.
                                                if (obj.has("message")) {
                                                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).
                                                            setMessage(obj.getString("message")).
                                                            setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                                    dialogInterface.dismiss();
                                                                    deletoNotification = true;
                                                                    dismiss();
                                                                    ((NavigationDrawerActivity)mContext).removeDialog(0);
                                                                }
                                                            }).create();
                                                    alertDialog.show();
                                                }
                                            }
                                            catch (JSONException jex){
                                                jex.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Dialog 0 is removed only while the activity is not
                                    // finishing. The flag is set and this dialog closed either
                                    // way, so a failed confirm ends the dialog without a message.
                                    if (mContext!=null && !((Activity)mContext).isFinishing()) {
                                        ((NavigationDrawerActivity)mContext).removeDialog(0);
                                    }
                                    deletoNotification = true;
                                    dismiss();
                                }
                            }
                    );
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the Yes handler but posts to the deny endpoint for the same purchase id;
                // replies and errors are handled the same way.
                if (mContext!=null && !((Activity)mContext).isFinishing()) {
                    ((NavigationDrawerActivity)mContext).showDialog(0);
                    Connections.getInstance().makeStringRequestWithAuth(Request.Method.POST,
                            "json/purchase/" + purchaseId + "/deny",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ((NavigationDrawerActivity)mContext).runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            // As in the confirm path, dialog id 0 is removed
                                            // before the reply is read.
                                            ((NavigationDrawerActivity)mContext).removeDialog(0);
                                            try {
                                                final JSONObject obj = new JSONObject(response);
                                                // Same "message" rule as the confirm path.
                                                if (obj.has("message")) {
                                                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).
                                                            setMessage(obj.getString("message")).
                                                            setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                                    dialogInterface.dismiss();
                                                                    deletoNotification = true;
                                                                    dismiss();
                                                                    ((NavigationDrawerActivity)mContext).removeDialog(0);
                                                                }
                                                            }).create();
                                                    alertDialog.show();
                                                }
                                            }
                                            catch (JSONException jex){
                                                jex.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (mContext!=null && !((Activity)mContext).isFinishing()) {
                                        ((NavigationDrawerActivity)mContext).removeDialog(0);
                                    }
                                    // A failed deny also sets the flag and closes this dialog.
                                    deletoNotification = true;
                                    dismiss();
                                }
                            }
                    );
                }
            }
        });
    }
}
