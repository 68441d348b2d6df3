/*
 * Fills a membership renewal dialog from layout package_update_dialog_view. It shows one of two
 * images depending on how close the user's membership end time is to now. Both buttons dismiss the
 * owner's CustomDialog, call UserInfoUtil.UserInfo and set MainActivity.Can_count to true. Confirm
 * also opens the "estar" activation dialog or MycenterBuyVipActivity when a user is logged in. The
 * dialog reaches this view only through setDialog.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.UserControl;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.activity.MainActivity;
import com.utils.MyUtil;
import com.utils.UserInfoUtil;

public class PackageUpadateView extends BaseLinearLayout implements
        View.OnClickListener {


    TextView ok, cancle;
    ImageView vipExpire, vipExpired;
    CustomDialog mDialog;
    DialogOnClickListener mListener;

    public PackageUpadateView(Context context) {
        super(context);
    }

    public PackageUpadateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.package_update_dialog_view;
    }


    @Override
    public void initData(Context context) {
        // getExpired_at is in seconds and is scaled to milliseconds to compare with the clock.
        // With under 5000 ms left, or already past, the expired image shows: 3 s left gives 3000 <
        // 5000, so expired, while 1 min left shows the expiring image. Needs a logged-in user and
        // the views found in initView.
        long isExpired = UserControl.getInstance().getUserInfo().getExpired_at() * 1000L;
        long isBeExpired = 5000;
        if (isExpired - System.currentTimeMillis() < isBeExpired) {
            vipExpire.setVisibility(GONE);
            vipExpired.setVisibility(VISIBLE);
        } else {
            vipExpire.setVisibility(VISIBLE);
            vipExpired.setVisibility(GONE);
        }
    }

    @Override
    public void initListener() {
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    @Override
    public void initView(Context context) {
        ok = (TextView) findViewById(R.id.btn_ok);
        cancle = (TextView) findViewById(R.id.btn_cancle);
        vipExpire = (ImageView) findViewById(R.id.vip_expire);
        vipExpired = (ImageView) findViewById(R.id.vip_expired);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {//高级会员
            dismissDialog();
            // Confirm passes false as the third argument and cancel passes true; otherwise the two
            // calls are the same.
            UserInfoUtil.UserInfo(0, null, false, mContext, null);
            MainActivity.Can_count = true;
            // Purchase screens open only when there is a user. With none, confirm only closes the
            // dialog and does the updates above.
            if (null != UserControl.getInstance().getUserInfo()) {

                //开通会员
                if ("estar".equals(MyUtil.getChannel()))
                // 腾星渠道
                {
                    // 激活码充值 界面
                    ActivationCodeDialogView view = new ActivationCodeDialogView(
                            mContext);
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setContentView(view);
                    CustomDialog dialog = builder.create();
                    view.setDialog(dialog);
                    dialog.show();
                } else {
                    MycenterBuyVipActivity.startMe(mContext);
                }
            }
        } else if (id == R.id.btn_cancle) {
            dismissDialog();
            UserInfoUtil.UserInfo(0, null, true, mContext, null);
            MainActivity.Can_count = true;
        }
    }

    /**
     * Until this is called, dismissDialog does nothing, although the button updates still run.
     */
    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }

    public void setOnclickListener(DialogOnClickListener listener) {
        mListener = listener;
    }

    public void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    public interface DialogOnClickListener {
        void onOk();
    }


}
