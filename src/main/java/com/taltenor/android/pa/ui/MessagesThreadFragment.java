/*
 * Shows one inbox conversation as a scrolling list, loading pages of messages from a REST service
 * and applying live events that MessagesComunicator delivers through messageReceived. onResume
 * fetches the newest page at offset "0", builds or refills ThreadMessageListAdapter, then opens
 * the communicator connection and signals that the thread was entered and seen. Scrolling or
 * dragging at the top calls triggerLoadingNextMessages, which puts older pages in front of the
 * current rows. Text is sent through the communicator and echoed locally. A picked image goes
 * through UploadTask, which posts the file and then calls sendFileMessage. The shared fields
 * isLoadingNextMessages, dontRefreshThreadList and lastVisibleItemPosition coordinate paging and
 * keep the scroll position after a return from the image or PDF viewer.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.model.MessagesComunicator;
import com.taltenor.android.pa.rest.model.inbox.CompletionHandlerAdapter;
import com.taltenor.android.pa.rest.model.inbox.InboxThreadMessage;
import com.taltenor.android.pa.rest.model.inbox.InboxThreadMessages;
import com.taltenor.android.pa.rest.model.inbox.InboxUploadResponse;
import com.taltenor.android.pa.rest.model.inbox.MessageReceived;
import com.taltenor.android.pa.rest.services.DeleteInboxFileService;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetInboxThreadMessagesService;
import com.taltenor.android.pa.rest.services.InputStreamVolleyRequest;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.ImageUploadController;
import com.taltenor.android.pa.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import okhttp3.Response;

public class MessagesThreadFragment extends Fragment implements MessageReceived {
	public static final int CHOOSE_FILE_REQUEST_CODE = 35645;
	/**
	 * Built once per instance from ServiceUtililty.getDomainName(). uploadImage appends the thread
	 * id and "/file" to it, and upload failures report it as the error domain to Crashlytics.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/inbox/thread/",ServiceUtililty.getDomainName());
	/**
	 * Paging triggers only when the list already holds at least this many rows. A short thread
	 * that arrived in one incomplete page therefore never asks for older messages.
	 */
	private final static int MESSAGES_PER_PAGE = 10;
	private final static String IMAGE_DIR = "PA";
	/**
	 * Passed to the activity's showDialog when loadAd finds no connection. Id 0 is shown before
	 * every request in this class and removed when the response or error arrives.
	 */
	private final static int DIALOG_NO_INTERNET = 2;
	/**
	 * The picker callback fills this with a one-element array, and UploadTask.doInBackground reads
	 * it on its worker thread.
	 */
	private AdImage[] imagesForUpload;
	View rootview;
	
	MessagesComunicator messagesComunicator;
	
	/**
	 * Guard for page requests. It is set before any fetch, and the scroll and touch listeners
	 * check it, so only one page request is in flight. It is cleared on error, at once after the
	 * first page, and one second after an older page.
	 */
	boolean isLoadingNextMessages;
	/**
	 * Kept in a field so that the Runnable posted after an older page is merged can select the row
	 * computed in the response callback.
	 */
	int newPositionInListViewAfterLoadingNewMessages;
	/**
	 * Holds the latest PDF request so that handleFetchedPdf can read its response headers.
	 */
	InputStreamVolleyRequest request;
	
	String threadId;
	String otherUserId;
	String otherUserName;
	String otherUserFbUid;
	boolean otherParticipantCanBeEvaluated = false;
	boolean otherParticipantUrlAlias = false;
	
	ListView threadMessagesList;
	ThreadMessageListAdapter adapter;
	ImageView sendButton;
	ImageView attachButton;
	
	private Tracker mGaTracker;
	/**
	 * Set to true just before leaving for the image or PDF viewer. The next onResume then only
	 * reconnects the communicator and does not reload the list, which keeps the rows and scroll
	 * position.
	 */
	private boolean dontRefreshThreadList;
	/**
	 * Time of the last accepted image tap on the elapsedRealtime clock. Taps within 1000 ms of it
	 * are ignored.
	 */
	private long mImageLastClickTime=0;
	
	/**
	 * -1 means "scroll to the newest row". Any other value is restored after a reload or a file
	 * delete.
	 */
	private int lastVisibleItemPosition=-1;
	private ActivityResultLauncher<PickVisualMediaRequest> pickSingleMedia;
	
	/**
	 * Dispatches on the event's top-level "type" and, for new_thread events, on the nested message
	 * "type". Every list change ends with notifyDataSetChanged and a jump to the last row inside
	 * runOnUiThread, so the view work runs on the UI thread.
	 */
	@Override
	public void messageReceived(Map<String, Object> data, Map<String, Object> message) {
		String topType = (String) data.get("type");
		// The nested message can be null. messageType is then empty, so only the image, file,
		// delete_file, mark_seen, spam_warning and error branches can match.
		String messageType = message != null ? (String) message.get("type") : "";
		
		if ( ("new_thread".equalsIgnoreCase(topType) && "message".equalsIgnoreCase(messageType) ) 
				|| ("image".equalsIgnoreCase(topType)) || ("file".equalsIgnoreCase(topType))){
			String textMessage = null;
			String senderName = null;
			String senderFbUid = null;
			String id = null;
			
			if ( ("image".equalsIgnoreCase(topType)) || ("file".equalsIgnoreCase(topType))){
				// Image and file events carry the sender as an Integer. Events from anyone other
				// than this thread's other participant are dropped; otherwise they would appear in
				// the wrong conversation.
				if ( ((Integer)data.get("sender")) != Integer.parseInt(otherUserId) ){
					return;
				}
				textMessage = (String) data.get("text");
				senderName = otherUserName;
				senderFbUid = otherUserFbUid;
				// The row takes the top type, "image" or "file", so the adapter renders it as an
				// attachment. It also keeps the server messageId so that a later delete_file event
				// can find it.
				messageType = topType;
				id = (String) data.get("messageId");
			} else {
				textMessage = (String) message.get("text");
				senderName = (String) data.get("sender_name");
				senderFbUid = (String) data.get("sender_fb_uid");
			}
			InboxThreadMessage newMessage = new InboxThreadMessage();
			newMessage.setText(textMessage);
			newMessage.setName(senderName);
			newMessage.setFbUid(senderFbUid);
			newMessage.setType(messageType);
			newMessage.setId(id);
			newMessage.setIsMine(false);
			newMessage.setLastSeen(false);
			// Stamps the local send time in the same pattern the adapter later parses with
			// MessagesActivity.parseDateTimeStringToMillis.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			newMessage.setSendDate(sdf.format(new Date(System.currentTimeMillis())));
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.getData().add(newMessage);
					adapter.notifyDataSetChanged(); 
					threadMessagesList.setSelection(threadMessagesList.getCount()-1);
				}
			});
		} else if (
			("delete_file".equalsIgnoreCase(topType) && (Integer.parseInt(otherUserId)==((Integer)data.get("recipient")).intValue() ||  
			Integer.parseInt(otherUserId)==((Integer)data.get("sender")).intValue() ))
		){
			// Applies when the other participant is the recipient or the sender. The loop walks
			// from the newest row backwards and marks only the first not-yet-deleted row whose
			// numeric id equals messageId. Example: with rows holding ids 7, 9 and 12 and
			// messageId 9, only the middle row changes. Setting the type to "normal" stops the
			// adapter from treating the row as an attachment.
			int deletedId = ((Integer)data.get("messageId")).intValue();
			List<InboxThreadMessage> list = adapter.getData();
			int total = list.size();
			for (int i=total-1; i>=0; i--){
				InboxThreadMessage m = list.get(i);
				if (m.getDeleted()==null){
					String idd = m.getId();
					if ((idd!=null) && (Integer.parseInt(idd)==deletedId)){
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						m.setDeleted(sdf.format(new Date(System.currentTimeMillis())));
						m.setType("normal");
						list.set(i, m);
						break;
					}
				}
			}
			
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged(); 
					threadMessagesList.setSelection(threadMessagesList.getCount()-1);
				}
			});
		} else if (
			("mark_seen".equalsIgnoreCase(topType) && Integer.parseInt(threadId)==((Integer)data.get("thread_id")).intValue() )
		){
			// Only a mark_seen event for this thread's numeric id counts. Every own message not
			// yet marked seen is flagged, and the adapter then draws the seen icon beside its
			// time.
			List<InboxThreadMessage> list = adapter.getData();
			int total = list.size();
			for (int i=total-1; i>=0; i--){
				InboxThreadMessage m = list.get(i);
				if (m.getIsMine() && (!m.getLastSeen())){
					m.setLastSeen(true);
					list.set(i, m);
				}
			}
			
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged(); 
					threadMessagesList.setSelection(threadMessagesList.getCount()-1);
				}
			});
		} else if (
			("spam_warning".equalsIgnoreCase(topType) && Integer.parseInt(threadId)==((Integer)data.get("thread_id")).intValue() )
		){
			// Appends the spam warning text on a new line after the text of the newest row in the
			// list.
			List<InboxThreadMessage> list = adapter.getData();
			InboxThreadMessage m = list.get(list.size()-1);
			
			SpannableString sb = new SpannableString( getString(R.string.inbox_spam_warrning_message) );
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
			sb.setSpan(fcs, 0, sb.length(), 0);
			m.setText( m.getText()+"\n"+sb );
			list.set(list.size()-1, m);
				
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged(); 
					threadMessagesList.setSelection(threadMessagesList.getCount()-1);
				}
			});
		} else if ("error".equalsIgnoreCase(topType)) {
			// A server error event shows a plain alert with a single OK button that only dismisses
			// it.
			new AlertDialog.Builder(getActivity()).setMessage( getString(R.string.inbox_server_error_message) )
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	dialog.dismiss();
		    	}
			})
			.create()
			.show();
			
		}
	}

	/**
	 * Sets the fields directly on the new instance. dontRefreshThreadList starts false, so the
	 * first onResume loads the thread from the server.
	 */
	public static MessagesThreadFragment newInstance(String threadId, String otherUserId, Boolean otherParticipantCanBeEvaluated, Boolean otherParticipantUrlAlias ) {
		MessagesThreadFragment ret = new MessagesThreadFragment();
		ret.threadId = threadId;
		ret.otherUserId = otherUserId;
		ret.otherParticipantCanBeEvaluated = otherParticipantCanBeEvaluated;
		ret.otherParticipantUrlAlias = otherParticipantUrlAlias;
		ret.dontRefreshThreadList = false;
		return ret;
	}
	
	public void setThreadId(String threadId){
		this.threadId = threadId;
	}
	
	public void setOtherUserId(String otherUserId) {
		this.otherUserId = otherUserId;
	}
	
	public void setDontRefreshThreadList(boolean dontRefreshThreadList) {
		this.dontRefreshThreadList = dontRefreshThreadList;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {    	
    	// Enabling the options menu makes onCreateOptionsMenu run, which adds the rate item. An
    	// analytics screen view is sent each time the view is created.
    	this.setHasOptionsMenu(true);
    	
    	PA application = (PA) getActivity().getApplication();
		mGaTracker = application.getDefaultTracker();
		if (mGaTracker != null) {
			mGaTracker.setScreenName("konkretna poruka");
			mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
		
		// Cleared on every view creation, so a recreated view always loads fresh data in onResume.
		this.dontRefreshThreadList = false;
    	// The inflated root is kept across view recreation, so the layout is inflated and the
    	// buttons are wired only the first time.
    	if (this.rootview==null){
	        rootview =  inflater.inflate(R.layout.fragment_messages_thread, container, false);
	        
	        sendButton = (ImageView)rootview.findViewById(R.id.thread_input_send_message_iv);
	        attachButton = (ImageView)rootview.findViewById(R.id.thread_input_attach_image_iv);
	        sendButton.setOnClickListener(v -> {
				sendTextMessage();
	        });
	        attachButton.setOnClickListener(v -> {
				if (getActivity() == null || getActivity().isFinishing())
					return;

				pickSingleMedia.launch(new PickVisualMediaRequest.Builder()
						.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
						.build());
			});
    	}
		// Registered outside the rootview check, so the attach listener always launches the latest
		// launcher. A null uri means the user picked nothing. Otherwise one AdImage is queued,
		// dialog 0 is shown and UploadTask starts.
		pickSingleMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
			if (uri != null) {
				AdImage adImage = new AdImage();
				adImage.setUri(uri);
				imagesForUpload = new AdImage[1];
				imagesForUpload[0] = adImage;
				getActivity().showDialog(0);
				new UploadTask(getActivity()).execute();
			}
		});

        return rootview;
    }

	/**
	 * Called after a successful upload. The local otherUserName shadows the field and holds the
	 * current user's display name. It comes from the first own message in the list, or from the
	 * Preferences username with an empty fbUid when there is none.
	 */
	private void sendFileMessage(String messageId, String fileName){
		String fbUid = "";
		String otherUserName = Preferences.getUsername();
		for(InboxThreadMessage itm : adapter.getData()){
			if (itm.getIsMine()){
				otherUserName = itm.getName();
				fbUid = itm.getFbUid();
				break;
			}
		}
		
		// A non-null name that does not end in ".pdf" becomes "image"; a ".pdf" name or null
		// becomes "file". Example: "a.jpg" gives "image", "b.pdf" gives "file".
		String type = fileName != null && !fileName.endsWith(".pdf") ? "image" : "file";
		// The other side is notified before the local echo is added to the adapter data.
		messagesComunicator.sendFileMessage(fileName, messageId, type, threadId, otherUserId);
		((EditText)rootview.findViewById(R.id.thread_input_reply_et)).setText("");
		InboxThreadMessage newMessage = new InboxThreadMessage();
		newMessage.setText(fileName);
		newMessage.setName(otherUserName);
		newMessage.setFbUid(fbUid);
		newMessage.setId(messageId);
		newMessage.setType(type);
		newMessage.setIsMine(true);
		newMessage.setLastSeen(false);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		newMessage.setSendDate(sdf.format(new Date(System.currentTimeMillis())));
		adapter.getData().add(newMessage);
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged(); 
				threadMessagesList.setSelection(threadMessagesList.getCount()-1);
			}
		});
	}
	
	private void sendTextMessage(){
		String text = ((EditText)rootview.findViewById(R.id.thread_input_reply_et)).getText().toString();
		// Returns when the text is empty or before the first successful load has created the
		// adapter, so nothing is sent until the thread is shown.
		if (text==null || text.length()==0 || adapter==null)
			return;
		
		String fbUid = "";
		String otherUserName = Preferences.getUsername();
		if (adapter!=null) {
			for(InboxThreadMessage itm : adapter.getData()){
				if (itm.getIsMine()){
					otherUserName = itm.getName();
					fbUid = itm.getFbUid();
					break;
				}
			}
			// Sends with the current thread id, the other participant's id and the sender identity
			// found in the loop above.
			messagesComunicator.sendMessage(text, threadId, this.otherUserId, fbUid, otherUserName);
		}
		((EditText)rootview.findViewById(R.id.thread_input_reply_et)).setText("");
		// Local echo marked as mine and unseen. A later mark_seen event flips lastSeen to true.
		InboxThreadMessage newMessage = new InboxThreadMessage();
		newMessage.setText(text);
		newMessage.setName(otherUserName);
		newMessage.setFbUid(fbUid);
		newMessage.setType("message");
		newMessage.setIsMine(true);
		newMessage.setLastSeen(false);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		newMessage.setSendDate(sdf.format(new Date(System.currentTimeMillis())));
		adapter.getData().add(newMessage);
		if (getActivity()!=null)
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged(); 
				threadMessagesList.setSelection(threadMessagesList.getCount()-1);
			}
		});
	}
	
	/**
	 * Closes the live connection whenever the fragment stops. onResume reopens it on both of its
	 * paths.
	 */
	@Override
	public void onStop() {
		if (messagesComunicator!=null)
			messagesComunicator.closeConnection();
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Return path from the image or PDF viewer: the adapter data and scroll position stay as
		// they are, and only the connection and the entered and seen signals are renewed.
		if (this.dontRefreshThreadList) {
			this.dontRefreshThreadList = false;
			if (messagesComunicator!=null)
				messagesComunicator.openConnection(this,
					new CompletionHandlerAdapter() {
						@Override
						public void completion(boolean success) {
							// Both signals need numeric ids, and Integer.parseInt throws if
							// threadId or otherUserId is not a number.
							messagesComunicator.signalEnteredThreadPage( Integer.parseInt(threadId) );
							messagesComunicator.signalMarkSeen( Integer.parseInt(threadId), Integer.parseInt(otherUserId) );
						}
					}
				);
			return;
		}
		// Set before the request so the scroll listener cannot start paging while the first page
		// loads. The list is hidden and dialog 0 is shown until the callback.
		isLoadingNextMessages = true;
		if (threadMessagesList !=null)
			threadMessagesList.setVisibility(ListView.INVISIBLE);
		getActivity().showDialog(0);
		
		GetInboxThreadMessagesService service = new GetInboxThreadMessagesService() {
			@Override
			public void onGetInboxThreadMessagesServiceResponse(InboxThreadMessages result) {
				// The response arrives asynchronously, and the fragment may be detached or its
				// activity finishing by then.
				if (getActivity()==null || getActivity().isFinishing()){
					return;
				}
				if (threadMessagesList !=null)
					threadMessagesList.setVisibility(ListView.VISIBLE);
				getActivity().removeDialog(0);
				if (!result.getError()){
					// The list view is looked up here, so before the first successful load
					// threadMessagesList is null. That is why the earlier visibility calls check
					// it.
					threadMessagesList = (ListView)rootview.findViewById(R.id.thread_messages_list);
					threadMessagesList.setOnScrollListener(new AbsListView.OnScrollListener() {
				        @Override
				        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				            // Pages when the top row is visible, no load is running and at least
				            // MESSAGES_PER_PAGE rows exist. totalItemCount becomes the offset:
				            // with 10 rows loaded, the next request asks for offset "10".
				            if( (!isLoadingNextMessages) && firstVisibleItem == 0 && threadMessagesList.getCount()>=MESSAGES_PER_PAGE) {
				                triggerLoadingNextMessages(totalItemCount);
				            }
				        }
				        @Override
				        public void onScrollStateChanged(AbsListView view, int scrollState) {
				        }
				    });

					// Covers a list that already sits at the top, where no new onScroll arrives. A
					// drag whose first child's top is 0 at position 0 triggers paging. It returns
					// false so the list still handles the touch.
					threadMessagesList.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action = event.getAction();
							View paddingView = threadMessagesList.getChildAt(0);
							if(paddingView == null)
								return false;
							int padding = paddingView.getTop();
							if ( (action == MotionEvent.ACTION_MOVE)
									&& padding == 0
									&& threadMessagesList.getFirstVisiblePosition() == 0
									&& (!isLoadingNextMessages)
									&& threadMessagesList.getCount()>=MESSAGES_PER_PAGE
									) {
								triggerLoadingNextMessages(threadMessagesList.getCount());
							}
							return false;
						}
					});
					
					List<InboxThreadMessage> messages = result.getMessages();
					// The adapter wraps the returned list itself, so getData() and the
					// ArrayAdapter's backing store are one list. Later adds and clears through
					// getData() change what is displayed once notifyDataSetChanged runs.
					if (adapter==null){
						adapter = new ThreadMessageListAdapter(getActivity(), R.layout.message_thread_one_row, messages);
						threadMessagesList.setAdapter(adapter);
						threadMessagesList.setEmptyView(createEmptyView());
						
						if (lastVisibleItemPosition>-1)
							threadMessagesList.setSelection(lastVisibleItemPosition);
						else
							threadMessagesList.setSelection(threadMessagesList.getCount()-1);
						isLoadingNextMessages = false;
					} else {
						// Refills in place rather than replacing the list, which keeps that shared
						// list object tied to the adapter.
						adapter.getData().clear();
						adapter.getData().addAll(messages);
						adapter.notifyDataSetChanged();
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.notifyDataSetChanged(); 
								if (lastVisibleItemPosition>-1)
									threadMessagesList.setSelection(lastVisibleItemPosition);
								else
									threadMessagesList.setSelection(threadMessagesList.getCount()-1);
								isLoadingNextMessages = false;
							}
						});
					}
					// The connection opens only after the rows are in place, so live events arrive
					// at a filled adapter. The communicator comes from a shared getInstance call.
					messagesComunicator = MessagesComunicator.getInstance();
					messagesComunicator.openConnection(MessagesThreadFragment.this,
						new CompletionHandlerAdapter() {
									@Override
									public void completion(boolean success) {
										messagesComunicator.signalEnteredThreadPage( Integer.parseInt(threadId) );
										messagesComunicator.signalMarkSeen( Integer.parseInt(threadId), Integer.parseInt(otherUserId) );
									}
								}
					);
				} else {
					// A response flagged as an error still restores the list, the dialog and the
					// paging flag before the alert, so the screen is not left blocked.
					if (threadMessagesList !=null)
						threadMessagesList.setVisibility(ListView.VISIBLE);
					getActivity().removeDialog(0);
					isLoadingNextMessages = false;
					new AlertDialog.Builder(getActivity())
	                .setMessage("Error while openning thread.")
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int something) {
	                	dialog.dismiss();
	                }
	                })
	                .create()
	                .show();
				}
			}

			@Override
			public void onGetInboxThreadMessagesServiceError(String errorWithReason) {
				if (getActivity()==null || getActivity().isFinishing()){
					return;
				}
				getActivity().removeDialog(0);
				isLoadingNextMessages = false;
				new AlertDialog.Builder(getActivity())
                .setMessage(errorWithReason)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int something) {
                	dialog.dismiss();
                }
                })
                .create()
                .show();
			}
			
		};
		
    	// Offset "0" requests the newest page.
    	service.getInboxThreadMessages(getActivity(), threadId, "0");
	}
	
    /**
     * Fetches the page at startIndex and puts it in front of the rows already shown, keeping the
     * row the user was looking at in view.
     */
    private void startLoadingMoreMessages(int startIndex){
    	if (getActivity()==null || getActivity().isFinishing()){
			return;
		}
    	getActivity().showDialog(0);
		newPositionInListViewAfterLoadingNewMessages = 0;
    	GetInboxThreadMessagesService service = new GetInboxThreadMessagesService() {
			@Override
			public void onGetInboxThreadMessagesServiceResponse(InboxThreadMessages result) {
				getActivity().removeDialog(0);
				if (!result.getError()){
					List<InboxThreadMessage> messages = result.getMessages();
					ListAdapter adapter = threadMessagesList.getAdapter();
					ThreadMessageListAdapter tlma = (ThreadMessageListAdapter)adapter;
					// Copies the current rows, clears the shared list, then adds the fetched page
					// followed by the copy. The order fetched-then-existing puts older messages
					// first.
					List<InboxThreadMessage> l = new ArrayList<InboxThreadMessage>(); l.addAll(tlma.getData());
					tlma.getData().clear(); tlma.getData().addAll(messages);
					tlma.getData().addAll(l);
					// The target row is the first previously shown one. Example: 10 fetched and 10
					// existing gives 10 - 1 + 1 = 10. With no existing rows it is 9, and an empty
					// page with existing rows gives 0.
					newPositionInListViewAfterLoadingNewMessages= messages.size()-1;
					if (l.size()>0){
						newPositionInListViewAfterLoadingNewMessages++;
					}
					tlma.notifyDataSetChanged();
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((ThreadMessageListAdapter)threadMessagesList.getAdapter()).notifyDataSetChanged();
							threadMessagesList.setSelection(newPositionInListViewAfterLoadingNewMessages);
						}
					});
					// The flag is cleared only after one second, so scroll or touch events during
					// that second cannot start another page request.
					threadMessagesList.postDelayed(new Runnable() {
						public void run() {
							isLoadingNextMessages = false;
						}
					}, 1000);
				} else {
					getActivity().removeDialog(0);
					isLoadingNextMessages = false;
					new AlertDialog.Builder(getActivity())
	                .setMessage("Error while openning thread.")
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int something) {
	                	dialog.dismiss();
	                }
	                })
	                .create()
	                .show();
				}
			}

			@Override
			public void onGetInboxThreadMessagesServiceError(String errorWithReason) {
				getActivity().removeDialog(0);
				isLoadingNextMessages = false;
				new AlertDialog.Builder(getActivity())
                .setMessage(errorWithReason)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int something) {
                	dialog.dismiss();
                }
                })
                .create()
                .show();
			}

		};
    	// The offset is sent as a string, the same form as the initial "0".
    	service.getInboxThreadMessages(getActivity(), threadId, String.valueOf(startIndex));
	}
	
    /**
     * The flag is set before the request, so repeated scroll callbacks during one gesture issue a
     * single request.
     */
    private void triggerLoadingNextMessages(int startIndex){
    	if (!isLoadingNextMessages){
    		isLoadingNextMessages = true;
    		startLoadingMoreMessages(startIndex);
    	}
    }

	/**
	 * Created GONE. The list shows its empty view by itself when the adapter has no rows.
	 */
	private TextView createEmptyView() {
		TextView emptyTextView = new TextView(getActivity());		
		
		emptyTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		emptyTextView.setText(R.string.no_messages_text);
		emptyTextView.setTextSize(20);
		emptyTextView.setVisibility(View.GONE);
		emptyTextView.setGravity(Gravity.CENTER);
		return emptyTextView;
	}
	
    /**
     * Saves the downloaded PDF bytes to the app's external Documents directory and opens them in
     * an external viewer.
     */
    private void handleFetchedPdf(String fileNameOriginal, byte[] response, HashMap<String, Object> data){
        if(response!=null) {
            Map<String, String> headers = request.responseHeaders;
            String rawCD = headers.get("Content-Disposition");
            
            String fileName = fileNameOriginal;
            // Adds the extension when it is missing, for example "offer" becomes "offer.pdf".
            if(!fileName.endsWith(".pdf")) fileName += ".pdf";
            
            if(rawCD!=null) {
                List<String> out = new ArrayList<String>();
                StringTokenizer tokenizer = new StringTokenizer(rawCD, "=");
                while (tokenizer.hasMoreTokens()) {
                    out.add(tokenizer.nextToken());
                }
                String [] res = new String[out.size()];
                for (int i=0; i<out.size(); i++){
                    res[i]=out.get(i);
                }
            }

            Log.d("DEBUG::FILE NAME", fileName);
            
            try {
                InputStream input = new ByteArrayInputStream(response);
                Activity activity = getActivity();
                // Uses the app-specific external Documents folder and creates it when it is
                // absent. If the folder is null, the File is resolved relative to the working
                // directory.
                File appDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                if ((appDir != null) && (!appDir.exists())){
                	appDir.mkdir();
                }
                
                File resume = new File(appDir, fileName);
                // Writes nothing unless the canonical target path lies inside appDir, so a file
                // name containing ".." cannot write outside it.
                if (!isInsideDir(appDir, resume)) {
                    return;
                }
                // The saved path is recorded in the caller's map.
                data.put("resume_path", resume.toString());
                
                OutputStream output = new BufferedOutputStream(new FileOutputStream(resume));
                try {
                    // Copies the bytes in 1024-byte chunks. The finally block closes the output
                    // even when a write fails.
                    byte data_buff[] = new byte[1024];
                    int count;
                    while ((count = input.read(data_buff))!=-1) {
                        output.write(data_buff, 0, count);
                    }
                    output.flush();
                } finally {
                    output.close();
                }
                input.close();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Grants read access to the content URI, so the external viewer can open a file
                // that is private to the app.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a fixed suffix, and it must match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri data2 = FileProvider.getUriForFile(
                		activity,
                		activity.getPackageName() + ".my.package.name.provider",
                		resume
        		);
                intent.setDataAndType(data2, "application/pdf");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
     * separator stops a sibling such as ".../Documents2" from matching ".../Documents". A null dir
     * is replaced by the working directory.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String basePath = (dir != null ? dir : new File("")).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Runs on the thread started by the PDF click. The request is kept in the field before it is
     * queued, so handleFetchedPdf can read its headers. Failures in the handler or in the request
     * are only printed.
     */
    private void downloadAndShowPdf(String fileName){
		String urlStr = "https://www.marketplace.example/user-files/inbox/"+threadId+"/"+fileName;
		request = new InputStreamVolleyRequest(Request.Method.GET, urlStr,
			response -> {
				HashMap<String, Object> data = new HashMap<String, Object>();
				try {
					handleFetchedPdf(fileName, response, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}, 
			error -> {
				if (error!=null){
					error.printStackTrace();
				}
			}, null);
        RequestManager.getRequestQueue().add(request);
	}
    
	/**
	 * Binds a tap-to-fullscreen handler and loads the image with Picasso. The URL is built from
	 * the thread id and the stored file name.
	 */
	private void downloadAndShowImage(ImageView imageView, String fileName){
		String url = "https://www.marketplace.example/user-images/inbox/"+threadId+"/"+fileName;
		
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ignores a tap within one second of the last accepted one, so double taps open
				// only one viewer.
				if (SystemClock.elapsedRealtime() - mImageLastClickTime < 1000) {
					return;
				}
				// Saves the position and suppresses the reload, so the list returns to the same
				// place after the viewer closes.
				lastVisibleItemPosition = threadMessagesList.getLastVisiblePosition();
				dontRefreshThreadList = true;
				mImageLastClickTime = SystemClock.elapsedRealtime();
				Intent startWebPage = new Intent(getActivity(), FullScreenImgInboxActivity.class);
				startWebPage.putExtra("URL", url);
				startActivity(startWebPage);
			}
		});

		Picasso.get().load(url)
				.error(R.drawable.no_photo)
				.into(imageView, new Callback() {
					@Override
					public void onSuccess() {
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The loaded image can make its row taller. If the last row
									// was visible, the list is pinned to the end again.
									int lastVisible = threadMessagesList.getLastVisiblePosition();
									if(lastVisible >= threadMessagesList.getCount()-1){
										threadMessagesList.setSelection(threadMessagesList.getCount()-1);
									}else{
										int test= threadMessagesList.getSelectedItemPosition();
									}
								}
							});
						}
					}

					@Override
					public void onError(Exception e) {
						Log.i("Message", "Slika nije loadovana");
					}
				});
	}
    
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu, inflater);
	    inflater.inflate(R.menu.menu_inbox, menu);
	    // The first item of the inbox menu is shown only when the other participant can be rated.
	    MenuItem item = menu.getItem(0);
	    item.setVisible(otherParticipantCanBeEvaluated);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.rate_seller) {
			// The dialog gets the other user's id, the source "thread" and the rating flag, and
			// setDealer receives the alias flag.
			DealerRateDialog dialog = new DealerRateDialog(getActivity(), otherUserId, "thread", otherParticipantCanBeEvaluated);
			dialog.setDealer(otherParticipantUrlAlias);
			dialog.show();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Renders every row by its type: system ad title, image, PDF file, HTML text or deleted
	 * notice. mData is the same list the ArrayAdapter displays.
	 */
	private class ThreadMessageListAdapter extends ArrayAdapter<InboxThreadMessage> {
		 Context mContext;
		 private List<InboxThreadMessage> mData;
		 LinearLayout.LayoutParams messageAllPartsParams = null;
		 LinearLayout.LayoutParams buttonBlockParams = null;
		 LinearLayout.LayoutParams buttonDeleteParams = null;
		 int screenWidth;
		 String messageIsDeleted;
		 String confirmDeleteFile;
		 
		 public ThreadMessageListAdapter(Context context, int resourceId, final List<InboxThreadMessage> data) {
			super(context, resourceId, data);
			mContext = context;
			mData = data;
			// Screen width and the two strings are read once in the constructor instead of on
			// every getView call.
			screenWidth = MessagesThreadFragment.this.getResources().getDisplayMetrics().widthPixels;
			messageIsDeleted = MessagesThreadFragment.this.getString(R.string.messageIsDeleted);
			confirmDeleteFile = MessagesThreadFragment.this.getString(R.string.inbox_dialog_confirm_delete_file);
		}
		 
		public List<InboxThreadMessage> getData() {
			return mData;
		}
		  
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		  final InboxThreadMessage messageInfo = getItem(position);
		  // Side effect: each rendered message from the other side updates otherUserName and
		  // otherUserFbUid, which messageReceived uses for incoming image and file rows.
		  if (!messageInfo.getIsMine()){
			  otherUserName = messageInfo.getName();
			  otherUserFbUid = messageInfo.getFbUid();
		  }
		  View rowView = convertView;
		  if (rowView == null) {
		      rowView = LayoutInflater.from(mContext).inflate(R.layout.message_thread_one_row, parent, false);
		  } 
		  
		  TextView threadTitle = (TextView) rowView.findViewById(R.id.thread_title_tv);
		  
		  // getType() must be non-null here. A system row shows only the ad title, which opens the
		  // ad through loadAd, and it returns early without the bubble.
		  if (messageInfo.getType().equalsIgnoreCase("system")){
			  rowView.findViewById(R.id.other_user_message).setVisibility(View.GONE);
			  
			  threadTitle.setVisibility(View.VISIBLE);
			  threadTitle.setText(messageInfo.getClassified().getTitle());
			  threadTitle.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   String classifiedId = messageInfo.getClassified().getClassifiedId();
					   loadAd(classifiedId);
				   }
			  });
			  
			  rowView.findViewById(R.id.left_empty_area).setVisibility(View.GONE);
			  rowView.findViewById(R.id.right_empty_area).setVisibility(View.GONE);
			  
			  return rowView;
		  }
		  threadTitle.setVisibility(View.GONE);
		  
		  LinearLayout msgBlock = (LinearLayout) rowView.findViewById(R.id.other_user_message);
		  
		  msgBlock.setVisibility(View.VISIBLE);
		  // Because views are recycled, each branch sets the bubble background and both spacer
		  // visibilities. Own messages show the left spacer and others show the right one.
		  if(messageInfo.getIsMine()){
			  msgBlock.setBackgroundResource(R.drawable.my_bubble);
			  msgBlock.setGravity(Gravity.LEFT);
			  rowView.findViewById(R.id.left_empty_area).setVisibility(View.VISIBLE);
			  rowView.findViewById(R.id.right_empty_area).setVisibility(View.GONE);
		  }else{			  
			  msgBlock.setBackgroundResource(R.drawable.other_bubble);
			  msgBlock.setGravity(Gravity.RIGHT);
			  rowView.findViewById(R.id.left_empty_area).setVisibility(View.GONE);
			  rowView.findViewById(R.id.right_empty_area).setVisibility(View.VISIBLE);
		  }
		  
		  String fbUid = messageInfo.getFbUid();
		  // Without a Facebook uid or an attached activity, the placeholder is shown. Otherwise
		  // the Graph profile picture is loaded, and a load failure is reported to Crashlytics
		  // with its URL.
		  if (fbUid==null || getActivity()==null){
			  ((ImageView)rowView.findViewById(R.id.contact_icon_iv)).setImageResource(R.drawable.inbox_nopicture);
		  } else {
			  String url = "https://graph.facebook.com/"+messageInfo.getFbUid()+"/picture";
			  String finalUrl = url;
				Picasso.get().load(url)
						.error(R.drawable.ic_launcher)
						.into((ImageView) rowView.findViewById(R.id.contact_icon_iv), new Callback() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onError(Exception e) {
						PaCrashlyticsException e1 = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl);
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e1.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", e1.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e1.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(e1);
					}
				});
		  }
		  
		  TextView msgContact = (TextView) (rowView.findViewById(R.id.contact_name_tv));
		  msgContact.setText(messageInfo.getName());
		  
		  TextView text = (TextView) (rowView.findViewById(R.id.message_body_part));
		  ImageView image = (ImageView) (rowView.findViewById(R.id.message_body_image_part));
		  ImageView pdf = (ImageView) (rowView.findViewById(R.id.message_body_pdf_part));
		  View pdfSpacing = rowView.findViewById(R.id.pdf_spacing);
		  
		  ImageView deleteButtonMessageBodyPart = (ImageView) (rowView.findViewById(R.id.message_body_delete_part));
		  // The message id is stored in the tag, and the click handler reads it back, so a
		  // recycled view deletes the message it currently shows.
		  deleteButtonMessageBodyPart.setTag( messageInfo.getId() );
		  
		  if (messageInfo.getDeleted()==null){
			  String messageType = messageInfo.getType();
			  
			  // Only own, not yet deleted image or file messages offer the delete button.
			  if (messageInfo.getIsMine() && ("image".equalsIgnoreCase(messageType) || "file".equalsIgnoreCase(messageType))){ 
				  deleteButtonMessageBodyPart.setVisibility(View.VISIBLE);
			  } else {
				  deleteButtonMessageBodyPart.setVisibility(View.GONE);
			  }
			  
			  if ("image".equalsIgnoreCase(messageType)){
				  text.setVisibility(View.GONE);
				  rowView.findViewById(R.id.message_body_file_part).setVisibility(View.VISIBLE);
				  pdf.setVisibility(View.GONE);
				  pdfSpacing.setVisibility(View.GONE);
				  image.setVisibility(View.VISIBLE);
				  
				  // For images, the message text holds the file name.
				  downloadAndShowImage(image, messageInfo.getText());
			  } else if ("file".equalsIgnoreCase(messageType)){
				  rowView.findViewById(R.id.message_body_file_part).setVisibility(View.VISIBLE);
				  image.setVisibility(View.GONE);
				  text.setVisibility(View.GONE);
				  pdfSpacing.setVisibility(View.VISIBLE);
				  pdf.setVisibility(View.VISIBLE);
				  // The file name travels in the tag. The click saves the position, suppresses the
				  // reload and downloads on a new thread.
				  pdf.setTag(messageInfo.getText());
				  pdf.setOnClickListener(new View.OnClickListener() {
					   @Override
					   public void onClick(View v) {
						   lastVisibleItemPosition = threadMessagesList.getLastVisiblePosition();
						   dontRefreshThreadList = true;
						   String fileName = (String)v.getTag();
						   new Thread(new Runnable() {
								@Override
								public void run() {
									downloadAndShowPdf(fileName);
								}
					        }).start();
					   }
				  });
			  } else {
				  rowView.findViewById(R.id.message_body_file_part).setVisibility(View.GONE);
				  text.setVisibility(View.VISIBLE);
				  // Newlines become <br/> because Html.fromHtml collapses them.
				  // FROM_HTML_MODE_COMPACT is used on API 24 and later, and the one-argument form
				  // before that.
				  String msg = messageInfo.getText().replace("\n", "<br/>");
				  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					  text.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT));
				  } else {
					  text.setText(Html.fromHtml(msg));
				  }
				  text.setMovementMethod(new TextViewLinkHandler() {
					  @Override
					  public void onLinkClick(String link) {
						  // Links without "http" are ignored. Foreign hosts and two fixed info
						  // pages of the marketplace's own host open in a web view. Other own-host
						  // links go to the host NavigationDrawerActivity's deep linking, and any
						  // exception is swallowed.
						  if (getActivity() == null || getActivity().isFinishing()) {
							  return;
						  }
						  try {
							  if (link.contains("http")) {
								  if (!link.contains("www.marketplace.example")) {
									  PA.forwardToWebView(
											  link,
											  getActivity()
									  );
								  } else {
									  if (link.contains("sta-je-to-postfin") || link.contains("uslovi-koriscenja"))
										  PA.forwardToWebView(
												  link,
												  getActivity()
										  );
									  else {
										  Intent i = new Intent();
										  i.setData(Uri.parse(link));
										  if (getActivity() == null || getActivity().isFinishing()) {
											  return;
										  }
										  ((NavigationDrawerActivity) getActivity()).handleDeepLinking(i);
									  }
								  }
							  }
						  } catch (Exception e) {
							  Log.i("", "");
						  }
					  }
				  });
				  // Resets the style to normal because a recycled row may still be bold from a
				  // deleted message.
				  text.setTypeface(Typeface.create(text.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
			  }
		  }else{
			  // A deleted message shows only the deleted notice in bold, with the attachment part
			  // hidden.
			  rowView.findViewById(R.id.message_body_file_part).setVisibility(View.GONE);
			  text.setVisibility(View.VISIBLE);
			  text.setText(messageIsDeleted);
			  text.setTypeface(Typeface.create(text.getTypeface(), Typeface.BOLD), Typeface.BOLD);
		  }
		  
		  deleteButtonMessageBodyPart.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  // Asks for confirmation first. On OK it shows dialog 0, saves the position and
				  // calls DeleteInboxFileService with the thread id and the tagged id.
				  final String messageId = (String)v.getTag();
				  AlertDialog alert = new AlertDialog.Builder(getActivity())
				  .setMessage(confirmDeleteFile)
				  .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int which) {
						  getActivity().showDialog(0);
						  lastVisibleItemPosition = threadMessagesList.getLastVisiblePosition();
						  DeleteInboxFileService deleteService = new DeleteInboxFileService() {
								@Override
								public void onDeleteInboxFileServiceResponse(String message, int theId) {
									getActivity().removeDialog(0);
									
									// Same backward search as the delete_file event: the first
									// not-deleted row with the returned id is marked deleted and
									// typed "normal".
									List<InboxThreadMessage> list = adapter.getData();
									int total = list.size();
									for (int i=total-1; i>=0; i--){
										InboxThreadMessage m = list.get(i);
										if (m.getDeleted()==null){
											String idd = m.getId();
											if ((idd!=null) && (Integer.parseInt(idd)==theId)){
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												m.setDeleted(sdf.format(new Date(System.currentTimeMillis())));
												m.setType("normal");
												list.set(i, m);
												break;
											}
										}
									}
									// Tells the other participant about the deletion, so their
									// open thread runs its own delete_file branch.
									messagesComunicator.signalDeletedFile( Integer.parseInt(otherUserId), theId );
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											adapter.notifyDataSetChanged();
											if (lastVisibleItemPosition>-1)
												threadMessagesList.setSelection(lastVisibleItemPosition);
											else
												threadMessagesList.setSelection(threadMessagesList.getCount()-1);
										}
									});
								}
								@Override
								public void onDeleteInboxFileServiceError(String errorWithReason) {
									getActivity().removeDialog(0);
									// An empty or null reason is replaced so the alert always has
									// text.
									if (errorWithReason==null || errorWithReason.length()==0){
										errorWithReason = "Error!";
									}
									new AlertDialog.Builder(getActivity())
					                .setMessage(errorWithReason)
					                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog, int something) {
					                	dialog.dismiss();
					                }
					                })
					                .create()
					                .show();
								}
							};
							deleteService.deleteInboxFile(getActivity(), threadId, messageId);
						    dialog.dismiss();
					  }
				  })
			      .setNegativeButton(R.string.cancel_btn_text, new DialogInterface.OnClickListener() {
			    	  public void onClick(DialogInterface dialog, int something) {
			    		  dialog.dismiss();
			          }
				  })
			      .create();
			      
			      alert.show();
			  }
		  });

		  // A send date that does not parse to a positive value shows an empty time instead of a
		  // wrong one.
		  long sendDateInMillis = MessagesActivity.parseDateTimeStringToMillis( messageInfo.getSendDate() );
		  if (sendDateInMillis>0){
			  String formated = MessagesActivity.formatTime( sendDateInMillis );
			  ((TextView) rowView.findViewById(R.id.message_time_tv)).setText(formated);
		  }else{
			  ((TextView) rowView.findViewById(R.id.message_time_tv)).setText("");
		  }
		  
		  // Only own messages that have been seen show the seen icon beside the time; all other
		  // rows clear it.
		  if (messageInfo.getIsMine()){
			  if (messageInfo.getLastSeen()){
				  ((TextView) rowView.findViewById(R.id.message_time_tv)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all, 0, 0, 0);
			  } else {
				  ((TextView) rowView.findViewById(R.id.message_time_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			  }
		  } else {
			  ((TextView) rowView.findViewById(R.id.message_time_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		  }
		  
		  return rowView;
		}
	}
	
	/**
	 * Replaces the default link opening. On ACTION_UP the touch point is made relative to the text
	 * by subtracting padding and adding scroll. The line is found from y and the offset from x,
	 * and the first URLSpan at that offset goes to onLinkClick.
	 */
	public abstract class TextViewLinkHandler extends	LinkMovementMethod {
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {			
			int action = event.getAction();

			if (action == MotionEvent.ACTION_UP) {

				int x = (int) event.getX();
				int y = (int) event.getY();

				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
				if (link.length != 0) {
					// Was a link clicked?
					String linkurl = link[0].getURL();
					onLinkClick(linkurl);
				}
				// Every ACTION_UP is consumed, even one that hits no link. All other actions go to
				// LinkMovementMethod.
				return true;
			}
			return super.onTouchEvent(widget, buffer, event);
		}

		public abstract void onLinkClick(String linkUrl);
	}
	
	/**
	 * Opens the ad shown on a system row. With a connection it fetches the ad details and passes
	 * the raw response to UniversalAdDetailActivity; without one it swaps dialog 0 for the
	 * no-internet dialog.
	 */
	private void loadAd(final String classifiedId){
        if (getActivity()==null){
        	return;
        }
        getActivity().showDialog(0);
        boolean connected = Util.isConnected();
        if (connected){
        	GetAdDetailedService mGetClassifiedService = new GetAdDetailedService(){
	    		@Override
	    		public void onGetDetailedServiceResponse(String response) {
	    			Intent i = new Intent(getActivity(), UniversalAdDetailActivity.class);
	        		// classifiedId must be numeric, because Integer.parseInt throws otherwise.
	        		i.putExtra("ad_id", Integer.parseInt(classifiedId));
	        		i.putExtra("response", response);
	        		// The progress dialog is removed and the activity started only if the host is
	        		// not finishing.
	        		if (!getActivity().isFinishing()){
	        			getActivity().removeDialog(0);
	        			startActivity(i);
	        		}
	    		}
	    		@Override
	    		public void onGetDetailedServiceError(String error) {
	    			System.err.println(" onGetDetailedServiceError= "+error);
	    			getActivity().removeDialog(0);
	    			MessagesThreadFragment.this.createErrorDialog();
	    		}
	    	};
	    	mGetClassifiedService.getAdDetailed(Integer.parseInt(classifiedId), getActivity(), false);
        }else{
        	getActivity().removeDialog(0);
        	getActivity().showDialog(DIALOG_NO_INTERNET);
        }
    }
	
	private void createErrorDialog() {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error)
                .setMessage(R.string.error_ad)
                .setIcon(R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int something) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
	
	
	/**
	 * Uploads the images queued in imagesForUpload. onPostExecute removes dialog 0 on the UI
	 * thread once doInBackground returns.
	 */
	private class UploadTask extends AsyncTask<Void, Void, Void>{
		private Activity mActivity;

		public UploadTask(Activity activity) {
			mActivity = activity;
		}

		/**
		 * Parses the reply on the UI thread. For status 200, a Jackson parse failure shows the
		 * upload error. A null result shows the HTTP message. An error flag shows the server's
		 * final message. Otherwise sendFileMessage receives the returned id and file name.
		 */
		OkHttpResponseListener mOkHttpResponseListener = new OkHttpResponseListener() {
			@Override
			public void onResponse(final Response response) {
				if(getActivity()==null) return;
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (response.code() == 200) {
								ObjectMapper mapper = new ObjectMapper();
								InboxUploadResponse iur;
								try {
									iur = mapper.readValue(response.body().string(), InboxUploadResponse.class);
								} catch (Exception e) {
									onUploadError();
									return;
								}
								if (iur==null){
									Toast.makeText(getActivity(), response.message(), Toast.LENGTH_LONG).show();
								} else {
									if (iur.getError()!=null && iur.getError()) {
										Toast.makeText(getActivity(), iur.getFinalMessage(), Toast.LENGTH_LONG).show();
									} else {
										String messageId = iur.getMessageId();
										String fileName = iur.getFileName();
										sendFileMessage(messageId,fileName);
									}
								}
								
							} else {
								// Any other status is reported to Crashlytics with code 2 and then
								// shows the upload error dialog.
								PaCrashlyticsException e = new PaCrashlyticsException(SERVICE_BASE_URL, 2, response.message());
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", e.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(e);
								onUploadError();
							}
						} catch (Exception e) {
							PaCrashlyticsException e1 = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e1.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", e1.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e1.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(e1);
							onUploadError();
						}
					}
				});
			}
			
			@Override
			public void onError(ANError anError) {
				// Network-level failures follow the same report-then-dialog path as a non-200
				// status.
				PaCrashlyticsException e = new PaCrashlyticsException(SERVICE_BASE_URL, 2, anError.getMessage());
				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", e.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(e);
				onUploadError();
			}
	    };

	    @Override
		protected Void doInBackground(Void... params) {
			AdImage[] imagesToUpload = imagesForUpload;
			for (AdImage image : imagesToUpload) {
				// Skips images whose path already starts with "http". Only local images, or those
				// with no path, are uploaded.
				if (image.getPath() == null || !image.getPath().startsWith("http")) {
					uploadImage(image);
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.removeDialog(0);
		    	}
			});
			super.onPostExecute(result);
		}
		
		private void uploadImage(AdImage adImage) {
			if (adImage == null){
				return;
			}
			// Resets the shared controller's errorCounter before each upload.
			ImageUploadController.getInstance().errorCounter = 0;
			// The target is the thread's file endpoint. The request is authorised with the bearer
			// token stored in Preferences.
			String buildSetRequest = SERVICE_BASE_URL+threadId+"/file";
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Bearer "+ Preferences.getAuthToken() );
			headers.put("ENCTYPE", "multipart/form-data");

			ImageUploadController.getInstance().putHeaders(headers).uploadImage(adImage, buildSetRequest,
					new UploadProgressListener() {

						@Override
						public void onProgress(long bytesUpload, long totalBytes) {
						}
					}, mOkHttpResponseListener);
		}

		/**
		 * Does nothing when the fragment is detached. Otherwise it shows the alert on the UI
		 * thread, because it is also reached from network callbacks.
		 */
		public void onUploadError(){
			if(getActivity()==null) return;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(getActivity())
			        .setMessage( getString(R.string.inbox_upload_error_message) )
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int something) {
			        	dialog.dismiss();
			        }
			        }).create().show();
				}
			});
		}
	}
	
	public boolean isOtherParticipantCanBeEvaluated() {
		return otherParticipantCanBeEvaluated;
	}

	public void setOtherParticipantCanBeEvaluated(boolean otherParticipantCanBeEvaluated) {
		this.otherParticipantCanBeEvaluated = otherParticipantCanBeEvaluated;
	}

	public void setOtherParticipantUrlAlias(boolean otherParticipantUrlAlias) {
		this.otherParticipantUrlAlias = otherParticipantUrlAlias;
	}
	
	/**
	 * Frees the bitmap's pixels and then requests garbage collection. The caller must not draw the
	 * bitmap afterwards.
	 */
	public void clearBitmap(Bitmap bitmap) {
		bitmap.recycle();
		System.gc();
	}
}
