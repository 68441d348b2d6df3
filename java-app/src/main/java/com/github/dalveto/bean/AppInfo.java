/*
 * Plain holder for one installed app's label, package, version and icon, with flags for system and
 * user apps; its public fields are set directly.
 */
package com.github.dalveto.bean;

import android.graphics.drawable.Drawable;

/**
 * App信息的类
 */
public class AppInfo {
    public boolean isRom;//是否为系统应用
    public String versionName;//版本号
    /**
     * -1 marks a version code not yet filled in; toString leaves out both version fields.
     */
    public int versionCode = -1;//版本code
    public String name;//显示在桌面上的名称
    public String packageName;//包名
    public Drawable icon;
    public boolean isUser;//是否为用户应用

    @Override
    public String toString(){
        return "AppInfo{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", icon=" + icon +
                ", isRom=" + isRom +
                ", isUser=" + isUser +
                '}';
    }
}
