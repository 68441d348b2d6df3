// Stand-in for the OTT SDK's ad service (native, can't be had): no ads are booked.
package tv.newtv.ottsdk.module;

import java.util.Map;

public class AD {
    public StringBuffer getAD(Map<String, String> params) {
        return new StringBuffer("{\"status\":0,\"adspaces\":{\"" + params.get("at") + "\":[]}}");
    }

    public String getLocalAd(String at) {
        return null;
    }

    public int report(Map<String, String> params) {
        return 0;
    }
}
