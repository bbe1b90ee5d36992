/*
 * Keeps one shared WebSocket connection to the messaging server, turning app actions into outgoing
 * JSON frames and incoming frames into calls on a MessageReceived listener. openConnection reads
 * the user id from Preferences and stores the listener, then openWebSocket builds an adapter whose
 * callbacks report the connect, answer pings, reconnect after unplanned disconnects and pass each
 * text frame to processReceivedJson. The signal and send methods queue one or two JSON strings in
 * jsonsForSending and flush them with wsSend, all under the instance lock. processReceivedJson
 * keeps the latest thread-level and message-level maps so a plain message is delivered with the
 * thread data that came before it. Sending needs openConnection to have run first, since it sets
 * userId and mWebSocket.
 */
package com.taltenor.android.pa.rest.model;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.type.MapType;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.inbox.CompletionHandler;
import com.taltenor.android.pa.rest.model.inbox.MessageReceived;
import com.taltenor.android.pa.rest.model.inbox.WsSendFileMessagePartOne;
import com.taltenor.android.pa.rest.model.inbox.WsSendFileMessagePartTwo;
import com.taltenor.android.pa.rest.model.inbox.WsSendMarkSeen;
import com.taltenor.android.pa.rest.model.inbox.WsSendMessagePartOne;
import com.taltenor.android.pa.rest.model.inbox.WsSendMessagePartTwo;
import com.taltenor.android.pa.rest.model.inbox.WsSendWhenEnteringAdPageMessage;
import com.taltenor.android.pa.rest.model.inbox.WsSendWhenEnteringThreadPage;
import com.taltenor.android.pa.rest.model.inbox.WsSendWhenEnteringThreadsPage;
import com.taltenor.android.pa.rest.model.inbox.WsSignalDeletedFile;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketCloseCode;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessagesComunicator {

    private static final String PA_WEBSOCKET_URI = "wss://socket.autoclassifieds.example:3100";
    /**
     * Current user's id, parsed from Preferences on every openConnection call and written into
     * most outgoing frames; a non-numeric stored id makes Integer.parseInt throw
     * NumberFormatException there.
     */
    private int userId;
    /**
     * The one shared instance, created lazily by getInstance and then returned on every later
     * call.
     */
    private static MessagesComunicator instance;
    private URI uri;

    private ThreadModel selectedThread;
    private CurrentScreen currentScreen;

    private WebSocketAdapter wsAdapter;
    private WebSocket mWebSocket;

    /**
     * Gets every parsed incoming frame; replaced on each openConnection call and reused by the
     * reconnect path in onDisconnected.
     */
    MessageReceived messageReceiver;
    /**
     * Latest thread-level frame as a map; set by every handled type except "message" and text
     * "last_message", and passed with later message frames.
     */
    Map<String, Object> threadJson;
    /**
     * Latest message-level frame; reset to null whenever a thread-level frame replaces threadJson.
     */
    Map<String, Object> messageJson;


    public ThreadModel getselectedThread() {
        return selectedThread;
    }

    private ArrayList<ThreadModel> threads;
    private UserInfo userInfo;

    /**
     * Queue of serialized frames waiting to go out; filled and drained only inside synchronized
     * methods, so the two frames of one send leave next to each other and in order.
     */
    ArrayList<String> jsonsForSending = new ArrayList<>();

    public void setThreads(ArrayList<ThreadModel> threads) {
        this.threads = threads;
    }

    public ArrayList<ThreadModel> getThreads() {
        return threads;
    }

    public static MessagesComunicator getInstance() {
        if (instance == null) {
            instance = new MessagesComunicator();
        }
        return instance;
    }

    public void openConnection(MessageReceived messageReceiver, CompletionHandler completionHandler) {
        // Re-read on each call, so a changed stored user id takes effect at the next
        // openConnection.
        this.userId = Integer.parseInt(Preferences.getUserId());
        this.messageReceiver = messageReceiver;
        // When the socket is already open this reports success at once and returns early.
        if (mWebSocket != null && mWebSocket.isOpen()) {
            if (completionHandler != null) {
                completionHandler.completion(true);
            }
            return;
        }
        openWebSocket(completionHandler);
    }

    public void closeConnection() {
        if (mWebSocket != null) {
            // The AWAY close code is what onDisconnected checks to skip reconnecting, so this is
            // the only path in this class that ends the connection without a reconnect.
            mWebSocket.disconnect(WebSocketCloseCode.AWAY, "User left page");
        }
    }

    private void openWebSocket(CompletionHandler completionHandler) {
        try {
            wsAdapter = new WebSocketAdapter() {
                @Override
                public void onTextMessage(WebSocket websocket, String message) {
                    Log.i("WebSocket", "Poruka: " + message);
                    processReceivedJson(message);
                }

                @Override
                public void onPingFrame(WebSocket webSocket, WebSocketFrame frame) throws Exception {
                    Log.i("WebSocket", "onPingFrame");
                    // Replies to a server ping with a pong that carries the same payload.
                    mWebSocket.sendPong(frame.getPayload());
                }

                @Override
                public void onPongFrame(WebSocket webSocket, WebSocketFrame frame) throws Exception {
                    Log.i("WebSocket", "onPongFrame");
                    Log.i("WebSocket", frame.getPayloadText());
                }

                @Override
                public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                    // Runs on the library's callback thread; true is the only value passed to any
                    // handler anywhere in this class.
                    if (completionHandler != null) {
                        completionHandler.completion(true);
                    }
                }

                @Override
                public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                           WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                    // Reconnect unless the client closed the connection on purpose (code 1001)
                    if (clientCloseFrame == null || clientCloseFrame.getCloseCode() != WebSocketCloseCode.AWAY) {
                        // A missing clientCloseFrame also reconnects. The null handler
                        // means the original caller is not notified a second time.
                        openConnection(messageReceiver, null);
                    }
                }
            };
            // connectAsynchronously returns at once and connects on a background thread, so the
            // result comes later through onConnected. A timeout of 0 means no connect timeout, and
            // setMissingCloseFrameAllowed(true) lets the server drop the connection without
            // sending a close frame.
            mWebSocket = new WebSocketFactory()
                    .setConnectionTimeout(0)
                    .createSocket(PA_WEBSOCKET_URI)
                    .addListener(wsAdapter)
                    .addExtension("permessage-deflate")
                    .setMissingCloseFrameAllowed(true)
                    .connectAsynchronously();
        } catch (Exception e) {
            // Reached when building the socket throws, before the assignment, so mWebSocket keeps
            // whatever it held before and the handler gets no call.
            Log.i("WebSocket", "neki exception");

        }
    }

    /**
     * Every signal method follows one pattern: build one frame from userId and the arguments,
     * queue it, then flush the queue at once.
     */
    public synchronized void signalEnteredThreadsPage() {
        jsonsForSending.add(createJsonForEnteringThreadsPage());
        wsSend();
    }

    public synchronized void signalEnteredThreadPage(int thread_id) {
        jsonsForSending.add(createJsonForEnteringThreadPage(thread_id));
        wsSend();
    }

    public synchronized void signalMarkSeen(int thread_id, int alternate_user_id) {
        jsonsForSending.add(createJsonForMarkSeen(thread_id, alternate_user_id));
        wsSend();
    }

    public synchronized void signalEnteringAdPageMessage() {
        jsonsForSending.add(createJsonForEnteringAdPageMessage());
        wsSend();
    }

    public synchronized void signalDeletedFile(int alternate_user_id, int message_id) {
        jsonsForSending.add(createJsonForSignalDeletedFile(alternate_user_id, message_id));
        wsSend();
    }

    /**
     * Sends queued strings in insertion order, each as one complete text frame (final flag true).
     * Callers already hold the lock, and Java locks are reentrant, so this nested synchronized
     * call does not block.
     */
    private synchronized void wsSend() {
        while (jsonsForSending.size() > 0) {
            mWebSocket.sendText(jsonsForSending.remove(0), true);
        }
    }

    private String createJsonForEnteringThreadsPage() {
        // Frame with the user id, the type "connection" and the page name "threads".
        WsSendWhenEnteringThreadsPage json = new WsSendWhenEnteringThreadsPage(userId, "connection", "threads");
        return createJsonString(json);
    }

    private String createJsonForEnteringThreadPage(int thread_id) {
        WsSendWhenEnteringThreadPage json = new WsSendWhenEnteringThreadPage(userId, thread_id, "connection", "thread");
        return createJsonString(json);
    }

    private String createJsonForMarkSeen(int thread_id, int alternate_user_id) {
        // Frame of type "mark_seen"; the current userId goes third, after the thread and the other
        // user.
        WsSendMarkSeen json = new WsSendMarkSeen(thread_id, alternate_user_id, userId, "mark_seen");
        return createJsonString(json);
    }

    private String createJsonForEnteringAdPageMessage() {
        WsSendWhenEnteringAdPageMessage json = new WsSendWhenEnteringAdPageMessage(userId, "connection", "ad");
        return createJsonString(json);
    }

    private String createJsonOneForSendingFileMessage(int thread_id, int sender, int alternate_user_id, String fileName, String type, String message_id) {
        WsSendFileMessagePartOne json = new WsSendFileMessagePartOne(thread_id, sender, alternate_user_id, fileName, type, message_id);
        return createJsonString(json);
    }

    private String createJsonTwoForSendingFileMessage(int thread_id, int sender, int alternate_user_id, String fileName, String type, String message_id) {
        // The second file frame is typed "last_message", with the caller's file type moved to the
        // last constructor argument.
        WsSendFileMessagePartTwo json = new WsSendFileMessagePartTwo(thread_id, sender, alternate_user_id, fileName, "last_message", message_id, type);
        return createJsonString(json);
    }

    private String createJsonOneForSendingMessage(int thread_id, int sender, int alternate_user_id, String text, String hash) {
        // First text-message frame, typed "message", carrying the fixed string "Android" and the
        // pair hash built in sendMessage.
        WsSendMessagePartOne json = new WsSendMessagePartOne(thread_id, sender, alternate_user_id, text, "message", "Android", hash);
        return createJsonString(json);
    }

    private String createJsonTwoForSendingMessage(int thread_id, int sender, int alternate_user_id, String text, String sender_fb_uid, String sender_name) {
        // Second text-message frame, typed "new_thread", carrying the sender's fb uid and display
        // name.
        WsSendMessagePartTwo json = new WsSendMessagePartTwo(thread_id, sender, alternate_user_id, text, sender_fb_uid, "new_thread", sender_name);
        return createJsonString(json);
    }

    private String createJsonForSignalDeletedFile(int alternate_user_id, int message_id) {
        // Frame of type "delete_file" with a fixed text, the current user, the other user and the
        // message id.
        WsSignalDeletedFile json = new WsSignalDeletedFile("Poruka je obrisana", userId, alternate_user_id, "delete_file", message_id);
        return createJsonString(json);
    }

    /**
     * Builds a new ObjectMapper on every call. If serialization throws, the error is logged and ""
     * is returned, and callers still queue and send that empty string.
     */
    private String createJsonString(Object object) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectWriter ow = mapper.writer();
        String jsonToSend = "";
        try {
            jsonToSend = ow.writeValueAsString(object);
        } catch (Exception e) {
            Log.i("WebSocket", e.getMessage());
        }
        Log.i("WebSocket", "JSON za slanje:\n" + jsonToSend);
        return jsonToSend;
    }


    /**
     * Queues both file frames, part one then part two, before one flush. A non-numeric threadId or
     * altUserId throws in the first parseInt, before anything is queued.
     */
    public synchronized void sendFileMessage(String fileName, String messageId, String type, String threadId, String altUserId) {
        jsonsForSending.add(createJsonOneForSendingFileMessage(Integer.parseInt(threadId), userId, Integer.parseInt(altUserId), fileName, type, messageId));
        jsonsForSending.add(createJsonTwoForSendingFileMessage(Integer.parseInt(threadId), userId, Integer.parseInt(altUserId), fileName, type, messageId));
        wsSend();
    }

    public synchronized void sendMessage(String text, String threadId, String altUserId, String senderFbUid, String senderName) {
        // The hash depends only on the two user ids and their order, not on the text or the
        // thread. For example, userId 12 and altUserId "34" hash
        // "12inbox-message-system-pa34", while 34 to 12 gives a different value.
        String hash = userId + "inbox-message-system-pa" + altUserId;
        // calculateSHA256 returns null if SHA-256 or UTF-8 is missing, and the message frame is
        // then built with a null hash.
        hash = calculateSHA256(hash);
        jsonsForSending.add(createJsonOneForSendingMessage(Integer.parseInt(threadId), userId, Integer.parseInt(altUserId), text, hash));
        jsonsForSending.add(createJsonTwoForSendingMessage(Integer.parseInt(threadId), userId, Integer.parseInt(altUserId), text, senderFbUid, senderName));
        wsSend();
    }

    /**
     * Sends only the "new_thread" frame that sendMessage sends second, without the hashed
     * "message" frame.
     */
    public synchronized void sendFirstMessage(String text, String threadId, String altUserId, String senderFbUid, String senderName) {
        jsonsForSending.add(createJsonTwoForSendingMessage(Integer.parseInt(threadId), userId, Integer.parseInt(altUserId), text, senderFbUid, senderName));
        wsSend();
    }

    /**
     * Returns the SHA-256 digest as lowercase hex, or null when the algorithm or charset lookup
     * fails.
     */
    private String calculateSHA256(String word) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = (digest.digest(word.getBytes("UTF-8")));
            // BigInteger drops leading zero bytes, so %064x pads back to the full 64 hex digits; a
            // digest starting with bytes 00 1a would print as "1a..." without the padding.
            return String.format("%064x", new BigInteger(1, hash));
        } catch (UnsupportedEncodingException e) {
            Log.e("MessagesCommunicator", "SHA256 UnsupportedEncodingException");
            return null;
        } catch (NoSuchAlgorithmException e) {
            Log.e("MessagesCommunicator", "SHA256 NoSuchAlgorithmException");
            return null;
        }
    }

    public void tryPing() {
        // Sends a ping frame; the server's pong is only logged in onPongFrame.
        mWebSocket.sendPing();
    }

    /**
     * Parses a frame into a String-to-Object map and dispatches on its "type", compared
     * case-insensitively. Frames with no "type" key or an unlisted type are dropped silently, and
     * JSON parse errors are only logged.
     */
    private void processReceivedJson(String mess) {

        ObjectMapper mapper = new ObjectMapper();
        MapType type = mapper.getTypeFactory().constructMapType(Map.class, String.class, Object.class);
        Map<String, Object> jsonMap;
        try {
            jsonMap = mapper.readValue(mess, type);
            if (jsonMap.containsKey("type")) {
                String messageType = (String) jsonMap.get("type");
                // A "new_thread" frame is only stored, with no listener call; it reaches the
                // listener with the next message frame.
                if ("new_thread".equalsIgnoreCase(messageType)) {
                    threadJson = jsonMap;
                } else if ("last_message".equalsIgnoreCase(messageType)) {
                    String subtype = (String) jsonMap.get("message_type");
                    // A "last_message" with subtype image or file counts as thread-level and is
                    // delivered alone; any other subtype is delivered as a message with the stored
                    // thread.
                    if ("image".equalsIgnoreCase(subtype) || "file".equalsIgnoreCase(subtype)) {
                        threadJson = jsonMap;
                        messageJson = null;
                        messageReceiver.messageReceived(jsonMap, null);
                    } else {
                        messageJson = jsonMap;
                        messageReceiver.messageReceived(threadJson, jsonMap);
                    }
                } else if ("message".equalsIgnoreCase(messageType)) {
                    messageJson = jsonMap;
                    messageReceiver.messageReceived(threadJson, jsonMap);
                    // Sent only when threadJson is set, with thread_id and sender read by Jackson as
                    // Integer, for the (int) casts to succeed. The mark-seen frame is sent from
                    // inside this listener call.
                    if (threadJson != null) {
                        // Runs on the socket callback thread and takes the instance lock through
                        // signalMarkSeen.
                        signalMarkSeen((int) threadJson.get("thread_id"), (int) threadJson.get("sender"));
                    }
                } else if ("image".equalsIgnoreCase(messageType) || "file".equalsIgnoreCase(messageType)) {
                    // Image and file frames become the new thread map and are marked seen from
                    // their own thread_id and sender, so this path does not depend on an earlier
                    // "new_thread".
                    threadJson = jsonMap;
                    messageJson = null;
                    messageReceiver.messageReceived(jsonMap, null);
                    signalMarkSeen((int) threadJson.get("thread_id"), (int) threadJson.get("sender"));
                } else if ("mark_seen".equalsIgnoreCase(messageType)) {
                    // The "mark_seen", "delete_file", "spam_warning" and "error" branches handle
                    // their frame the same way: it replaces threadJson, clears messageJson and is
                    // delivered alone.
                    threadJson = jsonMap;
                    messageJson = null;
                    messageReceiver.messageReceived(jsonMap, null);
                } else if ("delete_file".equalsIgnoreCase(messageType)) {
                    threadJson = jsonMap;
                    messageJson = null;
                    messageReceiver.messageReceived(jsonMap, null);
                } else if ("spam_warning".equalsIgnoreCase(messageType)) {
                    threadJson = jsonMap;
                    messageJson = null;
                    messageReceiver.messageReceived(jsonMap, null);
                } else if ("error".equalsIgnoreCase(messageType)) {
                    threadJson = jsonMap;
                    messageJson = null;
                    messageReceiver.messageReceived(jsonMap, null);
                }
            }
        } catch (IOException e) {
            Log.w("Websocket", "Error while converting JSON to object");
        }
    }

    public void openAllThreads(CompletionHandler completionHandler) {
    }

    public void openThread(String threadId, CompletionHandler completionHandler) {
    }

    public void sendMessage(String text, CompletionHandler completionHandler) {
    }

    public void sendMessageForAd(int adId, String adTitle, String msg, CompletionHandler completionHandler) {
    }

    public void deleteThread(String socketThreadId, CompletionHandler completionHandler) {
    }

    private void getMoreMessagesForCurrentThread(CompletionHandler completionHandler) {
    }

    private void getAllThreads(CompletionHandler completionHandler) {
    }

    private void selectAllThreads() {
    }

    private void selectThread(String socketThreadId) {
    }

    private void updateThread(String socketThreadId, CompletionHandler completionHandler) {
    }

    private void sendSeenForSelectedThread() {
    }

    private void sendFirstMessageFromAd(String classifiedId, String title, String msg, CompletionHandler completionHandler) {
    }

    private void sendFirstMessageSocketThreadId(String text, String classifiedId, String altUserId, String adTitle, String phone) {
    }
}
