/*
 * Holds one public static boolean, result, which starts false.
 */
package lptv.sdk.jimisdk;

public class PelrarenAPI {

    public static boolean result = false;

}
