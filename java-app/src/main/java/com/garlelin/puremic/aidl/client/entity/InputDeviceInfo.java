package com.garlelin.puremic.aidl.client.entity;

/** A mic input the audio service offers; id "rc" is the remote-control mic. */
public class InputDeviceInfo {
    private String id;
    private String name;
    private boolean checked;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isRC() {
        return "rc".equalsIgnoreCase(id);
    }
}
