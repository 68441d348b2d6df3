package com.jaldavio.model;

/**
 * Reply holder whose nested data object carries ispay as a string.
 */
public class IsSong {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String ispay;

        public String getIspay() { return ispay; }
    }
}
