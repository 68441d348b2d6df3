/*
 * Holds one list, recommend, of TopicNewInfo entries.
 */
package com.model.entity;

import java.util.ArrayList;

public class TopicInfo {
    public ArrayList<TopicNewInfo> recommend;  //	推荐列表显示的数据
}
