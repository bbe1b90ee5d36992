/*
 * Shows the user's inbox threads as a list and keeps it in sync with pushed messages and with the
 * block, delete and rate actions on each row. onActivityCreated and updateUnread call
 * getAllMessages, whose service callback filters out locked threads, builds a new
 * MessageListAdapter over that list, scrolls back near the last opened thread, and opens the
 * MessagesComunicator connection when none is open. messageReceived then edits the adapter's own
 * list in place, moving or inserting a thread at the top. onStop closes that connection, so the
 * next successful load opens it again. Progress dialog id 0 is shown before each request and
 * removed in its callbacks.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.MessagesComunicator;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.inbox.CompletionHandlerAdapter;
import com.taltenor.android.pa.rest.model.inbox.InboxThread;
import com.taltenor.android.pa.rest.model.inbox.InboxThreads;
import com.taltenor.android.pa.rest.model.inbox.MessageReceived;
import com.taltenor.android.pa.rest.services.DeleteInboxThreadService;
import com.taltenor.android.pa.rest.services.GetInboxThreadsService;
import com.taltenor.android.pa.rest.services.PutInboxThreadLock;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessagesListFragment extends ListFragment implements MessageReceived {

	/**
	 * Replaced by a new instance on every successful load; messageReceived and the block/delete
	 * callbacks change the list it wraps and then call notifyDataSetChanged.
	 */
	MessageListAdapter adapter;

	MessagesComunicator messagesComunicator;

	View rootview;

	/**
	 * Set when an unlocked row is opened; the next load scrolls to about two rows above this
	 * thread.
	 */
	String lastClickedThreadId = null;
	/**
	 * Filter flag passed to the inbox service; kept so that a reload from onActivityCreated uses
	 * the filter last set by updateUnread.
	 */
	boolean isUnread = false;

	/**
	 * Only pushes of type "last_message", or "new_thread" whose notification type is
	 * "last_message", change the list; every other push is ignored.
	 */
	@Override
	public void messageReceived(final Map<String, Object> payload, Map<String, Object> notification) {
        // When a notification map is present, the message type is read from it; otherwise it is
        // read from the payload.
        String type = (String) payload.get("type");
        String innerType = notification != null ? (String) notification.get("type") : "";

        if ("last_message".equalsIgnoreCase(type) || ("last_message".equalsIgnoreCase(innerType) && "new_thread".equalsIgnoreCase(type))) {

            String messageType;
            if (notification != null) {
                messageType = (String) notification.get("message_type");
            } else {
                messageType = (String) payload.get("message_type");
            }

            // The payload must carry thread_id as an Integer, or this cast throws.
            int threadId = (Integer) payload.get("thread_id");

            // Pronadji da li postoji vec takva poruka
            InboxThread foundThread = null;
            for (InboxThread thread : adapter.getData()) {
                // Ids are compared as strings, so a pushed thread_id of 42 matches a loaded thread
                // whose id is "42".
                if (thread.getThreadId().equalsIgnoreCase("" + threadId)) {
                    foundThread = thread;
                    break;
                }
            }

            if (foundThread != null) {
                final InboxThread movedThread = foundThread;
                final String text = (String) payload.get("text");
                final String movedMessageType = messageType;
                // The list and the thread are changed on the UI thread, together with the adapter
                // refresh.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Removing and then inserting at index 0 moves the thread to the top
                        // without a second copy.
                        adapter.getData().remove(movedThread);

                        // Ako postoji, prepravi samo objekat i pomeri ga na vrh
                        movedThread.setLastMessageText(text);
                        movedThread.setLastMessageType(movedMessageType);
                        // A null seen value marks the thread unread: getView draws it in black,
                        // and opening it lowers the stored unread count.
                        movedThread.setSeen(null);
                        adapter.getData().add(0, movedThread);
                        adapter.notifyDataSetChanged();
                    }
                });

            } else {

                // Ako ne postoji, napravi ga i dodaj. Izgenerisi datum
                InboxThread newThread = new InboxThread();
                newThread.setLastMessageText((String) payload.get("text"));
                newThread.setThreadId(String.valueOf(payload.get("thread_id")));
                newThread.setSeen(null);
                newThread.setLastMessageType(messageType);
                newThread.setName((String) payload.get("sender_name"));
                newThread.setFbUid((String) payload.get("sender_fb_uid"));
                newThread.setOtherParticipant(String.valueOf(payload.get("sender")));
                // "0" means unlocked, so tapping the row opens the thread; false for evaluation
                // hides the rate controls.
                newThread.setIsLocked("0");
                newThread.setOtherParticipantCanBeEvaluated(false);

                // Stamped with the device's current time in the yyyy-MM-dd HH:mm:ss form, which
                // getView hands to MessagesActivity.parseDateTimeStringToMillis for the time
                // label.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = sdf.format(new Date(System.currentTimeMillis()));
                newThread.setLastMessageDate(dateString);

                getActivity().runOnUiThread(new Runnable() {

                    public void run() {
                        adapter.getData().add(0, newThread);
                        adapter.notifyDataSetChanged();
                    }

                });
            }

        }

	}

	/**
	 * Stores the filter first, so that later reloads keep it, and then reloads at once.
	 */
	public void updateUnread(boolean unread) {
        this.isUnread = unread;
        getAllMessages(unread);

	}

	@Override
	public void onStop() {
		// Closing and clearing the field here is what lets the next successful load open a fresh
		// connection and signal entry to the threads page again.
		if (messagesComunicator != null) {
			messagesComunicator.closeConnection();
			messagesComunicator = null;
		}
		super.onStop();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		// getAllMessages shows the same dialog id again before it sends the request.
		getActivity().showDialog(0);
        getAllMessages(this.isUnread);

		if (getActivity() instanceof MessagesActivity)
			((MessagesActivity) getActivity()).setTabs();
	}

	/**
	 * Returns without a request when the fragment is detached. The result arrives in the anonymous
	 * service callbacks, not as a return value.
	 */
	private void getAllMessages(Boolean unread) {

		if (getActivity() == null)
			return;

		getActivity().showDialog(0);
		new GetInboxThreadsService() {

			@Override
			public void onGetInboxThreadsServiceResponse(InboxThreads response) {
                // The response may arrive after the fragment has left or the activity is
                // finishing; both cases drop it without touching the UI.
                if (getActivity() == null)
                    return;
				if (getActivity().isFinishing())
					return;

				getActivity().removeDialog(0);
				if (!response.getError()) {
					List<InboxThread> threads = response.getThreads();
					// Walks backwards so that removing index i does not shift the items still to
					// be checked. A thread survives if isLocked is "0", or if it is locked and
					// showLockedDialog is TRUE. Example: [A "0", B "1" with null flag, C "1" with
					// true] becomes [A, C].
					for (int i = threads.size() - 1; i >= 0; i--) {
						InboxThread thread = threads.get(i);
						if (!"0".equalsIgnoreCase(thread.getIsLocked())) {
							if (!Boolean.TRUE.equals(thread.getShowLockedDialog())) {
								threads.remove(i);
								continue;
							}
						}
					}
					// Scroll target is the last opened thread's index minus 2, clamped at 0. Found
					// at 5 gives 3; found at 1 gives 0; not found leaves 0, which goes to -2 and
					// is clamped to 0; with no opened thread it stays 0.
					int lastIdx = 0;
					if (lastClickedThreadId != null) {
						for (int i = 0; i < threads.size(); i++) {
							if (lastClickedThreadId.equalsIgnoreCase(threads.get(i).getThreadId())) {
								lastIdx = i;
								break;
							}
						}
						lastIdx -= 2;
						if (lastIdx < 0)
							lastIdx = 0;
					}
					// The adapter wraps this filtered list itself, so getData() returns the same
					// list that later edits change.
					adapter = new MessageListAdapter(getActivity(),
							R.layout.message_list_one_row, threads);
					setListAdapter(adapter);
					if (threads.size() == 0) {
						setEmptyView();
					} else {
						removeEmptyView();
					}

                    final int itemToScroll = lastIdx;
					// Posted to run after the adapter is set; isAdded guards against the fragment
					// being detached before it runs.
					getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (isAdded())
								getListView().setSelection(itemToScroll);
                        }
                    });
					// The connection is opened while the field is null, as it is again after
					// onStop. Other reloads reuse the existing communicator and do not signal again.
					if (messagesComunicator == null) {
						// The completion callback rechecks the field because onStop may have
						// cleared it before the connection finished opening.
						messagesComunicator = MessagesComunicator
								.getInstance();
						messagesComunicator.openConnection(
								MessagesListFragment.this,
								new CompletionHandlerAdapter() {
									@Override
									public void completion(boolean arg) {
										// signalizira se tek kad se
										// konekcija otvori
										if (messagesComunicator != null)
											messagesComunicator
													.signalEnteredThreadsPage();
									}
								});
					}
				} else {
					getActivity().removeDialog(0);
					new AlertDialog.Builder(getActivity())
							.setMessage(
									"Error while openning threads.")
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									}).create().show();
				}
			}

			@Override
			public void onGetInboxThreadsServiceError(String errorMessage) {
				if (getActivity() != null) {
					getActivity().removeDialog(0);
					new AlertDialog.Builder(getActivity())
							.setMessage(errorMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									}).create().show();
				}
			}

		}.getInboxThreads(getActivity(), unread);
	}

	/**
	 * Lowers the unread count kept in Preferences by one, never below 0 (3 becomes 2, and 0 stays
	 * 0). It updates the activity's badge and then writes the JSON back.
	 */
	private void decrementNumOfUnreadMessages() {
		if (getActivity() == null || getActivity().isFinishing())
			return;

		UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
		// With no stored user info, nothing is changed.
		if (userInfo == null)
			return;
		int oldNum = userInfo.getNumOfUnreadMessages();
		int newVal = oldNum - 1;
		newVal = Math.max(0, newVal);
		userInfo.setNumOfUnreadMessages(newVal);

		if (getActivity() instanceof MessagesActivity) {
			((MessagesActivity) getActivity()).updateNumOfNotifications(userInfo);
		}

		// If serialization fails, the stack trace is printed and the stored JSON keeps its old
		// count, while the activity's badge already shows the new one.
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			String writeValueAsString = objectMapper.writeValueAsString(userInfo);
			Preferences.putUserInfoAsString(writeValueAsString);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Detaches the empty view only when it currently has a parent, so calling this with no empty
	 * view added does nothing.
	 */
	private void removeEmptyView() {
		if (emptyView != null && emptyView.getParent() != null) {
			ViewGroup p = (ViewGroup) getListView().getParent();
			p.removeView(emptyView);
		}
	}

	TextView emptyView;

	/**
	 * The TextView is built once and reused across loads. It starts GONE, and
	 * ListView.setEmptyView then shows or hides it depending on whether the adapter is empty.
	 */
	private void setEmptyView() {
		if (emptyView == null) {
			emptyView = new TextView(getActivity());
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			emptyView.setBackgroundColor(Color.WHITE);
			emptyView.setText(R.string.no_messages_text);
			emptyView.setTextSize(20);
			emptyView.setVisibility(View.GONE);
			emptyView.setGravity(Gravity.CENTER);
		}

		if (isAdded()) {
			// A view can have only one parent, so the view is taken off any earlier parent before
			// it is added to the current list's parent.
			if (emptyView.getParent() != null) {
				ViewGroup p = (ViewGroup) emptyView.getParent();
				p.removeView(emptyView);
			}
			ViewGroup p = (ViewGroup) getListView().getParent();
			p.addView(emptyView);
			getListView().setEmptyView(emptyView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // A screen-view hit is sent each time the view is created, and only when the application
        // supplies a tracker.
        mGaTracker = ((PA) getActivity().getApplication()).getDefaultTracker();

        if (mGaTracker != null) {
            mGaTracker.setScreenName("lista poruka");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

		rootview = inflater.inflate(R.layout.fragment_messages_list, container,
				false);

		return rootview;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private Tracker mGaTracker;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.messages_list_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is handed to the host activity, which must be a MessagesActivity; any
		// other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.messages_settings_item:

			((MessagesActivity) getActivity()).goToSettings();

			break;
		default:
			return super.onOptionsItemSelected(item);

		}
		return true;
	}



	/**
	 * Binds an InboxThread to each row: avatar, name, time, a body preview by message type, read
	 * or unread colors, and the rate, block and delete controls. The message part is sized to the
	 * full screen width and each button to a quarter of it.
	 */
	private class MessageListAdapter extends ArrayAdapter<InboxThread> {

		private Context mContext;
		private List<InboxThread> mData;
		int screenWidth;

		/**
		 * Layout params taken from the first row that is bound, then shared by every row
		 * afterwards.
		 */
		LinearLayout.LayoutParams messageAllPartsParams = null;
		LinearLayout.LayoutParams buttonBlockParams = null;
		LinearLayout.LayoutParams buttonDeleteParams = null;
		String confirmDeleteThread;
		String threadIsBlocked;
		String confirmBlockUser;

		public MessageListAdapter(Context context, int resource,
				final List<InboxThread> data) {
			super(context, resource, data);
			mContext = context;
			mData = data;
			// Screen width and dialog strings are read once, when the adapter is built.
			screenWidth = getResources().getDisplayMetrics().widthPixels;
			confirmDeleteThread = getString(R.string.confirmDeleteThread);
			threadIsBlocked = getString(R.string.infoThreadIsBlocked);
			confirmBlockUser = getString(R.string.confirmBlockUser);
		}

		public List<InboxThread> getData() {
			return mData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Views are reused through convertView, so every visibility, listener and color set
			// below must be set on both branches, or a recycled row keeps the state of an earlier
			// thread.
			final InboxThread messageInfo = getItem(position);
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(R.layout.message_list_one_row,
						parent, false);
			}

			TextView btnBlock = (TextView) convertView
					.findViewById(R.id.button_block);
			TextView btnDelete = (TextView) convertView
					.findViewById(R.id.button_delete);

			TextView btnRateSeller = convertView.findViewById(R.id.rateSellerText);
			ImageView ivRateSeller = convertView.findViewById(R.id.rateImgView);
			LinearLayout mRateLayout = convertView.findViewById(R.id.rateContainer);

			// The rate controls and their container share one listener. The dialog treats the
			// participant as a dealer when the URL alias is present and not empty.
			if (messageInfo.getOtherParticipantCanBeEvaluated()) {
				// Sagovornik se moze oceniti
				View.OnClickListener rateListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (messageInfo == null)
							return;

						DealerRateDialog mDealerRateDialog =
								new DealerRateDialog(getActivity(), messageInfo.getOtherParticipant(),
										"inbox", messageInfo.getOtherParticipantCanBeEvaluated());
						mDealerRateDialog.setDealer(messageInfo.getOtherParticipantUrlAlias() != null
								&& !"".equalsIgnoreCase(messageInfo.getOtherParticipantUrlAlias()));
						mDealerRateDialog.show();

					}
				};

				ivRateSeller.setVisibility(View.VISIBLE);
				btnRateSeller.setVisibility(View.VISIBLE);

				ivRateSeller.setOnClickListener(rateListener);
				btnRateSeller.setOnClickListener(rateListener);
				mRateLayout.setOnClickListener(rateListener);
			} else {
				ivRateSeller.setVisibility(View.GONE);
				btnRateSeller.setVisibility(View.GONE);
			}



			// Reset on every bind, because the locked branch below hides the block button on
			// whichever recycled row it touches.
			btnBlock.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.VISIBLE);
			// Reset so a reused row shows its message part first.
			convertView.setScrollX(0);

			String threadId = messageInfo.getThreadId();

			LinearLayout messageAllParts = (LinearLayout) convertView
					.findViewById(R.id.message_all_parts);
			// Example: on a 1080 px wide screen the message part gets 1080 px, and block and
			// delete get 270 px each.
			if (messageAllPartsParams == null) {
				messageAllPartsParams = (LinearLayout.LayoutParams) messageAllParts
						.getLayoutParams();
				messageAllPartsParams.width = screenWidth;
			}
			messageAllParts.setLayoutParams(messageAllPartsParams);
			// The click listener reads the thread back from this tag, not from the captured
			// messageInfo.
			messageAllParts.setTag(messageInfo);
			if ("0".equalsIgnoreCase(messageInfo.getIsLocked())) {

				messageAllParts.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InboxThread thread = (InboxThread) v.getTag();
						String lastThreadIdLocal = thread.getThreadId();
						String otherParticipant = thread.getOtherParticipant();

                        Boolean otherParticipantCanBeEvaluated = thread.getOtherParticipantCanBeEvaluated();

						Boolean isDealer = thread.getOtherParticipantUrlAlias() != null && !"".equalsIgnoreCase(thread.getOtherParticipantUrlAlias());

                        // Remembered so the next reload can scroll near this thread.
                        lastClickedThreadId = lastThreadIdLocal;

						// Only unread threads lower the stored count; the thread object itself is
						// not marked as seen here.
						if (thread.getSeen() == null) {
							decrementNumOfUnreadMessages();
						}

						((MessagesActivity) getActivity())
								.goToMessagesThread(lastThreadIdLocal,
										otherParticipant, otherParticipantCanBeEvaluated, isDealer);
					}
				});
			} else if (messageInfo != null
					&& messageInfo.getShowLockedDialog() != null
					&& messageInfo.getShowLockedDialog()) {
				// Zakljucan thread: sakrij dugme za blokiranje
				btnBlock.setVisibility(View.GONE);
				messageAllParts.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						new AlertDialog.Builder(getActivity())
								.setMessage(threadIsBlocked)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
											}
										}).create().show();
					}
				});
			}

			if (buttonBlockParams == null) {
				buttonBlockParams = (LinearLayout.LayoutParams) btnBlock
						.getLayoutParams();
				buttonBlockParams.width = screenWidth / 4;
			}
			btnBlock.setLayoutParams(buttonBlockParams);
			// The lock request sends the id from this tag, while the success path finds the row by
			// the captured threadId; both hold the same value.
			btnBlock.setTag(threadId);
			btnBlock.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					new AlertDialog.Builder(getActivity())
							.setMessage(confirmBlockUser)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											getActivity().showDialog(0);
											new PutInboxThreadLock() {

												@Override
												public void onPutInboxThreadLockResponse(
														String result) {

													getActivity()
															.removeDialog(0);
													// After the server confirms, the first row with a
													// matching id is removed, and the unread count drops
													// if that row was unread. The adapter is then
													// refreshed and a success message is shown.
													String threadIdLocal = threadId;
													List<InboxThread> data = adapter
															.getData();
													for (int i = 0; i < data
															.size(); i++) {
														InboxThread thread = data
																.get(i);
														if (thread
																.getThreadId()
																.equalsIgnoreCase(
																		threadIdLocal)) {

															if (thread
																	.getSeen() == null) {
																decrementNumOfUnreadMessages();
															}

															adapter.getData()
																	.remove(i);
															getActivity()
																	.runOnUiThread(
																			new Runnable() {
																				public void run() {
																					adapter.notifyDataSetChanged();
																				}
																			});
															break;
														}
													}
													new AlertDialog.Builder(
															getActivity())
															.setMessage(
																	getString(R.string.infoThreadIsSuccessfullyBlocked))
															.setPositiveButton(
																	R.string.ok,
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int whichButton) {
																			dialog.dismiss();
																		}
																	})
															.create().show();

												}

												@Override
												public void onPutInboxThreadLockError(
														String errorMessage) {
													getActivity()
															.removeDialog(0);
													new AlertDialog.Builder(
															getActivity())
															.setMessage(
																	errorMessage)
															.setPositiveButton(
																	R.string.ok,
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int whichButton) {
																			dialog.dismiss();
																		}
																	})
															.create().show();
												}

											}.putInboxThreadLock(
													getActivity(), (String) v
															.getTag());

										}
									})
							.setNegativeButton(
									R.string.cancel_btn_text,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									}).create().show();
				}
			});

			if (buttonDeleteParams == null) {
				buttonDeleteParams = (LinearLayout.LayoutParams) btnDelete
						.getLayoutParams();
				buttonDeleteParams.width = screenWidth / 4;
			}
			btnDelete.setLayoutParams(buttonDeleteParams);
			btnDelete.setTag(threadId);
			btnDelete.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					new AlertDialog.Builder(getActivity())
							.setMessage(confirmDeleteThread)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											getActivity().showDialog(0);
											new DeleteInboxThreadService() {

												@Override
												public void onDeleteInboxThreadServiceResponse(
														String result) {

													getActivity()
															.removeDialog(0);
													// Same removal as for blocking, but the dialog shows
													// the text the server returned.
													String threadIdLocal = threadId;
													List<InboxThread> data = adapter
															.getData();
													for (int i = 0; i < data
															.size(); i++) {
														InboxThread thread = data
																.get(i);
														if (thread
																.getThreadId()
																.equalsIgnoreCase(
																		threadIdLocal)) {

															if (thread
																	.getSeen() == null) {
																decrementNumOfUnreadMessages();
															}

															adapter.getData()
																	.remove(i);
															getActivity()
																	.runOnUiThread(
																			new Runnable() {
																				public void run() {
																					adapter.notifyDataSetChanged();
																				}
																			});
															break;
														}
													}
													new AlertDialog.Builder(
															getActivity())
															.setMessage(
																	result)
															.setPositiveButton(
																	R.string.ok,
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int whichButton) {
																			dialog.dismiss();
																		}
																	})
															.create().show();

												}

												@Override
												public void onDeleteInboxThreadServiceError(
														String errorMessage) {
													getActivity()
															.removeDialog(0);
													new AlertDialog.Builder(
															getActivity())
															.setMessage(
																	errorMessage)
															.setPositiveButton(
																	R.string.ok,
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int whichButton) {
																			dialog.dismiss();
																		}
																	})
															.create().show();
												}

											}.deleteInboxThread(getActivity(),
													(String) v.getTag());

										}
									})
							.setNegativeButton(
									R.string.cancel_btn_text,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									}).create().show();
				}
			});

			// Avatars load through Picasso from a public profile-picture address built from fbUid.
			// A failed load shows the launcher icon and records a non-fatal Crashlytics report
			// whose custom keys hold the exception's domain, code and user info.
			if (messageInfo.getFbUid() != null
					&& getActivity() != null) {

				final String finalUrl = "https://graph.facebook.com/"
						+ messageInfo.getFbUid() + "/picture";

				Picasso.get().load(finalUrl)
						.error(R.drawable.ic_launcher)
						.into((ImageView) convertView.findViewById(R.id.contact_icon_iv),
								new Callback() {
									@Override
									public void onSuccess() {
									}
									@Override
									public void onError(Exception e) {
										PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException( "Greska pri ucitavanju slika", 1, finalUrl);
										FirebaseCrashlytics.getInstance().setCustomKey( "errorWithDomain", paCrashlyticsException.getErrorWithDomain() );
										FirebaseCrashlytics.getInstance().setCustomKey( "code", paCrashlyticsException.getCode() );
										FirebaseCrashlytics.getInstance().setCustomKey( "userInfo", paCrashlyticsException.getUserInfo() );
										FirebaseCrashlytics.getInstance().recordException( paCrashlyticsException );
									}
								});

			} else {
				((ImageView) convertView
						.findViewById(R.id.contact_icon_iv))
						.setImageResource(R.drawable.inbox_nopicture);
			}

			((TextView) convertView.findViewById(R.id.contact_name_tv))
					.setText(messageInfo.getName());

			// The time label is filled only when parsing gives a positive millisecond value;
			// otherwise it is cleared, so a reused row does not keep an old time.
			long millis = MessagesActivity
					.parseDateTimeStringToMillis(messageInfo.getLastMessageDate());
			String realTime = "";
			if (millis > 0) {
				realTime = MessagesActivity.formatTime(millis);
				((TextView) convertView.findViewById(R.id.message_time_tv))
						.setText(realTime);
			} else {
				((TextView) convertView.findViewById(R.id.message_time_tv))
						.setText("");
			}

			String type = messageInfo.getLastMessageType();
			// For image messages the last message text serves as the file name under the thread's
			// image path, with no_photo shown while loading and on error.
			if ("image".equalsIgnoreCase(type)) {
				convertView.findViewById(R.id.message_body_part).setVisibility(
						View.GONE);
                convertView.findViewById(R.id.message_body_pdf_icon).setVisibility(
                        View.GONE);
                convertView.findViewById(R.id.message_body_sizing).setVisibility(
                        View.VISIBLE);
				convertView.findViewById(R.id.message_body_image).setVisibility(
						View.VISIBLE);
				String imageUrl = "https://www.marketplace.example/user-images/inbox/"
						+ threadId
						+ "/"
						+ messageInfo
								.getLastMessageText();

				Picasso.get().load(imageUrl)
						.error(R.drawable.no_photo)
						.placeholder(R.drawable.no_photo)
						.into((ImageView) convertView.findViewById(R.id.message_body_image));

			} else if ("file".equalsIgnoreCase(type)) {
				// File messages show a document icon in place of a text or image preview.
				convertView.findViewById(R.id.message_body_part).setVisibility(
						View.GONE);
                convertView.findViewById(R.id.message_body_image).setVisibility(
                        View.GONE);
                convertView.findViewById(R.id.message_body_pdf_icon).setVisibility(
                        View.VISIBLE);
                convertView.findViewById(R.id.message_body_sizing).setVisibility(
                        View.VISIBLE);
			} else {
				convertView.findViewById(R.id.message_body_image).setVisibility(
						View.GONE);
                convertView.findViewById(R.id.message_body_pdf_icon).setVisibility(
                        View.GONE);
                convertView.findViewById(R.id.message_body_sizing).setVisibility(
                        View.GONE);
				convertView.findViewById(R.id.message_body_part).setVisibility(
						View.VISIBLE);
                // Newlines become <br/> and the text is rendered as HTML so line breaks survive; a
                // null text becomes an empty string.
                String lastMessageText = messageInfo.getLastMessageText()
						 != null ? messageInfo.getLastMessageText()
						.replace("\n", "<br/>") : "";
				lastMessageText = lastMessageText != null ? lastMessageText
						: "";
				((TextView) convertView.findViewById(R.id.message_body_part))
						.setText(Html.fromHtml(lastMessageText));
			}

			((TextView) convertView.findViewById(R.id.message_bottom_part))
					.setText(messageInfo.getLastClassifiedTitle());

			// A null seen value means unread and draws name, time and body in black; anything else
			// draws them light gray.
			if (messageInfo.getSeen() == null) {
				((TextView) convertView.findViewById(R.id.contact_name_tv))
						.setTextColor(Color.BLACK);
				((TextView) convertView.findViewById(R.id.message_time_tv))
						.setTextColor(Color.BLACK);
				((TextView) convertView.findViewById(R.id.message_body_part))
						.setTextColor(Color.BLACK);

			} else {
				((TextView) convertView.findViewById(R.id.contact_name_tv))
						.setTextColor(Color.LTGRAY);
				((TextView) convertView.findViewById(R.id.message_time_tv))
						.setTextColor(Color.LTGRAY);
				((TextView) convertView.findViewById(R.id.message_body_part))
						.setTextColor(Color.LTGRAY);
			}
			return convertView;
		}

	}
}
