/*
 * Displays ad images in a RecyclerView, one row per image, using a holder that has an image, a
 * spinner and a delete icon. Binding decides where each image comes from: a path starting with the
 * protocol prefix is loaded over the network as a resized thumbnail URL, and any other path is
 * loaded as a local file. A row starts with the spinner shown and the delete icon hidden, and the
 * Picasso callbacks swap them when loading ends. Delete taps go, with the bound position, to the
 * listener set through the setter.
 */
package com.taltenor.android.pa.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.AdImage;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDeleteItemClickListener {
        void onDeleteItemClick(View view, int position);
    }

    /**
     * Because it is matched with startsWith, paths beginning with both http and https count as
     * remote.
     */
    public static final String PROTOCOL = "http";

    private Context mContext;
    /**
     * This holds the caller's list itself, so changes made to it appear only after the caller
     * notifies the adapter.
     */
    ArrayList<AdImage> mImageList;
    private OnItemClickListener mClickListener;
    private OnDeleteItemClickListener mListener;


    public RecyclerAdapter(Context context, ArrayList<AdImage> list) {
        mContext = context;
        mImageList = list;
    }


    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    @Override
    public long getItemId(int position) {

        // Valid positions run from 0 to size minus 1. For these the item's hashCode is the id, and
        // -1 marks any out-of-range position.
        if (position >= 0 && position <= mImageList.size() - 1)
            return mImageList.get(position).hashCode();

        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        AdImage item = mImageList.get(position);


        // For an item with a null path, the recycled holder is left exactly as it was: nothing is
        // loaded, no visibility changes and no delete listener is attached.
        if (item.getPath() != null) {

            Callback callback = new Callback() {

                @Override
                public void onSuccess() {
                    if (mImageList.get(position).getPath().startsWith(PROTOCOL)) {
                        holder.mProgress.setVisibility(View.GONE);
                        holder.mDelete.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    holder.mProgress.setVisibility(View.GONE);
                    holder.mDelete.setVisibility(View.VISIBLE);
                    holder.mImage.setClickable(false);
                }
            };

            holder.mProgress.setVisibility(View.VISIBLE);
            holder.mDelete.setVisibility(View.GONE);

            if (item.getPath().startsWith(PROTOCOL)) {

                String imageUrl = item.getPath();
                String imageExtension = item.getFilename();

                // Without a filename no thumbnail URL can be built. The method returns with the
                // spinner showing, the delete icon hidden and no delete listener attached.
                if (imageExtension == null) return;

                // Each occurrence of the filename gets the size suffix appended. For example, a
                // path ending in /a.jpg with filename a.jpg ends in /a.jpg-216x216.
                String finalUrl = imageUrl.replace(imageExtension, imageExtension + "-216x216");


                // fit() waits until the image view is measured and scales the image to that size.
                // If loading fails, the no_photo drawable is used and onError hides the spinner.
                Picasso.get().load(finalUrl).fit().centerInside().error(R.drawable.no_photo).into(holder.mImage, new Callback() {

                    @Override
                    public void onSuccess() {
                        if (imageUrl.startsWith(PROTOCOL)) {
                            holder.mProgress.setVisibility(View.GONE);
                            holder.mDelete.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.mProgress.setVisibility(View.GONE);
                        holder.mDelete.setVisibility(View.VISIBLE);
                        holder.mImage.setClickable(false);

                        // The custom keys are set before recordException so this non-fatal report
                        // carries them, together with code 1 and the thumbnail URL that failed.
                        PaCrashlyticsException exception = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);

                    }
                });
            } else {
                File file = new File(item.getPath());

                Picasso.get()
                        .load(file)
                        .fit()
                        .centerInside()
                        .error(R.drawable.no_photo)
                        .into(holder.mImage, callback);

            }
            // The position is captured at bind time. mListener is read at click time, so a
            // listener set after binding still receives the tap.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDeleteItemClick(holder.mDelete, position);
                    }

                }
            });


        }

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    public void setOnItemClickListener(RecyclerAdapter.OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnDeleteItemClickListener(RecyclerAdapter.OnDeleteItemClickListener listener) {
        mListener = listener;
    }
}
