/*
 * Shows a dialog with a title, a body text and up to two buttons, configured through chainable
 * setters before it is shown. The setters only store values; onCreate inflates the chosen layout
 * and applies them, so values set after the dialog is first created do not reach the views. Each
 * button dismisses the dialog unless a listener passed to setYes or setNo replaces that default.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.taltenor.android.pa.R;

public class UniversalDialog extends Dialog {
    /**
     * Theme shared by every instance and passed to the Dialog constructor.
     */
    private static int style = R.style.Dialog2;

    Context mContext;
    private TextView textView;
    private ImageView bgdImageView;
    private TextView titleView;
    private Button buttonNoView;
    private Button buttonYesView;
    private Guideline guidelineCenterVertical;
    private Guideline guidelineVerticalLeft;
    private Guideline guidelineVerticalRight;

    /**
     * Layout inflated in onCreate. A replacement layout must provide views with the title, text
     * and button ids, because onCreate uses them without null checks.
     */
    private int layoutId = R.layout.dialog_universal;
    private String text = "";
    /**
     * Rich text set through setText(CharSequence). When it is non-empty it takes precedence over
     * the plain text.
     */
    private CharSequence mCharSequence = "";
    private String title = "";
    private String yesTxt = "";
    private String noTxt = "";

    /**
     * Default yes action that only dismisses. It is replaced by a non-null listener given to
     * setYes.
     */
    View.OnClickListener onYesClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            dismiss();
        }
    };

    View.OnClickListener onNoClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            dismiss();
        }
    };

    private void findViews() {
        bgdImageView = (ImageView) this.findViewById(R.id.bgdImage);
        textView = (TextView) this.findViewById(R.id.text);
        titleView = (TextView) this.findViewById(R.id.title);
        buttonNoView = (Button) this.findViewById(R.id.buttonNo);
        buttonYesView = (Button) this.findViewById(R.id.buttonYes);
        guidelineCenterVertical = (Guideline) this.findViewById(R.id.guidelineCenterVertical);
        guidelineVerticalLeft = (Guideline) this.findViewById(R.id.guidelineVerticalLeft);
        guidelineVerticalRight = (Guideline) this.findViewById(R.id.guidelineVerticalRight);

    }

    public UniversalDialog(Context context) {
        super(context, style);
        mContext = context;

    }

    public UniversalDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public UniversalDialog setText(CharSequence charSequence) {
        this.mCharSequence = charSequence;
        return this;
    }

    public UniversalDialog setText(String text) {
        this.text = text;
        return this;
    }

    public UniversalDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * A null listener keeps the current one. A custom listener replaces the dismissal, so it must
     * close the dialog itself if that is wanted.
     */
    public UniversalDialog setYes(String txt, View.OnClickListener onClickListener) {
        this.yesTxt = txt;
        if (onClickListener != null) {
            onYesClickListener = onClickListener;
        }
        return this;
    }

    public UniversalDialog setNo(String noTxt, View.OnClickListener onClickListener) {
        this.noTxt = noTxt;
        if (onClickListener != null) {
            onNoClickListener = onClickListener;
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        findViews();
        titleView.setText(title);
        // For example, after setText("A") and setText(SpannableString "B"), the body shows B. With
        // an empty CharSequence it falls back to A.
        if ((mCharSequence != null) && (mCharSequence.length() != 0)) {
            textView.setText(mCharSequence);
        } else {
            textView.setText(text);
        }
        buttonYesView.setText(yesTxt);
        buttonYesView.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange));
        buttonNoView.setText(noTxt);
        buttonNoView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        buttonYesView.setOnClickListener(onYesClickListener);
        buttonNoView.setOnClickListener(onNoClickListener);
        // A button with null or empty text becomes invisible rather than gone, so it still keeps
        // its space in the layout.
        if ((yesTxt == null) || yesTxt.isEmpty()) {
            buttonYesView.setVisibility(View.INVISIBLE);
        }
        if ((noTxt == null) || noTxt.isEmpty()) {
            buttonNoView.setVisibility(View.INVISIBLE);
        }
    }
}
