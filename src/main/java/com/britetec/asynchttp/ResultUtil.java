/*
 * Parses a JSON string into a Jackson JsonNode through JsonUtil and passes any IOException to
 * callers.
 */
package com.britetec.asynchttp;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * 返回结果处理工具类
 */
public class ResultUtil {
    public static JsonNode handleResult(String json) throws IOException {
        JsonNode node = JsonUtil.json2node(json);

        return node;
    }
}
