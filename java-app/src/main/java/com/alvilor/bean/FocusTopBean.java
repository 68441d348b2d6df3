/*
 * Mutable holder for one boolean flag, which stays false until set.
 */
package com.alvilor.bean;

public class FocusTopBean {
    boolean aBoolean;


        public boolean isaBoolean() {
                return aBoolean;
        }

        public void setaBoolean(boolean aBoolean) {
                this.aBoolean = aBoolean;
        }
}
