package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The inbox (threads between two users, their messages and files, blocking, settings, the first
 * message about an ad) and the notifications (data/messages.json); the users' unread counts in
 * core.json follow them, so /me shows them. The inbox socket, which the app reaches at a fixed
 * host on port 3100, is served here too (see Socket), and so are the inbox's files, which the app
 * fetches from another fixed host on port 443: uploads, else data/inbox/&lt;thread&gt;/&lt;file&gt;.
 */
class MessagesHandlers {
    private static final int MESSAGES_PAGE = 10;
    private static final int NOTIFICATIONS_PAGE = 10;
    /** The backend whose data the socket uses: the one started last in this JVM. */
    private static volatile Backend current;
    private static Socket socket;
    /** Counted down once the socket listens (or cannot): a client's first connect must not come before. */
    private static final CountDownLatch listening = new CountDownLatch(1);

    static void register(Backend b) {
        current = b;
        counts(b);
        startSocket();
        b.route("GET", "/json/v1/inbox/thread", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            int me = r.user().path("userId").asInt();
            List<ObjectNode> rows = new ArrayList<>();
            for (JsonNode t : b.data("messages").path("threads")) {
                if (!has(t.path("participants"), me) || has(t.path("deletedFor"), me)) continue;
                ObjectNode row = thread(b, t, me);
                if (!"unread".equals(r.query("status")) || row.path("seen").isNull()) rows.add(row);
            }
            rows.sort((x, y) -> y.path("last_message_date").asText().compareTo(x.path("last_message_date").asText()));
            return Reply.json(Reply.obj().put("error", false).set("threads", Backend.JSON.valueToTree(rows)));
        });
        b.route("GET", "/json/v1/inbox/thread/(?<id>\\d+)", r -> {
            JsonNode t = thread(b, r);
            if (t == null) return notFound(r);
            int me = r.user().path("userId").asInt();
            JsonNode all = t.path("messages");
            int skip = r.query("skip") == null ? 0 : Integer.parseInt(r.query("skip"));
            int end = Math.max(0, all.size() - skip);
            ArrayNode page = Backend.JSON.createArrayNode();
            for (int i = Math.max(0, end - MESSAGES_PAGE); i < end; i++) {
                JsonNode m = all.get(i);
                ObjectNode shown = page.addObject().put("id", m.path("id").asText()).put("type", m.path("type").asText())
                        .put("send_date", m.path("date").asText());
                if ("system".equals(m.path("type").asText())) {
                    JsonNode ad = ad(b, t);
                    shown.putObject("classified").put("title", ad.path("title").asText()).put("classified_id", ad.path("id").asText());
                    continue;
                }
                boolean mine = m.path("sender").asInt() == me;
                shown.put("text", m.path("text").asText()).put("name", name(b, m.path("sender").asInt()))
                        .put("is_mine", mine).put("last_seen", mine && m.path("seen").asBoolean());
                if (m.has("deleted")) shown.put("deleted", m.path("deleted").asText());
            }
            return Reply.json(Reply.obj().put("error", false).set("messages", page));
        });
        // UploadTask: multipart part "image"; the file becomes a message of the thread.
        b.route("POST", "/json/v1/inbox/thread/(?<id>\\d+)/file", r -> {
            ObjectNode t = thread(b, r);
            if (t == null) return notFound(r);
            Req.Part file = r.parts().stream().filter(p -> "image".equals(p.name()) && p.filename() != null).findFirst().orElse(null);
            if (file == null || file.data().length == 0) return Reply.json(error("Fajl nije poslat."));
            int id = nextId(b);
            String name = id + ("application/pdf".equals(file.contentType()) ? ".pdf" : ".jpg");
            add(t, id, r.user().path("userId").asInt(), name.endsWith(".pdf") ? "file" : "image", name).put("bytes", file.data());
            counts(b);
            return Reply.json(ok("Fajl je poslat.").put("messageId", String.valueOf(id)).put("fileName", name));
        });
        b.route("GET", "/user-(images|files)/inbox/(?<id>\\d+)/(?<file>[^/]+)", r -> {
            ObjectNode t = Backend.find(b.data("messages").path("threads"), "id", r.group("id"));
            ObjectNode m = t == null ? null : Backend.find(t.path("messages"), "text", r.group("file"));
            if (m == null || "message".equals(m.path("type").asText())) return Reply.error(404, "Fajl ne postoji.");
            return Reply.bytes("file".equals(m.path("type").asText()) ? "application/pdf" : "image/jpeg", m.has("bytes") ? m.path("bytes").binaryValue()
                    : Files.readAllBytes(new File(Backend.DIR, "data/inbox/" + r.group("id") + "/" + r.group("file")).toPath()));
        });
        b.route("DELETE", "/json/v1/inbox/thread/(?<id>\\d+)/file/(?<message>\\d+)", r -> {
            ObjectNode t = thread(b, r);
            if (t == null) return notFound(r);
            ObjectNode m = Backend.find(t.path("messages"), "id", r.group("message"));
            if (m == null || m.path("sender").asInt() != r.user().path("userId").asInt() || "message".equals(m.path("type").asText())) {
                return Reply.json(error("Možete obrisati samo svoje fajlove."));
            }
            m.put("deleted", now());
            return Reply.json(ok("Fajl je obrisan."));
        });
        b.route("DELETE", "/json/v1/inbox/thread/(?<id>\\d+)", r -> {
            ObjectNode t = thread(b, r);
            if (t == null) return notFound(r);
            t.withArray("deletedFor").add(r.user().path("userId").asInt());
            counts(b);
            return Reply.json(ok("Konverzacija je obrisana."));
        });
        b.route("PUT", "/json/v1/inbox/thread/(?<id>\\d+)/lock", r -> {
            ObjectNode t = thread(b, r);
            if (t == null) return notFound(r);
            t.withArray("lockedBy").add(r.user().path("userId").asInt());
            counts(b);
            return Reply.json(ok("Korisnik je blokiran."));
        });
        b.route("PUT", "/json/v1/inbox/settings", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ((ObjectNode) r.user()).put("hidemail", "1".equals(r.form("hidemail")))
                    .put("allowInboxNotifications", "1".equals(r.form("inboxNotifications")));
            return Reply.json(ok("Podešavanja su sačuvana."));
        });
        // SendFirstMessageService: about an ad (classifiedId) or to a dealer (send_to, the dealer's user id: Info.ownerId).
        b.route("POST", "/json/v1/inbox/thread", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            int me = r.user().path("userId").asInt();
            JsonNode ad = Backend.find(b.core().path("ads"), "id", r.form("classifiedId"));
            JsonNode dealer = Backend.find(b.core().path("dealers"), "userId", r.form("send_to"));
            int to = ad != null ? ad.path("ownerId").asInt() : dealer != null ? dealer.path("userId").asInt() : 0;
            String text = r.form("text") == null ? "" : r.form("text").trim();
            if (to == 0) return Reply.json(error("Oglas nije pronađen."));
            if (to == me) return Reply.json(error("Ne možete poslati poruku sami sebi."));
            if (text.isEmpty()) return Reply.json(error("Unesite tekst poruke."));
            ArrayNode threads = (ArrayNode) b.data("messages").path("threads");
            ObjectNode t = null;
            for (JsonNode each : threads) {
                if (has(each.path("participants"), me) && has(each.path("participants"), to)
                        && (ad == null || each.path("classifiedId").asInt() == ad.path("id").asInt())) t = (ObjectNode) each;
            }
            if (t == null) {
                t = threads.addObject().put("id", threads.size() == 0 ? 501 : threads.get(threads.size() - 1).path("id").asInt() + 1);
                t.put("classifiedId", ad != null ? ad.path("id").asInt() : 0);
                t.putArray("participants").add(me).add(to);
                t.putArray("lockedBy");
                t.putArray("deletedFor");
                add(t, nextId(b), 0, "system", null);
            }
            add(t, nextId(b), me, "message", text);
            counts(b);
            return Reply.json(ok("Poruka je poslata.").put("thread_id", t.path("id").asText()).put("recipient_id", String.valueOf(to)));
        });

        b.route("GET", "/json/v1/notification/list", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            List<JsonNode> mine = notifications(b, r);
            mine.sort((x, y) -> y.path("date").asText().compareTo(x.path("date").asText()));
            int skip = r.query("skip") == null ? 0 : Integer.parseInt(r.query("skip"));
            ArrayNode page = Backend.JSON.createArrayNode();
            for (JsonNode n : mine.subList(Math.min(skip, mine.size()), Math.min(skip + NOTIFICATIONS_PAGE, mine.size()))) {
                ObjectNode shown = n.deepCopy();
                shown.remove(List.of("userId", "date"));
                page.add(shown);
                shown.putObject("when").put("date", n.path("date").asText());
            }
            return Reply.json(Reply.obj().put("error", false).set("notifications", page));
        });
        b.route("PUT", "/json/v1/notification/(?<action>mark|delete)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ArrayNode all = (ArrayNode) b.data("messages").path("notifications");
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).path("id").asText().equals(r.form("notificationId")) && notifications(b, r).contains(all.get(i))) {
                    if (r.group("action").equals("mark")) ((ObjectNode) all.get(i)).put("new", false);
                    else all.remove(i);
                    counts(b);
                    return Reply.json(Reply.obj().put("error", false).put("message", r.group("action").equals("mark")
                            ? "Obaveštenje je pročitano." : "Obaveštenje je obrisano."));
                }
            }
            return Reply.json(Reply.obj().put("error", true).put("message", "Obaveštenje ne postoji."));
        });
        b.route("PUT", "/json/v1/notification/delete-all", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ArrayNode all = (ArrayNode) b.data("messages").path("notifications");
            List<JsonNode> mine = notifications(b, r);
            for (int i = all.size() - 1; i >= 0; i--) {
                if (mine.contains(all.get(i))) all.remove(i);
            }
            counts(b);
            return Reply.json(Reply.obj().put("error", false).put("message", "Sva obaveštenja su obrisana."));
        });
    }

    /** A thread as the list shows it to user me. */
    private static ObjectNode thread(Backend b, JsonNode t, int me) {
        int other = other(t, me);
        JsonNode last = null;
        boolean unread = false;
        for (JsonNode m : t.path("messages")) {
            if (m.path("sender").asInt() == 0) continue;
            last = m;
            unread |= m.path("sender").asInt() == other && !m.path("seen").asBoolean();
        }
        JsonNode dealer = Backend.find(b.core().path("dealers"), "userId", other);
        ObjectNode row = Reply.obj().put("name", name(b, other))
                .put("is_locked", t.path("lockedBy").isEmpty() ? "0" : "1")
                .put("show_locked_dialog", !t.path("lockedBy").isEmpty() && !has(t.path("lockedBy"), me))
                .put("last_message_date", (last != null ? last : t.path("messages").path(0)).path("date").asText())
                .put("last_message_text", last == null ? "" : last.path("text").asText())
                .put("last_message_type", last == null ? "message" : last.path("type").asText())
                .put("seen", unread ? null : (last != null ? last : t.path("messages").path(0)).path("date").asText())
                .put("thread_id", t.path("id").asText())
                .put("lastClassifiedTitle", ad(b, t).path("title").asText())
                .put("isPickedClassified", false)
                .put("other_participant", String.valueOf(other))
                .put("otherParticipantAdvertiserId", dealer == null ? 0 : dealer.path("sid").asInt())
                .put("otherParticipantCanBeEvaluated", dealer != null);
        if (dealer != null) row.put("otherParticipantUrlAlias", "dealer-" + dealer.path("sid").asText());
        return row;
    }

    /** The thread of the route's id if the request's user takes part in it, else null. */
    private static ObjectNode thread(Backend b, Req r) {
        ObjectNode t = Backend.find(b.data("messages").path("threads"), "id", r.group("id"));
        return t != null && r.user() != null && has(t.path("participants"), r.user().path("userId").asInt()) ? t : null;
    }

    private static Reply notFound(Req r) {
        return r.user() == null ? AccountHandlers.forbidden() : Reply.json(404, error("Konverzacija nije pronađena."));
    }

    private static List<JsonNode> notifications(Backend b, Req r) {
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode n : b.data("messages").path("notifications")) {
            if (n.path("userId").asInt() == r.user().path("userId").asInt()) mine.add(n);
        }
        return mine;
    }

    private static ObjectNode ok(String message) {
        ObjectNode reply = Reply.obj().put("error", false);
        reply.putArray("message").add(message);
        return reply;
    }

    private static ObjectNode error(String message) {
        ObjectNode reply = Reply.obj().put("error", true);
        reply.putArray("message").add(message);
        return reply;
    }

    private static ObjectNode add(ObjectNode t, int id, int sender, String type, String text) {
        ObjectNode m = t.withArray("messages").addObject().put("id", id).put("sender", sender).put("type", type);
        if (text != null) m.put("text", text);
        m.put("date", now()).put("seen", false);
        ((ArrayNode) t.path("deletedFor")).removeAll();
        return m;
    }

    private static int nextId(Backend b) {
        int max = 0;
        for (JsonNode t : b.data("messages").path("threads")) {
            for (JsonNode m : t.path("messages")) max = Math.max(max, m.path("id").asInt());
        }
        return max + 1;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static boolean has(JsonNode array, int value) {
        for (JsonNode n : array) if (n.asInt() == value) return true;
        return false;
    }

    private static int other(JsonNode t, int me) {
        for (JsonNode p : t.path("participants")) if (p.asInt() != me) return p.asInt();
        return me;
    }

    private static JsonNode ad(Backend b, JsonNode t) {
        JsonNode ad = Backend.find(b.core().path("ads"), "id", t.path("classifiedId").asText());
        return ad == null ? Reply.obj() : ad;
    }

    /** A dealer's company name, else the user's first and last name. */
    private static String name(Backend b, int userId) {
        JsonNode dealer = Backend.find(b.core().path("dealers"), "userId", userId);
        if (dealer != null) return dealer.path("companyName").asText();
        JsonNode contact = Backend.find(b.core().path("users"), "userId", userId).path("contact");
        return contact.path("firstName").asText() + " " + contact.path("lastName").asText();
    }

    /** Each user's unread threads and new notifications, as /me shows them. */
    private static void counts(Backend b) {
        for (JsonNode user : b.core().path("users")) {
            int me = user.path("userId").asInt();
            int threads = 0;
            int notifications = 0;
            for (JsonNode t : b.data("messages").path("threads")) {
                if (has(t.path("participants"), me) && !has(t.path("deletedFor"), me)
                        && thread(b, t, me).path("seen").isNull()) threads++;
            }
            for (JsonNode n : b.data("messages").path("notifications")) {
                if (n.path("userId").asInt() == me && n.path("new").asBoolean()) notifications++;
            }
            ((ObjectNode) user).put("unreadMessages", threads).put("unreadNotifications", notifications);
        }
    }

    private static synchronized void startSocket() {
        if (socket != null) return;
        try {
            socket = new Socket();
            socket.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(Backend.ssl()));
            socket.setReuseAddr(true);
            socket.setDaemon(true);
            socket.start();
            listening.await(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException("inbox socket did not start", e);
        }
        try {
            HttpsServer files = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            files.setHttpsConfigurator(new HttpsConfigurator(Backend.ssl()));
            files.createContext("/", ex -> current.serve(ex));
            files.start();
        } catch (Exception e) {
            // Port 443 may be held by another backend (e.g. one started stand-alone): that one serves the files.
            System.err.println("inbox files: " + e);
        }
    }

    /**
     * The inbox socket (WSS on loopback, port 3100, with the backend's key). A client names its
     * user and page in "connection" frames; the frames it sends are kept in the thread and handed
     * to the other participant's connections in the order the app reads them: a text as
     * "new_thread" then "message" to that thread's page and "last_message" to the list; a file's
     * "image"/"file" frame to the thread's page and its "last_message" to the list.
     */
    static class Socket extends WebSocketServer {
        Socket() { super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 3100)); }

        /** What a connection said about itself: {userId, page, thread_id}. */
        private static ObjectNode state(WebSocket conn) {
            if (conn.getAttachment() == null) conn.setAttachment(Reply.obj());
            return conn.getAttachment();
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            Backend b = current;
            try {
                ObjectNode frame = (ObjectNode) Backend.JSON.readTree(text);
                synchronized (b) {
                    handle(b, conn, frame, frame.path("type").asText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handle(Backend b, WebSocket conn, ObjectNode frame, String type) {
            int threadId = frame.path("thread_id").asInt();
            ObjectNode t = Backend.find(b.data("messages").path("threads"), "id", threadId);
            int recipient = frame.path("recipient").asInt();
            switch (type) {
                case "connection" -> state(conn).setAll(frame);
                // The text is kept; its second frame ("new_thread", with the sender's name) is handed on.
                case "message" -> {
                    if (t != null && has(t.path("participants"), frame.path("sender").asInt())) {
                        add(t, nextId(b), frame.path("sender").asInt(), "message", frame.path("text").asText());
                        counts(b);
                    }
                }
                case "new_thread" -> {
                    ObjectNode part = Reply.obj().put("text", frame.path("text").asText()).put("thread_id", threadId)
                            .put("sender", frame.path("sender").asInt()).put("recipient", recipient);
                    for (WebSocket c : getConnections()) {
                        if (!isOf(c, recipient, threadId)) continue;
                        c.send(frame.toString());
                        c.send(part.deepCopy().put("type", state(c).path("page").asText().equals("thread") ? "message" : "last_message").toString());
                    }
                }
                case "image", "file", "delete_file" -> relay(frame, recipient, "thread", threadId);
                case "last_message" -> relay(frame, recipient, "threads", 0);
                // The recipient has seen the sender's messages: kept, and shown on the sender's thread page.
                case "mark_seen" -> {
                    if (t == null) return;
                    for (JsonNode m : t.path("messages")) {
                        if (m.path("sender").asInt() == frame.path("sender").asInt()) ((ObjectNode) m).put("seen", true);
                    }
                    counts(b);
                    relay(frame, frame.path("sender").asInt(), "thread", threadId);
                }
                default -> { }
            }
        }

        /** Whether the connection is the user's, on the list or on the thread's page. */
        private static boolean isOf(WebSocket c, int userId, int threadId) {
            ObjectNode s = state(c);
            return s.path("userId").asInt() == userId && (s.path("page").asText().equals("threads")
                    || s.path("page").asText().equals("thread") && s.path("thread_id").asInt() == threadId);
        }

        /** To the user's connections on the page (any thread's page when threadId is 0). */
        private void relay(ObjectNode frame, int userId, String page, int threadId) {
            for (WebSocket c : getConnections()) {
                ObjectNode s = state(c);
                if (s.path("userId").asInt() == userId && s.path("page").asText().equals(page)
                        && (threadId == 0 || s.path("thread_id").asInt() == threadId)) c.send(frame.toString());
            }
        }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }

        @Override public void onError(WebSocket conn, Exception e) {
            // Port 3100 may be held by another backend (e.g. one started stand-alone): that one serves it.
            System.err.println("inbox socket: " + e);
            listening.countDown();
        }

        @Override public void onStart() { listening.countDown(); }
    }
}
