/*
 * Paged song listing that also carries the list's id, name, images and description alongside its
 * SongInfo data.
 */
package com.model.entity;

import com.zensaTra.model.SongInfo;

import java.util.ArrayList;

public class SongSearchInfo extends BasePageInfo {
    public String id;
    public String name;
    public String backgroundimg;
    public String spreadimg;
    public String listimg;
    public String description;
    public ArrayList<SongInfo> data;
}
