/*
 * Shows short or long toasts through one statically held Context. initContext must be called
 * before either toast method, and the toast is made on the calling thread.
 */
package com.norverex.kcnew.wxapi;

import android.content.Context;
import android.widget.Toast;

public class UIUtils {

    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context;
    }


    public static void runOnUIToast(String msg) {
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    public static void runOnUIToastLong(String msg) {
        Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
    }
}
