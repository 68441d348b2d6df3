/*
 * Reads and writes named database fields as ints or strings through native methods on a lazily
 * created single instance. The static block loads the JNI library before native_init, and the
 * constructor registers a weak reference with native_setup. finalize calls native_finalize and
 * clears the instance, so getInstance makes a fresh one.
 */
package com.pelraren.gmpf.api;

import java.lang.ref.WeakReference;

public class DataBaseManager {

    static {
        try {
            // If loading fails the error is only logged and native_init never runs.
            System.loadLibrary("gmdatabasemanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Cannot load gmdatabasemanager_jni library:\n" + e.toString());
        }
    }

    private static DataBaseManager mDataBaseManager = null;

    /**
     * No Java code in this class reads or writes it.
     */
    private long mNativeContext;

    public static DataBaseManager getInstance() {
        if (mDataBaseManager == null) {
            synchronized (DataBaseManager.class) {
                if (mDataBaseManager == null) {
                    mDataBaseManager = new DataBaseManager();
                }
            }
        }
        return mDataBaseManager;
    }

    private DataBaseManager() {
        native_setup(new WeakReference<DataBaseManager>(this));
    }

    public final native int getDbInt(String field);

    public final native String getDbString(String field);

    public final native int updateDbInt(String field, int value);

    public final native int updateDbString(String field, String value);

    @Override
    public void finalize() throws Throwable {

        super.finalize();

        native_finalize();

        // Clearing the static lets the next getInstance create a new instance.
        mDataBaseManager = null;
    }

    private final native void native_setup(Object gmDataBase_this);

    private final native void native_finalize();

    private static final native void native_init();
}
