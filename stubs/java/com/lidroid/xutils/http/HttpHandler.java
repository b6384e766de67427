/*
 * Stand-in for xUtils 2 (not served by any registry): a running request; cancel() stops its
 * callbacks.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
