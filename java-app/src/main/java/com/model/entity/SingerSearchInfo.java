/*
 * Paged response whose data is a list of SingerInfo records.
 */
package com.model.entity;

import com.prineVex.model.SingerInfo;

import java.util.ArrayList;

public class SingerSearchInfo extends BasePageInfo {

    public ArrayList<SingerInfo> data;

}
