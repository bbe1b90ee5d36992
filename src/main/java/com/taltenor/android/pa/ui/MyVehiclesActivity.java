/*
 * Shows the signed-in user's vehicles fetched from the server, with an empty-state container when
 * there are none and an image tutorial. onActivityCreated looks up the views, shows the tutorial
 * if its preference flag is still set, shows dialog 0 and sends a GET request carrying the auth
 * token. The response is unwrapped by ServerResponse.getPayloadData, parsed with Jackson into
 * Vehicles and bound to a MyVehiclesAdapter on the UI thread. Each failure path handled in the
 * callbacks removes dialog 0 and shows the empty-state container, and a payload error also shows
 * an alert and is recorded in Crashlytics.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.myVehicles.Vehicle;
import com.taltenor.android.pa.rest.model.myVehicles.Vehicles;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.dialog.UniversalTutorialDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.MyVehiclesAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class MyVehiclesActivity extends NavigationDrawerActivity {


    /**
     * Empty-state view: made visible whenever the list is null or empty, or loading fails, and
     * hidden once vehicles are bound.
     */
    private ConstraintLayout noVehiclesContainer;

    private RecyclerView myVehiclesList;
    /**
     * Recreated for each successful non-empty response rather than updated in place.
     */
    MyVehiclesAdapter mVehiclesAdapter;


    private ImageView noVehiclesImage;
    private TextView noVehiclesText;
    private ImageView divider;
    private Button checkNewFunctions;


    /**
     * Must run before the request is sent, because the response callbacks use noVehiclesContainer
     * and myVehiclesList.
     */
    private void findViews() {

        noVehiclesContainer = (ConstraintLayout) findViewById(R.id.noVehiclesContainer);

        noVehiclesImage = (ImageView) findViewById(R.id.noVehiclesImage);
        noVehiclesText = (TextView) findViewById(R.id.no_vehicles_text);
        divider = (ImageView) findViewById(R.id.divider);
        checkNewFunctions = (Button) findViewById(R.id.check_new_functions);
        myVehiclesList = (RecyclerView) findViewById(R.id.myVehiclesList);
    }

    @Override
    protected void onStart() {
        super.onStart();

        GA.logScreen("moja_vozila");

    }

    /**
     * The three pages are shown in the order they are added. The flag is cleared when the dialog
     * is shown, not when it is closed, so it opens automatically only until its first display. The
     * check_new_functions button can still open it at any time.
     */
    private void showTutorial() {
        ArrayList<Integer> myVehiclesDrawable = new ArrayList<Integer>();
        myVehiclesDrawable.add(R.drawable.tutorial_my_vehicles_1);
        myVehiclesDrawable.add(R.drawable.tutorial_my_vehicles_2);
        myVehiclesDrawable.add(R.drawable.tutorial_my_vehicles_3);
        final UniversalTutorialDialog dialog = new UniversalTutorialDialog(MyVehiclesActivity.this, myVehiclesDrawable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Preferences.setBooleanValue("tutorialMyVehiclesValue", false);
            }
        });
        dialog.show();
    }


    /**
     * Null and empty lists are treated the same: the empty-state container is shown for both, and
     * hidden for any non-empty list.
     */
    public void checkItems(ArrayList<Vehicle> mArrVehicles) {
        if (mArrVehicles == null || mArrVehicles.isEmpty()) {
            noVehiclesContainer.setVisibility(View.VISIBLE);
        } else {
            noVehiclesContainer.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityCreated() {
        findViews();
        // The default is true, so on a first run with no stored value the tutorial is shown.
        if (Preferences.getBooleanValue("tutorialMyVehiclesValue", true)) {
            showTutorial();
        }
        setTitle("Moja vozila");

        Preferences.getIsLoggedIn();

        checkNewFunctions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTutorial();
            }


        });

        myVehiclesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Dialog id 0 is removed again in each response and error callback below.
        showDialog(0);
        // The token is sent as a query parameter, appended to the relative path without encoding.
        String myVehWs = "json/moja-vozila?access_token=" + Preferences.getAuthToken();


        Connections.getInstance().makeStringRequest(Request.Method.GET, myVehWs, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Skips all view updates if the activity is already finishing when the
                        // reply arrives.
                        if (!MyVehiclesActivity.this.isFinishing()) {
                            // Posts the view changes to the main thread, because the views may
                            // only be changed there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                        @Override
                                        public void data(String responce) {
                                            ObjectMapper mapper = new ObjectMapper();
                                            Vehicles data = null;
                                            try {
                                                // If parsing throws IOException, the empty state is
                                                // shown, and the progress dialog is still removed
                                                // below.
                                                data = mapper.readValue(responce, Vehicles.class);
                                                Log.i("", "");
                                                // A parsed object with a null or empty vehicle list
                                                // is shown as the empty state rather than as an
                                                // empty adapter.
                                                if (data.getVehicles() == null || data.getVehicles().isEmpty()) {
                                                    noVehiclesContainer.setVisibility(View.VISIBLE);
                                                } else {
                                                    noVehiclesContainer.setVisibility(View.GONE);
                                                    mVehiclesAdapter = new MyVehiclesAdapter(MyVehiclesActivity.this, data.getVehicles());
                                                    myVehiclesList.setAdapter(mVehiclesAdapter);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                noVehiclesContainer.setVisibility(View.VISIBLE);
                                            }
                                            // Reached after both a successful parse and an
                                            // IOException, so the dialog is closed in either case.
                                            removeDialog(0);
                                        }

                                        @Override
                                        public void onError(String error) {
                                            // The dialog is removed before the alert is built, so
                                            // the alert is not shown over the loading dialog.
                                            removeDialog(0);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(MyVehiclesActivity.this);
                                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setMessage("Greška na serveru. Molimo pokušajte kasnije.");
                                            builder.show();
                                            // Code 1 and the server's error text are attached to
                                            // the exception. The three custom keys are set before
                                            // recordException, so the recorded report carries
                                            // them.
                                            PaCrashlyticsException exception = new PaCrashlyticsException("Greska pri ucitavanju oglasavanja kupovine", 1, error);
                                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                            FirebaseCrashlytics.getInstance().recordException(exception);

                                            // The list stays without an adapter here, so the
                                            // empty-state view is what the user sees behind the
                                            // alert.
                                            noVehiclesContainer.setVisibility(View.VISIBLE);
                                        }
                                    });


                                }
                            });

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        Log.i("", "");
                        if (!MyVehiclesActivity.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A transport-level failure only closes the dialog and shows
                                    // the empty state, with no alert or Crashlytics report.
                                    removeDialog(0);
                                    noVehiclesContainer.setVisibility(View.VISIBLE);

                                }
                            });

                        }

                    }
                });
    }


    @Override
    protected void loadLayout() {
        // Only selects the layout resource through mLayoutId; no views are looked up here.
        mLayoutId = R.layout.activity_my_vehicles;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // Replaces the action bar title with the window_title_bar view, hides its logo image, sets
        // the text to the navigation_my_vehicles string and centers the view with Gravity.CENTER.
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);
        ImageView img = (ImageView) v.findViewById(R.id.logoad_img);
        img.setVisibility(View.GONE);
        TextView textView = (TextView) v.findViewById(R.id.windowTitle);
        textView.setText(getResources().getString(R.string.navigation_my_vehicles));

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(Gravity.CENTER);

        actionBar.setCustomView(v, layout);


    }


    /**
     * Returns true without adding items, so this screen contributes no options-menu entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

}
