/*
 * Common status and paging fields shared by paged response classes.
 */
package com.model.entity;

public class BasePageInfo {

    public String status_code;
    public String msg;
    public int last_page;
    public int total;
    public int pagecount;
    public int totalcount;
}
