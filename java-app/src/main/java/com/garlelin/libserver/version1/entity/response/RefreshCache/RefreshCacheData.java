/*
 * Plain holder of an int refresh value and a uuid string; refresh defaults to 0 and uuid to null
 * until set.
 */
package com.garlelin.libserver.version1.entity.response.RefreshCache;

/*
 * 后台请求缓存首页数据回调
 * */
public class RefreshCacheData {
    private int refresh;
    private String uuid;

    public int getRefresh() {
        return refresh;
    }

    public String getUuid() {
        return uuid;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
