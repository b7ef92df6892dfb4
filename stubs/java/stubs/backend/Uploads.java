// Stand-in for Qiniu's upload host (form upload and the mkblk/bput/mkfile chunked protocol) and its download CDN.
package stubs.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * Keeps uploaded bytes in memory by key, accepting Qiniu-style multipart form uploads and chunked
 * mkblk/bput/mkfile uploads, and serves them back under files/ with an imageInfo reply. Unlike
 * Qiniu, an upload token passes only if newToken issued it in this process: no signature is
 * verified, and the deadline written into its policy is never enforced.
 */
class Uploads {

    /** A stored file: its bytes and the hex-encoded name sent as x:name. */
    static final class Stored {
        final byte[] data;
        final String hexName, mimeType;

        Stored(byte[] data, String hexName, String mimeType) {
            this.data = data;
            this.hexName = hexName;
            this.mimeType = mimeType;
        }

        String plainName() {
            if (hexName == null || hexName.length() % 2 != 0) {
                return "";
            }
            try {
                byte[] b = new byte[hexName.length() / 2];
                for (int i = 0; i < b.length; i++) {
                    b[i] = (byte) Integer.parseInt(hexName.substring(2 * i, 2 * i + 2), 16);
                }
                return new String(b, StandardCharsets.UTF_8);
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Stored> files = new LinkedHashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private String base = "";

    void setBase(String base) {
        this.base = base;
    }

    String domain() {
        return base + "files";
    }

    synchronized Stored get(String key) {
        return key == null ? null : files.get(key);
    }

    synchronized void put(String key, Stored s) {
        files.put(key, s);
    }

    synchronized Map<String, Stored> all() {
        return new LinkedHashMap<>(files);
    }

    /** An upload token in the SDK's access-key:sign:policy form; the policy carries scope and deadline. */
    synchronized String newToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"stand-in\",\"deadline\":" + deadline + "}";
        String token = "stand-in-ak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return token;
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = ex.getRequestBody().read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void reply(HttpExchange ex, int code, Object body) throws IOException {
        byte[] b = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", message);
        return m;
    }

    private static long crc(byte[] b) {
        CRC32 c = new CRC32();
        c.update(b);
        return c.getValue();
    }

    private Map<String, Object> stored(String key, Stored s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        // The hash comes from Backend.md5 over the bytes, unlike Qiniu, which returns its SHA-1
        // based etag.
        m.put("hash", Backend.md5(new String(s.data, StandardCharsets.ISO_8859_1)));
        m.put("fsize", s.data.length);
        m.put("name", s.hexName);
        m.put("url", domain() + "/" + key);
        return m;
    }

    /** POST / (multipart form), /mkblk, /bput, /mkfile. */
    void upload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        byte[] body = read(ex);
        synchronized (this) {
            if ("/".equals(path)) {
                formUpload(ex, body);
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !tokens.contains(auth.replaceFirst("^UpToken ", ""))) {
                reply(ex, 401, error("bad token"));
                return;
            }
            String[] p = path.substring(1).split("/");
            if ("mkblk".equals(p[0]) || "bput".equals(p[0])) {
                ByteArrayOutputStream block;
                String ctx;
                // The block size that Qiniu expects after /mkblk/ is ignored here; a block takes
                // whatever body arrives.
                if ("mkblk".equals(p[0])) {
                    ctx = UUID.randomUUID().toString().replace("-", "");
                    blocks.put(ctx, block = new ByteArrayOutputStream());
                } else {
                    ctx = p.length > 1 ? p[1] : "";
                    block = blocks.get(ctx);
                    if (block == null || p.length < 3 || Long.parseLong(p[2]) != block.size()) {
                        reply(ex, 701, error("bad ctx or offset"));
                        return;
                    }
                }
                block.write(body);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ctx", ctx);
                m.put("checksum", Backend.md5(ctx + block.size()));
                m.put("crc32", crc(body));
                m.put("offset", block.size());
                m.put("host", base.replaceAll("/$", ""));
                m.put("expired_at", System.currentTimeMillis() / 1000 + 3600);
                reply(ex, 200, m);
                return;
            }
            if ("mkfile".equals(p[0]) && p.length > 1) {
                Map<String, String> params = new HashMap<>();
                for (int i = 2; i + 1 < p.length; i += 2) {
                    params.put(p[i], new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream b = blocks.remove(ctx.trim());
                    if (b == null) {
                        reply(ex, 701, error("unknown ctx " + ctx));
                        return;
                    }
                    all.write(b.toByteArray());
                }
                if (all.size() != Long.parseLong(p[1])) {
                    reply(ex, 400, error("size mismatch"));
                    return;
                }
                // With no key given, this stub names the file with a random UUID, whereas Qiniu
                // falls back to the file's hash as its key.
                String key = params.containsKey("key") ? params.get("key") : UUID.randomUUID().toString();
                Stored s = new Stored(all.toByteArray(), params.get("x:name"), params.get("mimeType"));
                files.put(key, s);
                System.out.println("[stand-in] stored upload " + key + " (" + s.data.length + " bytes)");
                reply(ex, 200, stored(key, s));
                return;
            }
            reply(ex, 404, error("no such path"));
        }
    }

    private void formUpload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            reply(ex, 400, error("multipart expected"));
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        for (byte[] part : split(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
            int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headEnd < 0) {
                continue;
            }
            String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
            int end = part.length;
            if (end >= 2 && part[end - 2] == '\r' && part[end - 1] == '\n') {
                end -= 2;
            }
            byte[] value = java.util.Arrays.copyOfRange(part, headEnd + 4, Math.max(headEnd + 4, end));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) {
                continue;
            }
            if ("file".equals(m.group(1))) {
                file = value;
            } else {
                fields.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        if (fields.get("token") == null || !tokens.contains(fields.get("token"))) {
            reply(ex, 401, error("bad token"));
            return;
        }
        if (file == null) {
            reply(ex, 400, error("file is missing"));
            return;
        }
        if (fields.containsKey("crc32") && Long.parseLong(fields.get("crc32")) != crc(file)) {
            reply(ex, 406, error("crc32 mismatch"));
            return;
        }
        // Same random-UUID fallback as in mkfile, not Qiniu's hash-as-key.
        String key = fields.containsKey("key") ? fields.get("key") : UUID.randomUUID().toString();
        Stored s = new Stored(file, fields.get("x:name"), null);
        files.put(key, s);
        System.out.println("[stand-in] stored upload " + key + " (" + file.length + " bytes)");
        reply(ex, 200, stored(key, s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static List<byte[]> split(byte[] body, byte[] delimiter) {
        List<byte[]> parts = new java.util.ArrayList<>();
        int i = indexOf(body, delimiter, 0);
        while (i >= 0) {
            int start = i + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            parts.add(java.util.Arrays.copyOfRange(body, start, next));
            i = next;
        }
        return parts;
    }

    /** GET /files/{key}, with Qiniu's ?imageInfo answered and ?imageView2 served as the original. */
    void download(HttpExchange ex) throws IOException {
        read(ex);
        String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        Stored s = get(key);
        if (s == null) {
            reply(ex, 404, error("not found"));
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null && query.startsWith("imageInfo")) {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(s.data));
            if (img == null) {
                reply(ex, 400, error("not an image"));
                return;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("size", s.data.length);
            // The format is guessed from the first byte as png and otherwise reported as jpeg,
            // whereas Qiniu reports the image's real format, such as gif.
            m.put("format", s.data.length > 1 && (s.data[0] & 0xff) == 0x89 ? "png" : "jpeg");
            m.put("width", img.getWidth());
            m.put("height", img.getHeight());
            m.put("colorModel", img.getColorModel().hasAlpha() ? "nrgba" : "ycbcr");
            reply(ex, 200, m);
            return;
        }
        // An imageView2 query, or any query other than imageInfo, gets the original bytes
        // unchanged here, where Qiniu would send the resized or converted image.
        ex.getResponseHeaders().set("Content-Type", s.mimeType != null ? s.mimeType : "application/octet-stream");
        ex.sendResponseHeaders(200, s.data.length == 0 ? -1 : s.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(s.data);
        }
    }
}
