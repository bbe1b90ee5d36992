/*
 * Builds the rows of a list that mixes top-level comments and sub-comments on one piece of advice,
 * and lets the user like, dislike or answer each one. getView chooses the row type by trying a
 * cast to AdviceComment, fills in the author, date, text and the two counters, and wires three
 * click targets. Answering opens AddCommentActivity for a result through the adapter's Context, so
 * that Context must be an Activity. Liking or disliking goes through commentVote, which calls
 * LikeDislikeCommentService and records each accepted vote in mVoted; getView reads mVoted so the
 * extra vote still shows whenever a row is rebuilt.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AdviceComment;
import com.taltenor.android.pa.rest.model.AdviceSubComment;
import com.taltenor.android.pa.rest.services.LikeDislikeCommentService;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CommentAdapter extends ArrayAdapter<Object> {

    /**
     * Keys of the extras put on the AddCommentActivity intent when the user answers a comment or
     * sub-comment.
     */
    public static final String ADVICE_TITLE = "advice_title" ;
    public static final String ADVICE_CATEGORY = "advice_category" ;
    public static final String ADVICE_ID = "ADVice_iD" ;
    public static final String COMMENT_ID = "com_iD" ;

    Context mContext;

    /**
     * Title, category and advice id are only copied into each answer intent; nothing else here
     * reads them.
     */
    private String mTitle;
    private String mCategory;
    private String mAdviceId;
    // Comment id to vote kind (true for like) for each vote accepted while this adapter lives.
    private final Map<String, Boolean> mVoted = new HashMap<String, Boolean>();



    /**
     * commentsList may hold AdviceComment and AdviceSubComment objects in any order, and getView
     * renders each item by its own type. The context is kept and later cast to Activity, both to
     * start the answer screen and to send votes.
     */
    public CommentAdapter(Context context, int resource, List<Object> commentsList,String adviceId, String adviceTitle,String currentCategory) {
        super(context, resource, commentsList);
        mContext = context;
        mTitle = adviceTitle;
        mCategory = currentCategory;
        mAdviceId = adviceId;

    }

    /**
     * A new row is inflated on every call and convertView is never reused, so each row starts from
     * the layout's own text and nothing from an earlier row carries over into the blank-count
     * checks below.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Boolean isComment = true;
        AdviceComment adviceComment;
        // Any item that is not an AdviceComment makes the cast throw. The catch marks it as a
        // sub-comment, and the else branch then casts it to AdviceSubComment.
        try {
            adviceComment = (AdviceComment) getItem(position);
        }catch (Exception exc){
            adviceComment=null;
            isComment = false;
        }
        View row = LayoutInflater.from(mContext).inflate(R.layout.comments_items, parent, false);
        TextView name = (TextView) row.findViewById(R.id.tv_comment_author);
        TextView date = (TextView) row.findViewById(R.id.tv_when);
        TextView commentTxt = (TextView) row.findViewById(R.id.tv_comment_text);
        final TextView likeTxt = (TextView) row.findViewById(R.id.tv_like_comment);
        final TextView dislikeTxt = (TextView) row.findViewById(R.id.tv_dislike_comment);
        final TextView answerTxt = (TextView) row.findViewById(R.id.tv_answer_comment);

        String commendId="";
         if(isComment){
            // Each field is set only when its value is non-null, is not the text "null" in any
            // letter case, and is not blank; otherwise the view keeps its layout text. The counts
            // get a leading space so they sit apart from the icon drawn on their left.
            if((adviceComment.getName()!=null)&&(!adviceComment.getName().equalsIgnoreCase("null"))&&(adviceComment.getName().trim().length()>0)){
                name.setText(adviceComment.getName());
            }
            if((adviceComment.getCommentDate()!=null)&&(!adviceComment.getCommentDate().equalsIgnoreCase("null"))&&(adviceComment.getCommentDate().trim().length()>0)){
                date.setText(adviceComment.getCommentDate());
            }
            if((adviceComment.getComment()!=null)&&(!adviceComment.getComment().equalsIgnoreCase("null"))&&(adviceComment.getComment().trim().length()>0)){
                commentTxt.setText(adviceComment.getComment());
            }
            if((adviceComment.getLike()!=null)&&(!adviceComment.getLike().equalsIgnoreCase("null"))&&(adviceComment.getLike().trim().length()>0)){
                likeTxt.setText(" "+adviceComment.getLike());
            }
            if((adviceComment.getDislike()!=null)&&(!adviceComment.getDislike().equalsIgnoreCase("null"))&&(adviceComment.getDislike().trim().length()>0)){
                dislikeTxt.setText(" "+adviceComment.getDislike());
            }

            // The tag carries this comment's id to the click handler, which sends it as COMMENT_ID
            // so that the new comment becomes an answer to it.
            answerTxt.setTag(adviceComment.getId());
            answerTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commentID = (String)v.getTag();
                    Intent intent = new Intent(mContext, AddCommentActivity.class);
                    intent.putExtra(ADVICE_TITLE , mTitle);
                    intent.putExtra(ADVICE_CATEGORY , mCategory);
                    intent.putExtra(ADVICE_ID, mAdviceId);
                    intent.putExtra(COMMENT_ID, commentID);
                    ((Activity) mContext).startActivityForResult(intent, AddCommentActivity.ADD_COMMENT_CODE);

                }
            });
            commendId = adviceComment.getId();
        }
        else{
            // Sub-comment rows get their own background color so they stand apart from top-level
            // comments.
            row.setBackgroundColor(mContext.getResources().getColor(R.color.advice_detailed_date_background));
            AdviceSubComment subComment = (AdviceSubComment) getItem(position);
            if((subComment.getName()!=null)&&(!subComment.getName().equalsIgnoreCase("null"))&&(subComment.getName().trim().length()>0)){
                name.setText(subComment.getName());
            }
            if((subComment.getCommentDate()!=null)&&(!subComment.getCommentDate().equalsIgnoreCase("null"))&&(subComment.getCommentDate().trim().length()>0)){
                date.setText(subComment.getCommentDate());
            }
            if((subComment.getComment()!=null)&&(!subComment.getComment().equalsIgnoreCase("null"))&&(subComment.getComment().trim().length()>0)){
                commentTxt.setText(subComment.getComment());
            }
            if((subComment.getLike()!=null)&&(!subComment.getLike().equalsIgnoreCase("null"))&&(subComment.getLike().trim().length()>0)){
                likeTxt.setText(" "+subComment.getLike());
            }
            if((subComment.getDislike()!=null)&&(!subComment.getDislike().equalsIgnoreCase("null"))&&(subComment.getDislike().trim().length()>0)){
                dislikeTxt.setText(" "+subComment.getDislike());
            }

            // An answer to a sub-comment is tagged with getCommentid(), not getId(). The likes and
            // dislikes below use getId().
            answerTxt.setTag(subComment.getCommentid());
            answerTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commentID = (String) v.getTag();

                    Intent intent = new Intent(mContext, AddCommentActivity.class);
                    intent.putExtra(ADVICE_TITLE, mTitle);
                    intent.putExtra(ADVICE_CATEGORY, mCategory);
                    intent.putExtra(ADVICE_ID, mAdviceId);
                    intent.putExtra(COMMENT_ID, commentID);
                    ((Activity) mContext).startActivityForResult(intent, AddCommentActivity.ADD_COMMENT_CODE);

                }
            });

            commendId = subComment.getId();
        }
        // A count that is still blank at this point becomes "0 ", because the vote code trims this
        // text and parses it with Integer.valueOf. Example: a missing like count shows "0 ",
        // parses as 0, and an accepted like then shows " 1".
        if(likeTxt.getText()==null||likeTxt.getText().toString().trim().length()<1){
            likeTxt.setText("0 ");
        }
        if(dislikeTxt.getText()==null||dislikeTxt.getText().toString().trim().length()<1){
            dislikeTxt.setText("0 ");
        }
        likeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_icon,0,0,0);
        dislikeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dislike_icon,0,0,0);
         // Copied into a final local so the click listeners below can capture it.
         final String finalcommendId = commendId;
         likeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both counters are disabled before the request, so a second tap cannot send
                // another vote while the first is pending. commentVote turns them back on if the
                // vote is not accepted.
                dislikeTxt.setClickable(false);
                likeTxt.setClickable(false);
                commentVote(finalcommendId,true,likeTxt,dislikeTxt);
            }
        });
         dislikeTxt.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dislikeTxt.setClickable(false);
                 likeTxt.setClickable(false);
                 commentVote(finalcommendId,false,likeTxt,dislikeTxt);
             }
         });
        // This has to come after the setOnClickListener calls above, because setting a listener
        // makes a view clickable again. A vote does not change the item's count, so an accepted
        // vote is added to the shown count each time the row is rebuilt: a like on a comment with
        // 4 likes shows " 5" on every redraw.
        Boolean voted = mVoted.get(finalcommendId);
        if(voted!=null){
            TextView counter = voted ? likeTxt : dislikeTxt;
            counter.setText(" "+String.valueOf(Integer.valueOf(counter.getText().toString().trim())+1));
            dislikeTxt.setClickable(false);
            likeTxt.setClickable(false);
        }
        return row;
    }

    /**
     * Sends one like (likeDislike true) or one dislike (false) for commentId and updates the two
     * given counter views from the callbacks. The views stay disabled only when the response
     * contains "true"; any other response, a service error or a missing connection re-enables both
     * so the user can vote again.
     */
    private void commentVote(final String commentId, final boolean likeDislike, final TextView like, final TextView dislike) {
        if (Util.isConnected()) {
            LikeDislikeCommentService getAdviceDetailController = new LikeDislikeCommentService() {
                public void onLikeDislikeCommentServiceResponse(String response) {
                    // Any non-blank response that contains the substring "true" anywhere counts as
                    // an accepted vote.
                    if((response!=null)&&(!response.equalsIgnoreCase("null"))&&(response.trim().length()>0)&&(response.contains("true"))) {
                        dislike.setClickable(false);
                        like.setClickable(false);
                        // Recorded before the counter is bumped, so getView can add this vote
                        // again if the row is rebuilt.
                        mVoted.put(commentId, likeDislike);
                        if(likeDislike){
                            // The shown text is trimmed and parsed, then one is added and the
                            // leading space restored: " 7" becomes " 8".
                            int counterLike = Integer.valueOf(like.getText().toString().trim());
                            counterLike = counterLike+1;
                            like.setText(" "+String.valueOf(counterLike));
                        }else{
                            int counterDislike = Integer.valueOf(dislike.getText().toString().trim());
                            counterDislike = counterDislike+1;
                            dislike.setText(" "+String.valueOf(counterDislike));
                        }
                    }else{
                        dislike.setClickable(true);
                        like.setClickable(true);
                    }
                }
                public void onLikeDislikeCommentServiceError(String errorCode) {
                    // The error code is not inspected, so every service error shows the same
                    // generic message.
                    PAToastShowUtility.showToast(mContext, mContext.getResources().getString(R.string.ws_exc));
                    dislike.setClickable(true);
                    like.setClickable(true);
                }
            };
            // The service call takes an Activity, so the adapter's Context is cast here as well.
            getAdviceDetailController.likeDislikeCommentService((Activity) mContext, commentId, likeDislike);
        } else {
            // With no connection, no request is sent; both counters are enabled again and a short
            // toast is shown.
            dislike.setClickable(true);
            like.setClickable(true);
            Toast.makeText(mContext, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
