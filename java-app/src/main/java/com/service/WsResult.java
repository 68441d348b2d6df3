/*
 * Serializable envelope for parsed messages, holding a code, a msg and a data payload.
 */
package com.service;

import java.io.Serializable;

public class WsResult implements Serializable {

    public int code;
    public String msg;
    public Object data;
}
