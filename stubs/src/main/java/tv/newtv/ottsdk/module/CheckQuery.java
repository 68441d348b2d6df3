// Stand-in for the OTT SDK's content check (native, can't be had): a program with a code is on line.
package tv.newtv.ottsdk.module;

public class CheckQuery {
    public boolean query(String appId, String code, String type) {
        return code != null && !code.isEmpty();
    }
}
