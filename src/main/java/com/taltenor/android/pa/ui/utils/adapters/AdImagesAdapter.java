/*
 * Shows an ad's photos as pages in a RecyclerView, one ZoomableImageView per page, and loads each
 * from a URL built from the model's base path, the image name and a resolution suffix. The adapter
 * reports a near-endless item count, and onBindViewHolder maps each position back into the image
 * list with modulo, so paging wraps around. Each holder's setData sizes the view, shows the
 * progress bar, wires or clears the tap that opens FullScreenImgActivity, and then loads through
 * Glide. A failed load shows a fallback image and records a non-fatal report in Crashlytics.
 * Holders pass the zoom listener to their image view when they are built, so setZoomListener
 * should be called before holders are created.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.ui.FullScreenImgActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.customComponents.ZoomableImageView;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.AdImagesModel;
import com.taltenor.android.pa.utils.ImageUploadController;
import com.taltenor.android.pa.utils.Transporter;

import org.jetbrains.annotations.NotNull;

public class AdImagesAdapter extends RecyclerView.Adapter<AdImagesAdapter.ImageHolder> {

    AdImagesModel adImagesModel;
    /**
     * Set equal to isFullScreen; it chooses the maximum zoom (10 or 1), whether a tap opens the
     * full-screen screen, and the resolution suffix asked of ImageUploadController.
     */
    boolean enableZoom;
    private boolean isFullScreen;
    /**
     * Shared by every holder, so a tap on any page within 1000 ms of the last accepted tap is
     * ignored.
     */
    private long mImageLastClickTime = 0;
    /**
     * Assigned in onCreateViewHolder; setData and the Glide callbacks rely on it, which holds
     * because binding always follows holder creation.
     */
    Context mContext;

    public AdImagesModel getAdImagesModel() {
        return this.adImagesModel;
    }

    public void setAdImagesModel(AdImagesModel adImagesModel) {
        this.adImagesModel = adImagesModel;
    }

    ZoomableImageView.IOnZoomListener mZoomListener;

    public AdImagesAdapter(AdImagesModel adImagesModel, boolean isFullScreen) {
        this.adImagesModel = adImagesModel;
        this.isFullScreen = isFullScreen;
        this.enableZoom = isFullScreen;
    }

    public ZoomableImageView.IOnZoomListener getZoomListener() {
        return mZoomListener;
    }

    public void setZoomListener(ZoomableImageView.IOnZoomListener zoomListener) {
        this.mZoomListener = zoomListener;
    }

    @Override
    public @NotNull
    ImageHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Captured here because setData and the load callbacks need a context but receive none.
        mContext = parent.getContext();
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fullscreen_image, parent, false);
        return new ImageHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NotNull ImageHolder holder, int position) {
        // Modulo keeps the index valid: with 3 images, position 7 gives 7 % 3 = 1, the second
        // image. With no images the raw position is passed, and setData then takes its placeholder
        // branch without indexing the list.
        if (adImagesModel != null && adImagesModel.getImages() != null && adImagesModel.getImages().size() > 0)
            holder.setData(position % adImagesModel.getImages().size());
        else holder.setData(position);
    }

    /**
     * A null model or list gives one placeholder page; an empty but non-null list still yields
     * Integer.MAX_VALUE pages, each showing the placeholder.
     */
    @Override
    public int getItemCount() {
        // Effectively endless so the images can be paged through in a loop
        return adImagesModel == null || adImagesModel.getImages() == null ? 1 : Integer.MAX_VALUE;
    }

    /**
     * Only sets the view visible, revealing the image that setData hid while loading.
     */
    public void animateViewAlpha(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * Last URI successfully shown by this holder; it is set only on a successful load, so a
         * failed one is retried on the next bind.
         */
        String uri;
        private ZoomableImageView imageView;
        private ProgressBar progressBar;
        /**
         * Wrapped image index saved at bind time in non-zoom mode and read by the click listener
         * as the image to open.
         */
        private int myPosition;

        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Debounce: a second tap within one second starts no second activity.
                if (SystemClock.elapsedRealtime() - mImageLastClickTime < 1000) return;
                mImageLastClickTime = SystemClock.elapsedRealtime();

                int position = myPosition;

                // Offline taps are dropped silently.
                if (!PA.isOnline(adImagesModel.getCompleteAdListener().getActivity())) {
                    return;
                }

                Intent intent = new Intent(adImagesModel.getCompleteAdListener().getActivity(), FullScreenImgActivity.class);
                intent.putExtra("CURR_IMAGE", position);
                // The listener's activity is cast to UniversalAdDetailActivity so that its JSON
                // component can be placed in the Transporter singleton before the intent starts.
                Transporter.getInstance().setJsonComponent(((UniversalAdDetailActivity) adImagesModel.getCompleteAdListener().getActivity()).getJsonComponent());
                adImagesModel.getCompleteAdListener().getActivity().startActivity(intent);
            }
        };

        public ImageHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (enableZoom) {
                imageView.setMaxZoom(10f);
            } else {
                imageView.setMaxZoom(1f);
            }
            imageView.setListener(mZoomListener);

        }

        private void findViews(View itemView) {
            imageView = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        public void setData(int position) {
            // Hidden until the image is ready or found in this holder's cache check below, so a
            // recycled holder does not flash its old picture.
            imageView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams;
            // Portrait uses PA.WIDTH by PA.HEIGHT as given; in landscape the larger value becomes
            // the width, e.g. 1080 by 1920 becomes 1920 by 1080.
            int currentOrientation = mContext.getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams = new RelativeLayout.LayoutParams((int) PA.WIDTH, (int) PA.HEIGHT);
            } else {
                if (PA.HEIGHT > PA.WIDTH)
                    layoutParams = new RelativeLayout.LayoutParams((int) PA.HEIGHT, (int) PA.WIDTH);
                else
                    layoutParams = new RelativeLayout.LayoutParams((int) PA.WIDTH, (int) PA.HEIGHT);
            }
            imageView.setLayoutParams(layoutParams);

            progressBar.setVisibility(View.VISIBLE);
            // Only the non-zoom pager opens full screen on tap; in zoom mode taps are left to the
            // zoomable view.
            if (!enableZoom) {
                imageView.setClickable(true);
                myPosition = position;
                imageView.setOnClickListener(mOnClickListener);
            } else {
                imageView.setClickable(false);
            }
            if (adImagesModel != null && adImagesModel.getBasePath() != null && adImagesModel.getImages() != null && adImagesModel.getImages().size() > 0) {
                // The position is a valid index here because onBindViewHolder has already applied
                // the modulo.
                final String newUri = adImagesModel.getBasePath() + adImagesModel.getImages().get(position) + ImageUploadController.getImageResolution(mContext, enableZoom, adImagesModel.isDealerWatermark());
                // Same image already shown by this holder (case-insensitive match): reveal it and
                // skip the request.
                if (uri != null && uri.equalsIgnoreCase(newUri)) {
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    return;
                }

                // Skip loading when the hosting activity is already finishing
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }

                // 30-second timeout; the request listener handles the spinner and error reporting,
                // while the custom target puts the result into the view.
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().timeout(30 * 1000)).load(newUri).error(R.drawable.no_photo).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The fallback bitmap is drawn here directly, and the view is revealed so
                        // the page is not left blank.
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.new_no_photo);
                        imageView.setImageBitmap(bitmap);
                        animateViewAlpha(imageView);
                        progressBar.setVisibility(View.INVISIBLE);

                        // Custom keys are set before recordException so they are attached to this
                        // report, which carries the failing URI.
                        PaCrashlyticsException crashlyticsException = new PaCrashlyticsException("Greska pri ucitavanju slika - Detalji oglasa", 1, newUri);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        if (e != null) {
                            FirebaseCrashlytics.getInstance().setCustomKey("error", e.getMessage());
                        }
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                        // Returning false lets Glide continue its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only hides the spinner; the image itself is shown in the target below.
                        progressBar.setVisibility(View.INVISIBLE);
                        return false;
                    }
                }).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        animateViewAlpha(imageView);
                        // Bitmap-backed results are set as bitmaps; any other drawable is set as
                        // is.
                        if (resource instanceof BitmapDrawable) {
                            imageView.setImageBitmap(((BitmapDrawable) resource).getBitmap());
                        } else {
                            imageView.setImageDrawable(resource);
                        }
                        progressBar.setVisibility(View.INVISIBLE);
                        // Tells the listener that zoom is back to 1 for the newly shown image.
                        if (mZoomListener != null)
                            mZoomListener.currZoom(1);
                        uri = newUri;
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            } else {
                // No usable model, base path or images: show the placeholder and remove tap
                // handling, since there is nothing to open.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.new_no_photo);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                imageView.setClickable(false);
                imageView.setOnClickListener(null);
            }
        }
    }
}
