/*
 * Response whose data is a list of entries, each with an int button type, a jump code, text
 * content and an image string.
 */
package com.model.OkhttpInfo;

import java.util.List;

public class AnnounceInfo extends BaseInfo<List<AnnounceInfo.DataBean>> {
    public static class DataBean {
        private int button1_type;
        private String jump_code;
        private String content;
        private String img;

        public int getButton1_type() {
            return button1_type;
        }

        public String getJump_code() {
            return jump_code;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }
    }
}
