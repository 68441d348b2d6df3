/*
 * A screen with eight buttons that runs third-party login, logout and sharing through one
 * OtherLoginContorl. initView makes this fragment the click listener for every button. initData
 * fetches the control for the host activity. onClick maps each button id to a SHARE_MEDIA platform
 * (SINA, QQ or WEIXIN) and calls login or loginOut, or it fills in share content and starts a
 * share. Login results come back through a LoginCallback and are only shown to the user as toasts.
 */
package com.pc.umeng.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pc.umeng.R;
import com.pc.umeng.model.LoginTokenInfo;
import com.pc.umeng.otherLogin.LoginCallback;
import com.pc.umeng.otherLogin.OtherLoginContorl;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OtherLoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stays null until initData runs, and onClick, login and loginOut all dereference it, so a
     * click handled before initData would throw NullPointerException.
     */
    protected OtherLoginContorl mOtherLoginContorl;
    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_other_login_fragment;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.login_sina).setOnClickListener(this);
        rootView.findViewById(R.id.logout_sina).setOnClickListener(this);
        rootView.findViewById(R.id.login_qq).setOnClickListener(this);
        rootView.findViewById(R.id.logout_qq).setOnClickListener(this);
        rootView.findViewById(R.id.login_weixin).setOnClickListener(this);
        rootView.findViewById(R.id.logout_weixin).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share).setOnClickListener(this);
        rootView.findViewById(R.id.btn_net_test).setOnClickListener(this);
    }

    @Override
    protected void onCreateView(View rootView) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The instance comes from a static getInstance keyed by the activity rather than from a
        // constructor.
        mOtherLoginContorl = OtherLoginContorl.getInstance(getActivity());
    }

    @Override
    public void onClick(View v) {
        // One if/else chain on the view id. An id with no matching branch is ignored, and
        // btn_net_test has a branch with an empty body.
        int id = v.getId();
        if(id == R.id.login_sina){
            login(SHARE_MEDIA.SINA);

        }else if(id == R.id.logout_sina){
            loginOut(SHARE_MEDIA.SINA);

        }else if(id == R.id.login_qq){
            login(SHARE_MEDIA.QQ);

        }else if(id == R.id.logout_qq){
            loginOut(SHARE_MEDIA.QQ);

        }else if(id == R.id.login_weixin){
            login(SHARE_MEDIA.WEIXIN);

        }else if(id == R.id.logout_weixin){
            loginOut(SHARE_MEDIA.WEIXIN);

        }else if(id == R.id.btn_share){
            String url = "http://h.hiphotos.baidu.com/image/pic/item/b219ebc4b74543a9e5715d121b178a82b8011481.jpg";
            String targetUrl = "http://www.baidu.com";
            int ic_launcher = R.drawable.ic_launcher;
            // Share content must be set before share() is called, because share() takes no
            // arguments and works from the state this call stores on the control.
            mOtherLoginContorl.setShareContent(0,url,"标题","内容",targetUrl);
            mOtherLoginContorl.share();
        }else if(id == R.id.btn_net_test){

        }
    }

    public void login(SHARE_MEDIA type){
        // The callback only shows one of three toasts. The tokenInfo passed to onSuccess is not
        // stored or forwarded anywhere in this class.
        mOtherLoginContorl.login(type, new LoginCallback() {
            @Override
            public void onSuccess(LoginTokenInfo tokenInfo) {
                ToastUtils.show("获取登录信息成功");
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.show("获取登录信息失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消获取登录信息");
            }
        });
    }

    public void loginOut(SHARE_MEDIA type){
        mOtherLoginContorl.loginOut(type);
    }
}
