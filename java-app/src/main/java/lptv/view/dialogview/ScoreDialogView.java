/*
 * Lets the user pick one of two video playback formats with a pair of radio buttons and saves the
 * choice when OK is pressed. initView preselects a button from AppConfig.VIDEOFORMAT and the
 * stored VIDEOTYPE preference. initData copies the buttons' checked states into two flags, and
 * onClick uses those flags to toggle the buttons and to confirm, cancel or close. Saving writes 0
 * or 1 to the preference and mirrors it into AppConfig.LOCALFORMAT. Dismissing needs a dialog
 * passed in through setDialog first.
 */
package lptv.view.dialogview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.config.AppConfig;
import com.utils.DateCollectionUtil;
import com.utils.languageUtil;

public class ScoreDialogView extends BaseLinearLayout implements View.OnClickListener {

    TextView mBtnOk;


    TextView mBtnCancle;


    private ImageView close;
    RadioButton radioButton0;
    RadioButton radioButton1;

    /**
     * Track radioButton0 and radioButton1 as onClick sees them; clicking a button whose flag is
     * set unchecks it, so both buttons can end up unchecked.
     */
    private boolean isChecked;
    private boolean isChecked1;

    CustomDialog mDialog;


    public ScoreDialogView(Context context) {
        super(context);
    }

    public ScoreDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.setting_dialog;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Context context) {
        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancle = (TextView)findViewById(R.id.btn_cancle);
        radioButton0 = (RadioButton) findViewById(R.id.radioButton0);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        // Example: with VIDEOFORMAT "0", a stored VIDEOTYPE of 0 or no stored value (-1) checks
        // radioButton0, and any other stored value checks radioButton1. With VIDEOFORMAT "1",
        // radioButton1 is checked, and any other VIDEOFORMAT leaves both unchecked.
        if (AppConfig.VIDEOFORMAT.equals("0")) {
            if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1) == 0) {
                radioButton0.setChecked(true);
            } else if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1) != -1) {
                radioButton1.setChecked(true);
            } else {
                radioButton0.setChecked(true);

            }
        } else if (AppConfig.VIDEOFORMAT.equals("1")) {
            radioButton1.setChecked(true);
        }

        close = (ImageView) findViewById(com.pc.chui.R.id.btn_close);
        // The close button is made visible only when the Taiwan language check passes; otherwise
        // its visibility is left as the layout sets it, though it still gets a listener.
        if (languageUtil.Is_Taiwan(context)){
            close.setVisibility(View.VISIBLE);
        }



        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        radioButton0.setOnClickListener(this);
        radioButton1.setOnClickListener(this);
        close.setOnClickListener(this);




    }

    @Override
    protected void initData(Context context) {
        isChecked = radioButton0.isChecked();
        isChecked1 = radioButton1.isChecked();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                saveChecked();
                dismissDialog();
                break;
            case R.id.btn_cancle:
                dismissDialog();
                break;
            // The flags, not the widget's own state, decide the toggle: a set flag unchecks this
            // button; otherwise this button is checked, the other is cleared, and both flags are
            // updated to match.
            case R.id.radioButton0:
                if (isChecked) {
                    radioButton0.setChecked(false);
                    isChecked = false;
                } else {
                    radioButton0.setChecked(true);
                    radioButton1.setChecked(false);
                    isChecked = true;
                    isChecked1 = false;
                }
                break;
            case R.id.radioButton1:
                if (isChecked1) {
                    radioButton1.setChecked(false);
                    isChecked1 = false;
                } else {
                    radioButton1.setChecked(true);
                    radioButton0.setChecked(false);
                    isChecked1 = true;
                    isChecked = false;
                }
                break;


            case com.pc.chui.R.id.btn_close:
                dismissDialog();
                break;
        }
    }


    private void DateCollection() {


        DateCollectionUtil.Datecollection("", "0");
    }



    /**
     * Ids other than 0 and 1 leave both buttons as they are; the flags are not touched here.
     */
    private void setChecked(int checkId) {
        if (checkId == 0) {
            radioButton0.setChecked(true);
            radioButton1.setChecked(false);
        } else if (checkId == 1) {
            radioButton0.setChecked(false);
            radioButton1.setChecked(true);
        }
    }


    /**
     * 保存设置
     */
    private void saveChecked() {

        // A checked radioButton0 is refused with a toast about unsupported high-definition
        // playback when VIDEOFORMAT is "1", and nothing is saved for any VIDEOFORMAT other than
        // "0". Otherwise the choice is logged through DateCollectionUtil with code 4 or 5, stored
        // as 0 or 1, and read back into LOCALFORMAT, so radioButton1 gives "1". With neither
        // button checked, nothing is saved.
        if (radioButton0.isChecked()) {
            if (AppConfig.VIDEOFORMAT.equals("1")) {
                ToastUtils.show("您的设备不支持高清播放");
            } else if (AppConfig.VIDEOFORMAT.equals("0")) {
                DateCollectionUtil.Datecollection("", "4");

                PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE,0);
                AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1));
                ToastUtils.show(R.string.net_slow_hint3);
            }
        } else if (radioButton1.isChecked()) {
            DateCollectionUtil.Datecollection("", "5");
            PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 1);
            AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1));
            ToastUtils.show(R.string.net_slow_hint3);
        }

    }


    /**
     * Must be called before the OK, cancel or close buttons can close anything.
     */
    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }


    /**
     * Does nothing while mDialog is still null.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


}
