/*
 * Plain data holder that pairs a title with a url for a playlist entry.
 */
package com.pc.parentcalendar.model.entity;

public class PlayListViewInfo {

    public String title;
    public String url;

}
