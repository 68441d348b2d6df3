/*
 * Holds a list of song records. Each record is a plain bean with a getter and setter per field:
 * twelve strings and one integer, song_num. The wrapper and the records keep no state beyond these
 * fields. toString renders all thirteen fields on one line.
 */
package com.model.OkhttpInfo;

import java.util.List;

/**
 * The data list is the wrapper's only state and stays null until set, so callers must check it
 * before iterating.
 */
public class SongListInfo {

    private List<SongBean> data;

    public List<SongBean> getData() {
        return data;
    }

    public void setData(List<SongBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without a SongListInfo instance.
     */
    public static class SongBean {
        private String code;
        private String defaulttype;
        private String file_name;
        private String name;
        private String playUrl;
        private String playUrl2;
        private String pnmelurl;
        private String singer;
        /**
         * song_num is the only numeric field and stays 0 when it is never set.
         */
        private int song_num;
        private String transcode_status;
        private String type;
        private String url_code;
        private String weilai_code;

        /**
         * Getters return the stored references directly, so a value is null when its field was
         * never set.
         */
        public String getCode() {
            return code;
        }

        public String getDefaulttype() {
            return defaulttype;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getName() {
            return name;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getPlayUrl2() {
            return playUrl2;
        }

        public String getPnmelurl() {
            return pnmelurl;
        }

        public String getSinger() {
            return singer;
        }

        public int getSong_num() {
            return song_num;
        }

        public String getTranscode_status() {
            return transcode_status;
        }

        public String getType() {
            return type;
        }

        public String getUrl_code() {
            return url_code;
        }

        public String getWeilai_code() {
            return weilai_code;
        }

        /**
         * Setters store values without checks; null and empty strings are kept as they are.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public void setDefaulttype(String defaulttype) {
            this.defaulttype = defaulttype;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setPlayUrl2(String playUrl2) {
            this.playUrl2 = playUrl2;
        }

        public void setPnmelurl(String pnmelurl) {
            this.pnmelurl = pnmelurl;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public void setSong_num(int song_num) {
            this.song_num = song_num;
        }

        public void setTranscode_status(String transcode_status) {
            this.transcode_status = transcode_status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl_code(String url_code) {
            this.url_code = url_code;
        }

        public void setWeilai_code(String weilai_code) {
            this.weilai_code = weilai_code;
        }

        /**
         * Builds one line from all thirteen fields, and only code and defaulttype are wrapped in
         * single quotes. For code "A1" with nothing else set, the output starts
         * SongListBeanInfo{code='A1', defaulttype='null', file_name=null, and song_num prints as
         * 0.
         */
        @Override
        public String toString() {
            return "SongListBeanInfo{" +
                    "code='" + code + '\'' +
                    ", defaulttype='" + defaulttype + '\'' +
                    ", file_name=" + file_name +
                    ", name=" + name +
                    ", playUrl=" + playUrl +
                    ", playUrl2=" + playUrl2 +
                    ", pnmelurl=" + pnmelurl +
                    ", singer=" + singer +
                    ", song_num=" + song_num +
                    ", transcode_status=" + transcode_status +
                    ", type=" + type +
                    ", url_code=" + url_code +
                    ", weilai_code=" + weilai_code +
                    '}';
        }
    }

}
