/*
 * Stand-in for the HTTP library's request failure (outside code that can't be had): the HTTP status,
 * or 0 when the server could not be reached.
 */
package com.valdevel.xutils.exception;

public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
