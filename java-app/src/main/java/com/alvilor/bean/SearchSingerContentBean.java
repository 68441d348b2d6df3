package com.alvilor.bean;

/**
 * Search text and singer type sent from the search keyboard to the result fragments.
 */
public class SearchSingerContentBean {
    String content;
    String type;

    public SearchSingerContentBean(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
