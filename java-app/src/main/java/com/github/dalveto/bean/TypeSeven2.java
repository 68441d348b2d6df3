/*
 * Same shape as TypeSeven: a WidgetsBean list that is null until the setter stores the given
 * reference.
 */
package com.github.dalveto.bean;

import java.util.List;

public class TypeSeven2 {

    private List<Content.DataBean.WidgetsBean> widgetsBeanList;

    public List<Content.DataBean.WidgetsBean> getWidgetsBeanList() {
        return widgetsBeanList;
    }

    public void setWidgetsBeanList(List<Content.DataBean.WidgetsBean> widgetsBeanList) {
        this.widgetsBeanList = widgetsBeanList;
    }
}
