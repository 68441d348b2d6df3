package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the two karaoke programs' servers, which can't be had: an HTTP server on 127.0.0.1 that
 * computes every answer from data.json. That file holds the collections (songs, singers, topics, home
 * areas, catalogues, packages ...) and "routes": request path -> {op, of, by, where, ...}; a route's "java"
 * names the collection the Java app gets in place of "of" where the two apps read one answer differently. The ordered
 * list, history, favourites, sign-in and orders live while it runs; orders are never paid and the
 * user never becomes VIP (vipRunsOutIn only makes the account's VIP run out). Answers carry the
 * envelope both apps check: {status_code, msg, data}; the Fun pay SDK's routes (app/v1/key,
 * api/sdk_pay/url) answer its own {code, msg, data}.
 * State belongs to the class loader that started it: start it where the test runs.
 */
@SuppressWarnings("unchecked")
public final class BackendServer {
    private static final byte[] MEDIA = new byte[16384];
    private static final Random RANDOM = new Random();
    private static final Map<String, String> sms = new HashMap<>();
    private static final List<String> uploads = new ArrayList<>();
    private static HttpServer http;
    private static WebSocketRelay ws;
    private static Map<String, Object> db;
    private static String base, token, phone, funKey;
    private static boolean qrPending;
    private static int ids;

    private BackendServer() {
    }

    /**
     * Starts the stand-in with the data file's state (unless it runs), points the apps' host settings
     * (ktv.base.url, ktv.ws.url, ktv.img.url, ktv.shop.url, ktv.status.url, ktv.backup.ips,
     * ktv.community.url, ktv.fun.url, ktv.site.url, ktv.media.url, ktv.download.url, ktv.docs.url) at it, and returns its base URL.
     */
    public static synchronized String start() throws IOException {
        if (http != null) return base;
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            db = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), UTF_8));
        }
        sms.clear();
        uploads.clear();
        token = funKey = null;
        qrPending = false;
        ids = 1000;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", BackendServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        ws = new WebSocketRelay();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        for (String k : new String[]{"ktv.base.url", "ktv.shop.url", "ktv.status.url", "ktv.backup.ips", "ktv.community.url", "ktv.fun.url", "ktv.site.url"}) {
            System.setProperty(k, base);
        }
        System.setProperty("ktv.img.url", base + "/img/");
        System.setProperty("ktv.media.url", base + "/media");
        System.setProperty("ktv.download.url", base + "/media");
        System.setProperty("ktv.docs.url", base + "/docs");
        System.setProperty("ktv.ws.url", ws.url);
        System.setProperty("ktv.bugly.url", base + "/bugly");
        return base;
    }

    public static synchronized void stop() throws IOException {
        if (http == null) return;
        http.stop(0);
        ws.close();
        http = null;
    }

    /** The code the stand-in "sent" to this phone number (user/mobile_sms), or null (none, or its account was cancelled). */
    public static synchronized String smsCode(String phoneNumber) {
        return sms.get(phoneNumber);
    }

    /** Completes the QR sign-in the apps asked for (user/qrcode) and returns its token; null when none is pending. */
    public static synchronized String completeQrLogin() {
        if (!qrPending) return null;
        qrPending = false;
        phone = account();
        return token = "token" + ++ids;
    }

    /** Makes the stand-in offer an app update to this version (both apps' update checks), with its download on the stand-in. */
    public static synchronized void offerUpdate(String version) {
        ((Map<String, Object>) db.get("release")).put("version", version);
        ((Map<String, Object>) db.get("user")).put("version", version);
        ((Map<String, Object>) db.get("user")).put("fileurl", base + "/media/app.apk");
    }

    /**
     * Makes the signed-in account's VIP run out in this many days (vip_status 2, or 3 once run out), with a
     * compensation rule of as many days (user/info's appendTimeRule) only while days remain; null puts back
     * the data's account. experience/receive still refuses.
     */
    public static synchronized void vipRunsOutIn(Integer days) {
        Map<String, Object> a = (Map<String, Object>) db.get("account");
        a.put("vip_status", days == null ? 0 : days > 0 ? 2 : 3);
        a.put("expired_at", days == null ? 0 : System.currentTimeMillis() / 1000 + days * 86400L);
        if (days == null || days <= 0) a.remove("appendTimeRule");
        else a.put("appendTimeRule", Map.of("code", "r1", "num", String.valueOf(days), "proposal", "会员到期补偿"));
    }

    /**
     * Makes the stand-in serve a proxy channel (app_system_config's isChannelProxy, with its picture in preSale)
     * and a country proxy (the device user's iscountryproxy), or neither.
     */
    public static synchronized void serveProxy(boolean channel, boolean country) {
        ((Map<String, Object>) db.get("system")).put("isChannelProxy", channel ? 1 : 0);
        ((Map<String, Object>) db.get("system")).put("preSale", channel ? "{base}/img/channel.png" : "");
        ((Map<String, Object>) db.get("user")).put("iscountryproxy", country ? 1 : 0);
    }

    /** Makes fileUpload/check ask the apps for their log file (by default it answers 1009: none wanted). */
    public static synchronized void askForLogs() {
        ((Map<String, Object>) db.get("routes")).put("fileUpload/check", Map.of("value", ""));
    }

    /** The multipart bodies the apps sent to fileUpload, as text, oldest first. */
    public static synchronized List<String> uploads() {
        return new ArrayList<>(uploads);
    }

    /** Relays a text message to every app connected to the websocket. */
    public static void send(String text) {
        ws.send(text);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String top = path.split("/")[0], type = "application/json; charset=utf-8";
        byte[] out;
        if (top.equals("img") || path.equals("user/captshow")) {
            out = png(path);
            type = "image/png";
        } else if (top.equals("docs") || path.endsWith(".jsp")) { // the agreement pages the apps show
            out = str(((Map<String, Object>) db.get("docs")).get(path.replaceFirst("^docs/", ""))).getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else if (Arrays.asList("media", "qr", "pay", "bugly").contains(top)) {
            out = top.equals("media") ? MEDIA : new byte[0];
            type = "application/octet-stream";
        } else {
            Map<String, String> p = params(ex);
            synchronized (BackendServer.class) {
                Object a = answer(path, p);
                if (a instanceof String) type = "text/plain";
                out = (a instanceof String ? (String) a : Json.write(a)).replace("{base}", base).getBytes(UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A one-pixel picture whose colour follows its path, so that different pictures tell apart. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, Color.HSBtoRGB((path.hashCode() * 0x9E3779B9 >>> 24) / 256f, 0.6f, 0.7f));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** Query and form (or JSON) body parameters together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        if (body.startsWith("{")) ((Map<String, Object>) Json.parse(body)).forEach((k, v) -> p.put(k, str(v)));
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart")) p.put("multipart", body);
        if (body.startsWith("{") || p.containsKey("multipart")) body = "";
        for (String kv : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), UTF_8), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
        return p;
    }

    private static Object answer(String path, Map<String, String> p) {
        Map<String, Object> routes = (Map<String, Object>) db.get("routes");
        String any = path.replaceFirst("[^/]+$", "*"); // a route ".../*" answers any last segment, as its id
        if (!routes.containsKey(path) && routes.containsKey(any)) p.put("id", path.substring(path.lastIndexOf('/') + 1));
        Map<String, Object> route = (Map<String, Object>) routes.getOrDefault(path, routes.get(any));
        if (route == null) return env("404", "接口不存在", null);
        Map<String, Object> r = new LinkedHashMap<>(route);
        if (r.containsKey("java") && p.containsKey("umengchannel")) r.put("of", r.get("java")); // only the Java app sends umengchannel
        List<Map<String, Object>> list = list(r.get("of"));
        switch (String.valueOf(r.get("op"))) {
            case "page":
                return ok(page(r, p));
            case "multi": {
                List<Object> pages = new ArrayList<>();
                for (int i = 0; p.containsKey("codes[" + i + "]"); i++) {
                    Map<String, String> q = new HashMap<>(p);
                    q.put("treetopics_code", p.get("codes[" + i + "]"));
                    pages.add(page(r, q));
                }
                return ok(pages);
            }
            case "list":
                return ok(filter(list, conds(r, p)));
            case "one": {
                List<Map<String, Object>> l = filter(list, conds(r, p));
                return ok(l.isEmpty() ? null : l.get(0));
            }
            case "add":
                return add(r, list, p);
            case "del":
                for (String v : p.getOrDefault((String) r.get("param"), "").split(",")) {
                    list.removeIf(e -> v.equals(str(e.get(r.get("key")))));
                }
                return ok(r.containsKey("ret") ? page(r, p) : "");
            case "top": {
                Map<String, Object> e = find(list, "id", p.get("alid"));
                if (e != null) {
                    list.remove(e);
                    list.add(0, e);
                }
                return ok(page(r, p));
            }
            case "clear":
                list.clear();
                return ok("");
            case "play": { // the song of alid leaves the ordered list; songscode goes to the head of the history
                list.removeIf(e -> Objects.equals(e.get("id"), p.get("alid")));
                Map<String, Object> s = find(list("songs"), "code", p.get("songscode"));
                if (s != null) {
                    list("history").removeIf(e -> s.get("code").equals(e.get("code")));
                    list("history").add(0, entry(s));
                }
                return ok(page(r, p));
            }
            case "url":
                return url(p.get("songscode"));
            case "version": // the Java app reads a list as "no update"
                Map<String, Object> rel = (Map<String, Object>) db.get("release");
                return ok(str(rel.get("version")).isEmpty() ? List.of() : rel);
            case "ispay": {
                Map<String, Object> s = find(list("songs"), "code", p.get("songcode"));
                return s == null ? env("1002", "歌曲不存在", null) : ok(Map.of("ispay", str(s.get("is_pay"))));
            }
            case "ip": // the TV's address, as the phone app is told it
                return ok(Map.of("tv_ip", p.getOrDefault("ip", "")));
            case "sms":
                sms.put(p.get("phone"), String.format("%06d", RANDOM.nextInt(1000000)));
                return ok("");
            case "login":
                if (p.get("phone") == null || !Objects.equals(sms.get(p.get("phone")), p.get("verifcode"))) {
                    return env("1002", "验证码错误", null);
                }
                phone = p.get("phone");
                token = "token" + ++ids;
                return ok(me());
            case "password": { // an account of the data whose password (as the apps send it) matches
                Map<String, Object> a = find(list("accounts"), "phone", p.get("phone"));
                if (a == null || !str(a.get("password")).equalsIgnoreCase(str(p.get("password")))) {
                    return env("1002", "手机号或密码错误", null);
                }
                phone = p.get("phone");
                token = "token" + ++ids;
                return ok(me());
            }
            case "applogin": // sign-in the phone app, already signed in, hands the TV
                phone = account();
                token = "token" + ++ids;
                return ok(me());
            case "qr": {
                qrPending = true;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("qrcode", "qr" + ++ids);
                m.put("qrcode_model", 1);
                m.put("qrcode_official", "{base}/qr/" + m.get("qrcode"));
                return ok(m);
            }
            case "token":
                return ok(token == null ? "" : token);
            case "me": // a device that sends no token of the signed-in account has nobody signed in: no phone, no VIP
                return ok(token != null && token.equals(p.get("token")) ? me() : loggedOut());
            case "logout":
                token = null;
                return ok("");
            case "cancel": // the signed-in account goes, given the code sent to its phone
                if (token == null || !Objects.equals(sms.get(phone), p.get("verifcode"))) {
                    return env("1002", "验证码错误", null);
                }
                sms.remove(phone);
                token = phone = null;
                return ok("");
            case "order":
                return order(p.get("packageid"));
            case "upload":
                uploads.add(p.getOrDefault("multipart", ""));
                return ok("");
            case "language": // the language the TV chose; device/user answers carry it from then on
                ((Map<String, Object>) db.get("user")).put("language", p.getOrDefault("language", "0"));
                return ok("");
            case "funkey":
                return funKey();
            case "funpay":
                return funPay(p);
            default:
                return env((String) r.getOrDefault("status", "200"), (String) r.getOrDefault("msg", "ok"), resolve(r.get("value")));
        }
    }

    /** Conditions [field, matchType, value]: the route's "by" (field <- first non-empty of the params a|b), its "where", then filter[i].*. */
    private static List<String[]> conds(Map<String, Object> r, Map<String, String> p) {
        List<String[]> c = new ArrayList<>();
        ((Map<String, Object>) r.getOrDefault("by", Map.of())).forEach((field, names) -> {
            for (String n : names.toString().split("\\|")) {
                if (p.get(n) != null && !p.get(n).isEmpty()) {
                    c.add(new String[]{field, "=", p.get(n)});
                    break;
                }
            }
        });
        ((Map<String, Object>) r.getOrDefault("where", Map.of())).forEach((field, v) -> c.add(new String[]{field, "=", str(v)}));
        for (int i = 0; p.containsKey("filter[" + i + "].matchName"); i++) {
            String f = "filter[" + i + "].match";
            c.add(new String[]{p.get(f + "Name"), p.get(f + "Type"), p.get(f + "Value")});
        }
        return c;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> items, List<String[]> conds) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : items) {
            if (conds.stream().allMatch(c -> matches(e.get(c[0]), c[1], c[2]))) out.add(e);
        }
        return out;
    }

    /** An empty wanted value matches all; a list field matches when one element does; text compares ignoring case. */
    private static boolean matches(Object field, String type, String want) {
        if (want == null || want.isEmpty()) return true;
        if (field instanceof List) return ((List<?>) field).stream().anyMatch(x -> matches(x, type, want));
        String v = str(field).toLowerCase(), w = want.toLowerCase();
        switch (String.valueOf(type)) {
            case "in":
                return Arrays.asList(w.split(",")).contains(v);
            case "right_like":
                return v.startsWith(w);
            case "left_like":
                return v.endsWith(w);
            case "like":
                return v.contains(w);
            default:
                return v.equals(w);
        }
    }

    /** One page (page/per_page, or pagernumber/pagesize) of the filtered collection, under the fields of the topic it names ("head"). */
    private static Map<String, Object> page(Map<String, Object> r, Map<String, String> p) {
        List<String[]> c = conds(r, p);
        List<Map<String, Object>> items = filter(list(r.get("of")), c);
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> head = r.containsKey("head") && !c.isEmpty() ? find(list(r.get("head")), "code", c.get(0)[2]) : null;
        if (head != null) m.putAll(head);
        int per = num(p, "per_page", "pagesize", 30), page = num(p, "page", "pagernumber", 1);
        int total = items.size(), last = Math.max(1, (total + per - 1) / per);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> e : items.subList(Math.min(total, (page - 1) * per), Math.min(total, page * per))) {
            Map<String, Object> x = new LinkedHashMap<>(e);
            if (x.containsKey("singer")) x.put("is_favorite", find(list("favorites"), "code", x.get("code")) == null ? 0 : 1);
            data.add(x);
        }
        m.put("current_page", page);
        m.put("last_page", last);
        m.put("per_page", per);
        m.put("total", total);
        m.put("pagecount", last);
        m.put("totalcount", total);
        m.put("data", data);
        m.put("songlist", data);
        return m;
    }

    private static Map<String, Object> add(Map<String, Object> r, List<Map<String, Object>> list, Map<String, String> p) {
        List<Object> added = new ArrayList<>();
        for (String code : p.getOrDefault((String) r.get("param"), "").split(",")) {
            Map<String, Object> s = find(list("songs"), "code", code);
            if (s == null) continue;
            if (r.containsKey("unique") && find(list, "code", code) != null) return ok("1");
            list.add(entry(s));
            added.add(list.get(list.size() - 1));
        }
        if (added.isEmpty()) return env("1002", "歌曲不存在", null);
        return ok(r.containsKey("unique") ? "0" : added);
    }

    /** The play address of a song on the stand-in; a paid song needs VIP, which no one gets here. */
    private static Map<String, Object> url(String code) {
        Map<String, Object> s = find(list("songs"), "code", code);
        if (s == null) return env("1002", "歌曲不存在", null);
        if (!str(s.get("is_pay")).equals("0") && !str(((Map<String, Object>) db.get("user")).get("isvip")).equals("1")) {
            return env("1005", "该歌曲仅限会员演唱", null);
        }
        Map<String, Object> m = ok("{base}/media/" + code + ".mp4");
        m.put("playUrl2", "{base}/media/" + code + "-low.mp4");
        for (String k : new String[]{"name", "singer", "secondcode", "is_pay"}) m.put(k, s.get(k));
        m.put("defaulttype", "0");
        return m;
    }

    /** A new order, kept unpaid. */
    private static Map<String, Object> order(String packageId) {
        Map<String, Object> pkg = find(list("packages"), "id", packageId);
        if (pkg == null) return env("1002", "套餐不存在", null);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("packageid", packageId);
        info.put("orderscode", "order" + ++ids);
        info.put("productname", pkg.get("name"));
        info.put("ordersprice", pkg.get("price"));
        info.put("ordersdesc", pkg.get("proposal"));
        info.put("notifyurl", "{base}/pay/notify");
        info.put("isauto", pkg.get("isautopayment"));
        info.put("isautopayment", pkg.get("isautopayment"));
        info.put("ordertime", String.valueOf(System.currentTimeMillis() / 1000));
        info.put("paid", 0);
        list("orders").add(info);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ordersinfo", info);
        o.put("sign", "");
        o.put("payway", 0);
        Map<String, Object> bought = new LinkedHashMap<>(); // the package, with the expiry it would give once paid
        for (String k : new String[]{"name", "price", "original_price"}) bought.put(k, pkg.get(k));
        long days = Long.parseLong(str(pkg.get("days")));
        long from = Math.max(System.currentTimeMillis() / 1000, ((Number) ((Map<String, Object>) db.get("user")).get("expired_at")).longValue());
        bought.put("days", days);
        bought.put("expired_at", from + days * 86400);
        o.put("package", bought);
        String pay = "{base}/pay/" + info.get("orderscode"); // one code per pay way: 1 WeChat, 2 Alipay (read from code_url or code_url2)
        o.put("qrurls", List.of(Map.of("code_url", pay + "?way=wechat", "codetype", 1),
                Map.of("code_url", pay + "?way=alipay", "code_url2", pay + "?way=alipay", "codetype", 2)));
        return ok(o);
    }

    /** A new Fun SDK key, as the SDK reads it: hex of {code, data} under AES/ECB/PKCS5Padding with a 24-zero-byte key. */
    private static String funKey() {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "AES"));
            funKey = "key" + ++ids;
            StringBuilder hex = new StringBuilder();
            for (byte b : c.doFinal(Json.write(Map.of("code", 200, "data", funKey)).getBytes(UTF_8))) hex.append(String.format("%02X", b));
            return hex + "\r\n";
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Fun SDK order signed with the last key (MD5 of its fields and the key), kept unpaid; it answers the pay URL. */
    private static Map<String, Object> funPay(Map<String, String> p) {
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"accountId", "appOrderCode", "appPkgName", "orderType", "commodityId", "commodityType", "payMoney", "ctime"}) {
            text.append(p.get(k));
        }
        StringBuilder sign = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest((text + funKey).getBytes(UTF_8))) sign.append(String.format("%02x", b));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (funKey == null || !sign.toString().equals(p.get("sign"))) {
            m.put("code", 1002);
            m.put("msg", "签名错误");
            return m;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("appOrderCode", p.get("appOrderCode"));
        o.put("payUrl", "{base}/pay/" + p.get("appOrderCode"));
        list("orders").add(Map.of("orderscode", str(o.get("appOrderCode")), "ordersprice", str(p.get("payMoney")), "paid", 0));
        m.put("code", 200);
        m.put("msg", "ok");
        m.put("data", o);
        return m;
    }

    /** The phone of the data's account, which the QR and phone-app sign-ins sign in. */
    private static String account() {
        return str(list("accounts").get(0).get("phone"));
    }

    private static Map<String, Object> me() {
        Map<String, Object> m = (Map<String, Object>) resolve(db.get("account"));
        m.put("token", token);
        m.put("phone", token == null ? null : phone);
        return m;
    }

    /** user/info with nobody signed in: the data's account without its VIP (as the apps' log-out leaves it: status 0, no expiry, no rule). */
    private static Map<String, Object> loggedOut() {
        Map<String, Object> m = (Map<String, Object>) resolve(db.get("account"));
        m.putAll(Map.of("vip_status", 0, "expired_at", 0));
        m.remove("appendTimeRule");
        m.put("token", null);
        m.put("phone", null);
        return m;
    }

    /** A copy of the value with each "@name" replaced by that collection or object of the data, and each {"@of": name, "where": {...}} by its matching entries. */
    private static Object resolve(Object v) {
        if (v instanceof Map && ((Map<String, Object>) v).containsKey("@of")) {
            return filter(list(((Map<String, Object>) v).get("@of")), conds((Map<String, Object>) v, Map.of()));
        }
        if ("@user".equals(v)) { // the device's user, with the phone it signed in with
            Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) db.get("user"));
            u.put("phone", token == null ? null : phone);
            return u;
        }
        if (v instanceof String && ((String) v).startsWith("@")) return db.get(((String) v).substring(1));
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new LinkedHashMap<>();
        ((Map<String, Object>) v).forEach((k, x) -> m.put(k, resolve(x)));
        return m;
    }

    private static Map<String, Object> entry(Map<String, Object> song) {
        Map<String, Object> e = new LinkedHashMap<>(song);
        e.put("id", String.valueOf(++ids));
        if (str(song.get("is_pay")).equals("0")) { // the play address comes with free songs only
            e.put("palyUrl", "{base}/media/" + song.get("code") + ".mp4");
            e.put("playUrl2", "{base}/media/" + song.get("code") + "-low.mp4");
        }
        return e;
    }

    private static List<Map<String, Object>> list(Object name) {
        return (List<Map<String, Object>>) db.get(name);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String field, Object value) {
        for (Map<String, Object> e : items) if (str(e.get(field)).equals(str(value))) return e;
        return null;
    }

    private static int num(Map<String, String> p, String a, String b, int otherwise) {
        for (String k : new String[]{a, b}) {
            try {
                return Math.max(1, Integer.parseInt(p.get(k)));
            } catch (NumberFormatException e) {
                // try the next name
            }
        }
        return otherwise;
    }

    private static String str(Object v) {
        return v == null ? "" : v.toString();
    }

    private static Map<String, Object> ok(Object data) {
        return env("200", "ok", data);
    }

    private static Map<String, Object> env(String status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status_code", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
}
