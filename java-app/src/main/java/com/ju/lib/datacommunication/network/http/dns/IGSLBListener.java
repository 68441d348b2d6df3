/*
 * Marker interface with no methods, taken by the HttpDns constructor.
 */
package com.ju.lib.datacommunication.network.http.dns;

public interface IGSLBListener {
}
