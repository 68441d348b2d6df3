// Stand-in for the OTT SDK's device login (native, can't be had): the device logs in.
package tv.newtv.ottsdk.module;

import android.content.Context;

public class OttLogin {
    public void init(Context context) {
    }

    public String deviceLogin(int type) {
        return "{\"status\":\"0\",\"message\":\"ok\"}";
    }
}
