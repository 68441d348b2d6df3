/*
 * Holds one list row as an untyped data object and an int type code. Both can be set freely and
 * are never checked.
 */
package com.pc.recyclerview.base;

/**
 * 列表条目: 数据与条目类型
 */
public class BaseAdapterModel {
    private Object mData;
    private int mType;

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
