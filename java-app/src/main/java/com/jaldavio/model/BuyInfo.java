/*
 * Serializable record of one bought package: days, prices, status, update time and a user
 * expiration value.
 */
package com.jaldavio.model;

import java.io.Serializable;

/**
 * 购买的套餐
 */

public class BuyInfo implements Serializable {
    public int days;
    public long id;
    public String name;
    public int original_price;
    public int price;
    public int status;
    public String updated_at;
    public long user_expiration;

}
