/*
 * Holder that serializes itself to JSON with Gson; ControlService.setMp3ExtInfo sends that string.
 */
package com.garlelin.puremic.aidl.client.entity;

import com.google.gson.Gson;

public class Mp3ExtInfo {
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
