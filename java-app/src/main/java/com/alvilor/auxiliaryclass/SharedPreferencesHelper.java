/*
 * Stores ints, booleans and whole objects in one private preferences file, "sharedPreferences",
 * which the constructor opens and every method of the instance shares. Writes use apply, so the
 * in-memory values change at once and reach disk asynchronously. Objects are written with Java
 * serialization and kept as Base64 strings, and getBean reverses both steps.
 */
package com.alvilor.auxiliaryclass;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The app's settings file; beans are kept serialized. */
public class SharedPreferencesHelper {
    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context) {
        sp = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * bean must be Serializable. Any failure is rethrown as IllegalArgumentException and nothing
     * is stored.
     */
    public void putBean(String key, Object bean) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(bean);
            oos.close();
            // NO_WRAP keeps the text on one line, and getBean decodes with the same flag.
            sp.edit().putString(key, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The cast is unchecked, so a stored object of another type fails with ClassCastException in
     * the caller, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(String key) {
        String s = sp.getString(key, null);
        // A missing key gives null, just as a failed read does below.
        if (s == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)))) {
            return (T) in.readObject();
        } catch (Exception e) {
            // Bad Base64, corrupt bytes or a class that no longer matches all come back as null.
            return null;
        }
    }
}
