/*
 * Lets a user post a comment on an advice article. The advice title and category from the intent
 * fill header labels, a fixed read-only consent notice is bound below the form, and author and
 * email fields are prefilled from stored login data on each resume. The send menu item validates
 * the fields in order, logs an analytics event and calls the add-comment web service, finishing
 * the screen only on a response counted as success. The layout and setup hook come from the drawer
 * base class.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.databinding.ComponentConsentsBinding;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.AddCommentService;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;
import com.taltenor.android.pa.utils.Util;

public class AddCommentActivity extends NavigationDrawerActivity {

    private EditText mAuthor;
    private EditText mEmail;
    private EditText mMessage;
    private String mTitle;
    private String mCategory;
    private String mAdviceID;
    private String mCommentID;
    public static final int ADD_COMMENT_CODE = 7691;
    private Tracker mGaTracker;
    ConsentsViewModel mViewModel;

    /**
     * Called by the base class after the layout is set; the extras are read under the keys shown,
     * so the IDs passed to the service are null if the caller omits them.
     */
    @Override
    protected void onActivityCreated() {
        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        mTitle = getIntent().getStringExtra("advice_title");
        mCategory = getIntent().getStringExtra("advice_category");
        mAdviceID = getIntent().getStringExtra("ADVice_iD");
        mCommentID = getIntent().getStringExtra("com_iD");

        // advice category
        if (mCategory != null)
            ((TextView)findViewById(R.id.tv_advice_category)).setText(mCategory);

        if (mTitle != null)
            ((TextView)findViewById(R.id.tv_advice_title)).setText(mTitle);

        mAuthor = (EditText) findViewById(R.id.et_comment_author);
        mEmail = (EditText) findViewById(R.id.et_comment_email);
        mMessage = (EditText) findViewById(R.id.et_comment_text);

        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.container);
        // attachToRoot is true, so the consent view is added straight into the container view.
        ComponentConsentsBinding consentsBinding = DataBindingUtil.inflate(layoutInflater, R.layout.component_consents, viewGroup, true);

        // The notice is a JSON array with one entry of type "info", so it displays text and offers
        // nothing to accept.
        mViewModel = new ConsentsViewModel(getConsentsModel("[{\"id\": \"info\",\"title\": \"Podaci koji su uneti sa komentarom na delu sajta za \\\"Saveti i vesti\\\" mogu biti javno prikazani na istoj. Podaci se čuvaju trajno, zarad sprečavanja neprikladnog sadržaja.\", \"type\": \"info\" }]"));
        consentsBinding.setConsents(mViewModel);
    }

    /**
     * Wraps the consent JSON in a component with black text and no background image; the JSON
     * string is passed as the component's selected value.
     */
    private BasicComponent getConsentsModel(String consentsData) {
        ConsentsModel basicComponent = new ConsentsModel();
        basicComponent.setTextColor(Color.BLACK);
        basicComponent.setBackgroundImage(0);
        basicComponent.setSelected(consentsData);

        return basicComponent;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored real name is applied first and may be overwritten or cleared by the checks
        // below.
        if (Preferences.getKeyUserRealName() != null)
            mAuthor.setText(Preferences.getKeyUserRealName());

        // email
        if (!Preferences.getIsLoggedIn() || Preferences.getUsername() == null || Preferences.getUsername().trim().equalsIgnoreCase("null") || Preferences.getUsername().trim().length() <= 0) {
            // For a guest, or a missing, blank or literal "null" username, both fields are
            // emptied, including the real name set above.
            mEmail.setText("");
            mAuthor.setText("");
            mAuthor.setSelection(0);
            return;
        }
        // A username containing "@" is taken as the email address; any other username replaces the
        // author name, leaving the email field as it was.
        if (Preferences.getUsername().contains("@")) {
            mEmail.setText(Preferences.getUsername());
            mAuthor.setSelection(0);
        } else {
            mAuthor.setText(Preferences.getUsername());
            mEmail.setSelection(0);
        }
    }

    @Override
    protected void loadLayout() {
        // The base class inflates the layout with this id.
        mLayoutId = R.layout.activity_add_comment;
    }

    @Override
    protected void customizeActionBar(final ActionBar actionBar) {

        // Replaces the bar's title with a centered custom view whose logo is hidden and whose text
        // is the comments string.
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.CENTER);
        //----------------------------------------- LOGO ---------------------------------------------
        ImageView imageViewLogo = (ImageView) v.findViewById(R.id.logoad_img);
        imageViewLogo.setVisibility(View.GONE);
        // ------------------------------------ TITLE --------------------------------------------
        TextView title = (TextView) v.findViewById(R.id.windowTitle);
        title.setText(getResources().getString(R.string.comments));
        actionBar.setCustomView(v, params);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_comment_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.send_comment:

                // Checks run in order and stop at the first failure with a toast: author, email
                // present, email format, message; returning true marks the item handled either
                // way.
                if (mAuthor.getText().toString().trim().length() < 1) {
                    Toast.makeText(this, R.string.enter_author, Toast.LENGTH_SHORT).show();
                    return true;
                }

                if (mEmail.getText() == null || mEmail.getText().toString().trim().length() <= 0) {
                    Toast.makeText(this, R.string.eneter_email, Toast.LENGTH_SHORT).show();
                    return true;
                }

                // validate email
                if (!Patterns.EMAIL_ADDRESS.matcher(mEmail.getText().toString().trim()).matches()) {
                    Toast.makeText(this, R.string.email_not_valid, Toast.LENGTH_SHORT).show();
                    return true;
                }

                if (mMessage.getText().toString().trim().length() < 1) {
                    Toast.makeText(this, R.string.enter_message, Toast.LENGTH_SHORT).show();
                    return true;
                }

                // The analytics event is sent only after all validation passes.
                if (mGaTracker != null) {
                    mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Saveti").setAction("click").setLabel("Dodavanje komentara").build());
                }
                sendComent();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Posts the trimmed fields with the advice and comment IDs; when offline no request is made
     * and a dialog is shown instead.
     */
    private void sendComent() {

        if (Util.isConnected()) {

            final AddCommentService addConentService = new AddCommentService() {

                @Override
                public void onAddCommentServiceResponse(String regServ) {

                    // A response counts as success only when non-null, not the text "null", and
                    // containing "false"; then the screen closes, while anything else shows the
                    // not-sent toast and keeps the form.
                    if (regServ != null && !regServ.trim().equalsIgnoreCase("null") && regServ.contains("false")) {
                        Toast.makeText(AddCommentActivity.this, R.string.send_comment_succser, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else
                        Toast.makeText(AddCommentActivity.this, R.string.send_comment_not_send, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAddCommentServiceError(String error) {

                    // Any service error shows one generic message, and the form stays filled for
                    // another try.
                    PAToastShowUtility.showToast(AddCommentActivity.this, getResources().getString(R.string.ws_exc));
                }
            };

            addConentService.addCommentService(this, mAdviceID, mCommentID, mEmail.getText().toString().trim(), mAuthor.getText().toString().trim(), mMessage.getText().toString().trim());

        } else {
            // no connection dialog
            showDialog(3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reports a screen view under this screen name.
        if (mGaTracker != null) {
            mGaTracker.setScreenName("Dodaj komentar");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
