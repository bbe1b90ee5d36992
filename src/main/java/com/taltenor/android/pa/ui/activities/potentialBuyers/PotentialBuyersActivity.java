/*
 * Shows a paged list of potential buyers fetched from the potential-buyers endpoint, with a
 * checkbox that decides whether buyers already picked are included. The checkbox state is saved in
 * Preferences as "1" or "0", restored on start and sent as the showPicked query parameter on every
 * page request. currentPage is shared by the initial load, the scroll-triggered paging listener
 * and the checkbox handler, which resets it to 1 and refills the adapter from scratch. Each
 * successful page response also lowers the stored potential-buyer count by one. A three-image
 * tutorial appears until it has been displayed once.
 */
package com.taltenor.android.pa.ui.activities.potentialBuyers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.potentialBuyers.Buyer;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.customComponents.pagingListView.PagingListView;
import com.taltenor.android.pa.ui.dialog.UniversalTutorialDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.PotentialBuyersAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class PotentialBuyersActivity extends NavigationDrawerActivity
{
    private static final String TAG = "Potencijalni kupci - pribavljanje potencijalnih kupaca";

    /**
     * Request code matched in onActivityResult. A RESULT_OK answer for it passes the returned
     * threadId to the adapter.
     */
    public static final int SEND_OFFER = 654;
    private CheckBox checkBox;
    private TextView descriptionTxt;
    private View divider;
    private PagingListView list;

    PotentialBuyersAdapter mPotentialBuyersAdapter;

    private void findViews()
    {
        checkBox = findViewById(R.id.checkBox);
        descriptionTxt = findViewById(R.id.descriptionTxt);
        divider = findViewById(R.id.divider);
        list = findViewById(R.id.list);
    }

    /**
     * The last page requested. It starts at 1, is incremented before each paging request and is
     * reset to 1 when the checkbox changes.
     */
    int currentPage = 1;
    @Override protected void onActivityCreated() {
        findViews();
        Preferences.getIsLoggedIn();
        checkBox.clearAnimation();
        checkBox.setAnimation(null);
        // The saved state is applied before the listener is attached below, so restoring it does
        // not trigger a reload.
        checkBox.setChecked("1".equalsIgnoreCase(Preferences.getShowPickedUsers()));
        checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Preferences.putShowPickedUsers(isChecked ? "1" : "0");
                        currentPage = 1;
                        // Clearing drops every row, including the Header, so a fresh Header is
                        // added to stay first before page 1 arrives.
                        mPotentialBuyersAdapter.clearData();
                        if (mPotentialBuyersAdapter.getData() != null) {
                            mPotentialBuyersAdapter.getData().add(new Header());
                        }

                        // Both states reload from page 1, with or without the buyers who picked.
                        showDialog(0);
                        startLoadingMoreBuyers(currentPage);
                    }
                }
        );
        // The list starts with only the Header entry. Buyers from each page reach the list through
        // onFinishLoading.
        ArrayList<Buyer> items = new ArrayList<>();
        items.add(new PotentialBuyersActivity.Header());
        mPotentialBuyersAdapter = new PotentialBuyersAdapter(PotentialBuyersActivity.this, items);
        list.setAdapter(mPotentialBuyersAdapter);
        list.setEmptyView(createEmptyView());
        list.setDivider((new ColorDrawable(getResources().getColor(android.R.color.transparent))));
        list.setDividerHeight((int)(getResources().getDimension(R.dimen.shadow)));
        // Paging is enabled from the start so the paging listener can ask for later pages.
        list.setHasMoreItems(true);
        list.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                // The pre-increment means that after the initial page 1, the first call asks for
                // page 2, the next for page 3, and so on.
                triggerLoadingNextNotifications(++currentPage);
            }
        });

        showDialog(0);
        startLoadingMoreBuyers(currentPage);
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_potential_buyers;
    }

    @Override protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);
        ImageView logo = v.findViewById(R.id.logoad_img);
        logo.setVisibility(View.GONE);
        TextView title = v.findViewById(R.id.windowTitle);
        title.setText(getResources().getStringArray(R.array.menu_drawer_text_items)[18]);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(Gravity.CENTER));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       // Returning true without adding any items gives this screen no option entries.
       return true;
    }

    private TextView createEmptyView() {
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        emptyView.setText(R.string.no_notifications_text);
        emptyView.setTextSize(20);
        // The view is hidden at creation; the list controls its visibility through setEmptyView.
        emptyView.setVisibility(View.GONE);
        emptyView.setGravity(Gravity.CENTER);
        return emptyView;
    }

    private void triggerLoadingNextNotifications(final int page) {
        startLoadingMoreBuyers(page);
    }

    private void startLoadingMoreBuyers(int page) {
        Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET,
                "json/potential-buyers" + "?showPicked="+ (checkBox.isChecked() ? "1" : "0") +"&page=" + page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        runOnUI(new Runnable()
                        {
                            public void run()
                            {
                                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                    @Override public void data(final String payload) {
                                        runOnUI(new Runnable() {
                                            public void run() {
                                                ObjectMapper mapper = new ObjectMapper();
                                                ArrayList<Buyer> buyoerList = null;
                                                try {
                                                    // The stored count is lowered before parsing, so it
                                                    // drops even when the payload then fails to parse.
                                                    updateNumOfPotentialBuyers();
                                                    buyoerList = mapper.readValue(payload,
                                                            new TypeReference<ArrayList<Buyer>>() {});

                                                    // A null or empty page passes false to
                                                    // onFinishLoading, while any page with buyers keeps
                                                    // the flag true.
                                                    if (buyoerList == null || buyoerList.size() == 0) {
                                                        list.onFinishLoading(false, buyoerList);
                                                    } else {
                                                        list.onFinishLoading(true, buyoerList);
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    handleError(TAG, e);
                                                }
                                                // This runs after both the parsed path and the
                                                // failed-parse path, so the caller's dialog 0 is
                                                // dismissed in either case.
                                                removeDialog(0);
                                            }
                                        });
                                    }

                                    // Server-side errors and Volley errors are both reported
                                    // through handleError, and both close the dialog.
                                    @Override public void onError(final String error) {
                                        runOnUI(new Runnable() {
                                            public void run() {
                                                handleError(TAG, error);
                                                removeDialog(0);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error)
                    {
                        runOnUI(new Runnable()
                        {
                            public void run()
                            {
                                handleError(TAG, error);
                                removeDialog(0);
                            }
                        });
                    }
                });
    }

    /**
     * Takes one from the stored potentialBuyers count, never going below zero: 3 becomes 2, and 0
     * stays 0. updateNumOfNotifications then receives the changed info, which is written back as
     * JSON. If writing fails, only the stack trace is printed and the old stored string remains.
     */
    private void updateNumOfPotentialBuyers() {
        UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
        if (userInfo != null) {
            userInfo.setPotentialBuyers(Math.max(0, userInfo.getPotentialBuyers() - 1));
            updateNumOfNotifications(userInfo);
            ObjectMapper mapper = new ObjectMapper();
            try {
                Preferences.putUserInfoAsString(mapper.writeValueAsString(userInfo));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SEND_OFFER) {
            // Only a successful result for the send-offer request code updates the adapter, keyed
            // by the returned threadId extra.
            if (resultCode == RESULT_OK && mPotentialBuyersAdapter != null) {
                String threadId = data.getStringExtra("threadId");
                mPotentialBuyersAdapter.updateCurrentBuyer(threadId);
            }
        }
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        // The flag defaults to true, so the tutorial appears on the first run and stays off once
        // the flag is cleared.
        if (Preferences.getBooleanValue("tutorialPotentialBuyersValue", true)) {
            showTutorial();
        }
    }

    private void showTutorial() {
        ArrayList<Integer> drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.tutorial_potential_buyers_1);
        drawableIds.add(R.drawable.tutorial_potential_buyers_2);
        drawableIds.add(R.drawable.tutorial_potential_buyers_3);

        UniversalTutorialDialog utDialog = new UniversalTutorialDialog(this, drawableIds);
        utDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The flag is cleared as soon as the dialog shows, not when it closes, so the
                // tutorial is not shown again even if it is dismissed at once.
                Preferences.setBooleanValue("tutorialPotentialBuyersValue", false);
            }
        });
        utDialog.show();
    }

    /**
     * An empty Buyer subclass used as a placeholder row, which the code keeps as the first item in
     * the adapter's data.
     */
    public class Header extends Buyer {}
}
