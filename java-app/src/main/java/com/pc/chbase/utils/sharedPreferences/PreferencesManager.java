package com.pc.chbase.utils.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pc.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

/**
 * 对 SharedPreferences 的部分封装
 *
 */
public final class PreferencesManager {

    /**
     * 默认的共享参数文件名
     */
    public static final String SHAREPREFERENCES_FILE = "sp_default_file";

    /**
     * Looked up once when the class loads. A null value means Editor has no apply(), and every
     * commit() then falls back to the synchronous Editor.commit().
     */
    private static final Method APPLY_METHOD = findApplyMethod();

    private Gson mGson;
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * 反射兼容性 API ，get apply() 方法
     *
     * @return
     */
    private static Method findApplyMethod() {

        try {
            // Found by reflection so this class still loads on platforms whose Editor lacks
            // apply().
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (final NoSuchMethodException unused) {
            // fall through
        }
        return null;
    }

    public static PreferencesManager getInstance() {
        return getInstance(SHAREPREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * 获取共享参数实例
     *
     * @param name 参数名
     * @return
     */
    public static PreferencesManager getInstance(final String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    /**
     * 获取共享参数实例
     *
     * @param name 参数名
     * @param mode 模式
     * @return
     */
    public static PreferencesManager getInstance(final String name, final int mode) {
        // Each call makes a new instance with its own Editor on the named file. Nothing is cached
        // here.
        return new PreferencesManager(name, mode);
    }

    /**
     * 一次提交多个参数
     *
     * @param files
     * @param modes
     */
    @SuppressWarnings("deprecation")
    public static void loadSharedPreferences(final Context context, final String[] files, final int[] modes) {
        // Files and modes are paired by index, so both are required and must have the same length.
        // For example, two files with one mode throws.
        if (files == null || modes == null || files.length != modes.length) {
            throw new IllegalArgumentException("counts must be equal");
        }

        for (int i = 0, size = files.length; i < size; i++) {
            // The instance is thrown away. Its only effect is the getSharedPreferences call, which
            // opens the file.
            PreferencesManager.getInstance(files[i], modes[i]);
        }
    }

    private PreferencesManager(final String name, final int mode) {
        mPreferences = BaseApplication.getAppContext().getSharedPreferences(name, mode);
        // One editor is created here and shared by every write on this instance. Puts accumulate
        // on it until they are committed.
        mEditor = mPreferences.edit();
    }

    /**
     * 删除全部数据
     */
    public void clear() {
        // Uses the synchronous commit, so the clear reaches disk before this returns.
        edit().clear().commit();
    }

    /**
     * 提交
     */
    public void commit() {
        if (mEditor != null) {
            apply(mEditor);
        }
    }

    /**
     * 立即提交，速度较慢
     *
     * @return
     */
    public boolean commitImmediate() {
        // Blocks until the write finishes. Returns false when there is no editor.
        return mEditor != null ? mEditor.commit() : false;
    }

    /**
     * 是否包含这些数据
     *
     * @param key
     * @return
     */
    public boolean contains(final String key) {
        if (mPreferences != null && key != null) {
            return mPreferences.contains(key);
        }
        return false;
    }

    /**
     * 编辑器，主要用于存取数据
     *
     * @return
     */
    public SharedPreferences.Editor edit() {
        if (mEditor != null) {
            return mEditor;
        } else if (mPreferences != null) {
            mPreferences.edit();
        }
        return null;
    }

    /**
     * 获取全部数据
     *
     * @return
     */
    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    /**
     * 获取 指定key 的 booleam 值
     *
     * @param key
     * @param defaultValue 获取失败的默认值
     * @return
     */
    public boolean getBoolean(final String key, final boolean defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取 指定key 的 float 值
     *
     * @param key
     * @param defaultValue 获取失败的默认值
     * @return
     */
    public float getFloat(final String key, final float defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public Gson getGson() {
        // Created on first use and reused by getObject and putObject.
        if (mGson == null) {
            mGson = new Gson();
        }

        return mGson;
    }

    /**
     * 获取 指定key 的 int 值
     *
     * @param key
     * @param defaultValue 获取失败的默认值
     * @return
     */
    public int getInt(final String key, final int defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取 指定key 的 long 值
     *
     * @param key
     * @param defaultValue 获取失败的默认值
     * @return
     */
    public long getLong(final String key, final long defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public <T> T getObject(final String key, final Class<T> clazz) {
        try {
            // A missing key reads as "", and Gson returns null for empty input. Malformed JSON is
            // caught, so it also yields null.
            String json = getString(key, "");
            return getGson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T getObject(final String key, TypeToken<T> typeToken) {
        try {
            String json = getString(key, "");
            // Same as the Class overload, but for generic types such as List<T>.
            return getGson().fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 指定key 的 String 值
     *
     * @param key
     * @param defaultValue 获取失败的默认值
     * @return
     */
    public String getString(final String key, final String defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取 指定key 的 set 值
     *
     * @param key
     * @param defaultValue 获取失败的默认值
     * @return
     */
    public Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getStringSet(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 保存 boolean 值到指定 key
     *
     * @param key
     * @param value
     */
    public void putBoolean(final String key, final boolean value) {
        // All the put methods write through the shared editor, then commit() applies it
        // asynchronously. The in-memory value is visible at once; the disk write may finish later.
        edit().putBoolean(key, value);
        commit();
    }

    /**
     * 保存 float 值到指定 key
     *
     * @param key
     * @param value
     */
    public void putFloat(final String key, final float value) {
        edit().putFloat(key, value);
        commit();
    }

    /**
     * 保存 int 值到指定 key
     *
     * @param key
     * @param value
     */
    public void putInt(final String key, final int value) {
        edit().putInt(key, value);
        commit();
    }

    /**
     * 保存 long 值到指定 key
     *
     * @param key
     * @param value
     */
    public void putLong(final String key, final long value) {
        edit().putLong(key, value);
        commit();
    }

    public <T> void putObject(final String key, final T domain) {
        // The object is stored as JSON text. Read it back with getObject using the same class or
        // TypeToken.
        String json = getGson().toJson(domain);
        putString(key, json);
        commit();
    }

    /**
     * 保存 String 值到指定 key
     *
     * @param key
     * @param value
     */
    public void putString(final String key, final String value) {
        edit().putString(key, value);
        commit();
    }

    /**
     * 保存 set 值到指定 key
     *
     * @param key
     * @param value
     */
    public void putStringSet(final String key, final Set<String> value) {
        edit().putStringSet(key, value);
        commit();
    }

    /**
     * 注册参数变化监听
     *
     * @param listener
     */
    public void registerOnSharedPreferenceChangeListener(
            final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences does not hold listeners strongly, so the caller must keep its own
        // reference.
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 移除
     *
     * @param keys
     */
    public void remove(final String keys) {
        // Unlike the put methods, this uses the synchronous commit.
        edit().remove(keys).commit();
    }

    /**
     * 注销参数变化监听
     */
    public void unregisterOnSharedPreferenceChangeListener(
            final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private  static void apply(SharedPreferences.Editor editor) {
        if(APPLY_METHOD != null) {
            try {
                // A null argument array means apply() is called with no arguments. If the call
                // fails, the code drops through to commit(), so the write still happens.
                APPLY_METHOD.invoke(editor,null);
                return;
            }catch (InvocationTargetException iae) {
                // falls back to commit()
            } catch (IllegalAccessException e) {

            }
        }
        editor.commit();
    }
}
