/*
 * Shows a full-screen dialog for reporting an ad. On creation it loads the report types for the
 * ad's category from a web service into a spinner, and picking a type fills a second spinner with
 * that type's subtypes and sets the comment hint. The send button checks the type, subtype,
 * comment and optional email in that order, showing a toast and stopping at the first check that
 * fails. sendReport then posts the report with the ad id and category and closes the dialog on
 * success. The context must be a UniversalAdDetailActivity, whose JSON model supplies the ad title
 * and category, and a progress overlay covers each network call.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.databinding.ComponentConsentsBinding;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.GeneralErrorMessageList;
import com.taltenor.android.pa.rest.model.ReportSubTypeForSpinner;
import com.taltenor.android.pa.rest.model.ReportSubtype;
import com.taltenor.android.pa.rest.model.ReportType;
import com.taltenor.android.pa.rest.model.ReportTypeForSpinner;
import com.taltenor.android.pa.rest.services.GetClassifiedReportService;
import com.taltenor.android.pa.rest.services.GetReportTypesService;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.utils.FragmentUtils;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;
import com.taltenor.android.pa.utils.Util;
import com.synevio.android.ui.custom.NothingSelectedSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own button clicks: findViews registers this dialog as the listener for both cancel
 * and send.
 */
public class ReportDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Context passed to the constructor. onCreate casts it to the ad-detail activity, and the
     * service calls, alerts and toasts use it as an Activity.
     */
    Context mContext;
    UniversalAdDetailActivity mActivity;
    /**
     * Id of the ad being reported, boxed to an Integer when the report is sent.
     */
    private int adId;

    private LinearLayout bReportButtonsContainer;
    private Button bReportCancel;
    private Button bReportSend;
    private LinearLayout llReport;
    private TextView tvReportTitle;
    private TextView tvReportInfo;
    private TextView tvReportAdTitle;
    private Spinner sReportType;
    private Spinner sReportSubtype;
    private EditText etReportComment;
    private EditText etReportEmail;
    private TextView tvReportNotice;
    private RelativeLayout progressContainer;
    private RelativeLayout container2;

    /**
     * Binds the widgets of the report layout. It must run after setContentView in onCreate,
     * because findViewById only finds views in the content already set.
     */
    private void findViews() {
        bReportButtonsContainer = (LinearLayout) this.findViewById(R.id.b_report_buttons_container);
        bReportCancel = (Button) this.findViewById(R.id.b_report_cancel);
        bReportSend = (Button) this.findViewById(R.id.b_report_send);
        llReport = (LinearLayout) this.findViewById(R.id.ll_report);
        tvReportTitle = (TextView) this.findViewById(R.id.tv_report_title);
        tvReportInfo = (TextView) this.findViewById(R.id.tv_report_info);
        tvReportAdTitle = (TextView) this.findViewById(R.id.tv_report_ad_title);
        sReportType = (Spinner) this.findViewById(R.id.s_report_type);
        sReportSubtype = (Spinner) this.findViewById(R.id.s_report_subtype);
        etReportComment = (EditText) this.findViewById(R.id.et_report_comment);
        etReportEmail = (EditText) this.findViewById(R.id.et_report_email);
        tvReportNotice = (TextView) this.findViewById(R.id.tv_report_notice);
        progressContainer = (RelativeLayout) this.findViewById(R.id.progressContainer);
        container2 = (RelativeLayout) this.findViewById(R.id.container);

        // Both buttons share onClick, which tells them apart by comparing view identity.
        bReportCancel.setOnClickListener(this);
        bReportSend.setOnClickListener(this);
    }

    /**
     * Turns the progress bar on or off.
     *
     * @param on turns on the progress bar if true; off if otherwise
     */
    private void setProgress(boolean on) {
        progressContainer.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == bReportCancel) {
            dismiss();
        } else if (v == bReportSend) {

            ReportTypeForSpinner spinnerReportType = (ReportTypeForSpinner) sReportType.getSelectedItem();
            // A null selected item is treated as no report type chosen.
            if (spinnerReportType == null) {
                PAToastShowUtility.showToast(mContext, mContext.getResources().getString(R.string.report_type));
                return;
            }

            ReportSubTypeForSpinner spinnerReportSubtype = (ReportSubTypeForSpinner) sReportSubtype.getSelectedItem();
            // A subtype is required only when the chosen type lists subtypes. A type with an empty
            // list passes with no subtype selected.
            if ((spinnerReportType.getSubtypes().size() > 0) && (spinnerReportSubtype == null)) {
                PAToastShowUtility.showToast(mContext, mContext.getResources().getString(R.string.report_subtype));
                return;
            }

            String comment = etReportComment.getText().toString();
            if ((spinnerReportType.isMustComment()) && (comment.length() == 0)) {
                PAToastShowUtility.showToast(mContext, mContext.getResources().getString(R.string.report_must_comment));
                return;
            }

            // The email is optional: an empty field skips the check, but any text typed must pass
            // the email validation.
            if ((etReportEmail.getText().length() > 0) && (!FragmentUtils.isValidEmail(etReportEmail.getText()))) {
                PAToastShowUtility.showToast(mContext, mContext.getResources().getString(R.string.report_incorrect_email));
                return;
            }

            // -1 is sent as the subtype id when the type has no subtypes. For example, a type with
            // an empty subtype list posts its own id with -1.
            int selectedSubtypeId = -1;
            if (spinnerReportType.getSubtypes().size() > 0) {
                selectedSubtypeId = spinnerReportSubtype.getId();
            }
            sendReport(spinnerReportType.getId(), selectedSubtypeId, comment, etReportEmail.getText().toString());
        }
    }

    /**
     * Report types from the last successful load, assigned in the service callback.
     */
    private List<ReportType> reportTypes;
    /**
     * View model behind the consents block that onCreate inflates into the container.
     */
    ConsentsViewModel mViewModel;

    public ReportDialog(Context context, int adId) {
        // Uses a full-screen black theme with no title bar. Tapping outside the content still
        // cancels the dialog.
        super(context, android.R.style.Theme_Black_NoTitleBar);
        mContext = context;
        this.adId = adId;
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTitle(R.string.title_activity_report);
    }

    /**
     * Returns true only when a connectivity service exists and reports an active network that is
     * connected. A missing service or no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if(cm != null){
            netInfo = cm.getActiveNetworkInfo();
        }else{
            return false;
        }
        if (netInfo != null && netInfo.isConnected())
            return true;
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_new);
        findViews();

        // On tablets the platform title view, if the layout has one, is enlarged to the
        // extra-large list font size.
        if (Util.isTablet(mContext)) {
            TextView myTitle = (TextView) findViewById(android.R.id.title);
            if (myTitle != null) {
                myTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.list_item_font_size_xl));
            }
        }

        // The context must be a UniversalAdDetailActivity, because its JSON basic model supplies
        // the title and category read below.
        mActivity = (UniversalAdDetailActivity) mContext;
        if (mActivity == null) return;
        if (mActivity.getJsonComponent().getJsonBasicModel().getVariable("title") != null) {
            String title = (String) mActivity.getJsonComponent().getJsonBasicModel().getVariable("title");
            tvReportAdTitle.setText(title);
        }
        // Report types depend on the category. Without a category nothing is loaded and a snackbar
        // reports that the server or network is unavailable. When offline, nothing is loaded or
        // shown and the type spinner stays empty.
        if (mActivity.getJsonComponent().getJsonBasicModel().getVariable("category") != null) {
            String categoryId = (String) mActivity.getJsonComponent().getJsonBasicModel().getVariable("category");
            if (isOnline()) {
                // The overlay stays up until one of the two callbacks below hides it.
                setProgress(true);
                new GetReportTypesService() {
                    @Override
                    public void onGetReportTypesServiceResponse(List<ReportType> reportTypes) {
                        setProgress(false);
                        ReportDialog.this.reportTypes = reportTypes;
                        List<ReportTypeForSpinner> reportTypesForSpinner = new ArrayList<>();
                        for (ReportType reportType : reportTypes) {
                            // Each ReportType is copied into a spinner item carrying its subtypes,
                            // must-comment flag and comment placeholder, which onClick and the
                            // selection listener read back later.
                            reportTypesForSpinner.add(new ReportTypeForSpinner(reportType.getTitle(), reportType.getId(), reportType.getSubTypes(), reportType.getMustComment(), reportType.getCommentPlaceholder()));
                        }
                        // Only the drop-down rows are overridden, so each open row can show a
                        // title plus a smaller subtitle, while the closed spinner uses the plain
                        // row layout.
                        final ArrayAdapter<ReportTypeForSpinner> adapter = new ArrayAdapter<ReportTypeForSpinner>(mContext, R.layout.spinner_row_nothing_selected, reportTypesForSpinner) {

                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                View v;
                                // Reuses the recycled row when one is given and inflates the
                                // multi-line layout only for a fresh row.
                                if (convertView == null) {
                                    LayoutInflater inflater = ReportDialog.this.getLayoutInflater();
                                    v = inflater.inflate(R.layout.multiline_spinner_dropdown_item, null);
                                } else {
                                    v = convertView;
                                }
                                // Title and subtitle come from the service list by position. This
                                // matches the spinner list because both lists were built in the
                                // same order.
                                String title = reportTypes.get(position).getTitle();
                                String subtitle = reportTypes.get(position).getSubtitle();
                                SpannableString s;
                                if ((subtitle != null) && (subtitle.length() > 0)) {
                                    s = new SpannableString(title + "\n" + subtitle);
                                    // The subtitle goes on a second line at 70% size. For example,
                                    // with title "Spam" (length 4), the span runs from index 5, just
                                    // after the newline, to the end.
                                    s.setSpan(new RelativeSizeSpan(0.7f), title.length() + 1, s.length(), 0);
                                } else {
                                    s = new SpannableString(title);
                                }
                                CheckedTextView checkedTextView = v.findViewById(R.id.ctv_multiline_dropdown);
                                checkedTextView.setText(s);
                                return v;
                            }
                        };
                        // The adapter is wrapped with the nothing-selected row layout. The spinner
                        // becomes clickable and focusable only once the data has arrived.
                        sReportType.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_row_nothing_selected, PA.getContext()));
                        sReportType.setClickable(true);
                        sReportType.setFocusable(true);
                        sReportType.setFocusableInTouchMode(true);
                    }

                    @Override
                    public void onGetReportTypesServiceError(String message) {
                        setProgress(false);
                        // An empty message or an unknown-host failure is treated as a connection
                        // problem and gets the snackbar. Any other message is shown in an alert,
                        // but only while the activity is not finishing, so no dialog is attached
                        // to an activity that is closing.
                        if ((message == null) || (message.length() == 0) || (message.contains("UnknownHostException"))) {
                            showSnackbarInfo();
                        } else {
                            if ((mContext != null) && (!((Activity)mContext).isFinishing())) {
                                new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                            }
                        }
                    }
                }.getReportTypes((Activity) mContext, categoryId);
            }
        } else {
            showSnackbarInfo();
        }
        // Each type selection rebuilds the subtype spinner from that type's subtypes, or hides it
        // when the type has none. It also resets the comment hint.
        sReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReportTypeForSpinner selectedReportType = (ReportTypeForSpinner) parent.getAdapter().getItem(position);
                List<ReportSubTypeForSpinner> reportSubtypesForSpinner = new ArrayList<>();
                // A null item is handled like a type without subtypes: the subtype spinner is
                // hidden and the default hint is kept.
                if ((selectedReportType != null) && (selectedReportType.getSubtypes().size() > 0)) {
                    sReportSubtype.setVisibility(View.VISIBLE);
                    for (ReportSubtype reportSubtype : selectedReportType.getSubtypes()) {
                        reportSubtypesForSpinner.add(new ReportSubTypeForSpinner(reportSubtype.getTitle(), reportSubtype.getId()));
                    }
                    // The subtype adapter is rebuilt on every selection, so the previous type's
                    // subtypes never remain in the list.
                    ArrayAdapter<ReportSubTypeForSpinner> adapterReportSubTypes = new ArrayAdapter<>(mContext, R.layout.spinner_row_subtype_nothing_selected, reportSubtypesForSpinner);
                    adapterReportSubTypes.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
                    sReportSubtype.setAdapter(new NothingSelectedSpinnerAdapter(adapterReportSubTypes, R.layout.spinner_row_subtype_nothing_selected, PA.getContext()));
                    sReportSubtype.setClickable(true);
                    sReportSubtype.setFocusable(true);
                    sReportSubtype.setFocusableInTouchMode(true);
                } else {
                    sReportSubtype.setVisibility(View.GONE);
                }
                // The default hint is set first, so a type without its own placeholder does not
                // keep the previous type's hint.
                etReportComment.setHint(mContext.getString(R.string.report_comment_new));
                if (selectedReportType != null) {
                    String commentPlaceholder = selectedReportType.getCommentPlaceholder();
                    if ((commentPlaceholder != null) && (commentPlaceholder.length() > 0)) {
                        etReportComment.setHint(commentPlaceholder);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // While a finger is down on the comment field, its parent is kept from taking the touch,
        // so the field can scroll its own text. The block is lifted on finger up. Returning false
        // still lets the field handle the event as usual.
        etReportComment.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow ScrollView to intercept touch events.
                if (v.getId() == R.id.et_report_comment) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        etReportComment.clearFocus();
        // Prefills the email only for a logged-in user whose saved sign-in address is non-empty.
        String lastSignEmailAddress = Preferences.getLastSignEmailAddress();
        if ((Preferences.getIsLoggedIn()) && (lastSignEmailAddress != null) && (lastSignEmailAddress.length() > 0)) {
            etReportEmail.setText(lastSignEmailAddress);
        }
        // Posted so it runs after layout, when the type spinner has a measured height. The email
        // field is then given that same height; before layout, getHeight would return 0.
        etReportEmail.post(new Runnable(){
            @Override
            public void run(){

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)etReportEmail.getLayoutParams();
                params.height = sReportType.getHeight();
                etReportEmail.setLayoutParams(params);
            }
        });

        etReportEmail.clearFocus();

        // The activity's managed dialog 0 is shown while the consents block is built and dismissed
        // right after.
        mActivity.showDialog(0);

        // Inflates the consents layout with attachToRoot set to true, so it is added to the
        // container without a separate addView.
        ComponentConsentsBinding mConsentsBinding = DataBindingUtil.inflate(
            (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
            R.layout.component_consents,
            container2, true
        );

        // The consents block is built from a fixed JSON list holding a single item of type info.
        mViewModel = new ConsentsViewModel(getConsentsModel("[{\"id\": \"info\",\"title\": \"Podaci iz prijave oglasa se čuvaju trajno zbog potencijalnih zloupotreba prijave oglasa.\",\"type\": \"info\"}]"));
        mConsentsBinding.setConsents(mViewModel);
        mActivity.dismissDialog(0);

    }

    /**
     * Wraps a JSON list of consent items in a model with white text and a background image value
     * of 0, returned as a BasicComponent for the view model.
     */
    private BasicComponent getConsentsModel(String listItems) {
        ConsentsModel model = new ConsentsModel();
        model.setTextColor(Color.WHITE);
        model.setSelected(listItems);
        model.setBackgroundImage(0);
        return model;
    }

    /**
     * Sends the report only when connected. It also needs the ad's category from the activity
     * model; without one, no request is made.
     */
    protected void sendReport(int reportTypeId, int reportSubtypeId, String comment, String emailAddress) {

        if (Util.isConnected()) {

            setProgress(true);
            if (mActivity.getJsonComponent().getJsonBasicModel().getVariable("category") != null) {
                String categoryId = (String) mActivity.getJsonComponent().getJsonBasicModel().getVariable("category");
                new GetClassifiedReportService() {
                    @Override
                    public void onGetClassifiedReportServiceResponse(GeneralErrorMessageList generalErrorMessageList) {
                        // On success the dialog closes, and the service's final message, if any,
                        // is toasted through the activity context, which outlives the dialog.
                        String message = generalErrorMessageList.getFinalMessage();
                        setProgress(false);
                        ReportDialog.this.dismiss();
                        if (message != null) {
                            PAToastShowUtility.showToast(mContext, message);
                        }
                    }

                    @Override
                    public void onGetClassifiedReportServiceError(String message, Boolean isInternetAvailableViaNit) {
                        setProgress(false);
                        // The service's message is shown only when it exists and the flag reports
                        // internet available; otherwise a generic web-service error string is
                        // shown. The dialog stays open, so the user can send again.
                        if ((message != null) && (isInternetAvailableViaNit)) {
                            PAToastShowUtility.showToast(mContext, message);
                        } else {
                            PAToastShowUtility.showToast(mContext, mContext.getResources().getString(R.string.ws_exc));
                        }
                    }
                }.getClassifiedReport((Activity) mContext, Integer.valueOf(adId), categoryId, reportTypeId, reportSubtypeId, comment, emailAddress);
            }
        } else {
            // When offline, the dialog closes and the activity shows its managed dialog 2.
            dismiss();
            ((Activity) mContext).showDialog(2);
        }
    }

    /**
     * Does nothing unless the context is an Activity, because the snackbar anchors to the
     * activity's root view. It shows a long snackbar with white text on a black background.
     */
    private void showSnackbarInfo() {
        if ((mContext == null) || !(mContext instanceof Activity)) {
            return;
        }
        Snackbar snackbar = Snackbar
                .make(((Activity) mContext).findViewById(R.id.root), R.string.snackbar_text_server_down_or_network_unavailable, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(mContext.getResources().getColor(android.R.color.white));
        sbView.setBackgroundColor(Color.BLACK);
        snackbar.show();
    }
}
