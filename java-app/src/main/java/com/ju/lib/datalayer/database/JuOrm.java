/*
 * Maps annotated classes to SQLite tables by reflection. @Table names the table, each @Column
 * field becomes a column, and @PrimaryKey, @NotNull and @Conflict add constraints. Every insert,
 * delete, count and query first calls db, which creates the class's table the first time that
 * class is seen. Values go in through ContentValues as text or blobs and come back through the
 * Cursor getter that matches each field's Java type. The helper's onCreate and onUpgrade are
 * empty, so the schema comes only from db.
 */
package com.ju.lib.datalayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ju.lib.datalayer.database.annotation.Column;
import com.ju.lib.datalayer.database.annotation.Conflict;
import com.ju.lib.datalayer.database.annotation.NotNull;
import com.ju.lib.datalayer.database.annotation.PrimaryKey;
import com.ju.lib.datalayer.database.annotation.Table;
import com.ju.lib.datalayer.database.asist.QueryBuilder;
import com.ju.lib.datalayer.database.asist.WhereBuilder;
import com.ju.lib.datalayer.database.config.DatabaseConfig;
import com.ju.lib.datalayer.database.enums.AssignType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Maps classes annotated with {@link Table}/{@link Column} onto one SQLite database. */
public class JuOrm {
    private final SQLiteOpenHelper mHelper;
    /**
     * Classes whose CREATE TABLE has already run on this instance, guarded by db's lock. A new
     * instance starts empty and simply reruns IF NOT EXISTS.
     */
    private final Set<Class<?>> mCreated = new HashSet<>();

    private JuOrm(DatabaseConfig config) {
        mHelper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Each call constructs a new JuOrm with its own helper and its own set of created tables.
     */
    public static JuOrm newSingleInstance(DatabaseConfig config) {
        return new JuOrm(config);
    }

    private static String table(Class<?> cls) {
        // A class without @Table makes getAnnotation return null, so this throws
        // NullPointerException.
        return cls.getAnnotation(Table.class).value();
    }

    /**
     * Only fields declared on cls itself count, not inherited ones. They come in getDeclaredFields
     * order, which the JVM does not promise to match source order. setAccessible lets private
     * fields be read and written.
     */
    private static List<Field> columns(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (f.isAnnotationPresent(Column.class)) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field key(Class<?> cls) {
        // Returns the first @Column field that also carries @PrimaryKey, or null when there is
        // none; a @PrimaryKey field without @Column is ignored.
        for (Field f : columns(cls)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    /**
     * synchronized so two threads cannot both pass the mCreated check for the same class.
     * getWritableDatabase opens or creates the file on first use.
     */
    private synchronized SQLiteDatabase db(Class<?> cls) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // add is true only the first time for a class, so the statement runs once per instance. IF
        // NOT EXISTS keeps a table from an earlier run, and a column added to the class later is
        // not added to that table.
        if (mCreated.add(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(cls)).append(" (");
            String sep = "";
            for (Field f : columns(cls)) {
                Class<?> t = f.getType();
                // The SQL type comes from the Java type: String gives TEXT, byte[] gives BLOB,
                // double or float gives REAL, and every other type gives INTEGER. For example, a
                // String field with @Column("name") becomes name TEXT.
                sql.append(sep).append(f.getAnnotation(Column.class).value()).append(t == String.class ? " TEXT"
                        : t == byte[].class ? " BLOB" : t == double.class || t == float.class ? " REAL" : " INTEGER");
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null) {
                    // AUTOINCREMENT is appended only for AssignType.AUTO_INCREMENT, and SQLite
                    // accepts it only on an INTEGER PRIMARY KEY column.
                    sql.append(" PRIMARY KEY").append(pk.value() == AssignType.AUTO_INCREMENT ? " AUTOINCREMENT" : "");
                }
                if (f.isAnnotationPresent(NotNull.class)) sql.append(" NOT NULL");
                if (f.isAnnotationPresent(Conflict.class)) {
                    // The clause uses the enum constant's name, so a constant named REPLACE would
                    // give ON CONFLICT REPLACE.
                    sql.append(" ON CONFLICT ").append(f.getAnnotation(Conflict.class).value().name());
                }
                // sep starts empty, so the first column gets no leading comma; for example, two
                // fields give (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT).
                sep = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public long insert(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(bean.getClass())) {
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null && pk.value() == AssignType.AUTO_INCREMENT) continue;
                Object v = f.get(bean);
                String name = f.getAnnotation(Column.class).value();
                // Byte arrays go in as blobs. Every other value, numbers and booleans included, is
                // stored as its String.valueOf text, so true becomes "true" and 42 becomes "42",
                // which INTEGER affinity turns back into a number. A null value becomes SQL NULL.
                if (v instanceof byte[]) values.put(name, (byte[]) v);
                else values.put(name, v == null ? null : String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            return -1;
        }
        // db is called before the insert runs, so the table exists by then.
        return db(bean.getClass()).insert(table(bean.getClass()), null, values);
    }

    public int delete(Collection<?> beans) {
        int count = 0;
        for (Object bean : beans) {
            Field key = key(bean.getClass());
            try {
                count += delete(WhereBuilder.create(bean.getClass())
                        .equals(key.getAnnotation(Column.class).value(), key.get(bean)));
            } catch (IllegalAccessException ignored) {
            }
        }
        return count;
    }

    public int deleteAll(Class<?> cls) {
        // The where clause "1" is true for every row, so all rows are removed and their count is
        // returned.
        return db(cls).delete(table(cls), "1", null);
    }

    public int delete(WhereBuilder where) {
        // where.table is the bean class, used both to make sure the table exists and to look up
        // its name. getWhere and getArgs supply the clause and its bound values.
        return db(where.table).delete(table(where.table), where.getWhere(), where.getArgs());
    }

    public long queryCount(QueryBuilder<?> query) {
        WhereBuilder where = query.getWhereBuilder();
        // Counts matching rows through DatabaseUtils, using the same where clause and arguments
        // that query uses.
        return DatabaseUtils.queryNumEntries(db(query.table), table(query.table), where.getWhere(), where.getArgs());
    }

    public <T> List<T> query(QueryBuilder<T> query) {
        List<T> list = new ArrayList<>();
        WhereBuilder where = query.getWhereBuilder();
        // Selects all columns with the builder's where clause and limit, with no grouping or
        // ordering. try-with-resources closes the cursor even when reflection fails partway.
        try (Cursor c = db(query.table).query(table(query.table), null, where.getWhere(), where.getArgs(),
                null, null, null, query.getLimit())) {
            while (c.moveToNext()) {
                // Each row gets a fresh bean, which needs a no-argument constructor.
                T bean = query.table.getDeclaredConstructor().newInstance();
                for (Field f : columns(query.table)) {
                    // A column missing from the result gives index -1, and the getter below then
                    // throws.
                    int i = c.getColumnIndex(f.getAnnotation(Column.class).value());
                    Class<?> t = f.getType();
                    // These branches mirror what insert wrote. Primitive fields read the column
                    // directly, so NULL becomes 0 or false, while boxed fields check isNull and
                    // keep null. Booleans were stored as "true" or "false", so parseBoolean turns
                    // "true" into true and anything else into false. A field type with no branch
                    // keeps its default value.
                    if (t == String.class) f.set(bean, c.getString(i));
                    else if (t == byte[].class) f.set(bean, c.getBlob(i));
                    else if (t == long.class) f.setLong(bean, c.getLong(i));
                    else if (t == int.class) f.setInt(bean, c.getInt(i));
                    else if (t == double.class) f.setDouble(bean, c.getDouble(i));
                    else if (t == float.class) f.setFloat(bean, c.getFloat(i));
                    else if (t == boolean.class) f.setBoolean(bean, Boolean.parseBoolean(c.getString(i)));
                    else if (t == Long.class) f.set(bean, c.isNull(i) ? null : c.getLong(i));
                    else if (t == Integer.class) f.set(bean, c.isNull(i) ? null : c.getInt(i));
                    else if (t == Double.class) f.set(bean, c.isNull(i) ? null : c.getDouble(i));
                    else if (t == Float.class) f.set(bean, c.isNull(i) ? null : c.getFloat(i));
                    else if (t == Boolean.class) f.set(bean, c.isNull(i) ? null : Boolean.parseBoolean(c.getString(i)));
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a missing no-argument constructor, are rethrown as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
        return list;
    }
}
