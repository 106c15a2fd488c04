/*
 * Keeps one shared ObjectMapper, set to ignore JSON properties that have no matching field, so
 * extra server fields don't break the mapping.
 */
package com.britetec.asynchttp;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Json解析工具类
 */
public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static JsonNode json2node(String json) throws IOException {
        return MAPPER.readTree(json);
    }

    public static <T> T node2pojo(JsonNode node, Class<T> clazz) throws IOException {
        // A missing node and a JSON null both give null.
        if (node == null || node.isNull()) {
            return null;
        }
        return MAPPER.treeToValue(node, clazz);
    }

    public static <T> List<T> node2pojoList(JsonNode node, Class<T> clazz) throws IOException {
        List<T> list = new ArrayList<>();
        // Null or non-array input gives an empty list. If one element fails to map, the exception
        // propagates and the partial list is dropped.
        if (node != null && node.isArray()) {
            for (JsonNode item : node) {
                list.add(MAPPER.treeToValue(item, clazz));
            }
        }
        return list;
    }
}
