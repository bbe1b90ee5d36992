/*
 * Shows a full-screen form for rating one owner: it loads the owner's rating form from the server
 * and posts the filled-in ratings back. onCreate binds the layout, and the first window focus
 * change starts a GET. The GET fills either the newer grades layout through GradesHelper or the
 * older star list with purchase radios and interaction checkboxes. Both layouts share the name,
 * surname and comment fields, and the send listener is attached only once a usable format has
 * arrived. Sending checks required items and the terms checkbox, builds a JSON body and shows the
 * server's result in an alert whose buttons decide whether this dialog closes or the owner's
 * ratings open elsewhere.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.network.RuntimeTypeAdapterFactory;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.dealers.Interaction;
import com.taltenor.android.pa.rest.model.dealers.Review;
import com.taltenor.android.pa.rest.model.dealers.Star;
import com.taltenor.android.pa.rest.model.dealers.rateItems.MultiChoiceRateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.SingleChoiceRateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.StarRateItem;
import com.taltenor.android.pa.rest.services.GetUserAdsService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.CompleteOfferActivity;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.SearchDelaersResultsActivity;
import com.taltenor.android.pa.ui.customComponents.review.GradesHelper;
import com.taltenor.android.pa.ui.customComponents.review.StarHelper;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerRateDialog extends Dialog {

    /**
     * Every network callback reaches the UI through this activity's runOnUI, and it shows and
     * removes progress dialog id 0 around each request.
     */
    NavigationDrawerActivity mActivity;

    String ownerId;
    /**
     * Together with the stored user's type, decides whether infoTxt shows the
     * evaluable-participant message; it also gives isDealer its first value.
     */
    Boolean otherParticipantCanBeEvaluated;
    /**
     * Decides where the view-grades button leads after a successful send: true opens DealerPage,
     * false loads the owner's ads first; setDealer can replace the value set by the constructor.
     */
    Boolean isDealer;
    /**
     * Passed through unchanged as the requestPage field of the posted JSON body.
     */
    String requestPage;
    /**
     * Makes sure the rating details are fetched once, on the first window focus change, not on
     * every later focus gain or loss.
     */
    boolean firstTime = true;
    private LinearLayout starsContainer;
    private LinearLayout gradesContainer;
    private EditText commentValue;
    private TextView infoTxt;
    private LinearLayout sendRateBtn;
    private View disclaimerView;
    private CheckBox checkBox;
    private LinearLayout didYouBuyContainer;
    private RadioButton yesRadioBtn;
    private RadioButton noRadioBtn;
    private LinearLayout communicationContainer;
    private TextView nameUsageDescriptionTxt;
    private EditText nameValueTxt;
    private TextView surnameValueTxt;
    private TextView loadingTxt;
    private ImageView sellerLogo;

    /**
     * One instance serves both showNewGradeFormat, which fills gradesContainer, and the send
     * listener, which checks and reads values from that same container.
     */
    GradesHelper gradesHelper = new GradesHelper();

    /**
     * Set on both purchase radio buttons, so any change of their checked state shows the
     * communication section. The first time only, it adds one black-tinted CheckBox per review
     * interaction. A setChecked call in showOldGradeFormatWithStars also fires it when the stored
     * purchased flag changes a button's state.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            communicationContainer.setVisibility(View.VISIBLE);
            try {
                // The guard stops repeated toggling between yes and no from adding a second set of
                // checkboxes.
                if (!isCheckboxAdded) {
                    for (Interaction communicationWay : review.getInteractions()) {
                        Context context = getContext();
                        CheckBox checkBox = new CheckBox(context);
                        checkBox.setButtonDrawable(R.drawable.register_checkbox_selector);
                        // A single empty state set matches every state, so the tint is black
                        // whether the box is checked, pressed or disabled.
                        int states[][] = {{}};
                        int colors[] = {Color.BLACK};
                        ColorStateList myList = new ColorStateList(states, colors);
                        checkBox.setButtonTintList(myList);
                        checkBox.setText(communicationWay.title);
                        // The tag carries the Interaction object so getParamsFromOldGrades can
                        // read its id back from each checked child.
                        checkBox.setTag(communicationWay);
                        // The initial checked state comes from the server's interaction data, so
                        // earlier choices show as ticked.
                        checkBox.setChecked(communicationWay.isChecked);
                        checkBox.setTextColor(getContext().getResources().getColor(R.color.black));
                        // getDimension returns pixels, so dividing by density and truncating turns
                        // 44 px at density 2.0 into 22, which setTextSize reads as scaled pixels.
                        checkBox.setTextSize((int) (getContext().getResources().getDimension(R.dimen.text_size_22) / getContext().getResources().getDisplayMetrics().density));

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Also in pixels, truncated toward zero; the same value serves as left and
                        // top margin and as top padding.
                        int margin_5 = (int) (getContext().getResources().getDimension(R.dimen.dimen_size_5));

                        layoutParams.setMargins(margin_5, margin_5, 0, 0);
                        checkBox.setPadding(0, margin_5, 0, 0);
                        communicationContainer.addView(checkBox, layoutParams);

                    }
                }
            } catch (Exception e) {
                // Exceptions are logged with an empty tag and message; the flag below is set
                // whether or not every checkbox was added.
                Log.i("", "");
            }
            isCheckboxAdded = true;
        }
    };
    boolean isCheckboxAdded = false;
    /**
     * Assigned from the GET payload inside the network callback and read later by the radio
     * listener and the send path; it is null until details arrive.
     */
    Review review;

    /**
     * The activity must be a NavigationDrawerActivity or the cast throws ClassCastException.
     * ownerId must be non-null because it is compared as text, and on the non-dealer grades path
     * it must be numeric because it is parsed with Integer.valueOf.
     */
    public DealerRateDialog(Activity activity, String ownerId, String requestPage, Boolean otherParticipantCanBeEvaluated) {
        super(activity, android.R.style.Theme_Black_NoTitleBar);
        this.mActivity = (NavigationDrawerActivity) activity;
        this.ownerId = ownerId;
        this.requestPage = requestPage;
        this.otherParticipantCanBeEvaluated = otherParticipantCanBeEvaluated;
        this.isDealer = otherParticipantCanBeEvaluated;

        // The no-title feature is requested here, before setContentView runs in onCreate, as
        // Android requires for window features.
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setTitle(R.string.title_rate);
    }

    /**
     * Must run after setContentView; otherwise every field stays null, and all later methods
     * depend on these views.
     */
    private void findViews() {
        starsContainer = findViewById(R.id.starsContainer);
        gradesContainer = findViewById(R.id.gradesContainer);
        commentValue = findViewById(R.id.commentValue);
        infoTxt = findViewById(R.id.infoTxt);
        sendRateBtn = findViewById(R.id.sendRateBtn);
        disclaimerView = findViewById(R.id.disclaimerView);
        checkBox = findViewById(R.id.checkBox);
        didYouBuyContainer = findViewById(R.id.didYouBuyContainer);
        yesRadioBtn = findViewById(R.id.yesRadioBtn);
        noRadioBtn = findViewById(R.id.noRadioBtn);
        communicationContainer = findViewById(R.id.communicationContainer);
        nameUsageDescriptionTxt = findViewById(R.id.nameUsageDescriptionTxt);
        nameValueTxt = findViewById(R.id.nameValueTxt);
        surnameValueTxt = findViewById(R.id.surnameValueTxt);
        loadingTxt = findViewById(R.id.loadingTxt);
        sellerLogo = findViewById(R.id.sellerLogo);
    }

    /**
     * Only matters if called before the user taps the view-grades button after a successful send.
     */
    public void setDealer(Boolean dealer) {
        isDealer = dealer;
    }


    /**
     * Views are bound first because every later step uses them; the network load waits until
     * onWindowFocusChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);

        findViews();

        setMessageByUserType();

        // The padding values are raw pixels and are not scaled by density.
        disclaimerView.setPadding(0, 10, 0, 0);

        setCheckBoxDrawable();

        setRadioButtonsClickListeners();

        setDisclaimerCheckBox();
    }

    /**
     * Builds the disclaimer label so that tapping its first sentence toggles the terms checkbox,
     * while the appended show-more part keeps its own behaviour.
     */
    private void setDisclaimerCheckBox() {
        TextView titleTxt = disclaimerView.findViewById(R.id.titleTxt);
        disclaimerView.findViewById(R.id.dropDownImg).setVisibility(View.GONE);
        // A highlight color of 0 is transparent, so tapping the span leaves no colored flash
        // behind.
        titleTxt.setHighlightColor(0);
        titleTxt.setTextColor(Color.BLACK);
        titleTxt.setPadding(10, 0, 0, 0);

        SpannableStringBuilder spannableDisclaimer = new SpannableStringBuilder();

        spannableDisclaimer.append("Saglasan sam sa Uslovima postavljanja komentara, ocena i drugih sadržaja. ");
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
            }

            // Removes the usual link look (underline, link color, background) so the sentence
            // reads as plain black text.
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setColor(Color.BLACK);
                textPaint.bgColor = 0;
            }
        };

        // The span covers only the sentence appended so far; EXCLUSIVE_EXCLUSIVE keeps text
        // appended later at its end from being pulled into the span.
        spannableDisclaimer.setSpan(cs, 0, spannableDisclaimer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String title = "Uslovi postavljanja komentara, ocena i drugih sadržaja";
        String description = "Prihvatanjem pravila objave utiska potvrđujem/prihvatam sledeće:\n\n" +
                "\t- da sam ostvario komunikaciju sa prodavcem i/ili posetio prodajno mesto prodavca\n" +
                "\t- da tekst ne sadrži otvoreno uvredljiv sadržaj, pretnje, uvrede, psovke odnosno druge sadržaje koji vređaju pozitivne zakonske propise RS\n" +
                "\t- da prodavac ima mogućnost odgovora na moj komentar\n" +
                "\t- da ime i prezime koje koristim prilikom objave utiska predstavlja moje lično ime i prezime\n" +
                "\t- da ime i prezime iz korisničkog naloga bude vidljivo uz ocenu\n" +
                "\t- da prihvatam Uslove korišćenja\n";
        // Appended after the span is set, so this part lies outside the toggle span.
        spannableDisclaimer.append(PA.addShowMoreText(mActivity, title, description));
        titleTxt.setText(spannableDisclaimer);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        titleTxt.setMovementMethod(LinkMovementMethod.getInstance());
        titleTxt.setTextIsSelectable(false);
        titleTxt.setSelectAllOnFocus(false);
    }

    /**
     * Both buttons share one listener, so picking either answer reveals the communication
     * checkboxes.
     */
    private void setRadioButtonsClickListeners() {
        yesRadioBtn.setOnCheckedChangeListener(onCheckedChangeListener);
        noRadioBtn.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void setCheckBoxDrawable() {
        int[][] states;
        states = new int[][]{new int[]{}};
        int colors[] = {Color.BLACK};
        ColorStateList myList = new ColorStateList(states, colors);
        checkBox.setButtonDrawable(R.drawable.register_checkbox_selector);
        checkBox.setButtonTintList(myList);
    }

    /**
     * Reads the stored user info; if there is none, infoTxt keeps its text from the layout. When
     * both checks pass, the self-rating message is set second and so replaces the first.
     */
    private void setMessageByUserType() {
        UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());

        if (userInfo == null) return;

        // otherParticipantCanBeEvaluated is unboxed here, so the constructor must not receive null
        // for it.
        if (otherParticipantCanBeEvaluated && (UserInfo.isDealer(userInfo.getAclType()) || UserInfo.isSaloon(userInfo.getAclType()))) {
            infoTxt.setText(R.string.otherParticipantCanBeEvaluated);
        }

        // The owner id is compared as text with the user's numeric id turned into a string, so
        // "42" matches user id 42.
        if (ownerId.equalsIgnoreCase(String.valueOf(userInfo.getUserId()))) {
            infoTxt.setText(R.string.cannotRateYourself);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By the first focus change onCreate has bound the views, so the response handlers can use
        // them.
        if (firstTime) {
            firstTime = false;
            getRateDetails();
        }
    }

    /**
     * GETs the grading form for ownerId. The payload is parsed in the callback, and the views are
     * built through runOnUI.
     */
    private void getRateDetails() {
        Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET, "json/v4/grade/" + ownerId,
                response -> ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                    @Override
                    public void data(String payload) {
                        // Each RateItem in the payload is built as the subclass named by its
                        // "type" value: single_choice, multi_choice or stars.
                        RuntimeTypeAdapterFactory typeFactory = RuntimeTypeAdapterFactory.of(RateItem.class, "type")
                                .registerSubtype(SingleChoiceRateItem.class, "single_choice")
                                .registerSubtype(MultiChoiceRateItem.class, "multi_choice")
                                .registerSubtype(StarRateItem.class, "stars");


                        // Lenient parsing accepts JSON that strict Gson would reject, such as
                        // unquoted names.
                        Gson gSon = new GsonBuilder().registerTypeAdapterFactory(typeFactory).setLenient().create();
                        review = gSon.fromJson(payload, Review.class);
                        mActivity.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // newGradeFormat takes precedence over stars. If neither is
                                // present, or review is null, the old-format path only hides the
                                // loading text.
                                if (review != null && review.getNewGradeFormat() != null) {
                                    showNewGradeFormat(review);
                                } else {
                                    showOldGradeFormatWithStars(review);
                                }
                                // The send listener is attached only when some format arrived;
                                // otherwise this code sets no click listener on the send button.
                                if (review != null && (review.getNewGradeFormat() != null || review.getStars() != null)) {
                                    setupSendClickListener(review);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors reported inside the payload and transport errors both clear
                        // dialog 0, hide the loading text and show an error dialog; nothing here
                        // closes the rating dialog.
                        mActivity.runOnUI(() -> {
                            mActivity.removeDialog(0);
                            loadingTxt.setVisibility(View.GONE);
                            PA.showInfoDialog(mActivity, "Greška", msg);
                        });
                    }
                }), error -> mActivity.runOnUI(() -> {
            // Transport failures show a fixed generic message instead of text from the server.
            mActivity.removeDialog(0);
            loadingTxt.setVisibility(View.GONE);
            PA.showInfoDialog(mActivity, "Greška", "Došlo je do greške. Pokušajte ponovo.");
        }));

    }

    private void showOldGradeFormatWithStars(Review review) {
        if (review == null || review.getStars() == null) {
            loadingTxt.setVisibility(View.GONE);
            return;
        }
        didYouBuyContainer.setVisibility(View.VISIBLE);
        gradesContainer.setVisibility(View.GONE);

        // purchased is a nullable Boolean: when it is null neither radio is preset, so the radio
        // listener has not fired yet and no interaction checkboxes exist.
        if (review.getPurchased() != null) {
            yesRadioBtn.setChecked(review.getPurchased());
            noRadioBtn.setChecked(!review.getPurchased());
        }

        // Cleared first so that a second call does not add the star rows twice.
        starsContainer.removeAllViews();
        for (Star star : review.getStars()) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_user_give_rate, null);
            // The helper is built for its work on the inflated row; no reference to it is kept.
            new StarHelper(view, star, true);
            starsContainer.addView(view);
        }
        loadingTxt.setVisibility(View.GONE);
        showUniversalThingsEtherNewOrOldFormat(review);
    }

    /**
     * Used by both formats: a non-empty name from the server is shown read-only on a grey
     * background, and a null or empty one leaves the field editable for the user.
     */
    private void showUniversalThingsEtherNewOrOldFormat(Review review) {
        if (review.getFirstName() != null && !"".equalsIgnoreCase(review.getFirstName())) {
            nameValueTxt.setText(review.getFirstName());
            nameValueTxt.setEnabled(false);
            nameValueTxt.setClickable(false);
            nameValueTxt.setBackgroundResource(R.drawable.grey_with_rounded_borders);
            nameUsageDescriptionTxt.setText("Ime i prezime iz tvog korisničkog naloga će biti vidljivo uz ocenu, u skladu sa Uslovima postavljanja komentara.");
        }
        if (review.getLastName() != null && !"".equalsIgnoreCase(review.getLastName())) {
            surnameValueTxt.setText(review.getLastName());
            surnameValueTxt.setEnabled(false);
            surnameValueTxt.setClickable(false);
            surnameValueTxt.setBackgroundResource(R.drawable.grey_with_rounded_borders);
            nameUsageDescriptionTxt.setText("Ime i prezime iz tvog korisničkog naloga će biti vidljivo uz ocenu, u skladu sa Uslovima postavljanja komentara.");
        }

        if (review.getComment() != null) {
            commentValue.setText(review.getComment());
            // Clearing focus after prefilling stops the comment field from holding focus as soon
            // as data appears.
            commentValue.clearFocus();
        }
    }

    /**
     * Hides the purchase, communication and star sections, then lets GradesHelper build the grade
     * rows inside gradesContainer.
     */
    private void showNewGradeFormat(Review review) {
        didYouBuyContainer.setVisibility(View.GONE);
        communicationContainer.setVisibility(View.GONE);
        starsContainer.setVisibility(View.GONE);
        gradesContainer.setVisibility(View.VISIBLE);
        gradesHelper.populateGradesContainer(mActivity, gradesContainer, review.getNewGradeFormat());
        loadingTxt.setVisibility(View.GONE);

        TextView commentTitle = findViewById(R.id.commentTitleTxt);
        // If the layout has a comment title, its top constraint is moved to the bottom of
        // gradesContainer so it sits under the newly built grades.
        if (commentTitle != null) {
            ((ConstraintLayout.LayoutParams) commentTitle.getLayoutParams()).topToBottom = gradesContainer.getId();
            commentTitle.invalidate();
        }

        showUniversalThingsEtherNewOrOldFormat(review);
    }

    /**
     * Checks run in order: required items first, then the terms checkbox. Only when both pass is
     * dialog 0 shown and the body built and posted.
     */
    private void setupSendClickListener(Review review) {
        sendRateBtn.setOnClickListener(view -> {
            HashMap<String, Object> paramsMap;
            StringBuilder ratesNotFilled = new StringBuilder();
            boolean isReady = true;
            if (review.getNewGradeFormat() != null) {
                // GradesHelper returns the names of unfilled required grades; an empty builder
                // means everything required is set.
                ratesNotFilled = gradesHelper.isReadyForServer(gradesContainer);
                isReady = ratesNotFilled.length() == 0;
            } else {
                for (Star star : review.getStars()) {
                    // A required star whose value is null or 0 counts as unfilled; its name with
                    // colons removed goes on its own line, so "Price:" adds "Price\n".
                    if (star.getIsRequired() && (star.getValue() == null || star.getValue() == 0D)) {
                        isReady = false;
                        String starName = star.getName();
                        if (starName.contains(":")) {
                            starName = starName.replace(":", "");
                        }
                        ratesNotFilled.append("").append(starName).append("\n");
                    }
                }
            }
            if (!isReady) {
                showNotReadyAlertDialog(ratesNotFilled);
                return;
            }

            // The terms checkbox must be ticked; tapping the first disclaimer sentence also
            // toggles it.
            if (checkBox != null && !checkBox.isChecked()) {
                PA.showInfoDialog(mActivity, "", mActivity.getString(R.string.agreeToTerms));
                return;
            }
            // sendRateDetails removes dialog 0 once the POST answers.
            mActivity.showDialog(0);

            if (review.getNewGradeFormat() != null) {
                paramsMap = getParamsFromNewGrades();
            } else {
                paramsMap = getParamsFromOldGrades(review);
            }

            // The shared fields are put after the format-specific ones, so they replace any keys
            // of the same name that those maps contain.
            paramsMap.put("termsAndConditions", true);
            paramsMap.put("requestPage", requestPage);
            paramsMap.put("comment", commentValue.getText().toString());
            // JSONObject turns the nested map into a nested object, so an old-format body looks
            // like
            // {"<starId>":"4","purchased":true,"interactions":[3],...,"grader":{"firstName":"...","lastName":"..."}}.
            HashMap<String, Object> graderMapElement = new HashMap<>();
            graderMapElement.put("firstName", nameValueTxt.getText().toString());
            graderMapElement.put("lastName", surnameValueTxt.getText().toString());
            paramsMap.put("grader", graderMapElement);

            JSONObject params = new JSONObject(paramsMap);
            // The dealer id from the GET response is used only on the dealer branch of the
            // view-grades button.
            sendRateDetails(params.toString(), review.getDealerId());
        });
    }

    @NonNull
    private HashMap<String, Object> getParamsFromOldGrades(Review review) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        for (Star star : review.getStars()) {
            if (star.getValue() != null && star.getValue() != 0D) {
                paramsMap.put(star.getId(), String.valueOf(star.getValue().intValue()));
            }
        }
        // Sent as true only when yes is checked, so false when no is checked or neither is.
        paramsMap.put("purchased", yesRadioBtn.isChecked());

        ArrayList<Integer> interactions = new ArrayList<>();

        // Only checked CheckBox children add an id, in their order in the container; their tags
        // hold the Interaction set by the radio listener.
        for (int i = 0; i < communicationContainer.getChildCount(); i++) {
            View viewChild = communicationContainer.getChildAt(i);
            if (viewChild instanceof CheckBox && ((CheckBox) viewChild).isChecked()) {
                Interaction interaction = (Interaction) viewChild.getTag();
                interactions.add(interaction.id);
            }
        }
        paramsMap.put("interactions", interactions);
        return paramsMap;
    }

    @NonNull
    private HashMap<String, Object> getParamsFromNewGrades() {
        HashMap<String, Object> paramsMap;
        try {
            paramsMap = gradesHelper.getValues(gradesContainer);
        } catch (JSONException e) {
            e.printStackTrace();
            paramsMap = new HashMap<>();
        }
        return paramsMap;
    }

    /**
     * Lists the missing items one per line under a fixed title, with a single button that closes
     * the alert.
     */
    private void showNotReadyAlertDialog(StringBuilder ratesNotFilled) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity)
                .setCancelable(true)
                .setTitle("Morate oceniti obavezne stavke:")
                .setMessage(ratesNotFilled.toString())
                .setPositiveButton("U redu", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog d = alertDialog.create();
        d.show();
        // An AlertDialog's buttons exist only after show, so the color is applied afterwards,
        // guarded by a null check.
        if (d.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mActivity.getResources().getColor(R.color.color_orange));
        }
    }

    /**
     * POSTs the JSON body for ownerId and turns the reply's status into an alert. On the success
     * path every outcome ends by removing dialog 0.
     */
    private void sendRateDetails(String params, int dealerId) {
        Connections.getInstance().makeStringRequestWithParamsAsBodyAsString(Request.Method.POST, "json/v3/grade/" + ownerId, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mActivity.runOnUI(() -> {
                    Log.i("", "");
                    try {
                        JSONObject serviceResponce = new JSONObject(response);
                        // The builder starts with the thank-you text. A reply with no status, or a
                        // status not listed below, shows this text with no buttons, which the user
                        // can only cancel.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity)
                                .setCancelable(true)
                                .setTitle("Hvala!")
                                .setMessage("Ocene prodavaca su veoma korisne jer mogu da pomognu kupcima prilikom odabira budućeg vozila i prodavcima u poboljšanju svog poslovanja.\nVašu ocenu možete da izmenite nakon što prođe 24h od prethodnog ocenjivanja.");


                        if (serviceResponce.has("status")) {
                            switch (serviceResponce.getString("status")) {
                                // Both failure statuses replace the text with the server's
                                // message, under an empty title, when the reply has one.
                                case "FAILED_BUT_CONTINUE":
                                case "FAILED":

                                    if (serviceResponce.has("message")) {
                                        alertDialog.setTitle("").setMessage(serviceResponce.getString("message"));
                                    }

                                    // The OK button reads the status again to decide whether the
                                    // rating dialog also closes; if that read throws, the dialog
                                    // closes.
                                    AlertDialog.Builder alertDialogForward = alertDialog.setPositiveButton("U redu", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            try {
                                                if (serviceResponce.has("status")) {
                                                    // FAILED_BUT_CONTINUE keeps the rating dialog open
                                                    switch (serviceResponce.getString("status")) {
                                                        case "FAILED":
                                                        case "SUCCESS":
                                                            dismiss();
                                                            break;
                                                    }
                                                } else {
                                                    dismiss();
                                                }
                                            } catch (Exception ex) {
                                                dismiss();
                                            }
                                        }
                                    });
                                    break;

                                case "SUCCESS":
                                    // The view-grades button appears only when the server sets
                                    // showGradesButton to true; otherwise only the close button is
                                    // offered.
                                    if (serviceResponce.has("showGradesButton") && serviceResponce.getBoolean("showGradesButton")) {
                                        alertDialog.setPositiveButton("Pogledaj ocene", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (isDealer) {
                                                    Intent i = new Intent(getContext(), DealerPage.class);
                                                    i.putExtra(SearchDelaersResultsActivity.DEALER_ID, dealerId);
                                                    i.putExtra("showRatesOnStart", true);
                                                    mActivity.startActivity(i);
                                                    dialog.dismiss();
                                                    // Closes the rating dialog itself, not just the
                                                    // alert.
                                                    DealerRateDialog.super.dismiss();
                                                } else {
                                                    // Dialog 0 is shown again while the owner's ads
                                                    // load; each callback below removes it.
                                                    mActivity.showDialog(0);
                                                    new GetUserAdsService() {
                                                        @Override
                                                        public void onGetUserAdsServiceResponse(AdUser list) {
                                                            // If the owner has ads, CompleteOfferActivity opens
                                                            // with the list and a flag to show ratings; no ads,
                                                            // or an error, only shows a toast.
                                                            if (list != null && list.getClassifieds() != null) {
                                                                mActivity.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        mActivity.removeDialog(0);
                                                                        Intent intent = new Intent(mActivity, CompleteOfferActivity.class);
                                                                        intent.putExtra("LIST", list);
                                                                        intent.putExtra("OPEN_RATES", true);
                                                                        // ownerId must be numeric here, or Integer.valueOf
                                                                        // throws NumberFormatException.
                                                                        intent.putExtra("USER_ID", Integer.valueOf(ownerId));
                                                                        mActivity.startActivityForResult(intent, 444);
                                                                    }
                                                                });
                                                            } else {
                                                                mActivity.removeDialog(0);
                                                                PAToastShowUtility.showToast(mActivity, mActivity.getString(R.string.complete_empty));
                                                            }
                                                            // In both branches the alert and the rating dialog
                                                            // then close.
                                                            dialog.dismiss();
                                                            DealerRateDialog.super.dismiss();
                                                        }

                                                        @Override
                                                        public void onGetUserAdsServiceError(String message) {
                                                            System.err.println("onGetUserAdsServiceError " + message);
                                                            mActivity.removeDialog(0);
                                                            PAToastShowUtility.showToast(mActivity, mActivity.getString(R.string.complete_empty));
                                                            dialog.dismiss();
                                                            DealerRateDialog.super.dismiss();
                                                        }
                                                    }.getUserAds(ownerId, 1, mActivity);
                                                }
                                            }
                                        }).setNegativeButton("Zatvori", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Close dismisses the alert and then the rating
                                                // dialog.
                                                dismiss();
                                            }
                                        });
                                    } else {
                                        alertDialog.setNegativeButton("Zatvori", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dismiss();
                                            }
                                        });
                                    }
                                    break;
                            }
                        }
                        // The buttons are recolored only after show has created them; the null
                        // checks cover builders that added no such button.
                        AlertDialog d = alertDialog.create();
                        d.show();
                        if (d.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mActivity.getResources().getColor(R.color.color_orange));
                        }
                        if (d.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                            d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mActivity.getResources().getColor(R.color.color_orange));
                        }
                    } catch (JSONException e) {
                        // A reply that is not a JSON object closes the rating dialog without
                        // showing any alert.
                        e.printStackTrace();
                        dismiss();
                    }
                    // Runs on every path through this handler, including the parse failure above,
                    // so the progress dialog never stays up after a reply.
                    mActivity.removeDialog(0);
                });
            }
        }, error -> mActivity.runOnUI(new Runnable() {
            @Override
            public void run() {
                // On a send error the rating dialog stays open with a message, so the entered
                // ratings can be sent again.
                Log.i("", "");
                // Clears the progress dialog before the generic error message is shown.
                mActivity.removeDialog(0);
                PA.showInfoDialog(mActivity, "Greška", "Došlo je do greške. Pokušajte ponovo.");
            }
        }));
    }
}
