/*
 * Holds an array of page parameters, each carrying only a background picture string.
 */
package com.ju.component.account.entity;

public class SceneParamsResponse {
    public PageParams[] pageParams;

    public static class PageParams {
        public String bgPic;
    }
}
