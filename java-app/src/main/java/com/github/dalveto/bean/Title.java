/*
 * Each tab entry pairs a code and a label with a selection flag. setIsSelect is the only setter,
 * so selection is the only value the code changes after parsing.
 */
package com.github.dalveto.bean;

import java.util.List;

/** The home tabs (assets MyTitle.json / MyTitle2.json). */
public class Title {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tabCode;
        private String name;
        private boolean select;

        public String getTabCode() {
            return tabCode;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setIsSelect(boolean select) {
            this.select = select;
        }
    }
}
