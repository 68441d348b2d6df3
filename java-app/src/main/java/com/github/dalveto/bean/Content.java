/*
 * Holds a tab's tile layout: groups, each with a content code, title and title flag, and each
 * group holding widgets with an id, a content code, a name, two image URLs, a description, two
 * flags and a song id. Only getters are exposed, so every value comes from the JSON fields whose
 * names match the field names. Parcelling writes the whole object as a single string and reads it
 * back with the same class, so both directions always agree.
 */
package com.github.dalveto.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/** A tab's tiles (asset JSON): groups of widgets; it travels in bundles as its JSON text. */
public class Content implements Parcelable {
    /**
     * Fields missing from the JSON keep their Java defaults of 0, false or null. A missing list
     * stays null rather than empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int contentCode;
        private String title;
        private boolean showTitle;
        private List<WidgetsBean> widgets;

        public int getContentCode() {
            return contentCode;
        }

        public String getTitle() {
            return title;
        }

        public boolean getShowTitle() {
            return showTitle;
        }

        public List<WidgetsBean> getWidgets() {
            return widgets;
        }

        public static class WidgetsBean {
            private int id;
            /**
             * This is text, while the group's contentCode is an int, so the same key is read with
             * a different type at the two levels.
             */
            private String contentCode;
            private String name;
            private String url;
            private String url1;
            private String desc;
            private boolean showBg;
            private boolean playAtOnce;
            private String songId;

            public int getId() {
                return id;
            }

            public String getContentCode() {
                return contentCode;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getUrl1() {
                return url1;
            }

            public String getDesc() {
                return desc;
            }

            public boolean isShowBg() {
                return showBg;
            }

            public boolean isPlayAtOnce() {
                return playAtOnce;
            }

            public String getSongId() {
                return songId;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson serialises the private fields by name. Renaming a field changes both the written
        // text and how it is read back.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            // A null string read from the parcel makes Gson return null, so the created Content
            // can be null.
            return new Gson().fromJson(in.readString(), Content.class);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
