/*
 * Hosts the inbox screens inside the navigation-drawer activity by swapping a list fragment, a
 * single-thread fragment and a settings fragment in R.id.fragment_container. When the launch
 * intent asks for screen "thread" with a thread_id and the activity was not opened from the
 * drawer, it fetches the inbox threads, drops locked ones, and opens the matching thread or falls
 * back to the list. While the list is showing, two action-bar tabs switch between all and unread;
 * isUnread is shared by setTabs and TabListener, and the thread and settings screens remove the
 * tabs. Static helpers turn server timestamps into millis and short display strings.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.inbox.InboxThread;
import com.taltenor.android.pa.rest.model.inbox.InboxThreads;
import com.taltenor.android.pa.rest.services.GetInboxThreadsService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.Util;
import com.neovisionaries.ws.client.WebSocket;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MessagesActivity extends NavigationDrawerActivity {

	/**
	 * Tab filter state: false for the first tab (all), true for the second (unread). TabListener
	 * writes it and setTabs reads it to reselect the last filter.
	 */
	private boolean isUnread = false;
	
	//Fragments
	MessagesListFragment messagesListFragment;
	/**
	 * Created on first use and then reused; goToMessagesThread retargets it through setters.
	 */
	MessagesThreadFragment messagesThreadFragment;
	MessagesSettingsFragment messagesSettingsFragment;
	TabListener tabListener;
	/**
	 * Set only in onNewIntent from the "isStartedFromDrawer" extra; when true the deep-link thread
	 * lookup is skipped and the list is shown.
	 */
	boolean isStartedFromDrawer;

	/**
	 * True when the launch intent carried a thread_id extra.
	 */
	boolean openSpecificalThread = false;

	WebSocket ws;

	String targetScreen;
	String targetThreadId;
	String otherUserId;
	/**
	 * Copied from the matched InboxThread and passed on to the thread fragment.
	 */
	boolean otherParticipantCanBeEvaluated = false;
        /**
         * True when the other participant has a non-null, non-empty URL alias.
         */
        boolean otherParticipantUrlAlias = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected void onStop(){
       super.onStop();
	}

	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);

		// Reset first so that an intent without the extra does not keep an earlier value.
		isStartedFromDrawer = false;

		Bundle extras = intent.getExtras();

		if(extras != null) {
			isStartedFromDrawer = extras.getBoolean("isStartedFromDrawer");
		}

		// Only drawer launches redirect to the list; other new intents leave the current fragment
		// in place.
		if(isStartedFromDrawer)
			goToMessagesList();
	}

	@Override
	protected void onActivityCreated() {
		//Check if it is tablet. If it is not, block orientation change.
		if (!Util.isTenInchTablet(this)) {
			// Phones are locked to portrait; ten-inch tablets may rotate.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		tabListener = new TabListener();

      NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
      // Opening the inbox clears the notification posted with id 1.
      nm.cancel(1); // Id of notification

		Bundle extras = getIntent().getExtras();
      if (extras != null) {
      	// Only screen "thread" (case-insensitive) with a non-empty thread_id leads to the thread
      	// lookup below.
      	targetScreen = extras.getString("screen");
          targetThreadId = extras.getString("thread_id");

          if(targetThreadId != null)
          	openSpecificalThread = true;
      }

      //Load inbox threads
		if(!isStartedFromDrawer && "thread".equalsIgnoreCase(targetScreen) && targetThreadId != null && targetThreadId.length() > 0) {
			// Reset to empty so the length check after the search tells whether any thread
			// matched.
			otherUserId = "";
			// Dialog 0 is the progress dialog; each request below removes it in both its success
			// and error callbacks.
			showDialog(0);

			new GetInboxThreadsService() {

				@Override
				public void onGetInboxThreadsServiceResponse(InboxThreads response) {
					removeDialog(0);

					if (!response.getError()) {
						List<InboxThread> inboxThreads = response.getThreads();
						// Sklonim sve locked treadove iz liste
						for (int m = inboxThreads.size() - 1; m >= 0; m--) {
							InboxThread inboxThreadToCheck = inboxThreads.get(m);
							// Any isLocked value other than "0" counts as locked; such a thread is
							// kept only when getShowLockedDialog is Boolean.TRUE, so a null value
							// also removes it.
							if (!"0".equalsIgnoreCase(inboxThreadToCheck.getIsLocked())) {
								if (!Boolean.TRUE.equals(inboxThreadToCheck.getShowLockedDialog())) {
									inboxThreads.remove(m);
								}
							}
						}

						// Prodji kroz sve threadove i nadji potreban
						for (InboxThread inboxThread:inboxThreads) {
							// The first thread whose id matches (ignoring case) wins; with no
							// match otherUserId stays "" and the list is shown.
							if(targetThreadId.equalsIgnoreCase(inboxThread.getThreadId())) {
								otherUserId = inboxThread.getOtherParticipant();
								otherParticipantCanBeEvaluated = inboxThread.getOtherParticipantCanBeEvaluated();
                                                                otherParticipantUrlAlias = (inboxThread.getOtherParticipantUrlAlias() != null && !"".equalsIgnoreCase(inboxThread.getOtherParticipantUrlAlias()));
								break;
							}
						}

						// A matched thread with an empty other participant also falls back to the
						// list.
						if(otherUserId != null && otherUserId.length() > 0){
							goToMessagesThread(targetThreadId, otherUserId, otherParticipantCanBeEvaluated, otherParticipantUrlAlias);
						} else {
							goToMessagesList();
						}
					} else {
						// The response carries an error flag, so the list is shown instead.
						removeDialog(0);
						goToMessagesList();
					}
				}

				@Override
				public void onGetInboxThreadsServiceError(String message) {
					removeDialog(0);
					goToMessagesList();
				}
			}.getInboxThreads(this, true);
		} else {
			// Default path: no deep link, or the activity was opened from the drawer.
			goToMessagesList();
		}

		// Take user_id
		if (Preferences.getUserId().length() == 0) {
			showDialog(0);
			new GetUserMeInfoService() {

				@Override
				public void onGetUserMeInfoServiceResponse(UserInfo response, String successMessage) {
					removeDialog(0);
					// Stored as the string form of the numeric id.
					Preferences.putUserId(String.valueOf(response.getUserId()));
				}

				@Override
				public void onGetUserMeInfoServiceError(String errorMessage, VolleyError error) {
					removeDialog(0);
				}

			}.getUserMeInfo(this);
		}
	}

	/**
	 * Removes the old tabs first so repeated calls do not add duplicates, then reselects the tab
	 * matching isUnread. onTabSelected calls into messagesListFragment, so that fragment must
	 * already exist.
	 */
	public void setTabs(){
		getSupportActionBar().removeAllTabs();
		ActionBar.Tab tab1 = getSupportActionBar().newTab()
				.setText("Sve")
				.setTabListener(new TabListener());
		getSupportActionBar().addTab(tab1);

		ActionBar.Tab tab2 = getSupportActionBar().newTab()
				.setText("Nepročitane")
				.setTabListener(new TabListener());
		getSupportActionBar().addTab(tab2);

		//Set active tab
		getSupportActionBar().selectTab(isUnread ? tab2 : tab1);

		//Set tabbed mode
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}

	/**
	 * Called when leaving the list for the thread or settings screen, where the filter tabs do not
	 * apply.
	 */
	private void removeTabs(){
		//remove all tabs
		getSupportActionBar().removeAllTabs();

		//set standard mode
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	private class TabListener implements ActionBar.TabListener{

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

			int position = tab.getPosition();

			// Position 0 means all messages; any other position means unread only. The list
			// fragment is told to refilter.
			isUnread = position == 0 ? false : true;
			messagesListFragment.updateUnread(isUnread);
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			System.out.println("nije selekovan");
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Tapping the current tab again closes the drawer if it is open.
			if(isNavigationDrawerOpned())
				closeNavigationDrawer();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	   //No call for super().
	}

	@Override
	protected void loadLayout() {
		// Reports the layout through the inherited mLayoutId field.
		mLayoutId = R.layout.activity_messages;
	}

	@Override
	protected void customizeActionBar(ActionBar actionBar) {

		actionBar.setDisplayShowCustomEnabled(true);

		// Custom title bar with the logo hidden; the title is entry 14 of the drawer menu text
		// array.
		View viewGroup = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.window_title_bar, null);
		
		ImageView image = (ImageView) viewGroup.findViewById(R.id.logoad_img);
		image.setVisibility(View.GONE);

        TextView tv = (TextView) viewGroup.findViewById(R.id.windowTitle);
        tv.setText(getResources().getStringArray(R.array.menu_drawer_text_items)[14]);
        
        actionBar.setCustomView(viewGroup, new ActionBar.LayoutParams(Gravity.CENTER));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	void goToMessagesList() {
		// Created lazily and added only if not yet attached, so repeated calls from onNewIntent or
		// the lookup callbacks do not stack copies.
		if (messagesListFragment == null)
			messagesListFragment = new MessagesListFragment();

		if(isFinishing()) return;

		if (messagesListFragment.isAdded()) return;

		getSupportFragmentManager()
		.beginTransaction()
		.add(R.id.fragment_container, messagesListFragment)
		.commit();
	}

	/**
	 * The fragment is replaced and pushed onto the back stack so Back returns to the previous
	 * screen. The tabs are removed afterward because they only apply to the list.
	 */
	void goToMessagesThread(String threadId, String otherUserId, Boolean canBeEvaluated, Boolean hasUrlAlias) {
		if(messagesThreadFragment == null){
			messagesThreadFragment = MessagesThreadFragment.newInstance(threadId, otherUserId, canBeEvaluated, hasUrlAlias);
		} else {
			messagesThreadFragment.setThreadId(threadId);
			messagesThreadFragment.setOtherUserId(otherUserId);
			messagesThreadFragment.setDontRefreshThreadList(false);
			messagesThreadFragment.setDontRefreshThreadList(false);
			messagesThreadFragment.setOtherParticipantCanBeEvaluated(canBeEvaluated);
                        messagesThreadFragment.setOtherParticipantUrlAlias(hasUrlAlias);
		}

		if(!isFinishing()) {
			if(openSpecificalThread) {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.fragment_container, messagesThreadFragment)
						.addToBackStack(null)
						.commit();
			} else {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.fragment_container, messagesThreadFragment)
						.addToBackStack(null)
						.commit();
			}
		}
		
		removeTabs();
	}

	/**
	 * Loads the user settings before opening the settings screen, so its switches read fresh
	 * hideMail and notification values from Preferences. Dialog 0 stays up until a callback runs,
	 * and an error is shown in an alert while the current screen stays.
	 */
	void goToSettings() {

		if(isFinishing()) return;

		showDialog(0);

		new GetUserMeInfoService() {

			@Override
			public void onGetUserMeInfoServiceResponse(UserInfo response, String successMessage) {
				Preferences.putHideMail(response.getHideMail());
				// Preferences are written even if the activity is finishing; only the UI steps
				// below are skipped.
				Preferences.putAllowInboxNotifications(response.getAllowInboxNotifications());

				messagesSettingsFragment = new MessagesSettingsFragment();

				if(isFinishing()) return;

				// MessagesSettingsFragment extends android.app.Fragment, so it goes through
				// getFragmentManager and not the support manager.
				getFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container, messagesSettingsFragment)
				.addToBackStack(null)
				.commit();

				removeDialog(0);
				removeTabs();
			}

			@Override
			public void onGetUserMeInfoServiceError(String errorMessage, VolleyError error) {

				if (isFinishing())
					return;

				removeDialog(0);

				new AlertDialog.Builder(MessagesActivity.this).setMessage(errorMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
			}
		}.getUserMeInfo(this);
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. An unparseable string returns 0
	 * instead of throwing.
	 */
	public static long parseDateTimeStringToMillis(String timeString) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			date = originalFormat.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date != null ? date.getTime() : 0;
	}

	/**
	 * days counts whole 24-hour spans since millis, truncated. Seven or more gives "dd.MM.yyyy.";
	 * zero on the same day of the month gives "HH:mm"; anything else gives a weekday abbreviation.
	 * For example, 691,200,000 ms ago gives days 8 and the date form, while 30 hours ago gives
	 * days 1 and a weekday.
	 */
	public static String formatTime(long millis) {

		Calendar currentCalendar = GregorianCalendar.getInstance();
		currentCalendar.setTimeInMillis(System.currentTimeMillis());
		Calendar dateCalendar = GregorianCalendar.getInstance();
		dateCalendar.setTimeInMillis(millis);

		// 1000*60*60*24 = 86,400,000, which still fits in an int.
		long days = (System.currentTimeMillis() - millis) / (1000*60*60*24);

		if(days >= 7) {
			Date dateObj = new Date();
			dateObj.setTime(millis);
			SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy.");
			formatter.setCalendar(dateCalendar);
			return formatter.format(dateCalendar.getTime());
		} else{

			// The day-of-month check catches messages under 24 hours old from the previous day.
			// Viewed at 01:00, a message from 23:00 has days 0 but a different day, so it shows a
			// weekday.
			if(days == 0 && currentCalendar.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH)) {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				formatter.setCalendar(dateCalendar);
				return formatter.format(dateCalendar.getTime());
			} else {

				switch (dateCalendar.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.MONDAY:
					return "Pon";
				case Calendar.TUESDAY:
					return "Uto";
				case Calendar.WEDNESDAY:
					return "Sre";
				case Calendar.THURSDAY:
					return "Čet";
				case Calendar.FRIDAY:
					return "Pet";
				case Calendar.SATURDAY:
					return "Sub";
				case Calendar.SUNDAY:
					return "Ned";
				default:
					return new SimpleDateFormat("HH:mm").format(dateCalendar);
				}

			}
		}
	}
}
