package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend (phoneMobile.do on ports 8988 and 9099, the agreement page on
 * 9092) and for Qiniu's upload host (port 80), which can't be had. One per process, on
 * 127.0.0.1; the app's host names reach it through src/test/hosts. Each act is answered by the
 * area file that registers it (UserActs, TaskActs…) from the in-memory Store.
 */
public class CampusServer {
    private static CampusServer server;

    public final Store store;
    private final Map<String, Act> acts = new HashMap<>();

    /** Starts the server once; later calls answer the same one. */
    public static synchronized CampusServer start() {
        if (server == null) {
            try {
                server = new CampusServer(new File("stubs/server/data.json"));
                server.listen(8988, 9099, 9092, 80);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    CampusServer(File data) throws IOException {
        store = new Store(data);
        UserActs.into(this);
        TaskActs.into(this);
        FindActs.into(this);
        MarketActs.into(this);
        PostActs.into(this);
        NightActs.into(this);
        MessageActs.into(this);
        PayActs.into(this);
        UploadActs.into(this);
        MiscActs.into(this);
    }

    public void on(String act, Act handler) {
        acts.put(act, handler);
    }

    private void listen(int... ports) throws IOException {
        for (int port : ports) {
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                System.out.println("CampusServer: port " + port + " not open: " + e.getMessage());
                continue;
            }
            http.createContext("/", this::handle);
            http.start();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Req req = Req.read(ex);
            byte[] body;
            String type = "application/json;charset=UTF-8";
            int status = 200;
            if (path.endsWith("/phoneMobile.do")) {
                Res res = answer(req);
                body = res.bytes();
                if (res.html != null) {
                    type = "text/html;charset=UTF-8";
                }
            } else if (path.endsWith("/agreement.html")) {
                body = Res.html("用户协议", store.data.path("agreement").asText()).bytes();
                type = "text/html;charset=UTF-8";
            } else if (req.file("file") != null) {
                String answer;
                try {
                    answer = Qiniu.upload(this, req);
                } catch (Fail e) {
                    answer = "{\"error\":\"" + e.getMessage() + "\"}";
                    status = 401;
                }
                body = answer.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
            } else {
                synchronized (this) {
                    body = store.files.get(path.substring(1));
                }
                type = "image/png";
                if (body == null) {
                    body = new byte[0];
                    status = 404;
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        }
    }

    /** Answers one act: its envelope, or an error envelope. */
    synchronized Res answer(Req req) {
        String name = req.s("act");
        Act act = name == null ? null : acts.get(name);
        if (act == null) {
            return Res.fail("404", "未知的请求：" + name);
        }
        try {
            return Res.of(act.run(req));
        } catch (Fail e) {
            return Res.fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Res.fail("999", "服务器错误：" + e);
        }
    }

    /** Sends one act to the server in-process, as the app would (keys and values in turn); answers the envelope. */
    public JsonNode send(String act, String... keysAndValues) throws IOException {
        Req req = new Req();
        req.params.put("act", act);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            req.params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return Res.JSON.readTree(answer(req).bytes());
    }

    /**
     * What Alipay or WeChat would tell the server once the user paid the order (top-up, errand or
     * tip); they can't be had, so only a test calls this. via: 0 WeChat, 1 Alipay.
     */
    public synchronized void paid(String orderCode, int via) {
        PayActs.settle(store, PayActs.order(store, orderCode), via);
    }

    /** The last SMS code sent to the phone number, or null. */
    public synchronized String lastCode(String phone) {
        return store.codes.get(phone);
    }
}
