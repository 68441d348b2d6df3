/*
 * Wraps runtime permission checks and requests so callers can use them on every API level: below
 * Android 6.0 (M) permissions count as granted at install, so checks pass and requests do nothing.
 */
package lptv.http.jurisdiction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 检查手机系统权限
     * @param context context
     * @param permission permission
     * @return boolean 是否打开了此权限
     */
    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求手机系统权限
     * @param activity activity
     * @param permissions permissions
     * @param requestCode requestCode
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns only the permissions not yet granted, or null when all are granted or the device is
     * below M, so callers test for null rather than an empty array; e.g. with one of two
     * permissions granted, a one-element array comes back.
     */
    public static String[] getDeniedPermissions(Context context, String[] requestPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : requestPermissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.size() > 0) {

                return deniedPermissions.toArray(new String[deniedPermissions.size()]);
            }
        }
        return null;
    }
}
