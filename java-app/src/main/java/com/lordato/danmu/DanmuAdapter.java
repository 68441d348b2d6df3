package com.lordato.danmu;

import android.view.View;

/**
 * 对应ListView的效果
 */
public abstract class DanmuAdapter<M> {
    /**
     * 返回每个弹幕(item)的视图
     */
    public abstract View getView( M m,View convertView);


    /**
     * 返回每个弹幕默认的高度
     */
    public abstract int getSingleLineHeight();

    /**
     * 返回Item类型数组
     */
    public abstract int[] getViewTypeArray();
}
