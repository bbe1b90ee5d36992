package com.taltenor.android.pa.ui.navigation;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer list adapter. Items listed in mItemsForAdditionalText get a count badge after their
 * title.
 */
public class NavigationDrawerAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<NavigationDrawerItem> mItems;
    private ArrayList<NavigationDrawerItem> mItemsForAdditionalText;
    private final Context mContext;

    public NavigationDrawerAdapter(Context context, List<NavigationDrawerItem> mItems, ArrayList<NavigationDrawerItem> itemsForAdditionalText) {
        this.mContext = context;
        this.mItems = mItems;
        this.mItemsForAdditionalText = itemsForAdditionalText;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list without notifying observers, so the caller has to call
     * notifyDataSetChanged() itself.
     */
    public void updateModel(List<NavigationDrawerItem> mItems) {
        this.mItems = mItems;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public List<NavigationDrawerItem> getItems() {
        return mItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.navigation_drawer_list_item, null);
        TextView textView = (TextView) view.findViewById(R.id.litItemTitle);
        ImageView itemIcon = (ImageView) view.findViewById(R.id.listItemIcon);

        NavigationDrawerItem item = mItems.get(position);

        if (!mItemsForAdditionalText.contains(item)){
            textView.setText(item.mTitle);
        }else{
            // Counts are read only when the user is logged in. Otherwise value stays 0 and no
            // badge is drawn.
            int value = 0;
            if (Preferences.getIsLoggedIn()){
                if(item.equals(NavigationDrawerItem.MESSAGES)) {
                    value = Preferences.getNumOfUnreadMessages();
                } else if (item.equals(NavigationDrawerItem.NOTIFICATIONS)) {
                    value = Preferences.getNumOfUnreadNotifications();
                } else if (item.equals(NavigationDrawerItem.POTENTIAL_BUYERS)) {
                    value = Preferences.getNumOfPotentialBuyers();
                } else if (item.equals(NavigationDrawerItem.BILLS)) {
                    value = Preferences.getUnpayedBills();
                }
            }
            String numberOfMessagesString = "";

            String space = "";
            // Example: a value of 3 gives the title + "   " + " 3 ". The red span then covers only
            // the last three characters, " 3 ".
            if(value > 0){
                numberOfMessagesString = " "+value+" ";
                space = "   ";
            }
            // the count at the end of the title is shown as a red badge with white text
            SpannableString sb = new SpannableString(item.mTitle + space + numberOfMessagesString);
            // When there is no count, numberOfMessagesString is empty, so both spans have zero
            // length and change nothing.
            sb.setSpan(new BackgroundColorSpan(Color.RED),sb.length() - numberOfMessagesString.length(), sb.length(), 0);
            sb.setSpan(new ForegroundColorSpan(Color.WHITE),sb.length() - numberOfMessagesString.length(), sb.length(), 0);
            textView.setText(sb);
        }
        itemIcon.setImageResource(item.mIconId);
        return view;
    }

}
