/*
 * Shows an ad's trade description in an expandable section of the ad detail view. The constructor
 * fills the section from the ad and hides it when the text is blank. Otherwise the section starts
 * expanded with the arrow hidden. onClick then toggles the text and swaps the arrow icon, with a
 * flag remembering the state.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AdDetailed;
import com.taltenor.android.pa.ui.utils.StringUtils;

public class TradeDescriptionController implements View.OnClickListener {


    Activity mActivity;

    private RelativeLayout tradeDescriptionRoot;
    private TextView tradeDescriptionLabelText;
    private TextView tradeDescriptionValueText;
    private ImageView adDetailDescriptionLabelArrow;
    private View delimiterLine6;
    private boolean mTradeDescriptionTextViewVisible = false;
    RelativeLayout root;
    AdDetailed ad;

    /**
     * The root is cast to RelativeLayout and its children looked up in it. With a null root all
     * fields stay null and the constructor does nothing more.
     */
    private void findViews(View root) {
        if (root != null) {
            tradeDescriptionRoot = (RelativeLayout) root;
            tradeDescriptionLabelText = root.findViewById(R.id.trade_description_label_text);
            adDetailDescriptionLabelArrow = root.findViewById(R.id.ad_detail_description_label_arrow);
            delimiterLine6 = root.findViewById(R.id.delimiter_line_6);
            tradeDescriptionValueText = root.findViewById(R.id.trade_description_value_text);
        }
    }

    public TradeDescriptionController(Activity activity, AdDetailed ad, int catID, RelativeLayout mView) {
        this.root = mView;
        mActivity = activity;
        findViews(mView);

        if (tradeDescriptionRoot != null) {
            // A blank description makes the whole section INVISIBLE, which still keeps its space
            // in the layout.
            if (StringUtils.isBlank(ad.getTradeDescription())) {
                tradeDescriptionRoot.setVisibility(View.INVISIBLE);
            } else {

                tradeDescriptionValueText.setVisibility(View.VISIBLE);
                mTradeDescriptionTextViewVisible = true;
                adDetailDescriptionLabelArrow.setVisibility(View.INVISIBLE);
                // Encoded &quot; entities become plain double quotes; no other entity is decoded.
                tradeDescriptionValueText.setText(ad.getTradeDescription().replaceAll("&quot;", "\""));

            }
        }
    }

    /**
     * Each call flips the value text between VISIBLE and GONE and shows the open or close arrow
     * for the new state. For example, going from expanded to collapsed hides the text and shows
     * the open arrow.
     */
    @Override
    public void onClick(View v) {

        if (mTradeDescriptionTextViewVisible) {
            tradeDescriptionValueText.setVisibility(View.GONE);
            adDetailDescriptionLabelArrow.setImageResource(R.drawable.expander_open_holo_light);
            mTradeDescriptionTextViewVisible = !mTradeDescriptionTextViewVisible;
        } else {
            tradeDescriptionValueText.setVisibility(View.VISIBLE);
            adDetailDescriptionLabelArrow.setImageResource(R.drawable.expander_close_holo_light);
            mTradeDescriptionTextViewVisible = !mTradeDescriptionTextViewVisible;
        }
    }

}
