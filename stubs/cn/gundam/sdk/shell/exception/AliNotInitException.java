/*
 * Stand-in for the UC game SDK (sign-in and billing), which cannot be had here: thrown when
 * the SDK is not initialised.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {

    public AliNotInitException() {
        super("the SDK is not initialised");
    }
}
