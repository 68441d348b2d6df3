// Stand-in for Autobahn|Android (de.tavendo.autobahn).
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
