/*
 * Builds a problem-feedback panel that shows device details, playback error counters, the server
 * base URL and contact images, and offers hidden maintenance actions. initView finds the views,
 * loads the images and attaches the key and click listeners; initListener attaches the crash-log
 * entry; reLoadData fills crashLogFileName and must run after initListener because it uses
 * layout_show_log. Pressing all four D-pad directions within three seconds reveals an update entry
 * that downloads a channel-specific APK. On some channels a quick double click opens an
 * account-cancellation dialog that sends an SMS code, then cancels the account and signs the user
 * out.
 */
package com.jaldavio.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.activity.CrashViewActivity;
import com.github.dalveto.utils.Constants;
import com.github.dalveto.utils.DeviceUtils;
import com.github.dalveto.utils.FileUtil;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.widgets.ScaleContainer;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.PcApplication;
import com.utils.FileControl;
import com.utils.MyUtil;
import com.utils.OtherUtil;
import com.utils.download.DownloadApk;
import com.views.UpdataDialogView;

/**
 * 问题反馈
 */
public class ProblemfeedbackView extends BaseLinearLayout {
    /**
     * Host dialog handed in through setDialog; the back button closes it through dismissDialog,
     * and nothing happens while it is null.
     */
    CustomDialog mDialog;
    /**
     * Update prompt opened from tv_apk_update; it is dismissed and rebuilt on each click, so at
     * most one stays open.
     */
    CustomDialog mUpdataDialog;
    ImageView problemfeed_view_img1;
    ImageView person_head_img2;
    private TextView tv_device_info;
    private TextView tv_apk_update;
    private TextView tv_error_count_info;
    private TextView tv_base_url;
    private LinearLayout layout_show_log;
    private TextView tv_log_error_msg;
    private LinearLayout layout_log_off_user;
    private TextView tv_log_off_user;
    /**
     * Last press time per D-pad direction, indexed down=0, right=1, left=2, up=3. Both key
     * listeners write to it, so presses on either view count together. Starting at 0 keeps the
     * combined check false until every direction has been pressed.
     */
    private long[] keyPadTimeMillis = new long[]{0, 0, 0, 0};
    /**
     * Stays empty until the D-pad combination sets it, and only then is the update entry made
     * visible.
     */
    private String apkUrl = "";
    /**
     * currentTimeMillis and lastClickTimeMillis drive the 500 ms double-click check on
     * tv_log_off_user.
     */
    private long currentTimeMillis = 0L;
    private long lastClickTimeMillis = 0L;
    /**
     * Time of the last SMS request, used to allow at most one verification code per 60 seconds.
     */
    private long lastSendVcodeTimeMillis = 0L;
    /**
     * Crash report names filled by reLoadData; null or empty means the log viewer is not opened.
     */
    private String[] crashLogFileName;

    public ProblemfeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProblemfeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProblemfeedbackView(Context context) {
        super(context);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.aatu_problemfeed_view;
    }


    @Override
    public void initData(Context context) {

    }


    /**
     * Registers the progress listener on DownloadApk before starting the download of apkUrl, so
     * the listener is in place when progress is reported.
     */
    private void downloadApp() {
        Log.i("tv_apk_update", "downloadApp apkUrl -> " + apkUrl);
        DownloadApk.setUpdateclickListener(new DownloadApk.setProgerssInterlistener() {
            @Override
            public void setMyProgress(int progress) {
                if (progress == 100) {
                    Log.i("startDownLoad", "setAppProgress -> finish.");
                    DownloadApk.httpDownloadFile(apkUrl, "kaimai",
                            getContext(), OtherUtil.getversionName1());
                }
            }
        });
        DownloadApk.httpDownloadFile(apkUrl, "kaimai",
                getContext(), OtherUtil.getversionName1());
    }


    /**
     * The SMS request runs on a new thread. Its result is reported only through the ReqInterface
     * callbacks, which show a toast on success or failure.
     */
    private void sendVerificationCode(final String phoneNumber) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes the phone number with the "86" code and the value 9 to
                // CommonInterface.sendMobileSMS.
                CommonInterface.sendMobileSMS(phoneNumber, "86", 9, new ReqInterface() {
                    @Override
                    public void dispose(String tag, Object data, Object message) {
                        LogUtil.e("SEND_MOBILE_SMS dispose " + data.toString());
                        Toast.makeText(getContext(),
                                phoneNumber + "验证码发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(String tag, Object code, Object message) {
                        LogUtil.e("SEND_MOBILE_SMS fail " + message.toString());
                        Toast.makeText(getContext(),
                                "获取验证码失败：" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }


    /**
     * Built once on the first call to showLogOffDialog and reused after that, together with the
     * user bean and listeners captured at that moment.
     */
    CustomDialog logoffDialog;

    /**
     * 显示注销账号的弹窗
     */
    private void showLogOffDialog() {
        // A signed-out user gets the login dialog instead, so every branch below can read
        // getUserInfo() as non-null.
        if (UserControl.getInstance().getUserInfo() == null) {
            MyUtil.showLoginDialogView(getContext());
        } else {
            if (logoffDialog == null) {
                final PackageInformationBean.UserBean userBean = UserControl.getInstance().getUserInfo();
                final ConfirmUserView confirmView = new ConfirmUserView(getContext());
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                builder.setContentView(confirmView);
                logoffDialog = builder.create();
                confirmView.setDialog(logoffDialog);
                confirmView.setPhoneNumber(userBean.getPhone());
                confirmView.setVerifcodeButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is sent only when the stored phone is non-empty, the typed
                        // account is non-empty and equal to it, and at least 60 seconds have
                        // passed. For example, a send at t=0 blocks every tap until t=60001 ms.
                        if (TextUtils.isEmpty(userBean.getPhone())) {
                            ToastUtils.show("用户账号异常");
                        } else if (!TextUtils.isEmpty(confirmView.getPhoneInputText())) {
                            if (userBean.getPhone().equals(confirmView.getPhoneInputText())) {
                                if (System.currentTimeMillis() - lastSendVcodeTimeMillis > 60000) {
                                    // The timestamp is set before the request starts, so a failed
                                    // send still blocks a retry for 60 seconds.
                                    lastSendVcodeTimeMillis = System.currentTimeMillis();
                                    ToastUtils.show("正在发送验证码，请稍等");
                                    sendVerificationCode(userBean.getPhone());
                                } else {
                                    ToastUtils.show("请勿重复发送");
                                }
                            } else {
                                ToastUtils.show("请输入一致的用户账号");
                            }
                        } else {
                            Toast.makeText(getContext(), "请输入确认注销的账号", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                confirmView.setPositiveButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only R.id.btn_ok is handled; clicks from any other id do nothing.
                        switch (v.getId()) {
                            case R.id.btn_ok:
                                if (TextUtils.isEmpty(userBean.getPhone())) {
                                    ToastUtils.show("用户账号异常");
                                } else if (TextUtils.isEmpty(confirmView.getVerifcodeInputText())) {
                                    ToastUtils.show("验证码不能为空");
                                } else if (!TextUtils.isEmpty(confirmView.getPhoneInputText())) {
                                    // Cancellation needs a non-empty code and a typed account
                                    // equal to the stored phone. The dialog closes right after the
                                    // request is started, without waiting for its result.
                                    if (userBean.getPhone().equals(confirmView.getPhoneInputText())) {
                                        ToastUtils.show("正在注销用户，请稍等");
                                        userCancellation(confirmView.getVerifcodeInputText());
                                        confirmView.dismissDialog();
                                    } else {
                                        ToastUtils.show("请输入一致的用户账号");
                                    }
                                } else {
                                    ToastUtils.show("请输入确认注销的账号");
                                }
                                break;
                        }
                    }
                });
                confirmView.setNegativeButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmView.dismissDialog();
                    }
                });
            }
            // Shown on every call, whether it was just built or reused.
            logoffDialog.show();
        }
    }

    /**
     * 注销用户账号
     *
     * @param verifcode 验证码
     */
    private void userCancellation(final String verifcode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonInterface.USER_CANCELLATION(verifcode, new ReqInterface() {
                    @Override
                    public void dispose(String tag, Object data, Object message) {
                        Log.d("TAG", "USER_CANCELLATION ->  dispose " + data.toString());
                        // Uses the application context rather than this view's context to show the
                        // toast.
                        Toast.makeText(PcApplication.getContext(), "注销用户成功", Toast.LENGTH_SHORT).show();
                        CommonInterface.USER_SIGNOUT("退出登录", null);
                        LoginControl.getInstance().loginOut();

                    }

                    @Override
                    public void fail(String tag, Object code, Object message) {
                        Log.d("TAG", "USER_CANCELLATION -> fail " + message.toString());
                        Toast.makeText(PcApplication.getContext(), "" + message.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        // layout_show_log is looked up here rather than in initView, so reLoadData depends on this
        // method having run.
        layout_show_log = (LinearLayout) findViewById(R.id.layout_show_log);
        tv_log_error_msg = (TextView) findViewById(R.id.tv_log_error_msg);
        tv_log_error_msg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the crash viewer only when reLoadData found at least one report; otherwise
                // a toast says none were found.
                if (crashLogFileName != null && crashLogFileName.length > 0) {
                    CrashViewActivity.startMe(getContext(), crashLogFileName);
                } else {
                    ToastUtils.showSHORT("没有获取到异常奔溃文件");
                }
            }
        });
    }

    @Override
    public void initView(Context context) {
        problemfeed_view_img1 = (ImageView) findViewById(R.id.problemfeed_view_img1);
        person_head_img2 = (ImageView) findViewById(R.id.person_head_img2);
        tv_device_info = (TextView) findViewById(R.id.tv_device_info);
        // Fills the device details text from DeviceUtils.toAllString once, when the view is built.
        tv_device_info.setText("" + DeviceUtils.toAllString(getContext()));
        tv_apk_update = (TextView) findViewById(R.id.tv_apk_update);
        tv_error_count_info = (TextView) findViewById(R.id.tv_error_count_info);
        tv_base_url = (TextView) findViewById(R.id.tv_base_url);
        final ScaleContainer btn_back = (ScaleContainer) findViewById(R.id.scale_page_back);
        // Not every layout includes the back button, so the null check avoids a crash when it is
        // absent.
        if (btn_back != null) {
            btn_back.setVisibility(View.VISIBLE);
            btn_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
        // For this channel, the device details, error counters and QR image are hidden. The text
        // is still filled below, because the views stay in the layout.
        if (MyUtil.getChannel().equals("singa_tv")) {
            tv_device_info.setVisibility(View.GONE);
            tv_error_count_info.setVisibility(View.GONE);
            person_head_img2.setVisibility(View.GONE);
        }
        //播放统计
        String countStr = "播放统计\n\n" +
                "错误次数：" + Constants.COUNT_ERROR_BACK + "\n" +
                "错误重播：" + Constants.COUNT_ERROR_REPLAY + "\n" +
                "错误切歌：" + Constants.COUNT_ERROR_NEXT + "\n" +
                "加载重播：" + Constants.COUNT_LOAD_REPLAY + "\n" +
                "加载切歌：" + Constants.COUNT_LOAD_NEXT + "\n" +
                "卡住重播：" + Constants.COUNT_STUCK_REPLAY + "\n" +
                "卡住切歌：" + Constants.COUNT_STUCK_NEXT + "\n\n" +
                "启动时间：\n" + Constants.startAppTime + "\n";
        tv_error_count_info.setText("" + countStr);
        tv_base_url.setText("" + HttpOKUrl.BASE_URL);
        // Both image loads skip Glide's memory and disk caches, so each time the panel opens it
        // fetches the server's current image. The QR image is scaled to 155 dp square, converted
        // to pixels.
        try {
            //加载联系方式图片，不使用缓存，加载中显示默认背景
            Glide.with(this).load(HttpOKUrl.IMG_URL + "km_contact_qr.jpg").skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerCrop()
                            .override(FontDisplayUtil.dip2px(mContext, 155),
                                    FontDisplayUtil.dip2px(mContext, 155))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(person_head_img2);
            // This channel check repeats the one above so that the second contact image is never
            // requested for that channel.
            if (MyUtil.getChannel().equals("singa_tv")) {
                problemfeed_view_img1.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(HttpOKUrl.IMG_URL + "km_contact_new.png").skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().centerCrop()
                                .fitCenter()
                                .placeholder(R.drawable.bg_shape_default))
                        .into(problemfeed_view_img1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cancellation entry exists only for these three channel values. For every other
        // channel, layout_log_off_user and tv_log_off_user stay null.
        if (MyUtil.getChannel().equals("2626105001") || MyUtil.getChannel().equals("hisense_new")
                || MyUtil.getChannel().equals("2626101001")) {
            layout_log_off_user = (LinearLayout) findViewById(R.id.layout_log_off_user);
            tv_log_off_user = (TextView) findViewById(R.id.tv_log_off_user);
            layout_log_off_user.setVisibility(View.VISIBLE);
            // Focus starts on the cancellation entry, so the D-pad listener attached below
            // receives key events first.
            tv_log_off_user.requestFocus();
            tv_log_off_user.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTimeMillis = System.currentTimeMillis();
                    // A second click within 500 ms of the last recorded click opens the dialog.
                    // For example, clicks at 1000 and 1300 ms give 300 < 500, so the dialog opens.
                    // lastClickTimeMillis is updated only when no dialog opens, so after an open,
                    // the next click is measured against the same earlier click.
                    if (currentTimeMillis - lastClickTimeMillis < 500) {
                        showLogOffDialog();
                    } else {
                        lastClickTimeMillis = currentTimeMillis;
                    }
                }
            });
            // The QR image is made unable to take focus or clicks, so on these channels D-pad
            // presses stay on tv_log_off_user and are counted by its listener.
            person_head_img2.setFocusable(false);
            person_head_img2.setClickable(false);
            tv_log_off_user.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // onKey receives both key-down and key-up events, so one press records the
                    // time twice; the stored value is the later of the two.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            Log.i("tv_apk_update", "KEYCODE_DPAD_LEFT");
                            keyPadTimeMillis[2] = System.currentTimeMillis();
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            Log.i("tv_apk_update", "KEYCODE_DPAD_RIGHT");
                            keyPadTimeMillis[1] = System.currentTimeMillis();
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            Log.i("tv_apk_update", "KEYCODE_DPAD_UP");
                            keyPadTimeMillis[3] = System.currentTimeMillis();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            Log.i("tv_apk_update", "KEYCODE_DPAD_DOWN");
                            keyPadTimeMillis[0] = System.currentTimeMillis();
                            break;
                    }
                    // Passes when every direction was pressed within the last 3000 ms, in any
                    // order. For example, down at 0, right at 500, left at 900 and up at 1400 ms
                    // makes all four differences below 3000 at 1400 ms.
                    if (System.currentTimeMillis() - keyPadTimeMillis[0] < 3000 &&
                            System.currentTimeMillis() - keyPadTimeMillis[1] < 3000 &&
                            System.currentTimeMillis() - keyPadTimeMillis[2] < 3000 &&
                            System.currentTimeMillis() - keyPadTimeMillis[3] < 3000
                    ) {
                        // The base URL comes from the ktv.download.url system property, falling
                        // back to the fixed default. The channel is appended to the file name, so
                        // each channel downloads its own APK.
                        apkUrl = System.getProperty("ktv.download.url", "http://downloads.example") + "/km-" + MyUtil.getChannel() + ".apk";
                        Log.i("tv_apk_update", "apkUrl -> " + apkUrl);
                        tv_apk_update.setVisibility(View.VISIBLE);
                        person_head_img2.setFocusable(false);

                    }
                    // Returning false lets normal focus navigation handle the key as well.
                    return false;
                }
            });
        }
        // This listener matches the one on tv_log_off_user and shares keyPadTimeMillis with it. It
        // also moves focus to the revealed update entry.
        person_head_img2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        Log.i("tv_apk_update", "KEYCODE_DPAD_LEFT");
                        keyPadTimeMillis[2] = System.currentTimeMillis();
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        Log.i("tv_apk_update", "KEYCODE_DPAD_RIGHT");
                        keyPadTimeMillis[1] = System.currentTimeMillis();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        Log.i("tv_apk_update", "KEYCODE_DPAD_UP");
                        keyPadTimeMillis[3] = System.currentTimeMillis();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        Log.i("tv_apk_update", "KEYCODE_DPAD_DOWN");
                        keyPadTimeMillis[0] = System.currentTimeMillis();
                        break;
                }
                if (System.currentTimeMillis() - keyPadTimeMillis[0] < 3000 &&
                        System.currentTimeMillis() - keyPadTimeMillis[1] < 3000 &&
                        System.currentTimeMillis() - keyPadTimeMillis[2] < 3000 &&
                        System.currentTimeMillis() - keyPadTimeMillis[3] < 3000
                ) {
                    apkUrl = System.getProperty("ktv.download.url", "http://downloads.example") + "/km-" + MyUtil.getChannel() + ".apk";
                    Log.i("tv_apk_update", "apkUrl -> " + apkUrl);
                    tv_apk_update.setVisibility(View.VISIBLE);
                    tv_apk_update.requestFocus();
                    person_head_img2.setFocusable(false);
                }
                return false;
            }
        });
        tv_apk_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes and drops any earlier prompt first, so repeated clicks do not stack
                // dialogs.
                if (mUpdataDialog != null) {
                    mUpdataDialog.dismiss();
                    mUpdataDialog = null;
                }
                final UpdataDialogView view = new UpdataDialogView(getContext());
                // The prompt shows apkUrl as read at click time, which is the value set when the
                // D-pad combination succeeded.
                String text = "升级提醒\n"
                        + "服务故障，为保证使用，请您在以下地址重新下载升级安装:\n"
                        + apkUrl;
                ((TextView) view.findViewById(R.id.update_msg)).setText(text);
                ((TextView) view.findViewById(R.id.update_version)).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.update_data)).setVisibility(View.GONE);
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                builder.setContentView(view);
                // On the rk3288 board the dialog is built with createDim; every other board uses
                // the plain create.
                if (Build.BOARD.equals("rk3288")) {
                    mUpdataDialog = builder.createDim();
                } else {
                    mUpdataDialog = builder.create();
                }
                view.setDialog(mUpdataDialog);
                view.setOnclickListener(new UpdataDialogView.DialogOnClickListener() {
                    @Override
                    public void onOk() {
                        // 可用存储空间，单位MB
                        long avalibaleSize = FileControl.getSDAvailableSize()
                                / (1024 * 1024);
                        // Dividing by 1,048,576 turns the available byte count into MB. For
                        // example, 150,000,000 bytes gives 143 MB, which is above 100, so the
                        // download starts. Anything at or below 100 MB only shows a low-storage
                        // toast.
                        if (avalibaleSize > 100) {
                            downloadApp();
                        } else {
                            ToastUtils.show(R.string.Less_memory_apk);
                        }
                    }

                });
                mUpdataDialog.show();
            }
        });
    }

    /**
     * 读取崩溃日志文件，没有日志时隐藏日志入口
     */
    public void reLoadData() {
        crashLogFileName = FileUtil.getCrashReportFiles(getContext());
        if (null == crashLogFileName || crashLogFileName.length <= 0) {
            layout_show_log.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the host dialog, which the back button and dismissDialog close.
     */
    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
    }
}
