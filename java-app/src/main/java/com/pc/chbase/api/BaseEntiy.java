/*
 * Base class holding only a public api_message string.
 */
package com.pc.chbase.api;

public class BaseEntiy {

    public String api_message;
}
