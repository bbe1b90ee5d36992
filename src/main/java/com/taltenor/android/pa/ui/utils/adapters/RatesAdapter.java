/*
 * Backs a non-clickable review list on a dealer page, where each Review becomes either a summary
 * row or a single user review row, chosen by the review's type. The summary row shows the average
 * value with two decimals and as stars, plus the grade count passed in at construction. It also
 * has a button that opens the rating dialog or sends the user to log in. Views are inflated fresh
 * on every getView call, and the passed convertView is never reused.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.dealers.Review;
import com.taltenor.android.pa.rest.model.dealers.Star;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.customComponents.review.ReviewHelper;
import com.taltenor.android.pa.ui.customComponents.review.StarHelper;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;

import java.util.ArrayList;

public class RatesAdapter extends ArrayAdapter<Review> {

    /**
     * Must be an Activity, because the rate button casts it both to build the rating dialog and to
     * start the login activity for a result.
     */
    private Context mContext;
    private ArrayList<Review> mReviews;
    /**
     * Handed to the rating dialog, together with isRatedADealer, when the rate button is tapped.
     */
    String ownerId;
    /**
     * Only displayed, appended to the grade-count text of the summary row; it is not derived from
     * mReviews.
     */
    int numberOfGrades;
    boolean isRatedADealer;

    public RatesAdapter(Context context, int resource, ArrayList<Review> objects, String _ownerId, int _gradesNumber, boolean _isRatedADealer) {
        super(context, resource, objects);
        this.mContext = context;
        this.mReviews = objects;
        this.ownerId = _ownerId;
        this.numberOfGrades = _gradesNumber;
        this.isRatedADealer = _isRatedADealer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        Review review = mReviews.get(position);
        // The type match ignores case, so "Average" also picks the summary layout. Every other
        // type, including null, gets the user review layout.
        if ("average".equalsIgnoreCase(review.getType())) {
            view =  LayoutInflater.from(mContext).inflate(R.layout.item_avg_ratig_dealer_page, null);

            TextView avgRateTitleTxt = (TextView) view.findViewById(R.id.avgRateTitleTxt);
            LinearLayout rateThisDealerBtn = (LinearLayout) view.findViewById(R.id.rateThisDealerBtn);

            if (avgRateTitleTxt != null)
                avgRateTitleTxt.setText("Prosečna ocena je: ");
            TextView avgRateTxt = (TextView) view.findViewById(R.id.avgRateTxt);
            if (avgRateTxt != null){
                if (review.getValue() != null){
                    // Formatted with the default locale, so 4.333 becomes "4.33", or "4,33" where
                    // the locale uses a decimal comma.
                    avgRateTxt.setText(String.format("%.2f", review.getValue()));
                }
            }

            if (rateThisDealerBtn != null){
                rateThisDealerBtn.setVisibility(View.VISIBLE);
                rateThisDealerBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There are three outcomes. Logged in with user info that converts opens
                        // the dialog, and logged in with user info that converts to null does
                        // nothing. Logged out starts login for a result, so the hosting activity
                        // must handle LOGIN_TO_RATE_DEALER.
                        if (Preferences.getIsLoggedIn()) {
                            if (UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString()) != null) {
                                DealerRateDialog dealerRateDialog = new DealerRateDialog((Activity) mContext, ownerId, "sellersPage", isRatedADealer);
                                dealerRateDialog.show();
                            }
                        } else {
                            Intent i = new Intent(mContext, LoginActivity.class);
                            ((Activity) mContext).startActivityForResult(i, PAConstants.LOGIN_TO_RATE_DEALER);
                        }
                    }
                });
            }

            TextView allRatesOpenBtn = (TextView) view.findViewById(R.id.numberOfGradesTxt);
            String gradesTxt = "Broj ocena u poslednja 24 meseca: " + numberOfGrades;
            allRatesOpenBtn.setText(gradesTxt);

            // show stars for the average value
            Star s = new Star();
            // The stars get the same value as the text, including null when the text was left
            // unset.
            s.setValue(review.getValue());
            View avgRateStarsContainer = view.findViewById(R.id.avgRateStarsContainer);

            new StarHelper(avgRateStarsContainer,s, false);

        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_rate, null);

            new ReviewHelper(view, review, false, false, null);

            TextView dealerInfoTitleTxt = (TextView) view.findViewById(R.id.dealerInfoTitleTxt);
            if (dealerInfoTitleTxt != null)
                dealerInfoTitleTxt.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returning false for every position makes whole rows non-selectable, so only the rate button
     * inside the summary row reacts to taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
