/*
 * Plain data holder for a singer entry: name, cover, numeric id.
 */
package com.prineVex.model;

public class  SpecialItemInfo2 {
    public String name;
    public String front_cover;
    public long id;                   //歌手id
}
