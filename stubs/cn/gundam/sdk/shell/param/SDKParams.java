/*
 * Stand-in for the UC game SDK (sign-in and billing), which cannot be had here: the named
 * parameters of a call.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
