/*
 * Shows the comments for one advice item, whose id, title and category come from the launching
 * Intent. loadComments shows a progress dialog while GetAdviceComments fetches the list,
 * optionally with a sort key. It then flattens each comment and its sub-comments into one list for
 * CommentAdapter. A sort button toggles a submenu whose three options reload with a sort key and
 * log an analytics event. The add button starts AddCommentActivity for a result, and
 * onActivityResult then reloads with no sort key.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AdviceComment;
import com.taltenor.android.pa.rest.model.AdviceSubComment;
import com.taltenor.android.pa.rest.services.GetAdviceComments;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AdviceComments extends NavigationDrawerActivity {
    /**
     * These keys are read from this screen's Intent and reused as extras when starting
     * AddCommentActivity, so both screens must use the same names.
     */
    public static final String ADVICE_ID="ADVice_iD",ADVICE_CATEGORY="advice_category",ADVICE_TITLE="advice_title",COMMENT_ID="com_iD";
    public static final int ADVICE_COMMENTS_CODE=7842;

    private ListView mLVComments;

    private String adviceId, mTitle,mCategory;

    /**
     * Indexes 0, 1 and 2 belong to tv_sort_1, tv_sort_2 and tv_sort_3; the first load and the
     * reload after adding a comment pass null instead.
     */
    private final String SORT_TYPES[]={"time","liked","disliked"};

    private LinearLayout mSubmenu;
    private Tracker mGaTracker;
    @Override
    protected void onActivityCreated() {
        // Obtain the shared Tracker instance.
        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        // A missing extra leaves its field null; a null title or category keeps the layout's own
        // header text, while a null id is still passed to the service.
        adviceId=getIntent().getStringExtra(ADVICE_ID);
        mTitle=getIntent().getStringExtra(ADVICE_TITLE);
        mCategory=getIntent().getStringExtra(ADVICE_CATEGORY);

        if(mCategory!=null) ((TextView) findViewById(R.id.tv_advice_category)).setText(mCategory);
        if(mTitle!=null) ((TextView) findViewById(R.id.tv_advice_title)).setText(mTitle);

        loadComments(adviceId,null);

        mSubmenu=(LinearLayout) findViewById(R.id.rl_comments_submenu);

        findViewById(R.id.bt_sort_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE hides the submenu but keeps its space in the layout, so toggling it
                // never moves the list.
                if (mSubmenu.getVisibility() == View.VISIBLE) {
                    mSubmenu.setVisibility(View.INVISIBLE);
                }
                else{
                    mSubmenu.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.tv_sort_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option reloads with its own key and closes the submenu; all three send an
                // identical event, so the chosen order isn't recorded in the hit.
                loadComments(adviceId,SORT_TYPES[0]);
                mSubmenu.setVisibility(View.INVISIBLE);
                if (mGaTracker != null) {
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Saveti").setAction("Click")
                            .setLabel("Sortiranje")
                            .build());

                }
            }
        });
        findViewById(R.id.tv_sort_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments(adviceId,SORT_TYPES[1]);
                mSubmenu.setVisibility(View.INVISIBLE);
                if (mGaTracker != null) {
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Saveti").setAction("Click")
                            .setLabel("Sortiranje")
                            .build());

                }
            }
        });
        findViewById(R.id.tv_sort_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments(adviceId,SORT_TYPES[2]);
                mSubmenu.setVisibility(View.INVISIBLE);
                if (mGaTracker != null) {
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Saveti").setAction("Click")
                            .setLabel("Sortiranje")
                            .build());

                }
            }
        });

        mLVComments=(ListView) findViewById(R.id.lv_comments);

        findViewById(R.id.bt_add_comemnt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdviceComments.this, AddCommentActivity.class);
                intent.putExtra(ADVICE_TITLE, mTitle);
                intent.putExtra(ADVICE_CATEGORY, mCategory);
                intent.putExtra(ADVICE_ID, adviceId);
                // COMMENT_ID carries the text "null" rather than a comment id, the same form this
                // code uses elsewhere to mark an empty value.
                intent.putExtra(COMMENT_ID, "null");
                // The result comes back to onActivityResult, which reloads the list after adding
                // a comment.
                startActivityForResult(intent, AddCommentActivity.ADD_COMMENT_CODE);
            }
        });

    }

    @Override
    protected void loadLayout() {
        // Only records this screen's layout id in mLayoutId; no inflation happens here.
        mLayoutId = R.layout.activity_advice_comments;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything means no menu items are added by this screen.
        return true;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // Replaces the standard title with window_title_bar centred in the action bar, hides its
        // logo image and sets the text to the comments string.
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);

        ActionBar.LayoutParams layoutParam = new ActionBar.LayoutParams(Gravity.CENTER);
        TextView tvTitleView = (TextView) v.findViewById(R.id.windowTitle);

        ImageView mLogrImg=(ImageView) v.findViewById(R.id.logoad_img);
        mLogrImg.setVisibility(View.GONE);
        tvTitleView.setText(getResources().getString(R.string.comments));
        actionBar.setCustomView(v, layoutParam);
    }

    /**
     * With a connection, progress dialog 0 stays up until either callback removes it; sort may be
     * null, in which case no sort key is chosen here.
     */
    private void loadComments(final String adviceID,final String sort)
    {
        if(Util.isConnected())
        {
            showDialog(0);
            new GetAdviceComments(){

                @Override
                public void onGetAdviceCommentsServiceResponse(List<AdviceComment> comments) {
                    removeDialog(0);
                    // Holds both AdviceComment and AdviceSubComment entries, hence the Object
                    // element type; each comment is followed directly by its own sub-comments.
                    List<Object> filteredComments=new ArrayList<Object>();

                    if(comments!=null && comments.size()>0)
                    {
                        // comments and their sub-comments are flattened into one list
                        for(AdviceComment adc : comments)
                        {
                            filteredComments.add(adc);
                            for(AdviceSubComment subcom : adc.getSubComment())
                            {
                                // Each sub-comment is stamped with its parent's id before being
                                // added, so it keeps the link to its parent once the list is flat.
                                subcom.setCommentid(adc.getId());
                                filteredComments.add(subcom);
                            }


                            // A new adapter is built and set after each top-level comment is
                            // appended; the last one set covers the whole flattened list.
                            CommentAdapter cadt =new CommentAdapter(AdviceComments.this,R.layout.comments_items,filteredComments,
                                    adviceID,mTitle,mCategory);

                            mLVComments.setAdapter(cadt);
                        }
                    }
                    else
                    {
                        // With no comments, only a toast appears, and any adapter already on the
                        // list stays as it was.
                        Toast.makeText(AdviceComments.this,R.string.no_comment,Toast.LENGTH_SHORT).show();
                    }
                }



                @Override
                public void onGetAdviceCommentsServiceError(String error) {
                    // On a service error, the progress dialog is removed before the ws_exc message
                    // is shown, so the screen never stays blocked.
                    removeDialog(0);
                    PAToastShowUtility.showToast(AdviceComments.this, getResources().getString(R.string.ws_exc));
                }
            }.getAdviceComments(this,adviceID,sort);
        }
        else
        {
            // When Util.isConnected() is false, dialog 3 is shown and the service is not called at
            // all.
            showDialog(3);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from AddCommentActivity reloads the list; results are also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a cancelled add also triggers a reload, and any sort
        // chosen earlier is reset to null.
        if (requestCode == AddCommentActivity.ADD_COMMENT_CODE) loadComments(adviceId, null);

    }
}
