/*
 * Paged response describing one entry: its id, name, images, description and a type, commented as
 * 0 or 1. It also carries three SpecialItemInfo child lists, two child ids as strings and a
 * SongInfo song list.
 */
package com.model.entity;

import com.prineVex.model.SpecialItemInfo;
import com.zensaTra.model.SongInfo;

import java.util.ArrayList;

public class SpecialSearchInfo extends BasePageInfo {
    public String id;
    public String name;
    public String backgroundimg;
    public String spreadimg;
    public String listimg;
    public String description;
    public int type;//0专辑，1类别
    public ArrayList<SpecialItemInfo> childrens;
    public ArrayList<SpecialItemInfo> childrens1;
    public ArrayList<SpecialItemInfo> childrens2;
    public String childrens1id;
    public String childrens2id;
    public ArrayList<SongInfo> songlist;
}
