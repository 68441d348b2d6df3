/*
 * Plain record of a numeric id, a name and a ktv_front_cover string.
 */
package com.model.entity;

public class RecommendInfo {
    public long id;
    public String name;
    public String ktv_front_cover;
}
