/*
 * Draws one vehicle action as a Button inside a vertical stack of rows, and on tap turns the
 * action's redirect into Intent extras for the hosting navigation activity. drawAction chooses a
 * full-width or half-width layout from getFullSize. Both paths create rows through
 * createLinearLayout and the button through getButton. A half-width button looks at the last row
 * already in the parent, so the order in which actions are drawn decides which buttons share a
 * row. The shared click listener reads redirect when the tap happens, so a later setRedirect
 * changes what an existing button does.
 */
package com.taltenor.android.pa.rest.model.myVehicles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.notifications.Redirect;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import java.util.HashMap;
import java.util.Map;

public class MyVehicleButtonAction extends MyVehicleAction {

    @JsonProperty("redirect")
    protected Redirect redirect;
    @JsonProperty("actionType")
    protected String actionType;

    /**
     * One listener per action instance, attached to every button built by getButton; it does
     * nothing while redirect is null.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getRedirect() != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (getRedirect() != null && getRedirect().getAdditionalProperties() != null) {
                    for (Map.Entry<String, Object> entry : getRedirect().getAdditionalProperties().entrySet()) {
                        // Nested maps keep their structure as Serializable extras. Every other
                        // value, including null, is stored as its String.valueOf text, so a null
                        // value arrives as the string "null".
                        if (entry.getValue() instanceof HashMap<?,?>) {
                            bundle.putSerializable(entry.getKey(), (HashMap<?,?>) entry.getValue());
                        } else {
                            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                // The flag goes in before the redirect bundle, and putExtras copies the bundle's
                // keys over existing extras. So a redirect property named isAdvertisingPurchase
                // replaces this boolean with a string.
                intent.putExtra("isAdvertisingPurchase", true);
                intent.putExtras(bundle);
                ((NavigationDrawerActivity) view.getContext()).handleTargetScreen(intent);
                // After the activity has handled the intent, a "screen" value of "webView" with a
                // "url" key also opens that url in a web view. Any other screen value matches no
                // case and does nothing more.
                if (getRedirect().getAdditionalProperties().containsKey("screen")) {
                    String key = (String) getRedirect().getAdditionalProperties().get("screen");

                    switch (key) {
                        case "webView":
                            if (getRedirect().getAdditionalProperties().containsKey("url"))
                                PA.forwardToWebView(String.valueOf(getRedirect().getAdditionalProperties().get("url")), (Activity) view.getContext());
                            break;
                    }

                }
            }

        }
    };

    @JsonProperty("redirect")
    public Redirect getRedirect() {
        return redirect;
    }

    @JsonProperty("redirect")
    public void setRedirect(Redirect redirect) {
        this.redirect = redirect;
    }

    @JsonProperty("actionType")
    public String getActionType() {
        return actionType;
    }

    @JsonProperty("actionType")
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * A null fullSize is handled like true, so an action without the flag draws a full-width
     * button.
     */
    @Override
    public void drawAction(LinearLayout layout) {
        super.drawAction(layout);
        if (getFullSize() != null) {
            if (getFullSize()) {
                drawFullButton(layout);
            } else {
                drawHalfButton(layout);
            }

        } else {
            drawFullButton(layout);
        }
    }


    /**
     * Reuses the last row only when it is a LinearLayout that has no child, or one child without
     * weight 2; in every other case it appends a new row. Example: three half actions in a row
     * give rows [half, half] and [half], and a half action after a full button starts its own row.
     */
    private void drawHalfButton(LinearLayout layout) {
        LinearLayout linearLayout = null;
        if (layout.getChildCount() > 0) {
            if (layout.getChildAt(layout.getChildCount() - 1) instanceof LinearLayout) {
                if (((LinearLayout) layout.getChildAt(layout.getChildCount() - 1)).getChildCount() < 2) {
                    if (((LinearLayout) layout.getChildAt(layout.getChildCount() - 1)).getChildCount() == 1) {
                        // Weight 2 marks a button from drawFullButton, which already fills the
                        // row's weight sum.
                        if (((LinearLayout.LayoutParams) ((LinearLayout) layout.getChildAt(layout.getChildCount() - 1)).getChildAt(0).getLayoutParams()).weight == 2f) {
                            //create new row
                            linearLayout = createLinearLayout(layout);
                        } else {
                            linearLayout = (LinearLayout) layout.getChildAt(layout.getChildCount() - 1);
                        }
                    } else {
                        linearLayout = (LinearLayout) layout.getChildAt(layout.getChildCount() - 1);
                    }
                } else {
                    //create new row
                    linearLayout = createLinearLayout(layout);
                }
            } else {
                //create new row
                linearLayout = createLinearLayout(layout);
            }
        } else {
            //create new row
            linearLayout = createLinearLayout(layout);
        }
        // Zero width with weight 1, out of the row's weight sum of 2, gives the button half the
        // row's width before margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        int padding = (int) layout.getResources().getDimension(R.dimen.dimen_size_5);
        layoutParams.setMargins(padding, padding, padding, padding);
        linearLayout.addView(getButton(layout.getContext()), layoutParams);
    }

    private LinearLayout createLinearLayout(LinearLayout layout) {
        LinearLayout linearLayout = new LinearLayout(layout.getContext());
        // With a weight sum of 2, a weight-1 button takes half the row and a weight-2 button takes
        // all of it. The row's height comes from the inherited height value, truncated to whole
        // pixels.
        linearLayout.setWeightSum(2);
        layout.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height));
        return linearLayout;
    }

    private void drawFullButton(LinearLayout layout) {
        LinearLayout linearLayout = createLinearLayout(layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 2f;
        int padding = (int) layout.getResources().getDimension(R.dimen.dimen_size_5);
        layoutParams.setMargins(padding, padding, padding, padding);
        linearLayout.addView(getButton(layout.getContext()), layoutParams);
    }

    private Button getButton(Context context) {
        Button button = new Button(context);
        button.setText(getText());
        // Grey background and black text are defaults, replaced below only when colors were
        // supplied. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        button.setBackgroundColor(context.getResources().getColor(R.color.color_grey_transparent));
        // Dividing the pixel dimension by the display density turns it back into a unit count for
        // setTextSize, which reads sp. For example, 40 px at density 2.0 gives size 20.
        button.setTextSize((int) (context.getResources().getDimension(R.dimen.text_size_20) / context.getResources().getDisplayMetrics().density));
        button.setAllCaps(false);
        button.setTextColor(context.getResources().getColor(R.color.color_black));
        if (getBgdColor() != null)
            button.setBackgroundColor(Color.parseColor(getBgdColor()));
        if (getTextColor() != null)
            button.setTextColor(Color.parseColor(getTextColor()));
        button.setOnClickListener(mOnClickListener);
        return button;
    }
}
