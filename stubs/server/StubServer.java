// Stand-in for the app's backend (app/api/ApiClient: baseUrl <base>api/, videoStatusUrl
// <base>api/video-status/, videoFileUrl <base>application/status/video/video_file/). JDK only,
// 127.0.0.1 only. Answers are computed from data/catalog.txt and the files beside it; the view,
// share, save, like and creation counters live in memory while it runs. Template zips are built from
// data/templates/<folder>/ at start. Instagram's story trays (Insta/APIServices) are served at
// <base>api/v1/feed/reels_tray/ from the r records.
// Run: java stubs/server/StubServer.java PORT [DATA_DIR]   (PORT 0 = a free port)
// Tests: server.StubServer.start(0, new File("stubs/server/data")), then baseAddress(), stop().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;

public class StubServer {
    /** Page sizes of the template grid and of the short-video feed. */
    public static final int PAGE = 10, FEED_PAGE = 4;
    final File dir;
    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    final List<String[]> cats = new ArrayList<>(), tpls = new ArrayList<>(), feedCats = new ArrayList<>(), feed = new ArrayList<>(), stories = new ArrayList<>();
    /** "t"+id or "v"+id to {views, shares, saves, likes}; a template's fourth counter is its creations. */
    public final Map<String, int[]> counts = new HashMap<>();
    final Map<String, byte[]> zips = new HashMap<>();
    final Map<String, Map<?, ?>> logs = new HashMap<>();

    public static void main(String[] a) throws IOException {
        StubServer s = start(Integer.parseInt(a[0]), new File(a.length > 1 ? a[1] : "stubs/server/data"));
        System.out.println("Stub backend at " + s.baseAddress());
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    StubServer(int port, File dataDir) throws IOException {
        dir = dataDir;
        for (String line : Files.readAllLines(new File(dir, "catalog.txt").toPath())) {
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "c": cats.add(f); break;
                case "s": feedCats.add(f); break;
                case "r": stories.add(f); break;
                case "v": feed.add(f); counts.put("v" + f[1], new int[]{num(f[8]), 0, 0, num(f[7])}); break;
                case "t":
                    tpls.add(f);
                    counts.put("t" + f[1], new int[]{num(f[9]), 0, 0, 0});
                    if (!zips.containsKey(f[8])) loadTemplate(f[8]);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/"; the app's URLs are this plus the paths in the file comment. */
    public String baseAddress() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Zips the folder flat (the app lists the unpacked folder without recursion). */
    void loadTemplate(String name) throws IOException {
        File[] files = new File(dir, "templates/" + name).listFiles();
        Arrays.sort(files);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            for (File f : files) {
                byte[] d = Files.readAllBytes(f.toPath());
                if (f.getName().contains("system_log")) logs.put(name, (Map<?, ?>) parse(new String(d, StandardCharsets.UTF_8), new int[1]));
                z.putNextEntry(new ZipEntry(f.getName()));
                z.write(d);
                z.closeEntry();
            }
        }
        zips.put(name, b.toByteArray());
    }

    void handle(HttpExchange x) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json";
        try {
            String p = x.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> q = form(x.getRequestURI().getRawQuery());
            q.putAll(form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object r;
            synchronized (this) {
                r = api(p, q);
            }
            if (r != null) {
                body = json(r).getBytes(StandardCharsets.UTF_8);
            } else {
                body = file(p);
                type = URLConnection.guessContentTypeFromName(p);
            }
        } catch (NumberFormatException e) {
            code = 400;
            body = "bad request\n".getBytes();
            type = "text/plain";
        } catch (FileNotFoundException e) {
            code = 404;
            body = "not found\n".getBytes();
            type = "text/plain";
        }
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        if (x.getRequestMethod().equals("HEAD")) {
            x.getResponseHeaders().set("Content-Length", "" + body.length);
            x.sendResponseHeaders(code, -1);
        } else {
            x.sendResponseHeaders(code, body.length);
            x.getResponseBody().write(body);
        }
        x.close();
    }

    /** The JSON answer for an API path, or null when p is no API path. */
    Object api(String p, Map<String, String> q) throws FileNotFoundException {
        String[] s = p.split("/");
        String last = s[s.length - 1];
        if (p.equals("api/video-ly/category")) {
            List<Object> l = new ArrayList<>();
            for (String[] c : cats) l.add(obj("id", num(c[1]), "category_name", c[2], "category_icon", baseAddress() + "media/" + c[3]));
            return ok(l);
        }
        if (p.equals("api/video-status/category")) {
            List<Object> l = new ArrayList<>();
            for (String[] c : feedCats) l.add(obj("id", num(c[1]), "category_name", c[2]));
            return ok(l);
        }
        if (p.startsWith("api/video-ly/videos/") && s.length == 4) {
            int cat = num(last);
            List<String[]> l = new ArrayList<>();
            for (String[] t : tpls) if (cat == 0 || num(t[2]) == cat) l.add(t);
            if ("true".equals(q.get("random"))) Collections.shuffle(l, new Random(1));
            else if ("true".equals(q.get("latest"))) l.sort((a, b) -> b[10].compareTo(a[10]));
            else if ("true".equals(q.get("oldest"))) l.sort((a, b) -> a[10].compareTo(b[10]));
            else if ("true".equals(q.get("popular"))) l.sort((a, b) -> counts.get("t" + b[1])[0] - counts.get("t" + a[1])[0]);
            List<Object> items = new ArrayList<>();
            for (String[] t : l) items.add(template(t));
            return page(items, num(q.getOrDefault("page", "1")), PAGE);
        }
        if (p.startsWith("api/video-status/videos/") && s.length == 4) {
            int cat = num(last);
            List<Object> items = new ArrayList<>();
            for (String[] v : feed) if (num(v[2]) == cat) items.add(feedItem(v));
            return page(items, num(q.getOrDefault("page", "1")), FEED_PAGE);
        }
        if (p.equals("api/video-ly/video-details")) {
            String[] t = find(tpls, q.get("video_id"));
            return t == null ? fail() : page(List.of(template(t)), 1, PAGE);
        }
        if (p.equals("api/video-ly/all-video")) {
            List<Object> l = new ArrayList<>();
            for (String[] t : tpls) l.add(obj("id", t[1], "title", t[3]));
            return ok(l);
        }
        boolean get = p.startsWith("api/VideoCount/") && s.length == 3;
        if (get || p.equals("api/video-ly/video-update")) {
            String id = get ? last : q.get("video_id");
            int type = get ? 0 : num(q.get("type"));
            String[] t = find(tpls, id);
            if (type < (get ? 0 : 1) || type > 4) throw new NumberFormatException();
            if (t == null) return fail();
            return ok(count("t" + t[1], type, false));
        }
        if (p.equals("api/video-status/video-update")) {
            int type = num(q.get("type"));
            String[] v = find(feed, q.get("video_id"));
            if (type < 1 || type > 4) throw new NumberFormatException();
            return v == null ? fail() : ok(count("v" + v[1], type, true));
        }
        if (p.matches("api/v1/feed/reels_tray/?")) {
            Map<String, List<Object>> byUser = new LinkedHashMap<>();
            for (String[] r : stories) byUser.computeIfAbsent(r[2], k -> new ArrayList<>()).add(storyItem(r));
            List<Object> tray = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byUser.entrySet())
                tray.add(obj("id", e.getKey(), "user", obj("username", e.getKey()), "media_count", e.getValue().size(), "items", e.getValue()));
            return obj("tray", tray, "status", "ok");
        }
        if (p.startsWith("api/")) throw new FileNotFoundException(p);
        return null;
    }

    /** Bytes of a media file, a feed video or a template zip. */
    byte[] file(String p) throws IOException {
        String name = p.substring(p.lastIndexOf('/') + 1);
        String folder = p.substring(0, p.lastIndexOf('/') + 1);
        if (name.matches("[\\w-][\\w.-]*")) {
            if (folder.equals("zip/") && name.matches("template_.*\\.zip")) {
                String[] t = find(tpls, name.substring(9, name.length() - 4));
                if (t != null) return zips.get(t[8]);
            }
            String d = folder.equals("media/") ? "media/" : folder.equals("application/status/video/video_file/") ? "feed/" : null;
            if (d != null && new File(dir, d + name).isFile()) return Files.readAllBytes(new File(dir, d + name).toPath());
        }
        throw new FileNotFoundException(p);
    }

    Map<String, Object> template(String[] t) {
        Map<?, ?> log = logs.get(t[8]);
        List<?> images = (List<?>) log.get("images"), texts = (List<?>) log.get("texts");
        Map<?, ?> first = (Map<?, ?>) images.get(0);
        List<Object> tx = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            Map<?, ?> m = (Map<?, ?>) texts.get(i);
            tx.add(obj("id", i + 1, "video_id", num(t[1]), "type", m.get("type"), "text", m.get("label")));
        }
        Map<String, Object> m = obj("id", t[1], "title", t[3], "thumbnail", baseAddress() + "media/" + t[6],
                "video_thumb", baseAddress() + "media/" + t[7], "zip_file", baseAddress() + "zip/template_" + t[1] + ".zip");
        m.putAll(count("t" + t[1], 0, false));
        m.putAll(obj("no_of_image", images.size(), "crop_width", first.get("w"), "crop_height", first.get("h"),
                "width", num(t[4]), "height", num(t[5]), "duration", log.get("duration"), "is_watermark", 0,
                "asset_size", zips.get(t[8]).length, "texts", tx));
        return m;
    }

    Map<String, Object> feedItem(String[] v) {
        Map<String, Object> m = obj("id", v[1], "video_thumb", baseAddress() + "application/status/video/video_file/" + v[3],
                "hashtags", v[6], "liked", "0", "user", obj("username", v[4], "profile", baseAddress() + "media/" + v[5]));
        m.putAll(count("v" + v[1], 0, true));
        return m;
    }

    /** A story item: media_type 2 (with video_versions) for an .mp4 file, else 1 (an image). */
    Map<String, Object> storyItem(String[] r) {
        boolean video = r[3].endsWith(".mp4");
        Map<String, Object> m = obj("id", r[1], "media_type", video ? 2 : 1,
                "image_versions2", obj("candidates", List.of(obj("url", baseAddress() + "media/" + r[4]))));
        if (video) m.put("video_versions", List.of(obj("url", baseAddress() + "media/" + r[3])));
        return m;
    }

    /** Adds one to counter type (1 view, 2 share, 3 save, 4 like or creation; 0 none) and returns the counters as strings. */
    Map<String, Object> count(String key, int type, boolean like) {
        int[] c = counts.get(key);
        if (type > 0) c[type - 1]++;
        Map<String, Object> m = obj("video_view", "" + c[0], "video_share_count", "" + c[1], "video_save_count", "" + c[2]);
        if (like) m.put("video_like", "" + c[3]);
        return m;
    }

    static String[] find(List<String[]> l, String id) {
        num(id);
        for (String[] r : l) if (r[1].equals(id)) return r;
        return null;
    }

    static Map<String, Object> page(List<Object> items, int page, int size) {
        if (page < 1) throw new NumberFormatException();
        int n = items.size(), from = Math.min((page - 1) * size, n);
        return ok(obj("current_page", "" + page, "last_page", "" + Math.max(1, (n + size - 1) / size),
                "data", items.subList(from, Math.min(from + size, n))));
    }

    static Map<String, Object> ok(Object data) {
        return obj("data", data, "message", "Success", "status", true);
    }

    static Map<String, Object> fail() {
        return obj("data", null, "message", "Video not found", "status", false);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int num(String s) {
        return Integer.parseInt(s);
    }

    /** Parses a query string or an x-www-form-urlencoded body. */
    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
            return j.toString();
        }
        if (o instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object e : (List<?>) o) j.add(json(e));
            return j.toString();
        }
        if (!(o instanceof String)) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : ((String) o).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < ' ') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** A small JSON reader (objects, arrays, strings, numbers, literals); i[0] is the position. */
    static Object parse(String s, int[] i) {
        while (Character.isWhitespace(s.charAt(i[0]))) i[0]++;
        char c = s.charAt(i[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            i[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(i[0])) || s.charAt(i[0]) == ',') i[0]++;
                if (s.charAt(i[0]) == '}' || s.charAt(i[0]) == ']') {
                    i[0]++;
                    return c == '{' ? m : l;
                }
                if (c == '[') {
                    l.add(parse(s, i));
                    continue;
                }
                String k = (String) parse(s, i);
                while (s.charAt(i[0]) != ':') i[0]++;
                i[0]++;
                m.put(k, parse(s, i));
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            i[0]++;
            while ((c = s.charAt(i[0]++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(i[0]++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16);
                        i[0] += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
                b.append(c);
            }
            return b.toString();
        }
        int st = i[0];
        while (i[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(i[0])) < 0) i[0]++;
        String t = s.substring(st, i[0]);
        if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
        if (t.equals("null")) return null;
        return t.matches("-?\\d+") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
    }
}
