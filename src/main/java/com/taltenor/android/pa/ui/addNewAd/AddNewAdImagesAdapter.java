/*
 * Shows an ad's images as a grid whose photo cells can be reordered by dragging, backed by an
 * AbstractDataProvider that every count, lookup and move goes through. Each bound cell loads its
 * image from a content URI, an http path or a placeholder resource. Each photo cell shows delete
 * and rotate buttons tagged with the cell's position. Clicks go to the hosting context, which must
 * be a View.OnClickListener. Dragging is limited to the leading photo items, and after each drag
 * every cell is rebound so the position tags and drag backgrounds are current again.
 */
package com.taltenor.android.pa.ui.addNewAd;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AdImage;

public class AddNewAdImagesAdapter extends RecyclerView.Adapter<AddNewAdImagesAdapter.MyViewHolder>
                                implements DraggableItemAdapter<AddNewAdImagesAdapter.MyViewHolder> {

    private static final String TAG = "MyDraggableItemAdapter";

    /**
     * Only an alias for the drag-state flag constants, so they can be written as
     * Draggable.STATE_FLAG_*.
     */
    private static interface Draggable extends DraggableItemConstants { }

    private AbstractDataProvider mProvider;
    /**
     * 0 shifts the dragged item and the ones between it and the target; any other value swaps the
     * two items and redraws the whole grid.
     */
    private int mItemMoveMode = 0;
    private Context mContext;
    /**
     * Square decode size of a third of the screen width, so a 1080 px wide screen gives 360×360
     * images and three cells fit across.
     */
    private int targetImageWidth;

    public AddNewAdImagesAdapter(Context context, AbstractDataProvider dataProvider) {
        mContext = context;
        mProvider = dataProvider;
        targetImageWidth = context.getResources().getDisplayMetrics().widthPixels / 3;

        // DraggableItemAdapter requires stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);
    }

    public void setProvider(AbstractDataProvider provider){
        this.mProvider = provider;
    }

    public void setItemMoveMode(int itemMoveMode) {

        mItemMoveMode = itemMoveMode;
    }

    @Override
    public long getItemId(int position) {

        // Stable IDs come from the image's string id parsed as a long, so an id that is not a
        // plain number throws NumberFormatException, and ids must differ between items for stable
        // IDs to hold.
        return Long.parseLong(mProvider.getItem(position).getId());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate custom layout
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.grid_item_add_new_ad_images, parent, false);

        // Passes the adapter's context rather than the parent's, because the holder casts it to a
        // click listener.
        return new MyViewHolder(mContext, v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        // A drop back on the same position leaves both the provider and the views untouched.
        if (fromPosition == toPosition) {
            return;
        }

        if (mItemMoveMode == 0) {
            mProvider.moveItem(fromPosition, toPosition);
            // Moving only changes the order between the two positions, so a single move
            // notification is enough.
            notifyItemMoved(fromPosition, toPosition);
        } else {
            mProvider.swapItem(fromPosition, toPosition);
            // A swap changes two separate positions, so the whole list is rebound instead.
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        // For example, with 3 photos, positions 0–2 can be picked up and placeholder cells at 3
        // and beyond cannot.
        if(position < mProvider.getNumOfPhotos()) {
            return true;
        }
        return false;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        // Keeps dropped photos inside the photo block, so with 3 photos a drag can only end on
        // positions 0, 1 or 2.
        return new ItemDraggableRange(0, mProvider.getNumOfPhotos() - 1);
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinding every cell after a drag refreshes the position tags on the buttons, which
        // would otherwise still hold pre-drag positions, and resets the drag backgrounds.
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {

        return true;
    }

    public class MyViewHolder extends AbstractDraggableItemViewHolder {

        public ImageView mImageView;
        public ImageView mDeleteButton;
        public ImageView mRotateLeftButton;
        public ImageView mRotateRightButton;
        public FrameLayout mContainer;
        boolean isLastWasDragging = false;



        AdImage item;

        public MyViewHolder(final Context context, View view) {

            super(view);

            mContainer = view.findViewById(R.id.container);
            mImageView = view.findViewById(R.id.photoIv);
            mDeleteButton = (ImageView) view.findViewById(R.id.deleteIv);
            mRotateLeftButton = (ImageView) view.findViewById(R.id.rotateLeftIv);
            mRotateRightButton = (ImageView) view.findViewById(R.id.rotateRightIv);

            // The context must implement View.OnClickListener or this cast throws
            // ClassCastException; the same listener gets all four views, and the buttons carry
            // their position in their tags.
            mImageView.setOnClickListener((View.OnClickListener) context);
            mDeleteButton.setOnClickListener((View.OnClickListener) context);
            mRotateLeftButton.setOnClickListener((View.OnClickListener) context);
            mRotateRightButton.setOnClickListener((View.OnClickListener) context);
        }

        public void setData(final int position) {
            if(item == mProvider.getItem(position)){
                Log.i("LAST_ITEM", "true");
            }
            item = mProvider.getItem(position);
            int dragState = getDragStateFlags();
            // A cell counts as a photo only when it is flagged as one and has either a path or a
            // URI; otherwise it takes the placeholder branch below.
            if (item.isPhoto() && (item.getPath() != null || item.getUri() != null)) {
                final String path = item.getPath();
                final Uri uri = item.getUri();
                mDeleteButton.setVisibility(View.VISIBLE);
                mRotateLeftButton.setVisibility(View.VISIBLE);
                mRotateRightButton.setVisibility(View.VISIBLE);
                // Tags record the position at bind time, which is why the whole list is rebound
                // after moves and drags.
                mDeleteButton.setTag(position);
                mRotateLeftButton.setTag(position);
                mRotateRightButton.setTag(position);
                // Holders are recycled, so a rotation left from another item must be cleared
                // before the new one is applied.
                mImageView.setRotation(0);
                if (uri != null) {
                    // URI images skip both Glide caches, so each bind decodes the content again
                    // instead of reusing a stored bitmap.
                    Glide.with(mContext)
                            .load(uri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .apply(new RequestOptions()
                                    .override(targetImageWidth, targetImageWidth)
                                    .centerCrop()
                                    .placeholder(item.getDefaultImageResId()))
                            .into(mImageView);
                    // Rotation is applied to the ImageView itself, not to the decoded bitmap.
                    mImageView.setRotation(item.getRotation());
                } else {

                    // A path is loaded directly only when it starts with "http"; a non-http path
                    // with no URI is handled as an empty slot.
                    if (path.startsWith("http")) {
                        Glide.with(mContext)
                                .load(path)
                                .apply(new RequestOptions()
                                        .override(targetImageWidth, targetImageWidth)
                                        .centerCrop()
                                        .placeholder(item.getDefaultImageResId()))
                                .into(mImageView);
                        mImageView.setRotation(item.getRotation());
                    } else {

                        // With no loadable source, the cell hides its action buttons and shows
                        // only the placeholder drawable.
                        mDeleteButton.setVisibility(View.GONE);
                        mRotateLeftButton.setVisibility(View.GONE);
                        mRotateRightButton.setVisibility(View.GONE);

                        Glide.with(mContext)
                                .load(item.getDefaultImageResId())
                                .apply(new RequestOptions()
                                        .override(targetImageWidth, targetImageWidth)
                                        .centerCrop()
                                        .placeholder(item.getDefaultImageResId()))
                                .into(mImageView);
                    }
                }
            } else {

                // Non-photo slots show the placeholder with no buttons and no rotation.
                mDeleteButton.setVisibility(View.GONE);
                mRotateLeftButton.setVisibility(View.GONE);
                mRotateRightButton.setVisibility(View.GONE);
                mImageView.setRotation(0);

                Glide.with(mContext)
                        .load(item.getDefaultImageResId())
                        .apply(new RequestOptions()
                                .override(targetImageWidth, targetImageWidth)
                                .centerCrop()
                                .placeholder(item.getDefaultImageResId()))
                        .into(mImageView);
            }
            // update background according to the drag state
            if ((dragState & Draggable.STATE_FLAG_IS_UPDATED) != 0) {

                // Reached only when the drag library marks the state flags as changed since the
                // last bind, so the background is not reset on every ordinary rebind.
                int bgRes;
                if ((dragState & Draggable.STATE_FLAG_IS_ACTIVE) != 0) {
                    Log.i("STATE_FLAG_IS_ACTIVE", "true");
                    bgRes = R.drawable.bg_item_dragging_active_state;
                    // Clears any state, such as pressed, from the container's foreground drawable
                    // while the item is being held.
                    if(mContainer.getForeground() != null){
                        mContainer.getForeground().setState(new int[] {});
                    }
                } else  if ((dragState & Draggable.STATE_FLAG_DRAGGING) != 0) {
                    Log.i("STATE_FLAG_DRAGGING", "true");
                    bgRes = R.drawable.bg_item_dragging_state;
                } else {
                    bgRes = R.drawable.bg_item_normal_state;
                }
                mContainer.setBackgroundResource(bgRes);

            }
            isLastWasDragging = (dragState & Draggable.STATE_FLAG_DRAGGING) != 0;
        }
    }
}
