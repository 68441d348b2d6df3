/*
 * Server URLs built once at class load from a JVM system property or its built-in default.
 */
package com.jalvovio.userinfo;

public class Contantss {
    public static final String HOST = System.getProperty("ktv.community.url", "http://203.0.113.10:8080/community");
    public static final String URL_USER_INFO = HOST + "/topics/topmoduletopics1";
}
