/*
 * Builds a first-start consent panel from the first_start_dialog layout. A radio button toggles
 * agreement, two text views open the user agreement and the privacy policy in WebViewFActivity,
 * and a confirm view reports consent. The isChecked flag is the shared state: the toggle flips it
 * and swaps the confirm view's background, and the confirm handler calls the registered
 * DialogOnClickListener's onOk only while it is true, otherwise showing a toast. The hosting
 * CustomDialog is handed in through setDialog so callers can close it with dismissDialog.
 */
package com.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;

import com.alvilor.activity.WebViewFActivity;
import com.alvilor.fileoperation.LogUtils;
import com.alvilor.http.HttpOKUrl;

public class FirstStartDialogView extends BaseLinearLayout implements View.OnClickListener {


    /**
     * Agreement state, kept apart from the radio button and read by the confirm handler; it starts
     * false, so confirming is blocked until the user ticks the box.
     */
    boolean isChecked = false;

    RadioButton first_start_text1;
    TextView first_start_text2;
    TextView first_start_text4;
    TextView first_start_text5;

    DialogOnClickListener mListener;
    CustomDialog mDialog;


    public FirstStartDialogView(Context context) {
        super(context);
    }

    public FirstStartDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstStartDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context mContext) {
        first_start_text1 = (RadioButton) findViewById(R.id.first_start_text1);
        first_start_text2 = (TextView) findViewById(R.id.first_start_text2);
        first_start_text4 = (TextView) findViewById(R.id.first_start_text4);
        first_start_text5 = (TextView) findViewById(R.id.first_start_text5);
    }

    @Override
    protected void initData(Context mContext) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.first_start_dialog;
    }

    @Override
    protected void initListener() {
        // Every clickable view routes to onClick, which dispatches by view id; this needs initView
        // to have run first, since the fields are null until then.
        first_start_text1.setOnClickListener(this);
        first_start_text2.setOnClickListener(this);
        first_start_text4.setOnClickListener(this);
        first_start_text5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.first_start_text1:
                // A RadioButton checks itself when clicked but does not uncheck on a second click,
                // so the unchecking path clears it with setChecked(false) while the checking path
                // relies on the click itself. The confirm view's background swaps between the two
                // drawables to show whether confirming is allowed.
                if (isChecked) {
                    LogUtils.e("取消选中");
                    isChecked = false;
                    first_start_text1.setChecked(false);
                    first_start_text5.setBackgroundResource(R.drawable.activity_tdialog_select_color);
                } else {
                    LogUtils.e("选中");
                    isChecked = true;
                    first_start_text5.setBackgroundResource(R.drawable.activity_tdialog_select_color1);
                }
                break;
            case R.id.first_start_text2://用户协议
                intent = new Intent(mContext, WebViewFActivity.class);
                // HttpOKUrl.wlds_verification chooses which of two hosts serves the agreement
                // page, passed to the activity under the "url_address" extra.
                if (HttpOKUrl.wlds_verification)
                    intent.putExtra("url_address", "http://tv-partner.example/al_xy.jsp");
                else
                    intent.putExtra("url_address", "https://agreement.example/xy.jsp");
                mContext.startActivity(intent);
                break;
            case R.id.first_start_text4://隐私政策
                intent = new Intent(mContext, WebViewFActivity.class);
                // Same host choice as the agreement link, here for the privacy policy page.
                if (HttpOKUrl.wlds_verification)
                    intent.putExtra("url_address", "http://tv-partner.example/al_sm.jsp");
                else
                    intent.putExtra("url_address", "https://agreement.example/sm.jsp");
                mContext.startActivity(intent);
                break;
            case R.id.first_start_text5://确定

                // Confirming takes effect only once the box is ticked, and mListener must have
                // been set through setOnclickListener by then. Closing the dialog is not done here
                // and is left to dismissDialog.
                if (isChecked) {
                    mListener.onOk();
                } else
                    ToastUtils.show("请先勾选同意\n《用户协议》和《隐私政策》");
                break;
        }
    }


    /**
     * Stores the hosting dialog; until this is called, dismissDialog does nothing.
     */
    public void setDialog(CustomDialog dialog) {
        this.mDialog = dialog;
    }

    public void dismissDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    public interface DialogOnClickListener {
        void onOk();

    }

    public void setOnclickListener(DialogOnClickListener mListener) {
        this.mListener = mListener;
    }
}
