package com.pc.parentcalendar.utils;

/**
 * New item types need values distinct from existing ones.
 */
public interface AdapterItemType {
    // recyleradapter item type
    public static final int TYPE_SINGER_SELECT = 0;
}
