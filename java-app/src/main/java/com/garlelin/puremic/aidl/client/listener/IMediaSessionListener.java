/*
 * Receives a media session status change as an int code.
 */
package com.garlelin.puremic.aidl.client.listener;

public interface IMediaSessionListener {
    void onStatusChanged(int status);
}
