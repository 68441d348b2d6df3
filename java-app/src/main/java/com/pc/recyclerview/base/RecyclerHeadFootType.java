/*
 * View-type ids reserved by the base adapter for header and footer rows.
 */
package com.pc.recyclerview.base;

public class RecyclerHeadFootType {

    //头部的type类型id
    public static final int TYPE_RECYCLER_HEADER = 101;

    //底部的type类型id
    public static final int TYPE_RECYCLER_FOOTER = 102;

}
