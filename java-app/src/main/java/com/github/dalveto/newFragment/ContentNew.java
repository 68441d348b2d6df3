package com.github.dalveto.newFragment;

import java.util.List;

/** A topic page (asset JSON): answer code and areas; a topic's detail tile carries its image. */
public class ContentNew {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public static class TopicsBean {
            public static class DetailsBean {
                private String detailImg;

                public String getDetailImg() {
                    return detailImg;
                }
            }
        }
    }
}
