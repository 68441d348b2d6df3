/*
 * Wraps a list of CommMicInfo items; getItems returns null until setItems is called.
 */
package com.garlelin.libserver.version1.entity.response.mic;

import java.util.List;

public class CommMicList {
    private List<CommMicInfo> items;

    public List<CommMicInfo> getItems() {
        return items;
    }

    public void setItems(List<CommMicInfo> items) {
        this.items = items;
    }
}
