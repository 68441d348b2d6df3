/*
 * Process-wide registry of three services: a component context helper, a resource manager and a
 * device ability. Each getter lazily fills its static field once, under a lock on the class, with
 * a default or, for the context helper, with an instance loaded by reflection. Each setter stores
 * its value only while the field is still null, so a custom implementation must be set before the
 * first getter call or the first set; after that it is ignored.
 */
package com.ju.api.capability;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ju.api.annotation.JuMethodAnnotation;

import java.lang.reflect.Method;

public class BaseLibEvn {
    /**
     * Stays null if the reflective default fails, so the next getComponentContextHelper call tries
     * to create it again.
     */
    private static IComponentContextHelper sComponentContextHelper;
    private static IResourceManager sResourceManager;
    private static IDeviceAbility sDeviceAbility;

    @JuMethodAnnotation(description = "获取组件上下文帮助", parameters = "", returnDes = "组件上下文帮助")
    public static IComponentContextHelper getComponentContextHelper() {
        if (null == sComponentContextHelper) {
            synchronized (BaseLibEvn.class) {
                if (null == sComponentContextHelper) {
                    sComponentContextHelper = createDefaultHelper();
                }
            }
        }
        return sComponentContextHelper;
    }

    @JuMethodAnnotation(parameters = "IComponentContextHelper : 组件上下文帮助", description = "设置组件上下文帮助", returnDes = "")
    public static void setComponentContextHelper(IComponentContextHelper componentContextHelper) {
        // The outer check skips the lock once a value exists; the inner one stops two racing
        // threads from both storing a value.
        if (null == sComponentContextHelper) {
            synchronized (BaseLibEvn.class) {
                if (null == sComponentContextHelper) {
                    sComponentContextHelper = componentContextHelper;
                }
            }
        }
    }

    @JuMethodAnnotation(description = "获取资源管理器", parameters = "", returnDes = "资源管理器")
    public static IResourceManager getResourceManager() {
        if (null == sResourceManager) {
            synchronized (BaseLibEvn.class) {
                if (null == sResourceManager) {
                    // Default used when no manager was set: it works on the given context directly
                    // and leaves host values unchanged.
                    sResourceManager = new IResourceManager() {
                        @Override
                        public Context getContext(Context context) {
                            return context;
                        }

                        @Override
                        public Resources getResources(Context context) {
                            // Returns null for a null context instead of throwing.
                            return null != context ? context.getResources() : null;
                        }

                        @Override
                        public View inflate(Context context, int layoutRes, ViewGroup viewGroup) {
                            // With a non-null viewGroup, LayoutInflater attaches the inflated view
                            // to it and returns that root instead.
                            return LayoutInflater.from(context).inflate(layoutRes, viewGroup);
                        }

                        @Override
                        public View inflate(Context context, int layoutRes, ViewGroup viewGroup, boolean attachToRoot) {
                            return LayoutInflater.from(context).inflate(layoutRes, viewGroup, attachToRoot);
                        }

                        @Override
                        public int[] fetchStyleableIntArray(Context context, String parent, String name, int[] destArray) {
                            // No lookup happens here: the passed array comes back as is, as does
                            // destValue in the next method.
                            return destArray;
                        }

                        @Override
                        public Integer fetchStyleableIntArrayIndex(Context context, String parent, String name, int destValue) {
                            return destValue;
                        }

                        @Override
                        public int fetchIdOfPlugin(Context context, String type, String name, int destIdOfHost) {
                            // Example: a context loaded by the same class loader as BaseLibEvn
                            // gets the host id back untouched; a context from another loader gets
                            // the id looked up by name and type in its own package, and
                            // getIdentifier gives 0 when nothing matches. A null context also
                            // keeps the host id.
                            int result = destIdOfHost;
                            if (null != context) {
                                if (context.getClassLoader() == BaseLibEvn.class.getClassLoader()) {
                                    //the same ClassLoader, return result not change
                                } else {
                                    result = context.getResources().getIdentifier(name, type, context.getPackageName());
                                }
                            }
                            return result;
                        }
                    };
                }
            }
        }
        return sResourceManager;
    }

    @JuMethodAnnotation(parameters = "resourceManager : 资源上下文", description = "设置资源管理器", returnDes = "")
    public static void setResourceManager(IResourceManager resourceManager) {
        if (null == sResourceManager) {
            synchronized (BaseLibEvn.class) {
                if (null == sResourceManager) {
                    sResourceManager = resourceManager;
                }
            }
        }
    }

    @JuMethodAnnotation(parameters = "deviceAbility : 设备能力", description = "设置设备能力", returnDes = "")
    public static void setDeviceAbility(IDeviceAbility deviceAbility) {
        if (null == sDeviceAbility) {
            synchronized (BaseLibEvn.class) {
                if (null == sDeviceAbility) {
                    sDeviceAbility = deviceAbility;
                }
            }
        }
    }

    @JuMethodAnnotation(description = "获取设备能力", parameters = "", returnDes = "设备能力")
    public static IDeviceAbility getDeviceAbility() {
        if (null == sDeviceAbility) {
            synchronized (BaseLibEvn.class) {
                if (null == sDeviceAbility) {
                    // Conservative default: no loading animation, low-memory mode on, no voice
                    // support.
                    sDeviceAbility = new IDeviceAbility() {
                        @Override
                        public boolean supportPlayLoadingAnimator() {
                            return false;
                        }

                        @Override
                        public boolean isLowMemoryConfiguration() {
                            return true;
                        }

                        @Override
                        public boolean supportVoice() {
                            return false;
                        }
                    };
                }
            }
        }
        return sDeviceAbility;
    }


    /**
     * Loads ComponentContextHelper by name through BaseLibEvn's class loader, initializing it, and
     * calls its static getInstance; any failure, such as the class being absent, is logged and
     * yields null.
     */
    private static IComponentContextHelper createDefaultHelper() {
        try {
            Class<?> clazz = Class.forName("com.ju.api.capability.ComponentContextHelper", true, BaseLibEvn.class.getClassLoader());
            Method method = clazz.getMethod("getInstance");
            return  (IComponentContextHelper) method.invoke(null);
        }catch (Exception ex) {
            ex.printStackTrace();
            Log.e("BaseLibEvn", "createDefaultHelper(), " + ex);
        }

        return null;
    }
}
