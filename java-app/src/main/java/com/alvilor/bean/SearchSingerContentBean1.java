/*
 * Wraps one boolean that is set only in the constructor and exposed by no accessor.
 */
package com.alvilor.bean;

public class SearchSingerContentBean1 {
    boolean aBoolean;

    public SearchSingerContentBean1(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
