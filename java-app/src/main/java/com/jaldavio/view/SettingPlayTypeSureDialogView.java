/*
 * Holds a confirm/cancel dialog body. initView only looks up tv_sure and tv_cancle, with no
 * listeners attached here, so code holding this view sets their handlers through the public
 * fields. The CustomDialog given through setDialog is closed by dismissDialog.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.DateCollectionUtil;

public class SettingPlayTypeSureDialogView extends BaseLinearLayout{

    public TextView tv_sure,tv_cancle;

    CustomDialog mDialog;

    public SettingPlayTypeSureDialogView(Context context) {
        super(context);
    }

    public SettingPlayTypeSureDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.setting_paly_type_sure_dialog;
    }

    @Override
    public void initData(Context context) {

    }

    /**
     * Safe to call before setDialog; it simply does nothing.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    @Override
    public void initView(Context context) {
        // Both ids must exist in the layout from getLayoutResId, or the public fields stay null
        // for callers.
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancle = findViewById(R.id.tv_cancle);
    }

    private void DateCollection() {
        DateCollectionUtil.Datecollection("", "0");
    }

    @Override
    public void initListener() {
    }

    private void saveChecked() {
    }


    public void setDialog(CustomDialog dialog) {
        this.mDialog = dialog;
    }

}
