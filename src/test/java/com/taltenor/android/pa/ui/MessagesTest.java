/*
 * Robolectric tests that drive the inbox screens, the notification list, the first-message dialog
 * and the push service against a local Backend started for each test, plus real websocket
 * connections. Setup points the app's services at the backend's domain and logs in by writing a
 * token from backend.login into Preferences. Each test then builds activities, taps views and
 * polls with idleUntil until adapters, logs or the backend's stored JSON reach the expected state.
 * The Socket class plays the other participant's connection, so frames can be sent to the app and
 * the frames it relays can be awaited. Teardown waits for the app's inbox socket to be closed
 * before stopping the backend.
 */
package com.taltenor.android.pa.ui;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.firebase.MyFirebaseMessagingService;
import com.taltenor.android.pa.persistence.Preferences;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketState;
import com.taltenor.android.pa.rest.model.MessagesComunicator;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.inbox.FirstMessageResponse;
import com.taltenor.android.pa.rest.model.inbox.InboxThread;
import com.taltenor.android.pa.rest.model.inbox.InboxThreadMessage;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.SendFirstMessageService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.customComponents.pagingListView.PagingListView;
import com.taltenor.android.pa.ui.dialog.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import backend.Reply;

/** The inbox, notifications and push against the stand-in backend and its socket. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Started fresh for each test and stopped in teardown; user, lastMessage and logIn read its
     * stored JSON, so assertions see what the app's requests changed.
     */
    private Backend backend;

    /**
     * The order matters: the backend must be running before its domain is handed to the app, and
     * logIn needs the backend's users to look up the default account.
     */
    @Before
    public void logInAgainstTheStandIn() {
        backend = Backend.start();
        // The phone creates the manifest's providers as the app starts; Picasso's keeps its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both preference writes happen before any activity or service is built, so every request
        // made in the test goes to this backend's domain.
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        // The default account for every test; tests acting as another user call logIn again, which
        // overwrites the token and user id.
        logIn("petar@example.com");
    }

    @After
    public void stopTheStandIn() {
        // The app closes its inbox socket when its screens stop. A socket still connecting ignores
        // the close and would stay open into the next test, so it is closed once it is open.
        idleUntil(() -> {
            // closeConnection is called on every poll rather than once, because a close sent while
            // the socket is still connecting is ignored and has to be repeated after it opens.
            MessagesComunicator.getInstance().closeConnection();
            // The private mWebSocket field is read reflectively; a null socket means the app never
            // opened one, which also ends the wait.
            WebSocket socket = ReflectionHelpers.getField(MessagesComunicator.getInstance(), "mWebSocket");
            return socket == null || socket.getState() == WebSocketState.CLOSED;
        });
        // Stopped only after the app's socket is closed, so no connection outlives this backend
        // into the next test.
        backend.stop();
    }

    /**
     * Covers the all and unread tabs, blocking one thread and deleting another, then checks that
     * the other side sees the blocked thread locked.
     */
    @Test
    public void listShowsAllAndUnreadThreadsAndBlocksAndDeletesOne() {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra("isStartedFromDrawer", true)).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // The poll waits for the first page of three threads; the order is then asserted exactly.
        idleUntil(() -> names(list).size() == 3);
        assertEquals(List.of("Ana Jovanović", "Auto Plus Novi Sad", "Auto Centar Beograd"), names(list));
        // Opened again from the drawer while the list shows: the list stays.
        activity.onNewIntent(new Intent().putExtra("isStartedFromDrawer", true));
        shadowOf(Looper.getMainLooper()).idle();

        ActionBar bar = activity.getSupportActionBar();
        // Tab 1 lists only unread threads, so one row remains; returning to tab 0 must bring back
        // all three.
        bar.selectTab(bar.getTabAt(1));
        idleUntil(() -> names(list).equals(List.of("Auto Centar Beograd")));
        bar.selectTab(bar.getTabAt(0));
        idleUntil(() -> names(list).size() == 3);

        // Block and delete both ask for confirmation first; confirm taps the positive button, and
        // the result message is read from the latest dialog.
        row(list, "Ana Jovanović").findViewById(R.id.button_block).performClick();
        confirm();
        idleUntil(() -> names(list).size() == 2);
        assertEquals(activity.getString(R.string.infoThreadIsSuccessfullyBlocked), shownMessage());

        row(list, "Auto Plus Novi Sad").findViewById(R.id.button_delete).performClick();
        confirm();
        idleUntil(() -> names(list).equals(List.of("Auto Centar Beograd")));
        assertEquals("Konverzacija je obrisana.", shownMessage());

        // Ana sees the conversation that Petar blocked, locked.
        logIn("ana@example.com");
        MessagesActivity ana = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ListView anaList = ana.findViewById(android.R.id.list);
        idleUntil(() -> names(anaList).size() == 1);
        InboxThread locked = (InboxThread) anaList.getAdapter().getItem(0);
        // The lock flag arrives as the string "1", not a boolean.
        assertEquals("1", locked.getIsLocked());
        assertTrue(locked.getShowLockedDialog());
        // Tapping a locked row shows the blocked-thread dialog instead of opening the
        // conversation.
        row(anaList, "Petar Petrović").findViewById(R.id.message_all_parts).performClick();
        assertEquals(ana.getString(R.string.infoThreadIsBlocked), shownMessage());
    }

    @Test
    public void threadLoadsOlderMessagesAndTextGoesBothWaysOverTheSocket() throws Exception {
        ListView thread = openThread("Auto Centar Beograd");
        // The first page holds ten messages with the newest at position 9.
        idleUntil(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 10);
        assertEquals("Može i zamena, javite se.", text(thread, 9));
        // Entering the thread marks Marko's messages seen over the socket: Petar has no unread thread left.
        idleUntil(() -> user("petar@example.com").path("unreadMessages").asInt() == 0);

        // Scrolling to the top asks for the next older page: four more messages arrive, 10 becomes
        // 14, and the oldest is a system message carrying the classified.
        thread.setSelection(0);
        idleUntil(() -> thread.getAdapter().getCount() == 14);
        assertEquals("system", message(thread, 0).getType());
        assertEquals("Audi A4 2.0 TDI", message(thread, 0).getClassified().getTitle());

        // Marko writes from his own connection; Petar's open thread shows it and marks it seen.
        Socket marko = new Socket(3, 501);
        // Both a message frame and a new_thread frame are sent for the same text; the test then
        // waits for the count to reach 15, one more than the 14 shown before.
        marko.send("{\"thread_id\":501,\"sender\":3,\"recipient\":1,\"text\":\"Stižem u 11h.\",\"type\":\"message\"}");
        marko.send("{\"thread_id\":501,\"sender\":3,\"recipient\":1,\"text\":\"Stižem u 11h.\",\"type\":\"new_thread\",\"sender_name\":\"Auto Centar Beograd\"}");
        idleUntil(() -> thread.getAdapter().getCount() == 15);
        assertEquals("Stižem u 11h.", text(thread, 14));
        // The app answers the shown message with a mark_seen frame, which the backend relays to
        // the sender's connection.
        marko.await("\"type\":\"mark_seen\"");

        EditText reply = thread.getRootView().findViewById(R.id.thread_input_reply_et);
        View send = thread.getRootView().findViewById(R.id.thread_input_send_message_iv);
        // Sending with an empty input adds no row; the count stays 15.
        send.performClick();
        assertEquals(15, thread.getAdapter().getCount());
        reply.setText("Vidimo se.");
        // The typed message appears at position 15 right after the tap, before any reply from the
        // network.
        send.performClick();
        assertEquals("Vidimo se.", text(thread, 15));
        // The match is a plain substring, so the relayed frame must keep exactly this key order
        // and spacing.
        marko.await("\"text\":\"Vidimo se.\",\"thread_id\":501,\"sender\":1,\"recipient\":3,\"type\":\"message\"");
        // The stored thread's last message confirms the text was also saved on the server, not
        // only relayed.
        idleUntil(() -> lastMessage(501).path("text").asText().equals("Vidimo se."));
        marko.close();
    }

    @Test
    public void imageIsSentShownFullScreenAndDeleted() throws Exception {
        ListView thread = openThread("Auto Centar Beograd");
        idleUntil(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 10);
        // The list's context is the hosting activity, used below for started intents, results and
        // file directories.
        MessagesActivity activity = (MessagesActivity) thread.getContext();

        // A second tap within a second of the phone's start is ignored as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The pictures come from the app's fixed host (loopback in the run's hosts file): 40x30, not the 64x48 placeholder.
        idleUntil(() -> pictureWidth(rowAt(thread, 8)) == 40);
        rowAt(thread, 8).findViewById(R.id.message_body_image_part).performClick();
        // Tapping the image starts the full-screen viewer, whose intent carries the picture's URL;
        // building that activity checks that it sets up from this intent.
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.marketplace.example/user-images/inbox/501/13.jpg", fullScreen.getStringExtra("URL"));
        Robolectric.buildActivity(FullScreenImgInboxActivity.class, fullScreen).setup();

        // A fixture image is copied into the cache directory so it can be handed back as the
        // picked file's URI.
        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.copy(new File("stubs/backend/data/inbox/501/13.jpg").toPath(), picked.toPath());
        thread.getRootView().findViewById(R.id.thread_input_attach_image_iv).performClick();
        // The attach tap starts an activity for result; feeding RESULT_OK with the file URI back
        // to it starts the upload.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload adds row 10 of type image, and its text must match what the backend stored as
        // the thread's last message.
        idleUntil(() -> thread.getAdapter().getCount() == 11);
        InboxThreadMessage sent = message(thread, 10);
        assertEquals("image", sent.getType());
        assertEquals(sent.getText(), lastMessage(501).path("text").asText());
        idleUntil(() -> pictureWidth(rowAt(thread, 10)) == 40);

        // The other participant connects before the delete, so it is listening when the
        // delete_file frame is relayed.
        Socket marko = new Socket(3, 501);
        rowAt(thread, 10).findViewById(R.id.message_body_delete_part).performClick();
        confirm();
        // The backend marks the stored message with a deleted field rather than removing it, so it
        // stays the last message.
        idleUntil(() -> lastMessage(501).has("deleted"));
        // Marko's open thread is told which message went.
        marko.await("\"type\":\"delete_file\",\"messageId\":" + sent.getId() + ",\"recipient\":3");
        marko.close();
        // Once the app's copy has a deleted value, the row's body shows the deleted-message string
        // in place of the picture.
        idleUntil(() -> message(thread, 10).getDeleted() != null);
        assertEquals(activity.getString(R.string.messageIsDeleted),
                ((TextView) rowAt(thread, 10).findViewById(R.id.message_body_part)).getText().toString());

        // Auto Plus's offer (a PDF) downloads with the file's bytes.
        ListView offer = openThread("Auto Plus Novi Sad");
        idleUntil(() -> offer.getAdapter() != null && offer.getAdapter().getCount() == 4);
        rowAt(offer, 3).findViewById(R.id.message_body_pdf_part).performClick();
        // The download is written under the app's external Documents directory, named after the
        // file, and must match the fixture byte for byte.
        File pdf = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "23.pdf");
        idleUntil(pdf::exists);
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/inbox/502/23.pdf").toPath()), Files.readAllBytes(pdf.toPath()));
    }

    /**
     * Returns 0 while the view holds no BitmapDrawable, so callers keep polling until a real
     * bitmap is set.
     */
    private static int pictureWidth(View row) {
        Drawable picture = ((ImageView) row.findViewById(R.id.message_body_image_part)).getDrawable();
        return picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap().getWidth() : 0;
    }

    /**
     * Both switches write to the user's settings; after the session is ended on the server, a
     * toggle must leave the server, Preferences and the switch unchanged.
     */
    @Test
    public void settingsSendBothSwitchesAndAnExpiredSessionChangesNothing() {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra("isStartedFromDrawer", true)).setup().get();
        idleUntil(() -> names(activity.findViewById(android.R.id.list)).size() == 3);
        // The settings view is added after the menu tap, so its switches are looked up only once
        // it exists.
        shadowOf(activity).clickMenuItem(R.id.messages_settings_item);
        idleUntil(() -> activity.findViewById(R.id.select_message_notifications) != null);
        Switch sendInAds = activity.findViewById(R.id.select_message_send_in_ads);
        Switch notifications = activity.findViewById(R.id.select_message_notifications);
        assertTrue(sendInAds.isChecked());
        assertTrue(notifications.isChecked());

        // Turning notifications off updates the server's allowInboxNotifications and the local
        // preference, and leaves hidemail untouched.
        notifications.performClick();
        idleUntil(() -> !user("petar@example.com").path("allowInboxNotifications").asBoolean());
        idleUntil(() -> !Preferences.getAllowInboxNotifications());
        assertFalse(user("petar@example.com").path("hidemail").asBoolean());

        // Invalidating the token on the backend makes the next settings request fail.
        backend.logout(Preferences.getAuthToken());
        sendInAds.performClick();
        // ProgressDialog extends AlertDialog, so it is excluded explicitly to wait for the error
        // dialog rather than the progress.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertFalse(Preferences.getHideMail());
        assertFalse(user("petar@example.com").path("hidemail").asBoolean());
        assertTrue(sendInAds.isChecked());
    }

    @Test
    public void firstMessageAboutAnAdAppearsInBothUsersLists() {
        // The buyer's stored first and last names make the dialog hide its name fields.
        logIn("ana@example.com");
        Preferences.putUserFirstName("Ana");
        Preferences.putUserLastName("Jovanović");
        Activity ad = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is opened for ad 1003 on a plain activity, as from an ad's page.
        MessageDialog dialog = new MessageDialog(ad, 1003);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.new_message_first_name_et).getVisibility());
        // Sending with an empty body shows the required-text toast and keeps the dialog open.
        dialog.findViewById(R.id.new_message_button_send).performClick();
        assertEquals(ad.getString(R.string.messageToastMessageTextRequired), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.new_message_body_et)).setText("Da li je BMW još dostupan?");
        dialog.findViewById(R.id.new_message_button_send).performClick();
        // The success toast is the signal that the first message was created on the server.
        idleUntil(() -> "Poruka je poslata.".equals(ShadowToast.getTextOfLatestToast()));

        // The new thread must show in the sender's list and, after switching accounts, in the
        // seller's list.
        MessagesActivity ana = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        idleUntil(() -> names(ana.findViewById(android.R.id.list)).contains("Auto Centar Beograd"));
        logIn("office@autocentar.example");
        MessagesActivity marko = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ListView list = marko.findViewById(android.R.id.list);
        idleUntil(() -> names(list).contains("Ana Jovanović"));
        InboxThread thread = (InboxThread) list.getAdapter().getItem(names(list).indexOf("Ana Jovanović"));
        assertEquals("Da li je BMW još dostupan?", thread.getLastMessageText());
        assertEquals("BMW 320d", thread.getLastClassifiedTitle());
        // A null seen value marks the thread as not yet read by the seller.
        assertEquals(null, thread.getSeen());
    }

    @Test
    public void aNewConversationShowsAtOnceInTheSellersOpenList() throws Exception {
        logIn("office@autocentar.example");
        MessagesActivity marko = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        // Waiting for the threads-page frame as well as the row makes sure the list's socket is
        // connected before the tap.
        idleUntil(() -> names(marko.findViewById(android.R.id.list)).size() == 1 && appSent("\"page\":\"threads\""));
        // Marko reads his thread with Petar and comes back: the list's socket opens again.
        row(marko.findViewById(android.R.id.list), "Petar Petrović").findViewById(R.id.message_all_parts).performClick();
        idleUntil(() -> appSent("\"page\":\"thread\""));
        marko.getSupportFragmentManager().popBackStackImmediate();
        ListView list = marko.findViewById(android.R.id.list);
        idleUntil(() -> names(list).size() == 1);
        // A second threads-page frame in the log shows the list's socket has reconnected.
        idleUntil(() -> ShadowLog.getLogsForTag("WebSocket").stream().filter(log -> log.msg.contains("\"page\":\"threads\"")).count() >= 2);

        // Ana writes about Marko's BMW from her phone: the request, then the socket's frame.
        logIn("ana@example.com");
        // A one-element array lets the anonymous callback hand its response back to the test
        // method.
        FirstMessageResponse[] sent = new FirstMessageResponse[1];
        new SendFirstMessageService() {
            @Override
            public void onSendFirstMessageServiceResponse(FirstMessageResponse response) {
                sent[0] = response;
            }

            @Override
            public void onSendFirstMessageServiceError(String errorMessage) {
                fail(errorMessage);
            }
        }.sendFirstMessage(marko, 1003, null, "Ana", "Jovanović", "Da li je BMW još dostupan?");
        idleUntil(() -> sent[0] != null);
        // Thread id 0, since the buyer's connection joins before any thread page is open.
        Socket ana = new Socket(2, 0);
        // The new_thread frame carries the thread id returned by the request; the seller's open
        // list then adds the thread at the top.
        ana.send("{\"thread_id\":" + sent[0].getThread_id() + ",\"sender\":2,\"recipient\":3,\"text\":\"Da li je BMW još dostupan?\",\"type\":\"new_thread\",\"sender_name\":\"Ana Jovanović\"}");
        idleUntil(() -> names(list).size() == 2);
        assertEquals("Ana Jovanović", names(list).get(0));
        row(list, "Ana Jovanović").findViewById(R.id.message_all_parts).performClick();
        idleUntil(() -> marko.findViewById(R.id.thread_messages_list) != null);
        ListView thread = marko.findViewById(R.id.thread_messages_list);
        // The opened thread loads both of its messages, with the buyer's text at position 1.
        idleUntil(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 2);
        assertEquals("Da li je BMW još dostupan?", text(thread, 1));
        ana.close();
    }

    @Test
    public void notificationsArePagedReadDeletedAndTheBadgeFollows() {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Fetching /me stores the user and sets the unread-notification count, two here.
        refreshMe(activity);
        assertEquals(2, Preferences.getNumOfUnreadNotifications());
        PagingListView list = activity.findViewById(R.id.notificationListLv);
        // The first page shows ten notifications; scrolling to the last loads the remaining two,
        // giving twelve.
        idleUntil(() -> list.getAdapter() != null && notifications(list).size() == 10);
        list.setSelection(9);
        idleUntil(() -> notifications(list).size() == 12);

        View first = rowAt(list, 1);
        // Tapping the row's info expands its text and marks it read, which drops the local and
        // server counts from 2 to 1.
        first.findViewById(R.id.info).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.notificationText).getVisibility());
        idleUntil(() -> Preferences.getNumOfUnreadNotifications() == 1);
        assertEquals(1, user("petar@example.com").path("unreadNotifications").asInt());

        // Tapping the expanded text opens MessagesActivity with the thread id passed as a string
        // extra.
        first.findViewById(R.id.notificationText).performClick();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("501", thread.getStringExtra("thread_id"));

        // Deleting one notification after confirmation leaves eleven.
        rowAt(list, 2).findViewById(R.id.deleteButton).performClick();
        confirm();
        idleUntil(() -> notifications(list).size() == 11);
        assertEquals("Obaveštenje je obrisano.", shownMessage());

        // A reply that is not JSON (a proxy's error page, served ahead of the stand-in's route) closes the
        // progress and shows the error; the list stays.
        List<Object> routes = ReflectionHelpers.getField(backend, "routes");
        backend.route("PUT", "/json/v1/notification/delete-all", r -> Reply.bytes("text/html", "<html>Bad Gateway</html>".getBytes()));
        routes.add(0, routes.remove(routes.size() - 1));
        shadowOf(activity).clickMenuItem(R.id.delete_saved_ads);
        confirm();
        // The wait ends once the activity no longer holds a dialog with id 0, after which the
        // latest dialog must show the error page's text rather than a progress.
        idleUntil(() -> shadowOf(activity).getDialogById(0) == null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(shownMessage().contains("<html>"));
        assertEquals(11, notifications(list).size());
        routes.remove(0);

        // With the regular route back, delete-all succeeds, empties the list, and a new /me fetch
        // shows zero unread.
        shadowOf(activity).clickMenuItem(R.id.delete_saved_ads);
        confirm();
        idleUntil(() -> "Sva obaveštenja su obrisana.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(notifications(list).isEmpty());
        refreshMe(activity);
        assertEquals(0, Preferences.getNumOfUnreadNotifications());
        // With nothing left, delete-all shows its empty-list message directly and no confirmation
        // is tapped.
        shadowOf(activity).clickMenuItem(R.id.delete_saved_ads);
        assertEquals("Nemate ni jedno obave\u0161tenje za brisanje", shownMessage());
    }

    @Test
    public void pushRegistersItsTokenAndItsNotificationOpensTheThread() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The token is taken synchronously from the task's result and passed to onNewToken, which
        // sends it to the backend's user record.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        service.onNewToken(token);
        idleUntil(() -> user("petar@example.com").path("firebaseTokens").toString().contains(token));

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A data-only push shows nothing.
        service.onMessageReceived(new RemoteMessage(Map.of("message", "Tiho"), null));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        service.onMessageReceived(new RemoteMessage(Map.of("screen", "thread", "thread_id", "501",
                "message", "Nova poruka: Auto Centar Beograd"), new RemoteMessage.Notification()));
        // The notification text comes from the data's message entry, and its tap intent targets
        // StartupActivity.
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Nova poruka: Auto Centar Beograd", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());

        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, tap).setup().get();
        // Four seconds of looper time let the startup screen move on to the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent home = shadowOf(startup).getNextStartedActivity();
        HomeRedesignedActivity homeActivity = Robolectric.buildActivity(HomeRedesignedActivity.class, home).setup().get();
        Intent messages = shadowOf(homeActivity).getNextStartedActivity();
        // The home screen may start several activities; the loop skips them until the
        // MessagesActivity intent, or ends when none remain.
        while (messages != null && !MessagesActivity.class.getName().equals(messages.getComponent().getClassName())) {
            messages = shadowOf(homeActivity).getNextStartedActivity();
        }
        MessagesActivity opened = Robolectric.buildActivity(MessagesActivity.class, messages).setup().get();
        idleUntil(() -> opened.findViewById(R.id.thread_messages_list) != null
                && ((ListView) opened.findViewById(R.id.thread_messages_list)).getAdapter() != null);
        // The thread opened from the push shows the same newest message as the list route.
        assertEquals("Može i zamena, javite se.", text(opened.findViewById(R.id.thread_messages_list), 9));

        // A newer push replaces the notification, and its tap carries the newer thread.
        service.onMessageReceived(new RemoteMessage(Map.of("screen", "thread", "thread_id", "502",
                "message", "Nova poruka: Auto Plus Novi Sad"), new RemoteMessage.Notification()));
        // Only the first notification is read, and its tap intent now names thread 502.
        Notification newer = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("502", shadowOf(newer.contentIntent).getSavedIntent().getStringExtra("thread_id"));
    }

    /** From the list, as a tap on the other participant's row opens it. */
    private ListView openThread(String name) {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra("isStartedFromDrawer", true)).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // A user taps once the list is live: a tap while its socket still connects leaves that socket open.
        idleUntil(() -> names(list).size() == 3 && appSent("\"page\":\"threads\""));
        row(list, name).findViewById(R.id.message_all_parts).performClick();
        idleUntil(() -> activity.findViewById(R.id.thread_messages_list) != null);
        // The thread's list replaces the thread list in the same activity, so it is found from the
        // activity after the tap.
        return activity.findViewById(R.id.thread_messages_list);
    }

    /** Whether the app has sent a socket frame with the part (MessagesComunicator logs each one). */
    private static boolean appSent(String part) {
        // Searches every log line under the WebSocket tag by substring, so a frame sent earlier in
        // the test also matches.
        return ShadowLog.getLogsForTag("WebSocket").stream().anyMatch(log -> log.msg.contains(part));
    }

    private JsonNode user(String email) {
        // Reads the backend's current user records on each call, so it reflects changes made by
        // the app's requests.
        return Backend.find(backend.core().path("users"), "email", email);
    }

    private JsonNode lastMessage(int threadId) {
        // The thread is found by id in the messages data; its last array entry is the newest
        // stored message.
        JsonNode messages = Backend.find(backend.data("messages").path("threads"), "id", threadId).path("messages");
        return messages.get(messages.size() - 1);
    }

    private static List<Object> notifications(PagingListView list) {
        // A PagingListView may wrap its adapter in a HeaderViewListAdapter; unwrapping keeps
        // header and footer rows out of the count, and a null adapter gives an empty list.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) items.add(adapter.getItem(i));
        return items;
    }

    /** /me as the app asks for it (at log-in and on its screens): it stores the user and sets the drawer's badges. */
    private static void refreshMe(Activity activity) {
        // The one-element array carries the callback's result back to the polling lambda; an error
        // response fails the test.
        boolean[] done = new boolean[1];
        new GetUserMeInfoService() {
            @Override
            public void onGetUserMeInfoServiceResponse(UserInfo response, String successMessage) {
                done[0] = true;
            }

            @Override
            public void onGetUserMeInfoServiceError(String errorMessage, VolleyError error) {
                fail(errorMessage);
            }
        }.getUserMeInfo(activity);
        idleUntil(() -> done[0]);
    }

    private static InboxThreadMessage message(ListView thread, int position) {
        // The position is the adapter's index, independent of which rows are on screen.
        return (InboxThreadMessage) thread.getAdapter().getItem(position);
    }

    private static String text(ListView thread, int position) {
        return message(thread, position).getText();
    }

    /** The row view at the position, scrolled into view. */
    private static View rowAt(ListView list, int position) {
        // Selecting the position and idling lays the row out; its child index is the position
        // minus the first visible position, and the poll waits until that child exists.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The other participant's own socket connection, on the thread's page. */
    private static class Socket extends WebSocketAdapter {
        /**
         * A CopyOnWriteArrayList because frames arrive on the socket library's thread while await
         * reads the list from the test thread.
         */
        private final List<String> received = new CopyOnWriteArrayList<>();
        private final WebSocket socket;

        Socket(int userId, int threadId) throws Exception {
            // connect() blocks until the handshake finishes, so the connection frame sent next
            // goes over an open socket.
            socket = new WebSocketFactory().createSocket("wss://socket.autoclassifieds.example:3100").addListener(this).connect();
            // The connection frame registers this user on the thread page, which the backend uses
            // to relay that thread's frames here.
            send("{\"userId\":" + userId + ",\"thread_id\":" + threadId + ",\"type\":\"connection\",\"page\":\"thread\"}");
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) {
            received.add(text);
        }

        void send(String frame) {
            socket.sendText(frame);
        }

        void await(String part) {
            // Matches by substring against every frame received so far, so a frame that came
            // before the call also counts.
            idleUntil(() -> received.stream().anyMatch(frame -> frame.contains(part)));
        }

        void close() {
            socket.disconnect();
        }
    }

    private void logIn(String email) {
        // The user is looked up by email in the backend's records; the token, logged-in flag and
        // user id overwrite the previous account's values, while other stored values such as names
        // stay.
        JsonNode user = Backend.find(backend.core().path("users"), "email", email);
        Preferences.putAuthToken(backend.login(user));
        Preferences.putIsLoggedIn(true);
        Preferences.putUserId(user.path("userId").asText());
    }

    /**
     * Reads each thread's name from the adapter in adapter order; an empty list means no adapter
     * or no items yet.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((InboxThread) adapter.getItem(i)).getName());
        }
        return names;
    }

    /** The shown row of the thread with the other participant's name. */
    private static View row(ListView list, String name) {
        // Only rows currently laid out as children are searched, so the named thread must be on
        // screen; if none matches, the test fails with an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.contact_name_tv)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownMessage() {
        // Reads the standard message view of the latest dialog, where the AlertDialog message is
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

}
