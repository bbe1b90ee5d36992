/*
 * Shows a dismissible, swipeable tutorial that presents one page per image resource id passed to
 * the constructor. onCreate inflates the layout, looks up the views and attaches a horizontal
 * pager, its adapter and a page indicator. A page-change listener then switches between the
 * indicator and the "next" text depending on whether the last page is showing. The "next" text and
 * the close button both dismiss the dialog.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.utils.adapters.TutorialAdapter;
import com.kingfisher.easyviewindicator.RecyclerViewIndicator;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;

public class UniversalTutorialDialog extends Dialog {

    Context mContext;

    TutorialAdapter mTutorialAdapter;
    /**
     * One page per entry; its size also decides which position counts as the last page.
     */
    ArrayList<Integer> imagesResources;

    private RecyclerViewPager tutorialList;
    private TextView nextTxt;
    private ImageView closeBtn;
    private RecyclerViewIndicator indicator;


    public UniversalTutorialDialog(Context c, ArrayList<Integer> imagesResources){
        super(c, R.style.Dialog2);
        this.mContext = c;
        this.imagesResources = imagesResources;
    }

    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.dialog_universal_tutorial);
        findViews();
        // Horizontal and not reversed, so pages run left to right and the pager swipes sideways.
        tutorialList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) );
        mTutorialAdapter = new TutorialAdapter(mContext, imagesResources);
        tutorialList.setAdapter(mTutorialAdapter);
        indicator.setRecyclerView(tutorialList);
        // Runs after the adapter is set on the pager, so the indicator takes its page count from
        // the adapter attached just above.
        indicator.forceUpdateItemCount();
        tutorialList.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // With 3 images, positions 0 and 1 show the indicator and position 2 shows the
                // "next" text; with an empty list size()-1 is -1, so only the first branch can
                // run.
                if(newPosition != imagesResources.size()-1){
                    nextTxt.setVisibility(View.INVISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }else {
                    nextTxt.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.INVISIBLE);
                }
            }
        });



        // Both the "next" text and the close button only dismiss; neither moves to another page.
        nextTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void findViews() {
        tutorialList = (RecyclerViewPager) findViewById(R.id.tutorialList);
        nextTxt=(TextView)findViewById(R.id.nextTxt);
        closeBtn=(ImageView)findViewById(R.id.closeBtn);
        indicator = (RecyclerViewIndicator) findViewById(R.id.indicator);
    }
}
