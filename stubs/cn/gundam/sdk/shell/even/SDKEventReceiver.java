/*
 * Stand-in for the UC game SDK (sign-in and billing), which cannot be had here: the base of an
 * object whose @Subscribe methods take the SDK's events.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
