/*
 * Reads the resultStatus value out of a semicolon-separated result string; for example
 * "resultStatus={6001};memo={};result={}" yields "6001".
 */
package com.britetec.qcxy.alipay;

/**
 * 支付宝返回的结果串，形如 resultStatus={9000};memo={};result={}
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        // Null input leaves resultStatus null.
        if (rawResult == null) {
            return;
        }
        for (String param : rawResult.split(";")) {
            // Parts without the exact prefix and closing brace are skipped; if several match, the
            // last one wins.
            if (param.startsWith("resultStatus={") && param.endsWith("}")) {
                resultStatus = param.substring("resultStatus={".length(), param.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
