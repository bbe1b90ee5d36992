package com.taltenor.android.pa.ui.addNewAd;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo slots of a new or edited ad, in display order. Every slot is an AdImage with a unique
 * numeric id and the category's placeholder image; a slot holds a photo when it has a path or a
 * uri. Photos fill the slots from the start, so the first free slot is at getNumOfPhotos().
 */
public class OurDataProvider extends AbstractDataProvider {

    private final List<AdImage> mData = new ArrayList<AdImage>();
    private final int mDefaultImageResId;
    private long mNextId;
    private AdImage mLastRemovedData;
    private int mLastRemovedPosition = -1;

    public OurDataProvider(int catId, int maxNumOfPhotos) {
        int resId = R.drawable.new_no_photo;
        for (int i = 0; i < CategoryUtil.mAllCatIDs.length; i++) {
            if (CategoryUtil.mAllCatIDs[i] == catId) {
                resId = CategoryUtil.mAllCategoryDialogIcons.getResourceId(i, resId);
                break;
            }
        }
        mDefaultImageResId = resId;
        for (int i = 0; i < maxNumOfPhotos; i++) {
            addItem();
        }
    }

    public void addItem() {
        AdImage image = new AdImage();
        image.setId(String.valueOf(mNextId++));
        image.setPath("");
        image.setDefaultImageResId(mDefaultImageResId);
        mData.add(image);
    }

    /**
     * Copies the slot contents into the items at the same positions; an emptied slot makes its
     * item a placeholder again.
     */
    public void update(AdImage[] slots) {
        for (int i = 0; i < Math.min(slots.length, mData.size()); i++) {
            AdImage item = mData.get(i);
            item.setPath(slots[i].getPath());
            item.setUri(slots[i].getUri());
            item.setFilename(slots[i].getFilename());
            item.setRotation(slots[i].getRotation());
            item.setPhoto((item.getPath() != null && item.getPath().length() > 0) || item.getUri() != null);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AdImage getItem(int index) {
        return mData.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        mData.add(toPosition, mData.remove(fromPosition));
        mLastRemovedPosition = -1;
    }

    @Override
    public void swapItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        mData.set(toPosition, mData.set(fromPosition, mData.get(toPosition)));
        mLastRemovedPosition = -1;
    }

    @Override
    public void removeItem(int position) {
        mLastRemovedData = mData.remove(position);
        mLastRemovedPosition = position;
    }

    @Override
    public int undoLastRemoval() {
        if (mLastRemovedData == null) {
            return -1;
        }
        int position = mLastRemovedPosition >= 0 && mLastRemovedPosition < mData.size() ? mLastRemovedPosition : mData.size();
        mData.add(position, mLastRemovedData);
        mLastRemovedData = null;
        mLastRemovedPosition = -1;
        return position;
    }

    @Override
    public int getNumOfPhotos() {
        int count = 0;
        for (AdImage image : mData) {
            if (image.isPhoto()) {
                count++;
            }
        }
        return count;
    }
}
