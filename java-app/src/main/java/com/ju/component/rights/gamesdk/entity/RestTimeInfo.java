/*
 * Models a remaining-play-time reply: a result code plus a list of entries, each with a numeric
 * result and an ExtInfo that holds the time left and a tip for the user.
 */
package com.ju.component.rights.gamesdk.entity;

import java.io.Serializable;
import java.util.List;

public class RestTimeInfo implements Serializable {

    private List<RestTimeBean> data;
    private int resultCode;

    public List<RestTimeBean> getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setData(List<RestTimeBean> data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Static nested types, so entries and their ExtInfo can be created without an outer
     * RestTimeInfo instance.
     */
    public static class RestTimeBean {

        private ExtInfo extInfo;
        private long result;

        public ExtInfo getExtInfo() {
            return extInfo;
        }

        public long getResult() {
            return result;
        }

        public void setExtInfo(ExtInfo extInfo) {
        }

        public void setResult(long result) {
            this.result = result;
        }

        public static class ExtInfo {

            /**
             * AntiAddService reads this as seconds and multiplies it by 1000; a negative value
             * there shows a no-data reminder.
             */
            private long rest;
            private String tips;

            public long getRest() {
                return rest;
            }

            public String getTips() {
                return tips;
            }

            public void setRest(long rest) {
                this.rest = rest;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }
        }
    }
}
