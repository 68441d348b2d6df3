/*
 * Plain data holder for a special-area item: images, type, sedmodule, id.
 */
package com.prineVex.model;

public class SpecialItemInfo {
    public String name;
    public String backgroundimg;
    public String spreadimg;
    public int type;
    public String sedmodule;
    public String id;                   //歌手专区 分类id
}
