/*
 * Settings for one database: a fixed context and name, plus a mutable debug flag and a version
 * that defaults to 1.
 */
package com.ju.lib.datalayer.database.config;

import android.content.Context;

public class DatabaseConfig {
    public final Context context;
    public final String dbName;
    public boolean debugged;
    public int dbVersion = 1;

    public DatabaseConfig(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }
}
