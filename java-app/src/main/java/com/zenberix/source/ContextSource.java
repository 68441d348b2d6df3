/*
 * Adapts a plain Context to the Source API. It answers rationale queries through the
 * PackageManager, starts activities in a new task, and refuses to start activities for a result.
 */
package com.zenberix.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * <p>{@link Source} from {@link Context}.</p>
 */
public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Runtime permission rationale exists only from API 23, so older versions always report
        // false.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }

        PackageManager pm = mContext.getPackageManager();

        // The method is looked up by name on the runtime PackageManager class; any lookup,
        // invocation or cast failure yields false.
        Class pmClass = pm.getClass();
        try {
            Method method = pmClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }

            return (Boolean) method.invoke(pm, permission);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Activity results can only be delivered to an Activity, so this source always throws
        // here.
        throw new UnsupportedOperationException("Unsupported operation.");
    }
}
