/*
 * Wraps one boolean that is set only in the constructor and exposed by no accessor.
 */
package com.alvilor.bean;

public class SearchSingerContentBean2 {
    boolean aBoolean;

    public SearchSingerContentBean2(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
