/*
 * Holds a list of strings plus a long mRequestTag.
 */
package com.model.entity;

import java.util.ArrayList;

public class HotWordInfo {

    public long mRequestTag;
    public ArrayList<String> data;

}
