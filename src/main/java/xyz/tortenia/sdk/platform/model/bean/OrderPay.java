/*
 * Wraps the order object from the game server's answer and reads its fields by name; a missing
 * field reads as empty text, because optString is used.
 */
package xyz.tortenia.sdk.platform.model.bean;

import org.json.JSONObject;

/**
 * An order as the game server created it: its id, and its other fields (such as aliOrderSign)
 * by name.
 */
public class OrderPay {
    private final JSONObject order;

    public OrderPay(JSONObject order) {
        this.order = order;
    }

    public String getOrderId() {
        return order.optString("orderId");
    }

    public String get(String key) {
        return order.optString(key);
    }
}
