package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The server's memory: the reference data an admin enters (data.json beside this file), the
 * records that requests make, marks (likes, follows, friends…), passwords, SMS codes and the
 * files uploaded to the Qiniu stand-in.
 */
public class Store {
    /** Reference data: schools, types, labels, reasons, ads, the app version… */
    public final ObjectNode data;
    private final Map<String, Table> tables = new HashMap<>();
    private final Set<String> marks = new HashSet<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();

    Store(File file) throws IOException {
        data = (ObjectNode) Res.JSON.readTree(file);
        // the pictures that the reference data names (ads, banners) are drawn in their colour
        data.path("pictures").fields().forEachRemaining(e -> files.put(e.getKey(), picture(e.getValue().asText())));
    }

    private static byte[] picture(String colour) {
        BufferedImage image = new BufferedImage(720, 360, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, 720, 360);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public Table t(String name) {
        return tables.computeIfAbsent(name, k -> new Table());
    }

    /** A list of reference data, copied. */
    public ArrayNode ref(String name) {
        return data.path(name).isArray() ? ((ArrayNode) data.get(name)).deepCopy() : Res.JSON.createArrayNode();
    }

    public static ObjectNode node(Object... keysAndValues) {
        ObjectNode node = Res.JSON.createObjectNode();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            node.set((String) keysAndValues[i], Res.JSON.valueToTree(keysAndValues[i + 1]));
        }
        return node;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Turns a mark (a like, a follow…) of a user on an item on or off; answers whether it is on now. */
    public boolean toggle(String kind, String user, String item) {
        String key = kind + "|" + user + "|" + item;
        if (marks.remove(key)) {
            return false;
        }
        marks.add(key);
        return true;
    }

    public void mark(String kind, String user, String item, boolean on) {
        if (on) {
            marks.add(kind + "|" + user + "|" + item);
        } else {
            marks.remove(kind + "|" + user + "|" + item);
        }
    }

    public boolean marked(String kind, String user, String item) {
        return marks.contains(kind + "|" + user + "|" + item);
    }

    /** How many users marked the item. */
    public int count(String kind, String item) {
        return (int) marks.stream().filter(m -> m.startsWith(kind + "|") && m.endsWith("|" + item)).count();
    }

    /** The items a user marked. */
    public List<String> marksOf(String kind, String user) {
        List<String> items = new ArrayList<>();
        String prefix = kind + "|" + user + "|";
        marks.stream().filter(m -> m.startsWith(prefix)).forEach(m -> items.add(m.substring(prefix.length())));
        return items;
    }

    /** The users who marked the item. */
    public List<String> markers(String kind, String item) {
        List<String> users = new ArrayList<>();
        marks.stream().filter(m -> m.startsWith(kind + "|") && m.endsWith("|" + item))
                .forEach(m -> users.add(m.split("\\|")[1]));
        return users;
    }

    public static String text(JsonNode node, String key) {
        JsonNode value = node.get(key);
        return value == null || value.isNull() ? null : value.asText();
    }
}
