package com.alvilor.bean;

import java.util.List;

/**
 * One page of singers as the singers call returns it.
 */
public class SingersBean {
    private int current_page;
    private int last_page;
    private int total;
    private List<DataDTOX> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getTotal() {
        return total;
    }

    public List<DataDTOX> getData() {
        return data;
    }
}
