/*
 * Six-digit password dialog body for a logout request. A number keyboard view pushes its digit
 * array into six text slots. The OK button joins the slots and sends them through LoginControl,
 * while Cancel clears the slots and closes the hosting dialog. The slot list is built in initView
 * and shared by the keyboard listener, getPwdString and cleanPwd. The hosting CustomDialog is only
 * known after setDialog, and until then dismissal does nothing. A successful request clears the
 * slots and closes the dialog, while a failure only shows the server message and keeps the entered
 * digits.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.github.dalveto.utils.KtvLg;
import com.interfaces.KeyboardPwdClickListener;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.support.custom.SDKSupport;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pelvivex.view.KeyboardNumPwdView;

import java.util.ArrayList;

public class MycenterLoginOutPwdView extends BaseLinearLayout implements View.OnClickListener{
    TextView mBtnOk ;
    TextView mBtnCancle ;
    /**
     * Holds the six slot views in display order, so entry i of the keyboard's array lands in slot
     * i+1 (pwd1 for index 0).
     */
    ArrayList < TextView > mPwdTvList ;
    TextView mPwdTv1 ;
    TextView mPwdTv2 ;
    TextView mPwdTv3 ;
    TextView mPwdTv4 ;
    TextView mPwdTv5 ;
    TextView mPwdTv6 ;
    KeyboardNumPwdView mKeyboardView ;
    CustomDialog mDialog;
    public MycenterLoginOutPwdView(Context context) {
        super(context);
    }

    public MycenterLoginOutPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_login_out_pwd_dialog;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {
        // Uses mKeyboardView, so it depends on initView having assigned that field first.
        mKeyboardView.setKeyboardListener(new KeyboardPwdClickListener() {
            @Override
            public void onItemClick(String[] mStrings) {
                // Each callback rewrites the slots from the start with the array's current
                // entries, and slots past the array length keep whatever text they had.
                int len = mStrings.length ;
                for(int i=0;i<len;i++){
                    mPwdTvList.get(i).setText(mStrings[i]);
                }
            }
        });
    }

    @Override
    public void initView(Context context) {
        mPwdTv1 = (TextView)findViewById(R.id.pwd1);
        mPwdTv2 = (TextView)findViewById(R.id.pwd2);
        mPwdTv3 = (TextView)findViewById(R.id.pwd3);
        mPwdTv4 = (TextView)findViewById(R.id.pwd4);
        mPwdTv5 = (TextView)findViewById(R.id.pwd5);
        mPwdTv6 = (TextView)findViewById(R.id.pwd6);
        mPwdTvList = new ArrayList<>() ;
        mPwdTvList.add(mPwdTv1);
        mPwdTvList.add(mPwdTv2);
        mPwdTvList.add(mPwdTv3);
        mPwdTvList.add(mPwdTv4);
        mPwdTvList.add(mPwdTv5);
        mPwdTvList.add(mPwdTv6);
        mKeyboardView = (KeyboardNumPwdView)findViewById(R.id.keyboard_view);
        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mBtnCancle = (TextView)findViewById(R.id.btn_cancle);
        mBtnCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by object reference, not by view id.
        if(view == mBtnOk){
            requestLoginOut();
        }else if(view == mBtnCancle){
            cleanPwd() ;
            dismissDialog();
        }
    }

    /**
     * Joins every slot's text in order, and returns an empty string while mPwdTvList is still
     * null.
     */
    public String getPwdString(){
        String result = "";
        if (mPwdTvList != null) {
            for (TextView tv:mPwdTvList) {
                result+=tv.getText();
            }
        }
        return result ;
    }

    public void requestLoginOut(){
        String pwd = getPwdString();
        // The check counts total characters, not filled slots: five digits plus one empty slot
        // give length 5, which shows the tip and sends no request.
        if(pwd.length()!=6){
            ToastUtils.show(R.string.mycenter_pwd_empty_tip);
            return;
        }

        KtvLg.i(" SDKSupport.showProgressMiddle(mContext);========================");
        // The progress indicator shown here is hidden again in both onFailed and onSuccess, so
        // each outcome of the request ends it.
        SDKSupport.showProgressMiddle(mContext);

        LoginControl.getInstance().requestLoginOutCompany(0L, pwd, new APICallback() {
            @Override
            public void onFailed(APIStatus status, long requestCode) {
                super.onFailed(status, requestCode);
                // A failure with no status or no message hides the progress without any toast.
                if(status!=null&& status.getMessage()!=null){
                    ToastUtils.show(status.getMessage());
                }
                SDKSupport.hideProgressMiddle(mContext);
            }

            @Override
            public void onSuccess(Object data, long requestCode) {
                super.onSuccess(data, requestCode);
                SDKSupport.hideProgressMiddle(mContext);
                cleanPwd();
                dismissDialog();
            }
        });
    }

    public void cleanPwd(){
        if (mPwdTvList != null) {
            for (TextView tv:mPwdTvList) {
                tv.setText("");
            }
        }
    }

    /**
     * With no prior setDialog call, Cancel and a successful logout only clear the slots and leave
     * the dialog open.
     */
    public void dismissDialog(){
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }
}
