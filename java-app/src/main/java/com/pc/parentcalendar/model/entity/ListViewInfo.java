/*
 * Plain data holder for one list row: a title and an image url.
 */
package com.pc.parentcalendar.model.entity;

public class ListViewInfo {

    public String title;
    public String url;

}
