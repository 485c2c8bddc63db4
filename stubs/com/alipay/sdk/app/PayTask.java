// Stand-in for Alipay's PayTask (billing through the Alipay app or its web checkout, not reachable here):
// every payment answers unpaid (resultStatus 6001, cancelled); only a test's own setPaidForTest(true) makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    private final Activity activity;

    public PayTask(Activity activity) { this.activity = activity; }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) { paidForTest = paid; }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            // 与真的一样，同步结果里带回订单串中的商户订单号
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("out_trade_no=([^&]*)").matcher(orderInfo == null ? "" : orderInfo);
            String tradeNo = m.find() ? m.group(1) : "";
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                    + tradeNo + "\"}}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }

}
