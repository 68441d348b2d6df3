/*
 * Accumulates SQL condition text with one ? placeholder per value and keeps the values as strings
 * in a parallel list in the same order. getWhere and getArgs hand both out, and their positions
 * must stay matched.
 */
package com.ju.lib.datalayer.database.asist;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause whose values go in as parameters. */
public class WhereBuilder {
    public final Class<?> table;
    protected final StringBuilder where = new StringBuilder();
    protected final List<String> args = new ArrayList<>();

    protected WhereBuilder(Class<?> table) {
        this.table = table;
    }

    public static WhereBuilder create(Class<?> table) {
        return new WhereBuilder(table);
    }

    public WhereBuilder equals(String column, Object value) {
        where.append(column).append("=?");
        // String.valueOf turns a null value into the four-letter text "null", not a SQL NULL.
        args.add(String.valueOf(value));
        return this;
    }

    public WhereBuilder and() {
        where.append(" AND ");
        return this;
    }

    public WhereBuilder notIn(String column, Object[] values) {
        where.append(column).append(" NOT IN (");
        // Values {3, 5} produce "col NOT IN (?,?)" and add the args "3" and "5"; an empty array
        // adds no placeholders.
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(String.valueOf(values[i]));
        }
        where.append(')');
        return this;
    }

    public String getWhere() {
        // Returns null rather than an empty string when no condition was appended.
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
