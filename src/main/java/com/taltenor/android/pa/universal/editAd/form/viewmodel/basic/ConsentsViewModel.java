/*
 * Renders a list of consents into a LinearLayout through the consents binding adapter and keeps
 * selections in the consent objects. Each Consent becomes a checkbox row whose sub-consents are
 * built recursively into a collapsible container opened by an arrow. Any other BasicConsent
 * becomes an info row prefixed by a circled i. Views and data point at each other: text views and
 * checkboxes carry their consent as tag, and each Consent keeps its own checkbox as parent, which
 * is how title taps and parent checkboxes reach the right checkbox. Background colour and image
 * come from the ConsentsModel.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.consents.BasicConsent;
import com.taltenor.android.pa.rest.model.consents.Consent;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.PredefinedValuesViewModel;
import com.taltenor.android.pa.utils.CircleTextSpan;

import java.util.ArrayList;

public class ConsentsViewModel extends PredefinedValuesViewModel {



    public ConsentsViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.CONSENTS;
        // Only BR.consents from the model is relayed, as BR.selectedValuesText plus a full
        // notifyChange. Other model changes are not forwarded.
        modelComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(propertyId == BR.consents) {
                    Log.i("","");
                    notifyPropertyChanged(BR.selectedValuesText);
                    notifyChange();
                }
            }
        });

    }


    @Bindable
    public ArrayList<BasicConsent> getConsents() {
        return consentsModel().getConsents();
    }

    @Bindable
    public void setConsents(ArrayList<BasicConsent> consents) {
        consentsModel().setConsents(consents);
    }

    /**
     * Rebuilds the rows from scratch on every binding; existing children are removed first, so
     * repeated bindings do not stack duplicate rows. A null or empty list hides both the layout
     * and its parent view. Otherwise both are shown and each consent is added as a top-level row.
     */
    @BindingAdapter(value = {"consents"}, requireAll = true)
    public static void loadConsents(LinearLayout linearLayout, ArrayList<BasicConsent> consents) {
        linearLayout.removeAllViews();
        if (consents != null && consents.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            if(((View)linearLayout.getParent()) != null) {
                ((View)linearLayout.getParent()).setVisibility(View.VISIBLE);
            }
            for (BasicConsent consent : consents) {
                addConsent(consent, linearLayout, false);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
            if(((View)linearLayout.getParent()) != null) {
                ((View)linearLayout.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates one row for a consent and appends it to linearLayout. isSubconsent is true only for
     * the recursive calls that place children into a parent's sub-consent container; such rows get
     * no arrow and no top padding.
     */
    private static void addConsent(BasicConsent consent, LinearLayout linearLayout, boolean isSubconsent) {
        ConstraintLayout rowView;
        if (consent instanceof Consent) {
            LayoutInflater ly = LayoutInflater.from(linearLayout.getContext());
            rowView = (ConstraintLayout) ly.inflate(R.layout.item_consents, null);
            CheckBox checkbox = rowView.findViewById(R.id.checkBox);
            // A single empty state set matches every state, so the checkbox and arrow tint always
            // use the consent's text colour, checked or not.
            int[][] states = {{}};
            int[] colors = {consent.getTextColor()};
            ColorStateList myList = new ColorStateList(states, colors);
            checkbox.setButtonDrawable(R.drawable.register_checkbox_selector);
            checkbox.setButtonTintList(myList);
            if(consent.getTitle() != null) {
                Log.i("TOMA_PROGUARD", consent.getTitle());
            }
            checkbox.setPadding(10, 0, 0,0);
            TextView textView = rowView.findViewById(R.id.titleTxt);
            LinearLayout subConsentsLayout = rowView.findViewById(R.id.subConsentsContainer);
            ImageView dropDownImg = rowView.findViewById(R.id.dropDownImg);
            if(isSubconsent) {
                dropDownImg.setVisibility(View.GONE);
            } else {
                // Top-level rows are spaced from the previous row by the dimen_size_10 dimension,
                // truncated to whole pixels.
                rowView.setPadding(0, (int) linearLayout.getContext().getResources().getDimension(R.dimen.dimen_size_10), 0, 0);
                androidx.core.widget.ImageViewCompat.setImageTintList(dropDownImg, myList);
                // The arrow carries its sub-consent container as tag, so the click handler toggles
                // the right container. A hidden container is shown and the arrow turned 180
                // degrees; a shown one is hidden and the arrow reset to 0.
                dropDownImg.setTag(subConsentsLayout);
                dropDownImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View subConsentsLayout = (View) v.getTag();
                        if (subConsentsLayout.getVisibility() != View.VISIBLE) {
                            subConsentsLayout.setVisibility(View.VISIBLE);
                            v.setRotation(180);
                        } else {
                            subConsentsLayout.setVisibility(View.GONE);
                            v.setRotation(0);
                        }
                    }
                });
            }

            SpannableStringBuilder longDescBuilder = new SpannableStringBuilder();
            longDescBuilder.append(consent.getTitle());
            // Tapping the title flips the consent's selection and mirrors it onto the checkbox
            // stored as its parent. Setting that checkbox also fires its change listener, which
            // repeats the selection and, when checked, selects the sub-consents.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Consent consent = (Consent) textView.getTag();
                    consent.setSelected(!consent.isSelected());
                    if(consent.getParent() != null && consent.getParent() instanceof CheckBox) {
                        ((CheckBox)consent.getParent()).setChecked(consent.isSelected());
                    }

                }

                // Draws the title without underline and in the consent's text colour instead of
                // the default link style.
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                    textPaint.setColor(consent.getTextColor());
                }
            };

            // The click span covers the whole title, so a tap anywhere on it toggles selection;
            // the subtitle link appended next gets its own span.
            longDescBuilder.setSpan(clickableSpan, 0 , longDescBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A non-empty subtitle adds a trailing " Prikaži više" link in orange. Tapping it
            // opens a dialog showing the subtitle with one close button, which is looked up after
            // show and coloured orange only if found.
            if(consent.getSubtitle() != null && !"".equalsIgnoreCase(consent.getSubtitle()) ) {
                SpannableStringBuilder btn = new SpannableStringBuilder();
                String string = " Prikaži više";
                btn.append(string);
                int color = getActivity(linearLayout.getContext()).getResources().getColor(R.color.color_orange);


                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        Consent consent = (Consent) textView.getTag();
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(linearLayout.getContext())).setMessage(consent.getSubtitle())
                                .setPositiveButton("Zatvori", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();

                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        });
                        alertDialog.show();
                        if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getActivity(getActivity(linearLayout.getContext())).getResources().getColor(R.color.color_orange));

                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setColor(color);
                    }
                };

                btn.setSpan(clickableSpan1, 0, btn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                longDescBuilder.append(btn);
            }

            // LinkMovementMethod is what lets the text view deliver taps to its ClickableSpans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(longDescBuilder);
            textView.setTextColor(consent.getTextColor());
            // Both span handlers read the consent back from this tag, so it must hold the consent
            // object itself.
            textView.setTag(consent);
            Consent consentChecbox = (Consent) consent;
            // The initial state is set before the listener is attached, so restoring it does not
            // run the selection logic.
            checkbox.setChecked(consentChecbox.isSelected());
            checkbox.setTag(consent);
            // Checking a consent selects it and every sub-consent, ticking their checkboxes too.
            // Unchecking deselects only this consent and leaves its sub-consents as they are.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    Consent consent = (Consent)compoundButton.getTag();
                    consent.setSelected(b);
                    if(b && consent.getSubconsents() != null ) {
                        for(Consent subCons : consent.getSubconsents()) {
                            subCons.setSelected(true);
                            if(subCons.getParent() != null && subCons.getParent() instanceof CheckBox) {
                                ((CheckBox)subCons.getParent()).setChecked(true);
                            }
                        }
                    }
                }
            });
            // Children are built recursively into the container that the arrow toggles. With no
            // sub-consents, the arrow is hidden, on top-level rows as well.
            if(consentChecbox.getSubconsents() != null && consentChecbox.getSubconsents().size() > 0) {
                for(Consent subConsent : consentChecbox.getSubconsents()) {
                    addConsent(subConsent, subConsentsLayout, true);
                }
            } else {
                dropDownImg.setVisibility(View.GONE);
            }
            // Links the consent to its checkbox. The title span and a parent's change listener
            // both find this checkbox through getParent.
            consentChecbox.setParent(checkbox);
        } else {
            // A BasicConsent that is not a Consent is informational: there is no checkbox, just
            // its title after an orange circle with a white i, plus the optional subtitle link.
            LayoutInflater ly = LayoutInflater.from(linearLayout.getContext());
            rowView = (ConstraintLayout) ly.inflate(R.layout.item_consent_info, null);
            TextView textView = rowView.findViewById(R.id.infoTxt);
            textView.setTextColor(consent.getTextColor());

            SpannableStringBuilder textBuilder = new SpannableStringBuilder();

            SpannableStringBuilder infoBuilder = new SpannableStringBuilder();
            infoBuilder.append("i");
            int backgroundColor = getActivity(linearLayout.getContext()).getResources().getColor(R.color.color_orange);
            CircleTextSpan circleTextSpan = new CircleTextSpan(backgroundColor, Color.WHITE, 10);
            infoBuilder.setSpan(circleTextSpan, 0, infoBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textBuilder.append(infoBuilder).append(" ").append(consent.getTitle());
            if(consent.getSubtitle() != null && !"".equalsIgnoreCase(consent.getSubtitle()) ) {
                SpannableStringBuilder btn = new SpannableStringBuilder();
                String string = " Prikaži više";
                btn.append(string);
                int color = getActivity(linearLayout.getContext()).getResources().getColor(R.color.color_orange);


                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        BasicConsent consent = (BasicConsent) textView.getTag();
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(linearLayout.getContext())).setMessage(consent.getSubtitle())
                                .setPositiveButton("Zatvori", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();

                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        });
                        alertDialog.show();
                        if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getActivity(getActivity(linearLayout.getContext())).getResources().getColor(R.color.color_orange));

                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setColor(color);
                    }
                };

                btn.setSpan(clickableSpan, 0, btn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textBuilder.append(btn);
            }

            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The subtitle dialog reads the consent from this tag.
            textView.setTag(consent);
            textView.setText(textBuilder);
        }

        linearLayout.addView(rowView);
    }

    private ConsentsModel consentsModel() {
        return (ConsentsModel) modelComponent;
    }

    public int getBackgroundColor() {
        return consentsModel().getBackgroundColor();
    }

    public void setBackgroundColor(int color) {
        consentsModel().setBackgroundColor(color);
    }

    public int getBackgroundImage() {
        return consentsModel().getBackgroundImage();
    }

    public void setBackgroundImage(int resourceId) {
        consentsModel().setBackgroundImage(resourceId);
    }

    /**
     * A colour value of 0 yields null instead of a ColorDrawable.
     */
    @Bindable
    public Drawable getBackgroundColorDrawable() {
        return getBackgroundColor() != 0 ? new ColorDrawable(getBackgroundColor()) : null;
    }

    /**
     * Binds android:src when given an int resource id, setting the image straight from resources.
     */
    @BindingAdapter(value = {"android:src"}, requireAll = false)
    public static void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

}
