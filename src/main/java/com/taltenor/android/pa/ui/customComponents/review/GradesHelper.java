/*
 * Builds one input view per rating item into a container, then reads the answers back from that
 * container. populateGradesContainer must run first. The other two methods walk the container's
 * children and cast each child's tag to RateItem, so they expect every child to carry its item as
 * the tag.
 */
package com.taltenor.android.pa.ui.customComponents.review;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.taltenor.android.pa.rest.model.dealers.rateItems.MultiChoiceRateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.SingleChoiceRateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.StarRateItem;
import com.taltenor.android.pa.ui.customComponents.review.newGradesFormat.MultiChoiceView;
import com.taltenor.android.pa.ui.customComponents.review.newGradesFormat.SingleChoiceView;
import com.taltenor.android.pa.ui.customComponents.review.newGradesFormat.StarView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class GradesHelper {
    public  void populateGradesContainer(Context context, LinearLayout gradesContainer, List<RateItem> gradeItems) {
        // Clearing first means repeated calls replace the views instead of appending to them.
        gradesContainer.removeAllViews();
        View view;
        for (RateItem gradeItem : gradeItems) {
            view = null;
            if (gradeItem instanceof SingleChoiceRateItem) {
                view = new SingleChoiceView(gradeItem).getView(context);
            } else if (gradeItem instanceof MultiChoiceRateItem) {
                view = new MultiChoiceView(gradeItem).getView(context);
            } else if (gradeItem instanceof StarRateItem) {
                // Only star items get explicit params: full width, wrap-content height and a 30
                // pixel top margin. They are added here and the loop continues, so the plain
                // addView below does not add them a second time.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lp.topMargin = 30;
                view = new StarView(gradeItem).getView(context);
                gradesContainer.addView(view, lp);
                continue;
            } else {
                // Items of any other type get no view at all.
                continue;
            }

            gradesContainer.addView(view);
        }
    }

    /**
     * Returns the error messages of every required item that has no selection, joined by newlines.
     * An empty result means the form can be sent.
     */
    public StringBuilder isReadyForServer(LinearLayout gradesContainer) {
        StringBuilder sb = new StringBuilder();
        String msg = "";
        int N = gradesContainer.getChildCount();
        if (N > 0) {
            RateItem item;
            for (int i = 0; i < N; i++) {
                item = (RateItem) gradesContainer.getChildAt(i).getTag();
                if (item.getIsRequired() && item.getSelected() == null) {
                    sb.append(msg).append(item.getErrorMessage());
                    // The separator is empty before the first message and a newline afterwards, so
                    // two missing items A and B give "A\nB" with no trailing newline.
                    msg = "\n";
                }
            }
        }

        return sb;
    }

    public HashMap<String, Object> getValues(LinearLayout gradesContainer) throws JSONException {
        HashMap<String, Object> values = new HashMap<>();
        RateItem item;
        int N = gradesContainer.getChildCount();
        if (N > 0) {
            for (int i = 0; i < N; i++) {
                item = (RateItem) gradesContainer.getChildAt(i).getTag();
                // Unanswered items are stored with a null value, and a repeated id keeps the value
                // of the later child.
                values.put(item.getId(), item.getSelected());
            }
        }
        return values;
    }
}
