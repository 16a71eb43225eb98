/*
 * Stand-in for the UC game SDK (sign-in and billing), which cannot be had here: thrown when
 * the activity given is null.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {

    public AliLackActivityException() {
        super("the activity given is null");
    }
}
