/*
 * Builds a settings panel, shown inside a CustomDialog, with paired options for playback
 * resolution, desktop video versus poster, a WS connection type, the microphone type and one of
 * five players, plus a "default setup" switch. initView loads the stored values from
 * PreferencesManager and checks the matching buttons. onClick toggles each pair by hand, using
 * boolean shadow flags that hold each button's state from before the click. saveChecked, run from
 * the OK button, writes the choices back and posts an EventRestart when a stored value differs
 * from what was loaded. While the default setup switch is locked in, the other options refuse
 * clicks.
 */
package com.jaldavio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.DeviceUtils;
import com.github.dalveto.utils.FontDisplayUtil;
import com.jaldavio.EventBus.EventRestart;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.config.AppConfig;
import com.utils.DateCollectionUtil;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The layout comes from getLayoutResId, and the view wiring lives in initView. The owning dialog
 * has to be handed in through setDialog before OK, cancel or close can dismiss anything.
 */
public class SettingDialogView extends BaseLinearLayout implements View.OnClickListener {
    TextView mBtnOk;
    private LinearLayout ly_setting_player_01,ly_setting_player_02;
    RadioButton radioButton0,radioButton1,radioButton_video,radioButton_poster;
    private RadioButton radioButton_mic_01,radioButton_mic_02;
    TextView mBtnCancle;
    CustomDialog mDialog;
    private LinearLayout ly_radioButton_video_setting,ly_setting_mic_record;
    private ImageView close;
    /**
     * These flags record whether each button was checked before the current click. They are kept
     * apart from RadioButton.isChecked because a RadioButton click has already checked the button
     * by the time onClick runs. isCheckedDefaultSetup follows the default button right away, while
     * isSelectDefaultSetup copies it only when that button loses focus.
     */
    private boolean isChecked,isChecked1,isCheckedVideo,isCheckedPoster,isCheckedDefaultSetup;
    private boolean isCheckedPlayer_01,isCheckedPlayer_02,isCheckedPlayer_03,isCheckedPlayer_04,isCheckedPlayer_05;
    private boolean isCheckedWs_01,isCheckedWs_02;
    private boolean isCheckedMic_01,isCheckedMic_02;
    /**
     * Holds the SmallScreenType value read in initView, and is only read when IsOpenDesktopVideo
     * is set. saveChecked compares against it to decide whether a restart is needed.
     */
    private int screenType;
    /**
     * Holds the ws_connect_type value read at load time: 1 means the second WS option, and
     * anything else means the first.
     */
    private int wsConnectType;
    /**
     * Holds the raw stored microphone_type. Both 0 and 1 show the first mic option, and any other
     * value shows the second.
     */
    private int microphone_type;

    private TextView tv_player_tips_01,tv_player_tips_02,tv_player_tips_03,tv_player_tips_04,tv_player_tips_05;
    CustomDialog tipsDialog;
    private ScrollView scrollView_setup;
    private RadioButton radioButton_ws_01,radioButton_ws_02;//WS连接方式

    /**
     * The player the user saved earlier, taken from USER_PLAYER_SETUP. It is an empty string when
     * the external default is in use, and that choice decides which value saveChecked compares
     * against.
     */
    private String userSelectedPlayer;
    /**
     * The externally configured player from BaseConfig.PLATFORMAT. Clicking an already-checked
     * player button resets the selection to this value, and so does showDefaultSetup.
     */
    private String playFormat;
    private RadioButton radioButton_player_01,radioButton_player_02,radioButton_player_03,radioButton_player_04,radioButton_player_05;
    private boolean isSelectDefaultSetup;//用户是否选择了“默认配置”

    /**
     * Holds the selected player as one of "1" to "5". It is set on every player selection, but
     * saveChecked reads the per-player flags instead.
     */
    private String currentSelected;

    /**
     * Holds the VIDEOTYPE value read in initView only when VIDEOFORMAT is "0". Otherwise it keeps
     * the int default of 0, and saveChecked compares the resolution choice against that.
     */
    private int video_type;
    private RadioButton radioButton_default_setup;//默认设置
    /**
     * Holds the microphone option shown at load in the UI's own numbering: 0 for the first mic
     * button and 1 for the second. It differs from the stored values 1 and 2 that saveChecked
     * writes.
     */
    private int default_mic_type;


    public SettingDialogView(Context context) {
        super(context);
    }

    public SettingDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        // setting_dialog must contain every view id looked up in initView, because each result is
        // used without a null check.
        return R.layout.setting_dialog;
    }

    @Override
    public void initView(Context context) {
        // Looks up each control, loads the saved settings into the button states, and registers
        // this view as the click listener. Each section reads its preference before copying button
        // states into the shadow flags, because the flags must match what is shown.
        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancle = (TextView)findViewById(R.id.btn_cancle);
        radioButton0 = (RadioButton)findViewById(R.id.radioButton0);
        radioButton1 = (RadioButton)findViewById(R.id.radioButton1);
        ly_radioButton_video_setting = (LinearLayout)findViewById(R.id.ly_radioButton_video_setting);
        radioButton_video = (RadioButton)findViewById(R.id.radioButton_video);
        radioButton_poster = (RadioButton)findViewById(R.id.radioButton_poster);
        radioButton_ws_01 = (RadioButton)findViewById(R.id.radioButton_ws_01);
        radioButton_ws_02 = (RadioButton)findViewById(R.id.radioButton_ws_02);
        ly_setting_mic_record = (LinearLayout)findViewById(R.id.ly_setting_mic_record);
        radioButton_mic_01 = (RadioButton)findViewById(R.id.radioButton_mic_01);
        radioButton_mic_02 = (RadioButton)findViewById(R.id.radioButton_mic_02);

        scrollView_setup = (ScrollView)findViewById(R.id.scrollView_setup);
        // A fully transparent ColorDrawable takes the place of the radio indicator, so only the
        // button's own background or text shows the selection.
        radioButton0.setButtonDrawable(new ColorDrawable(0));
        radioButton1.setButtonDrawable(new ColorDrawable(0));
        radioButton_video.setButtonDrawable(new ColorDrawable(0));
        radioButton_poster.setButtonDrawable(new ColorDrawable(0));
        radioButton_ws_01.setButtonDrawable(new ColorDrawable(0));
        radioButton_ws_02.setButtonDrawable(new ColorDrawable(0));
        radioButton_mic_01.setButtonDrawable(new ColorDrawable(0));
        radioButton_mic_02.setButtonDrawable(new ColorDrawable(0));

        radioButton_ws_01.setOnClickListener(this);
        radioButton_ws_02.setOnClickListener(this);
        // A missing key falls back to 0, which checks the first WS option. Only an exact 1 selects
        // the second.
        wsConnectType = PreferencesManager.getInstance().getInt("ws_connect_type",0);
        if (wsConnectType == 1) {
            radioButton_ws_01.setChecked(false);
            radioButton_ws_02.setChecked(true);
        }else {
            radioButton_ws_01.setChecked(true);
            radioButton_ws_02.setChecked(false);
        }
        // The WS shadow flags are taken from the buttons rather than from wsConnectType, so that
        // onClick starts from what the user actually sees.
        isCheckedWs_01 = radioButton_ws_01.isChecked();
        isCheckedWs_02 = radioButton_ws_02.isChecked();

        radioButton_mic_01.setOnClickListener(this);
        radioButton_mic_02.setOnClickListener(this);
        // The stored values map onto two buttons. For example, stored 1 checks mic_01 and stored 2
        // checks mic_02. Because 0 and 1 look the same, default_mic_type below reduces the state
        // to 0 or 1.
        microphone_type = PreferencesManager.getInstance().getInt("microphone_type",0);
        if (microphone_type == 0) {
            radioButton_mic_01.setChecked(true);
            radioButton_mic_02.setChecked(false);
        }else if(microphone_type == 1) {
            radioButton_mic_01.setChecked(true);
            radioButton_mic_02.setChecked(false);
        }else {
            radioButton_mic_01.setChecked(false);
            radioButton_mic_02.setChecked(true);
        }
        isCheckedMic_01 = radioButton_mic_01.isChecked();
        isCheckedMic_02 = radioButton_mic_02.isChecked();

        // The shown mic state is converted to 0 or 1 so that saveChecked can tell whether the
        // selection moved. For example, stored 0 gives mic_01 checked and default_mic_type 0, and
        // saving mic_01 then writes 1 without requesting a restart.
        if (isCheckedMic_01) {
            default_mic_type = 0;
        }else {
            default_mic_type = 1;
        }

        // On screens taller than 560dp, the scroll area is fixed at 280dp. On shorter screens it
        // keeps the height given in the layout.
        if (DeviceUtils.getScreenHeightDp(getContext()) > 560) {
            ViewGroup.LayoutParams layoutParams = scrollView_setup.getLayoutParams();
            layoutParams.height = FontDisplayUtil.dpToPx(getContext(),280);
            scrollView_setup.setLayoutParams(layoutParams);
        }

        // The desktop video row and its SmallScreenType preference are used only when
        // IsOpenDesktopVideo is set. A stored 0, or a missing key, checks video, and any other
        // value checks poster.
        if (BaseConfig.IsOpenDesktopVideo) {
            ly_radioButton_video_setting.setVisibility(View.VISIBLE);
            screenType = PreferencesManager.getInstance().getInt("SmallScreenType",0);
            if (screenType == 0) {
                radioButton_video.setChecked(true);
            }else {
                radioButton_poster.setChecked(true);
            }
        }else {
            ly_radioButton_video_setting.setVisibility(View.GONE);
        }

        // When VIDEOFORMAT is "0", the stored VIDEOTYPE decides the resolution button: 0 or no
        // stored value (-1) checks radioButton0, and any other value checks radioButton1. For
        // example, stored 1 checks radioButton1 and sets video_type to 1.
        if (AppConfig.VIDEOFORMAT.equals("0")) {
            video_type = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1);
            if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1) == 0) {
                radioButton0.setChecked(true);
            } else if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1) != -1) {
                radioButton1.setChecked(true);
            } else {
                radioButton0.setChecked(true);
            }
        } else if (AppConfig.VIDEOFORMAT.equals("1")) {
            // When VIDEOFORMAT is "1", radioButton1 is forced and the preference is not read. If
            // VIDEOFORMAT is any other value, neither resolution button is checked here.
            radioButton1.setChecked(true);
        }
        close = (ImageView) findViewById(R.id.btn_close);
        // The close button is made visible only when Is_Taiwan returns true; otherwise it keeps
        // the visibility set in the layout. It is wired to dismiss the dialog in every case.
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(View.VISIBLE);
        }
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        radioButton0.setOnClickListener(this);
        radioButton1.setOnClickListener(this);
        radioButton_video.setOnClickListener(this);
        radioButton_poster.setOnClickListener(this);
        close.setOnClickListener(this);
        ly_setting_player_01 = (LinearLayout)findViewById(R.id.ly_setting_player_01);
        ly_setting_player_02 = (LinearLayout)findViewById(R.id.ly_setting_player_02);

        radioButton_player_01 = (RadioButton)findViewById(R.id.radioButton_player_01);
        radioButton_player_02 = (RadioButton)findViewById(R.id.radioButton_player_02);
        radioButton_player_03 = (RadioButton)findViewById(R.id.radioButton_player_03);
        radioButton_player_04 = (RadioButton)findViewById(R.id.radioButton_player_04);
        radioButton_player_05 = (RadioButton)findViewById(R.id.radioButton_player_05);

        tv_player_tips_01 = (TextView)findViewById(R.id.tv_player_tips_01);
        tv_player_tips_02 = (TextView)findViewById(R.id.tv_player_tips_02);
        tv_player_tips_03 = (TextView)findViewById(R.id.tv_player_tips_03);
        tv_player_tips_04 = (TextView)findViewById(R.id.tv_player_tips_04);
        tv_player_tips_05 = (TextView)findViewById(R.id.tv_player_tips_05);

        radioButton_player_01.setButtonDrawable(new ColorDrawable(0));
        radioButton_player_02.setButtonDrawable(new ColorDrawable(0));
        radioButton_player_03.setButtonDrawable(new ColorDrawable(0));
        radioButton_player_04.setButtonDrawable(new ColorDrawable(0));
        radioButton_player_05.setButtonDrawable(new ColorDrawable(0));

        // The two player rows are shown and wired only when is_setting_player is 1. The saved user
        // choice wins over the external playFormat when it is not empty, but the tip labels always
        // mark playFormat, so the user can see which player is the stock one.
        if (BaseConfig.is_setting_player == 1) {
            ly_setting_player_01.setVisibility(View.VISIBLE);
            ly_setting_player_02.setVisibility(View.VISIBLE);

            radioButton_player_01.setOnClickListener(this);
            radioButton_player_02.setOnClickListener(this);
            radioButton_player_03.setOnClickListener(this);
            radioButton_player_04.setOnClickListener(this);
            radioButton_player_05.setOnClickListener(this);

            userSelectedPlayer = PreferencesManager.getInstance().getString("USER_PLAYER_SETUP", "");
            playFormat = PreferencesManager.getInstance().getString(BaseConfig.PLATFORMAT, "");

            if (TextUtils.isEmpty(userSelectedPlayer)) {
                //使用外部参数
                showCheckedPlayer(playFormat);
            }else {
                //使用用户设定的参数
                showCheckedPlayer(userSelectedPlayer);
            }

            // The tip marks playFormat and not the user's choice, so it points at the player that
            // a second click on a checked player button returns to.
            showDefaultTips(playFormat);
        } else {
            ly_setting_player_01.setVisibility(View.GONE);
            ly_setting_player_02.setVisibility(View.GONE);
        }

        // The default setup switch always starts unchecked, and both of its flags are cleared. A
        // default chosen in an earlier session is therefore never shown as locked in.
        radioButton_default_setup = (RadioButton)findViewById(R.id.radioButton_default_setup);
        radioButton_default_setup.setButtonDrawable(new ColorDrawable(0));
        radioButton_default_setup.setOnClickListener(this);
        radioButton_default_setup.setChecked(false);
        isCheckedDefaultSetup = false;
        isSelectDefaultSetup = false;

        // The lock on the other options takes effect only once focus leaves this button, when
        // isSelectDefaultSetup copies isCheckedDefaultSetup. Until then, the user can still change
        // options after checking it.
        radioButton_default_setup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    isSelectDefaultSetup = isCheckedDefaultSetup;
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        // Every case reads the shadow flags, which hold the state from before the click, because a
        // RadioButton click has already checked its button when this runs. Each pair is then set
        // explicitly and both flags are updated, so exactly one button of a pair ends up checked.
        switch (view.getId()) {
            case R.id.btn_ok:
                saveChecked();
                dismissDialog();
                break;
            case R.id.btn_close:
            case R.id.btn_cancle:
                dismissDialog();
                break;
            // When defaults are locked in, the click is refused. If the button was unchecked
            // before the click, the click has just checked it, so setChecked(false) undoes that. A
            // button that was already checked stays checked, because a RadioButton click never
            // unchecks it.
            case R.id.radioButton0:
                //当前选中默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isChecked) {
                        radioButton0.setChecked(false);
                    }
                    return;
                }
                // A click on an already-selected radioButton0 flips the pair to radioButton1. A
                // click on an unselected radioButton0 selects it, unless VIDEOFORMAT is "1".
                if (isChecked) { //选中
                    //当前未选中“默认设置”
                    radioButton0.setChecked(false);
                    radioButton1.setChecked(true);
                    isChecked = false;
                    isChecked1 = true;
                } else {
                    // With VIDEOFORMAT "1", radioButton0 cannot be chosen: the toast is shown and
                    // the pair is forced back to radioButton1.
                    if (AppConfig.VIDEOFORMAT.equals("1")) {
                        ToastUtils.show("您的设备不支持高清播放");
                        radioButton0.setChecked(false);
                        radioButton1.setChecked(true);
                        isChecked = false;
                        isChecked1 = true;
                    } else {
                        radioButton0.setChecked(true);
                        radioButton1.setChecked(false);
                        isChecked = true;
                        isChecked1 = false;
                    }

                }
                break;
            // This mirrors radioButton0. A click on an unselected radioButton1 selects it. A click
            // on an already-selected one moves to radioButton0, except under VIDEOFORMAT "1",
            // where it stays on radioButton1 with the same toast.
            case R.id.radioButton1:
                if (isSelectDefaultSetup) {//当前选中了默认设置
                    ToastUtils.show("请取消默认设置");
                    if (!isChecked1) {
                        radioButton1.setChecked(false);
                    }
                    return;
                }

                if (isChecked1) {
                    //当前选中
                    if (AppConfig.VIDEOFORMAT.equals("1")) {
                        ToastUtils.show("您的设备不支持高清播放");
                        radioButton0.setChecked(false);
                        radioButton1.setChecked(true);
                        isChecked = false;
                        isChecked1 = true;
                    } else {
                        radioButton0.setChecked(true);
                        radioButton1.setChecked(false);
                        isChecked = true;
                        isChecked1 = false;
                    }
                } else {
                    radioButton0.setChecked(false);
                    radioButton1.setChecked(true);
                    isChecked = false;
                    isChecked1 = true;
                }
                break;
            // The video and poster cases are plain flips with no device checks. Clicking either
            // button while it is selected moves the choice to the other one.
            case R.id.radioButton_video:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedVideo) {
                        radioButton_video.setChecked(false);
                    }
                    return;
                }
                if (isCheckedVideo) {
                    radioButton_poster.setChecked(true);
                    radioButton_video.setChecked(false);
                    isCheckedPoster = true;
                    isCheckedVideo = false;
                }else {
                    radioButton_video.setChecked(true);
                    radioButton_poster.setChecked(false);
                    isCheckedVideo = true;
                    isCheckedPoster = false;
                }
                break;
            case R.id.radioButton_poster:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedPoster) {
                        radioButton_poster.setChecked(false);
                    }
                    return;
                }
                if (isCheckedPoster) {
                    radioButton_video.setChecked(true);
                    radioButton_poster.setChecked(false);
                    isCheckedVideo = true;
                    isCheckedPoster = false;
                }else {
                    radioButton_poster.setChecked(true);
                    radioButton_video.setChecked(false);
                    isCheckedPoster = true;
                    isCheckedVideo = false;
                }
                break;
            // The five player cases share one pattern. Clicking an unselected player selects only
            // that player and records its number in currentSelected.
            case R.id.radioButton_player_01:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedPlayer_01) {
                        radioButton_player_01.setChecked(false);
                    }
                    return;
                }
                // A second click on the selected player returns the selection to playFormat, not
                // to the user's saved choice. For example, with player_03 selected and playFormat
                // "2", player_02 becomes checked.
                if (isCheckedPlayer_01) {
                    showCheckedPlayer(playFormat);
                }else {
                    currentSelected = "1";
                    isCheckedPlayer_01 = true;
                    isCheckedPlayer_02 = false;
                    isCheckedPlayer_03 = false;
                    isCheckedPlayer_04 = false;
                    isCheckedPlayer_05 = false;

                    radioButton_player_01.setChecked(true);
                    radioButton_player_02.setChecked(false);
                    radioButton_player_03.setChecked(false);
                    radioButton_player_04.setChecked(false);
                    radioButton_player_05.setChecked(false);
                }
                // The risk warning is shown after every accepted player click, including the
                // reset-to-default path. It is skipped only when the default lock refused the
                // click.
                showTipsDialog();
                break;
            case R.id.radioButton_player_02:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedPlayer_02) {
                        radioButton_player_02.setChecked(false);
                    }
                    return;
                }
                if (isCheckedPlayer_02) {
                    showCheckedPlayer(playFormat);
                }else {
                    currentSelected = "2";
                    isCheckedPlayer_01 = false;
                    isCheckedPlayer_02 = true;
                    isCheckedPlayer_03 = false;
                    isCheckedPlayer_04 = false;
                    isCheckedPlayer_05 = false;

                    radioButton_player_01.setChecked(false);
                    radioButton_player_02.setChecked(true);
                    radioButton_player_03.setChecked(false);
                    radioButton_player_04.setChecked(false);
                    radioButton_player_05.setChecked(false);
                }
                showTipsDialog();
                break;
            case R.id.radioButton_player_03:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedPlayer_03) {
                        radioButton_player_03.setChecked(false);
                    }
                    return;
                }
                if (isCheckedPlayer_03) {
                    showCheckedPlayer(playFormat);
                }else {
                    currentSelected = "3";
                    isCheckedPlayer_01 = false;
                    isCheckedPlayer_02 = false;
                    isCheckedPlayer_03 = true;
                    isCheckedPlayer_04 = false;
                    isCheckedPlayer_05 = false;

                    radioButton_player_01.setChecked(false);
                    radioButton_player_02.setChecked(false);
                    radioButton_player_03.setChecked(true);
                    radioButton_player_04.setChecked(false);
                    radioButton_player_05.setChecked(false);
                }
                showTipsDialog();
                break;
            case R.id.radioButton_player_04:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedPlayer_04) {
                        radioButton_player_04.setChecked(false);
                    }
                    return;
                }
                if (isCheckedPlayer_04) {
                    showCheckedPlayer(playFormat);
                }else {
                    currentSelected = "4";
                    isCheckedPlayer_01 = false;
                    isCheckedPlayer_02 = false;
                    isCheckedPlayer_03 = false;
                    isCheckedPlayer_04 = true;
                    isCheckedPlayer_05 = false;

                    radioButton_player_01.setChecked(false);
                    radioButton_player_02.setChecked(false);
                    radioButton_player_03.setChecked(false);
                    radioButton_player_04.setChecked(true);
                    radioButton_player_05.setChecked(false);
                }
                showTipsDialog();
                break;
            case R.id.radioButton_player_05:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedPlayer_05) {
                        radioButton_player_05.setChecked(false);
                    }
                    return;
                }
                if (isCheckedPlayer_05) {
                    showCheckedPlayer(playFormat);
                }else {
                    currentSelected = "5";
                    isCheckedPlayer_01 = false;
                    isCheckedPlayer_02 = false;
                    isCheckedPlayer_03 = false;
                    isCheckedPlayer_04 = false;
                    isCheckedPlayer_05 = true;

                    radioButton_player_01.setChecked(false);
                    radioButton_player_02.setChecked(false);
                    radioButton_player_03.setChecked(false);
                    radioButton_player_04.setChecked(false);
                    radioButton_player_05.setChecked(true);
                }
                showTipsDialog();
                break;
            // The default setup switch is not guarded by the lock, since it is the only way out of
            // the lock. Clicking it while it is checked clears only its own check and flag, and
            // leaves the other options where showDefaultSetup put them.
            case R.id.radioButton_default_setup://设置默认选中按钮：设置默认配置
                // Unlike the other options, this switch can be unchecked. It is its own flag, and
                // not a RadioButton click result, that decides the direction.
                if (isCheckedDefaultSetup) {

                    //设置为取消选择状态
                    radioButton_default_setup.setChecked(false);
                    isCheckedDefaultSetup = false;
                }else {
                    radioButton_default_setup.setChecked(true);
                    isCheckedDefaultSetup = true;

                    //显示默认配置
                    showDefaultSetup();
                }
                break;
            // The WS and microphone pairs follow the same refuse-or-flip pattern as the video
            // pair.
            case R.id.radioButton_ws_01:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedWs_01) {
                        radioButton_ws_01.setChecked(false);
                    }
                    return;
                }
                if (isCheckedWs_01) {
                    radioButton_ws_01.setChecked(false);
                    radioButton_ws_02.setChecked(true);
                    isCheckedWs_01 = false;
                    isCheckedWs_02 = true;
                }else {
                    radioButton_ws_01.setChecked(true);
                    radioButton_ws_02.setChecked(false);
                    isCheckedWs_01 = true;
                    isCheckedWs_02 = false;
                }
                break;
            case R.id.radioButton_ws_02:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedWs_02) {
                        radioButton_ws_02.setChecked(false);
                    }
                    return;
                }
                if (isCheckedWs_02) {
                    radioButton_ws_01.setChecked(true);
                    radioButton_ws_02.setChecked(false);
                    isCheckedWs_01 = true;
                    isCheckedWs_02 = false;
                }else {
                    radioButton_ws_01.setChecked(false);
                    radioButton_ws_02.setChecked(true);
                    isCheckedWs_01 = false;
                    isCheckedWs_02 = true;
                }
                break;
            // The mic pair is toggled here whatever the visibility of ly_setting_mic_record, but
            // saveChecked stores it only while that row is visible.
            case R.id.radioButton_mic_01:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedMic_01) {
                        radioButton_mic_01.setChecked(false);
                    }
                    return;
                }
                if (isCheckedMic_01) {
                    radioButton_mic_01.setChecked(false);
                    radioButton_mic_02.setChecked(true);
                    isCheckedMic_01 = false;
                    isCheckedMic_02 = true;
                }else {
                    radioButton_mic_01.setChecked(true);
                    radioButton_mic_02.setChecked(false);
                    isCheckedMic_01 = true;
                    isCheckedMic_02 = false;
                }
                break;
            case R.id.radioButton_mic_02:
                //当前选中了默认设置，取消默认设置
                if (isSelectDefaultSetup) {
                    ToastUtils.show("请取消默认设置");
                    if (!isCheckedMic_02) {
                        radioButton_mic_02.setChecked(false);
                    }
                    return;
                }
                if (isCheckedMic_02) {
                    radioButton_mic_01.setChecked(true);
                    radioButton_mic_02.setChecked(false);
                    isCheckedMic_01 = true;
                    isCheckedMic_02 = false;
                }else {
                    radioButton_mic_01.setChecked(false);
                    radioButton_mic_02.setChecked(true);
                    isCheckedMic_01 = false;
                    isCheckedMic_02 = true;
                }
                break;
        }
    }

    /**
     * The tips dialog is built once and cached in tipsDialog, and later calls just show it again.
     * Its OK button dismisses the dialog through the tips view.
     */
    private void showTipsDialog() {
        if (tipsDialog == null) {
            DialogTipsView dialogView = new DialogTipsView(getContext());
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setContentView(dialogView);
            tipsDialog= builder.createDim();
            dialogView.setDialog(tipsDialog);
            dialogView.setDialogTipsText("风险提醒","    请谨慎使用，切换播放器可能引起黑屏、花屏、音画不同步等问题，建议播放异常再切换！");
            dialogView.setPositiveButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btn_ok) {
                        dialogView.dismissDialog();
                    }
                }
            });

        }
        tipsDialog.show();
    }

    /**
     * Sends a data collection call with code "0", in the same style as the "4" and "5" calls in
     * saveChecked.
     */
    private void DateCollection() {
        DateCollectionUtil.Datecollection("","0");
    }

    /**
     * Writes each section's current selection to PreferencesManager and raises isModleChnage
     * whenever a written value differs from the value loaded in initView. After all the writes, a
     * change posts EventRestart, and an unchanged save shows only a plain success toast.
     */
    private void saveChecked() {
        boolean isModleChnage = false;
        // Choosing radioButton0 under VIDEOFORMAT "1" saves nothing for resolution and leaves the
        // restart flag alone. Only VIDEOFORMAT "0" stores VIDEOTYPE 0.
        if (radioButton0.isChecked()) {
            if (AppConfig.VIDEOFORMAT.equals("1")) {
                ToastUtils.show("您的设备不支持高清播放");
            }else if (AppConfig.VIDEOFORMAT.equals("0")) {
                DateCollectionUtil.Datecollection("","4");
                PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
                // LOCALFORMAT is read back from the preference just written, so it becomes "0" or
                // "1" as text.
                AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1));
                if (video_type != 0) {
                    isModleChnage = true;
                }
            }
        } else if(radioButton1.isChecked()){
            DateCollectionUtil.Datecollection("","5");
            PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 1);
            AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, -1));
            if (video_type != 1) {
                isModleChnage = true;
            }
        }

        // Screen type is saved only when the desktop video row exists. If neither button is
        // checked, nothing is written.
        if (BaseConfig.IsOpenDesktopVideo) {
            if (radioButton_video.isChecked()) {
                PreferencesManager.getInstance().putInt("SmallScreenType", 0);
                if (screenType != 0) {
                    isModleChnage = true;
                }
            } else if (radioButton_poster.isChecked()) {
                PreferencesManager.getInstance().putInt("SmallScreenType", 1);
                if (screenType != 1) {
                    isModleChnage = true;
                }
            }
        }

        // When no user player was saved, the choice is compared with playFormat, and player_01
        // also counts as unchanged when playFormat is empty, because showCheckedPlayer shows
        // player_01 for an empty value. Matching the current reference writes nothing, so
        // USER_PLAYER_SETUP can stay empty. Once a user choice exists, that choice becomes the
        // reference instead. For example, saved "3" with playFormat "2" and player_02 picked
        // writes "2".
        if (BaseConfig.is_setting_player == 1) {//可以切换播放器
            if (TextUtils.isEmpty(userSelectedPlayer)) {//系统默认配置

                if (isCheckedPlayer_01 && !(playFormat.equals("1") || playFormat.equals(""))) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "1");
                }else if (isCheckedPlayer_02 && !playFormat.equals("2")) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "2");
                }else if (isCheckedPlayer_03 && !playFormat.equals("3")) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "3");
                }else if (isCheckedPlayer_04 && !playFormat.equals("4")) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "4");
                }else if (isCheckedPlayer_05 && !playFormat.equals("5")) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "5");
                }
            }else {//如果之前用户设置过，则在当前基础上继续做用户设置切换
                //用户选择了自定义
                if (isCheckedPlayer_01 && !(userSelectedPlayer.equals("1"))) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "1");
                }else if (isCheckedPlayer_02 && !userSelectedPlayer.equals("2")) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "2");
                }else if (isCheckedPlayer_03 && !userSelectedPlayer.equals("3")) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "3");
                }else if (isCheckedPlayer_04 && !userSelectedPlayer.equals("4")) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "4");
                }else if (isCheckedPlayer_05 && !userSelectedPlayer.equals("5")) {
                    isModleChnage = true;
                    PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "5");
                }
            }
        }

        // The WS type is written as 0 for the first option and 1 for the second, the same encoding
        // initView reads back.
        if (radioButton_ws_01.isChecked()) {
            PreferencesManager.getInstance().putInt("ws_connect_type", 0);
            if (wsConnectType != 0) {
                isModleChnage = true;
            }
        } else if (radioButton_ws_02.isChecked()) {
            PreferencesManager.getInstance().putInt("ws_connect_type", 1);
            if (wsConnectType != 1) {
                isModleChnage = true;
            }
        }

        // The mic write uses stored values 1 and 2, while the comparison uses default_mic_type
        // values 0 and 1. For example, loaded 2 shows mic_02, default_mic_type 1, and saving
        // mic_01 writes 1 and flags a restart.
        Log.i("SettingDialog","microphone_type -> default_mic_type "+default_mic_type);
        // The mic choice is stored only while its row is visible. Otherwise the existing
        // microphone_type is left untouched.
        if (ly_setting_mic_record.getVisibility() == View.VISIBLE) {
            if (radioButton_mic_01.isChecked()) {
                PreferencesManager.getInstance().putInt("microphone_type", 1);
                if (default_mic_type != 0) {
                    isModleChnage = true;
                }
            } else if (radioButton_mic_02.isChecked()) {
                PreferencesManager.getInstance().putInt("microphone_type", 2);
                if (default_mic_type != 1) {
                    isModleChnage = true;
                }
            }
        }

        // This runs after the per-section writes, so it overwrites them with the defaults: poster
        // off, VIDEOTYPE -1, no user player, microphone_type 0. It leaves ws_connect_type as
        // chosen. It needs both the checked button and isSelectDefaultSetup, which is set only
        // after focus has left that button. These writes do not set isModleChnage themselves.
        if (radioButton_default_setup.isChecked() && isSelectDefaultSetup) {//当前选中了默认设置按钮
            PreferencesManager.getInstance().putInt("SmallScreenType",0);
            PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE,-1);
            PreferencesManager.getInstance().putString("USER_PLAYER_SETUP", "");
            PreferencesManager.getInstance().putInt("microphone_type",0);//麦克风类型
        }

        // The restart is requested through EventBus by posting EventRestart, after all the
        // preferences above have been written.
        if (isModleChnage) {
            Toast.makeText(getContext(),"设置成功，正在重新启动应用",Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventRestart());
        }else {
            Toast.makeText(getContext(),"设置成功",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps 0 to radioButton0 and 1 to radioButton1. Any other value leaves both buttons unchanged
     * and does not touch the shadow flags.
     */
    private void setChecked(int type) {
        switch (type){
            case 0:
                radioButton0.setChecked(true);
                radioButton1.setChecked(false);
                break;
            case 1:
                radioButton0.setChecked(false);
                radioButton1.setChecked(true);
                break;
        }
    }

    //显示默认应该选中的播放器选项
    private void showCheckedPlayer(String playerFormat) {
        // Maps the player string to an index and then to a button, so that "1" through "5" select
        // player_01 through player_05. For example, "4" gives intFormat 2 and checks player_04.
        // Any other string, including the empty one, falls to the default branch and selects
        // player_01. A null argument would throw, because switch on a String dereferences it.
        int intFormat = -1;
        switch (playerFormat) {
            case  "1":
                intFormat = 4;
                break;
            case "2":
                intFormat = 0;
                break;
            case "3":
                intFormat = 1;
                break;
            case "4":
                intFormat = 2;
                break;
            case "5":
                intFormat = 3;
                break;
        }

        // intFormat 4, which comes from "1", has no case of its own and lands in default together
        // with unknown values. Both of them select player_01.
        switch (intFormat) {
            case  1:
                currentSelected = "3";

                radioButton_player_01.setChecked(false);
                radioButton_player_02.setChecked(false);
                radioButton_player_03.setChecked(true);
                radioButton_player_04.setChecked(false);
                radioButton_player_05.setChecked(false);
                break;
            case 0:
                currentSelected = "2";

                radioButton_player_01.setChecked(false);
                radioButton_player_02.setChecked(true);
                radioButton_player_03.setChecked(false);
                radioButton_player_04.setChecked(false);
                radioButton_player_05.setChecked(false);
                break;
            case 3:
                currentSelected = "5";

                radioButton_player_01.setChecked(false);
                radioButton_player_02.setChecked(false);
                radioButton_player_03.setChecked(false);
                radioButton_player_04.setChecked(false);
                radioButton_player_05.setChecked(true);
                break;
            case  2:
                currentSelected = "4";

                radioButton_player_01.setChecked(false);
                radioButton_player_02.setChecked(false);
                radioButton_player_03.setChecked(false);
                radioButton_player_04.setChecked(true);
                radioButton_player_05.setChecked(false);
                break;
            default:
                currentSelected = "1";

                radioButton_player_01.setChecked(true);
                radioButton_player_02.setChecked(false);
                radioButton_player_03.setChecked(false);
                radioButton_player_04.setChecked(false);
                radioButton_player_05.setChecked(false);
                break;
        }

        // The player flags are refreshed from the buttons, so that the next onClick and
        // saveChecked see the selection just applied.
        isCheckedPlayer_01 = radioButton_player_01.isChecked();
        isCheckedPlayer_02 = radioButton_player_02.isChecked();
        isCheckedPlayer_03 = radioButton_player_03.isChecked();
        isCheckedPlayer_04 = radioButton_player_04.isChecked();
        isCheckedPlayer_05 = radioButton_player_05.isChecked();
    }

    /**
     * The dialog stored here is the one that OK, cancel and close dismiss. Until it is set, those
     * buttons do nothing visible.
     */
    public void setDialog(CustomDialog m) {
        mDialog = m;
    }

    @Override
    public void initData(Context context) {
        // Syncs the resolution and video shadow flags from the buttons that initView checked. A
        // mismatch here would make the first click on these pairs move the wrong way.
        isChecked = radioButton0.isChecked();
        isChecked1 = radioButton1.isChecked();
        isCheckedVideo = radioButton_video.isChecked();
        isCheckedPoster = radioButton_poster.isChecked();
    }

    public void dismissDialog() {
        // Does nothing when no dialog was set through setDialog.
        if (mDialog != null)
            mDialog.dismiss();
    }

    public void showDefaultTips(String playerFormat){
        // Uses the same string-to-index mapping as showCheckedPlayer and makes the one matching
        // tip label visible. For example, "5" gives intFormat 3 and shows tip 05, while an empty
        // or unknown value shows tip 01. INVISIBLE, rather than GONE, keeps the rows from
        // shifting.
        int intFormat = -1;
        switch (playerFormat) {
            case "1":
                intFormat = 4;
                break;
            case "2":
                intFormat = 0;
                break;
            case "3":
                intFormat = 1;
                break;
            case "4":
                intFormat = 2;
                break;
            case "5":
                intFormat = 3;
                break;
        }

        // Exactly one of the five tip labels is visible after this switch, because every branch
        // sets all five.
        switch (intFormat){
            case 0:
                tv_player_tips_01.setVisibility(View.INVISIBLE);
                tv_player_tips_02.setVisibility(View.VISIBLE);
                tv_player_tips_03.setVisibility(View.INVISIBLE);
                tv_player_tips_04.setVisibility(View.INVISIBLE);
                tv_player_tips_05.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_player_tips_01.setVisibility(View.INVISIBLE);
                tv_player_tips_02.setVisibility(View.INVISIBLE);
                tv_player_tips_03.setVisibility(View.VISIBLE);
                tv_player_tips_04.setVisibility(View.INVISIBLE);
                tv_player_tips_05.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_player_tips_01.setVisibility(View.INVISIBLE);
                tv_player_tips_02.setVisibility(View.INVISIBLE);
                tv_player_tips_03.setVisibility(View.INVISIBLE);
                tv_player_tips_04.setVisibility(View.VISIBLE);
                tv_player_tips_05.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tv_player_tips_01.setVisibility(View.INVISIBLE);
                tv_player_tips_02.setVisibility(View.INVISIBLE);
                tv_player_tips_03.setVisibility(View.INVISIBLE);
                tv_player_tips_04.setVisibility(View.INVISIBLE);
                tv_player_tips_05.setVisibility(View.VISIBLE);
                break;
            default:
                tv_player_tips_01.setVisibility(View.VISIBLE);
                tv_player_tips_02.setVisibility(View.INVISIBLE);
                tv_player_tips_03.setVisibility(View.INVISIBLE);
                tv_player_tips_04.setVisibility(View.INVISIBLE);
                tv_player_tips_05.setVisibility(View.INVISIBLE);
                break;
        }
    }

    //显示默认配置
    private void showDefaultSetup() {
        // Resets the visible choices to the defaults: video over poster when the desktop row
        // exists, the resolution allowed by VIDEOFORMAT, playFormat's player, the first WS option
        // and the first mic option. Each section syncs its shadow flags right after setting the
        // buttons.
        if (BaseConfig.IsOpenDesktopVideo) {
            radioButton_video.setChecked(true);
            radioButton_poster.setChecked(false);
        }

        // When VIDEOFORMAT is neither "0" nor "1", the resolution buttons keep their current
        // state, and the flags below copy that state.
        if (AppConfig.VIDEOFORMAT.equals("0")) {
            radioButton0.setChecked(true);
            radioButton1.setChecked(false);
        } else if (AppConfig.VIDEOFORMAT.equals("1")) {
            radioButton0.setChecked(false);
            radioButton1.setChecked(true);
        }
        isChecked = radioButton0.isChecked();
        isChecked1 = radioButton1.isChecked();
        isCheckedVideo = radioButton_video.isChecked();
        isCheckedPoster = radioButton_poster.isChecked();

        // The player reset happens only when the player rows are in use. Otherwise the player
        // flags keep their previous values.
        if (BaseConfig.is_setting_player == 1) {
            showCheckedPlayer(playFormat);
        }

        //默认WS连接方式
        radioButton_ws_01.setChecked(true);
        // The default WS option is the first one, which saveChecked stores as 0.
        radioButton_ws_02.setChecked(false);
        isCheckedWs_01 = radioButton_ws_01.isChecked();
        isCheckedWs_02 = radioButton_ws_02.isChecked();

        //默认麦克风选项
        radioButton_mic_01.setChecked(true);
        // The default mic option is the first one. saveChecked would store it as 1, but the
        // default setup save path writes microphone_type 0 afterwards.
        radioButton_mic_02.setChecked(false);
        isCheckedMic_01 = radioButton_mic_01.isChecked();
        isCheckedMic_02 = radioButton_mic_02.isChecked();
    }
}
