/*
 * Nested holders with only getters: an episode gives its group name, and a group detail gives its
 * number, which is kept as a String. The outer classes have no fields.
 */
package com.github.dalveto.bean;

/** A video's episodes: groups, each with its numbered episodes. */
public class Video {
    public static class DataBean {
        public static class EpisodeBean {
            private String groupName;

            public String getGroupName() {
                return groupName;
            }

            public static class GroupDetailBean {
                private String number;

                public String getNumber() {
                    return number;
                }
            }
        }
    }
}
