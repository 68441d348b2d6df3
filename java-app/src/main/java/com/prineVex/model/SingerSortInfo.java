/*
 * Serializable singer category entry: name, type code and int image.
 */
package com.prineVex.model;

import java.io.Serializable;

public class SingerSortInfo implements Serializable {
    public String name; // 分类名字
    public int type; // 分类类型
    public int img;
}
