// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk;


public class ProductInfo {
}
