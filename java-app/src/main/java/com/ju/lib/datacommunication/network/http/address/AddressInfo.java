/*
 * Holds an address type with its list of addresses; toString prints them as type=list.
 */
package com.ju.lib.datacommunication.network.http.address;

import java.util.List;

public class AddressInfo {
    public String addresstype;
    public List<String> addressList;

    @Override
    public String toString() {
        return addresstype + "=" + addressList;
    }
}
