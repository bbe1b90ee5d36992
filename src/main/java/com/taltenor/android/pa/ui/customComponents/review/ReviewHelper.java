/*
 * Binds one Review to a review card, or to an edit form when configured, by filling the views
 * found in the given item view. Each optional view is null-checked, so one layout can omit any of
 * them. init first resets the rates container and the default visibilities, then fills these
 * sections in order: communication list, author name, average rate, rate rows, comment, answer or
 * answer form, date and dealer texts. Rate rows come from the new grade format when present;
 * otherwise each Star gets an inflated row bound by StarHelper. When no answer exists and a
 * comment can be answered, the send button passes the typed text to IOnReviewListener, but only
 * after the terms checkbox is ticked.
 */
package com.taltenor.android.pa.ui.customComponents.review;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.dealers.Interaction;
import com.taltenor.android.pa.rest.model.dealers.Review;
import com.taltenor.android.pa.rest.model.dealers.Star;
import com.taltenor.android.pa.rest.model.dealers.rateItems.MultiChoiceRateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItemValue;
import com.taltenor.android.pa.rest.model.dealers.rateItems.StarRateItem;

public class ReviewHelper {

    private TextView avgRateTxt;
    private TextView dateTxt;
    private TextView dealerNameTitleTxt;
    private TextView dealerInfoTitleTxt;
    private LinearLayout ratesContainer;
    private ImageView commentImg;
    private TextView commentValueTxt;
    private TextView inappropriateValueTxt;
    private TextView answerValueTxt;
    private TextView answerTimeValueTxt;
    private EditText editAnswerValueTxt;
    private Button sendCommentBtn;
    private View disclaimerView;
    private CheckBox checkBox;
    private ImageView infoImg;
    private ImageView userImg;
    private ImageView isPurchasedImg;
    private TextView isPurchasedValueTxt;
    private TextView communicationValueTxt;
    private TextView usernameValueTxt;
    private TextView dealerMessageTxt;
    private View divider2;

    /**
     * Nothing in this file reads or writes this field; the bold choice reaches StarHelper through
     * init's parameter.
     */
    boolean boldText = false;
    /**
     * Set on every init and read only when the send button is clicked, so a rebind makes later
     * clicks go to the newest listener.
     */
    IOnReviewListener mListener;

    /**
     * Same as the other constructor, with bold set to false, so star rows keep their normal label
     * style.
     */
    public ReviewHelper(View itemView, final Review o, boolean mConfigured, boolean mShowAnswer, IOnReviewListener listener) {
        init(itemView, o, false, mConfigured, mShowAnswer, listener);
    }

    public ReviewHelper(View itemView, final Review o, boolean bold, boolean mConfigured, boolean mShowAnswer, IOnReviewListener listener) {
        init(itemView, o, bold, mConfigured, mShowAnswer, listener);
    }

    /**
     * Each lookup may return null when the layout lacks that id; init relies on the null checks
     * for the optional views but expects ratesContainer and avgRateTxt to exist.
     */
    private void findViews(View view) {
        avgRateTxt = view.findViewById(R.id.avgRateTxt);

        dateTxt = view.findViewById(R.id.dateTxt);
        dealerNameTitleTxt = view.findViewById(R.id.dealerNameTitleTxt);
        dealerInfoTitleTxt = view.findViewById(R.id.dealerInfoTitleTxt);
        ratesContainer = view.findViewById(R.id.ratesContainer);

        commentImg = view.findViewById(R.id.commentImg);
        commentValueTxt = view.findViewById(R.id.commentValueTxt);
        inappropriateValueTxt = view.findViewById(R.id.inappropriateValueTxt);

        answerValueTxt = view.findViewById(R.id.answerValueTxt);
        answerTimeValueTxt = view.findViewById(R.id.answerTimeValueTxt);
        editAnswerValueTxt = view.findViewById(R.id.editAnswerValueTxt);
        sendCommentBtn = view.findViewById(R.id.sendCommentBtn);
        disclaimerView = view.findViewById(R.id.disclaimerView);
        checkBox = view.findViewById(R.id.checkBox);

        infoImg = view.findViewById(R.id.infoImg);
        userImg = view.findViewById(R.id.userImg);
        isPurchasedImg = view.findViewById(R.id.isPurchasedImg);
        isPurchasedValueTxt = view.findViewById(R.id.isPurchasedValueTxt);
        communicationValueTxt = view.findViewById(R.id.communicationValueTxt);
        usernameValueTxt = view.findViewById(R.id.usernameValueTxt);
        dealerMessageTxt = view.findViewById(R.id.dealerMessageTxt);
        divider2 = view.findViewById(R.id.divider2);
    }

    /**
     * Public so a recycled item view can be rebound to another Review; each section sets every
     * state it touches, so values from the previous review do not stay visible.
     */
    public void init(View itemView, final Review o, boolean bold, boolean mConfigured, boolean mShowAnswer,
                     IOnReviewListener listener) {

        mListener = listener;

        findViews(itemView);

        // Clears rows added by an earlier bind of the same view; without it the rate rows would
        // pile up on each rebind.
        ratesContainer.removeAllViews();

        // A layout that has infoImg is expected to also have communicationValueTxt, because only
        // infoImg is null-checked.
        if (infoImg != null) {
            infoImg.setVisibility(View.GONE);
            communicationValueTxt.setVisibility(View.GONE);

            // The interactions list on the review wins over the new grade format; the fallback
            // runs only when that list is null or empty. For example, interactions titled A and B
            // give "Komunikacija:\n- A\n- B".
            if (o.getInteractions() != null && o.getInteractions().size() > 0) {
                infoImg.setVisibility(View.VISIBLE);
                communicationValueTxt.setVisibility(View.VISIBLE);

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("Komunikacija:");

                for (Interaction interaction : o.getInteractions()) {
                    stringBuffer.append("\n- ").append(interaction.title);
                }
                communicationValueTxt.setText(stringBuffer);
            } else if (o.getNewGradeFormat() != null) {
                // Only the first multi-choice "interactions" item is listed
                for (RateItem rateItem : o.getNewGradeFormat()) {
                    // The id is matched case-insensitively; an item with this id that is not
                    // multi-choice is passed over and the search goes on.
                    if ("interactions".equalsIgnoreCase(rateItem.getId())) {
                        if (rateItem instanceof MultiChoiceRateItem) {
                            infoImg.setVisibility(View.VISIBLE);
                            communicationValueTxt.setVisibility(View.VISIBLE);

                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("Komunikacija:");

                            // Titles are listed in the order of the item's values, not the order
                            // of selection; a value is listed only when its id is among the
                            // selected ids.
                            for (RateItemValue value : ((MultiChoiceRateItem) rateItem).getValues()) {
                                if (((MultiChoiceRateItem) rateItem).getSelectedValues().contains(value.getId())) {
                                    stringBuffer.append("\n- ").append(value.getTitle());
                                }
                            }
                            communicationValueTxt.setText(stringBuffer);
                            break;
                        }
                    }
                }
            }
        }

        if (usernameValueTxt != null) {
            userImg.setVisibility(View.GONE);
            usernameValueTxt.setVisibility(View.GONE);

            // Both names must be non-null and non-empty; if either is missing, the
            // inappropriate-name message is used, and if that is absent too, the name row stays
            // hidden.
            if (o.getFirstName() != null && o.getLastName() != null
                    && !"".equalsIgnoreCase(o.getFirstName())
                    && !"".equalsIgnoreCase(o.getLastName())) {
                userImg.setVisibility(View.VISIBLE);
                usernameValueTxt.setVisibility(View.VISIBLE);

                // The typeface is reset because the other branch sets italic on the same view, and
                // a recycled view would keep it otherwise.
                usernameValueTxt.setTypeface(null, Typeface.NORMAL);

                usernameValueTxt.setText(o.getFirstName() + " " + o.getLastName());
            } else {
                if (o.isShouldUseInappropriateNameMessage() && o.getInappropriateNameMessage() != null
                        && !"".equalsIgnoreCase(o.getInappropriateNameMessage())) {
                    userImg.setVisibility(View.VISIBLE);
                    usernameValueTxt.setVisibility(View.VISIBLE);

                    usernameValueTxt.setTypeface(null, Typeface.ITALIC);

                    usernameValueTxt.setText(o.getInappropriateNameMessage());
                }
            }
        }

        if (o.getValue() != null) {
            // Formatted with two decimals in the default locale, so 4.5 shows as "4.50", or with a
            // comma in locales that use one.
            avgRateTxt.setText(String.format("%.2f", o.getValue()));
        }


        // The new grade format takes priority over the legacy stars, and the purchased row is
        // never shown for it.
        if (o.getNewGradeFormat() != null) {
            if (isPurchasedImg != null) {
                isPurchasedImg.setVisibility(View.GONE);
                isPurchasedValueTxt.setVisibility(View.GONE);
            }

            // Star items get the 20-size icon and other items the 18-size icon; each LayoutParams
            // object is reused for every row of its kind.
            int size = (int) itemView.getContext().getResources().getDimension(R.dimen.dimen_size_18);
            int size2 = (int) itemView.getContext().getResources().getDimension(R.dimen.dimen_size_20);

            LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(size, size);
            LinearLayout.LayoutParams layoutParamsView2 = new LinearLayout.LayoutParams(size2, size2);

            for (RateItem rateItem : o.getNewGradeFormat()) {
                // Interactions were already listed in the communication block, so they get no rate
                // row.
                if ("interactions".equalsIgnoreCase(rateItem.getId())) {
                    continue;
                }

                LinearLayout horizontalLayout = new LinearLayout(itemView.getContext());
                horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

                ImageView imageView = new ImageView(itemView.getContext());
                if (rateItem instanceof StarRateItem) {
                    imageView.setLayoutParams(layoutParamsView2);
                } else {
                    imageView.setLayoutParams(layoutParamsView);
                }

                TextView rateNameTxt = new TextView(itemView.getContext());
                rateNameTxt.setTextColor(Color.BLACK);
                rateNameTxt.setPadding(5, 0, 0, 0);

                horizontalLayout.addView(imageView);
                horizontalLayout.addView(rateNameTxt);

                if (rateItem instanceof StarRateItem) {
                    StarRateItem itemStar = (StarRateItem) rateItem;

                    if (itemStar.getValue() != null) {

                        // The star value is rounded to a whole number for the label, so 4.6 is
                        // shown as "Opšti utisak: 5"; a null value leaves the label empty but
                        // still shows the star icon.
                        String rate = "" + Math.round(itemStar.getValue());
                        rateNameTxt.setText("Opšti utisak: " + rate);
                    }

                    imageView.setImageResource(R.drawable.star_full);
                } else {
                    rateNameTxt.setText(rateItem.getTitle());

                    imageView.setPadding(1, 1, 1, 1);
                    // Non-star items show their title with an icon that Glide loads from the
                    // item's icon URL.
                    Glide.with(imageView.getContext()).load(rateItem.getIconUrl()).into(imageView);
                }

                ratesContainer.addView(horizontalLayout);
            }
        } else if (o.getStars() != null) {

            if (isPurchasedImg != null) {
                isPurchasedImg.setVisibility(View.GONE);
                isPurchasedValueTxt.setVisibility(View.GONE);

                // A null purchased flag keeps the row hidden; true and false each show a text,
                // with the review's own icon used when present.
                if (o.getPurchased() != null) {
                    isPurchasedValueTxt.setVisibility(View.VISIBLE);
                    isPurchasedImg.setVisibility(View.VISIBLE);

                    if (o.getPurchased()) {
                        if (o.getPurchasedIcon() != null) {
                            Glide.with(itemView.getContext()).load(o.getPurchasedIcon()).into(isPurchasedImg);

                        } else {
                            isPurchasedImg.setImageResource(R.drawable.ic_check_icon);
                            // The color filter is cleared because the not-purchased branch tints
                            // this same view red, and a recycled view would keep that tint.
                            isPurchasedImg.setColorFilter(null);
                        }

                        isPurchasedValueTxt.setText("Kupovao sam od ovog prodavca");
                    } else {
                        if (o.getPurchasedIcon() != null) {
                            Glide.with(itemView.getContext()).load(o.getPurchasedIcon()).into(isPurchasedImg);

                        } else {
                            isPurchasedImg.setImageResource(R.drawable.ic_clear_black_48dp);
                            isPurchasedImg.setColorFilter(Color.parseColor("#AE2431"));
                        }

                        isPurchasedValueTxt.setText("Nisam kupovao od ovog prodavca");
                    }
                }
            }


            for (final Star star : o.getStars()) {
                // Stars with no value or a value of 0.0 are skipped for display, but in configured
                // mode every star gets a row so the user can rate it.
                if ((star.getValue() != null && star.getValue() != 0.0) || mConfigured) {

                    View inflatedView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_one_rate, null);

                    // The helper is not stored; in configured mode its click listeners keep it
                    // alive and write the chosen value back into the Star.
                    new StarHelper(inflatedView, star, bold, mConfigured);

                    ratesContainer.addView(inflatedView);
                }
            }
        }

        if (inappropriateValueTxt != null) {
            // The inappropriate label needs both the review flag and mShowAnswer; otherwise it is
            // hidden.
            if (o.getIsInappropriate() && mShowAnswer) {
                inappropriateValueTxt.setVisibility(View.VISIBLE);
            } else {
                inappropriateValueTxt.setVisibility(View.GONE);
            }
        }

        if (commentValueTxt != null) {
            commentValueTxt.setTypeface(null, Typeface.NORMAL);

            // The inappropriate-comment message replaces the comment and is shown in bold italic;
            // with neither text, both the comment text and its icon are hidden.
            if (o.getInappropriateCommentMessage() != null && !"".equalsIgnoreCase(o.getInappropriateCommentMessage())) {
                commentValueTxt.setText(o.getInappropriateCommentMessage());
                commentValueTxt.setVisibility(View.VISIBLE);
                commentValueTxt.setTypeface(null, Typeface.BOLD_ITALIC);

                commentImg.setVisibility(View.VISIBLE);

            } else if (o.getComment() != null && !"".equalsIgnoreCase(o.getComment())) {
                commentValueTxt.setText(o.getComment());
                commentValueTxt.setVisibility(View.VISIBLE);

                commentImg.setVisibility(View.VISIBLE);
            } else {
                commentValueTxt.setVisibility(View.GONE);
                commentImg.setVisibility(View.GONE);
            }

        }
        if (editAnswerValueTxt != null) {
            // Cleared on every bind so text typed for another review does not stay in a recycled
            // view.
            editAnswerValueTxt.setText("");
        }

        // An answer or an inappropriate-answer message counts as answered: the answer is shown and
        // the reply form and send button are hidden.
        if ((o.getAnswer() != null && !"".equalsIgnoreCase(o.getAnswer())) ||
                (o.getInappropriateAnswerMessage() != null && !"".equalsIgnoreCase(o.getInappropriateAnswerMessage()))) {

            if (answerValueTxt != null) {
                answerValueTxt.setTypeface(null, Typeface.NORMAL);
                answerValueTxt.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));

                // A non-null answer is shown in italics; otherwise the inappropriate-answer
                // message is shown in bold italic.
                if (o.getAnswer() != null) {
                    answerValueTxt.setText(o.getAnswer());
                } else {
                    answerValueTxt.setText(o.getInappropriateAnswerMessage());
                    answerValueTxt.setTypeface(null, Typeface.BOLD_ITALIC);
                }

                answerValueTxt.setVisibility(View.VISIBLE);
            }

            if (answerTimeValueTxt != null && o.getTimeAnswer() != null) {
                answerTimeValueTxt.setVisibility(View.VISIBLE);
                answerTimeValueTxt.setText(o.getTimeAnswer());
            }

            if (editAnswerValueTxt != null) {
                editAnswerValueTxt.setVisibility(View.GONE);
                if (disclaimerView != null) {
                    disclaimerView.setVisibility(View.GONE);
                }
            }

            if (sendCommentBtn != null) {
                sendCommentBtn.setVisibility(View.GONE);
            }
        } else {
            if (answerValueTxt != null) {
                answerValueTxt.setVisibility(View.GONE);
            }
            if (answerTimeValueTxt != null) {
                answerTimeValueTxt.setVisibility(View.GONE);
            }

            // The reply form is offered only when no answer exists, the review has a non-empty
            // comment, and mShowAnswer is true.
            if (sendCommentBtn != null &&
                    (o.getComment() != null &&
                            !"".equalsIgnoreCase(o.getComment())
                            && mShowAnswer)) {

                if (editAnswerValueTxt != null) {
                    editAnswerValueTxt.setVisibility(View.VISIBLE);
                    if (disclaimerView != null) {
                        disclaimerView.setVisibility(View.VISIBLE);


                        // One empty state set matches every state, so the checkbox tint is black
                        // whether checked or not.
                        int[][] states = new int[][]{
                                new int[]{}
                        };

                        int[] colors = new int[]{
                                Color.BLACK
                        };

                        ColorStateList colorStateList = new ColorStateList(states, colors);

                        // The field is pointed at the checkbox inside the disclaimer, which is the
                        // one the send click checks before submitting.
                        checkBox = disclaimerView.findViewById(R.id.checkBox);
                        checkBox.setButtonDrawable(R.drawable.register_checkbox_selector);
                        checkBox.setButtonTintList(colorStateList);


                        TextView titleTxt = disclaimerView.findViewById(R.id.titleTxt);
                        titleTxt.setPadding(10, 0, 0, 0);
                        titleTxt.setTextColor(Color.BLACK);
                        disclaimerView.findViewById(R.id.dropDownImg).setVisibility(View.GONE);

                        SpannableStringBuilder ssb2 = new SpannableStringBuilder();
                        ssb2.append("Saglasan sam sa Uslovima postavljanja komentara, ocena i drugih sadržaja. ");

                        ClickableSpan clickableSpan3 = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                checkBox.setChecked(!checkBox.isChecked());
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.BLACK);
                            }
                        };

                        // The clickable span covers only the first sentence, so tapping that
                        // sentence toggles the checkbox, and it is drawn black with no underline
                        // to look like plain text.
                        ssb2.setSpan(clickableSpan3, 0, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String addition = "Prihvatanjem pravila objave utiska potvrđujem/prihvatam sledeće:\n" + "\n" +
                                "\t- da tekst ne sadrži otvoreno uvredljiv sadržaj, pretnje, uvrede, psovke odnosno druge sadržaje koji vređaju pozitivne zakonske propise RS \n" +
                                "\t- da prihvatam Uslove korišćenja\n";

                        ssb2.append(PA.addShowMoreText(itemView.getContext(), "Uslovi postavljanja komentara, ocena i drugih sadržaja", addition));

                        titleTxt.setText(ssb2);
                        // LinkMovementMethod is what lets the ClickableSpan receive taps in a
                        // TextView.
                        titleTxt.setMovementMethod(LinkMovementMethod.getInstance());

                    }
                }

                sendCommentBtn.setVisibility(View.VISIBLE);
                sendCommentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // With no checkbox in the layout the comment is sent at once; with an
                            // unticked one an info dialog explains that the rules must be
                            // accepted.
                            if (checkBox != null && !checkBox.isChecked()) {
                                PA.showInfoDialog(itemView.getContext(), "",
                                        "Za postavljanje komentara, ocena i drugih sadržaja neophodno je da prihvatiš pravila objave utisaka i uslove korišćenja.\n");

                            } else {
                                // The text is read when the button is clicked, not when the review
                                // is bound, so it is whatever the user has typed by then.
                                mListener.onCommentClick(o, editAnswerValueTxt.getText().toString());
                            }
                        }

                    }
                });
            } else {
                // A layout with a send button is expected to have the edit field too, since only
                // the disclaimer is null-checked here.
                if (sendCommentBtn != null) {
                    sendCommentBtn.setVisibility(View.GONE);
                    editAnswerValueTxt.setVisibility(View.GONE);
                    if (disclaimerView != null) {
                        disclaimerView.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (dateTxt != null) {
            if (o.getDate() != null) {
                dateTxt.setText(o.getDate());
                dateTxt.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the date's space, so views constrained to it
                // keep their place.
                dateTxt.setVisibility(View.INVISIBLE);
            }
        }

        if (dealerNameTitleTxt != null) {
            dealerNameTitleTxt.setVisibility(View.GONE);
            dealerInfoTitleTxt.setVisibility(View.GONE);
            if (o.getDealerName() != null && !"".equalsIgnoreCase(o.getDealerName())) {
                dealerNameTitleTxt.setVisibility(View.VISIBLE);
                dealerInfoTitleTxt.setVisibility(View.VISIBLE);
                dealerNameTitleTxt.setText(o.getDealerName());

                // dateTxt must sit in a ConstraintLayout; it is vertically aligned with the dealer
                // name when one is shown, and with avgRateTitleTxt otherwise.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dateTxt.getLayoutParams();
                params.topToTop = dealerNameTitleTxt.getId();
                params.bottomToBottom = dealerNameTitleTxt.getId();
                dateTxt.setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dateTxt.getLayoutParams();
                params.topToTop = R.id.avgRateTitleTxt;
                params.bottomToBottom = R.id.avgRateTitleTxt;
                dateTxt.setLayoutParams(params);
            }
        }


        // Hidden by default and shown only for a non-empty dealer message, so a rebind with no
        // message hides the old one.
        if (dealerMessageTxt != null) {
            dealerMessageTxt.setVisibility(View.GONE);

            if (o.getDealerMessage() != null && !"".equalsIgnoreCase(o.getDealerMessage())) {
                dealerMessageTxt.setVisibility(View.VISIBLE);
                dealerMessageTxt.setText(o.getDealerMessage());
            }
        }
    }

    /**
     * Called from the send button with the bound review and the typed comment text.
     */
    public interface IOnReviewListener {
        void onCommentClick(Review review, String comment);
    }
}
