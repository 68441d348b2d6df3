/*
 * Carries a download record from DownloadManager in a public field, set by either constructor.
 */
package com.jaldavio.EventBus;

import com.synerel.sdk.download.DownloadManager;

public class EventDownload {

    /**
     * Public and mutable, so receivers can read or replace the record directly.
     */
    public DownloadManager.FileInfo fileInfo;

    //构造方法
    public EventDownload(DownloadManager.FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public EventDownload() {
        this.fileInfo =  fileInfo;
    }
}
