/*
 * Event carrying a singer category and the form type it came from, filled through its two setters
 * before posting.
 */
package com.video.EventBus;

import com.prineVex.model.SingerSortInfo;

/**
 * 异步执行推送显示歌手分类列表信息的事件
 *
 */
public class EventShowSingerList {

    public SingerSortInfo mSingerSortInfo;
    public int mFormType;


    public void setFormType(int FormType) {
        mFormType = FormType;
    }

    public void setSingerSortInfo(SingerSortInfo SingerSortInfo) {
        mSingerSortInfo = SingerSortInfo;
    }
}
