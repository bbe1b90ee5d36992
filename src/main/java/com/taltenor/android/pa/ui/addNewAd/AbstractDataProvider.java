/*
 * Declares what the reorderable ad-image grid needs from its backing list: item count, indexed
 * access, move, swap, removal with undo, and the number of real photos. The nested Data type
 * describes one slot's photo flag, file path, name, placeholder resource and rotation, but getItem
 * returns AdImage, not Data.
 */
package com.taltenor.android.pa.ui.addNewAd;

import com.taltenor.android.pa.rest.model.AdImage;

public abstract class AbstractDataProvider {

    public static abstract class Data {

        public abstract long getId();
        public abstract boolean isPhoto();
        public abstract String getPath();
        public abstract String getImageName();
        public abstract int getDefaultImageResId();
        public abstract float getRotation();

        public abstract void setIsPhoto(boolean isPhoto);
        public abstract void setPath(String path);
        public abstract void setImageName(String imageName);
        public abstract void setDefaultImageResId(int defaultImageResId);
        public abstract void setRotation(float rotation);
    }

    public abstract int getCount();
    public abstract AdImage getItem(int index);
    public abstract void moveItem(int fromPosition, int toPosition);
    public abstract void swapItem(int fromPosition, int toPosition);
    public abstract void removeItem(int position);
    public abstract int undoLastRemoval();
    /**
     * The adapter limits dragging to positions below this count, so photo items are expected to
     * fill the first positions of the list.
     */
    public abstract int getNumOfPhotos();
}
