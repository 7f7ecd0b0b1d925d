/*
 * Stand-in for the HTTP library's response (outside code that can't be had): field a is the body,
 * a String for a request and a File for a download.
 */
package com.valdevel.xutils.c;

public class f {
    public Object a;

    public f(Object result) {
        a = result;
    }
}
