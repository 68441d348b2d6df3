/*
 * Event pairing a form type with a recommended topic, both set once through its constructor.
 */
package com.video.EventBus;

import com.model.entity.TopicNewInfo;

/**
 * 主题推荐异步显示事件
 *
 */
public class EventShowSongListRecommend {

    public int mFormType;
    public TopicNewInfo mTopicNewInfo;


    public EventShowSongListRecommend(int formType, TopicNewInfo info) {
        mFormType = formType;
        mTopicNewInfo = info;
    }

}
