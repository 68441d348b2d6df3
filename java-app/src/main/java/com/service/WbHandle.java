/*
 * Contract for websocket event handlers: detach matches an event name, and call handles that
 * event.
 */
package com.service;

import java.util.Map;

public interface WbHandle {

    public boolean call(String method,Map data);

    public boolean detach(String method);
}
