/*
 * Paged response whose data is a list of TopicNewInfo entries.
 */
package com.model.entity;

import java.util.ArrayList;

public class VideoHotInfo extends BasePageInfo {

    public ArrayList<TopicNewInfo> data;
}
