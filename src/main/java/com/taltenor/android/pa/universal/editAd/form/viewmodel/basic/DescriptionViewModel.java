/*
 * Shows a description block whose text may be plain or HTML, styled from the DescriptionModel.
 * Background colour, text colour and font size are copied into observable fields at construction.
 * Afterwards only font-size changes update their field, while any other model change triggers a
 * full refresh. getText converts HTML to styled text and strips trailing newlines, and padding and
 * margin pass through to the model as whole numbers.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.DescriptionModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.utils.DetectHtml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DescriptionViewModel extends AdComponentViewModel {

    @Bindable
    public final ObservableField<Integer> background = new ObservableField<>(0);
    @Bindable
    public final ObservableField<Integer> textColor = new ObservableField<>(0xFF000000);
    @Bindable
    public final ObservableField<Float> textSize = new ObservableField<>(24f);

    /**
     * Matches one tag whose quoted attribute values may contain a closing bracket. hasHTMLTags
     * uses matches, so the whole text must be a single tag: "<b>" matches, "<b>x</b>" does not.
     */
    private static final String HTML_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";

    private Pattern pattern;

    @Bindable
    public final ObservableField<Integer> gravity = new ObservableField<>(Gravity.LEFT);

    public DescriptionViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.DESCRIPTION;
        pattern = Pattern.compile(HTML_PATTERN);
        DescriptionModel descriptionModel = (DescriptionModel) modelComponent;
        this.background.set(descriptionModel.getBackbgroundColor());
        this.textColor.set(descriptionModel.getTextColor());
        this.textSize.set(descriptionModel.getFontSize());
        // BR.textSize updates only the font size. Any other change triggers a full refresh, while
        // background and text color keep their constructor values.
        modelComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BR.textSize) {
                    textSize.set(((DescriptionModel) sender).getFontSize());
                    notifyPropertyChanged(BR.textSize);
                } else {
                    notifyChange();
                }
            }
        });

    }

    /**
     * A null model text reads as empty. Text judged to be HTML by DetectHtml, or containing a
     * literal <br>, is converted and loses its trailing newlines; any other text is returned
     * unchanged.
     */
    public CharSequence getText() {
        String html = ((DescriptionModel) modelComponent).getText();
        if (html == null) {
            return "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (DetectHtml.isHtml(html) || html.contains("<br>")) {
                return noTrailingwhiteLines(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
            }
        } else {
            // Below API level N, a text containing a closing paragraph tag also centres the block,
            // as a side effect of reading the text.
            if (html != null && html.length() > 0 && html.contains("</p>")) {
                this.gravity.set(Gravity.CENTER);
                notifyPropertyChanged(BR.gravity);
            }
            if (DetectHtml.isHtml(html) || html.contains("<br>")) {
                return noTrailingwhiteLines(Html.fromHtml(html));
            }
        }
        return html;
    }

    public boolean hasHTMLTags(String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Removes only trailing newline characters, one at a time: "ab\n\n" becomes "ab", while
     * trailing spaces stay.
     */
    private CharSequence noTrailingwhiteLines(CharSequence charSequence) {
        if (charSequence == null || charSequence.length() == 0) {
            return "";
        }
        while (charSequence.length() > 0 && charSequence.charAt(charSequence.length() - 1) == '\n') {
            charSequence = charSequence.subSequence(0, charSequence.length() - 1);
        }

        return charSequence;

    }

    /**
     * Returns s between start and end with whitespace cut from both ends. For example, "  ab "
     * with start 0 and end 5 gives "ab", and an all-whitespace range gives an empty sequence.
     */
    public static CharSequence trim(CharSequence s, int start, int end) {
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }

        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }

        return s.subSequence(start, end);
    }


    public void setText(CharSequence text) {
        ((DescriptionModel) modelComponent).setText(String.valueOf(text));
    }

    /**
     * Built from the background value captured at construction, since model background changes do
     * not update that field.
     */
    @Bindable
    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(this.background.get());
    }

    public float getPadding() {
        return ((DescriptionModel) modelComponent).getPadding();
    }

    /**
     * The float from the view is truncated to int, so 2.7 is stored as 2; setMargin does the same.
     */
    public void setPadding(float padding) {
        ((DescriptionModel) modelComponent).setPadding((int) padding);
    }

    public float getMargin() {
        return ((DescriptionModel) modelComponent).getMargin();
    }

    public void setMargin(float margin) {
        ((DescriptionModel) modelComponent).setMargin((int) margin);
    }
}
