/*
 * Gson fills an order-to-pay answer. A caller checks code, then hands orderString to Alipay, or
 * the AppPayJson values to WeChat's pay request.
 */
package com.quaratra.planet.entity;

/** An order to pay: Alipay's order string, or WeChat's app-pay request. */
public class PayInfoEntity {
    private String code;
    private String msg;
    private String orderString;
    private AppPayJson appPayJson;

    public String getCode() {
        return code;
    }

    public String getOrderString() {
        return orderString;
    }

    public AppPayJson getAppPayJson() {
        return appPayJson;
    }

    /**
     * Each field name is the lower-case key of WeChat's app-pay request, so Gson maps it without
     * annotations. Every value, timestamp included, stays a string.
     */
    public static class AppPayJson {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
