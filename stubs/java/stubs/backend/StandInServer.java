// Stand-in for the app's backend hosts (api and token refresh), Qiniu's upload host and the auto-update host, served in-process on a loopback port.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Start with {@code new StandInServer().start()}, point the app at it with {@link #useForApp()}; a run
 * reads the SMS codes it "sent" with {@link #smsCodes(String)} and the pushes with {@link #pushes()}.
 */
public class StandInServer {
    /** System properties the app reads for its hosts. */
    public static final String API_URL = "travel.api.url";
    public static final String REFRESH_URL = "travel.refresh.url";
    public static final String UPLOAD_HOST = "travel.upload.host";
    /** The auto-update library's setting for the host of the update URL. */
    public static final String UPDATE_HOST = "autoupdate.host";
    /** Where the app looks for its update JSON. */
    static final String UPDATE_PATH = "/download/travel_app/android/update.json";

    /** A push the backend would send through the push service. */
    public static final class Push {
        public final long userId;
        public final String deviceId, title, content;

        Push(long userId, String deviceId, String title, String content) {
            this.userId = userId;
            this.deviceId = deviceId;
            this.title = title;
            this.content = content;
        }

        @Override
        public String toString() {
            return "push to " + userId + " [" + deviceId + "] " + title + ": " + content;
        }
    }

    private final Uploads uploads = new Uploads();
    private final Backend backend = new Backend(uploads);
    private final Gson gson = new Gson();
    private static int lastPort;
    private HttpServer server;
    private ExecutorService executor;
    /** The release the update host offers; none until publishUpdate. */
    private int updateCode;
    private String updateName, updateNotes, updateKey;

    public synchronized StandInServer start() throws IOException {
        // A restart in the same run takes the last port again when it is free, so that parts of the
        // app that keep a host for the life of the process (the static upload manager) still reach it.
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        lastPort = server.getAddress().getPort();
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        uploads.setBase(url());
        System.out.println("[stand-in] serving at " + url());
        return this;
    }

    /** Base URL, with a trailing slash, e.g. http://127.0.0.1:41234/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** host:port for Qiniu's zone. */
    public String uploadHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's backend, token-refresh and upload hosts at this server. */
    public StandInServer useForApp() {
        System.setProperty(API_URL, url());
        System.setProperty(REFRESH_URL, url());
        System.setProperty(UPLOAD_HOST, uploadHost());
        System.setProperty(UPDATE_HOST, url());
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The SMS codes sent to the phone, oldest first. */
    public List<String> smsCodes(String phone) {
        return backend.smsCodes(phone);
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        List<String> l = smsCodes(phone);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    public List<Push> pushes() {
        return backend.pushes();
    }

    /** Seeds an account that can log in. */
    public long seedUser(String phone, String password, String name) {
        return backend.seedUser(phone, password, name).id;
    }

    /**
     * Seeds a team whose leader is the given (seeded) account. The join code lets members in; the
     * leader code, if any, lets further leaders in. Returns the team id.
     */
    public long seedTeam(String name, String code, String leaderCode, String leaderPhone, String leaderPassword, String leaderName) {
        return backend.seedTeam(name, code, leaderCode, backend.seedUser(leaderPhone, leaderPassword, leaderName)).id;
    }

    /** Adds a seeded account to a team (position 1 leader, 2 member); returns the member id. */
    public long seedMember(long teamId, String phone, String password, String name, int position) {
        return backend.seedMember(teamId, backend.seedUser(phone, password, name), position).id;
    }

    /**
     * Posts an issue (type 100100 homework, 100101 notice, 100102 announcement) from a member to
     * the whole team; submitType 1 takes submissions; jpeg, if not null, is attached as an image.
     * Returns the issue id.
     */
    public long seedIssue(long producerMemberId, int type, String content, int submitType, byte[] jpeg) {
        return backend.seedIssue(producerMemberId, type, content, submitType, jpeg).id;
    }

    /**
     * A tour post (type 100107 travelogue, 100101 notice) with one text block from a member, in a
     * status (102102 published); a notice reaches the other members' reminders. Returns its id.
     */
    public long seedPost(long producerMemberId, int type, String title, String text, long status) {
        return backend.seedPost(producerMemberId, type, title, text, status).id;
    }

    /** A member's submission to an issue, with an image if jpeg is not null; returns its id. */
    public long seedSubmission(long issueId, long memberId, String content, byte[] jpeg) {
        return backend.seedSubmission(issueId, memberId, content, jpeg).id;
    }

    /** A file in the member's team's files, as the member's upload leaves it; returns its key. */
    public String seedTeamFile(long memberId, String name, byte[] data) {
        return backend.seedTeamFile(memberId, name, data).key;
    }

    /** The team's issues, oldest first, each "type content [annexType]... (due) to [recipient member ids]". */
    public List<String> issues(long teamId) {
        return backend.issuesOf(teamId);
    }

    /** A member's comment on an issue; returns its id. */
    public long seedComment(long issueId, long memberId, String content) {
        return backend.seedComment(issueId, memberId, content).id;
    }

    /** A text letter between two members of a team, with the push the recipient gets. */
    public void seedLetter(long fromMemberId, long toMemberId, String text) {
        backend.seedLetter(fromMemberId, toMemberId, text);
    }

    /** A leader's remark on the member's submission to the issue. */
    public void seedRemark(long issueId, long memberId, long leaderId, String content) {
        backend.seedRemark(issueId, memberId, leaderId, content);
    }

    /** The member's submission as "content [annexType]...", or null. */
    public String submission(long issueId, long memberId) {
        return backend.submission(issueId, memberId);
    }

    /** The remarks on the member's submission, each "content [key rated]...". */
    public List<String> remarks(long issueId, long memberId) {
        return backend.remarks(issueId, memberId);
    }

    /** Gives a team member a task; returns the task id. */
    public long addTask(long memberId, String title, String content) {
        return backend.addTask(memberId, title, content).id;
    }

    /** Sets the review status of a tour post (102100 draft ... 102103 failed). */
    public void setPostStatus(long issueId, long status) {
        backend.setDynamicStatus(issueId, status);
    }

    /** Makes every access token issued so far expired, so the next call needs a refresh. */
    public void expireTokens() {
        backend.expireTokens();
    }

    public void setTokenLifeMillis(long millis) {
        backend.tokenLifeMillis = millis;
    }

    public void setCheckSign(boolean check) {
        backend.checkSign = check;
    }

    /** The account's name as the backend holds it, or null. */
    public String userName(String phone) {
        synchronized (backend) {
            Backend.User u = backend.findUser(phone);
            return u == null ? null : u.name;
        }
    }

    /** The key of the account's avatar upload, or null. */
    public String avatarKey(String phone) {
        synchronized (backend) {
            Backend.User u = backend.findUser(phone);
            return u == null ? null : u.avatarKey;
        }
    }

    /** The bytes stored under an uploaded key, or null. */
    public byte[] uploaded(String key) {
        Uploads.Stored s = uploads.get(key);
        return s == null ? null : s.data;
    }

    /** Offers a release on the update host: update.json names it, and its APK is served as a file. */
    public synchronized void publishUpdate(int versionCode, String versionName, String notes, byte[] apk) {
        updateCode = versionCode;
        updateName = versionName;
        updateNotes = notes;
        updateKey = "travel_app-" + versionName + ".apk";
        uploads.put(updateKey, new Uploads.Stored(apk, null, "application/vnd.android.package-archive"));
    }

    private synchronized void update(HttpExchange ex) throws IOException {
        if (updateKey == null) {
            write(ex, 404, "{\"message\":\"no release published\"}");
            return;
        }
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("versionCode", updateCode);
        m.put("versionName", updateName);
        m.put("apkUrl", url() + "files/" + updateKey);
        m.put("description", updateNotes);
        write(ex, 200, gson.toJson(m));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (UPDATE_PATH.equals(path)) {
                update(ex);
            } else if (path.startsWith("/files/")) {
                uploads.download(ex);
            } else if ("/".equals(path) || path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")) {
                uploads.upload(ex);
            } else {
                api(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            write(ex, 500, "{\"errcode\":500,\"message\":\"" + String.valueOf(e).replace("\"", "'") + "\"}");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            write(ex, 405, "{\"errcode\":405,\"message\":\"POST only\"}");
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        // The app labels every body gzip without compressing it; only a real gzip body is unpacked.
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        Backend.Call c = new Backend.Call();
        c.path = path;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") && !text.trim().isEmpty()) {
            JsonElement j = new JsonParser().parse(text);
            if (j.isJsonObject()) {
                c.json = j.getAsJsonObject();
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            c.form = true;
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                c.f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        List<String> tokens = ex.getRequestHeaders().get("X-JXC-TOKEN");
        if (tokens != null) {
            c.tokens.addAll(tokens);
        }
        c.nostr = ex.getRequestHeaders().getFirst("X-JXC-NOSTR");
        c.sign = ex.getRequestHeaders().getFirst("X-JXC-SIGN");
        Backend.Reply r = backend.handle(c);
        String json = gson.toJson(r.body);
        Object code = r.body instanceof Map ? ((Map<?, ?>) r.body).get("errcode") : null;
        if (code != null && !Integer.valueOf(200).equals(code)) {
            System.out.println("[stand-in] " + path + " -> " + json);
        }
        write(ex, 200, json);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
