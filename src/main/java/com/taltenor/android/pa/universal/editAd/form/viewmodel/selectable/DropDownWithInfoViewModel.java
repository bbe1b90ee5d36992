/*
 * Gives a dropdown component whose multi-select choice opens in a dialog listing options grouped
 * under fixed category headers. The view model reads the model's per-category map and flattens it
 * into one list of Header rows, each followed by key/label Pair rows. It hands that list to an
 * inner RecyclerView adapter seeded with the model's current selection. The adapter shows headers
 * as bold text and options as checkboxes, and keeps its own list of selected keys capped at the
 * model's maximum. Only the dialog's positive button writes that list back to the model, so
 * leaving the dialog any other way keeps the model's selection unchanged.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.rest.model.automobili.Header;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownWithInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every accessor casts modelComponent to DropDownWithInfoModel, so this view model must be built
 * around that model type or those calls throw ClassCastException.
 */
public class DropDownWithInfoViewModel extends DropDownViewModel {


    /**
     * The type is assigned after super, so it replaces any type the superclass constructor set.
     */
    public DropDownWithInfoViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.DROPDOWN_WITH_INFO;
    }


    public String getInfoText() {
        return ((DropDownWithInfoModel) modelComponent).getInfoText();
    }

    public void setInfoText(String text) {
        ((DropDownWithInfoModel) modelComponent).setInfoText(text);
    }


    /**
     * Overrides the parent's multi-choice dialog with a grouped checkbox list; there is no
     * negative button, so edits survive only through the positive button.
     */
    @Override
    public void showMultiChoiceDialog() {
        AdvancedMultiChoiceAdapter adapter = new AdvancedMultiChoiceAdapter(getListForRecycler(), ((DropDownWithInfoModel) modelComponent).getMaxSelected()
        );
        RecyclerView recyclerView = new RecyclerView(getModelComponent().getCompleteAdListener().getActivity());
        // Seeding must follow adapter construction, because setSelectedItems filters the keys
        // against the adapter's list, which the constructor sets.
        adapter.setSelectedItems(((DropDownWithInfoModel) modelComponent).getSelectedValues());
        recyclerView.setLayoutManager(new LinearLayoutManager(getModelComponent().getCompleteAdListener().getActivity(), RecyclerView.VERTICAL, false)
        );
        recyclerView.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(getModelComponent().getCompleteAdListener().getActivity())
                .setTitle(modelComponent.defaultText)
                .setPositiveButton("U redu", (dialog1, which) -> {
                    ((DropDownWithInfoModel) modelComponent).setSelectedValues(adapter.getSelectedItems());
                }).create();
        dialog.setView(recyclerView);
        dialog.show();
    }


    /**
     * Categories are added in this fixed order, so the dialog's section order doesn't follow
     * HashMap iteration. A category missing from the map is skipped, and map categories not named
     * here never appear. Example: a map holding only "Sigurnost" with two entries yields [Header,
     * Pair, Pair].
     */
    private ArrayList<Object> getListForRecycler() {
        ArrayList<Object> listForAdapter = new ArrayList<>();
        HashMap<String, HashMap<String, String>> mapForDialog = ((DropDownWithInfoModel) modelComponent).getMapByCategory();
        loadItemsByKey(mapForDialog, listForAdapter, "Osnovne informacije");
        loadItemsByKey(mapForDialog, listForAdapter, "Dodatne informacije");
        loadItemsByKey(mapForDialog, listForAdapter, "Sigurnost");
        loadItemsByKey(mapForDialog, listForAdapter, "Oprema");
        loadItemsByKey(mapForDialog, listForAdapter, "Stanje vozila");

        return listForAdapter;
    }

    /**
     * Appends a Header titled with the key, then one Pair(option key, label) per entry. Pair order
     * inside a category follows HashMap iteration, so it isn't guaranteed stable. A missing or
     * empty category adds nothing, not even a header.
     */
    private void loadItemsByKey(HashMap<String, HashMap<String, String>> map
            , ArrayList<Object> list, String key) {
        if (map.containsKey(key) && !map.get(key).isEmpty()) {
            /*Postoji bar jedan el za item sa key*/
            Header header = new Header(key);
            list.add(header);

            for (Map.Entry<String, String> entry : map.get(key).entrySet()) {
                Pair<String, String> title = new Pair<>(entry.getKey(), entry.getValue());
                list.add(title);
            }
        }
    }

    /**
     * Positions map one-to-one to list entries. Each entry's class picks its view type, so the
     * list must hold only Header and Pair<String, String> objects or the holders' casts fail.
     */
    class AdvancedMultiChoiceAdapter extends RecyclerView.Adapter<UniversalHolder> {


        final static int HEADER = 0;
        final static int ITEM = 1;

        /**
         * Headers get side margins and items vertical margins. Every holder of a kind shares the
         * same params instance.
         */
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ArrayList<Object> list;
        /**
         * A working copy of the selected keys. It is final and never replaced, so getSelectedItems
         * returns the live list that the checkbox listeners keep editing.
         */
        private final ArrayList<String> selectedItems = new ArrayList<>();
        int maxSelected;


        public AdvancedMultiChoiceAdapter(ArrayList<Object> list, int maxSelected) {
            headerParams.setMargins(10, 0, 10, 0);
            itemParams.setMargins(0, 10, 0, 10);
            this.list = list;
            this.maxSelected = maxSelected;

        }

        public @NonNull
        ArrayList<String> getSelectedItems() {
            return selectedItems;
        }

        /**
         * Copies the given keys, then drops each key that matches no Pair key, compared ignoring
         * case. Example: input [A, Z] with a list holding Pair(a, …) keeps A and removes Z. The
         * loop reads the argument from the end while removing from the copy by value, so the
         * caller's list is not modified. A null argument leaves the selection empty.
         */
        public void setSelectedItems(@Nullable ArrayList<String> selectedItems) {
            this.selectedItems.clear();
            if (selectedItems != null) {
                this.selectedItems.addAll(selectedItems);

                // keep only selections that match an item in the list
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    String key = selectedItems.get(i);
                    boolean found = false;
                    for (Object o : list) {
                        if (o instanceof Pair && ((String) ((Pair) o).first).equalsIgnoreCase(key)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        this.selectedItems.remove(key);
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            Object item = list.get(position);
            if (item instanceof Header) {
                return HEADER;
            }
            return ITEM;
        }

        @NonNull
        @Override
        public UniversalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == HEADER) {
                return new HeaderHolder(new TextView(getModelComponent().getCompleteAdListener().getActivity()));
            } else {
                return new ItemHolder(new CheckBox(getModelComponent().getCompleteAdListener().getActivity()));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull UniversalHolder holder, int position) {
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Wraps the plain TextView created in onCreateViewHolder; the casts here depend on that.
         */
        class HeaderHolder extends UniversalHolder {

            public HeaderHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(headerParams);
                TextView headerView = (TextView) itemView;
                headerView.setTypeface(Typeface.DEFAULT_BOLD);
                headerView.setTextSize(18);
                itemView.setPadding(10, 10, 10, 10);
            }

            @Override
            public void setData(int position) {
                super.setData(position);
                Header header = (Header) list.get(position);
                ((TextView) itemView).setText(header.title);
            }
        }

        class ItemHolder extends UniversalHolder {

            public ItemHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(itemParams);

                CheckBox item = (CheckBox) itemView;
                item.setTextSize(18);

            }

            /**
             * The Pair is stored as the view tag so the listener can tell which option a recycled
             * checkbox now shows. Example: with "b" selected, a row bound to Pair("b", label) is
             * checked and one bound to Pair("c", label) is unchecked.
             */
            @Override
            public void setData(int position) {
                super.setData(position);
                Pair<String, String> title = (Pair<String, String>) list.get(position);
                ((CheckBox) itemView).setText(title.second);
                itemView.setTag(title);
                ((CheckBox) itemView).setOnCheckedChangeListener(null);
                ((CheckBox) itemView).setChecked(selectedItems.contains(title.first));
                ((CheckBox) itemView).setOnCheckedChangeListener(listener);
            }


            /**
             * A check adds the key only while fewer than maxSelected keys are selected. At the cap
             * the box is unchecked again, which re-enters this listener with isChecked false and
             * removes a key that was never added, so nothing changes. Example: maxSelected 2 with
             * two keys held, a third check is reverted. Every other event, including unchecking,
             * removes the key.
             */
            CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
                Pair<String, String> title = (Pair<String, String>) itemView.getTag();
                if (isChecked && !selectedItems.contains(title.first)) {
                    if (maxSelected > selectedItems.size()) {
                        selectedItems.add(title.first);
                    } else {
                        ((CheckBox) itemView).setChecked(false);
                    }
                } else {
                    selectedItems.remove(title.first);
                }
            };

        }
    }

}
