/*
 * Stand-in for the HTTP library's request method holder (outside code that can't be had).
 */
package com.valdevel.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only POST here; xUtils also has GET, PUT, DELETE and others.
         */
        POST
    }
}
