/*
 * A confirmation dialog for logging out. OK sends the sign-out request while a centered spinner
 * shows. On success it re-registers the device, clears the login through LoginControl and
 * dismisses the dialog. On failure it only hides the spinner, so the dialog stays open for another
 * try or a cancel. Cancel dismisses the dialog without any request.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.support.custom.SDKSupport;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.DeviceRegistrationUtil;

public class MycenterLoginOutComfigView extends BaseLinearLayout implements View.OnClickListener {
    Context context;
    TextView mBtnOk;
    TextView mBtnCancle;
    /**
     * Set by setDialog; while it is null, dismissDialog does nothing.
     */
    CustomDialog mDialog;
    public MycenterLoginOutComfigView(Context context) {
        super(context);
        this.context = context;
    }

    public MycenterLoginOutComfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_login_out_config_dialog;
    }

    @Override
    public void initView(Context context) {
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnCancle = (TextView) findViewById(R.id.btn_cancle);
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }


    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }
    @Override
    public void onClick(View v) {
        if(v==mBtnOk){
            requestLoginOut();
        }else if(v==mBtnCancle){
            dismissDialog();
        }
    }

    /**
     * Null-checked so the buttons still work when no dialog was passed in.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /**
     * The spinner uses the inherited mContext, while device registration uses the context stored
     * by the constructor.
     */
    public void requestLoginOut(){
        SDKSupport.showProgressMiddle(mContext);
        CommonInterface.USER_SIGNOUT("退出登录", new ReqInterface() {
            @Override
            public void dispose(String title, final Object data, final Object obj) {
                // The spinner is hidden first. Device registration with true and
                // LoginControl.loginOut follow, and the dialog is dismissed last.
                SDKSupport.hideProgressMiddle(mContext);
                DeviceRegistrationUtil.DeviceRegistration(context,true);
                LoginControl.getInstance().loginOut();
                dismissDialog();
            }

            @Override
            public void fail(String title, Object data, Object obj) {
                // Only the spinner is hidden; login state and the dialog are left as they were.
                SDKSupport.hideProgressMiddle(mContext);
            }
        });
    }
}
