/*
 * Holds one public static boolean, result, which is false until something assigns it.
 */
package com.alvilor.sdk.jimisdk;

public class PelrarenAPI {
    public static boolean result;
}
