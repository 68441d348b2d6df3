/*
 * Paged response that carries its songs in songlist rather than in a data field.
 */
package com.model.entity;

import com.zensaTra.model.SongInfo;

import java.util.ArrayList;

public class SongSearchRecommendInfo extends BasePageInfo {
    public ArrayList<SongInfo> songlist;
}
