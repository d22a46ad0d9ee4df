// Stand-in: a small local stand-in for the app's server (base URL in data/config/ChinaFlavorConfig),
// written from the program's Retrofit interfaces (data/remote/api) and DTOs (data/remote/dto). It
// answers only the endpoints the program calls, from its catalog (stubs/server/data/catalog.json),
// the files it generates from that catalog, and the state it keeps in its work folder.
package com.quarovik.oblebex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Usage: {@code StandInServer s = new StandInServer(); int port = s.start(0);} binds 127.0.0.1 only
 * (0 = a free port); {@code s.baseUrl()} is "http://127.0.0.1:<port>/prod-api/app/", the value for
 * the app's base-URL setting (System property oblebex.baseUrl). Catalog: stubs/server/data/catalog.json (or -Doblebex.server.catalog);
 * state (generated files, feedback, invite seats) goes to a fresh temp folder.
 * {@code s.feedback()} lists stored feedback; {@code s.stop()} frees the port.
 */
public final class StandInServer {
    public static final String PREFIX = "/prod-api/app/";
    public static final int OK = 200, BAD_REQUEST = 400, UNKNOWN_CLIENT = 1002001, UNKNOWN_HARDWARE = 1003001,
            NO_BETA = 1003002, UNKNOWN_INVITE = 1005001, EMPTY_FEEDBACK = 1006001, FEEDBACK_MAX = 1006005;

    private final Path catalogFile;
    private final Path workDir;
    private Map<String, Object> catalog;
    private HttpServer http;
    private ExecutorService pool;

    public StandInServer() throws IOException {
        catalogFile = findCatalog();
        workDir = Files.createTempDirectory("oblebex-server");
    }

    /** Loads the catalog, generates its missing files and listens on 127.0.0.1; returns the port. */
    @SuppressWarnings("unchecked")
    public synchronized int start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        catalog = (Map<String, Object>) Json.parse(Files.readString(catalogFile));
        Files.createDirectories(workDir.resolve("feedback"));
        for (Map.Entry<String, Map<String, Object>> e : packages().entrySet()) {
            Path file = filesDir().resolve(str(e.getValue(), "file"));
            if (!Files.exists(file)) FirmwareFiles.generate(file, e.getKey(), e.getValue());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public synchronized String baseUrl() {
        if (http == null) throw new IllegalStateException("not started");
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public Path filesDir() { return workDir.resolve("files"); }

    /** Stored feedback, oldest first: the saved fields plus "folder", where its files lie. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> feedback() throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        try (Stream<Path> dirs = Files.list(workDir.resolve("feedback"))) {
            for (Path d : (Iterable<Path>) dirs.sorted()::iterator) {
                Map<String, Object> m = (Map<String, Object>) Json.parse(Files.readString(d.resolve("feedback.json")));
                m.put("folder", d.toString());
                out.add(m);
            }
        }
        return out;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String endpoint = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
            String method = ex.getRequestMethod();
            if (endpoint != null && endpoint.startsWith("files/")) {
                if (method.equals("GET") || method.equals("HEAD")) serveFile(ex, endpoint.substring(6));
                else send(ex, 405, envelope(405, "method not allowed", null));
                return;
            }
            if (endpoint == null || !ENDPOINTS.contains(endpoint)) { send(ex, 404, envelope(404, "no such endpoint: " + path, null)); return; }
            if (!method.equals("POST")) { send(ex, 405, envelope(405, "method not allowed", null)); return; }
            Map<String, Object> reply;
            try {
                switch (endpoint) {
                    case "v2/app/cycle/client/version/all/isUpdate": reply = appUpgrade(jsonBody(ex)); break;
                    case "v2/app/firmware/isUpdate": reply = firmware("firmware", jsonBody(ex)); break;
                    case "v2/directed/firmware/isUpdate": reply = firmware("betaFirmware", jsonBody(ex)); break;
                    case "v2/directed/firmware/inviteCode/verify": reply = invite(jsonBody(ex)); break;
                    case "v1/oblebex/feedback/save": reply = saveFeedback(ex); break;
                    default: reply = ok(Json.write(((Map<?, ?>) catalog.get("feedback")).get("content")));
                }
            } catch (IllegalArgumentException bad) {
                send(ex, 400, envelope(BAD_REQUEST, bad.getMessage(), null));
                return;
            }
            send(ex, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, envelope(500, "server error: " + e, null)); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private static final List<String> ENDPOINTS = List.of("v2/app/cycle/client/version/all/isUpdate",
            "v2/app/firmware/isUpdate", "v2/directed/firmware/isUpdate", "v2/directed/firmware/inviteCode/verify",
            "v1/oblebex/feedback/save", "v1/cycplus/feedback/getContent");

    // ---- endpoints ----

    /** AppUpgradeReq(ver, clientCategory) -> AppUpgradeRsp; update when ver is below "latest". */
    private Map<String, Object> appUpgrade(Map<String, Object> req) throws IOException {
        String ver = required(req, "ver");
        Object category = req.getOrDefault("clientCategory", "Android");
        Map<String, Object> app = map(map(catalog, "app"), String.valueOf(category));
        if (app == null) return envelope(UNKNOWN_CLIENT, "unknown clientCategory: " + category, null);
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("isForceUpgrade", compareVersions(ver, str(app, "minSupported")) < 0);
        rsp.put("isUpdate", compareVersions(ver, str(app, "latest")) < 0);
        rsp.put("remark", str(app, "remark"));
        rsp.put("url", baseUrl() + "files/" + str(app, "file"));
        rsp.put("ver", str(app, "latest"));
        return ok(rsp);
    }

    /**
     * CheckDeviceUpgradeReq -> CheckDeviceUpgradeRsp. Each package of the device is offered when its
     * version is above the device's: "dfu" against softVersion, any other type against bootVersion.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> firmware(String section, Map<String, Object> req) throws IOException {
        String device = required(req, "hardwareType");
        String soft = str(req, "softVersion");
        String boot = str(req, "bootVersion");
        List<Object> packs = (List<Object>) map(catalog, section).get(device);
        if (packs == null) {
            return section.equals("firmware") ? envelope(UNKNOWN_HARDWARE, "unknown hardwareType: " + device, null)
                    : envelope(NO_BETA, "no beta firmware for hardwareType: " + device, null);
        }
        List<Object> results = new ArrayList<>();
        for (Object o : packs) {
            Map<String, Object> pack = (Map<String, Object>) o;
            String current = str(pack, "type").equals("dfu") ? soft : boot;
            if (compareVersions(current, str(pack, "version")) >= 0) continue;
            Path file = filesDir().resolve(str(pack, "file"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("type", str(pack, "type"));
            result.put("version", str(pack, "version"));
            result.put("url", baseUrl() + "files/" + str(pack, "file"));
            result.put("fileSize", Files.size(file)); // UpdateResult.fileSize: Long?
            result.put("name", file.getFileName().toString());
            result.put("info", pack.get("info"));
            results.add(result);
        }
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("isUpdate", !results.isEmpty());
        rsp.put("updateResults", results);
        return ok(rsp);
    }

    /** CheckInviteCodeReq(inviteCode) -> CheckInviteCodeRsp(state): 1 taken a seat, 2 not started, 3 full, 4 expired. */
    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> invite(Map<String, Object> req) throws IOException {
        if (!(req.get("inviteCode") instanceof Long)) throw new IllegalArgumentException("inviteCode (a number) is required");
        long code = (Long) req.get("inviteCode");
        for (Object o : (List<Object>) catalog.get("inviteCodes")) {
            Map<String, Object> entry = (Map<String, Object>) o;
            if (((Number) entry.get("code")).longValue() != code) continue;
            LocalDate today = LocalDate.now();
            Path usageFile = workDir.resolve("invite-usage.properties");
            Properties usage = new Properties();
            if (Files.exists(usageFile)) try (InputStream in = Files.newInputStream(usageFile)) { usage.load(in); }
            int used = Integer.parseInt(usage.getProperty(String.valueOf(code), "0"));
            int state;
            if (today.isBefore(LocalDate.parse(str(entry, "from")))) state = 2;
            else if (today.isAfter(LocalDate.parse(str(entry, "until")))) state = 4;
            else if (used >= ((Number) entry.get("seats")).intValue()) state = 3;
            else {
                state = 1;
                usage.setProperty(String.valueOf(code), String.valueOf(used + 1));
                try (OutputStream out = Files.newOutputStream(usageFile)) { usage.store(out, "invite code -> seats taken"); }
            }
            return ok(Map.of("state", state));
        }
        return envelope(UNKNOWN_INVITE, "invite code does not exist: " + code, null);
    }

    /** Multipart id, remark, tel, type and files: stored under workDir/feedback/NNNNNN/. */
    private synchronized Map<String, Object> saveFeedback(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), fields, files);
        String id = fields.getOrDefault("id", "");
        if (fields.getOrDefault("remark", "").isBlank() && files.isEmpty()) {
            return envelope(EMPTY_FEEDBACK, "feedback has neither text nor file", null);
        }
        String today = LocalDate.now().toString();
        List<Map<String, Object>> all = feedback();
        long sameDay = all.stream().filter(f -> id.equals(f.get("id")) && today.equals(f.get("day"))).count();
        long max = ((Number) map(catalog, "feedback").get("maxPerDay")).longValue();
        if (sameDay >= max) return envelope(FEEDBACK_MAX, "at most " + max + " feedbacks a day", null);
        String number = String.format("%06d", all.size() + 1);
        Path dir = Files.createDirectories(workDir.resolve("feedback").resolve(number));
        List<Object> names = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            String name = f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(dir.resolve("file-" + names.size() + "-" + name), f.getValue());
            names.add("file-" + names.size() + "-" + name);
        }
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("number", number);
        saved.put("day", today);
        saved.put("time", LocalDateTime.now().toString());
        for (String k : List.of("id", "remark", "tel", "type")) saved.put(k, fields.getOrDefault(k, ""));
        saved.put("files", names);
        Files.writeString(dir.resolve("feedback.json"), Json.write(saved));
        return ok(number);
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        Path root = filesDir().toAbsolutePath().normalize();
        Path file = root.resolve(rel).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, envelope(404, "no such file: " + rel, null));
            return;
        }
        String n = file.getFileName().toString();
        ex.getResponseHeaders().set("Content-Type", n.endsWith(".zip") ? "application/zip"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive"
                : n.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream");
        long size = Files.size(file);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(size));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, size == 0 ? -1 : size);
        try (OutputStream out = ex.getResponseBody()) { Files.copy(file, out); }
    }

    // ---- helpers ----

    /** Every package of the catalog (app, firmware, beta), keyed "device/type:file". */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> packages() {
        Map<String, Map<String, Object>> all = new LinkedHashMap<>();
        map(catalog, "app").forEach((k, v) -> all.put("app/" + k, (Map<String, Object>) v));
        for (String section : List.of("firmware", "betaFirmware")) {
            map(catalog, section).forEach((device, list) -> {
                for (Object p : (List<Object>) list) all.put(device + ":" + str((Map<String, Object>) p, "file"), (Map<String, Object>) p);
            });
        }
        return all;
    }

    private static final Pattern V_VERSION = Pattern.compile("[vV](\\d+(?:\\.\\d+)*)");
    private static final Pattern VERSION = Pattern.compile("\\d+(?:\\.\\d+)*");

    /** Compares the dotted number of each ("V1.2.10" > "1.2.9"); no number counts as lowest. */
    static int compareVersions(String a, String b) {
        int[] x = numbers(a), y = numbers(b);
        if (x.length == 0 || y.length == 0) return Integer.compare(x.length, y.length);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The number after a "V" if there is one ("T7_V1.3" -> 1.3), else the first dotted number. */
    private static int[] numbers(String v) {
        if (v == null) return new int[0];
        Matcher m = V_VERSION.matcher(v);
        String found = m.find() ? m.group(1) : null;
        if (found == null && (m = VERSION.matcher(v)).find()) found = m.group();
        if (found == null) return new int[0];
        String[] parts = found.split("\\.");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = parts[i].length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(parts[i]);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(HttpExchange ex) throws IOException {
        Object v = Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!(v instanceof Map)) throw new IllegalArgumentException("a JSON object is expected");
        return (Map<String, Object>) v;
    }

    private static String required(Map<String, Object> req, String key) {
        Object v = req.get(key);
        if (!(v instanceof String) || ((String) v).isBlank()) throw new IllegalArgumentException(key + " is required");
        return (String) v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> m, String key) { return (Map<String, Object>) m.get(key); }

    private static String str(Map<String, Object> m, String key) { return (String) m.get(key); }

    private static Map<String, Object> ok(Object data) { return envelope(OK, "success", data); }

    /** BaseResponse(returnCode, returnMsg, data); data is always present, null included. */
    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("returnCode", code);
        m.put("returnMsg", msg);
        m.put("data", data);
        return m;
    }

    private static void send(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Path findCatalog() {
        String prop = System.getProperty("oblebex.server.catalog");
        if (prop != null) return Path.of(prop);
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path c = d.resolve("stubs/server/data/catalog.json");
            if (Files.isRegularFile(c)) return c;
        }
        throw new UncheckedIOException(new IOException(
                "stubs/server/data/catalog.json not found above " + Path.of("").toAbsolutePath() + "; set -Doblebex.server.catalog"));
    }
}
