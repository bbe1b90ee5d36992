package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A stand-in for the app's backend (which can't be had): HTTPS on loopback with the self-signed
 * key in stubs/backend/localhost.p12, answering from stubs/backend/data/*.json held in memory and
 * changed by requests (never written back). The ads' photos are served from data/photos/.
 *
 * An area adds backend/&lt;Area&gt;Handlers.java with {@code static void register(Backend b)} that
 * calls {@code b.route(methodRegex, pathRegex, handler)} (paths as the app sends them, e.g.
 * "/json/v9/me"; named groups are read with {@code r.group("id")}), and one line in AREAS below.
 * Its own data goes in data/&lt;area&gt;.json, read with {@code b.data("area")}; users, categories,
 * brands, ads, dealers and prices are in data/core.json.
 */
public class Backend {
    /** One line per area. */
    private static final List<Area> AREAS = List.of(
            CoreHandlers::register,
            AccountHandlers::register,
            HomeHandlers::register,
            ContentHandlers::register,
            MessagesHandlers::register,
            DealersHandlers::register,
            BrowseHandlers::register,
            DetailHandlers::register,
            PostingHandlers::register,
            MyAdsHandlers::register,
            BusinessHandlers::register,
            PaymentHandlers::register);

    public static final ObjectMapper JSON = new ObjectMapper();
    static final File DIR = new File(System.getProperty("backend.dir", "stubs/backend"));

    interface Area { void register(Backend b); }

    public interface Handler { Reply handle(Req r) throws Exception; }

    private record Route(Pattern method, Pattern path, Handler handler) { }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, ObjectNode> data = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Map<String, JsonNode> tokens = new HashMap<>();
    private HttpsServer server;

    public static Backend start() { return start(0); }

    public static Backend start(int port) {
        try {
            Backend b = new Backend();
            for (File f : new File(DIR, "data").listFiles((d, n) -> n.endsWith(".json"))) {
                b.data.put(f.getName().replace(".json", ""), (ObjectNode) JSON.readTree(f));
            }
            for (File f : new File(DIR, "data/photos").listFiles()) {
                b.addPhoto(f.getName(), Files.readAllBytes(f.toPath()));
            }
            AREAS.forEach(a -> a.register(b));
            b.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            b.server.setHttpsConfigurator(new HttpsConfigurator(ssl()));
            b.server.setExecutor(Executors.newCachedThreadPool(run -> {
                Thread t = new Thread(run, "backend");
                t.setDaemon(true);
                return t;
            }));
            b.server.createContext("/", b::serve);
            b.server.start();
            return b;
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    /** TLS with the self-signed key in localhost.p12 (also named for the inbox socket's and files' hosts). */
    static SSLContext ssl() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "localhost.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("backend: " + b.base() + " (endpoint domain " + b.domain() + ")");
    }

    public int port() { return server.getAddress().getPort(); }

    public String base() { return "https://" + domain(); }

    public String domain() { return "localhost:" + port(); }

    public void stop() { server.stop(0); }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(Pattern.compile(method), Pattern.compile(path), handler));
    }

    /** The root of data/&lt;name&gt;.json (mutable). */
    public ObjectNode data(String name) { return data.get(name); }

    public ObjectNode core() { return data("core"); }

    /** The element of an array whose field equals value (compared as text), or null. */
    public static ObjectNode find(JsonNode array, String field, Object value) {
        for (JsonNode n : array) {
            if (n.path(field).asText().equals(String.valueOf(value))) return (ObjectNode) n;
        }
        return null;
    }

    /** Keeps a photo (from data/photos or an upload), served under photoUrl(name). */
    public void addPhoto(String name, byte[] bytes) { photos.put(photoKey(name), bytes); }

    public String photoUrl(String name) { return base() + "/photos/" + name; }

    /** "a1-370x278.jpg", "a1-800x600-dw.jpg", "a1.jpg" and "a1" all name the photo a1. */
    static String photoKey(String name) {
        return name.replaceFirst("-\\d+x\\d+(-dw)?\\.jpg$", "").replaceFirst("\\.(jpg|jpeg|png)$", "");
    }

    byte[] photo(String name) { return photos.get(photoKey(name)); }

    /** Issues a new token for the user. */
    public String login(JsonNode user) { return login(user, UUID.randomUUID().toString().replace("-", "")); }

    /** Makes the given token (e.g. a Facebook one) the user's. */
    public String login(JsonNode user, String token) {
        tokens.put(token, user);
        return token;
    }

    public void logout(String token) { tokens.remove(token); }

    public JsonNode userOf(String token) { return token == null ? null : tokens.get(token); }

    void serve(HttpExchange ex) {
        Reply reply = null;
        try {
            String path = ex.getRequestURI().getPath();
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.matcher(ex.getRequestMethod()).matches() && m.matches()) {
                    Req r = new Req(this, ex, m);
                    synchronized (this) {
                        reply = route.handler.handle(r);
                    }
                    break;
                }
            }
            if (reply == null) {
                System.err.println("backend: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
                reply = Reply.error(404, "No route for " + ex.getRequestMethod() + " " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        send(ex, reply);
    }

    private static void send(HttpExchange ex, Reply reply) {
        try (OutputStream out = ex.getResponseBody()) {
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            out.write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
