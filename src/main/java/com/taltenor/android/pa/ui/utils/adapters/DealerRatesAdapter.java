/*
 * Lists dealer reviews, drawing position 0 as an average-rating header and every later position as
 * one review that can be answered. Both holders read the shared reviews list, and the header also
 * shows the numOfGrades count given to the constructor. ReviewHolder passes reviewListener into
 * ReviewHelper, so a submitted reply comes back here. The listener POSTs the reply, and on success
 * stores it as the review's answer and redraws the list. Requests and dialogs need the context to
 * be a NavigationDrawerActivity.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.GeneralSuccessErrorMessage;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.dealers.Review;
import com.taltenor.android.pa.rest.model.dealers.Star;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.customComponents.review.ReviewHelper;
import com.taltenor.android.pa.ui.customComponents.review.StarHelper2;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DealerRatesAdapter extends RecyclerView.Adapter<UniversalHolder> {

    /**
     * View types chosen by position in getItemViewType: AVG for row 0 and FEEDBACK for all others.
     */
    private static final int AVG = 0;
    private static final int FEEDBACK = 1;
    Context mContext;
    ArrayList<Review> reviews;
    FrameLayout.LayoutParams mParams;
    int numOfGrades;

    /**
     * arrayList must not be null because getItemCount reads its size directly, and its first
     * element is shown as the average header.
     */
    public DealerRatesAdapter(Context context, ArrayList<Review> arrayList, int numOfGrades){
        mContext = context;
        reviews = arrayList;
        // Shared by all rows; the width matches the parent and the height wraps content.
        mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        this.numOfGrades = numOfGrades;
    }

    @NonNull
    @Override
    public UniversalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the XML root's layout params, so each holder sets
        // mParams itself.
        if(viewType == FEEDBACK)
            return new ReviewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_rate,null));
        else
            return new AvgReviewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_avg_rating,null));
    }

    @Override
    public void onBindViewHolder(@NonNull UniversalHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first row is always the header, so a list of five reviews yields one header and four
        // feedback rows.
        if(position == 0)
            return AVG;
        else return FEEDBACK;
    }

    /**
     * Header holder: fills the header view through ReviewHelper and draws the average stars from
     * the review's value.
     */
    public class AvgReviewHolder extends UniversalHolder{

        View avgRateStarsContainer;
        TextView numberOfGradesTxt;
        public AvgReviewHolder(View v){
            super(v);
            avgRateStarsContainer = v.findViewById(R.id.avgRateStarsContainer);
            numberOfGradesTxt = v.findViewById(R.id.numberOfGradesTxt);
            v.setLayoutParams(mParams);
        }

        @Override
        public void setData(int position) {
            super.setData(position);
            View mainContainer = itemView;
            Review review = reviews.get(position);
            ReviewHelper helper = new ReviewHelper(mainContainer,review,true,false,
                    false,null);
            Star avgStar = new Star();
            // Only the value of review 0 is copied into a fresh Star for StarHelper2.
            avgStar.setValue(reviews.get(position).getValue());
            StarHelper2 starHelper = new StarHelper2(avgRateStarsContainer,avgStar,false);
            if(numberOfGradesTxt != null){
                // The count comes from the constructor, not from the list size.
                numberOfGradesTxt.setText("Broj ocena u poslednja 24 meseca: "+numOfGrades);
            }
        }
    }

    public class ReviewHolder extends UniversalHolder{

        public ReviewHolder(View v){
            super(v);
            v.setLayoutParams(mParams);
        }

        @Override
        public void setData(int position) {
            super.setData(position);

            View mainContainer = itemView;
            Review review = reviews.get(position);
            // reviewListener is passed so a reply written in this row reaches onCommentClick
            // below.
            ReviewHelper reviewHelper = new ReviewHelper(mainContainer, review,true,false,true,reviewListener);
            TextView dealerInfoTitleTxt = mainContainer.findViewById(R.id.dealerInfoTitleTxt);
            // The dealer info title is hidden in this list when the layout contains it.
            if(dealerInfoTitleTxt != null)
                dealerInfoTitleTxt.setVisibility(View.GONE);


        }
    }

    /**
     * Handles replies from review rows by posting them and updating the review on success.
     */
    ReviewHelper.IOnReviewListener reviewListener = new ReviewHelper.IOnReviewListener() {
        @Override
        public void onCommentClick(Review review, String comment) {

            // With any other context type the reply is dropped and no request is sent.
            if(mContext instanceof NavigationDrawerActivity){
                ((NavigationDrawerActivity) mContext).showDialog(0);
                // The body is the JSON string {"reply": comment}, posted to
                // json/grade/response/{review id}.
                Map<String, String> body = new HashMap<>();
                body.put("reply", comment);
                JSONObject jsonBody = new JSONObject(body);
                Connections.getInstance().makeStringRequestWithParamsAsBodyAsString(Request.Method.POST, "json/grade/response/" + review.getId(), jsonBody.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String pResponse) {
                        Log.i("", "");
                        ((NavigationDrawerActivity) mContext).runOnUI(new Runnable() {
                            @Override
                            public void run() {

                                ServerResponse.getPayloadDataObject(pResponse, GeneralSuccessErrorMessage.class, new ServerResponse.IServiceResponceObj<GeneralSuccessErrorMessage>() {
                                    @Override
                                    public void data(GeneralSuccessErrorMessage object) {
                                        // A null success flag counts as failure; on success the
                                        // answer is set locally and the whole list is redrawn.
                                        if (object.getSuccess() != null && object.getSuccess()) {
                                            review.setAnswer(comment);
                                            notifyDataSetChanged();
                                        }
                                        if (object.getMessage() != null) {
                                            Toast.makeText(mContext, object.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        ((NavigationDrawerActivity) mContext).removeDialog(0);
                                    }

                                    @Override
                                    public void onError(String message) {
                                        // Only non-empty error messages are toasted, and the
                                        // dialog is removed either way.
                                        if (message != null && !"".equalsIgnoreCase(message)) {
                                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                        }
                                        ((NavigationDrawerActivity) mContext).removeDialog(0);

                                    }
                                });
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only removes the dialog, with no message shown.
                        Log.i("", "");
                        ((NavigationDrawerActivity) mContext).runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ((NavigationDrawerActivity) mContext).removeDialog(0);

                            }
                        });
                    }
                });
            }

        }
    };
}
