package com.pc.chui.widget.navigationBar;

import com.zalraren.ktv.R;

/**
 * Plain holder of public, mutable settings with no checks. Most ints start at 0, mTextList at null
 * and mTextSize at 19.
 */
public class NavigationBarSetting {

    //文字列表
    public int[] mTextList = null;

    //图标列表
    public int[] mIconList;

    //文字颜色
    public int mTextColor = 0;

    //背景颜色
    public int mBgColor = 0;

    //高度
    public int mHeight = 0;

    //宽度
    public int mWidth = 0;

    //上下边距
    public int mMaginT = 0;

    public int mMaginLR = 0;

    //文字颜色列表
    public int[] mTextColorList;

    //背景颜色列表
    public int[] mBgColorList;

    //项目数
    public int mSize;

    //视图高度
    public int mLayoutH = 0;

    //视图上下边距
    public int mLayoutMaginT = 0;

    //视图左右边距
    public int mLayoutMaginLR = 0;

    //视图背景图
    public int mLayoutBg = 0;

    //文字是否自动缩小，默认缩小
    public boolean mIsTextZoom = true;

    //文字大小
    public int mTextSize = 19;

    //是否等分
    public boolean mIsWeight = false;
}
