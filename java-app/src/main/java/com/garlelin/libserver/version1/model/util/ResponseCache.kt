/*
 * Holds one cached response: its URL, status flag, timestamp and body.
 */
package com.garlelin.libserver.version1.model.util

class ResponseCache {
    public var url = ""
    public var status = false
    public var time = 0L
    public var response = ""
}
