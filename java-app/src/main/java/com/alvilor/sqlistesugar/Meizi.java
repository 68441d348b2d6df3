package com.alvilor.sqlistesugar;

/** A cached song: id, file name and song code (table MEIZI). */
public class Meizi {
    private final Long id;
    private final String tm;
    private final String source;

    public Meizi(Long id, String tm, String source) {
        this.id = id;
        this.tm = tm;
        this.source = source;
    }

    public Long getId() {
        return id;
    }

    public String getTm() {
        return tm;
    }

    public String getSource() {
        return source;
    }
}
