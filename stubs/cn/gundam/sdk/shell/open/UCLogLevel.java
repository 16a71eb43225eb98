/*
 * Stand-in for the UC game SDK (sign-in and billing), which cannot be had here: its log levels.
 */
package cn.gundam.sdk.shell.open;

public enum UCLogLevel {
    DEBUG, ERROR
}
