/*
 * Holds app-wide static state and two kinds of helper: checks that gate an action on network and
 * login state, and a routine that builds the sound-control dialog. The network flag comes from
 * NetBroadcastReceiver and the login state from UserControl, and both are read at call time.
 */
package com.alvilor.auxiliaryclass;

import android.content.Context;

import com.SellaRia.SoundControllView;
import com.control.UserControl;
import com.alvilor.bean.PackageInformationBean;
import com.jaldavio.dialog.CustomDialog;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;

public class StaticClassBean {
    /**
     * Starts true, and can be read or written directly or through the two accessors below.
     */
    public static boolean ADDTO=true;
    public static boolean SHOWOriginalPpartner=false;

    public static boolean isADDTO() {
        return ADDTO;
    }

    public static void setADDTO(boolean ADDTO) {
        StaticClassBean.ADDTO = ADDTO;
    }
    public static PackageInformationBean  packageInformationBean;

    /**
     * 有网络且已登录时返回 true；未登录时弹出登录窗口
     */
    public  static  boolean PermissionAccess(SongInfo songInfo, Context context){
        // Returns true only when online and logged in. Offline, it returns false without any
        // dialog; online but logged out, it shows the login dialog and returns false.
        boolean gsf=false;
        if (NetBroadcastReceiver.Is_Internet) {
            if (UserControl.getInstance().getUserInfo() == null) {
                MyUtil.showLoginDialogView(context);

            } else {//已登录账户
                gsf=true;
            }
        }
        return gsf;
    }
    /**
     * 有网络且已登录时返回 true
     * @return  返回不弹窗登录
     */
    public  static  boolean PermissionAccess1(SongInfo songInfo, Context context){
        boolean gsf=false;
        if (NetBroadcastReceiver.Is_Internet) {
            if (UserControl.getInstance().getUserInfo() != null) {//已登录账户
                gsf=true;
            }
        }
        return gsf;
    }
    public static SoundControllView mSoundControllView;

    /**
     * 以对话框显示声音控制布局
     */
    public static void SHOWSoundControllView(Context context){

        // Each call replaces the stored view. The view gets the application context, while the
        // dialog is built from the caller's context.
        mSoundControllView=new SoundControllView(PcApplication.getContext());
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setContentView(mSoundControllView);
        CustomDialog dialog=builder.createDim();
        mSoundControllView.setDialog(dialog);
    }
}
