/*
 * Draws a vehicle action's text as a title TextView of at most two vertically centred lines and
 * appends it below whatever the parent layout already holds. Text is black by default; a supplied
 * background or text color overrides the default.
 */
package com.taltenor.android.pa.rest.model.myVehicles;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltenor.android.pa.R;

public class MyVehicleTitleAction extends MyVehicleAction {

    @Override
    public void drawAction(LinearLayout layout) {
        super.drawAction(layout);
        TextView vehicleTitle = new TextView(layout.getContext());
        vehicleTitle.setMaxLines(2);
        vehicleTitle.setTextColor(layout.getContext().getResources().getColor(R.color.color_black));
        if (getBgdColor() != null)
            vehicleTitle.setBackgroundColor(Color.parseColor(getBgdColor()));
        if (getTextColor() != null)
            vehicleTitle.setTextColor(Color.parseColor(getTextColor()));
        // The pixel dimension is divided by density to get the sp value setTextSize expects, as
        // for the buttons.
        vehicleTitle.setTextSize((int) (layout.getResources().getDimension(R.dimen.text_size_22) / layout.getResources().getDisplayMetrics().density));
        vehicleTitle.setText(getText());
        vehicleTitle.setGravity(Gravity.CENTER_VERTICAL);
        // The title row is ten percent taller than the inherited height used for button rows,
        // truncated to whole pixels.
        layout.addView(vehicleTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 1.1f)));
    }
}
