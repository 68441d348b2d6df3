/*
 * Mutable holder pairing a string id with a list of PcmInfo entries; setters store values as
 * given, and unset fields read back as null.
 */
package com.garlelin.libserver.version1.entity.request.machine;

import java.util.List;

/*
 * 声卡Bean对象
 * */

public class Cards {
    private String id;
    private List<PcmInfo> pcmInfoList;

    public String getId() {
        return id;
    }

    public List<PcmInfo> getPcmInfoList() {
        return pcmInfoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPcmInfoList(List<PcmInfo> pcmInfoList) {
        this.pcmInfoList = pcmInfoList;
    }
}
