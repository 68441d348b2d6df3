/*
 * A plain mutable holder for the parts of one socket message: a numeric type, its source, an auth
 * key, a token, a song name and a control code. Each field has a getter and setter that store or
 * return the value with no checks.
 */
package com.github.dalveto.application;

public class SocketMsgInfo {
    // 消息类型
    private int msgType;
    // 消息来源
    private String msgSource;
    // 验证密钥
    private String auth;
    // 消息令牌
    private String token;
    // 歌曲名称
    private String songName;
    // 控制指令
    private String controlCode;

    /**
     * An int field starts at 0 and the String fields start null until their setters are called.
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAuth() {
        return auth;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongName() {
        return songName;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getControlCode() {
        return controlCode;
    }


}
