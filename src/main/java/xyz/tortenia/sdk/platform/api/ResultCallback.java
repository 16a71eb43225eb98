/*
 * Receives each SDK result as one string from SDKHandle.send, for example "SDKPay:0&" followed by
 * the order id.
 */
package xyz.tortenia.sdk.platform.api;

/**
 * Receives every SDK result as one string, "Event:code&detail", with code 0 for success.
 */
public interface ResultCallback {

    void onResult(String result);
}
