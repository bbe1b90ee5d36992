/*
 * Shows a full-screen dialog that collects a first message about an ad and sends it. onCreate
 * inflates the layout and reads the user's stored first and last names from Preferences, hiding
 * each name row whose value is already known. The send button checks the three values, dismisses
 * the dialog and opens a connection through the MessagesComunicator singleton. Only in that
 * connection's completion callback does sendMessage run: it asks SendFirstMessageService for a
 * thread and recipient, then pushes the text over the open connection. The connection is closed on
 * a service error, when offline, or 500 ms after a successful send.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdDetailed;
import com.taltenor.android.pa.rest.model.MessagesComunicator;
import com.taltenor.android.pa.rest.model.inbox.CompletionHandlerAdapter;
import com.taltenor.android.pa.rest.model.inbox.FirstMessageResponse;
import com.taltenor.android.pa.rest.model.inbox.MessageReceived;
import com.taltenor.android.pa.rest.services.SendFirstMessageService;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

import java.util.List;
import java.util.Map;

public class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because sendMessage casts it to Activity for the service call and for
     * showDialog.
     */
    Context mContext;

    /**
     * Stored names read in onCreate; onClick prefers these over the edit fields whenever they are
     * non-empty.
     */
    String firstName;
    String lastName;
    /**
     * Forwarded unchanged to the first-message service in sendMessage.
     */
    private int adId;
    private AdDetailed ad;

    private View areaForActionBar;

    private LinearLayout newMessageButtonsContainer;
    private Button newMessageButtonCancel;
    private Button newMessageButtonSend;

    private TextView newMessageFirstNameTv;
    private EditText newMessageFirstNameEt;
    private View newMessageFirstNameLine;
    private TextView newMessageLastNameTv;
    private EditText newMessageLastNameEt;
    private View newMessageLastNameLine;
    private TextView newMessageBodyTv;
    private EditText newMessageBodyEt;
    private View newMessageMessageLine;

    /**
     * Window features must be requested before content is set, so this runs here rather than after
     * setContentView in onCreate; the no-title theme makes the dialog cover the whole screen.
     */
    public MessageDialog(Context ctx, int adId) {
        super(ctx, android.R.style.Theme_Black_NoTitleBar);
        this.mContext = ctx;
        this.adId = adId;
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews, since findViewById cannot return these
        // views until then.
        setContentView(R.layout.dialog_new_message);

        this.findViews();

        firstName = Preferences.getUserFirstName();
        lastName = Preferences.getUserLastName();

        // With a stored first name, the label, field and divider are all hidden, and onClick uses
        // the stored value instead of the field.
        if (firstName != null && firstName.length() > 0) {
            newMessageFirstNameTv.setVisibility(View.GONE);
            newMessageFirstNameEt.setVisibility(View.GONE);
            newMessageFirstNameLine.setVisibility(View.GONE);
        } else {
            newMessageFirstNameTv.setVisibility(View.VISIBLE);
            newMessageFirstNameEt.setVisibility(View.VISIBLE);
            newMessageFirstNameLine.setVisibility(View.VISIBLE);
            newMessageFirstNameEt.setText(firstName);
        }
        newMessageFirstNameEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, the parent is told not to intercept touches, so a drag
                // inside the field stays with the field; ACTION_UP gives interception back.
                // Returning false keeps the EditText's own touch handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking strips the pointer-index bits, so only the action itself is compared.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                return false;
            }
        });
        newMessageFirstNameEt.clearFocus();

        // Same rule as the first name: a stored last name hides its row and takes precedence at
        // send time.
        if (lastName != null && lastName.length() > 0) {
            newMessageLastNameTv.setVisibility(View.GONE);
            newMessageLastNameEt.setVisibility(View.GONE);
            newMessageLastNameLine.setVisibility(View.GONE);
        } else {
            newMessageLastNameTv.setVisibility(View.VISIBLE);
            newMessageLastNameEt.setVisibility(View.VISIBLE);
            newMessageLastNameLine.setVisibility(View.VISIBLE);
            newMessageLastNameEt.setText(lastName);
        }
        newMessageLastNameEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                return false;
            }
        });
        newMessageLastNameEt.clearFocus();

        // The body field gets the same touch handling as the name fields, but it is always
        // visible.
        newMessageBodyEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                return false;
            }
        });
        newMessageBodyEt.clearFocus();
    }

    private void findViews() {
        areaForActionBar = findViewById(R.id.areaForActionBar);

        newMessageButtonsContainer = (LinearLayout) findViewById(R.id.new_message_buttons_container);
        newMessageButtonCancel = (Button) findViewById(R.id.new_message_button_cancel);
        newMessageButtonSend = (Button) findViewById(R.id.new_message_button_send);

        newMessageFirstNameTv = (TextView) findViewById(R.id.new_message_first_name_tv);
        newMessageFirstNameEt = (EditText) findViewById(R.id.new_message_first_name_et);
        newMessageFirstNameLine = findViewById(R.id.new_message_first_name_line);

        newMessageLastNameTv = (TextView) findViewById(R.id.new_message_last_name_tv);
        newMessageLastNameEt = (EditText) findViewById(R.id.new_message_last_name_et);
        newMessageLastNameLine = findViewById(R.id.new_message_last_name_line);

        newMessageBodyTv = (TextView) findViewById(R.id.new_message_body_tv);
        newMessageBodyEt = (EditText) findViewById(R.id.new_message_body_et);
        newMessageMessageLine = findViewById(R.id.new_message_message_line);

        // Both buttons share onClick, which tells them apart by reference.
        newMessageButtonCancel.setOnClickListener(this);
        newMessageButtonSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == newMessageButtonCancel) {
            dismiss();
        } else if (v == newMessageButtonSend) {
            // Resolves each name from the stored value first and the field second; for example, a
            // stored first name "Ana" gives "Ana" even if the hidden field is empty.
            final String firstName;
            if (this.firstName != null && this.firstName.length() != 0) {
                firstName = this.firstName;
            } else {
                firstName = newMessageFirstNameEt.getText().toString();
            }
            final String lastName;
            if (this.lastName != null && this.lastName.length() != 0) {
                lastName = this.lastName;
            } else {
                lastName = newMessageLastNameEt.getText().toString();
            }
            final String messageText = newMessageBodyEt.getText().toString();
            // Checked in order: first name, last name, body. The first empty value shows its toast
            // and returns with the dialog still open. Only a truly empty string fails, so
            // whitespace-only input passes.
            if (firstName.equalsIgnoreCase("")) {
                PAToastShowUtility.showToast(mContext, mContext.getResources()
                        .getString(R.string.messageToastFirstNameRequired));
                return;
            }
            if (lastName.equalsIgnoreCase("")) {
                PAToastShowUtility.showToast(mContext, mContext.getResources()
                        .getString(R.string.messageToastLastNameRequired));
                return;
            }
            if (messageText.equalsIgnoreCase("")) {
                PAToastShowUtility.showToast(mContext, mContext.getResources()
                        .getString(R.string.messageToastMessageTextRequired));
                return;
            }
            // The dialog closes before any network work; the final locals carry the values into
            // the callbacks below.
            dismiss();
            // Incoming messages on this connection are ignored.
            final MessageReceived messageReceived = new MessageReceived() {

                @Override
                public void messageReceived(Map<String, Object> headers, Map<String, Object> messages) {
                }
            };
            final CompletionHandlerAdapter connectCompletionHandler = new CompletionHandlerAdapter() {

                // Runs whether or not finished is true, so sendMessage is reached in both cases.
                @Override
                public void completion(boolean finished) {
                    // Sends the ad-page signal on the new connection before the REST call starts.
                    MessagesComunicator.getInstance().signalEnteringAdPageMessage();
                    sendMessage(adId, firstName, lastName, messageText);
                }
            };
            MessagesComunicator.getInstance().openConnection(messageReceived, connectCompletionHandler);
        }
    }

    private void sendMessage(final int adId, final String firstName, final String lastName, final String messageText) {
        // Connectivity is checked after the connection was opened, so the offline branch must
        // close it too.
        if (Util.isConnected()) {
            SendFirstMessageService sendFirstMessageService = new SendFirstMessageService() {

                @Override
                public void onSendFirstMessageServiceResponse(FirstMessageResponse firstMessageResponse) {
                    // Thread and recipient ids come from the REST response and the sender id from
                    // Preferences. The display name joins both names with a space, for example
                    // "Ana" and "Lopez" give "Ana Lopez".
                    MessagesComunicator.getInstance().sendFirstMessage(messageText,
                            firstMessageResponse.getThread_id(), firstMessageResponse.getRecipient_id(),
                            Preferences.getFacebookId(), firstName + " " + lastName);
                    PAToastShowUtility.showToast(MessageDialog.this.mContext, firstMessageResponse.getFinalMessage());
                    // The Handler is bound to the looper of the thread running this callback; the
                    // connection closes 500 ms after the send call rather than right away.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            MessagesComunicator.getInstance().closeConnection();
                        }
                    }, 500);
                }

                @Override
                public void onSendFirstMessageServiceError(String errorMessage) {
                    // On error the generic ws_exc text is shown instead of the service's message.
                    PAToastShowUtility.showToast(MessageDialog.this.mContext,
                            MessageDialog.this.mContext.getResources().getString(R.string.ws_exc));
                    MessagesComunicator.getInstance().closeConnection();
                }
            };
            // Uses the first of the two constructor-to-service paths for the ad id; the null
            // argument is passed as is.
            sendFirstMessageService.sendFirstMessage((Activity) mContext, adId, null, firstName, lastName, messageText);
        } else {
            // Dialog id 2 is the activity's no-connection dialog
            MessagesComunicator.getInstance().closeConnection();
            ((Activity) mContext).showDialog(2);
        }
    }

    /**
     * An empty body adds no keyboard shortcut groups for this dialog.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }
}
