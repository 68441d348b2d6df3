/*
 * Personal-center fragment that switches between a login QR view, a family-user view and a
 * company-user view. Six menu items open VIP purchase or dialogs for settings, help, feedback,
 * cache clearing and network detection. setUserInfoData picks the view from UserControl's user
 * info, and EventBus login, logout, payment and handshake events refresh it. Key handling uses the
 * focus that onFocusChange records: dispatchKeyEvent compares it with the focus seen at the
 * previous key event to tell when a LEFT press could not move focus. In that case it posts
 * EventFour2Three or redirects left focus.
 */
package com.quarevex;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.control.UserControl;
import com.fouse.HomeItemContainerIndex;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.jaldavio.EventBus.EventFour2Three;
import com.jaldavio.EventBus.EventHandshakeSuccess;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.MyCenterClearCacheView;
import com.jaldavio.view.MyCenterDetectionNetView;
import com.jaldavio.view.MycenterLoginCodeView;
import com.jaldavio.view.MycenterUseHelpView;
import com.jaldavio.view.MycenterUserInfoCompanyView;
import com.jaldavio.view.MycenterUserInfoFamilyView;
import com.jaldavio.view.ProblemfeedbackView;
import com.jaldavio.view.SettingDialogView;
import com.pc.chui.ui.fragment.BaseFragment;
import com.service.EventRestartSocket;
import com.utils.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心的UI
 */
public class MycenterFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    public View myrootView;
    /**
     * Static, so the focused child recorded here is shared by all instances and outlives this
     * fragment; dispatchKeyEvent reads it and may reset it to null.
     */
    public static View mCurView;//当前焦点
    public MycenterUserInfoFamilyView mFamilyView;
    public MycenterUserInfoCompanyView mCompanyView;
    public MycenterLoginCodeView mLoginCodeView;
    /**
     * Keys are TYPE_LOGIN, TYPE_FAMILY or TYPE_COMPANY. changeShowView shows the entry whose key
     * matches and hides the rest, so a type with no entry leaves everything hidden.
     */
    HashMap<Integer, View> mViewList = new HashMap<Integer, View>();//全局存放的View
    public static int TYPE_LOGIN = 0;
    public static int TYPE_FAMILY = 1;
    public static int TYPE_COMPANY = 2;
    public int mCurTyep;//当前的view
    /**
     * Order matters: dispatchKeyEvent and changeShowView address items by index, and 0, 2 and 3
     * are the items whose left focus gets redirected. myCenterImagList is parallel to this array.
     */
    public int[] myCenterViewList = {R.id.vip_pay_view, R.id.play_setting_view, R.id.user_help_view, R.id.problem_callback_view, R.id.clear_catch_view, R.id.net_detection_view};
    int[] myCenterImagList = {R.drawable.vip_pay, R.drawable.play_setting, R.drawable.user_help, R.drawable.problem_callback, R.drawable.clear_catch, R.drawable.net_detection};
    public HomeItemContainerIndex[] homeItemContainerIndices = new HomeItemContainerIndex[6];
    MyCenterDetectionNetView netView;
    TextView btn_renew_vip;
    LinearLayout ll_my_chose;
    TextView btn_login_out;
    RelativeLayout rl_mycenter_sign;
    private Button btn_Prompt_false_bottom;


    private View vipPay;
    private View palySetting;
    private View userHelp;
    private View problemCall;
    private View clearCatch;

    private ArrayList<View> myViewList;//全局视图中的viewlist
    private View netDetection;
    private TextView loginOut;
    private boolean mBtnList0_Is_Focus;//判断是否是焦点
    /**
     * 只显示当前类型对应的视图，其余隐藏
     */
    public void changeShowView(int curTyep) {
        mCurTyep = curTyep;
        for (Map.Entry<Integer, View> entry : mViewList.entrySet()) {
            Integer key = entry.getKey();
            View mView = entry.getValue();
            // The Integer key is unboxed here, so values are compared, not references.
            if (curTyep == key ) {
                mView.setVisibility(View.VISIBLE);
                if(mView == mFamilyView){
                    // While the family view shows, LEFT from menu items 2, 3 and 0 goes to the
                    // family view's logout button.
                    findViewById(myCenterViewList[2]).setNextFocusLeftId(mFamilyView.mBtnLoginOut.getId());
                    findViewById(myCenterViewList[3]).setNextFocusLeftId(mFamilyView.mBtnLoginOut.getId());
                    findViewById(myCenterViewList[0]).setNextFocusLeftId(mFamilyView.mBtnLoginOut.getId());

                }

                //登录状态
                if(mView == mLoginCodeView){
                    // Selecting TYPE_LOGIN posts EventRestartSocket on every call, even when the
                    // login view is already visible.
                    EventBus.getDefault().post(new EventRestartSocket());
                }
            } else {
                mView.setVisibility(View.GONE);
            }
        }
    }

    public void setUserInfoData(boolean onlyShowLoginType){
        KtvLg.i("setUserInfoData===============");
        // With user info present, family users get the family view and all other users the company
        // view. Without it, the login view is chosen only when onlyShowLoginType is true;
        // otherwise nothing changes. Example: no user info and onlyShowLoginType false leaves the
        // current view as it is.
        PackageInformationBean.UserBean userInfo = UserControl.getInstance().getUserInfo();
        if(userInfo!= null){
            KtvLg.i("userInfo != null");
            if(userInfo.isFamilyUser()){
                mFamilyView.setData(userInfo);
                changeShowView(TYPE_FAMILY);
            }else{
                mCompanyView.updateServerTime();
                changeShowView(TYPE_COMPANY);
            }


        }else if(onlyShowLoginType)
            changeShowView(TYPE_LOGIN);
    }

    /**
     * 布局的资源文件
     */
    public int provideLayoutResId() {
        return R.layout.fragment_mycenter;
    }

    /**
     * 初始化组件数据
     */
    public void initData(View view, Bundle savedInstanceState) {

    }

    /**
     * 组件事件监听
     */
    public void initListener() {
    }

    /**
     * 视图创建完成
     *
     * @param view
     */
    public void onCreateView(View view) {
    }

    public void onDestroy() {
        super.onDestroy();

    }

    public MycenterFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResumeChange() {
        super.onResumeChange();
        try {
            // The login QR code is refreshed every time onResumeChange fires; any exception is
            // printed and ignored.
            mLoginCodeView.newGetQR_code();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EventHandshakeSuccess event) {
        try {
            // A successful handshake also fetches a fresh QR code.
            mLoginCodeView.newGetQR_code();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Each time the fragment becomes visible again, it requests a login through
            // LoginControl.
            LoginControl.getInstance().requestLoginIn();
        }
    }
    @Subscribe
    public void onEvent(EventLoginIn eventLoginIn){
        // false here: a login event that finds no user info leaves the current view unchanged.
        setUserInfoData(false);
    }

    @Subscribe
    public void onEvent(EventLoginOut eventLoginOut) {
        // Switching to the login view also posts EventRestartSocket, through changeShowView.
        changeShowView(TYPE_LOGIN);
        mLoginCodeView.flushRemainSong();
    }

    @Subscribe
    public void onEvent(EventPaySuccess eventPaySuccess) {
        try {
            setUserInfoData(false);
        } catch (Exception e) {
            Log.e("Exception", "" + e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mBtnList0_Is_Focus) {
            return super.onKeyDown(keyCode, event);
        }

        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if(mCurTyep == TYPE_FAMILY){
                        // BACK goes to the family view only while it is both the current type and
                        // visible; its return value becomes this method's result.
                        if( mFamilyView.getVisibility() == View.VISIBLE){
                            return mFamilyView.onKeyDown(keyCode,event);
                        }
                    }
                    break;

            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // findFocus returns the focused view inside v, so mCurView records the focused child
            // rather than the container that reported the change.
            mCurView = v.findFocus();//哪个子控件获取焦点
        }
    }

    /**
     * Focus as of the previous key event that was not consumed; the last step of dispatchKeyEvent
     * updates it.
     */
    public View beforeView = null;
    /**
     * A LEFT press counts as being at an edge when mCurView equals beforeView, which means focus
     * did not move since the last key event. Example: focus is on the family logout button. The
     * first LEFT sets beforeView to that button. If focus stays there, the second LEFT finds both
     * ids equal, posts EventFour2Three and consumes the key. Returning true skips the beforeView
     * update at the end.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (beforeView == null) break;
                    // There are three cases: the family view is visible, the login prompt's bottom
                    // text is shown, or neither, in which case the channel decides.
                    if(mFamilyView.getVisibility() == View.VISIBLE) {
                        if (mCurView != null && mCurView.getId() == loginOut.getId() && beforeView.getId() == loginOut.getId()) {
                            EventBus.getDefault().post(new EventFour2Three());
                            return true;
                        }if (mCurView != null && (mCurView.getId() == myCenterViewList[0] && beforeView.getId() == myCenterViewList[0] || mCurView.getId() == myCenterViewList[2] && beforeView.getId() == myCenterViewList[2] || mCurView.getId() == myCenterViewList[3] && beforeView.getId() == myCenterViewList[3])) {
                            // At menu items 0, 2 or 3 the left target is set back to the logout
                            // button and the key is not consumed, so the normal focus search
                            // follows.
                            findViewById(myCenterViewList[2]).setNextFocusLeftId(mFamilyView.mBtnLoginOut.getId());
                            findViewById(myCenterViewList[3]).setNextFocusLeftId(mFamilyView.mBtnLoginOut.getId());
                            findViewById(myCenterViewList[0]).setNextFocusLeftId(mFamilyView.mBtnLoginOut.getId());

                        }
                    }else if(mLoginCodeView.tv_bottom1.isShown()) {
                            if (mCurView != null && mCurView.getId() == btn_Prompt_false_bottom.getId() && beforeView.getId() == btn_Prompt_false_bottom.getId()
                            ) {
                                EventBus.getDefault().post(new EventFour2Three());
                                return true;
                            }
                    }else{
                        // For this one channel value only, LEFT held at items 0, 2 or 3 points
                        // their left focus at the login view's prompt and consumes the key. Every
                        // other channel posts EventFour2Three instead.
                        if ("2626105001".equals(MyUtil.getChannel())) {
                            if (mCurView != null && (mCurView.getId() == myCenterViewList[0] && beforeView.getId() == myCenterViewList[0] || mCurView.getId() == myCenterViewList[2] && beforeView.getId() == myCenterViewList[2] || mCurView.getId() == myCenterViewList[3] && beforeView.getId() == myCenterViewList[3])) {
                                findViewById(myCenterViewList[2]).setNextFocusLeftId(mLoginCodeView.tv_Prompt_one4.getId());
                                findViewById(myCenterViewList[3]).setNextFocusLeftId(mLoginCodeView.tv_Prompt_one4.getId());
                                findViewById(myCenterViewList[0]).setNextFocusLeftId(mLoginCodeView.tv_Prompt_one4.getId());

                                return true;
                            }
                        } else {
                            if (mCurView != null && (mCurView.getId() == myCenterViewList[0] && beforeView.getId() == myCenterViewList[0] || mCurView.getId() == myCenterViewList[2] && beforeView.getId() == myCenterViewList[2] || mCurView.getId() == myCenterViewList[3] && beforeView.getId() == myCenterViewList[3])) {
                                EventBus.getDefault().post(new EventFour2Three());
                                return true;
                            }
                        }
                    }
                    break;
                default:
                    // Any other key pressed twice while focus stays on menu item 0 is consumed
                    // once and mCurView is cleared. onFocusChange fires only on a change, so the
                    // next key passes through and beforeView becomes null.
                    if(beforeView != null){
                        if(mCurView != null && mCurView.getId() == myCenterViewList[0] && beforeView.getId() == myCenterViewList[0]){
                            mCurView = null;
                            return true;
                        }
                    }
                    break;
            }
        }
        beforeView = mCurView;
        return false;
    }
    public void showMyCenterDialog(int dialogType){
        // dialogType 1 to 5 selects settings, help, cache clearing, feedback or network detection;
        // any other value shows nothing. Each dialog view is given the CustomDialog that hosts it.
        if(dialogType == 1){
            SettingDialogView circleView = new SettingDialogView(mContext);
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setContentView(circleView);
            CustomDialog customDialog = builder.create();
            circleView.setDialog(customDialog);
            customDialog.show();
        }else if(dialogType == 2){
            MycenterUseHelpView circleView = new MycenterUseHelpView(mContext);
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setContentView(circleView);
            CustomDialog customDialog = builder.create();
            circleView.setDialog(customDialog);
            customDialog.show();
        } else if(dialogType == 3){
            MyCenterClearCacheView circleView = new MyCenterClearCacheView(mContext);
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setContentView(circleView);
            CustomDialog customDialog = builder.create();
            circleView.setDialog(customDialog);
            customDialog.show();
        } else if(dialogType == 4){
            ProblemfeedbackView circleView = new ProblemfeedbackView(mContext);
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setContentView(circleView);
            CustomDialog customDialog = builder.create();
            circleView.setDialog(customDialog);
            customDialog.show();
        } else if(dialogType == 5){
             // The network view is kept in the netView field; the other dialog views are only
             // locals.
             netView = new MyCenterDetectionNetView(mContext);
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setContentView(netView);
            CustomDialog customDialog = builder.create();
            netView.setDialog(customDialog);
            customDialog.show();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Without user info this item only shows a toast. With user info, the channel "estar"
            // gets an activation-code dialog and all other channels open MycenterBuyVipActivity.
            case R.id.vip_pay_view:
                if (UserControl.getInstance().getUserInfo() == null) {
                    Toast.makeText(mContext,R.string.buy_string,Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if ("estar".equals(MyUtil.getChannel())) {
                        ActivationCodeDialogView activationCodeDialogView = new ActivationCodeDialogView(mContext);
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setContentView(activationCodeDialogView);
                        CustomDialog customDialog = builder.create();
                        activationCodeDialogView.setDialog(customDialog);
                        customDialog.show();
                    } else {
                        MycenterBuyVipActivity.startMe(mContext);
                    }
                }
                break;
            case R.id.play_setting_view:
                showMyCenterDialog(1);
                break;
            case R.id.user_help_view:
                showMyCenterDialog(2);
                break;
            // Feedback maps to dialog type 4 and clear cache to type 3, so the types do not follow
            // the menu order.
            case R.id.problem_callback_view:
                showMyCenterDialog(4);
                break;
            case R.id.clear_catch_view:
                showMyCenterDialog(3);
                break;
            case R.id.net_detection_view:
                showMyCenterDialog(5);
                break;
        }
    }

    @Override
    public void initView(View rootView) {

    }
}
