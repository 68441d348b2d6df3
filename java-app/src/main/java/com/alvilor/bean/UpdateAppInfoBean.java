package com.alvilor.bean;

/** The server's newest version (version): forced or not, number, text, title, package address, date. */
public class UpdateAppInfoBean {
    private String isenforce;
    private String version;
    private String desic;
    private String title;
    private String apkurl;
    private String releasetime;

    public String getIsenforce() {
        return isenforce;
    }

    public String getVersion() {
        return version;
    }

    public String getDesic() {
        return desic;
    }

    public String getTitle() {
        return title;
    }

    public String getApkurl() {
        return apkurl;
    }

    public String getReleasetime() {
        return releasetime;
    }
}
