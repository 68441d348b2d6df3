package com.obrilor.sdk.internal;

public final class ApiConfig {
    /** The Fun pay server; unknown in this tree, so a setting (tests point it at a stand-in). */
    public static final String baseUrl = System.getProperty("ktv.fun.url", "");
}
