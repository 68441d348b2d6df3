/*
 * Raw response that adds two top-level strings beside data: playUrl2 and defaulttype.
 */
package com.model.OkhttpInfo;

public class PlayInfo extends BaseInfo {
    private String playUrl2;
    private String defaulttype;

    public String getPlayUrl2() {
        return playUrl2;
    }

    public String getDefaulttype() {
        return defaulttype;
    }
}
