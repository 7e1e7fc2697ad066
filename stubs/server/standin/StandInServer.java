// Stand-in for the app's HTTP JSON server (every "/xxf/api/..." path of base.Global, base.CommonUrl and
// mealstore.utils.CommonUrl), written for this app from its callers. JDK HttpServer + Gson, bound to
// 127.0.0.1, state in memory, seeded from stubs/server/standin/data.json. All calls are POSTs with a JSON
// body (or none); every answer is HTTP 200 with {"code":0|N,"message":..,"value":..}. Member calls need
// the APP_TOKEN header from login (code 401 otherwise). Catalogue prices are whole yuan; amounts go in the
// unit their screens show them in: the cart check in yuan, the group-buy check (totalFee, payment, postFee,
// ...) in cents, orders with payment in cents and the other amounts in yuan.
// Images are solid-colour PNGs served from /img/NAME.png; pages (links, goods details) from /page/NAME.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    private static final Gson G = new Gson();
    private static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Order states by statusId: status_tag, then the operations offered (OrderOperationType types). */
    private static final String[][] STATES = {null, {"待付款", "pay", "cancelOrder"}, {"待收货", "cancelOrder", "completeOrder"},
            {"取消申请中", "cancelOrderCancelReq"}, null, {"已完成", "commentsOrder", "reqRefund", "deleteOrder"},
            {"已取消", "deleteOrder"}, {"退款中", "cancelRefundReq"}};
    /** action + status before -> status after, message. */
    private static final String[][] MOVES = {{"pay1", "2", "支付成功"}, {"cancelOrder1", "6", "订单已取消"},
            {"cancelOrder2", "3", "已提交取消申请"}, {"cancelOrderCancelReq3", "2", "已撤回取消申请"}, {"completeOrder2", "5", "订单已完成"},
            {"reqRefund5", "7", "已提交退款申请"}, {"cancelRefundReq7", "5", "已取消退款申请"}};

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final SecureRandom rnd = new SecureRandom();
    private final JsonObject data;
    private final Map<Integer, JsonObject> schools = new LinkedHashMap<>(), campuses = new LinkedHashMap<>(),
            buildings = new HashMap<>(), shops = new LinkedHashMap<>(), foods = new LinkedHashMap<>(), skus = new HashMap<>(),
            meals = new HashMap<>(), tuan = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>(), complaints = new ArrayList<>();
    private final Map<String, Member> members = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private int seq = 1000;
    private String msg;

    static class Member {
        int id;
        String phone, password, nickName = "", headIcon = "";
        long money;
        JsonArray records = new JsonArray(), coupons = new JsonArray();
        List<JsonObject> addresses = new ArrayList<>();
        List<Integer> favShops = new ArrayList<>(), favTuan = new ArrayList<>();
    }

    static class Order {
        Member m;
        JsonObject o;
        int status;
        boolean deleted, commented;
    }

    static class Err extends RuntimeException {
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Path file = Paths.get("stubs/server/standin/data.json");
        try (Reader r = Files.exists(file) ? Files.newBufferedReader(file, StandardCharsets.UTF_8)
                : new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        load();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's "xxf.server" system property. */
    public String base() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code sent to this phone (stands in for the SMS), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + s.base() + "  (run the app with -Dxxf.server=" + s.base() + ")");
        Thread.currentThread().join();
    }

    // ---- seed ----

    private void load() {
        for (JsonObject s : objs(data, "schools")) {
            schools.put(i(s, "id"), s);
            for (JsonObject c : objs(s, "campuses")) {
                c.addProperty("school", i(s, "id"));
                c.addProperty("full", str(s, "name") + str(c, "name"));
                campuses.put(i(c, "id"), c);
                for (JsonObject x : objs(c, "buildings")) buildings.put(i(x, "id"), x);
            }
        }
        for (JsonObject s : objs(data, "shops")) {
            int sid = i(s, "id");
            shops.put(sid, s);
            for (JsonObject c : objs(s, "menu"))
                for (JsonObject f : objs(c, "foods")) {
                    f.addProperty("shop", sid);
                    f.addProperty("cat", i(c, "id"));
                    foods.put(i(f, "id"), f);
                    buildSkus(f);
                }
            for (JsonObject m : objs(s, "meals")) {
                m.addProperty("shop", sid);
                meals.put(i(m, "id"), m);
            }
            for (JsonObject c : objs(s, "comments")) {
                JsonArray imgs = new JsonArray();
                for (int k = 0; k < i(c, "imgs"); k++) imgs.add(o("url", img("comment" + comments.size() + "_" + k)));
                comments.add(o("id", ++seq, "shopId", sid, "spuId", i(c, "food"), "userName", str(c, "user"),
                        "headIcon", img("user" + comments.size()), "createTime", time(-i(c, "days")), "starLevel", i(c, "star"),
                        "contents", str(c, "text"), "commentImgList", imgs, "replyContent", c.has("reply") ? str(c, "reply") : ""));
            }
        }
        for (JsonObject t : objs(data, "tuan")) {
            t.addProperty("endTime", time(i(t, "endDays")));
            tuan.put(i(t, "activityId"), t);
            for (JsonObject k : objs(t, "skus"))
                skus.put(i(k, "id"), o("id", i(k, "id"), "spuId", 0, "shopId", i(t, "shop"), "skuNum", "SKU" + i(k, "id"),
                        "skuName", str(k, "name"), "price", i(t, "discount"), "preferentialPrice", i(t, "discount"),
                        "imageUrl", img("tuan" + i(t, "activityId")), "saleProperties", str(k, "name"),
                        "productPropertyValueVoList", new JsonArray()));
        }
        for (JsonObject d : objs(data, "members")) {
            Member m = newMember(str(d, "phone"), str(d, "password"));
            m.nickName = str(d, "nickName");
            for (JsonObject a : objs(d, "addresses")) m.addresses.add(addr(a, ++seq, m.addresses.isEmpty() ? 1 : 0));
            for (JsonObject c : objs(d, "coupons")) m.coupons.add(coupon(c));
            for (JsonElement x : d.getAsJsonArray("favShops")) m.favShops.add(x.getAsInt());
            for (JsonElement x : d.getAsJsonArray("favTuan")) m.favTuan.add(x.getAsInt());
            for (JsonObject s : objs(d, "orders")) {
                JsonObject draft, ad = m.addresses.get(0);
                if (s.has("tuan")) {
                    draft = tuanDraft(m, o("addressId", i(ad, "id"), "orderAcitivityInfoVoList", arr(o("activityId", i(s, "tuan"),
                            "orderProductInfoVoList", arr(o("skuId", i(s, "sku"), "skuCount", i(s, "count")))))));
                } else {
                    JsonArray items = new JsonArray();
                    for (JsonElement it : s.getAsJsonArray("items"))
                        items.add(o("skuId", it.getAsJsonArray().get(0), "skuCount", it.getAsJsonArray().get(1)));
                    draft = foodDraft(m, o("shopId", i(s, "shop"), "addressId", i(ad, "id"), "orderProductInfoVoList", items));
                }
                placeOrder(m, draft, i(s, "status"), -i(s, "days"));
            }
        }
    }

    /** One SKU for every combination of the food's property values (the first is the default). */
    private void buildSkus(JsonObject f) {
        List<JsonObject> props = objs(f, "props");
        JsonArray list = new JsonArray(), pvl = new JsonArray();
        int total = 1, id = i(f, "id");
        for (JsonObject p : props) {
            total *= p.getAsJsonArray("values").size();
            JsonArray vl = new JsonArray();
            for (JsonElement v : p.getAsJsonArray("values")) vl.add(o("value", v));
            pvl.add(o("propertyName", str(p, "name"), "valueList", vl));
        }
        for (int c = 0; c < total; c++) {
            int rest = c, price = i(f, "price");
            JsonArray ppv = new JsonArray();
            List<String> names = new ArrayList<>(), sale = new ArrayList<>();
            for (int p = props.size() - 1; p >= 0; p--) {
                JsonObject pr = props.get(p);
                int n = pr.getAsJsonArray("values").size(), k = rest % n;
                rest /= n;
                String v = pr.getAsJsonArray("values").get(k).getAsString();
                if (pr.has("add")) price += pr.getAsJsonArray("add").get(k).getAsInt();
                names.add(0, v);
                sale.add(0, str(pr, "name") + ":" + v);
            }
            for (int p = 0; p < props.size(); p++)
                ppv.add(o("propertyName", str(props.get(p), "name"), "valueList", arr(o("value", names.get(p)))));
            JsonObject sku = o("id", id * 10 + c + 1, "spuId", id, "shopId", i(f, "shop"), "skuNum", "SKU" + (id * 10 + c + 1),
                    "skuName", str(f, "name") + (names.isEmpty() ? "" : " " + String.join("/", names)), "price", price,
                    "preferentialPrice", price - i(f, "off"), "imageUrl", img("food" + id),
                    "saleProperties", String.join(";", sale), "productPropertyValueVoList", ppv);
            skus.put(id * 10 + c + 1, sku);
            list.add(sku);
        }
        f.add("skuList", list);
        f.add("pvl", pvl);
    }

    private Member newMember(String phone, String password) {
        Member m = new Member();
        m.id = ++seq;
        m.phone = phone;
        m.password = password;
        JsonObject nm = data.getAsJsonObject("newMember");
        money(m, i(nm, "money"), "新人礼金");
        for (JsonObject c : objs(nm, "coupons")) m.coupons.add(coupon(c));
        members.put(phone, m);
        return m;
    }

    private JsonObject coupon(JsonObject c) {
        int days = i(c, "days");
        return o("id", ++seq, "couponName", str(c, "name"), "shopId", i(c, "shop"), "shopName", str(shops.get(i(c, "shop")), "name"),
                "config", G.toJson(o("discountAmount", i(c, "discount"), "limitAmount", i(c, "limit"))),
                "createTime", time(Math.min(0, days) - 30), "expireTime", time(days), "isUsed", c.has("used") ? 2 : 1);
    }

    private void money(Member m, long amount, String remark) {
        m.money += amount;
        m.records.add(o("id", ++seq, "memberMoneyId", m.id, "moneyAmount", amount, "remark", remark, "createTime", time(0)));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192], out;
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) bo.write(buf, 0, n);
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                if (p.startsWith("/img/")) {
                    type = "image/png";
                    out = png(p.substring(5));
                } else if (p.startsWith("/page/")) {
                    type = "text/html; charset=utf-8";
                    out = ("<html><body><h3>" + p.substring(6) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                } else if (p.matches("/upload/\\d+") && Integer.parseInt(p.substring(8)) < uploads.size()) {
                    type = "application/octet-stream";
                    out = uploads.get(Integer.parseInt(p.substring(8)));
                } else if (p.startsWith("/xxf/api/")) {
                    out = api(p.substring(9), ex, bo.toByteArray()).toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    out = null;
                }
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private byte[] png(String name) throws IOException {
        if (!pngs.containsKey(name)) {
            BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48 * 48; x++) im.setRGB(x % 48, x / 48, 0x303030 | (name.hashCode() & 0xCFCFCF));
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(im, "png", o);
            pngs.put(name, o.toByteArray());
        }
        return pngs.get(name);
    }

    private JsonObject api(String path, HttpExchange ex, byte[] in) {
        JsonObject b = new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            if (e.isJsonObject()) b = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // empty or form body: no parameters
        }
        msg = "操作成功";
        try {
            Object v = call(path, b, ex.getRequestHeaders().getFirst("APP_TOKEN"), ex, in);
            return o("code", 0, "message", msg, "value", v, "bizCode", 0, "debugMessage", "");
        } catch (Err e) {
            return o("code", e.code, "message", e.getMessage(), "value", null, "bizCode", e.code, "debugMessage", path);
        }
    }

    private Object call(String path, JsonObject b, String tok, HttpExchange ex, byte[] in) {
        switch (path) {
            // ---- member ----
            case "member/code": {
                String phone = need(b, "phone"), type = str(b, "codeType");
                if (!phone.matches("1\\d{10}")) throw err("手机号格式不正确");
                if ("1".equals(type) && members.containsKey(phone)) throw err("该手机号已注册");
                if ("2".equals(type) && !members.containsKey(phone)) throw err("该手机号未注册");
                String c = String.format("%06d", rnd.nextInt(1000000));
                codes.put(phone, c);
                codeTimes.put(phone, System.currentTimeMillis() + 600_000);
                // No text message is sent in this stub, unlike the app's real server, which sends
                // the code to the phone by SMS. Here the six-digit code only goes to the console
                // and to the codes map, where lastCode reads it back. It stays valid for ten
                // minutes, the 600_000 ms added to the current time just above.
                System.out.println("[standin] SMS code for " + phone + ": " + c);
                msg = "验证码已发送";
                return null;
            }
            case "member/validateCode":
                checkCode(need(b, "phone"), need(b, "code"));
                msg = "验证成功";
                return null;
            case "member/register":
            case "member/find": {
                String phone = need(b, "phone"), pwd = need(b, "password");
                Member m = members.get(phone);
                if (path.endsWith("register") == (m != null)) throw err(m != null ? "该手机号已注册" : "该手机号未注册");
                checkCode(phone, need(b, "code"));
                codes.remove(phone);
                if (m == null) {
                    newMember(phone, pwd);
                    msg = "注册成功";
                } else {
                    m.password = pwd;
                    tokens.values().removeIf(x -> x == m);
                    msg = "密码已重置";
                }
                return null;
            }
            case "member/login": {
                Member m = members.get(need(b, "account"));
                if (m == null) throw err("账号不存在");
                if (!m.password.equalsIgnoreCase(need(b, "password"))) throw err("密码错误");
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, m);
                msg = "登录成功";
                return o("APP_TOKEN", t, "memberInfo", o("id", m.id, "phone", m.phone, "nickName", m.nickName, "headIcon", m.headIcon));
            }
            case "member/loginOut":
                me(tok);
                tokens.remove(tok);
                msg = "已退出登录";
                return null;
            case "member/modify": {
                Member m = me(tok);
                if (b.has("nickName")) m.nickName = str(b, "nickName");
                if (b.has("headIcon")) m.headIcon = str(b, "headIcon");
                msg = "修改成功";
                return null;
            }
            // ---- areas ----
            case "area/schoolList": {
                JsonArray a = new JsonArray();
                for (JsonObject s : schools.values()) a.add(o("id", i(s, "id"), "areaAddr", str(s, "name"), "cityName", str(s, "city")));
                return a;
            }
            case "area/campusList": {
                JsonArray a = new JsonArray();
                for (JsonObject c : objs(known(schools, b, "parentId"), "campuses")) a.add(campus(c));
                return a;
            }
            case "area/buildingList":
            case "area/floorList": {
                boolean fl = path.endsWith("floorList");
                JsonObject p = known(fl ? buildings : campuses, b, "parentId");
                JsonArray a = new JsonArray();
                for (JsonObject x : objs(p, fl ? "floors" : "buildings"))
                    a.add(o("id", i(x, "id"), "parentId", i(p, "id"), "areaAddr", (fl ? str(p, "name") : "") + str(x, "name"), "cityName", str(x, "name")));
                return a;
            }
            case "area/getArea": {
                double lat = num(b, "areaLatitude"), lng = num(b, "areaLongitude"), bd = Double.MAX_VALUE;
                JsonObject best = null;
                for (JsonObject c : campuses.values()) {
                    double d = Math.pow(num(c, "lat") - lat, 2) + Math.pow(num(c, "lng") - lng, 2);
                    if (d < bd) {
                        bd = d;
                        best = c;
                    }
                }
                return campus(best);
            }
            // ---- addresses ----
            case "memberAddr/add": {
                Member m = me(tok);
                need(b, "contactName");
                need(b, "contactPhone");
                m.addresses.add(addr(b, ++seq, m.addresses.isEmpty() ? 1 : 0));
                msg = "添加成功";
                return null;
            }
            case "memberAddr/update": {
                Member m = me(tok);
                JsonObject a = address(m, b);
                m.addresses.set(m.addresses.indexOf(a), addr(b, i(a, "id"), i(a, "isDefault")));
                msg = "修改成功";
                return null;
            }
            case "memberAddr/list": {
                JsonArray a = new JsonArray();
                for (JsonObject x : me(tok).addresses) a.add(x.deepCopy());
                return a;
            }
            case "memberAddr/delete": {
                Member m = me(tok);
                JsonObject a = address(m, b);
                m.addresses.remove(a);
                if (i(a, "isDefault") == 1 && !m.addresses.isEmpty()) m.addresses.get(0).addProperty("isDefault", 1);
                msg = "删除成功";
                return null;
            }
            case "memberAddr/setDefault": {
                Member m = me(tok);
                JsonObject a = address(m, b);
                for (JsonObject x : m.addresses) x.addProperty("isDefault", x == a ? 1 : 0);
                msg = "已设为默认地址";
                return null;
            }
            case "memberAddr/def":
                for (JsonObject x : me(tok).addresses) if (i(x, "isDefault") == 1) return x.deepCopy();
                throw err("请先添加收货地址");
            // ---- orders ----
            case "order/checkOrder":
                return tuanDraft(me(tok), b);
            case "order/createOrder": {
                Member m = me(tok);
                msg = "下单成功";
                return render(placeOrder(m, b.has("orderAcitivityInfoVoList") ? tuanDraft(m, b) : foodDraft(m, b), 1, 0));
            }
            case "order/getOrdersByCondition": {
                Member m = me(tok);
                long st = lng(b, "statusId", -1);
                List<JsonObject> list = new ArrayList<>();
                for (Order r : orders) if (r.m == m && !r.deleted && (st < 0 || r.status == st)) list.add(0, render(r));
                list.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
                return page(list, b.has("page") ? b.getAsJsonObject("page") : b, 10);
            }
            case "order/get":
                return render(order(me(tok), str(b, "orderNum")));
            case "order/action":
                action(order(me(tok), str(b, "orderNum")), need(b, "action"), b);
                return null;
            // ---- money, coupons, favourites ----
            case "memberMoney/query": {
                Member m = me(tok);
                return o("id", m.id, "memberId", m.id, "moneyBag", m.money);
            }
            case "memberMoneyRecord/list": {
                Member m = me(tok);
                if (lng(b, "memberMoneyId", m.id) != m.id) throw err("账户不存在");
                JsonArray a = new JsonArray();
                for (int k = m.records.size() - 1; k >= 0; k--) a.add(m.records.get(k));
                return a;
            }
            case "coupon/listOfMine": {
                JsonArray not = new JsonArray(), used = new JsonArray(), exp = new JsonArray();
                for (JsonElement ce : me(tok).coupons) {
                    JsonObject c = ce.getAsJsonObject();
                    (i(c, "isUsed") == 2 ? used : str(c, "expireTime").compareTo(time(0)) < 0 ? exp : not).add(c);
                }
                return o("notList", not, "usedList", used, "expireList", exp);
            }
            case "favor/listShop":
            case "favor/listTuan": {
                Member m = me(tok);
                List<JsonObject> list = new ArrayList<>();
                if (path.endsWith("Shop")) for (int id : m.favShops) list.add(shopRec(shops.get(id)));
                else for (int id : m.favTuan) list.add(tuanRec(tuan.get(id)));
                return page(list, b, 10);
            }
            // ---- home, shops, group buys, search ----
            case "activityType/all": {
                JsonArray a = new JsonArray();
                for (JsonObject t : objs(data, "activityTypes")) {
                    JsonObject x = t.deepCopy();
                    x.addProperty("createTime", time(-30));
                    a.add(x);
                }
                return a;
            }
            case "category/getByTag": {
                String tag = need(b, "tag");
                if (!tag.matches("food|tuan")) throw err("未知分类标签");
                return data.get(tag + "Categories");
            }
            case "adver/list": {
                long type = lng(b, "adverType", 0), area = lng(b, "areaId", 0);
                JsonArray a = new JsonArray();
                for (JsonObject x : objs(data, "adverts"))
                    if (i(x, "type") == type && (i(x, "area") == 0 || i(x, "area") == area))
                        a.add(o("id", i(x, "id"), "adverType", type, "areaId", i(x, "area"), "url", img(str(x, "img")), "eventType", i(x, "eventType"),
                                "event", G.toJson(i(x, "eventType") == 1 ? o("link", base + str(x, "link"))
                                        : o("activityId", i(x, "activityId"), "goodsId", i(x, "goodsId")))));
                return a;
            }
            case "shop/list": {
                long cat = lng(b, "categoryId", 0), area = lng(b, "areaId", 0);
                long min = lng(b, "minPrice", Long.MIN_VALUE), max = lng(b, "maxPrice", Long.MAX_VALUE);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : shops.values())
                    if (s.getAsJsonArray("cats").size() > 0 && (area <= 0 || i(s, "area") == area) && i(s, "avg") >= min
                            && i(s, "avg") <= max && (cat <= 0 || s.getAsJsonArray("cats").contains(G.toJsonTree(cat)))) list.add(shopRec(s));
                String sidx = str(b, "sidx") == null ? "overallScore" : str(b, "sidx").trim();
                if (!sidx.matches("overallScore|mark|totalNum|averageFee")) throw err("不支持的排序字段");
                sort(list, sidx, b, false);
                return page(list, b, 10);
            }
            case "activity/tuanList": {
                long cat = lng(b, "categoryId", 0), area = lng(b, "areaId", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : tuan.values())
                    if ((area <= 0 || i(t, "area") == area) && (cat <= 0 || i(t, "cat") == cat)) list.add(tuanRec(t));
                String sidx = str(b, "sidx") == null ? "1" : str(b, "sidx").trim();
                sort(list, sidx.equals("2") ? "joinAmount" : sidx.equals("3") ? "discountPrice" : sidx.equals("4") ? "endTime" : "activityId",
                        b, sidx.equals("1"));
                return page(list, b, 10);
            }
            case "activity/getDetailBySkuId": {
                JsonObject t = tuan.get(i(b, "activityId"));
                if (t == null) for (JsonObject x : tuan.values()) if (hasSku(x, i(b, "goodsId"))) t = x;
                if (t == null) throw err("商品不存在");
                JsonArray imgs = new JsonArray(), sk = new JsonArray();
                for (int k = 1; k <= 3; k++) imgs.add(o("value", img("tuan" + i(t, "activityId") + "_" + k)));
                for (JsonObject k : objs(t, "skus")) sk.add(skus.get(i(k, "id")));
                return o("productVo", o("id", i(t, "activityId"), "productName", str(t, "goods"), "productDetailImages", imgs,
                        "productDetailUrl", base + "/page/goods" + i(t, "activityId"), "skuProductVoList", sk), "tuangouGoodsPo", tuanRec(t));
            }
            case "search/food": {
                String kw = str(b, "keywords") == null ? "" : str(b, "keywords").trim();
                long area = lng(b, "areaId", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : shops.values()) {
                    if (s.getAsJsonArray("cats").size() == 0 || (area > 0 && i(s, "area") != area)) continue;
                    JsonArray goods = new JsonArray();
                    for (JsonObject f : foods.values())
                        if (i(f, "shop") == i(s, "id") && str(f, "name").contains(kw))
                            goods.add(o("id", i(f, "id"), "shopId", i(s, "id"), "productName", str(f, "name"), "monthSaleCount", i(f, "sale"),
                                    "commentsPercent", i(f, "good"), "price", i(f, "price"), "mainImageUrl", img("food" + i(f, "id"))));
                    if (goods.size() > 0 || str(s, "name").contains(kw)) {
                        JsonObject r = shopRec(s);
                        r.add("goodsList", goods);
                        list.add(r);
                    }
                }
                return page(list, b, 20);
            }
            case "shopInfo/getById": {
                JsonObject s = known(shops, b, "shopId");
                JsonArray cats = s.getAsJsonArray("cats");
                JsonObject cat = cats.size() > 0 ? find(objs(data, "foodCategories"), cats.get(cats.size() - 1).getAsInt()) : null;
                return o("shopId", i(s, "id"), "shopName", str(s, "name"), "shopCategory", cat == null ? "" : str(cat, "name"),
                        "shopAddress", str(s, "address"), "shopArea", str(campuses.get(i(s, "area")), "full"), "shopTel", str(s, "tel"),
                        "busiTime", str(s, "time"), "shopImg", arr(G.toJsonTree(img("shop" + i(s, "id") + "_1")), G.toJsonTree(img("shop" + i(s, "id") + "_2"))).toString());
            }
            // ---- a shop's menu and cart ----
            case "shopCategorySpu/getGoodsListByShopId": {
                JsonObject s = known(shops, b, "shopId");
                JsonArray cats = new JsonArray(), ml = new JsonArray();
                for (JsonObject m : objs(s, "meals")) ml.add(mealBean(m));
                if (ml.size() > 0) cats.add(o("id", i(s, "id") * 10, "name", "套餐", "categoryType", 1, "list", ml));
                for (JsonObject c : objs(s, "menu")) {
                    JsonArray fl = new JsonArray();
                    for (JsonObject f : objs(c, "foods")) fl.add(foodBean(f));
                    cats.add(o("id", i(c, "id"), "name", str(c, "name"), "categoryType", 0, "list", fl));
                }
                return cats;
            }
            case "shopCategorySpu/getGoodsListByActivityId": {
                JsonArray a = new JsonArray();
                for (JsonObject g : objs(known(meals, b, "activityId"), "groups")) {
                    JsonArray fl = new JsonArray();
                    for (JsonElement fe : g.getAsJsonArray("foods")) fl.add(foodBean(foods.get(fe.getAsInt())));
                    a.add(o("id", i(g, "id"), "name", str(g, "name"), "limitNumber", i(g, "limit"), "list", fl));
                }
                return a;
            }
            case "shopCategorySpu/getDetailBySpuId":
                return meals.containsKey(i(b, "id")) ? mealBean(meals.get(i(b, "id"))) : foodBean(known(foods, b, "id"));
            case "shopCategorySpu/checkFeeBySpuList":
                return fee(b, 1);
            // ---- comments, complaints, files ----
            case "comment/listByShopId":
            case "comment/listByItemId": {
                long sid = i(known(shops, b, "shopId"), "id"), spu = path.endsWith("ItemId") ? lng(b, "spuId", -1) : -1;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : comments) if (i(c, "shopId") == sid && (spu < 0 || i(c, "spuId") == spu)) list.add(c);
                list.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
                return page(list, b.has("page") ? b.getAsJsonObject("page") : b, 10);
            }
            case "feedback/complaint": {
                JsonObject c = b.deepCopy();
                c.addProperty("memberId", tok != null && tokens.containsKey(tok) ? tokens.get(tok).id : 0);
                c.addProperty("createTime", time(0));
                complaints.add(c);
                msg = "投诉已提交";
                return null;
            }
            case "file/fileUploadMulti": {
                JsonArray urls = new JsonArray();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.contains("boundary=")) {
                    String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                    for (String part : new String(in, StandardCharsets.ISO_8859_1).split(boundary)) {
                        int h = part.indexOf("\r\n\r\n");
                        if (h < 0 || !part.substring(0, h).contains("filename=")) continue;
                        uploads.add(part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1));
                        urls.add(base + "/upload/" + (uploads.size() - 1));
                    }
                } else if (in.length > 0) {
                    uploads.add(in);
                    urls.add(base + "/upload/" + (uploads.size() - 1));
                }
                if (urls.size() == 0) throw err("没有上传文件");
                msg = "上传成功";
                return urls;
            }
            default:
                throw new Err(404, "接口不存在: " + path);
        }
    }

    // ---- members and addresses ----

    private Member me(String tok) {
        Member m = tok == null ? null : tokens.get(tok);
        if (m == null) throw new Err(401, "请先登录");
        return m;
    }

    private void checkCode(String phone, String code) {
        Long t = codeTimes.get(phone);
        if (!code.equals(codes.get(phone)) || t == null || t < System.currentTimeMillis()) throw err("验证码错误或已过期");
    }

    /** An address from the body: either a typed "address" or a pickup point (takeAreaId, takeAddr). */
    private static JsonObject addr(JsonObject b, int id, int isDefault) {
        boolean other = b.has("address");
        return o("id", id, "schoolAreaId", i(b, "schoolAreaId"), "schoolAddr", str(b, "schoolAddr"),
                "takeAreaId", other ? 0 : i(b, "takeAreaId"), "takeAddr", other ? "" : str(b, "takeAddr"),
                "address", other ? str(b, "address") : "", "contactName", str(b, "contactName"),
                "contactPhone", str(b, "contactPhone"), "isDefault", isDefault);
    }

    private JsonObject address(Member m, JsonObject b) {
        for (JsonObject a : m.addresses) if (i(a, "id") == lng(b, "id", -1)) return a;
        throw err(b.has("id") ? "地址不存在" : "缺少地址id");
    }

    private JsonObject campus(JsonObject c) {
        return o("id", i(c, "id"), "parentId", i(c, "school"), "areaAddr", str(c, "full"), "cityName", str(c, "name"),
                "areaLatitude", c.get("lat"), "areaLongitude", c.get("lng"));
    }

    // ---- catalogue records ----

    private JsonObject shopRec(JsonObject s) {
        int id = i(s, "id");
        JsonArray acts = new JsonArray();
        List<String> main = new ArrayList<>();
        for (JsonObject a : objs(s, "acts")) {
            JsonObject t = find(objs(data, "activityTypes"), i(a, "type"));
            acts.add(o("id", id * 10 + acts.size(), "activityTypeId", i(a, "type"), "activityTypeTag", str(t, "activityTypeTag"),
                    "activityTypeName", str(t, "activityTypeName"), "activityTypeBg", str(t, "activityTypeBg"), "activityName", str(a, "name")));
        }
        for (JsonObject f : foods.values()) if (i(f, "shop") == id && main.size() < 3) main.add(str(f, "name"));
        return o("id", id, "name", str(s, "name"), "shopName", str(s, "name"), "icon", img("shop" + id), "mark", s.get("mark"),
                "overallScore", i(s, "score"), "totalNum", i(s, "sales"), "averageFee", i(s, "avg"), "startPost", i(s, "startPost"),
                "fullAddress", str(s, "address"), "mainGood", String.join("、", main), "activityPublishList", acts);
    }

    private JsonObject tuanRec(JsonObject t) {
        return o("activityId", i(t, "activityId"), "goodsId", i(objs(t, "skus").get(0), "id"), "activityName", str(t, "name"),
                "goodsName", str(t, "goods"), "cover", img("tuan" + i(t, "activityId")), "goodsAmount", i(t, "amount"),
                "joinAmount", i(t, "joined"), "originalPrice", i(t, "original"), "discountPrice", i(t, "discount"),
                "endTime", str(t, "endTime"));
    }

    private JsonObject foodBean(JsonObject f) {
        return o("id", i(f, "id"), "shopId", i(f, "shop"), "categoryId", i(f, "cat"), "name", str(f, "name"), "price", str(f, "price"),
                "mainImageUrl", img("food" + i(f, "id")), "cover", img("food" + i(f, "id")), "monthSaleAmount", i(f, "sale"),
                "goodPercent", i(f, "good"), "activityId", 0, "activityName", "", "seriesPrice", 0, "monthTotalMounts", 0,
                "defaultSkuId", i(f, "id") * 10 + 1, "skuProductVoList", f.get("skuList"), "propertyValueList", f.get("pvl"));
    }

    private JsonObject mealBean(JsonObject m) {
        int id = i(m, "id");
        return o("id", id, "shopId", i(m, "shop"), "categoryId", i(m, "shop") * 10, "name", str(m, "name"), "price", str(m, "price"),
                "mainImageUrl", img("meal" + id), "cover", img("meal" + id), "monthSaleAmount", i(m, "sale"), "goodPercent", i(m, "good"),
                "activityId", id, "activityName", str(m, "name"), "seriesPrice", i(m, "price"), "monthTotalMounts", i(m, "sale"),
                "defaultSkuId", 0, "skuProductVoList", new JsonArray(), "propertyValueList", new JsonArray());
    }

    private static boolean hasSku(JsonObject t, int skuId) {
        return find(objs(t, "skus"), skuId) != null;
    }

    // ---- fees and orders ----

    /** One order line; sku is null for an unknown id. Amounts in cents. */
    private JsonObject line(JsonObject sku, int skuId, long cnt, long price, long pref, boolean ok) {
        JsonObject k = sku == null ? new JsonObject() : sku, f = foods.get(i(k, "spuId"));
        return o("skuId", skuId, "skuNum", str(k, "skuNum"), "skuCount", cnt, "skuPrice", price, "preferentialPrice", pref,
                "totalPreferentialPrice", pref * cnt, "totalPrice", pref * cnt, "available", ok ? 1 : 0, "packageId", 0,
                "spuId", i(k, "spuId"), "spuName", f == null ? str(k, "skuName") : str(f, "name"), "skuName", str(k, "skuName"),
                "skuPic", str(k, "imageUrl"), "spuPic", str(k, "imageUrl"), "saleProperties", str(k, "saleProperties"));
    }

    /** The cart check of a food shop: SKU prices x counts, set meals by their groups, package fee, full-reduction;
     *  amounts in cents (u 100) for orders, in yuan (u 1) for the cart screens, which show them as they come. */
    private JsonObject fee(JsonObject b, long u) {
        JsonObject shop = known(shops, b, "shopId");
        int sid = i(shop, "id");
        long goods = 0, saved = 0, pack = 0, deduct = 0;
        JsonArray outP = new JsonArray(), outA = new JsonArray(), desc = new JsonArray();
        for (JsonObject p : objs(b, "orderProductInfoVoList")) {
            JsonObject sku = skus.get(i(p, "skuId"));
            long cnt = lng(p, "skuCount", 0);
            boolean ok = sku != null && i(sku, "shopId") == sid && cnt > 0 && i(sku, "spuId") > 0;
            long price = ok ? i(sku, "price") * u : 0, pref = ok ? i(sku, "preferentialPrice") * u : 0;
            outP.add(line(sku, i(p, "skuId"), cnt, price, pref, ok));
            if (ok) {
                goods += pref * cnt;
                saved += (price - pref) * cnt;
                pack += cnt;
            }
        }
        String tip = "";
        for (JsonObject a : objs(b, "orderAcitivityInfoVoList")) {
            JsonObject meal = meals.get(i(a, "activityId"));
            long buy = lng(a, "buyCount", 0), single = meal == null ? 0 : i(meal, "price") * u;
            boolean ok = meal != null && i(meal, "shop") == sid && buy > 0;
            Map<Integer, Long> per = new HashMap<>();
            JsonArray inner = new JsonArray();
            for (JsonObject p : objs(a, "orderProductInfoVoList")) {
                int gid = i(p, "shopGoodsCategoryId");
                long cnt = lng(p, "skuCount", 0);
                JsonObject sku = skus.get(i(p, "skuId")), g = meal == null ? null : find(objs(meal, "groups"), gid);
                boolean in = g != null && sku != null && cnt > 0 && g.getAsJsonArray("foods").contains(sku.get("spuId"));
                ok &= in;
                per.merge(gid, cnt, Long::sum);
                JsonObject l = line(sku, i(p, "skuId"), cnt, in ? i(sku, "price") * u : 0, in ? i(sku, "price") * u : 0, in);
                l.addProperty("shopGoodsCategoryId", gid);
                inner.add(l);
            }
            if (ok) for (JsonObject g : objs(meal, "groups"))
                if (per.getOrDefault(i(g, "id"), 0L) != i(g, "limit")) {
                    ok = false;
                    tip = "「" + str(meal, "name") + "」的" + str(g, "name") + "需选" + i(g, "limit") + "份";
                }
            if (!ok && tip.isEmpty()) tip = "套餐不可用";
            if (ok) {
                goods += single * buy;
                pack += buy;
            }
            outA.add(o("activityId", i(a, "activityId"), "activityName", meal == null ? "" : str(meal, "name"), "available", ok ? 1 : 0,
                    "buyCount", buy, "packageId", 0, "singleFee", single, "totalFee", single * buy, "orderProductInfoVoList", inner));
        }
        for (JsonObject a : objs(shop, "acts"))
            if (a.has("full") && goods >= i(a, "full") * u && i(a, "cut") * u > deduct) {
                deduct = i(a, "cut") * u;
                desc = arr(o("name", str(a, "name")));
            }
        long packFee = pack * i(shop, "packFee") * u, post = i(shop, "postFee") * u, lack = i(shop, "startPost") * u - goods;
        return o("shopId", sid, "orderType", str(b, "orderType"), "orderProductInfoVoList", outP, "orderAcitivityInfoVoList", outA,
                "totalFee", goods + packFee, "totalPreferentialFee", saved, "packageCount", pack, "packageFee", packFee, "deductFee", deduct,
                "postFee", post, "postFeeDesc", "配送费¥" + i(shop, "postFee"), "payment", goods + packFee - deduct + post,
                "comboStatus", tip.isEmpty() ? 1 : 0, "comboTip", tip, "errorMsg", lack > 0 ? "还差¥" + lack / u + "起送" : "",
                "preferentialDescList", desc);
    }

    /** A food order: its shop's cart check, delivered to the member's address addressId. */
    private JsonObject foodDraft(Member m, JsonObject b) {
        JsonObject d = fee(b, 100);
        d.addProperty("orderType", "food_delivery_order");
        d.addProperty("orderTypeId", 1);
        d.addProperty("orderTypeName", "外卖订单");
        for (JsonObject x : m.addresses) if (i(x, "id") == lng(b, "addressId", -1)) return withAddress(d, x);
        throw err("请选择收货地址");
    }

    /** A group-buy order as checkOrder answers it: discount price x count + post fee. */
    private JsonObject tuanDraft(Member m, JsonObject b) {
        List<JsonObject> as = objs(b, "orderAcitivityInfoVoList");
        if (as.isEmpty()) throw err("请选择商品");
        JsonObject t = known(tuan, as.get(0), "activityId");
        List<JsonObject> ps = objs(as.get(0), "orderProductInfoVoList");
        int skuId = ps.isEmpty() ? -1 : i(ps.get(0), "skuId");
        long cnt = ps.isEmpty() ? 0 : lng(ps.get(0), "skuCount", 0), price = i(t, "discount") * 100L, post = i(t, "postFee") * 100L;
        if (str(t, "endTime").compareTo(time(0)) < 0) throw err("活动已结束");
        if (!hasSku(t, skuId)) throw err("商品不存在");
        if (cnt < 1) throw err("购买数量不正确");
        if (i(t, "joined") + cnt > i(t, "amount")) throw err("库存不足");
        JsonObject ad = null;
        for (JsonObject x : m.addresses) if (i(x, "id") == lng(b, "addressId", -1)) ad = x;
        if (ad == null) throw err("请选择收货地址");
        JsonObject l = line(skus.get(skuId), skuId, cnt, price, price, true);
        l.addProperty("spuName", str(t, "goods"));
        return withAddress(o("shopId", i(t, "shop"), "orderType", "activity_order", "orderTypeId", 3, "orderTypeName", "拼团订单",
                "totalFee", price * cnt, "postFee", post, "deductFee", 0, "payment", price * cnt + post,
                "orderAcitivityInfoVoList", arr(o("activityId", i(t, "activityId"), "activityName", str(t, "name"), "available", 1,
                        "buyCount", 1, "singleFee", price * cnt, "totalFee", price * cnt, "orderProductInfoVoList", arr(l))),
                "orderProductInfoVoList", new JsonArray()), ad);
    }

    private JsonObject withAddress(JsonObject d, JsonObject ad) {
        d.addProperty("shopName", str(shops.get(i(d, "shopId")), "name"));
        d.addProperty("shopPic", img("shop" + i(d, "shopId")));
        d.addProperty("addressId", i(ad, "id"));
        d.addProperty("addressInfo", str(ad, "schoolAddr") + (str(ad, "takeAddr").isEmpty() ? str(ad, "address") : str(ad, "takeAddr"))
                + " " + str(ad, "contactName") + " " + str(ad, "contactPhone"));
        return d;
    }

    private Order placeOrder(Member m, JsonObject draft, int status, int days) {
        Order r = new Order();
        r.m = m;
        r.o = draft;
        r.status = status;
        draft.addProperty("orderNum", LocalDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq));
        draft.addProperty("createTime", time(days));
        if (i(draft, "orderTypeId") == 3) join(draft, 1);
        orders.add(r);
        return r;
    }

    /** Adds (sign 1) or gives back (-1) the count of a group-buy order to its activity. */
    private void join(JsonObject draft, int sign) {
        JsonObject a = objs(draft, "orderAcitivityInfoVoList").get(0), t = tuan.get(i(a, "activityId"));
        t.addProperty("joined", i(t, "joined") + sign * i(objs(a, "orderProductInfoVoList").get(0), "skuCount"));
    }

    private Order order(Member m, String num) {
        for (Order r : orders) if (r.m == m && !r.deleted && str(r.o, "orderNum").equals(num)) return r;
        throw err("订单不存在");
    }

    private JsonObject render(Order r) {
        JsonObject x = r.o.deepCopy();
        JsonArray ops = new JsonArray();
        for (int k = 1; k < STATES[r.status].length; k++)
            if (!(r.commented && STATES[r.status][k].equals("commentsOrder"))) ops.add(STATES[r.status][k]);
        // The order screens show these amounts as they come, in yuan; payment stays in cents.
        List<JsonObject> ps = objs(x, "orderProductInfoVoList");
        for (JsonObject a : objs(x, "orderAcitivityInfoVoList")) ps.addAll(objs(a, "orderProductInfoVoList"));
        for (JsonObject p : ps) for (String k : new String[]{"skuPrice", "totalPrice"}) p.addProperty(k, lng(p, k, 0) / 100);
        for (String k : new String[]{"totalFee", "postFee", "deductFee"}) x.addProperty(k, lng(x, k, 0) / 100);
        x.addProperty("statusId", r.status);
        x.addProperty("status_tag", STATES[r.status][0]);
        x.add("supportOrderOperationList", ops);
        return x;
    }

    /** Moves an order through one operation of base.OrderOperationType, if its state offers it. */
    private void action(Order r, String act, JsonObject b) {
        if (!render(r).getAsJsonArray("supportOrderOperationList").contains(G.toJsonTree(act))) throw err("当前订单状态不支持该操作");
        if (act.equals("pay")) {
            if (r.m.money * 100 < i(r.o, "payment")) throw err("消费金余额不足");
            money(r.m, -i(r.o, "payment") / 100, "订单支付 " + str(r.o, "orderNum"));
        }
        if (act.equals("cancelOrder") && r.status == 1 && i(r.o, "orderTypeId") == 3) join(r.o, -1);
        for (String[] mv : MOVES)
            if (mv[0].equals(act + r.status)) {
                r.status = Integer.parseInt(mv[1]);
                msg = mv[2];
                return;
            }
        if (act.equals("deleteOrder")) {
            r.deleted = true;
            msg = "订单已删除";
            return;
        }
        r.commented = true;
        msg = "评价成功";
        JsonObject d = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
        List<JsonObject> ps = objs(r.o, "orderProductInfoVoList");
        if (str(d, "desc") != null && !ps.isEmpty())
            comments.add(o("id", ++seq, "shopId", i(r.o, "shopId"), "spuId", i(ps.get(0), "spuId"), "userName", r.m.phone.substring(0, 3) + "****",
                    "headIcon", img("user" + r.m.id), "createTime", time(0), "starLevel", lng(d, "starLevel", 5), "contents", str(d, "desc"),
                    "commentImgList", new JsonArray(), "replyContent", ""));
    }

    // ---- helpers ----

    private String img(String name) {
        return base + "/img/" + name + ".png";
    }

    private static String time(int days) {
        return LocalDateTime.now().plusDays(days).format(F);
    }

    /** A page of the list by "current" (from 1) and "size" of p. */
    private static JsonObject page(List<JsonObject> all, JsonObject p, long defSize) {
        long cur = Math.max(1, lng(p, "current", 1)), sz = Math.max(1, lng(p, "size", defSize));
        JsonArray rec = new JsonArray();
        for (long k = (cur - 1) * sz; k < Math.min(all.size(), cur * sz); k++) rec.add(all.get((int) k));
        return o("records", rec, "total", all.size(), "size", sz, "current", cur, "pages", (all.size() + sz - 1) / sz);
    }

    /** Sorts by one key; sord "asc"/"1" ascending, "desc"/"2" descending, none: ascByDefault. */
    private static void sort(List<JsonObject> list, String key, JsonObject b, boolean ascByDefault) {
        String sord = str(b, "sord");
        boolean asc = sord == null ? ascByDefault : sord.trim().matches("(?i)asc|1");
        Comparator<JsonObject> c = key.equals("endTime") ? Comparator.comparing((JsonObject x) -> str(x, key))
                : Comparator.comparingDouble((JsonObject x) -> num(x, key));
        list.sort(asc ? c : c.reversed());
    }

    private static JsonObject find(List<JsonObject> a, int id) {
        for (JsonObject x : a) if (i(x, "id") == id) return x;
        return null;
    }

    /** The entry of map whose id is b's key, or an error. */
    private static JsonObject known(Map<Integer, JsonObject> map, JsonObject b, String k) {
        JsonObject x = map.get((int) lng(b, k, -1));
        if (x == null) throw err("未找到 " + k + "=" + str(b, k));
        return x;
    }

    private static List<JsonObject> objs(JsonObject b, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (b != null && b.has(k) && b.get(k).isJsonArray())
            for (JsonElement e : b.getAsJsonArray(k)) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    private static Err err(String message) {
        return new Err(1, message);
    }

    private static String str(JsonObject b, String k) {
        JsonElement e = b == null ? null : b.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject b, String k) {
        String v = str(b, k);
        if (v == null || v.trim().isEmpty()) throw err("缺少参数 " + k);
        return v.trim();
    }

    private static double num(JsonObject b, String k) {
        try {
            return Double.parseDouble(need(b, k));
        } catch (NumberFormatException e) {
            throw err("参数 " + k + " 不是数字");
        }
    }

    private static long lng(JsonObject b, String k, long def) {
        String v = str(b, k);
        return v == null || v.trim().isEmpty() ? def : (long) num(b, k);
    }

    private static int i(JsonObject b, String k) {
        return (int) lng(b, k, 0);
    }

    private static JsonArray arr(JsonElement... xs) {
        JsonArray a = new JsonArray();
        for (JsonElement x : xs) a.add(x);
        return a;
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            j.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : G.toJsonTree(kv[k + 1]));
        return j;
    }
}
