package com.model.entity;

/**
 * 公共视频
 */
public class CommonVideoData {
    /*
     * images:图片连接  video:视频连接 type:0 是 视频，1 是图片
     * */
    public String images, video;
    public int type;//0是 视频，1是图片

    /**
     * Stores all three values as given; type is not checked to be 0 or 1.
     */
    public CommonVideoData(String images, String video, int type) {
        this.images = images;
        this.video = video;
        this.type = type;
    }
}
