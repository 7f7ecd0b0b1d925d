/*
 * Stand-in for the HTTP library's response (outside code that can't be had): field result is the body,
 * a String for a request and a File for a download.
 */
package com.valdevel.xutils.http;

public class ResponseInfo {
    public Object result;

    public ResponseInfo(Object result) {
        this.result = result;
    }
}
