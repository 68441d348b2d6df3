/*
 * Server error codes that AppDataManager registers for token error handling.
 */
package com.pc.parentcalendar.config;

public class ServerError {
    /**
     * 无效token
     */
    public static final int SERVER_ERROR_INVALID_TOKEN = 1004;

    /**
     * 空token
     */
    public static final int SERVER_ERROR_EMPTY_TOKEN = 1034;
}
