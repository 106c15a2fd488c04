/*
 * Collects the query pairs, then the body: multipart parts with a filename go to files, other
 * parts and urlencoded pairs to params, where a repeated key keeps its last value. The getters
 * treat empty text and "null" as absent, and i parses a double and truncates it, so "2.7" gives 2.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one request: the query string and the form body, urlencoded or multipart
 * (the uploads send act in the query and the fields as multipart parts).
 */
public class Req {
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            req.multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            req.form(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void form(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, split - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream part = new ByteArrayOutputStream();
            part.write(body, split + 4, next - 2 - split - 4);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.put(name, part.toByteArray());
            } else {
                params.put(name, part.toString(StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The value, or null when it is missing or empty. */
    public String s(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() || value.equals("null") ? null : value;
    }

    /** The value; a missing one is an error answer. */
    public String need(String name) {
        String value = s(name);
        if (value == null) {
            throw new Fail("001", "缺少参数" + name);
        }
        return value;
    }

    public int i(String name, int otherwise) {
        String value = s(name);
        return value == null ? otherwise : (int) Double.parseDouble(value);
    }

    public double d(String name, double otherwise) {
        String value = s(name);
        return value == null ? otherwise : Double.parseDouble(value);
    }

    public byte[] file(String name) {
        return files.get(name);
    }
}
