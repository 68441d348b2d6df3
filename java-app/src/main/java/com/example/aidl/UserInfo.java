/*
 * Holds one user name, which AIDLService stores and sends to listeners.
 */
package com.example.aidl;

public class UserInfo {
    public String name;

    public UserInfo(String name) {
        this.name = name;
    }
}
