/*
 * Stand-in for the app's backend (a server that can't be had here): a small working replacement
 * on plain JDK com.sun.net.httpserver, listening on 127.0.0.1 port 80 for every host name (the
 * hosts file stubs/hosts points them here). It answers the app's requests by path from its state
 * in memory, which starts from data.json beside this file; /ctower-upload/ serves upload/.
 * SMS and voice codes are printed here instead of being sent.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** 3x5 glyphs of the digits, one bit a cell, read row by row from the top left. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
    private static HttpServer server;

    private JsonArray accounts;
    private JsonArray bills;
    private JsonArray travels;
    private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
    private final Set<String> imgCodes = new HashSet<String>();
    private final Map<String, String> msgCodes = new HashMap<String, String>();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private String lastImgCode;

    private static BackendServer state;

    /** Starts the server once in this JVM, with its state from data.json. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", exchange -> {
                try {
                    state.handle(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    exchange.sendResponseHeaders(500, -1);
                } finally {
                    exchange.close();
                }
            });
            server.start();
            System.out.println("[backend] listening on 127.0.0.1:80");
        }
    }

    /** Stops the server, as when the backend can't be reached; start() starts it again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Puts the state back as data.json gives it. */
    public static synchronized void reset() {
        BackendServer fresh = new BackendServer();
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), JsonObject.class);
        fresh.accounts = data.getAsJsonArray("accounts");
        fresh.bills = data.getAsJsonArray("bills");
        fresh.travels = data.getAsJsonArray("travels");
        state = fresh;
    }

    /** The code of the newest image, as a person reads it off the picture. */
    public static synchronized String lastImgCode() {
        return state.lastImgCode;
    }

    /** The SMS or voice code last sent to the mobile, as a person reads it off the phone. */
    public static synchronized String msgCode(String mobile) {
        return state.msgCodes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = params(exchange);
        System.out.println("[backend] " + exchange.getRequestHeaders().getFirst("Host") + path + " " + p);
        synchronized (BackendServer.class) {
            if (path.startsWith("/ctower-upload/")) {
                upload(exchange, path.substring("/ctower-upload/".length()));
            } else if (path.endsWith("/ImgCodeServlet")) {
                send(exchange, 200, "image/png", imgCode());
            } else {
                JsonObject answer = answer(path.substring(path.lastIndexOf("/center/app/") + 1), p);
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private JsonObject answer(String action, Map<String, String> p) {
        String mobile = p.get("mobile");
        switch (action) {
            case "center/app/login/Login.do":
                return login(mobile, p.get("usertype"), p.get("password"), p.get("imgcode"));
            case "center/app/login/PwdCheckImgCode.do":
                if (!imgCodes.contains(p.get("imgcode"))) {
                    return result("0", "图形验证码错误", null);
                }
                return account(mobile, p.get("usertype")) == null ? result("0", "该用户不存在", null) : result("1", "验证通过", null);
            case "center/app/smstemplate/SendMessageByMobile.do":
            case "center/app/smstemplate/SendVoiceByMobile.do":
                return sendMsgCode(mobile, p.get("applytype"), p.get("imgcode"), action.contains("Voice") ? "voice" : "SMS");
            case "center/app/login/PwdCheckMsgCode.do":
                return msgCodeValid(mobile, p.get("msgcode")) ? result("1", "验证通过", null) : result("0", "短信验证码错误", null);
            case "center/app/login/PwdReset.do":
                return resetPassword(p);
            case "center/app/guide/Register.do":
                return register(mobile, p.get("msgcode"), p.get("password"));
            case "center/app/merchant/ZhangDanList.do":
                return list(bills, p.get("token"), "20");
            case "center/app/promoter/ZhangDanList.do":
                return list(bills, p.get("token"), "30");
            case "center/app/guide/TravelList.do":
                return list(travels, p.get("token"), "10");
            case "center/app/guide/TravelDelete.do":
            case "center/app/guide/TravelSubmit.do":
                return changeTravel(p.get("token"), p.get("id"), action.contains("Delete"));
            default:
                return null;
        }
    }

    private JsonObject login(String mobile, String usertype, String password, String imgcode) {
        String key = usertype + ":" + mobile;
        int failed = failures.getOrDefault(key, 0);
        JsonObject account = account(mobile, usertype);
        String error = null;
        String code = "0";
        if (failed >= 3 && !imgCodes.remove(imgcode)) {
            error = "验证码错误";
            code = "5";
        } else if (account == null || !account.get("password").getAsString().equals(password)) {
            error = "用户名或密码错误";
        }
        if (error != null) {
            failures.put(key, failed + 1);
            return result(code, error, new JsonPrimitive(failed + 1));
        }
        failures.remove(key);
        return result("1", "登录成功", new JsonPrimitive(newToken(account)));
    }

    private JsonObject sendMsgCode(String mobile, String applytype, String imgcode, String how) {
        if (!imgCodes.contains(imgcode)) {
            return result("0", "图形验证码错误", null);
        }
        boolean registered = account(mobile, null) != null;
        if ("10".equals(applytype) && registered) {
            return result("0", "该手机号已注册", null);
        }
        if ("20".equals(applytype) && !registered) {
            return result("0", "该用户不存在", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        msgCodes.put(mobile, code);
        System.out.println("[backend] " + how + " code for " + mobile + ": " + code);
        return result("1", "发送成功", null);
    }

    private boolean msgCodeValid(String mobile, String msgcode) {
        return msgcode != null && msgcode.equals(msgCodes.get(mobile));
    }

    private JsonObject resetPassword(Map<String, String> p) {
        JsonObject account = account(p.get("mobile"), p.get("usertype"));
        if (!msgCodeValid(p.get("mobile"), p.get("msgcode"))) {
            return result("0", "短信验证码错误", null);
        }
        if (account == null || p.get("password") == null || !p.get("password").equals(p.get("repassword"))) {
            return result("0", "密码重置失败", null);
        }
        account.addProperty("password", p.get("password"));
        msgCodes.remove(p.get("mobile"));
        return result("1", "密码重置成功", null);
    }

    private JsonObject register(String mobile, String msgcode, String password) {
        if (account(mobile, null) != null) {
            return result("0", "该手机号已注册", null);
        }
        if (!msgCodeValid(mobile, msgcode)) {
            return result("0", "短信验证码错误", null);
        }
        JsonObject guide = new JsonObject();
        guide.addProperty("mobile", mobile);
        guide.addProperty("password", password);
        guide.addProperty("usertype", "10");
        guide.addProperty("status", "10");
        accounts.add(guide);
        msgCodes.remove(mobile);
        return result("1", "注册成功", new JsonPrimitive(newToken(guide)));
    }

    /** The records of the token's own account, or null when the token is not of that user type. */
    private JsonArray own(JsonArray records, String token, String usertype) {
        JsonObject account = tokens.get(token);
        if (account == null || !account.get("usertype").getAsString().equals(usertype)) {
            return null;
        }
        JsonArray own = new JsonArray();
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("owner").getAsString().equals(account.get("mobile").getAsString())) {
                own.add(record);
            }
        }
        return own;
    }

    private JsonObject list(JsonArray records, String token, String usertype) {
        JsonArray own = own(records, token, usertype);
        if (own == null) {
            return result("0", "请重新登录", null);
        }
        JsonObject answer = result("1", "", null);
        answer.add("dataList", own);
        return answer;
    }

    /** Deletes the guide's record of that id, or submits it (a draft, status 60, becomes 50). */
    private JsonObject changeTravel(String token, String id, boolean delete) {
        JsonArray own = own(travels, token, "10");
        if (own == null) {
            return result("0", "请重新登录", null);
        }
        for (JsonElement element : own) {
            JsonObject record = element.getAsJsonObject();
            if (!record.get("id").getAsString().equals(id)) {
                continue;
            }
            if (delete) {
                travels.remove(record);
                return result("1", "删除成功", null);
            }
            if (record.get("status").getAsInt() != 60) {
                return result("0", "只能提交草稿", null);
            }
            record.addProperty("status", 50);
            return result("1", "提交成功", null);
        }
        return result("0", "旅行记录不存在", null);
    }

    private JsonObject account(String mobile, String usertype) {
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("mobile").getAsString().equals(mobile)
                    && (usertype == null || account.get("usertype").getAsString().equals(usertype))) {
                return account;
            }
        }
        return null;
    }

    private String newToken(JsonObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    private static JsonObject result(String code, String msg, JsonElement obj) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultMsg", msg);
        if (obj != null) {
            answer.add("resultObj", obj);
        }
        return answer;
    }

    /** A PNG of a fresh random 4-digit code, drawn cell by cell with filled rectangles. */
    private byte[] imgCode() throws Exception {
        StringBuilder code = new StringBuilder();
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x33, 0x33, 0x99));
        for (int i = 0; i < 4; i++) {
            int digit = RANDOM.nextInt(10);
            code.append(digit);
            for (int cell = 0; cell < 15; cell++) {
                if ((DIGITS[digit] >> (14 - cell) & 1) != 0) {
                    g.fillRect(10 + i * 22 + cell % 3 * 5, 8 + cell / 3 * 5, 5, 5);
                }
            }
        }
        g.dispose();
        lastImgCode = code.toString();
        imgCodes.add(lastImgCode);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private void upload(HttpExchange exchange, String file) throws Exception {
        InputStream in = file.contains("..") ? null : BackendServer.class.getResourceAsStream("upload/" + file);
        if (in == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", in.readAllBytes());
            in.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> params(HttpExchange exchange) throws Exception {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
