// Stand-in for the OTT SDK's native result holder.
package tv.newtv.ottsdk.common;

public class TransferData {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
