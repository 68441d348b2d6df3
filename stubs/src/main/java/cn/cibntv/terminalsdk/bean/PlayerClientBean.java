// Stand-in for the CIBN terminal SDK's description of the programme being played.
package cn.cibntv.terminalsdk.bean;

public class PlayerClientBean {
    public PlayerClientBean(String programId, String episode, String name, int type, String typeName, int charge) {}
}
