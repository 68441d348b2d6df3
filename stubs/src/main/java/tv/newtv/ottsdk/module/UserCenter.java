// Stand-in for the OTT SDK's UserCenter module (native, can't be had; the app calls none of its members).
package tv.newtv.ottsdk.module;

public class UserCenter {
}
