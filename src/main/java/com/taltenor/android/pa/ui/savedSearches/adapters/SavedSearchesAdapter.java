/*
 * Renders its own copy of a bookmark list as rows showing the title, tag values, action date and a
 * bell icon. Click listeners are attached once per holder. On each bind, the current bookmark is
 * stored as the tag of the row and of both buttons, so a click reads the bookmark from the clicked
 * view and passes it to the listener. removeItem drops a bookmark by equality and redraws the
 * whole list.
 */
package com.taltenor.android.pa.ui.savedSearches.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.savedSearches.models.Bookmark;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.util.ArrayList;
import java.util.List;

public class SavedSearchesAdapter extends RecyclerView.Adapter<UniversalHolder> {

    /**
     * Filled in the constructor, so removing rows never changes the caller's list.
     */
    ArrayList<Bookmark> bookmarkList = new ArrayList<>();
    /**
     * A single params object shared by every row, making each row full width and as tall as its
     * content.
     */
    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    IOnSavedSearchClickListener listener;

    public SavedSearchesAdapter(List<Bookmark> bookmarkList, IOnSavedSearchClickListener listener) {
        this.bookmarkList.addAll(bookmarkList);
        this.listener = listener;
    }

    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the holder applies the shared params itself.
        return new SavedSearchHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_saved_search, null));
    }

    @Override
    public void onBindViewHolder(UniversalHolder holder, int position) {
        // Binding is left to the holder, which reads bookmarkList at this position.
        holder.setData(position);
    }

    public void removeItem(Bookmark item) {
        // remove(Object) relies on Bookmark equality and drops the first match; if nothing
        // matches, the list is unchanged but is still redrawn.
        bookmarkList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bookmarkList.size();
    }

    class SavedSearchHolder extends UniversalHolder {
        TextView bookmarkNameTxt;
        TextView bookmarkTitleTxt;
        TextView bookmarkDateTxt;
        ImageView deleteBtn;
        ImageView notifyMeBtn;

        public SavedSearchHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(params);
            bookmarkNameTxt = itemView.findViewById(R.id.bookmarkNameTxt);
            bookmarkTitleTxt = itemView.findViewById(R.id.bookmarkTitleTxt);
            bookmarkDateTxt = itemView.findViewById(R.id.bookmarkDateTxt);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
            notifyMeBtn = itemView.findViewById(R.id.notifyMeBtn);

            // Listeners are attached once and read the bookmark from the view tag, which setData
            // refreshes on every bind as rows are recycled.
            deleteBtn.setOnClickListener(v -> {
                Bookmark item = (Bookmark) v.getTag();
                listener.onDeleteClick(item);
            });

            notifyMeBtn.setOnClickListener(v -> {
                Bookmark item = (Bookmark) v.getTag();
                listener.onNotifyClick(item);
            });

            itemView.setOnClickListener(v -> {
                Bookmark item = (Bookmark) v.getTag();
                listener.onSearchPicked(item);
            });
        }

        @Override
        public void setData(int position) {
            super.setData(position);
            Bookmark currBookmark = bookmarkList.get(position);
            bookmarkNameTxt.setText(currBookmark.getTitle());
            setTags(currBookmark);
            // A missing date clears the text, so a recycled row does not keep the previous
            // bookmark's date.
            if(currBookmark.getActionDate() != null) {
                bookmarkDateTxt.setText(currBookmark.getActionDate());
            } else {
                bookmarkDateTxt.setText("");
            }

            // Tags are refreshed on each bind so clicks report the bookmark currently shown, not
            // the one the holder first displayed.
            deleteBtn.setTag(currBookmark);
            notifyMeBtn.setTag(currBookmark);
            itemView.setTag(currBookmark);
            setNotificationIcon(currBookmark);
        }

        private void setTags(Bookmark currBookmark) {
            // Joins tag values in map iteration order with ", ". The delimiter starts empty, so
            // nothing comes before the first value: the values A and B give "A, B", and an empty
            // map gives empty text.
            StringBuilder tags = new StringBuilder();
            String delimiter = "";
            for(String key : currBookmark.getTags().keySet()) {
                tags.append(delimiter);
                tags.append(currBookmark.getTags().get(key));
                delimiter = ", ";
            }
            bookmarkTitleTxt.setText(tags);
        }

        private void setNotificationIcon(Bookmark currBookmark) {
            // The icon follows the notification flag. The activity flips that flag and calls
            // notifyDataSetChanged, which rebinds the row and updates the icon.
            if(currBookmark.getAllowNotification()) {
                notifyMeBtn.setImageResource(R.drawable.bell_off_icon);
            } else {
                notifyMeBtn.setImageResource(R.drawable.bell_icon);
            }
        }
    }
}
