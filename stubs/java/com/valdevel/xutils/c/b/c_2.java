/*
 * Stand-in for the HTTP library's request method holder (outside code that can't be had).
 */
package com.valdevel.xutils.c.b;

public class c_2 {
    public enum a {
        POST
    }
}
