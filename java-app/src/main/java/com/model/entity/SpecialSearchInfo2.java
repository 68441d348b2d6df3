/*
 * Paged response whose data is a list of SpecialItemInfo2 records.
 */
package com.model.entity;

import com.prineVex.model.SpecialItemInfo2;

import java.util.ArrayList;

public class SpecialSearchInfo2 extends BasePageInfo {

    public ArrayList<SpecialItemInfo2> data;
}
