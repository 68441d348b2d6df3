package com.model.entity;

public class TopicNewInfo {
    public String name;//	名称
    public String moduleimg;//	模块图片
    public String code;//	点击请求数据所需要的请求code
    public int type;//	类型：1=专辑，2=音乐，3=鬼畜，4=tv，5=影视
    public String topicsid;//	首页跳转到二级页面 将该code传递给二级页面 作为请求参数 进行请求数据
    /**
     * The sense is inverted: "0" means a child level exists.
     */
    public String haschild;//	否有二级目录：0：是有  1：是无
}
