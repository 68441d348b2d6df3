/*
 * Looks up hosts by tag, as a whole list or as one random host, between start and destroy.
 */
package com.ju.lib.datacommunication.network.http.address;

import java.util.List;

public interface DynamicAddressUseCase {
    void start();

    List<String> getHost(String tag);

    String getRandomHost(String tag);

    void destroy();
}
