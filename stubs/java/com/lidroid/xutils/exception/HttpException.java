/*
 * Stand-in for xUtils 2 (not served by any registry): a failed request.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
