package com.valdevel.sdk;

import java.io.Serializable;

/**
 * 商品信息: what the game sells, sent with the pay order.
 */
public class ProductInfo implements Serializable {
    /** 商品id */
    public String productId;
    /** 商品名称 */
    public String productName;
    /** 价格(元) */
    public int price;
    /** 游戏自定义数据, 随订单发给厂商 */
    public String extInfo;
}
