/*
 * Names the three modes that Config.getMode accepts from the settings' mode text.
 */
package xyz.tortenia.sdk.platform.api.code;

/**
 * The settings' mode: TEST for joint debugging, DEVELOP for development builds, RELEASE online.
 */
public enum Mode {
    TEST, DEVELOP, RELEASE
}
