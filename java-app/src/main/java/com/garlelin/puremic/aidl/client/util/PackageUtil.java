/*
 * Package-manager lookups that read an installed package's version code or test whether a package
 * is installed; both treat a missing package as an ordinary outcome rather than an error.
 */
package com.garlelin.puremic.aidl.client.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtil {

    /**
     * Returns 0 when the package is not found, so a caller comparing against a minimum version
     * treats a missing package as too old.
     */
    public static int getVersionCode(Context ctx, String pkgName) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi = null;
        int version = 0;
        try {
            pi = pm.getPackageInfo(pkgName, 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static boolean hasPackage(Context context, String packageName) {
        // A null or empty name returns false before any lookup.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }


}
