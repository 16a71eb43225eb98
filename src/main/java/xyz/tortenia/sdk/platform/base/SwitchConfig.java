/*
 * Reads four feature switches from the settings' switch object once, at construction; a missing
 * switch is false.
 */
package xyz.tortenia.sdk.platform.base;

import org.json.JSONObject;

/**
 * The settings' feature switches that Unity reads.
 */
public class SwitchConfig {
    public final boolean bitQrCode;
    public final boolean bitShare;
    public final boolean bitQuestionnaire;
    public final boolean bitCustomerService;

    /**
     * The object must not be null, since optBoolean is called on it directly.
     */
    public SwitchConfig(JSONObject json) {
        bitQrCode = json.optBoolean("bitQrCode");
        bitShare = json.optBoolean("bitShare");
        bitQuestionnaire = json.optBoolean("bitQuestionnaire");
        bitCustomerService = json.optBoolean("bitCustomerService");
    }
}
