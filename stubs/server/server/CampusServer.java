package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Stands in for the app's backend (phoneMobile.do on ports 8988 and 9099, the agreement page on
 * 9092), for the official site and Qiniu's upload host (port 80) and the device's DNS server (Dns), which can't be
 * had. One per process, on 127.0.0.1; the app's host names reach it through src/test/hosts.
 * Each act is answered by the area file that registers it (UserActs, TaskActs…) from the
 * in-memory Store. Robolectric's sandboxes load this class once each, so the running server is
 * found through the platform MBean server and every start() answers a handle on that one.
 */
public class CampusServer {
    private static final String NAME = "server:type=CampusServer";
    private static CampusServer handle;

    final Store store;
    private final Map<String, Act> acts = new HashMap<>();
    /** Calls the running server: an operation and its arguments, answered as text. */
    private final Function<String[], String> gate;

    /**
     * Starts the server once per process; later calls answer a handle on the same one. Call it
     * in each test (a field initializer will do): it also points the device's DNS (net.dns1,
     * reset after every Robolectric test) at the server, for the Qiniu SDK's own resolver.
     */
    public static synchronized CampusServer start() {
        try {
            if (handle == null) {
                MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
                ObjectName name = new ObjectName(NAME);
                if (!beans.isRegistered(name)) {
                    CampusServer server = new CampusServer(new File("stubs/server/data.json"));
                    server.listen(8988, 9099, 9092, 80);
                    Dns.listen();
                    beans.registerMBean(server.bean(), name);
                }
                handle = new CampusServer(args -> {
                    try {
                        return (String) beans.invoke(name, "call", new Object[]{args}, new String[]{String[].class.getName()});
                    } catch (Exception e) {
                        throw new IllegalStateException(e.getCause() == null ? e : e.getCause());
                    }
                });
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        try {
            Class.forName("org.robolectric.shadows.ShadowSystemProperties")
                    .getMethod("override", String.class, String.class).invoke(null, "net.dns1", "127.0.0.1");
        } catch (ReflectiveOperationException e) {
            // not under Robolectric: nothing resolves through net.dns1
        }
        return handle;
    }

    CampusServer(File data) throws IOException {
        store = new Store(data);
        gate = this::call;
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

    private CampusServer(Function<String[], String> gate) {
        store = null;
        this.gate = gate;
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
            } else if (path.equals("/")) {
                // the official site, which AboutActivity opens
                body = Res.html("青橙校园", "<p>" + store.data.path("sysConfig").path("ABOUT_US").asText() + "</p>").bytes();
                type = "text/html;charset=UTF-8";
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

    /** The running server's side of the gate: send, lastCode, paid, version, authentication, nightHours. */
    private synchronized String call(String[] args) {
        switch (args[0]) {
            case "send":
                Req req = new Req();
                req.params.put("act", args[1]);
                for (int i = 2; i + 1 < args.length; i += 2) {
                    req.params.put(args[i], args[i + 1]);
                }
                return new String(answer(req).bytes(), StandardCharsets.UTF_8);
            case "lastCode":
                return store.codes.get(args[1]);
            case "paid":
                PayActs.settle(store, PayActs.order(store, args[1]), Integer.parseInt(args[2]));
                return null;
            case "version":
                store.data.set("version", Store.node("apkversion", Integer.parseInt(args[1]), "apkurl", args[2]));
                return null;
            case "authentication":
                return UserActs.authentication(store, args[1]);
            case "nightHours":
                ((ObjectNode) store.data.path("night")).put("modeloneHours", args[1]).put("modeltwoHours", args[2]);
                return null;
            default:
                throw new IllegalArgumentException(args[0]);
        }
    }

    private DynamicMBean bean() {
        return new DynamicMBean() {
            public Object invoke(String action, Object[] params, String[] signature) {
                return call((String[]) params[0]);
            }

            public MBeanInfo getMBeanInfo() {
                return new MBeanInfo(CampusServer.class.getName(), "campus server stand-in", null, null, null, null);
            }

            public Object getAttribute(String attribute) {
                return null;
            }

            public void setAttribute(Attribute attribute) {
            }

            public AttributeList getAttributes(String[] attributes) {
                return new AttributeList();
            }

            public AttributeList setAttributes(AttributeList attributes) {
                return new AttributeList();
            }
        };
    }

    private static String[] with(String first, String... rest) {
        String[] args = new String[rest.length + 1];
        args[0] = first;
        System.arraycopy(rest, 0, args, 1, rest.length);
        return args;
    }

    /** Sends one act to the server as the app would (keys and values in turn); answers the envelope. */
    public JsonNode send(String act, String... keysAndValues) throws IOException {
        String[] args = with("send", with(act, keysAndValues));
        return Res.JSON.readTree(gate.apply(args));
    }

    /** The last SMS code sent to the phone number, or null. */
    public String lastCode(String phone) {
        return gate.apply(new String[]{"lastCode", phone});
    }

    /**
     * What Alipay or WeChat would tell the server once the user paid the order (top-up, errand or
     * tip); they can't be had, so only a test calls this. via: 0 WeChat, 1 Alipay.
     */
    public void paid(String orderCode, int via) {
        gate.apply(new String[]{"paid", orderCode, String.valueOf(via)});
    }

    /** An admin opens a user's latest real-name request (realName, studentId, auImgPath1, auImgPath2), or null. */
    public JsonNode authentication(String userId) throws IOException {
        String answer = gate.apply(new String[]{"authentication", userId});
        return answer == null ? null : Res.JSON.readTree(answer);
    }

    /** An admin sets the opening hours ("HH:mm-HH:mm") of the night talk and of the matching (getServerState answers them). */
    public void nightHours(String modeloneHours, String modeltwoHours) {
        gate.apply(new String[]{"nightHours", modeloneHours, modeltwoHours});
    }

    /** An admin publishes a new app version (initProgram answers it). */
    public void publishVersion(int apkversion, String apkurl) {
        gate.apply(new String[]{"version", String.valueOf(apkversion), apkurl});
    }
}
