package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One kind of record (users, tasks, posts…), each an object whose keys are the app's entity
 * field names, under a numbered id given when it is added.
 */
public class Table {
    private final Map<String, ObjectNode> rows = new LinkedHashMap<>();
    private int seq;

    public ObjectNode add(ObjectNode row) {
        String id = String.valueOf(++seq);
        row.put("id", id);
        rows.put(id, row);
        return row;
    }

    public ObjectNode get(String id) {
        return id == null ? null : rows.get(id);
    }

    /** The record; a missing one is an error answer. */
    public ObjectNode need(String id) {
        ObjectNode row = get(id);
        if (row == null) {
            throw new Fail("002", "该信息不存在或已删除");
        }
        return row;
    }

    public void remove(String id) {
        rows.remove(id);
    }

    /** Every record, newest first. */
    public List<ObjectNode> all() {
        List<ObjectNode> list = new ArrayList<>(rows.values());
        Collections.reverse(list);
        return list;
    }
}
