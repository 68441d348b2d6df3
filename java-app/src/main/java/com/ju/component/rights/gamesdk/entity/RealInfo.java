/*
 * Holds a list of records, each pairing certNo with an int age. getRealList returns null when the
 * list was never filled.
 */
package com.ju.component.rights.gamesdk.entity;

import java.util.List;

public class RealInfo {
    private List<RealBean> realList;

    public List<RealBean> getRealList() {
        return realList;
    }

    public static class RealBean {
        private String certNo;
        private int age;

        public String getCertNo() {
            return certNo;
        }

        public int getAge() {
            return age;
        }
    }
}
