package com.taltenor.android.pa.ui.customComponents.review.newGradesFormat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItemValue;
import com.taltenor.android.pa.rest.model.dealers.rateItems.SingleChoiceRateItem;

/**
 * A "single_choice" grade: the title, one radio button per value and the info text. The checked
 * button's value id is the item's selected value.
 */
public class SingleChoiceView {

    SingleChoiceRateItem mItem;

    public SingleChoiceView(RateItem item) {
        mItem = (SingleChoiceRateItem) item;
    }

    /**
     * The returned view carries the item as its tag.
     */
    public View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title(context, mItem));

        RadioGroup group = new RadioGroup(context);
        for (final RateItemValue value : mItem.getValues()) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(value.getTitle());
            group.addView(button);
            button.setChecked(value.getId().equals(mItem.getSelectedValue()));
            button.setOnCheckedChangeListener((compoundButton, checked) -> {
                if (checked) {
                    mItem.setSelectedValue(value.getId());
                }
            });
        }
        layout.addView(group);

        if (mItem.getInfoText() != null && !"".equals(mItem.getInfoText())) {
            TextView info = new TextView(context);
            info.setText(mItem.getInfoText());
            layout.addView(info);
        }
        layout.setTag(mItem);
        return layout;
    }

    /**
     * The item's title, with a red "*" when it is required.
     */
    static TextView title(Context context, RateItem item) {
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setPadding(0, 20, 0, 0);
        String text = item.getTitle() == null ? "" : item.getTitle();
        if (item.getIsRequired()) {
            SpannableString required = new SpannableString(text + "*");
            required.setSpan(new ForegroundColorSpan(Color.RED), text.length(), required.length(), 0);
            title.setText(required);
        } else {
            title.setText(text);
        }
        return title;
    }
}
