/*
 * Holds the settings, read once from the app's assets as a JSON object, and answers each setting
 * by key. SDKPlatform.onAppCreate loads it; the channel and NetCenter read it afterwards.
 */
package xyz.tortenia.sdk.platform.base;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.tortenia.sdk.platform.api.code.Mode;

/**
 * The platform's settings, shipped as the asset sdk_config.json.
 */
public class Config {
    public static final String FILE = "sdk_config.json";

    private final JSONObject json;

    public Config(JSONObject json) {
        this.json = json;
    }

    public static Config load(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(FILE)) {
            // The whole asset is read as UTF-8, and the stream is closed even when parsing fails.
            return new Config(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /**
     * The channel's own parameters, such as aliGameId.
     */
    public JSONObject getParam() {
        // The object is the one inside the settings, so a put on it, as AccountTest does with
        // aliGameId, is seen by every later reader; it is null when params is missing.
        return json.optJSONObject("params");
    }

    public boolean isLandscape() {
        // Like the other getters, a missing key gives the org.json default: false here, and 0 for
        // channelId.
        return json.optBoolean("landscape");
    }

    public Mode getMode() {
        // Mode.valueOf needs the exact text TEST, DEVELOP or RELEASE; any other text throws
        // IllegalArgumentException.
        return Mode.valueOf(mode());
    }

    public String getGameId() {
        return json.optString("gameId");
    }

    public int channelId() {
        return json.optInt("channelId");
    }

    public String mode() {
        return json.optString("mode");
    }

    public String mediaId() {
        return json.optString("mediaId");
    }

    /**
     * The game server's base URL, ending in '/'.
     */
    public String baseUrl() {
        return json.optString("baseUrl");
    }

    /**
     * The class name of the game activity that the splash opens.
     */
    public String gameActivity() {
        return json.optString("gameActivity");
    }

    public String protocolUrl(String name) {
        return json.optJSONObject("protocol").optString(name);
    }

    public SwitchConfig switchConfig() {
        // A new SwitchConfig is built from the switch object on each call.
        return new SwitchConfig(json.optJSONObject("switch"));
    }
}
