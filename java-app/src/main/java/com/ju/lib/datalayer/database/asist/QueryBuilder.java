/*
 * Fluent query description for one class: equality conditions and AND joins go straight into the
 * WhereBuilder it owns, and limit keeps a text range. Callers read both back through the getters.
 */
package com.ju.lib.datalayer.database.asist;

public class QueryBuilder<T> {
    public final Class<T> table;
    private final WhereBuilder mWhere;
    private String mLimit;

    private QueryBuilder(Class<T> table) {
        this.table = table;
        mWhere = WhereBuilder.create(table);
    }

    public static <T> QueryBuilder<T> create(Class<T> table) {
        return new QueryBuilder<>(table);
    }

    /**
     * Nothing inserts a separator between conditions, so callers must call whereAppendAnd between
     * two whereEquals calls.
     */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        mWhere.equals(column, value);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        mWhere.and();
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        // Stored as text, so start 20 and length 10 give "20,10"; it stays null until limit is
        // called.
        mLimit = start + "," + length;
        return this;
    }

    public WhereBuilder getWhereBuilder() {
        return mWhere;
    }

    public String getLimit() {
        return mLimit;
    }
}
