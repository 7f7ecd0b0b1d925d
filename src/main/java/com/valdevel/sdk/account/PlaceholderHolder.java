/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.valdevel.sdk.account;

public final class PlaceholderHolder {
}
