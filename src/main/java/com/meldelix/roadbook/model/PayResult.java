/*
 * Holds the three fields of a payment result, parsed either from the Map form or from the older
 * semicolon-separated string form; the getters return them unchanged.
 */
package com.meldelix.roadbook.model;

import java.util.Map;

/**
 * 支付宝支付结果，原样提交给服务器确认
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * payV2 返回的 Map
     */
    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /**
     * 旧版 pay 返回的字符串：resultStatus={9000};memo={};result={...}
     */
    public PayResult(String rawResult) {
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus")) resultStatus = getValue(param, "resultStatus");
            // Matches "result=" rather than "result" so that the resultStatus part, which also
            // starts with "result", is not taken as result.
            if (param.startsWith("result=")) result = getValue(param, "result");
            if (param.startsWith("memo")) memo = getValue(param, "memo");
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text after key={ up to the last }, e.g. resultStatus={9000} gives 9000; braces
        // inside the value are kept because only the last one ends it.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
