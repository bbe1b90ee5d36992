/*
 * Lists parts filter categories, and each row shows a label and an optional icon that is looked up
 * by drawable name. All rows share one click listener. Binding stores the row's position as the
 * view tag, and a click reads that tag back, fetches the category from the list and passes it with
 * the position to the selection listener.
 */
package com.taltenor.android.pa.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.PartsDIOFilter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchPartsAdapter extends RecyclerView.Adapter<SearchPartsAdapter.UniversalHolder> {
    private List<PartsDIOFilter> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May be null, in which case clicks are ignored.
     */
    ISearchCategoryListener mListener;

    /**
     * Returns the adapter's own list, so a caller that changes it must notify the adapter.
     */
    public List<PartsDIOFilter> getList() {
        return list;
    }

    public SearchPartsAdapter(Context context, List<PartsDIOFilter> list, ISearchCategoryListener iSearchCategoryListener) {
        mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.list = list;
        mListener = iSearchCategoryListener;
    }

    public interface ISearchCategoryListener {
        void onCategorySelected(PartsDIOFilter categoryModel, int position);
    }

    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = mInflater.inflate(R.layout.item_category, viewGroup, false);
        return new UniversalHolder(view);
    }

    @Override
    public void onBindViewHolder(UniversalHolder holder, final int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return list != null ? list.size() : 0;
    }

    /**
     * Created once per adapter and reused by every row, so which category a click selects depends
     * only on the tag set in setData.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the position at bind time, boxed as Integer. If the list changes without
            // a rebind, the click resolves to whatever item now sits at that index.
            int categoryId = (int) v.getTag();
            PartsDIOFilter categoryModel = list.get(categoryId);
            if (mListener != null) {
                mListener.onCategorySelected(categoryModel, categoryId);
            }
        }
    };

    public class UniversalHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView categoryIcon;
        private TextView categoryName;

        private void findViews(View itemView) {
            container = (LinearLayout) itemView.findViewById(R.id.container);
            categoryIcon = (ImageView) itemView.findViewById(R.id.category_icon);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
        }

        public UniversalHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        public void setData(int position) {

            final PartsDIOFilter categoryModel = list.get(position);

            categoryName.setText(categoryModel.getLabel());

            // The icon string is a drawable resource name resolved in this package at bind time. A
            // null, empty or unknown name clears the icon.
            int iconId = 0;
            if (categoryModel.getIcon() != null && !"".equalsIgnoreCase(categoryModel.getIcon())) {
                iconId = mContext.getResources().getIdentifier(categoryModel.getIcon(), "drawable",
                        mContext.getPackageName());
            }
            if (iconId != 0) {
                Picasso.get().load(iconId).into(categoryIcon);
            } else {
                // Cancelling matters for recycled holders, because a load started for an earlier
                // row could otherwise finish later and put its icon into this row.
                Picasso.get().cancelRequest(categoryIcon);
                categoryIcon.setImageDrawable(null);
            }

            itemView.setTag(position);
            itemView.setOnClickListener(mOnClickListener);
        }
    }


}
