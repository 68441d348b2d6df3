/*
 * Holds rich-text entries, each pairing a sceneCode with its content string. Fields are private
 * with getters only, so a reflective parser fills them.
 */
package com.ju.component.rights.gamesdk.entity;

import java.util.List;

public class RichTextInfo {
    private List<RichContent> richContents;

    public List<RichContent> getRichContents() {
        return richContents;
    }

    public static class RichContent {
        private String sceneCode;
        private String content;

        public String getSceneCode() {
            return sceneCode;
        }

        public String getContent() {
            return content;
        }
    }
}
