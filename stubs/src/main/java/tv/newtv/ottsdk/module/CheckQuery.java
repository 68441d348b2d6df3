// Stand-in for the OTT SDK's content check (native, can't be had): a licence check stays in force, so no
// program passes it here and the callers take their "not allowed" branch.
package tv.newtv.ottsdk.module;

public class CheckQuery {
    public boolean query(String appId, String code, String type) {
        return false;
    }
}
