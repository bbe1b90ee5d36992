/*
 * Shows notifications in a paging list: tapping a row expands its body and marks it read, tapping
 * the body opens the screen its redirect data points to, and one row or the whole list can be
 * deleted through web services. onActivityCreated fetches the first page and builds the adapter,
 * and each later page is requested with the number of items already loaded. The adapter field
 * stays null until that first reply, so the menu and delete paths check it first. Marking read or
 * deleting an unread row lowers the unread count cached in Preferences and passes the updated
 * object to updateNumOfNotifications. Managed dialog id 0 is shown while most requests run and is
 * removed in their callbacks.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.notifications.Notification;
import com.taltenor.android.pa.rest.services.DeleteNotificationService;
import com.taltenor.android.pa.rest.services.GetNotificationListService;
import com.taltenor.android.pa.rest.services.PutNotificationMarkService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.customComponents.pagingListView.PagingBaseAdapter;
import com.taltenor.android.pa.ui.customComponents.pagingListView.PagingListView;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends NavigationDrawerActivity {
    PagingListView listView;
    public int currentItemCountInt = 0;
    /**
     * Null until the first page arrives in onActivityCreated; code that can run earlier checks for
     * null before using it.
     */
    NotificationListAdapter adapter;
    private static final int NOTIFICATIONS_PER_PAGE = 10;
    /**
     * Stays null until onActivityCreated assigns it, which is why onStart checks it before sending
     * anything.
     */
    private Tracker mGaTracker;

    @Override
    protected void loadLayout() {
        // Only hands the layout resource to the superclass through mLayoutId; this method does not
        // inflate anything.
        super.mLayoutId = R.layout.activity_notifications;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Sends a screen view each time the activity becomes visible, not only when it is created.
        if (mGaTracker != null) {
            mGaTracker.setScreenName("NotifikacijaEkran");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }



    @Override
    protected void onActivityCreated() {
        // Taken from the application object; it is used only in onStart.
        mGaTracker = ((PA)getApplication()).getDefaultTracker();

        // The list stays invisible behind dialog 0 until the first page is bound; if the request
        // fails, it stays hidden.
        listView = (PagingListView) findViewById(R.id.notificationListLv);
        if (listView != null) {
            listView.setVisibility(View.INVISIBLE);
        }
        showDialog(0);

        // Requests the first page with 0 items already loaded; the anonymous subclass supplies the
        // success and error callbacks.
        new GetNotificationListService() {
            @Override
            public void onGetNotificationListServiceResponse(List<Notification> notifications) {
                if(listView != null){
                    listView.setVisibility(View.VISIBLE);
                }
                removeDialog(0);

                // The adapter keeps the received list object as its data, so later clears and
                // removals change that same list.
                adapter = new NotificationListAdapter(NotificationsActivity.this, R.layout.notification_list_one_row, notifications);

                listView.setAdapter(adapter);

                listView.setEmptyView(createEmptyView());
                // Always starts by assuming another page may exist; each later fetch reports to
                // the list whether it returned anything.
                listView.setHasMoreItems(true);
                listView.setPagingableListener(new PagingListView.Pagingable()
                {

                    @Override
                    public void onLoadMoreItems()
                    {
                        // The current item count is where the next request starts, e.g. after a
                        // first page of 10 rows the next fetch passes 10.
                        triggerLoadingNextNotifications(adapter.getCount());
                    }
                });
            }

            @Override
            public void onGetNotificationListServiceError(String response) {
                removeDialog(0);
                // Skips the alert when the activity is finishing, so no dialog is attached to a
                // window that is going away.
                if(!isFinishing())                new AlertDialog.Builder(NotificationsActivity.this)
                        .setMessage(response)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }


        }.getNotificationList(this, 0);

    }

    @Override
    protected void customizeActionBar(ActionBar mActionBar) {
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because setCustomView below attaches it with its own centred
        // layout params.
        View asActionBar = inflator.inflate(R.layout.window_title_bar, null);
        ImageView logoAd = (ImageView) asActionBar.findViewById(R.id.logoad_img);
        // The logo is hidden so that only the centred title shows.
        logoAd.setVisibility(View.GONE);
        TextView titleTxtView = ((TextView) asActionBar.findViewById(R.id.windowTitle));
        // The title is the sixteenth entry of the drawer text array, so reordering that array
        // changes this title.
        titleTxtView.setText(getResources().getStringArray(R.array.menu_drawer_text_items)[15]);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.CENTER);
        mActionBar.setCustomView(asActionBar, layoutParams);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Reuses the saved-ads menu; only its delete item is handled here, and the sort item is
        // hidden.
        inflater.inflate(R.menu.saved_ads_menu, menu);
        MenuItem sort = menu.findItem(R.id.sort_menu_item);
        sort.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.delete_saved_ads:
                AlertDialog deleteAll = null;
                // With no adapter yet, no data or an empty list, only an informational dialog with
                // one button is shown and no request is sent.
                if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                    deleteAll = new AlertDialog.Builder(this).setMessage("Nemate ni jedno obave\u0161tenje za brisanje")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false).create();
                    deleteAll.show();

                } else {

                    // Confirming calls deleteAll and cancelling only dismisses;
                    // setCancelable(false) makes the user press one of the two buttons.
                    deleteAll = new AlertDialog.Builder(this).setMessage("Da li ste sigurni da \u017eelite da obri\u0161ete sva obave\u0161tenja?").setPositiveButton(R.string.ad_detail_boolean_true, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            deleteAll();
                        }
                    }).setNegativeButton(R.string.ad_detail_boolean_false, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).create();
                    deleteAll.show();
                }
                // AlertDialog buttons exist only after show(), so they are coloured here; the null
                // checks cover the informational dialog, which has no negative button.
                if(deleteAll.getButton(AlertDialog.BUTTON_NEGATIVE) != null) deleteAll.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_orange));
                if(deleteAll.getButton(AlertDialog.BUTTON_POSITIVE) != null) deleteAll.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_orange));

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void deleteAll() {
        // Dialog 0 stays up until the reply or error callback takes it down.
        showDialog(0);
        HashMap<String, String> params = new HashMap<String, String>();
        // The auth token from Preferences is sent as a plain request parameter.
        params.put("access_token", Preferences.getAuthToken());
        Connections.getInstance().makeStringRequestWithParamsWithouthAuth(
                2,
                "json/v1/notification/delete-all",
                params,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                // Any exception here, such as a non-JSON body (which leaves the
                                // list unchanged), removes the progress dialog and shows the reply.
                                JSONObject responseJson = new JSONObject(response);
                                if (adapter != null) {
                                    // The local list is cleared as soon as the body parses as
                                    // JSON, before the UI runnable runs; that runnable shows the
                                    // server's message field as a toast when one exists.
                                    adapter.getData().clear();
                                    runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (responseJson.has("message")) {
                                                try {
                                                    Toast.makeText(NotificationsActivity.this, responseJson.getString("message"), Toast.LENGTH_LONG).show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                            dismissDialog(0);
                                        }
                                    });

                                }

                            } catch (Exception e) {
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeDialog(0);
                                        new AlertDialog.Builder(NotificationsActivity.this)
                                                .setMessage(response)
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();
                                    }
                                });
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog(0);
                        Log.i("", "");
                    }
                }
        );
    }

    /**
     * The paging listener calls this with the adapter's count, which is passed on unchanged.
     */
    private void triggerLoadingNextNotifications(int currentCount) {
        startLoadingMoreNotifications(currentCount);

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    private void startLoadingMoreNotifications(int currentCount) {
        new GetNotificationListService() {
            @Override
            public void onGetNotificationListServiceResponse(List<Notification> notifications) {
                // Pages that arrive after the activity has started finishing are dropped.
                if (!isFinishing()) {
                    // A null or empty page is reported with false and a non-empty one with true;
                    // in both cases the page itself is handed to the list.
                    if (notifications == null || notifications.size() == 0) {
                        listView.onFinishLoading(false, notifications);
                        return;
                    }
                    listView.onFinishLoading(true, notifications);
                }
            }

            @Override
            public void onGetNotificationListServiceError(String response)
            {
                if (!isFinishing()) {
                    new AlertDialog.Builder(NotificationsActivity.this)
                            .setMessage(response)
                            .setPositiveButton(
                                    R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                }
            }


        }.getNotificationList(this, currentCount);
    }

    /**
     * Tells the server that a notification was read, then lowers the cached unread count by one,
     * clamped at zero (3 becomes 2, 0 stays 0), and writes the user info back to Preferences.
     */
    private void markNotificationAsRead(final String notificationId) {
        new PutNotificationMarkService() {
            @Override
            public void onPutNotificationMarkServiceResponse(boolean success) {
                final String userInfoAsString = Preferences.getUserInfoAsString();
                final UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(userInfoAsString);
                if(userInfo != null){
                    int n = userInfo.getNumOfUnreadNotifications();
                    userInfo.setNumOfUnreadNotifications(Math.max(0, n-1));
                    updateNumOfNotifications(userInfo);
                    // Jackson writes the object back as JSON; if that fails, the exception is only
                    // logged, so the badge shows the new count while Preferences keeps the old
                    // one.
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        Preferences.putUserInfoAsString(mapper.writeValueAsString(userInfo));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPutNotificationMarkServiceError(final String response) {
                // The error dialog is built inside a runnable passed to runOnUI rather than
                // directly in the callback.
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        removeDialog(0);
                        new AlertDialog.Builder(NotificationsActivity.this)
                                .setMessage(response)
                                .setPositiveButton(R.string.ok,
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                    }
                });
            }
        }.putNotificationMark(this, notificationId);
    }

    private TextView createEmptyView() {
        // Built in code and returned hidden; whether it is shown is left to the list it is passed
        // to.
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText(R.string.no_notifications_text);
        emptyView.setTextSize(20);
        emptyView.setVisibility(View.GONE);
        emptyView.setGravity(Gravity.CENTER);
        return emptyView;
    }

    /**
     * Binds notification rows. Layout params are captured from the first row that is bound and
     * then shared by every row, and lastRowRoot records the single expanded row so that tapping
     * another row collapses it.
     */
    private class NotificationListAdapter extends PagingBaseAdapter<Notification> {
        int screenWidth;
        LinearLayout.LayoutParams notificationInfoParams = null;
        LinearLayout.LayoutParams unreadIndicatorParams = null;
        LinearLayout.LayoutParams buttonDeleteParams = null;
        /**
         * Root view of the row that is currently expanded, or null when none is open.
         */
        ViewGroup lastRowRoot;
        Context mContext;
        /**
         * Notification whose body was tapped most recently; deleteConfirmNotification removes it.
         */
        Notification lastClickedNotification;

        public NotificationListAdapter(Context context, int resource, List<Notification> items) {
            super();
            this.mContext = context;
            // items is the field inherited from PagingBaseAdapter; this assignment stores the
            // caller's list without copying it.
            this.items = items;
            DisplayMetrics metrics = NotificationsActivity.this.getResources().getDisplayMetrics();
            // The screen width in pixels drives the row layout: both the info area width and the
            // delete button width are derived from it.
            screenWidth = metrics.widthPixels;
        }

        public List<Notification> getData()
        {
            return items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }


        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever an item is removed.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Covers a null list or a null entry: the recycled view, which may be null, is
            // returned without binding.
            if (!(getItem(position) instanceof Notification)) {
                return convertView;
            }
            Notification notification = (Notification) getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.notification_list_one_row, parent, false);
            }

            View row = convertView.findViewById(R.id.rowHsv);
            // Recycled rows are scrolled back to the start so they don't keep the scroll offset of
            // the item they showed before.
            row.setScrollX(0);


            View unreadView = convertView.findViewById(R.id.unreadIndicator);
            // Captured before the info width below, because that width is computed from the
            // indicator's width and right margin.
            if(unreadIndicatorParams == null){
                unreadIndicatorParams = (LinearLayout.LayoutParams) unreadView.getLayoutParams();
            }
            unreadView.setTag(notification);

            // The dot follows getNew() on every bind, so a read flag cleared on the item survives
            // view recycling.
            if (notification.getNew()) {
                unreadView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(View.INVISIBLE);
            }


            LinearLayout notificationsLayout = (LinearLayout) convertView.findViewById(R.id.info);
            if(notificationInfoParams == null){
                notificationInfoParams = (LinearLayout.LayoutParams) notificationsLayout.getLayoutParams();
                // The info area gets the screen width minus the indicator; e.g. a 1080 px screen,
                // a 24 px indicator and a 16 px margin give 1040 px.
                notificationInfoParams.width = screenWidth - unreadIndicatorParams.width - unreadIndicatorParams.rightMargin;
            }
            notificationsLayout.setLayoutParams(notificationInfoParams);
            notificationsLayout.setTag(notification);
            notificationsLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Whatever row was open is collapsed first; the branch below then either opens
                    // the tapped row or leaves every row closed.
                    if(lastRowRoot!=null){
                        lastRowRoot.findViewById(R.id.shadowAboveNotificationText).setVisibility(View.GONE);
                        lastRowRoot.findViewById(R.id.notificationText).setVisibility(View.GONE);
                    }

                    // tapping the same row again collapses it
                    ViewGroup lastParent = (ViewGroup)v.getParent().getParent().getParent();
                    if(lastRowRoot != lastParent){
                        lastRowRoot = lastParent;
                        lastParent.findViewById(R.id.shadowAboveNotificationText).setVisibility(View.VISIBLE);
                        lastParent.findViewById(R.id.notificationText).setVisibility(View.VISIBLE);
                        // The dot is hidden as soon as the row expands, before the server call
                        // below.
                        lastParent.findViewById(R.id.unreadIndicator).setVisibility(View.INVISIBLE);
                    }else{
                        lastRowRoot = null;
                    }
                    Notification notification = (Notification) v.getTag();
                    // Only a tap on an unread item contacts the server; the flag is cleared
                    // locally, so later taps and rebinds treat the item as read.
                    if(notification.getNew()){
                        // lastIndexOf uses Notification.equals to find the stored item.
                        int lastIndexOfNotification = items.lastIndexOf(notification);
                        items.get(lastIndexOfNotification).setNew(false);
                        // mark notification as old via web service
                        markNotificationAsRead(notification.getId());
                    }
                }
            });


            String notificationId = notification.getId();
            TextView deleteButton = (TextView) convertView.findViewById(R.id.deleteButton);
            if(buttonDeleteParams == null){
                buttonDeleteParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
                // The delete button is a fifth of the screen width, e.g. 216 px on a 1080 px
                // screen.
                buttonDeleteParams.width = screenWidth/5;
            }
            deleteButton.setLayoutParams(buttonDeleteParams);
            // The id is stored as the tag, not the Notification, so the delete reply can find the
            // item again by id.
            deleteButton.setTag(notificationId);

            // Every bind starts the row collapsed; only the click handler opens a row.
            convertView.findViewById(R.id.shadowAboveNotificationText).setVisibility(View.GONE);
            View notificationText =  convertView.findViewById(R.id.notificationText);
            notificationText.setVisibility(View.GONE);

            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Nothing is sent until OK is pressed; the service receives the id taken from
                    // the button's tag.
                    AlertDialog deleteConfirmDialog = new AlertDialog.Builder(NotificationsActivity.this).
                            setMessage(getString(R.string.confirmDeleteNotification)).
                            setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            showDialog(0);
                                            new DeleteNotificationService() {
                                                @Override
                                                public void onDeleteNotificationServiceResponse(String response) {
                                                    removeDialog(0);
                                                    // The id is read back from the button's tag;
                                                    // matching ignores case and stops at the first hit.
                                                    String notificationId = (String)v.getTag();
                                                    List<Notification> notifications = adapter.getData();
                                                    for(int i = 0; i<notifications.size(); i++){
                                                        if(notifications.get(i).getId().equalsIgnoreCase(notificationId)){

                                                            // Deleting an unread item lowers the cached unread
                                                            // count in the same way markNotificationAsRead does.
                                                            if(adapter.getData().get(i).getNew()){
                                                                // decrease the count of unread notifications
                                                                final String userInfoAsString = Preferences.getUserInfoAsString();
                                                                final UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(userInfoAsString);
                                                                if(userInfo!=null){
                                                                    int n = userInfo.getNumOfUnreadNotifications();
                                                                    userInfo.setNumOfUnreadNotifications(Math.max(0,n-1));
                                                                    updateNumOfNotifications(userInfo);
                                                                    ObjectMapper mapper = new ObjectMapper();
                                                                    try {
                                                                        Preferences.putUserInfoAsString(mapper.writeValueAsString(userInfo));
                                                                    } catch (IOException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                            }

                                                            // The item is removed inside this callback, while
                                                            // the list refresh is posted through runOnUiThread.
                                                            adapter.getData().remove(i);
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    adapter.notifyDataSetChanged();
                                                                }
                                                            });
                                                            break;
                                                        }
                                                    }

                                                    // The server's reply is shown whether or not a
                                                    // matching row was found.
                                                    new AlertDialog.Builder(NotificationsActivity.this)
                                                            .setMessage(response)
                                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            }).create().show();
                                                }

                                                @Override
                                                public void onDeleteNotificationServiceError(String response) {
                                                    removeDialog(0);
                                                    new AlertDialog.Builder(NotificationsActivity.this)
                                                            .setMessage(response)
                                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            }).create().show();
                                                }
                                            }.deleteNotification(NotificationsActivity.this, (String)v.getTag());

                                        }
                                    }
                            ).setNegativeButton(R.string.cancel_btn_text, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which)
                                {
                                    dialog.dismiss();
                                }

                            }).create();
                    deleteConfirmDialog.show();
                }
            });

            // The header shows the subject and the received time; the time text comes from
            // parseDateTimeStringToMillis and then formatTime.
            TextView headlineTextView = (TextView) convertView.findViewById(R.id.title);

            headlineTextView.setText(notification.getSubject());

            long messageReceivedAtMillis = parseDateTimeStringToMillis(notification.getWhen().getDate());

            TextView notificationTimeTextView = (TextView) convertView.findViewById(R.id.time);
            notificationTimeTextView.setText(formatTime(messageReceivedAtMillis));

            ((TextView)notificationText).setText(Html.fromHtml("<br/>"+notification.getBody()+"<br/><br/>"));
            notificationText.setTag(notification);
            notificationText.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Notification n = (Notification) v.getTag();
                            // Recorded before navigating so that deleteConfirmNotification can
                            // later remove this item.
                            lastClickedNotification = n;
                            Intent intent = new Intent();
                            Bundle extras = new Bundle();
                            // Each redirect property becomes a string extra: maps and lists become
                            // Gson JSON, and anything else goes through String.valueOf, so a null
                            // value becomes the text "null".
                            if (n.getRedirect() != null && n.getRedirect().getAdditionalProperties() != null) {
                                for(Map.Entry<String,Object> e : n.getRedirect().getAdditionalProperties().entrySet()){

                                    if(e.getValue() instanceof Map){
                                        Gson gson = new Gson();
                                        String s = gson.toJson(e.getValue());
                                        extras.putString(e.getKey(),s);
                                    }else if (e.getValue() instanceof List){
                                        Gson gson = new Gson();
                                        String s = gson.toJson(e.getValue());
                                        extras.putString(e.getKey(),s);
                                    }else {
                                        extras.putString(e.getKey(), String.valueOf(e.getValue()));
                                    }
                                }

                            }

                            // This flag is set on every intent built here, alongside the redirect
                            // extras.
                            intent.putExtra("isAdvertisingPurchase", true);
                            intent.putExtras(extras);
                            handleTargetScreen(intent);
                        }
                    }
            );

            return convertView;
        }


        /**
         * Does nothing until a body has been tapped; List.remove uses equals to find the item.
         */
        public void deleteConfirmNotification() {
            if(lastClickedNotification!=null){
                items.remove(lastClickedNotification);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Parses with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone; a string that
     * cannot be parsed is logged and yields 0, which formatTime then shows as a full date.
     */
    public long parseDateTimeStringToMillis(String dateTimeString) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeInMilliseconds = 0;

        // Try Parse the string
        try {
            Date date = formatter.parse(dateTimeString);
            timeInMilliseconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeInMilliseconds;


    }

    /**
     * Picks a label by age: seven or more whole days gives dd.MM.yyyy., a nonzero day count or a
     * different day of the month gives a weekday abbreviation, and anything else gives the clock
     * time as HH:mm.
     */
    public String formatTime(long millis) {

        String timeIndicator = "";
        Calendar nowCalendar = GregorianCalendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        Calendar messageCalendar = GregorianCalendar.getInstance();
        messageCalendar.setTimeInMillis(millis);
        SimpleDateFormat formatter;
        // Whole elapsed days, truncated: a message 30 hours old gives 1 and one 23 hours old gives
        // 0. A time more than a day in the future gives a negative nonzero count and so falls into
        // the weekday branch.
        int differenceInDays = (int) ((System.currentTimeMillis() - millis) / DateUtils.DAY_IN_MILLIS);

        if (differenceInDays >= 7) {
            Date date = new Date();
            date.setTime(millis);
            formatter = new SimpleDateFormat("dd.MM.yyyy.");
            formatter.setCalendar(messageCalendar);
            timeIndicator = formatter.format(messageCalendar.getTime());
        } else if (differenceInDays != 0 || nowCalendar.get(Calendar.DATE) != messageCalendar.get(Calendar.DATE)) {
            int dayOfWeek = messageCalendar.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.MONDAY:
                    timeIndicator = "Pon";
                    break;
                case Calendar.TUESDAY:
                    timeIndicator = "Uto";
                    break;
                case Calendar.WEDNESDAY:
                    timeIndicator = "Sre";
                    break;
                case Calendar.THURSDAY:
                    timeIndicator = "\u010cet";
                    break;
                case Calendar.FRIDAY:
                    timeIndicator = "Pet";
                    break;
                case Calendar.SATURDAY:
                    timeIndicator = "Sub";
                    break;
                case Calendar.SUNDAY:
                    timeIndicator = "Ned";
                    break;
                default:
                    formatter = new SimpleDateFormat("HH:mm");
                    timeIndicator = formatter.format(messageCalendar);
                    break;
            }

        } else {
            // Same day of the month and less than 24 hours old: only the clock time is shown.
            formatter = new SimpleDateFormat("HH:mm");
            formatter.setCalendar(messageCalendar);
            timeIndicator = formatter.format(messageCalendar.getTime());
        }

        return timeIndicator;
    }

    /**
     * Forwards to the adapter and does nothing before the first page loads, while adapter is still
     * null.
     */
    public void deleteConfirmNotification()
    {
        if(adapter != null)
            adapter.deleteConfirmNotification();
    }

}
