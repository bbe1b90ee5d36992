package com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A model that represents a view with an ad images.
 *
 */
public class AdImagesModel extends BasicComponent implements Serializable {

    //region Fields (Private)

    /** Base path for images. */
    private String basePath;

    /** Has a dealer watermark. */
    private boolean dealerWatermark;

    /** A list of images. */
    public ArrayList<String> images = null;

    /** Keeps a value for a corner indicator text. */
    private String indicatorText = "";

    /** Keeps a value for a top right indicator text. */
    private String topRightIndicatorText = "";

    /** Keeps a string with discount value. */
    private String discount = null;

    /** Current position. */
    private int currPosition = 0;

    //endregion



    /** Get current position. */
    public int getCurrPosition() {
        return currPosition;
    }

    /** Set current position. */
    public void setCurrPosition(int currPosition) {
        // The raw position is stored unbounded. The shown index is wrapped into the list size.
        this.currPosition = currPosition;

        // With a null or empty list the position is still stored, but both indicator texts keep
        // their old values.
        if (images != null && !images.isEmpty()) {
            // The index is 1-based. For example, position 5 with 3 images gives "3 od 3".
            setIndicatorText((currPosition % images.size() + 1) + " od " + images.size());
            // The addition runs left to right, so 1 is added as a number before "/" is joined.
            // Position 5 with 3 images gives "3/3", not "23/3".
            setTopRightIndicatorText(currPosition % images.size() + 1 + "/" + images.size());
        }
    }

    /** Get an indicator text. */
    public String getIndicatorText() {
        return indicatorText;
    }

    /** Set an indicator text. */
    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        notifyChange();
    }

    /** Get a top right indicator text. */
    public String getTopRightIndicatorText() {
        return topRightIndicatorText;
    }

    /** Set a top right indicator text. */
    public void setTopRightIndicatorText(String topRightIndicatorText) {
        this.topRightIndicatorText = topRightIndicatorText;

        notifyChange();
    }

    /** Get a base path for images. */
    public String getBasePath() {
        return basePath;
    }

    /** Set a base path for images. */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /** Get a list of images. */
    public ArrayList<String> getImages() {
        return images;
    }

    /** Set a list of images. */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /** {@inheritDoc} */
    @Override
    public void init(HashMap<String, Object> jsonMap) {
        super.init(jsonMap);
        type = ComponentType.AD_IMAGES;
        required = false;
    }

    /** {@inheritDoc} */
    @Override
    public void setSelected(Object data) {
        super.setSelected(data);
        // Data is expected to be a HashMap<String,Object> or null. With null, every field keeps
        // its value.
        HashMap<String,Object> map = (HashMap<String,Object>) data;
        if (null != map) {
            if (map.get("basePath") != null)
                basePath = (String) map.get("basePath");

            if (map.get("dealer_watermark") != null)
                dealerWatermark = (Boolean) map.get("dealer_watermark");

            // The position is only reset when a new image list arrives.
            if (map.get("images") != null) {
                images = (ArrayList<String>) map.get("images");

                // Start near the middle of the int range, aligned to the first image.
                if (images != null && images.size() > 0)
                    currPosition = (1073741823 / images.size()) * images.size();

                // Called even for an empty list, in which case the indicators are left unchanged.
                setCurrPosition(currPosition);
            }

            if (map.get("discount") != null)
                discount = (String) map.get("discount");

            // Fires once, after all fields are applied.
            notifyChange();
        }
    }

    /** Get a discount value. */
    public String getDiscount() {
        return discount;
    }

    /**
     * Set a discount value.
     * @param discount Discount value as a string.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /** Has a dealer watermark. */
    public boolean isDealerWatermark() {
        return dealerWatermark;
    }
}
