/*
 * Response whose data is a list of promo items. Unlike the beans in the other responses, each item
 * has setters as well as getters, so its images, video, type and must-play time can be changed
 * after parsing.
 */
package com.model.OkhttpInfo;

import java.util.List;

public class CommonPlayInfo extends BaseInfo<List<CommonPlayInfo.DataBean>> {
    /**
     * One promo: images (comma-separated) or a video, type 1 image, 2 video, 3 not released.
     */
    public static class DataBean {
        private String images;
        private String video;
        private int type;
        /**
         * Kept as a plain int exactly as received; it is not checked or converted here.
         */
        private int must_play_time;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMust_play_time() {
            return must_play_time;
        }

        public void setMust_play_time(int must_play_time) {
            this.must_play_time = must_play_time;
        }
    }
}
