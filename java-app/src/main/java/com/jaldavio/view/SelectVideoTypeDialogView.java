/*
 * Builds a dialog body for choosing between high-definition and standard video, plus a "don't show
 * again" option, and reports the choice on save. initView reads AppConfig.LOCALFORMAT to preselect
 * and focus one quality. It then wires click handlers that keep two booleans and the buttons'
 * checked states in step by hand. Save stores the don't-show flag in preferences and passes 0 for
 * high or 1 for standard to the registered SelectedSaveClickListener. The owning CustomDialog
 * arrives through setDialog so that dismissDialog can close it.
 */
package com.jaldavio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.config.AppConfig;

public class SelectVideoTypeDialogView extends BaseLinearLayout {

    public RadioButton radioButton_video_high;
    public RadioButton radioButton_video_standard;
    private RadioButton radioButton_video_not_tips;
    private TextView btn_selected_save;
    CustomDialog mDialog;
    /**
     * isCheckedHigh and isCheckedStandard always hold opposite values, because every branch that
     * writes one also writes the other, so exactly one quality is selected after initView.
     */
    private boolean isCheckedHigh;
    private boolean isCheckedStandard;
    //是否勾选不再提示
    private boolean isCheckedNotTips;
    private boolean isShowNotTips = false;
    private SelectedSaveClickListener mSelectedSaveClickListener;

    public SelectVideoTypeDialogView(Context context) {
        super(context);
    }

    public SelectVideoTypeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.select_video_type_dialog;
    }

    @Override
    public void initData(Context context) {

    }

    /**
     * Does nothing until setDialog has supplied the dialog, and clicking save does not call it.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void initView(Context context) {
        // Each id must exist in the layout from getLayoutResId; otherwise findViewById returns
        // null and the setButtonDrawable calls below throw.
        radioButton_video_high = findViewById(R.id.radioButton_video_high);
        radioButton_video_standard = findViewById(R.id.radioButton_video_standard);
        radioButton_video_not_tips = findViewById(R.id.radioButton_video_not_tips);
        // A transparent drawable replaces the default radio indicator, so the standard circle is
        // not drawn.
        radioButton_video_high.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioButton_video_standard.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioButton_video_not_tips.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_selected_save = findViewById(R.id.btn_selected_save);
        // LOCALFORMAT "0" means high definition is current; any other value preselects standard,
        // and focus goes to whichever button is preselected.
        if (AppConfig.LOCALFORMAT.equals("0")){
            radioButton_video_high.setChecked(true);
            radioButton_video_standard.setChecked(false);
            isCheckedHigh = true;
            isCheckedStandard = false;
            radioButton_video_high.requestFocus();
        }else{
            radioButton_video_high.setChecked(false);
            radioButton_video_standard.setChecked(true);
            isCheckedHigh = false;
            isCheckedStandard = true;
            radioButton_video_standard.requestFocus();
        }

        // The don't-show option always starts unchecked, whatever was saved earlier.
        radioButton_video_not_tips.setChecked(false);
        isCheckedNotTips = false;

        radioButton_video_high.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //由于此时已选中了高清 ，这时 如果再点击高清，则自动切换成标清，因为标清为选中
                if (isCheckedHigh) {
                    radioButton_video_high.setChecked(false);
                    radioButton_video_standard.setChecked(true);
                    isCheckedHigh = false;
                    isCheckedStandard = true;
                }else {
                    // VIDEOFORMAT "1" marks HD as unsupported, so the click is refused with a
                    // toast and standard stays selected.
                    if (AppConfig.VIDEOFORMAT.equals("1")) {
                        ToastUtils.show("您的设备不支持高清播放");
                        // A RadioButton click has already checked the button before this listener
                        // runs, so it must be unchecked explicitly here.
                        radioButton_video_high.setChecked(false);
                        radioButton_video_standard.setChecked(true);
                        isCheckedHigh = false;
                        isCheckedStandard = true;
                    }else {
                        radioButton_video_high.setChecked(true);
                        radioButton_video_standard.setChecked(false);
                        isCheckedHigh = true;
                        isCheckedStandard = false;
                    }
                }

            }
        });

        radioButton_video_standard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //由于此时已选中了标清 ，这时 如果再点击标清，则自动切换成高清
                if (isCheckedStandard) {
                    //如果高清不支持
                    if (AppConfig.VIDEOFORMAT.equals("1")) {
                        // The user tried to flip standard to high, so the unsupported-HD refusal
                        // mirrors the high handler and leaves standard selected.
                        ToastUtils.show("您的设备不支持高清播放");
                        radioButton_video_high.setChecked(false);
                        radioButton_video_standard.setChecked(true);
                        isCheckedHigh = false;
                        isCheckedStandard = true;
                    }else {
                        radioButton_video_high.setChecked(true);
                        radioButton_video_standard.setChecked(false);
                        isCheckedHigh = true;
                        isCheckedStandard = false;
                    }
                }else {
                    // Standard was not selected, so it is selected now; high is cleared explicitly
                    // because these handlers keep the pair exclusive themselves.
                    radioButton_video_high.setChecked(false);
                    radioButton_video_standard.setChecked(true);
                    isCheckedHigh = false;
                    isCheckedStandard = true;
                }
            }
        });

        radioButton_video_not_tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles by the flag rather than by the button, since a RadioButton click can
                // only check it; without the explicit setChecked(false) the option could never be
                // cleared.
                if (isCheckedNotTips) {
                    radioButton_video_not_tips.setChecked(false);
                    isCheckedNotTips = false;
                }else {
                    radioButton_video_not_tips.setChecked(true);
                    isCheckedNotTips = true;
                }
            }
        });

        btn_selected_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written on every save, overwriting any earlier value: 1 when the user asked not
                // to see this prompt again, otherwise 0.
                if (isCheckedNotTips) {
                    PreferencesManager.getInstance().putInt("VIDEO_TYPE_SHOW_TIPS",1);
                }else {
                    PreferencesManager.getInstance().putInt("VIDEO_TYPE_SHOW_TIPS",0);
                }

                // Without a listener, only the tips flag is persisted and the chosen quality is
                // not stored here. For example, with high selected and the tips option checked,
                // save writes 1 and calls onSaveResponse(0).
                if (mSelectedSaveClickListener!= null) {
                    if (isCheckedHigh) {
                        mSelectedSaveClickListener.onSaveResponse(0);
                    }else if (isCheckedStandard){
                        mSelectedSaveClickListener.onSaveResponse(1);
                    }
                }
            }
        });

    }

    @Override
    public void initListener() {
    }

    public void setDialog(CustomDialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * Receives 0 for high definition or 1 for standard when save is clicked.
     */
    public interface SelectedSaveClickListener {
         void onSaveResponse(int selectedPosition);
    }

    public void setSelectedSaveClickListener(SelectedSaveClickListener selectedSaveClickListener) {
        this.mSelectedSaveClickListener = selectedSaveClickListener;
    }
}
