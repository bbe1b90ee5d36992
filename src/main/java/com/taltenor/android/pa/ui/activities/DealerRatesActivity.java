/*
 * Shows the dealer's rates screen inside the navigation drawer shell and lets the dealer turn the
 * display of grades on or off. loadLayout only records the layout id. onActivityCreated wires the
 * info icon and the title to an explanatory dialog, sends a POST to json/v1/show-grades on each
 * switch click, and loads DealerRatesFragment into the container. The switch's checked state is
 * shared between the click and the network callbacks: the server's showGrades value wins on
 * success, and the click is undone on any failure.
 */
package com.taltenor.android.pa.ui.activities;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.dialog.DealerShowRatesInfoDialog;
import com.taltenor.android.pa.ui.fragments.DealerRatesFragment;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerRatesActivity extends NavigationDrawerActivity {


    public ImageView infoIcon;
    public Switch showRatesToggle;

    /**
     * Shared by the info icon and the title text so both open the same explanatory dialog; a new
     * dialog instance is built on every tap.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            DealerShowRatesInfoDialog dealerShowRatesDialog = new DealerShowRatesInfoDialog(DealerRatesActivity.this);
            dealerShowRatesDialog.show();

        }
    };

    @Override
    protected void onActivityCreated() {

        infoIcon = findViewById(R.id.infoIcon);
        TextView showRatesTitle = findViewById(R.id.showRatesTitle);
        infoIcon.setOnClickListener(onClickListener);
        showRatesTitle.setOnClickListener(onClickListener);


        showRatesToggle = findViewById(R.id.showRatesToggle);
        // A Switch has already flipped its checked state when this click listener runs, so the
        // callbacks below treat the current state as the user's request and restore it when the
        // change fails.
        showRatesToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No body or parameters are sent, so the server decides the new value; the reply
                // is read for success and showGrades.
                Connections.getInstance().makeStringRequestWithAuth(
                        Request.Method.POST,
                        "json/v1/show-grades",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject jsonResponse = new JSONObject(response);

                                            // getBoolean throws JSONException if the key is
                                            // missing or not a boolean, which skips every switch
                                            // and dialog update and leaves the switch as the user
                                            // set it.
                                            boolean success = jsonResponse.getBoolean("success");

                                            // When success is false, the switch is reverted and a
                                            // message appears.
                                            if (success) {
                                                boolean showGrades = jsonResponse.getBoolean("showGrades");
                                                // Setting the switch from showGrades keeps the UI
                                                // matched to the server even if the server chose a
                                                // different value than the click implied.
                                                showRatesToggle.setChecked(showGrades);
                                                if (showGrades) {
                                                    PA.showInfoDialog(DealerRatesActivity.this, "", "Uspešno ste uključili prikaz ocena. ");
                                                }
                                                else {
                                                    PA.showInfoDialog(DealerRatesActivity.this, "", "Uspešno ste isključili prikaz ocena. ");
                                                }

                                            }
                                            else {
                                                // Inverting the current state undoes the click's
                                                // flip: a switch clicked from off to on goes back to
                                                // off.
                                                showRatesToggle.setChecked(!showRatesToggle.isChecked());
                                                PA.showInfoDialog(DealerRatesActivity.this, "", "Promena prikaza ocena nije uspela. ");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Log.i("", "");
                                    }
                                });
                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i("", "");
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same rollback as a success=false reply, so any network
                                        // or HTTP error undoes the user's flip and shows the
                                        // failure message.
                                        showRatesToggle.setChecked(!showRatesToggle.isChecked());
                                        PA.showInfoDialog(DealerRatesActivity.this, "", "Promena prikaza ocena nije uspela. ");
                                    }
                                });
                            }
                        }
                );
            }
        });


        // replace swaps out whatever is in R.id.container; addToBackStack records the transaction,
        // though onBackPressed finishes the activity rather than popping it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        DealerRatesFragment daleerRatesFragment = DealerRatesFragment.newInstance("", "");
        fragmentTransaction.replace(R.id.container, daleerRatesFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_dealer_rates;
    }

    /**
     * Calls finish directly instead of super, so Back closes the screen in one step rather than
     * first removing the fragment added to the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = mInflater.inflate(R.layout.window_title_bar, null);
        TextView windowTitle = (TextView) customView.findViewById(R.id.windowTitle);
        ImageView logoadImg = customView.findViewById(R.id.logoad_img);
        // GONE removes the title bar's logo and the space it takes, so only the centered rates
        // title shows.
        logoadImg.setVisibility(View.GONE);
        windowTitle.setText(getResources().getString(R.string.rates_title));

        actionBar.setCustomView(customView, new ActionBar.LayoutParams(Gravity.CENTER));
    }

    /**
     * Returns true without inflating anything, so this class adds no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
