/*
 * Shows the two playback-quality rows with a marker on the current one, chosen from
 * AppConfig.LOCALFORMAT in initView. No click handling is set here, so callers reach HD_video and
 * Standard_video through the public fields. The hosting CustomDialog, set through setDialog, is
 * closed by dismissDialog.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.config.AppConfig;
import com.utils.DateCollectionUtil;

public class SettingPlayTypeDialogView extends BaseLinearLayout{

    public LinearLayout HD_video, Standard_video;
    public ImageView iv_1, iv_2;
    CustomDialog mDialog;

    public SettingPlayTypeDialogView(Context context) {
        super(context);
    }

    public SettingPlayTypeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.setting_paly_type_dialog;
    }

    @Override
    public void initData(Context context) {

    }

    /**
     * Does nothing if setDialog was never called.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void initView(Context context) {
        HD_video = findViewById(R.id.HD_video);
        Standard_video = findViewById(R.id.Standard_video);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        // LOCALFORMAT "0" marks high definition as current, so its row gets focus and iv_1 is
        // shown; otherwise standard and iv_2. Only VISIBLE is ever set, so the other marker keeps
        // whatever visibility the layout gives it.
        if (AppConfig.LOCALFORMAT.equals("0")){
            HD_video.requestFocus();
            iv_1.setVisibility(View.VISIBLE);
        }else {
            Standard_video.requestFocus();
            iv_2.setVisibility(View.VISIBLE);
        }
    }

    private void DateCollection() {
        DateCollectionUtil.Datecollection("", "0");
    }

    @Override
    public void initListener() {
    }

    private void saveChecked() {
    }

    private void setChecked(int num) {

    }


    public void setDialog(CustomDialog dialog) {
        this.mDialog = dialog;
    }


}
