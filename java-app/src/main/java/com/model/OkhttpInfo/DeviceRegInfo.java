/*
 * Response whose data is one device record with read-only fields. The strings are defaultType,
 * player, fileurl, version and releaseDate. The ints are isroll, isstream and iscover, plus the
 * counts remain, total and used. Only getters exist, so the values are filled in during parsing
 * and cannot be changed afterwards through this class.
 */
package com.model.OkhttpInfo;

public class DeviceRegInfo extends BaseInfo<DeviceRegInfo.DataBean> {
    public static class DataBean {
        private String defaultType;
        private int isroll;
        private String player;
        private int isstream;
        private int remain;
        private int total;
        private int used;
        private int iscover;
        private String fileurl;
        private String version;
        private String releaseDate;

        public String getDefaultType() {
            return defaultType;
        }

        public int getIsroll() {
            return isroll;
        }

        public String getPlayer() {
            return player;
        }

        public int getIsstream() {
            return isstream;
        }

        public int getRemain() {
            return remain;
        }

        public int getTotal() {
            return total;
        }

        public int getUsed() {
            return used;
        }

        public int getIscover() {
            return iscover;
        }

        public String getFileurl() {
            return fileurl;
        }

        public String getVersion() {
            return version;
        }

        public String getReleaseDate() {
            return releaseDate;
        }
    }
}
