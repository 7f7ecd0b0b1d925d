/*
 * Stand-in for the HTTP library's request failure (outside code that can't be had): the HTTP status,
 * or 0 when the server could not be reached.
 */
package com.valdevel.xutils.b;

public class b extends Exception {
    public final int code;

    public b(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
