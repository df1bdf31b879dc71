// Stand-in for the app's servers, which can't be had here: the API gateway (gateway.example,
// gateway-dev.example:10000, test.example:51009, gateway.medapp.example), the tele-report parser
// (api-gateway.example, service.example) and Aliyun OSS (STS answers, object storage on *.oss.example).
// One HTTPS server on 127.0.0.1 per port; the run's hosts file maps those names here (pom.xml).
// Start: Backend.start(seedFile) from a test, or `java ... com.torvitor.stubs.backend.Backend seed.json`.
package com.torvitor.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    public static final String OSS_HOST = "oss.example";
    private static final Pattern API = Pattern.compile(".*?/((?:api2|api3|api|pins-soft-api)/.*)");
    // Kept in the JVM's properties: each Robolectric sandbox loads its own Backend class, but the ports are bound once.
    @SuppressWarnings("unchecked")
    private static final List<HttpsServer> SERVERS = (List<HttpsServer>) System.getProperties().computeIfAbsent("backend.servers", k -> new ArrayList<HttpsServer>());
    private static final Store STORE = new Store();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> REQUESTS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Backend() {
    }

    public static void main(String[] args) {
        start(args.length > 0 ? args[0] : System.getProperty("backend.seed"));
    }

    /** Starts the servers once (ports from -Dbackend.ports) and (re)seeds the store from the file. */
    public static synchronized void start(String seedFile) {
        try {
            STORE.load(seedFile);
            for (JsonObject d : STORE.all("doctor")) if (!d.has("doctor_id")) d.add("doctor_id", d.get("id"));
            SMS.clear();
            TOKENS.clear();
            OBJECTS.clear();
            REQUESTS.clear();
            if (!SERVERS.isEmpty()) {
                for (HttpsServer server : SERVERS) {
                    server.removeContext("/");
                    server.createContext("/", Backend::handle);
                }
                return;
            }
            char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend/server.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            for (String port : System.getProperty("backend.ports", "443,10000,51009").split(",")) {
                HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), Integer.parseInt(port.trim())), 50);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", Backend::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-" + port);
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                SERVERS.add(server);
            }
            log("listening on 127.0.0.1:" + System.getProperty("backend.ports", "443,10000,51009") + ", seed " + seedFile);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static synchronized void stop() {
        for (HttpsServer s : SERVERS) s.stop(0);
        SERVERS.clear();
    }

    /** The store behind the endpoints: tests read what the app wrote, or add records. */
    public static Store store() {
        return STORE;
    }

    /** The last SMS code "sent" to this phone (also logged as "[backend] SMS code for ..."). */
    public static String lastSmsCode(String phone) {
        return SMS.get(phone);
    }

    /** The last request body (plus query) an api path (after its api3/v1/-style prefix) received, or null. */
    public static JsonObject lastRequest(String path) {
        return REQUESTS.get(path);
    }

    /** Stores an object in the OSS stand-in (as an earlier upload would have). */
    public static void putObject(String key, byte[] data) {
        OBJECTS.put(key.startsWith("/") ? key : "/" + key, data);
    }

    /** Bytes of an object uploaded to the OSS stand-in, by object key. */
    public static byte[] object(String key) {
        return OBJECTS.get(key.startsWith("/") ? key : "/" + key);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        byte[] body = read(ex.getRequestBody());
        JsonElement answer;
        try {
            if (host.toLowerCase().endsWith(OSS_HOST)) {
                objectStore(ex, URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"), body);
                return;
            }
            JsonObject req = body.length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                req.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
            String path = ex.getRequestURI().getPath();
            log(ex.getRequestMethod() + " " + host + path + " " + req);
            answer = path.endsWith("/getTeleReport") ? teleReport(req) : envelope(auth, api(path, req, auth));
        } catch (Fail f) {
            answer = error(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer = error(500, "服务器内部错误");
        }
        String text = answer.toString();
        log("  -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement api(String path, JsonObject req, String auth) throws Exception {
        Matcher m = API.matcher(path);
        if (!m.matches()) throw new Fail(404, "接口不存在");
        String full = m.group(1).replace("//", "/");
        String norm = full.replaceFirst("^(api3/v1/|api3/|api2/|api/|pins-soft-api/v1/)", "");
        REQUESTS.put(norm, req.deepCopy());
        switch (norm) {
            case "common/getMessageCode":
            case "user/getMessageCode":
                sendSms(need(req, "telephone", "手机号不能为空"));
                return null;
            case "user/sendSms/byDoctorUsername": {
                JsonObject d = doctorBy(need(req, "username", "用户名不能为空"));
                if (d == null || !d.has("telephone")) throw new Fail(1001, "用户不存在");
                sendSms(Store.text(d.get("telephone")));
                return d.get("telephone");
            }
            case "user/sms/check": // the prescription popup sends username and vcode
                checkCode(need(req, req.has("username") ? "username" : "telephone", "手机号不能为空"), Store.text(req.has("vcode") ? req.get("vcode") : req.get("code")));
                return null;
            case "user/doLogin/doctor/byTelephone": {
                String phone = need(req, "telephone", "手机号不能为空");
                checkCode(phone, need(req, "code", "验证码不能为空"));
                SMS.remove(phone);
                JsonObject d = doctorBy(phone);
                if (d != null) return login(d);
                JsonObject out = new JsonObject();
                out.addProperty("is_able_login", false);
                out.addProperty("telephone", phone);
                return out;
            }
            case "user/doLogin/doctor": {
                JsonObject d = doctorBy(need(req, "username", "用户名不能为空"));
                if (d == null) throw new Fail(1001, "用户不存在");
                String pw = need(req, "password", "密码不能为空"), stored = Store.text(d.get("password"));
                if (stored == null || !(pw.equalsIgnoreCase(stored) || pw.equalsIgnoreCase(md5(stored))))
                    throw new Fail(1002, "用户名或密码错误");
                return login(d);
            }
            case "doctor/only-register/submit": {
                String phone = need(req, "user_tel", "手机号不能为空");
                need(req, "name", "姓名不能为空");
                if (doctorBy(phone) != null) throw new Fail(1004, "该手机号已注册");
                JsonObject d = req.deepCopy();
                d.addProperty("telephone", phone);
                d.addProperty("username", phone);
                d.addProperty("level_id", 1);
                d.addProperty("auth", false);
                STORE.add("doctor", d).add("doctor_id", d.get("id"));
                return login(d);
            }
            case "doctor/reset/password": {
                JsonObject d = auth == null || !TOKENS.containsKey(auth) ? null : STORE.find("doctor", o -> TOKENS.get(auth).equals(Store.text(o.get("id")))).stream().findFirst().orElse(null);
                if (d == null) throw new Fail(401, "请先登录");
                d.addProperty("password", need(req, "password", "密码不能为空"));
                return null;
            }
            case "user/logout":
                if (auth != null) TOKENS.remove(auth);
                return null;
            case "pins-oss/object/records/save":
                for (JsonElement k : req.getAsJsonArray("object_key_list")) {
                    JsonObject rec = new JsonObject();
                    rec.add("directory_id", req.get("directory_id"));
                    rec.add("object_key", k);
                    rec.add("userid", req.get("userid"));
                    STORE.add("ossrecord", rec);
                }
                return null;
            case "pins-oss/object/delete":
                for (JsonElement k : req.getAsJsonArray("object_key_list")) {
                    String key = k.getAsString().replaceFirst("^https?://[^/]+/", "").replaceFirst("\\?.*", "");
                    STORE.remove("ossrecord", o -> key.equals(Store.text(o.get("object_key"))));
                    OBJECTS.remove("/" + key);
                }
                return null;
            case "pins-oss/object/sign-url-batch": {
                long expires = System.currentTimeMillis() / 1000 + (req.has("duration_seconds") ? (long) Store.num(req.get("duration_seconds")) : 3600);
                JsonArray out = new JsonArray();
                for (JsonElement u : req.getAsJsonArray("url_list")) {
                    String url = u.getAsString().replaceFirst("\\?.*", "");
                    out.add(url + "?Expires=" + expires + "&OSSAccessKeyId=STS.local&Signature=" + md5(url + expires).substring(0, 16));
                }
                return out;
            }
            case "coupon/doctor/send":
                for (JsonElement e : req.getAsJsonArray("body")) sendCoupon(e.getAsJsonObject());
                return null;
            case "doctor/cloud-classroom/register": { // the classroom's token encodes what is sent (param: phone, "/", name)
                StringBuilder sent = new StringBuilder();
                for (JsonElement p : req.getAsJsonArray("param")) sent.append(p.getAsString());
                return new JsonPrimitive(java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(sent.toString().getBytes(StandardCharsets.UTF_8)));
            }
            case "consult/addReply": // the server names the author, the doctor the token names; the table then adds the reply
                if (auth != null && TOKENS.containsKey(auth))
                    for (JsonObject d : STORE.find("doctor", o -> TOKENS.get(auth).equals(Store.text(o.get("id"))))) {
                        req.addProperty("createuserid", Store.text(d.get("id")));
                        req.add("createusername", d.get("name"));
                    }
            default:
                if (norm.startsWith("pins-oss/object/uploading/auth/")) return sts(norm.split("/"));
                // api3/v1/common/notice/getUnreadCount: the header-only call (joinpins.DoctorApi) reads a number,
                // the one with user_id (joinpins.APIService) an UnreadBean.
                prescription(norm, req);
                JsonElement joined = Records.handle(norm, req, STORE);
                if (joined != Records.NONE) return joined;
                Routes.Row row = Routes.find(req.has("user_id") ? norm : full, norm, req);
                if (row == null) throw new Fail(404, "接口不存在");
                return Routes.run(row, req, STORE);
        }
    }

    /** One SendCouponBean: amount of the coupon to each target patient, as received records; the coupon's stock drops. */
    private static void sendCoupon(JsonObject b) {
        String id = Store.text(b.get("coupon_id"));
        List<JsonObject> found = STORE.find("coupon", c -> id.equals(Store.text(c.get("id"))));
        if (found.isEmpty()) throw new Fail(400, "优惠券不存在");
        JsonObject c = found.get(0);
        JsonArray targets = b.getAsJsonArray("target_id");
        int n = b.get("amount").getAsInt(), sent = c.get("send_count").getAsInt();
        if (n <= 0 || sent + n * targets.size() > c.get("release_count").getAsInt()) throw new Fail(400, "优惠券数量不足");
        c.addProperty("send_count", sent + n * targets.size());
        for (JsonElement t : targets) {
            List<JsonObject> p = STORE.find("patient", o -> t.getAsString().equals(Store.text(o.get("patient_id"))));
            for (int i = 0; i < n; i++) {
                JsonObject r = c.deepCopy();
                r.remove("id");
                r.remove("createdate");
                r.add("coupon_id", c.get("id"));
                r.add("produce_id", b.get("produce_id"));
                r.add("patient_id", t);
                r.add("target_id", t);
                r.add("patient_name", p.isEmpty() ? JsonNull.INSTANCE : p.get(0).get("name"));
                r.addProperty("receive_time", System.currentTimeMillis());
                STORE.add("couponrecord", r);
            }
        }
    }

    /** The prescription endpoints' request forms: medicines as JSON text, status set by send/preview; getDoctorList's type is 0 (all) or a status. */
    private static void prescription(String norm, JsonObject req) {
        JsonElement m = req.get("medicines");
        if (norm.startsWith("prescription/") && m != null && m.isJsonPrimitive()) req.add("medicines", JsonParser.parseString(m.getAsString()));
        if (norm.equals("prescription/send")) { req.addProperty("status", 101); req.addProperty("status_name", "审核中"); req.addProperty("status_desc", "药师正在审核处方"); }
        if (norm.equals("prescription/preview")) { req.addProperty("status", 100); req.addProperty("status_name", "草稿"); req.addProperty("status_desc", "处方草稿，确认后发送审核"); }
        if (norm.equals("prescription/send") || norm.equals("prescription/preview")) // the server fills in the inquiry's doctor and patient
            for (JsonObject i : STORE.find("inquiry", o -> String.valueOf(Store.text(o.get("inquiry_id"))).equals(Store.text(req.get("inquiry_id")))))
                for (String[] f : new String[][]{{"doctor_id", "doctor_id"}, {"patient_name", "patient_name"}, {"sex", "patient_sex"}, {"age", "patient_age"}})
                    if (i.has(f[1])) req.add(f[0], i.get(f[1]));
        if (!norm.equals("prescription/getDoctorList") || !req.has("type")) return;
        if (!"0".equals(Store.text(req.get("type")))) req.add("status", req.get("type"));
        req.remove("type");
    }

    private static String need(JsonObject req, String field, String message) {
        String v = Store.text(req.get(field));
        if (v == null || v.trim().isEmpty()) throw new Fail(400, message);
        return v.trim();
    }

    private static JsonObject doctorBy(String name) {
        for (JsonObject d : STORE.all("doctor"))
            for (String f : new String[]{"username", "user_name", "login_name", "telephone"})
                if (name.equals(Store.text(d.get(f)))) return d;
        return null;
    }

    private static void sendSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, code);
        log("SMS code for " + phone + ": " + code);
    }

    private static void checkCode(String phone, String code) {
        if (code == null || !code.equals(SMS.get(phone))) throw new Fail(1003, "验证码错误");
    }

    /** The doctor record as the login answer (DoctorLoginBean), with a new token for Authorization. */
    private static JsonObject login(JsonObject d) {
        String token = "PINS-" + UUID.randomUUID();
        TOKENS.put(token, Store.text(d.get("id")));
        JsonObject out = d.deepCopy();
        out.remove("password");
        out.addProperty("token", token);
        if (!out.has("is_able_login")) out.addProperty("is_able_login", true);
        String phone = Store.text(d.get("telephone"));
        out.addProperty("is_bind_telephone", phone != null && !phone.isEmpty());
        if (!out.has("username")) out.add("username", d.has("user_name") ? d.get("user_name") : d.get("telephone"));
        return out;
    }

    /** STS answer for directory parts[4] (pins-oss/object/uploading/auth/{dir}/{seconds}), naming the local object store as end point. */
    private static JsonObject sts(String[] parts) {
        int dir = Integer.parseInt(parts[4]);
        long seconds = parts.length > 5 ? Math.max(900, Long.parseLong(parts[5])) : 3600;
        String bucket = dir == 5 || dir == 24 || dir == 37 || dir == 39 ? "pins-document" : "pins-app-resources";
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        // Upper case: Robolectric's InetAddressUtils shadow calls any resolvable name numeric, and the SDK
        // refuses https to an IP; the hosts file only knows the lower-case name, which OkHttp connects to.
        o.addProperty("end_point", OSS_HOST.toUpperCase());
        o.addProperty("region_id", "oss-local");
        o.addProperty("bucket_name", bucket);
        o.addProperty("object_key", "");
        o.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + seconds * 1000)));
        o.addProperty("status_code", 200);
        o.addProperty("access_key_id", "STS." + Long.toHexString(RANDOM.nextLong()));
        o.addProperty("access_key_secret", Long.toHexString(RANDOM.nextLong()));
        o.addProperty("security_token", UUID.randomUUID().toString());
        o.addProperty("host", "https://" + bucket + "." + OSS_HOST);
        o.addProperty("pins_domain", "https://" + bucket + "." + OSS_HOST);
        return o;
    }

    /** The stored report of the record whose tele_result equals the first rawdata array. */
    private static JsonObject teleReport(JsonObject req) {
        JsonElement raw = req.has("rawdata") ? JsonParser.parseString(req.get("rawdata").getAsString()) : null;
        JsonElement first = raw != null && raw.isJsonArray() && raw.getAsJsonArray().size() > 0 ? raw.getAsJsonArray().get(0) : null;
        JsonObject out = new JsonObject();
        for (JsonObject r : STORE.all("telereport")) {
            JsonElement t = r.get("tele_result");
            if (first != null && t != null && first.equals(t.isJsonPrimitive() ? JsonParser.parseString(t.getAsString()) : t)) {
                out.addProperty("result_code", 200);
                out.addProperty("result_msg", "success");
                out.add("result_body", r.get("result_body"));
                return out;
            }
        }
        out.addProperty("result_code", 404);
        out.addProperty("result_msg", "未找到遥测报告");
        return out;
    }

    private static void objectStore(HttpExchange ex, String key, byte[] body) throws IOException {
        log(ex.getRequestMethod() + " object " + key + " (" + body.length + " bytes)");
        // Objects are keyed by the decoded path alone, whatever bucket the Host names, so the same
        // key under two buckets is one object here, unlike OSS, where each bucket holds its own
        // objects.
        byte[] data = OBJECTS.get(key);
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(RANDOM.nextLong()));
        // Only PUT and DELETE are told apart, and the query string is never read: every other
        // method, POST included, is answered as a read of the key, so operations that OSS picks by
        // method or subresource, such as multipart uploads, are not carried out as OSS would carry
        // them out.
        switch (ex.getRequestMethod()) {
            case "PUT":
                OBJECTS.put(key, body);
                ex.getResponseHeaders().add("ETag", "\"" + md5(body).toUpperCase() + "\"");
                send(ex, 200, null, new byte[0]);
                return;
            case "DELETE":
                OBJECTS.remove(key);
                send(ex, 204, null, null);
                return;
            default:
                if (data == null) {
                    send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                            + "<Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                ex.getResponseHeaders().add("ETag", "\"" + md5(data).toUpperCase() + "\"");
                // The content type is guessed from the key's name on each read, while OSS answers
                // with the Content-Type stored when the object was uploaded.
                send(ex, 200, URLConnection.guessContentTypeFromName(key), "HEAD".equals(ex.getRequestMethod()) ? null : data);
        }
    }

    private static JsonObject envelope(String auth, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 0);
        o.addProperty("error_level", 0);
        o.addProperty("message", "成功");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("success", true);
        o.addProperty("status_code", 200);
        o.add("userid", auth == null || !TOKENS.containsKey(auth) ? JsonNull.INSTANCE : new JsonPrimitive(TOKENS.get(auth)));
        o.addProperty("server_time", System.currentTimeMillis());
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = envelope(null, null);
        o.addProperty("error_code", code);
        o.addProperty("error_level", 1);
        o.addProperty("message", message);
        o.addProperty("success", false);
        o.addProperty("status_code", code);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(Object value) {
        try {
            byte[] in = value instanceof byte[] ? (byte[]) value : String.valueOf(value).getBytes(StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(in)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
