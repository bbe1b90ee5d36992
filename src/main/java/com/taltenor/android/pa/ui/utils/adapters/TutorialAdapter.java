/*
 * Shows a list of Integer values as images in a RecyclerView, one row each, inflated from the ad
 * image layout. onCreateViewHolder builds a ViewHolder that looks up only its image view, and
 * onBindViewHolder passes the position to that holder's setData. setData then has Glide load the
 * Integer at that position into the image, which Glide treats as a drawable resource id.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.utils.adapters.holders.AdHolder;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.util.List;

public class TutorialAdapter extends RecyclerView.Adapter<UniversalHolder> {

    private long mImageLastClickTime = 0;

    private List<Integer> mItems;
    Context mContext;
    private LayoutInflater mInflater;

    public List<Integer> getItems() {
        return mItems;
    }

    public TutorialAdapter(Context context, List<Integer> items) {
        this.mContext = context;
        this.mItems = items;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public UniversalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = mInflater.inflate(R.layout.item_ad_image, parent, false);
        return new TutorialAdapter.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull UniversalHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return mItems != null ? mItems.size() : 0;
    }

    public class ViewHolder extends AdHolder {

        private ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView, TutorialAdapter.this.mContext);
            // This calls the override below, so only the image view is looked up and the AdHolder
            // view fields stay null.
            findViews(itemView);
        }

        @Override
        public void findViews(View view) {
            image = view.findViewById(R.id.image);
        }

        @Override
        public void setData(int position) {
            // AdHolder has no setData(int) of its own, so this reaches the empty UniversalHolder
            // hook.
            super.setData(position);

            // The list is read at bind time, so changes made through getItems show up on the next
            // bind.
            Glide.with(mContext).load(mItems.get(position)).into(image);
        }
    }
}
