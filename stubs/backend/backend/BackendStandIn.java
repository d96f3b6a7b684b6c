/*
 * BackendStandIn stands in for the app's HTTP backend, which can't be had here.
 * It keeps its state in memory and forgets it when stopped.
 * It grants no licence by itself.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    // Which app packages are current, outdated or malicious (answer of act/packagesInfo).
    static final List<String> RELEVANT_PACKAGES = List.of("io.whats.log");
    static final List<String> DEPRECATED_PACKAGES = List.of("live.cupcake.android.netwa");
    static final List<String> MALWARE_PACKAGES = List.of("com.whatsapp.tracker.fake");

    // act/agreement
    static final String AGREEMENT_VERSION = "3";
    static final String AGREEMENT_TITLE = "Licence agreement";
    static final String AGREEMENT_TEXT = "This app shows when the contacts you choose are online. "
            + "Use it only with the consent of the people you track and within the law of your country. "
            + "The service is provided as is, without any warranty. "
            + "You may delete all of your data at any time from the settings.";

    // act/getAndroidProducts: texts of the offer.
    static final Map<String, Object> WARNING_BEFORE_PURCHASE = obj(
            "header", "Before you buy", "message", "The subscription renews every month until you cancel it.",
            "cancel", "Cancel", "next", "Continue", "isNextRed", false, "isEnabled", true,
            "shouldShowOnFirstPurchase", true);
    static final Map<String, Object> HELPER = obj(
            "header", "Track more profiles", "msg", "A subscription lets you track up to 10 profiles.",
            "freePurchaseButton", "Get it free", "buyTheSubscription", "Buy the subscription");
    static final Map<String, Object> PROMOTION = obj(
            "header", "Like the app?", "msg", "Leave a review and get a free week.",
            "next", "Review", "cancel", "Later",
            "positiveResponse", "Thank you!", "negativeResponse", "Maybe next time.", "minReviewTime", 30L);
    static final Map<String, Object> MOTIVATION = obj(
            "header", "Free week", "msg", "Install our partner app to get a free week.",
            "next", "Install", "cancel", "Later", "positiveResponse", "Thank you!",
            "negativeResponse", "Maybe next time.");
    static final Map<String, Object> MOTIVATION_KEYWORD = obj(
            "stepGp", "Open Google Play", "stepSearch", "Search for the keyword",
            "stepSearchIcon", "Find the app by its icon", "stepRunApp", "Run the app",
            "stepConfirm", "Confirm here", "positiveResponse", "Thank you!",
            "negativeResponse", "Maybe next time.");
    static final String WEB_PRODUCT_ID = "month";
    static final String EXTERNAL_PRODUCT_ID = "io.whats.log.premium";

    // act/restoreAndroidPayment: what a restored purchase describes.
    static final int PAID_PROFILES = 10;
    static final int FREE_PROFILES = 3;
    static final String LICENSE_DIFF = "+30 days";
    // Numbers, as the app reads them: status 1 = active, duration in seconds (30 days), country as
    // its ISO 3166 numeric code (840 = US).
    static final Map<String, Object> PRODUCT_DESCRIPTION = obj(
            "profileCount", PAID_PROFILES, "status", 1, "productId", "month",
            "price", 1.99, "duration", 2_592_000L, "country", 840);

    static final Set<String> NETWORKS = Set.of("whatsapp", "telegram", "vk");
    static final Set<String> ENDPOINTS = Set.of("auth", "updatePackageName", "registerPushToken", "profiles",
            "addProfile", "renameProfile", "deleteProfile", "setPush", "packagesInfo", "profileStats",
            "agreement", "deleteAll", "getAndroidProducts", "restoreAndroidPayment");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class User {
        final int id;
        final String vendorId;
        String packageName;
        String pushToken;
        long licenseExpires;
        int maxProfiles = FREE_PROFILES;

        User(int id, String vendorId) {
            this.id = id;
            this.vendorId = vendorId;
        }
    }

    private static final class Profile {
        final long pid;
        final int owner;
        final String network;
        final String phone;
        String name;
        long lastOnline;
        boolean online;
        boolean needPush = true;
        final List<long[]> sessions = new ArrayList<>();

        Profile(long pid, int owner, String network, String phone) {
            this.pid = pid;
            this.owner = owner;
            this.network = network;
            this.phone = phone;
            this.name = phone;
        }
    }

    // An error reply; thrown by endpoint code and turned into the error envelope.
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String header;

        Fail(int code, String header, String msg) {
            super(msg, null, false, false);
            this.code = code;
            this.header = header;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Long, Profile> profiles = new LinkedHashMap<>();
    private final Map<Long, Profile> deletedProfiles = new HashMap<>();
    private final Map<String, Long> purchases = new HashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private final Map<String, Deque<Map<String, Object>>> cannedReplies = new HashMap<>();
    private int nextUserId = 1;
    private long nextPid = 1;

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static BackendStandIn start() {
        return startOn(0);
    }

    private static BackendStandIn startOn(int port) {
        try {
            return new BackendStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendStandIn backend = startOn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.url());
        // The server's dispatcher thread is not a daemon, so the JVM keeps running.
    }

    // ---- test hooks ----

    public synchronized void recordPurchase(String googleAccountEmail, long licenseExpiresSeconds) {
        purchases.put(googleAccountEmail, licenseExpiresSeconds);
    }

    public synchronized void addOnlineSession(long pid, long beginSeconds, long endSeconds) {
        anyProfile(pid).sessions.add(new long[]{beginSeconds, endSeconds});
    }

    public synchronized void setOnline(long pid, boolean online) {
        anyProfile(pid).online = online;
    }

    public synchronized void setLastOnline(long pid, long seconds) {
        anyProfile(pid).lastOnline = seconds;
    }

    public synchronized void failNext(String path, int errorCode, String header, String msg) {
        queueReply(path, error(errorCode, header, msg));
    }

    /** The next call of this path gets HTTP 500 with an empty body. */
    public synchronized void failNextEmpty(String path) {
        queueReply(path, Map.of());
    }

    public synchronized void notifyNext(String path, int act, String header, String msg,
                                        String button, String button2, String url) {
        queueReply(path, obj("status", "ok", "notification", obj("act", act, "header", header, "msg", msg,
                "button", button, "button2", button2, "url", url)));
    }

    public synchronized Map<String, String> lastRequest(String path) {
        Map<String, String> fields = lastRequests.get(stripSlash(path));
        return fields == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    public synchronized String pushToken(int userId) {
        User user = users.get(userId);
        return user == null ? null : user.pushToken;
    }

    public synchronized int profileCount(int userId) {
        return ownProfiles(userId).size();
    }

    public synchronized boolean userExists(int userId) {
        return users.containsKey(userId);
    }

    private Profile anyProfile(long pid) {
        Profile p = profiles.containsKey(pid) ? profiles.get(pid) : deletedProfiles.get(pid);
        if (p == null) throw new IllegalArgumentException("no profile " + pid);
        return p;
    }

    // Several canned replies for one path are answered in the order they were queued.
    private void queueReply(String path, Map<String, Object> reply) {
        cannedReplies.computeIfAbsent(stripSlash(path), k -> new ArrayDeque<>()).add(reply);
    }

    private static String stripSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = stripSlash(ex.getRequestURI().getPath());
            String method = ex.getRequestMethod();
            if (path.equals("buy/month")) {
                if (!method.equals("GET")) send(ex, 405, "text/plain; charset=utf-8", "Method not allowed");
                else send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>Monthly"
                        + " subscription</title></head><body><h1>Monthly subscription</h1>"
                        + "<p>1.99 USD a month, up to 10 profiles.</p></body></html>");
                return;
            }
            if (!path.startsWith("act/") || !ENDPOINTS.contains(path.substring(4))) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
                return;
            }
            if (!method.equals("POST")) {
                send(ex, 405, "text/plain; charset=utf-8", "Method not allowed");
                return;
            }
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, Object> reply = answer(path, form);
            // Only failNextEmpty queues an empty reply.
            if (reply.isEmpty()) send(ex, 500, "text/plain; charset=utf-8", "");
            else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The signature: SHA-256 hex of all fields but hash, sorted by key, as key=value joined with &. */
    static String signature(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getKey().equals("hash")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Order: record the request, answer a queued test reply if any, check signature, session, then run the call.
    private synchronized Map<String, Object> answer(String path, Map<String, String> form) {
        lastRequests.put(path, form);
        Deque<Map<String, Object>> canned = cannedReplies.get(path);
        if (canned != null && !canned.isEmpty()) return canned.poll();
        try {
            if (!signature(form).equals(form.get("hash"))) {
                throw new Fail(1100, "Wrong signature", "The request signature does not match.");
            }
            String name = path.substring(4);
            if (name.equals("auth")) return auth(form);
            return call(name, sessionUser(form), form);
        } catch (Fail f) {
            return error(f.code, f.header, f.getMessage());
        }
    }

    private User sessionUser(Map<String, String> form) {
        Integer owner = sessions.get(String.valueOf(form.get("uhash")));
        if (owner == null || !owner.toString().equals(form.get("userId")) || !users.containsKey(owner)) {
            throw new Fail(1101, "Session expired", "Please restart the app.");
        }
        return users.get(owner);
    }

    // ---- endpoints ----

    private Map<String, Object> auth(Map<String, String> form) {
        String vendorId = form.get("identifierForVendor");
        if (vendorId == null || vendorId.isBlank()) {
            throw new Fail(1102, "Unknown device", "The request has no identifierForVendor.");
        }
        User user = users.values().stream().filter(u -> u.vendorId.equals(vendorId)).findFirst().orElse(null);
        if (user == null) {
            user = new User(nextUserId++, vendorId);
            users.put(user.id, user);
        }
        byte[] random = new byte[16];
        RANDOM.nextBytes(random);
        StringBuilder uhash = new StringBuilder();
        for (byte b : random) uhash.append(String.format("%02x", b));
        sessions.put(uhash.toString(), user.id);
        return ok("userId", user.id, "uhash", uhash.toString(),
                "license", obj("licenseExpires", user.licenseExpires, "profiles", user.maxProfiles));
    }

    private Map<String, Object> call(String name, User user, Map<String, String> form) {
        switch (name) {
            case "updatePackageName":
                if (form.containsKey("packageName")) user.packageName = form.get("packageName");
                return ok();
            case "registerPushToken":
                user.pushToken = form.get("pushToken");
                return ok();
            case "profiles": {
                List<Object> list = new ArrayList<>();
                for (Profile p : ownProfiles(user.id)) {
                    list.add(obj("pid", p.pid, "name", p.name, "phone", p.phone, "network", p.network,
                            "lastOnline", p.lastOnline, "online", p.online ? 1 : 0, "needPush", p.needPush ? 1 : 0));
                }
                return ok("profiles", list);
            }
            case "addProfile":
                return addProfile(user, form);
            case "renameProfile":
                ownProfile(user, form).name = form.getOrDefault("name", "");
                return ok();
            case "deleteProfile": {
                Profile p = ownProfile(user, form);
                profiles.remove(p.pid);
                deletedProfiles.put(p.pid, p);
                return ok();
            }
            case "setPush":
                ownProfile(user, form).needPush = "1".equals(form.get("needPush"));
                return ok();
            case "packagesInfo":
                return ok("relevant", RELEVANT_PACKAGES, "deprecated", DEPRECATED_PACKAGES, "malware", MALWARE_PACKAGES);
            case "profileStats":
                return profileStats(user, form);
            case "agreement":
                return ok("agreementVersion", AGREEMENT_VERSION, "title", AGREEMENT_TITLE, "agreement", AGREEMENT_TEXT);
            case "deleteAll":
                for (Profile p : ownProfiles(user.id)) profiles.remove(p.pid);
                deletedProfiles.values().removeIf(p -> p.owner == user.id);
                sessions.values().removeIf(id -> id == user.id);
                users.remove(user.id);
                return ok();
            case "getAndroidProducts":
                return products(user);
            case "restoreAndroidPayment":
                return restore(user, form);
            default:
                throw new IllegalStateException("unrouted " + name);
        }
    }

    private Map<String, Object> addProfile(User user, Map<String, String> form) {
        String network = form.get("network");
        if (network == null || !NETWORKS.contains(network)) {
            throw new Fail(1103, "Unknown network", "The network must be whatsapp, telegram or vk.");
        }
        String phone = form.getOrDefault("phone", "").trim();
        if (phone.isEmpty()) throw new Fail(1103, "Empty entry", "Enter a phone number, a name or an id.");
        if (ownProfiles(user.id).size() >= user.maxProfiles) {
            throw new Fail(1000, "Subscription required", "Buy a subscription to track more profiles.");
        }
        Profile p = new Profile(nextPid++, user.id, network, phone);
        profiles.put(p.pid, p);
        return ok("pid", p.pid);
    }

    private Map<String, Object> profileStats(User user, Map<String, String> form) {
        Long pid = parsePid(form);
        Profile p = pid == null ? null : deletedProfiles.get(pid);
        boolean deleted = p != null && p.owner == user.id;
        if (!deleted) p = ownProfile(user, form);
        List<long[]> sorted = new ArrayList<>(p.sessions);
        sorted.sort((a, b) -> Long.compare(a[0], b[0]));
        List<Object> stats = new ArrayList<>();
        for (long[] s : sorted) stats.add(obj("begin", s[0], "end", s[1]));
        return ok("response", List.of(obj("pid", p.pid, "name", p.name, "profileId", p.phone,
                "lastOnline", p.lastOnline, "online", p.online ? 1 : 0, "deleted", deleted, "onlineStats", stats)));
    }

    private Map<String, Object> products(User user) {
        String buyUrl = url() + "buy/month";
        List<Object> items = List.of(
                obj("productId", WEB_PRODUCT_ID, "type", "web", "position", 0, "name", "1 month",
                        "url", buyUrl, "keyword", "", "icon", "", "messageHeader", "", "messageBody", ""),
                obj("productId", EXTERNAL_PRODUCT_ID, "type", "external", "position", 1, "name", "Partner app",
                        "url", buyUrl, "keyword", "", "icon", "", "messageHeader", "Install the partner app",
                        "messageBody", "Install the app from Google Play to get a subscription."));
        return ok("information", obj("warningBeforePurchase", WARNING_BEFORE_PURCHASE, "helper", HELPER,
                        "promotion", PROMOTION, "motivation", MOTIVATION, "motivationKeyword", MOTIVATION_KEYWORD),
                "license", obj("expires", user.licenseExpires, "profiles", user.maxProfiles),
                "shouldShowRestore", true, "existPromotionProducts", false, "items", items);
    }

    private Map<String, Object> restore(User user, Map<String, String> form) {
        String email = jwtEmail(form.get("jwt"));
        Long expires = purchases.get(email);
        if (expires == null) {
            return ok("license", obj("licenseExpires", 0L, "licenseDiff", "", "productDescription", null));
        }
        user.licenseExpires = expires;
        user.maxProfiles = PAID_PROFILES;
        return ok("license", obj("licenseExpires", expires, "licenseDiff", LICENSE_DIFF,
                "productDescription", PRODUCT_DESCRIPTION));
    }

    // The Google ID token is an unsigned JWT here: base64url(header).base64url(payload).
    private static String jwtEmail(String jwt) {
        try {
            String[] parts = jwt.split("\\.", -1);
            if (parts.length != 3) throw new IllegalArgumentException("not a JWT");
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            JsonObject claims = JsonParser.parseString(payload).getAsJsonObject();
            String email = claims.get("email").getAsString();
            if (email.isBlank()) throw new IllegalArgumentException("blank email");
            return email;
        } catch (RuntimeException e) {
            throw new Fail(1105, "Sign-in failed", "The Google sign-in token could not be read.");
        }
    }

    // ---- helpers ----

    private List<Profile> ownProfiles(int userId) {
        List<Profile> own = new ArrayList<>();
        for (Profile p : profiles.values()) if (p.owner == userId) own.add(p);
        return own;
    }

    private Profile ownProfile(User user, Map<String, String> form) {
        Long pid = parsePid(form);
        Profile p = pid == null ? null : profiles.get(pid);
        if (p == null || p.owner != user.id) throw new Fail(1104, "Profile not found", "This profile does not exist.");
        return p;
    }

    private static Long parsePid(Map<String, String> form) {
        try {
            return Long.valueOf(form.get("pid"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> ok(Object... fields) {
        Map<String, Object> m = obj("status", "ok");
        m.putAll(obj(fields));
        return m;
    }

    private static Map<String, Object> error(int code, String header, String msg) {
        return obj("status", "error", "errorCode", code, "errorHeader", header, "errorMsg", msg);
    }

    // An ordered JSON object from alternating keys and values.
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
