/*
 * Plain data holder for one singer: name, numeric id and avatar.
 */
package com.prineVex.model;

public class SingerInfo {
    public String name;         //歌手名字
    public long id;             //歌星id
    public String front_cover;  //头像


}
