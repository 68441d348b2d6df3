/*
 * Holds the logged-in user record in memory and in preferences, and answers login, VIP and
 * song-request checks from it. getUserInfo loads the record lazily from preferences. The
 * permission checks show a login dialog or a remaining-songs dialog when they fail. A mini-program
 * QR bitmap is kept in preferences as a string made by BitmapTransformation. updateUserInfo marks
 * the user as VIP, posts a payment event and then asks LoginControl for a fresh login.
 */
package com.control;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvilor.bean.PackageInformationBean;
import com.jaldavio.EventBus.EventPaySuccess;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.zensaTra.model.SongInfo;
import com.utils.BitmapTransformation;
import com.utils.MyUtil;

import org.greenrobot.eventbus.EventBus;

public class UserControl {
    private static UserControl sInstance;
    private PackageInformationBean.UserBean mUserInfo = null;
    public static final String KEY_USER_INFO = "user_info";
    private static  String Small_program="Small_program";

    public static UserControl getInstance() {
        initInstance();
        return sInstance;
    }

    public static void initInstance() {
        if (sInstance == null) {
            sInstance = new UserControl();
        }
    }

    public void setSmallprogramQR(  Bitmap bitmap){
        // The bitmap is stored as a string, and getSmallprogramQR converts it back.
        String  picturebase64=   BitmapTransformation.convertIconToString(bitmap);
        PreferencesManager.getInstance().putString(Small_program, picturebase64);
    }

    /**
     * 是否有登陆用户信息
     * @param mcontext
     * @return
     */
  public   boolean   Is_Have_Login_UserInfo(Context mcontext){
        // A missing user record opens the login dialog as a side effect, so callers only need to
        // check the return value.
        if (UserControl.getInstance().getUserInfo()!=null){
            return true;
        }else{
            MyUtil.showLoginDialogView(mcontext);
            return false;
        }
  }
    /**
     * 判断是否有权限
     * @param mcontext
     * @return
     */
    public   boolean   Is_Have_song_permissions(Context mcontext, SongInfo mSongInfo){
        // Answers with the login check alone; the SongInfo argument is not read.
        return Is_Have_Login_UserInfo(mcontext);
    }


    public void setUserInfo(PackageInformationBean.UserBean userInfo) {
        mUserInfo = userInfo;
        PreferencesManager.getInstance().putObject(KEY_USER_INFO, userInfo);
    }

    public PackageInformationBean.UserBean getUserInfo() {
        if (mUserInfo == null) {
            try {
                // Any exception while the stored object is read or converted is printed and leaves
                // the user null, which callers treat as logged out.
                mUserInfo = PreferencesManager.getInstance().getObject(KEY_USER_INFO, PackageInformationBean.UserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUserInfo;
    }

    public boolean isVipUser(){
        PackageInformationBean.UserBean userInfo = getUserInfo();
        if(userInfo != null && userInfo.isVip()){
            return true;
        }
        return false;
    }
    public boolean isVipeffectiveUser(){
        PackageInformationBean.UserBean userInfo = getUserInfo();
        // Unlike isVipUser, which asks isVip, this requires getIsvip to equal exactly 1.
        if(userInfo != null && userInfo.getIsvip()==1){
            return true;
        }else{
            return false;
        }
    }
    public Bitmap   getSmallprogramQR(){
        // An empty stored string means no QR code, so null is returned.
        if (PreferencesManager.getInstance().getString(Small_program, "").equals("")){
            return null;
        }else {
            Bitmap bitmap=   BitmapTransformation.convertStringToIcon(PreferencesManager.getInstance().getString(Small_program, ""));
            return bitmap;
        }
    }
    /**
     * 当前用户有权点歌   返回true
     * @return
     */
    public  boolean  Is_Have_song_permissions(Context mcontext){
        if  (getInstance().isVipeffectiveUser()){
            return true;
        }else {
            // A non-VIP user may request songs while BaseConfig.remain is above 0. Example: remain
            // 0 shows the dialog and returns false, while remain 3 returns true. Nothing here
            // decrements the count.
            if (BaseConfig.remain<=0){//剩余的点歌次数
                MyUtil.showResidueSongs(mcontext);
                return false;
            }
        }
        return true;
    }

    public void clearUserInfo() {
        PreferencesManager.getInstance().putObject(KEY_USER_INFO, "");
        mUserInfo = null;
    }

    public void updateUserInfo() {
        PackageInformationBean.UserBean userInfo = getUserInfo();
        // The VIP flag is read before setVip, so the event tells whether the status has just
        // changed: a user who was not VIP triggers EventPaySuccess(true).
        boolean isVip = userInfo.isVip();
        userInfo.setVip();
        BaseConfig.isvip=1;
        if(!isVip) {
            EventBus.getDefault().post(new EventPaySuccess(true));
        }else{
            EventBus.getDefault().post(new EventPaySuccess());
        }
        // The login request runs after listeners have received the payment event.
        LoginControl.getInstance().requestLoginIn(true);
    }
}
