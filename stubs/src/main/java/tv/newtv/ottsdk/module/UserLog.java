// Stand-in for the OTT SDK's log upload (native, can't be had): logs the records.
package tv.newtv.ottsdk.module;

import tv.newtv.ottsdk.common.NTLog;

public class UserLog {
    public int logUpload(int type, String data) {
        NTLog.d("newtvsdk", "logUpload " + type + " " + data);
        return 0;
    }

    public void logWait() {
    }
}
