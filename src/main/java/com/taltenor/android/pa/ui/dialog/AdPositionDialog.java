/*
 * Shows a styled dialog about one ad's position. onCreate inflates the layout, binds the views,
 * hands the ad and the suggestion view to SuggestionHelper, and renders the ad title as HTML. The
 * feature button opens UniversalPaymentActivity with the ad's feature data and fixed extras and
 * then closes the dialog; the close icon only closes it.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.myAds.AdPosition;
import com.taltenor.android.pa.ui.activities.UniversalPaymentActivity;
import com.taltenor.android.pa.utils.SuggestionHelper;

public class AdPositionDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    AdPosition adPosition;
    private ImageView bgdImage;
    private ImageView closeBtn;
    private TextView title;
    private Button istakniOglas;
    private View sellSuggestion;

    public AdPositionDialog(Context context, AdPosition adPosition) {
        super(context, R.style.Dialog2);
        this.mContext = context;
        this.adPosition = adPosition;
    }

    /**
     * Needs the content view to be set already, so onCreate calls it right after setContentView.
     * Both click handlers are registered here with this dialog as the listener.
     */
    private void findViews() {
        bgdImage = (ImageView) findViewById(R.id.bgdImage);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        title = (TextView) findViewById(R.id.title);
        istakniOglas = (Button) findViewById(R.id.istakniOglas);
        sellSuggestion = findViewById(R.id.sellSuggestion);

        istakniOglas.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the view fields assigned in findViews, so those fields
        // must be set before any click arrives.
        if (v == istakniOglas) {
            Intent i = new Intent(getContext(), UniversalPaymentActivity.class);
            i.putExtra("myAd", adPosition.getAdDataForFeature());
            i.putExtra("featureOption", "featured");
            i.putExtra("screen", "ads-active-feature-suggestion");
            getContext().startActivity(i);
            dismiss();
        } else if (v == closeBtn) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_position);

        findViews();

        // Runs after findViews because it needs the sellSuggestion view looked up there.
        new SuggestionHelper(mContext, adPosition, sellSuggestion).init();

        // From API 24 the flag form of Html.fromHtml is used, because the single-argument form is
        // deprecated there; older versions have only the legacy call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            title.setText(Html.fromHtml(adPosition.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            title.setText(Html.fromHtml(adPosition.getTitle()));
        }
    }
}
