package com.model.entity;

public class PlaySong {
    /**
     * status_code is a string; compare with "200", not the number 200.
     */
    public String status_code;//	200一切都正常 201用户已在使用
    public String msg;//	异常判断
    public String date;
}
