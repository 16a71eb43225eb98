/*
 * Receives the outcome of one NetCenter request on the main thread; only onComplete has a default,
 * and it does nothing.
 */
package xyz.tortenia.sdk.platform.model.network.listener;

/**
 * The answer to one request to the game server, on the main thread: onSuccess or onFailed, then
 * onComplete.
 */
public interface OnRequestListener<T> {

    void onSuccess(T result);

    /**
     * @param isNetError true when the server could not be reached; statusCode is then -1
     */
    void onFailed(boolean isNetError, int statusCode, String msg);

    default void onComplete() {
    }
}
