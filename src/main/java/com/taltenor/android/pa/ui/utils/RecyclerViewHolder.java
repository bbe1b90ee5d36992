/*
 * Holds one ad image row's views, each looked up once by id when the holder is created: the image,
 * the delete icon and the progress bar that the adapter toggles during loading.
 */
package com.taltenor.android.pa.ui.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    ImageView mImage, mDelete;
    ProgressBar mProgress;

    public RecyclerViewHolder(View v){
        super(v);
        mImage = (ImageView) v.findViewById(R.id.iv_recycler);
        mDelete = (ImageView) v.findViewById(R.id.iv_delete);
        mProgress = (ProgressBar) v.findViewById(R.id.pb_recycler);
    }
}
