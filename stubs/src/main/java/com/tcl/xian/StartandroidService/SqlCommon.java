// Stand-in for the TV maker's system-service client (outside code, can't be had): the device holds no activation data.
package com.tcl.xian.StartandroidService;

import android.content.ContentResolver;

public class SqlCommon {
    public String getDum(ContentResolver resolver) {
        return null;
    }

    public String getActiveKey(ContentResolver resolver) {
        return null;
    }

    public String getDidtoken(ContentResolver resolver) {
        return null;
    }

    public String getToken(ContentResolver resolver) {
        return null;
    }

    public String getHuanid(ContentResolver resolver) {
        return null;
    }

    public String getDeviceModel(ContentResolver resolver) {
        return null;
    }
}
