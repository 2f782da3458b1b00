/*
 * Serves the app's HTTP API from one catalogue JSON file loaded in start. handle routes requests
 * by path: POST /v3 goes through answer, which reads the parameters back, dispatches on "api" and
 * wraps the result in code, msg and data. ApiError carries the non-200 codes, and any other
 * runtime exception in handle becomes a plain 400. Publish times come from days_ago and time
 * relative to today, image URLs are made absolute against the bound port, and generated images are
 * cached per path. Because cat is read only in start, a changed catalogue takes a stop and a new
 * start.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's API server (ServiceProvider.HOST): every answer is computed from a catalogue file.
 * POST /v3    body = DataRequestWrapper.signParams output; the JSON parameters are read back and dispatched on "api".
 * POST /v3/t  body = timestampBytes(); answers the seconds the server is ahead of the client, as bare text.
 * GET /img/*  a small solid-colour PNG, colour derived from the path.
 * Codes: 200 ok, 12001 request not understood / unknown api, 12003 bad parameter / unknown id / empty feedback,
 * 12004 page past the end.
 */
public class ApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private HttpServer server;
    private JsonObject cat;
    private String base;
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /** Loads the catalogue and listens on 127.0.0.1:port (0 = any free port); returns the bound port. */
    public int start(int port, Path catalogue) throws IOException {
        cat = JsonParser.parseString(Files.readString(catalogue, StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Feedback texts received by feedback/submit, oldest first. */
    public List<String> getFeedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        Path catalogue = Paths.get("stubs", "catalogue.json");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            else if ("--catalogue".equals(args[i])) catalogue = Paths.get(args[i + 1]);
        }
        int bound = new ApiServer().start(port, catalogue);
        System.out.println("ApiServer: HOST=http://127.0.0.1:" + bound + "/ catalogue=" + catalogue);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if ("/v3".equals(path)) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer(body)).getBytes(StandardCharsets.UTF_8));
            } else if ("/v3/t".equals(path)) {
                send(ex, 200, "text/plain; charset=utf-8", timeAhead(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", images.computeIfAbsent(path, ApiServer::png));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- protocol ----

    /** Reverses DataRequestWrapper.signParams: Base64, then the per-position byte shift; drops the trailing timestamp. */
    public static String decodeParams(byte[] body) {
        byte[] enc = Base64.getDecoder().decode(body);
        byte[] src = new byte[enc.length];
        for (int i = 0; i < enc.length; i++) {
            int v = enc[i] & 0xFF;
            int jk = (i / 5) % 2 == 0 ? 1 : -1;
            // bytes >= 127 were sent as b - 125 (2..130); the others as b + 110 +/- (i % 5 + 1) (>= 131 for text)
            src[i] = (byte) (v >= 131 ? v - 110 - ((i % 5) + 1) * jk : v + 125);
        }
        String s = new String(src, StandardCharsets.UTF_8);
        return s.substring(0, s.lastIndexOf('}') + 1);
    }

    /** Reverses timestampBytes (halves swapped, "==" dropped) and answers server seconds minus client seconds. */
    static String timeAhead(byte[] body) {
        int n = body.length, h = n / 2;
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i < h ? h + i : i - h] = body[i];
        String seconds = new String(Base64.getDecoder().decode(new String(b, StandardCharsets.US_ASCII) + "=="), StandardCharsets.US_ASCII);
        return String.valueOf(System.currentTimeMillis() / 1000 - Long.parseLong(seconds));
    }

    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    JsonObject answer(byte[] body) {
        JsonObject p;
        try {
            p = JsonParser.parseString(decodeParams(body)).getAsJsonObject();
        } catch (RuntimeException e) {
            return obj("code", 12001, "msg", "请求无法解析", "data", null);
        }
        try {
            return obj("code", 200, "msg", "ok", "data", dispatch(p));
        } catch (ApiError e) {
            return obj("code", e.code, "msg", e.getMessage(), "data", null);
        }
    }

    private JsonElement dispatch(JsonObject p) {
        String api = str(p, "api", "");
        switch (api) {
            case "start/index":
                return obj("token", cat.get("token"), "contact", cat.get("contact"));
            case "banner/tv": {
                JsonArray out = new JsonArray();
                for (JsonElement e : cat.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    out.add(obj("type", b.get("type"), "banner_content", b.get("content"), "banner_image_url", url(b, "image")));
                }
                return out;
            }
            case "works-recom/recom-list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : cat.getAsJsonArray("recommend")) {
                    JsonArray list = new JsonArray();
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("works")) list.add(workJson(work(id.getAsString()), null));
                    out.add(obj("title", e.getAsJsonObject().get("title"), "recom_list", list));
                }
                return out;
            }
            case "search/home": {
                JsonArray out = new JsonArray();
                for (JsonElement e : cat.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    out.add(obj("id", c.get("id"), "name", c.get("name"), "image_url", url(c, "image")));
                }
                return obj("category", out);
            }
            case "category/list": {
                String cateId = str(p, "cate_id", "");
                boolean known = false;
                for (JsonElement c : cat.getAsJsonArray("categories")) known |= cateId.equals(str(c.getAsJsonObject(), "id", ""));
                if (!known) throw new ApiError(12003, "分类不存在：" + cateId);
                List<JsonElement> works = new ArrayList<>();
                for (JsonObject w : works()) {
                    for (JsonElement c : w.getAsJsonArray("cate_ids")) if (cateId.equals(c.getAsString())) works.add(workJson(w, null));
                }
                return page(works, p, 20);
            }
            case "type/list-data": {
                String typeId = str(p, "type_id", "");
                List<JsonElement> works = new ArrayList<>();
                for (JsonObject w : works()) if (typeId.equals(str(w, "type_id", ""))) works.add(workJson(w, null));
                return page(works, p, 20);
            }
            case "index-comic/list-new": {
                int day = num(p, "day", 1);
                LocalDate date = LocalDate.now().minusDays(day - 1);
                List<long[]> found = new ArrayList<>(); // {publish_time, work index, chapter index}
                List<JsonObject> works = works();
                for (int w = 0; w < works.size(); w++) {
                    JsonArray chapters = works.get(w).getAsJsonArray("chapters");
                    for (int c = 0; c < chapters.size(); c++) {
                        long t = publishTime(chapters.get(c).getAsJsonObject());
                        if (Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()).toLocalDate().equals(date)) found.add(new long[]{t, w, c});
                    }
                }
                found.sort((a, b) -> Long.compare(b[0], a[0]));
                List<JsonElement> comics = new ArrayList<>();
                for (long[] f : found) comics.add(comicJson(works.get((int) f[1]), (int) f[2], false));
                return obj("comics", page(comics, p, 20));
            }
            case "works/index": {
                JsonObject w = work(str(p, "worksId", ""));
                List<JsonElement> comics = chapters(w, str(p, "sort", "1"));
                return workJson(w, toArray(comics.subList(0, Math.min(num(p, "limit", 10), comics.size()))));
            }
            case "works/comic-list": {
                JsonObject w = work(str(p, "worksId", ""));
                return page(chapters(w, str(p, "sort", "1")), p, 10);
            }
            case "comic/detail": {
                String id = str(p, "comic_id", "");
                for (JsonObject w : works()) {
                    JsonArray chapters = w.getAsJsonArray("chapters");
                    for (int c = 0; c < chapters.size(); c++) {
                        if (id.equals(str(chapters.get(c).getAsJsonObject(), "id", ""))) return comicJson(w, c, true);
                    }
                }
                throw new ApiError(12003, "漫画不存在：" + id);
            }
            case "feedback/submit": {
                String content = str(p, "content", "").trim();
                if (content.isEmpty()) throw new ApiError(12003, "反馈内容不能为空");
                feedback.add(content);
                return null;
            }
            default:
                throw new ApiError(12001, "未知接口：" + api);
        }
    }

    // ---- catalogue ----

    private List<JsonObject> works() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("works")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject work(String id) {
        for (JsonObject w : works()) if (id.equals(str(w, "id", ""))) return w;
        throw new ApiError(12003, "作品不存在：" + id);
    }

    /** The work's chapters as ComicInfoBean JSON: sort "0" newest first, anything else reading order. */
    private List<JsonElement> chapters(JsonObject w, String sort) {
        List<JsonElement> out = new ArrayList<>();
        for (int c = 0; c < w.getAsJsonArray("chapters").size(); c++) out.add(comicJson(w, c, false));
        if ("0".equals(sort)) Collections.reverse(out);
        return out;
    }

    private JsonObject workJson(JsonObject w, JsonArray comics) {
        JsonArray chapters = w.getAsJsonArray("chapters");
        JsonObject o = obj("id", w.get("id"), "title", w.get("title"), "description", w.get("description"),
                "cover_image_url", url(w, "cover"), "vertical_image_url", url(w, "vertical"),
                "first_words_num", chapters.size() > 0 ? chapters.get(0).getAsJsonObject().get("id") : "",
                "author", obj("nickname", w.get("author")));
        if (comics != null) o.add("comics", comics);
        return o;
    }

    private JsonObject comicJson(JsonObject w, int index, boolean withContent) {
        JsonArray chapters = w.getAsJsonArray("chapters");
        JsonObject c = chapters.get(index).getAsJsonObject();
        JsonObject o = obj("id", c.get("id"), "title", c.get("title"), "works_id", w.get("id"),
                "words_num", String.valueOf(index + 1), "cover_image_url", url(c, "cover"),
                "publish_time", String.valueOf(publishTime(c)), "likes", c.get("likes"),
                "pre_comic", index > 0 ? chapters.get(index - 1).getAsJsonObject().get("id") : "0",
                "next_comic", index + 1 < chapters.size() ? chapters.get(index + 1).getAsJsonObject().get("id") : "0",
                "author", obj("nickname", w.get("author")),
                "works", obj("title", w.get("title"), "cover_image_url", url(w, "cover")));
        if (withContent) {
            JsonArray content = new JsonArray();
            for (JsonElement page : c.getAsJsonArray("pages")) content.add(obj("u", url(page.getAsString())));
            o.add("content", content);
        }
        return o;
    }

    /** Local midnight "days_ago" days back plus "time" (HH:mm), never later than now. */
    private static long publishTime(JsonObject c) {
        long now = System.currentTimeMillis() / 1000;
        long t = LocalDate.now().minusDays(c.get("days_ago").getAsLong()).atTime(LocalTime.parse(str(c, "time", "12:00")))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
        return Math.min(t, now);
    }

    /** One page (first page 1) of items; 12004 when a later page lies past the end. */
    private static JsonArray page(List<JsonElement> items, JsonObject p, int defLimit) {
        int page = num(p, "page", 1), limit = num(p, "limit", defLimit);
        if (page < 1 || limit < 1) throw new ApiError(12003, "分页参数错误");
        long from = (long) (page - 1) * limit;
        if (page > 1 && from >= items.size()) throw new ApiError(12004, "没有更多数据了");
        return toArray(items.subList((int) Math.min(from, items.size()), (int) Math.min(from + limit, items.size())));
    }

    // ---- helpers ----

    private String url(JsonObject o, String key) {
        return o.has(key) ? url(o.get(key).getAsString()) : "";
    }

    private String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(12003, "参数错误：" + key);
        }
    }

    private static JsonArray toArray(List<JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A 120x160 PNG of one colour derived from the path. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[120 * 160];
        Arrays.fill(px, java.awt.Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f));
        img.setRGB(0, 0, 120, 160, px, 0, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
