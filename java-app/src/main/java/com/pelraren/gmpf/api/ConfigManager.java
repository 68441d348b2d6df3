/*
 * Exposes device and product configuration through a single shared instance whose queries are all
 * native methods. Loading the class loads the JNI library and runs native_init once. getInstance
 * then creates the instance, and its constructor hands native_setup a weak reference to itself.
 * finalize tears the native side down and clears the cached instance.
 */
package com.pelraren.gmpf.api;

import java.lang.ref.WeakReference;

public class ConfigManager {
    public static final byte EN_ICHIP_C786 = 1;
    public static final byte EN_ICHIP_C787 = 2;
    public static final byte EN_ICHIP_C788 = 3;
    public static final byte EN_ICHIP_C381 = 4;

    public static final byte EN_SOC_MSTAR838 = 1;
    public static final byte EN_SOC_MSTAR848 = 2;

    static {
        try {
            // A load failure is only logged, so the class still initializes. native_init is
            // skipped, and later native calls throw UnsatisfiedLinkError.
            System.loadLibrary("configmanager_jni");
            native_init();
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Cannot load configmanager_jni library:\n" + e.toString());
        }
    }

    private static ConfigManager mConfigManager = null;

    /**
     * No Java code in this class reads or writes it.
     */
    private long mNativeContext;

    public static ConfigManager getInstance() {
        if (mConfigManager == null) {
            synchronized (ConfigManager.class) {
                if (mConfigManager == null) {
                    mConfigManager = new ConfigManager();
                }
            }
        }
        return mConfigManager;
    }

    private ConfigManager() {
        native_setup(new WeakReference<ConfigManager>(this));
    }

    public final native int getPelrarenApiVersion();

    public final native String getGmuiVersion();

    public final native byte getIchipProduct();

    public final native byte getSocType();

    public final native String getProductName();

    public final native String getUpdateOtaName();

    public final native String getUpdateBinName();

    @Override
    public void finalize() throws Throwable {

        super.finalize();

        native_finalize();

        // Clearing the cached instance makes the next getInstance build a new one and run
        // native_setup again.
        mConfigManager = null;
    }

    /**
     * The body is empty, so any event passed here is discarded.
     */
    private static void postEventFromNative(Object configManager_ref, int what, String data) {
    }

    private final native void native_setup(Object configManager_this);

    private final native void native_finalize();

    private static final native void native_init();
}
