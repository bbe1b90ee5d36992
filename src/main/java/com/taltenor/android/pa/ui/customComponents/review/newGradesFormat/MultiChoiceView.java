package com.taltenor.android.pa.ui.customComponents.review.newGradesFormat;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.taltenor.android.pa.rest.model.dealers.rateItems.MultiChoiceRateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItemValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A "multi_choice" grade: the title and one checkbox per value. The checked values' ids are the
 * item's selected values, null while none is checked.
 */
public class MultiChoiceView {

    MultiChoiceRateItem mItem;

    public MultiChoiceView(RateItem item) {
        mItem = (MultiChoiceRateItem) item;
    }

    /**
     * The returned view carries the item as its tag.
     */
    public View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(SingleChoiceView.title(context, mItem));

        for (final RateItemValue value : mItem.getValues()) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(value.getTitle());
            checkBox.setChecked(mItem.getSelectedValues() != null && mItem.getSelectedValues().contains(value.getId()));
            checkBox.setOnCheckedChangeListener((compoundButton, checked) -> {
                List<Integer> selected = new ArrayList<>();
                if (mItem.getSelectedValues() != null) {
                    selected.addAll(mItem.getSelectedValues());
                }
                if (checked) {
                    selected.add(value.getId());
                } else {
                    selected.remove(value.getId());
                }
                mItem.setSelectedValues(selected.isEmpty() ? null : selected);
            });
            layout.addView(checkBox);
        }
        layout.setTag(mItem);
        return layout;
    }
}
