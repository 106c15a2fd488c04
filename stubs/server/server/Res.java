/*
 * Answers hold a code, a message, ordered flat keys and data, which bytes writes as JSON with
 * dataInfo last, or an HTML page when html is set; page slices rows, so 45 rows at 20 per page
 * give totalPage 3.
 */
package server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The envelope every act answers: {"code":"000","message":"…", flat keys…, "dataInfo":…}.
 * The flat keys come before dataInfo, because the app reads them with findValue (first match).
 */
public class Res {
    static final ObjectMapper JSON = new ObjectMapper();

    String code = "000";
    String message = "操作成功";
    final Map<String, Object> flat = new LinkedHashMap<>();
    Object data;
    String html;

    public static Res ok(Object data) {
        Res res = new Res();
        res.data = data;
        return res;
    }

    public static Res ok() {
        return ok(null);
    }

    /** A WebView page instead of an envelope. */
    public static Res html(String title, String body) {
        Res res = new Res();
        res.html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return res;
    }

    /** One page of rows by currentPage (1-based) and rowCountPerPage, with totalPage, currentPage and total. */
    public static Res page(List<?> rows, Req req) {
        int per = Math.max(1, req.i("rowCountPerPage", 20));
        int current = Math.max(1, req.i("currentPage", 1));
        int total = rows.size();
        int from = Math.min((current - 1) * per, total);
        return ok(rows.subList(from, Math.min(from + per, total)))
                .put("totalPage", (total + per - 1) / per)
                .put("currentPage", current)
                .put("total", total);
    }

    public Res put(String key, Object value) {
        flat.put(key, value);
        return this;
    }

    public Res message(String message) {
        this.message = message;
        return this;
    }

    static Res of(Object answer) {
        return answer instanceof Res ? (Res) answer : ok(answer);
    }

    static Res fail(String code, String message) {
        Res res = new Res();
        res.code = code;
        res.message = message;
        return res;
    }

    byte[] bytes() {
        if (html != null) {
            return html.getBytes(StandardCharsets.UTF_8);
        }
        ObjectNode root = JSON.createObjectNode();
        root.put("code", code);
        root.put("message", message);
        flat.forEach((k, v) -> root.set(k, JSON.valueToTree(v)));
        root.set("dataInfo", JSON.valueToTree(data));
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }
}
