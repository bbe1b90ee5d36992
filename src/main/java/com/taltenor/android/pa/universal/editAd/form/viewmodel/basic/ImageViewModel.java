/*
 * Exposes an ImageModel to the ad form: it turns the model's image file name into a Drawable
 * loaded from app resources, passes margins and hit zones straight through to the model, and can
 * attach a touch listener to a view. The listener records where the finger went down and treats a
 * lift within 200 pixels on both axes as a tap. It then checks the tap against each hit zone,
 * whose bounds are fractions of the view's width and height. The first zone that contains the tap
 * has its action link passed to PA.forwardToWebView.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ImageModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

import java.util.List;

public class ImageViewModel extends AdComponentViewModel {

    public ImageViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.IMAGE;
    }

    public Drawable getSrc() {
        Drawable drawable = null;
        // Only names containing .png or .jpg give an image; anything else, including null, yields
        // null. The last four characters are cut off, so "banner.png" becomes "banner". That name
        // and the activity go to PA.getRes, and the returned int is decoded by
        // BitmapFactory.decodeResource as a resource id.
        if (((ImageModel) modelComponent).getImageName() != null && (((ImageModel) modelComponent).getImageName().contains(".png") || ((ImageModel) modelComponent).getImageName().contains(".jpg"))) {
            int lengthOfURL = ((ImageModel) modelComponent).getImageName().length() - 4;
            String url = ((ImageModel) modelComponent).getImageName().substring(0, lengthOfURL);
            // Without an activity there are no resources to decode from, so null is returned
            // before any decoding.
            if (modelComponent.getCompleteAdListener().getActivity() == null)
                return null;
            Bitmap bitmap = BitmapFactory.decodeResource(modelComponent.getCompleteAdListener().getActivity().getResources(), PA.getRes(url, modelComponent.getCompleteAdListener().getActivity()));
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;
    }

    public float getMargins() {
        return ((ImageModel) modelComponent).getMargins();
    }

    public void setMargins(float margins) {
        ((ImageModel) modelComponent).setMargins(margins);
    }

    public List<ImageModel.HitZone> getHitZones() {
        return ((ImageModel) modelComponent).getHitZones();
    }

    public void setHitZones(List<ImageModel.HitZone> hitZones) {
        ((ImageModel) modelComponent).setHitZones(hitZones);
    }

    /**
     * The listener stores this list reference, so each tap is checked against whatever the list
     * holds at that moment; it replaces any touch listener already set on the view.
     */
    public static void onTouchListener(View view, final List<ImageModel.HitZone> hitZones) {
        CustomClickListener customClickListener = new CustomClickListener() {
            @Override
            public boolean onTouch(View viewClicked, MotionEvent motionEvent) {
                return super.onTouch(viewClicked, motionEvent);
            }
        };
        customClickListener.hitZones = hitZones;
        view.setOnTouchListener(customClickListener);
    }

    static class CustomClickListener implements View.OnTouchListener {
        private float startX;
        private float startY;
        private int CLICK_ACTION_THRESHOLD = 200;
        public List<ImageModel.HitZone> hitZones;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning true for ACTION_DOWN keeps the view receiving the gesture through
            // ACTION_UP; a tap that lands in a zone returns false after forwarding.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float endX = event.getX();
                    float endY = event.getY();
                    if (isAClick(startX, endX, startY, endY)) {

                        if (hitZones == null)
                            break;
                        // Zones are checked in list order and only the first one containing the
                        // tap acts. With a 1000 px wide view, x 0.2 and width 0.3 cover 200 to 500
                        // px inclusive.
                        for (ImageModel.HitZone hitZone : hitZones) {
                            //click inside the zone on x
                            if (endX >= view.getWidth() * Double.valueOf(hitZone.getX()) && endX <= view.getWidth() * (Double.valueOf(hitZone.getX()) + Double.valueOf(hitZone.getWidth()))) {
                                //click inside the zone on y
                                if (endY >= view.getHeight() * Double.valueOf(hitZone.getY()) && endY <= view.getHeight() * (Double.valueOf(hitZone.getY()) + Double.valueOf(hitZone.getHeight()))) {

                                    PA.forwardToWebView(hitZone.getActionData().getLink(), getActivity(view.getContext()));


                                    return false;
                                }
                            }
                        }
                    }


                    break;
            }
            return true;
        }

        /**
         * Distances are in the event's pixel coordinates. Down at (10, 10) and up at (150, 300)
         * moves 290 on y, which is above the limit, so it is not a tap; a move of exactly 200
         * still counts.
         */
        private boolean isAClick(float startX, float endX, float startY, float endY) {
            float differenceX = Math.abs(startX - endX);
            float differenceY = Math.abs(startY - endY);
            if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
                return false;
            }
            return true;
        }
    }

}
