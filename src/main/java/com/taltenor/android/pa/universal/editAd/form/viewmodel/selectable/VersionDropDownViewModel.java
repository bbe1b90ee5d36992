/*
 * Shows a dialog that lists model versions grouped under section titles and lets the user pick
 * exactly one version id, which is written back to the model. showSingleChoiceDialog flattens the
 * model's nested map into a list of Header rows and Pair(id, name) rows. It hands that list to the
 * inner adapter, seeds the adapter with the model's current selection, and wraps a RecyclerView in
 * an AlertDialog. Tapping a row replaces the selection with that row's id, stores it on the model
 * and closes the dialog through the shared dialog field. The positive button also stores the
 * adapter's selection.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.rest.model.automobili.Header;
import com.taltenor.android.pa.rest.model.automobili.versions.ModelVersion;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.VersionsDropDownModel;

import java.util.ArrayList;
import java.util.HashMap;

public class VersionDropDownViewModel extends DropDownViewModel {

    /**
     * Holds the most recently shown dialog so the row listener can dismiss it; it stays null until
     * the first showSingleChoiceDialog call.
     */
    AlertDialog dialog;

    public VersionDropDownViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.VERSION_DROP_DOWN;
    }

    @Override
    public boolean checkIfValuesAreAvailable() {
        // True only when the versions map exists and has at least one group; an empty map counts
        // as having no values.
        return ((VersionsDropDownModel) modelComponent).getVersionsAndSubVersions() != null && !((VersionsDropDownModel) modelComponent).getVersionsAndSubVersions().isEmpty();
    }

    @Override
    protected void showSingleChoiceDialog(Object value) {

        // The adapter must receive its flattened list before setSelectedItems runs, because that
        // method filters the selection against this list.
        SingleSelectVersionAdapter adapter = new SingleSelectVersionAdapter(loadItemsByKey(((VersionsDropDownModel) modelComponent).getVersionsAndSubVersions()));

        RecyclerView rv = new RecyclerView(getModelComponent().getCompleteAdListener().getActivity());

        // The adapter copies these ids into its own list and drops any id that matches no version
        // row, so stale selections are not shown as checked.
        adapter.setSelectedItems(((VersionsDropDownModel) modelComponent).getSelectedValues());

        rv.setLayoutManager(new LinearLayoutManager(getModelComponent().getCompleteAdListener().getActivity(), LinearLayoutManager.VERTICAL, false));

        rv.setAdapter(adapter);

        // The positive button passes the adapter's own selectedItems list instance to the model,
        // not a copy.
        dialog = new AlertDialog.Builder(getModelComponent().getCompleteAdListener().getActivity())
                .setTitle(getModelComponent().defaultText)
                .setPositiveButton("U redu", (dialogInterface, i) -> ((VersionsDropDownModel) modelComponent).setSelectedValues(adapter.getSelectedItems()))
                .create();

        // The RecyclerView is attached after create() and before show(), so it becomes the
        // dialog's whole content below the title.
        dialog.setView(rv);

        dialog.show();
    }

    /**
     * Each key of data becomes a Header followed by one Pair(id, name) per version in that group.
     * For example, {"A": {k: v}} gives [Header("A"), Pair(v.getId(), v.getName())]. Because both
     * levels are HashMaps, the order of groups and of versions is unspecified. data must not be
     * null.
     */
    private ArrayList<Object> loadItemsByKey(HashMap<String, HashMap<String, ModelVersion>> data) {
        ArrayList<Object> list = new ArrayList<>();
        for (String title : data.keySet()) {
            list.add(new Header(title));
            for (ModelVersion type : data.get(title).values()) {
                list.add(new Pair<>(type.getId(), type.getName()));
            }
        }
        return list;
    }

    /**
     * Renders the flat list as bold header rows and radio-button item rows, and keeps at most one
     * selected id after a tap.
     */
    class SingleSelectVersionAdapter extends RecyclerView.Adapter<UniversalHolder> {
        final static int HEADER = 0;
        final static int ITEM = 1;

        /**
         * Holds the selected version ids. The list is final and only cleared and refilled, so
         * anyone holding the reference from getSelectedItems sees later changes.
         */
        private final ArrayList<String> selectedItems = new ArrayList<>();

        ArrayList<Object> list;
        /**
         * A single LayoutParams instance is shared by every header view, and itemParams is shared
         * by every item view. Changing either one affects all rows of that kind.
         */
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        public SingleSelectVersionAdapter(ArrayList<Object> list) {
            // Margins are in pixels: headers get 10 px on the left and right, items get 10 px on
            // the top and bottom.
            headerParams.setMargins(10, 0, 10, 0);
            itemParams.setMargins(0, 10, 0, 10);
            this.list = list;
        }

        public ArrayList<String> getSelectedItems() {
            return selectedItems;
        }

        // Keeps only the selections that match a version id present in the list
        public void setSelectedItems(ArrayList<String> selectedItems) {
            this.selectedItems.clear();
            if (selectedItems != null) {
                this.selectedItems.addAll(selectedItems);
                // Walks the incoming list backwards and removes each id that has no matching Pair.
                // For example, with ["12", "99"] and only Pair("12", …) in the list, the result is
                // ["12"]. A null argument leaves the selection empty.
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    String selectedItem = selectedItems.get(i);
                    boolean isChild = false;
                    for (Object item : list) {
                        if (item instanceof Pair) {
                            // The match ignores case, but the removal below uses String.equals.
                            // Each Pair's first element must be a String, or this cast throws.
                            if (((String) ((Pair) item).first).equalsIgnoreCase(selectedItem)) {
                                isChild = true;
                                break;
                            }
                        }
                    }
                    if (!isChild) this.selectedItems.remove(selectedItem);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Any entry that is not a Header is treated as an item row.
            if (list.get(position) instanceof Header) return HEADER;
            else return ITEM;
        }

        @Override
        public UniversalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER) {
                // Row views are built in code from the form's activity, not inflated from a
                // layout.
                return new HeaderHolder(new TextView(getModelComponent().getCompleteAdListener().getActivity()));
            } else {
                return new ItemHolder(new RadioButton(getModelComponent().getCompleteAdListener().getActivity()));
            }
        }

        @Override
        public void onBindViewHolder(UniversalHolder holder, int position) {
            // Binding is delegated to the holder, which reads its entry from the adapter's list by
            // position.
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class HeaderHolder extends UniversalHolder {

            public HeaderHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(headerParams);
                TextView tv = (TextView) itemView;
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                // The text size is in sp. The padding applies 10 px on every side, inside the 10
                // px horizontal margins.
                tv.setTextSize(18);
                itemView.setPadding(10, 10, 10, 10);
            }

            @Override
            public void setData(int position) {
                // This cast is valid only because onCreateViewHolder creates HeaderHolder solely
                // for HEADER positions.
                super.setData(position);
                ((TextView) itemView).setText(((Header) list.get(position)).title);
            }
        }

        class ItemHolder extends UniversalHolder {

            public ItemHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(itemParams);
                ((RadioButton) itemView).setTextSize(18);
            }

            @Override
            public void setData(int position) {
                super.setData(position);
                Pair pair = (Pair) list.get(position);
                ((RadioButton) itemView).setText((CharSequence) pair.second);
                // The tag records which Pair this recycled view shows now, because the listener is
                // created once per holder. The listener is detached before setChecked so that
                // restoring the state during binding does not count as a user selection.
                itemView.setTag(pair);
                ((RadioButton) itemView).setOnCheckedChangeListener(null);
                ((RadioButton) itemView).setChecked(selectedItems.contains(pair.first));
                ((RadioButton) itemView).setOnCheckedChangeListener(listener);
            }

            /**
             * Ignores the new checked state. It makes the tagged id the only selection, writes it
             * to the model at once (so the choice holds even without pressing the positive
             * button), and then closes the dialog.
             */
            CompoundButton.OnCheckedChangeListener listener = (compoundButton, b) -> {
                Pair tag = (Pair) itemView.getTag();
                selectedItems.clear();
                selectedItems.add((String) tag.first);
                ((VersionsDropDownModel) modelComponent).setSelectedValues(selectedItems);
                // dialog can be null when the adapter is used before any dialog exists, and it is
                // dismissed only while it is showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            };
        }
    }
}
