/*
 * Shows dropdown groups as a flat list in which each group header is followed by its items, using
 * two row layouts chosen by the row's object type. Item rows check their radio button only when
 * the row's item is the very object passed in as selected, and a tap on the title or radio button
 * hands the item to the listener. The adapter never changes the selection itself. An info button
 * opens the item's tooltip in an AlertDialog, and a new dialog is refused while one is already
 * showing.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.jsonComponentsModels.DropDownGroup;
import com.taltenor.android.pa.rest.model.jsonComponentsModels.DropDownGroupItem;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class AdvancedDropDownAdapter extends RecyclerView.Adapter<UniversalHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int GROUP = 1;
    public static final int ITEM = 2;

    /**
     * Holds DropDownGroup and DropDownGroupItem objects mixed together, in display order.
     */
    ArrayList<Object> itemsForList;
    ArrayList<DropDownGroup> dropDownGroups;
    IAdvancedDropDownListInterface listener;
    /**
     * The one info dialog currently open; it is reset to null on dismiss so a later tap can open
     * another.
     */
    AlertDialog mAlertDialog;
    /**
     * Compared by reference in ItemHolder, not by equals.
     */
    DropDownGroupItem selectedItem;

    public AdvancedDropDownAdapter(ArrayList<DropDownGroup> dropDownGroups, DropDownGroupItem selected, IAdvancedDropDownListInterface listener) {
        this.listener = listener;
        this.dropDownGroups = dropDownGroups;
        this.selectedItem = selected;

        // Flatten groups and their items into a single list
        itemsForList = new ArrayList<>();
        // Groups A with items a1, a2 and B with null items give [A, a1, a2, B]; the group list
        // itself must be non-null.
        for (DropDownGroup dropDownGroup : dropDownGroups) {
            itemsForList.add(dropDownGroup);
            if (dropDownGroup.getGroupItems() != null)
                itemsForList.addAll(dropDownGroup.getGroupItems());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type follows from the object's class, so every flattened group becomes a header
        // row.
        if (itemsForList.get(position) instanceof DropDownGroup)
            return GROUP;
        else
            return ITEM;
    }

    @Override
    public @NotNull
    UniversalHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM:
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_dropdown_item, parent, false));
            case GROUP:
                return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_dropdown_group, parent, false));
        }
        // Reached only for an unknown type, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NotNull UniversalHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return itemsForList.size();
    }

    public void showInfoDialog(String message, Context context) {
        // While a dialog is showing, further info taps are ignored rather than stacking dialogs.
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mAlertDialog = null;
                }
            });

            mAlertDialog.show();
            // The button exists only after show(), so it is recolored here and null-checked.
            if (mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_orange));
            }
        }
    }

    public class GroupHolder extends UniversalHolder {
        TextView titleTxt;

        public GroupHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
        }

        @Override
        public void setData(int position) {
            super.setData(position);

            // The cast holds because GroupHolder is bound only at positions typed GROUP.
            DropDownGroup item = (DropDownGroup) itemsForList.get(position);

            if (item != null) {
                titleTxt.setText(item.getTitle());
            }


        }
    }

    public class ItemHolder extends UniversalHolder {
        TextView titleTxt;
        ImageView infoBtn;
        RadioButton radioBtn;

        /**
         * The item travels in the view's tag, so one listener serves both the title and the radio
         * button.
         */
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemSelected((DropDownGroupItem) v.getTag());
            }
        };

        public ItemHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            infoBtn = itemView.findViewById(R.id.infoBtn);
            radioBtn = itemView.findViewById(R.id.radioBtn);
        }

        @Override
        public void setData(int position) {
            super.setData(position);
            DropDownGroupItem item = (DropDownGroupItem) itemsForList.get(position);

            if (item != null) {
                // Reference equality: an equal but different item object stays unchecked.
                radioBtn.setChecked(item == selectedItem);
                titleTxt.setText(item.getTitle());
            }

            // Tags are set even when the item is null, so a tap then passes null to the listener.
            radioBtn.setTag(item);
            titleTxt.setTag(item);

            radioBtn.setOnClickListener(onClickListener);
            titleTxt.setOnClickListener(onClickListener);

            infoBtn.setTag(item);
            infoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DropDownGroupItem item = (DropDownGroupItem) v.getTag();
                    // A null tag is ignored instead of opening an empty dialog.
                    if (item != null)
                        showInfoDialog(item.getTooltip(), v.getContext());
                }
            });
        }
    }


    /**
     * Receives the tapped item; the caller decides what selecting it means.
     */
    public interface IAdvancedDropDownListInterface {
        void onItemSelected(DropDownGroupItem dropDownGroupItem);
    }
}
