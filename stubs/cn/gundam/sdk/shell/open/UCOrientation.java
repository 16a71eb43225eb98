/*
 * Stand-in for the UC game SDK (sign-in and billing), which cannot be had here: its screen
 * orientations.
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
