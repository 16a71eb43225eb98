/*
 * Sends each request to the game server on a new background thread and delivers the outcome to its
 * listener on the main thread. The public methods pick a path and, for POSTs, a JSON body. request
 * builds the URL from the settings' base URL and does the HTTP exchange; deliver sorts the answer
 * into onSuccess or onFailed, then calls onComplete. SDKPlatform.onAppCreate must have loaded the
 * settings before the first request.
 */
package xyz.tortenia.sdk.platform.model.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.tortenia.sdk.platform.SDKPlatform;
import xyz.tortenia.sdk.platform.model.network.listener.OnRequestListener;

/**
 * Requests to the game server at the settings' base URL. Each runs on a background thread; its
 * answer is handed to the listener on the main thread. A successful answer is a JSON object whose
 * "data" holds the result; a refusal is a 4xx or 5xx status whose JSON "msg" tells why.
 */
public class NetCenter {
    private static final NetCenter INSTANCE = new NetCenter();

    public static NetCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Verifies a channel login sid; data is the account's openId.
     */
    public void verifyLogin(String sid, OnRequestListener<String> listener) {
        // Posts {"sid": sid} to login/verify.
        request("login/verify", new JSONObject(Collections.singletonMap("sid", sid)), listener);
    }

    /**
     * Creates an order; data is the order, with its orderId and aliOrderSign.
     */
    public void createOrder(JSONObject order, OnRequestListener<String> listener) {
        request("order/create", order, listener);
    }

    /**
     * Asks for an order's status; data is INIT, HANDING or PAID.
     */
    public void checkPayOrder(String orderId, OnRequestListener<String> listener) {
        // Uri.encode escapes the id so it stays one query value; the request is a GET, as the body
        // is null.
        request("order/check?orderId=" + Uri.encode(orderId), null, listener);
    }

    public void report(JSONObject data, OnRequestListener<String> listener) {
        request("report", data, listener);
    }

    /**
     * data is the list of goods.
     */
    public void goodsList(OnRequestListener<String> listener) {
        request("goods", null, listener);
    }

    /**
     * data is the count of unread system messages for the account.
     */
    public void systemRed(String openId, OnRequestListener<String> listener) {
        // String.valueOf sends the text null when openId is null.
        request("system/red?openId=" + Uri.encode(String.valueOf(openId)), null, listener);
    }

    /**
     * The "data" of a successful answer, or null where the answer is no JSON object.
     */
    public static Object data(String answer) {
        // For example, {"data":3} gives 3, {"msg":"x"} gives null, and text that is not a JSON
        // object gives null.
        try {
            return new JSONObject(answer).opt("data");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * GET when body is null, else POST of the JSON body.
     */
    private void request(final String path, final JSONObject body, final OnRequestListener<String> listener) {
        // The base URL is read now, on the caller's thread, and the path is appended to it; a base
        // URL ending in / plus goods gives .../goods.
        final String url = SDKPlatform.config().baseUrl() + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the exchange fails before a status is read, which deliver reports
                // as a network error.
                int status = -1;
                String answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both timeouts are 10 seconds, one for connecting and one for each read.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (body != null) {
                        // setDoOutput switches the request to POST; without a body it stays a GET.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    status = connection.getResponseCode();
                    // A status of 400 or more has its body in the error stream, which can be null
                    // when there is no body, hence the check below.
                    try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                } catch (IOException e) {
                    // The exception's text becomes the answer, and so the failure message.
                    answer = String.valueOf(e);
                }
                deliver(status, answer, listener);
            }
        }, "NetCenter " + path).start();
    }

    private void deliver(final int status, final String answer, final OnRequestListener<String> listener) {
        // Posting to the main looper makes every listener call run on the main thread, whichever
        // thread did the request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only 2xx is success. For example, a 404 with body {"msg":"no order"} gives
                // onFailed(false, 404, "no order"), and a body that is not JSON is passed on
                // whole.
                if (status >= 200 && status < 300) {
                    listener.onSuccess(answer);
                } else {
                    String msg = answer;
                    try {
                        msg = new JSONObject(answer).optString("msg", answer);
                    } catch (JSONException e) {
                        // not JSON: the answer itself tells why
                    }
                    listener.onFailed(status == -1, status, msg);
                }
                // Runs after either branch.
                listener.onComplete();
            }
        });
    }
}
