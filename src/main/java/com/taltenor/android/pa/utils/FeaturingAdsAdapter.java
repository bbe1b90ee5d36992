/*
 * A RecyclerView adapter that shows one image per Classified in the given list. Binding builds a
 * photo URL from the ad's first image, or from the second if that fails, and loads it with Picasso
 * over a placeholder. Failed loads are reported to Crashlytics. A tap reads the row position from
 * the view tag, writes the ad id and photo URL into the hosting SearchResultsActivity, calls its
 * loadAd and sends an analytics event. The click path casts mActivity, so the host must be a
 * SearchResultsActivity.
 */
package com.taltenor.android.pa.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.ui.SearchResultsActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FeaturingAdsAdapter extends RecyclerView.Adapter<FeaturingAdsAdapter.UniversalHolder> {

    Activity mActivity;
    List<Classified> featuringAds;
    LayoutInflater mInflater;

    public FeaturingAdsAdapter(Activity context, List<Classified> header) {
        mActivity=context;
        // Keeps the caller's list itself, so later changes to it show after the adapter is
        // notified.
        featuringAds = header;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.item_image, parent, false);
        return new UniversalHolder(view);
    }

    @Override
    public void onBindViewHolder(UniversalHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return featuringAds !=null ? featuringAds.size():0;
    }

    public class UniversalHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        private void findViews (View v) {
            image=(ImageView)v.findViewById(R.id.image);
        }

        public UniversalHolder(View v) {
            super(v);
            findViews(v);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        public void setData(int position) {
            Classified mClassified = featuringAds.get(position);
            String photoUrl = null;
            // For example, images ["abc"] give "abc-800x600.jpg". If reading index 0 throws, index
            // 1 is tried, and if that also throws the URL becomes an empty string.
            try {
                photoUrl = mClassified.getAdImages().get(0) + "-800x600.jpg";
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    photoUrl=mClassified.getAdImages().get(1)+"-800x600.jpg";
                } catch (Exception e1) {
                    e1.printStackTrace();
                    photoUrl = "";
                }
            }
            // Swaps Util.oldSize for Util.bigSize in the URL.
            if (Util.isTenInchTablet(mActivity) || mActivity.getResources().getBoolean(R.bool.isLargeHdpi)) {
                if (photoUrl != null)
                    photoUrl = photoUrl.replace(Util.oldSize, Util.bigSize);
            } else {
                if (photoUrl != null)
                    photoUrl = photoUrl.replace(Util.oldSize, Util.bigSize);
            }
            Drawable myDrawable = mActivity.getResources().getDrawable(R.drawable.new_no_photo);
            // The anonymous callback needs an effectively final copy of the URL.
            String finalPhotoUrl = photoUrl;
            try {
                // Picasso rejects an empty path with IllegalArgumentException, so the empty-string
                // fallback lands in the catch, which shows the placeholder directly.
                Picasso.get().load(photoUrl).fit().centerCrop().placeholder(myDrawable).into(image, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Records the failed URL together with custom keys, so the report shows
                        // which image could not load.
                        PaCrashlyticsException exception = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalPhotoUrl);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                });
            } catch (IllegalArgumentException iae) {
                image.setImageDrawable(myDrawable);
            }
            // Every row shares one click listener, which finds its item through this position tag.
            image.setTag(position);
            image.setOnClickListener(onImageClickListener);
        }
    }

    View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           int position = (Integer) v.getTag();
           Classified item = featuringAds.get(position);
            ((SearchResultsActivity)mActivity).adId = item.getAdID();
            // Uses the same fallback from index 0 to index 1. If both fail, the activity keeps its
            // previous photoUrl. adId and photoUrl must be set before the loadAd call that
            // follows.
            try {
                ((SearchResultsActivity)mActivity).photoUrl = item.getAdImages().get(0) + "-800x600.jpg";
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    ((SearchResultsActivity)mActivity).photoUrl=item.getAdImages().get(1)+"-800x600.jpg";
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            ((SearchResultsActivity)mActivity).loadAd();
            // The tracker comes from the PA application; when it is null, no event is sent.
            Tracker mTracker = ((PA) mActivity.getApplication()).getDefaultTracker();
            if (mTracker != null) {
                mTracker.send(
                        new HitBuilders.EventBuilder().setCategory("Isticanje ponude").setAction("click").setLabel("Otvoren oglas")
                                .build());
            }
        }
    };
}
