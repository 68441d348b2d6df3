/*
 * Shows a QR code for real-name verification and polls until the account reports a certificate
 * number. onCreate records a start time, binds the views and loads the avatar. A background task
 * then signs a request, turns the returned short URL into a QR bitmap, reports how long the QR
 * took to appear and schedules message 1 ten seconds later. Message 1 runs checkRealName in the
 * background: without a certificate number it reschedules itself, and with one it sets RESULT_OK
 * and sends message 2, which swaps in the success layout with an age-based tip. The handler drops
 * messages once the activity is finishing or destroyed, and the back key sends an exit broadcast
 * until verification succeeds.
 */
package com.ju.component.rights.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ju.api.base.ICallback;
import com.ju.component.account.manager.AccountInfoManager;
import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.rights.gamesdk.R;
import com.ju.component.rights.gamesdk.entity.RealInfo;
import com.ju.component.rights.gamesdk.api.GameRightsApi;
import com.ju.component.rights.gamesdk.service.AntiAddService;
import com.ju.component.rights.gamesdk.util.ReportHelper;
import com.ju.component.rights.gamesdk.util.SdkUtils;
import com.ju.component.rights.gamesdk.util.ViewOutlineHelper;
import com.ju.lib.utils.qrcode.QrCodeUtils;

import java.util.HashMap;

/**
 * 实名认证二维码页面.
 */
public class RealNameActivity extends Activity {
    // 能力要求按钮
    private Button requirementButton;
    // 用户头像
    private ImageView userImageView;
    // 用户昵称
    private TextView nickNameView;
    // 二维码
    private ImageView qrImageView;
    // 成功后提示
    private TextView tipsView;
    // 完成按钮
    private Button confirmButton;
    // 二维码Layout
    private RelativeLayout qrLayout;
    /*实名成功Layout*/
    private RelativeLayout successLayout;
    /**
     * Written by the background task in loadQrCode, then read on the main thread by the posted
     * runnable and by onDestroy.
     */
    private Bitmap qrBitmap;

    /**
     * Holds the latest getRealInfo result and is null until the first check returns; back-key
     * handling and message 2 read it.
     */
    private RealInfo.RealBean realBean;

    /**
     * startTime is set in onCreate and endTime when the QR bitmap is ready; their difference is
     * reported as showduration.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Set to this in onCreate; the handler checks it is non-null before acting on any message.
     */
    private RealNameActivity self;

    /**
     * Main-looper handler whose guard drops messages once the activity is finishing or destroyed,
     * so a late check or success message changes nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (getSelf(RealNameActivity.this) != null && !getSelf(RealNameActivity.this).isFinishing()
                    && !getSelf(RealNameActivity.this).isDestroyed()) {
                switch (msg.what) {
                    // 查询实名状态
                    case 1:
                        // Message 1 is the delayed status check queued by scheduleCheck.
                        queryRealInfo(RealNameActivity.this);
                        break;

                    // 实名成功
                    case 2: {
                        // The age comes from realBean, or 0 when it is null; showResult treats any
                        // value below 18 as a minor, so a null bean shows the limited tip.
                        int age = getRealBean(RealNameActivity.this) != null ? getRealBean(RealNameActivity.this).getAge() : 0;
                        showResult(RealNameActivity.this, age);
                        break;
                    }
                }
            }
        }
    };

    /**
     * These static getters and setters let the anonymous inner classes reach private fields and
     * methods through an explicit activity; the setters return the value they just stored.
     */
    public static RealNameActivity getSelf(RealNameActivity activity) {
        return activity.self;
    }

    public static Handler getHandler(RealNameActivity activity) {
        return activity.handler;
    }

    public static void queryRealInfo(RealNameActivity activity) {
        activity.checkRealName();
    }

    public static ImageView getUserImageView(RealNameActivity activity) {
        return activity.userImageView;
    }

    public static RealInfo.RealBean getRealBean(RealNameActivity activity) {
        return activity.realBean;
    }

    public static void showResult(RealNameActivity activity, int age) {
        activity.showResult(age);
    }

    public static void reportShowDuration(RealNameActivity activity, long duration) {
        activity.reportShowDuration(duration);
    }

    public static RealInfo.RealBean setRealBean(RealNameActivity activity, RealInfo.RealBean bean) {
        activity.realBean = bean;
        return activity.realBean;
    }

    public static long getStartTime(RealNameActivity activity) {
        return activity.startTime;
    }

    public static long getEndTime(RealNameActivity activity) {
        return activity.endTime;
    }

    public static long setEndTime(RealNameActivity activity, long time) {
        activity.endTime = time;
        return activity.endTime;
    }

    public static void scheduleTimeout(RealNameActivity activity) {
        activity.scheduleCheck();
    }

    public static ImageView getQrImageView(RealNameActivity activity) {
        return activity.qrImageView;
    }

    public static Bitmap getQrBitmap(RealNameActivity activity) {
        return activity.qrBitmap;
    }

    public static Bitmap setQrBitmap(RealNameActivity activity, Bitmap targetBitmap) {
        activity.qrBitmap = targetBitmap;
        return activity.qrBitmap;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events of the back key are intercepted; everything else goes to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                // 未实名成功时，返回键退出应用
                if (realBean != null && !TextUtils.isEmpty(realBean.getCertNo())) {
                    // Once the bean has a non-empty certificate number, the back key behaves
                    // normally.
                    return super.dispatchKeyEvent(event);
                }
                // Otherwise a local, in-process broadcast is sent, the activity finishes, and
                // returning true consumes the key so default back handling does not also run.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.zalmevik.hitvgame.sdk.exitApp"));
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before the layout is inflated, so the reported duration includes inflation,
        // header loading and the QR request.
        startTime = System.currentTimeMillis();
        self = this;
        setContentView(R.layout.real_name_layout);
        initViews();
        loadHeader();
        // Runs last because it needs the layouts bound by initViews.
        showQrLayout();
    }

    private void showQrLayout() {
        qrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        loadQrCode();
    }

    private void loadQrCode() {
        // The signing, the short-URL request and the QR generation all run on BackgroundExecutor
        // rather than the main thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // type and productCode are fixed values; bizId is taken from SdkUtils.channel.
                map.put("type", "16");
                map.put("customerId", AccountInfoManager.getInstance().getCustomerId2());
                map.put("accessToken", AccountInfoManager.getInstance().getToken2());
                map.put("packageName", SdkUtils.getPackageName());
                map.put("productCode", "HGAME");
                map.put("bizId", SdkUtils.channel);
                HashMap<String, String> signParams = SdkUtils.signParams(map);
                String url = GameRightsApi.getInstance().genShortUrlForm(signParams);
                // An empty URL stops everything: no QR code, no duration report and no check
                // scheduled, so polling never starts.
                if (!TextUtils.isEmpty(url)) {
                    // getDimension is truncated by the int cast, whereas the border uses
                    // getDimensionPixelOffset; both sides use dimen_522.
                    int wValue = (int) getResources().getDimension(R.dimen.dimen_522);
                    int hValue = (int) getResources().getDimension(R.dimen.dimen_522);
                    int borderValue = getResources().getDimensionPixelOffset(R.dimen.dimen_2);
                    Bitmap bitmap = QrCodeUtils.createQrCode(url, wValue, hValue, borderValue, false);
                    setQrBitmap(RealNameActivity.this, bitmap);
                    if (getQrBitmap(RealNameActivity.this) != null) {
                        // Only setImageBitmap is posted to the main thread; the timing and
                        // scheduling steps continue on the background thread.
                        getHandler(RealNameActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                getQrImageView(RealNameActivity.this).setImageBitmap(getQrBitmap(RealNameActivity.this));
                            }
                        });
                        // endTime marks when the bitmap is ready, not when it is drawn. For
                        // example, onCreate at 1000 ms and a bitmap at 1800 ms gives a
                        // showduration of 800.
                        setEndTime(RealNameActivity.this, System.currentTimeMillis());
                        reportShowDuration(RealNameActivity.this, getEndTime(RealNameActivity.this) - getStartTime(RealNameActivity.this));
                        // Schedules the first status check; checkRealName chains the later ones.
                        scheduleTimeout(RealNameActivity.this);
                    }
                }
            }
        });
    }

    // 10秒后查询实名状态
    private void scheduleCheck() {
        // Removing any pending message 1 keeps at most one check queued, so a second call within
        // ten seconds just restarts the delay.
        if (getHandler(RealNameActivity.this).hasMessages(1)) {
            getHandler(RealNameActivity.this).removeMessages(1);
        }
        getHandler(RealNameActivity.this).sendEmptyMessageDelayed(1, 10000);
    }

    private void checkRealName() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Each check replaces the stored bean with the fresh result from getRealInfo.
                setRealBean(RealNameActivity.this, GameRightsApi.getInstance().getRealInfo());
                // A null bean or an empty certificate number reschedules the check, so polling
                // repeats about every ten seconds plus request time.
                if (getRealBean(RealNameActivity.this) == null) {
                    scheduleTimeout(RealNameActivity.this);
                } else if (!TextUtils.isEmpty(getRealBean(RealNameActivity.this).getCertNo())) {
                    // RESULT_OK is set before message 2 is sent, so it is already in place
                    // whenever the activity finishes.
                    getSelf(RealNameActivity.this).setResult(Activity.RESULT_OK);
                    // Message 2 moves the layout switch to the main thread; no further check is
                    // scheduled, which ends the polling.
                    getHandler(RealNameActivity.this).sendEmptyMessage(2);
                } else {
                    scheduleTimeout(RealNameActivity.this);
                }
            }
        });
    }

    private void loadHeader() {
        // The nick name is set immediately; the avatar is fetched only when the header URL is
        // non-empty.
        nickNameView.setText(AccountInfoManager.getInstance().getNickName2());
        if (!TextUtils.isEmpty(AccountInfoManager.getInstance().getHeaderUrl2())) {
            SdkUtils.loadImageAsync(new ICallback() {
                @Override
                public void onSuccess(Object obj) {
                    final Bitmap bm = (Bitmap) obj;
                    getHandler(RealNameActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getUserImageView(RealNameActivity.this) != null) {
                                getUserImageView(RealNameActivity.this).setImageBitmap(bm);
                                // Applies the ViewOutlineHelper outline to the avatar, with the
                                // dimen_25 pixel offset as its size argument.
                                ViewOutlineHelper.applyOutline(getUserImageView(RealNameActivity.this), 1
                                        , getResources().getDimensionPixelOffset(R.dimen.dimen_25));
                            } else {
                                getUserImageView(RealNameActivity.this).setImageResource(R.drawable.default_acc);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed avatar load is logged, and the default drawable is set on the main
                    // thread.
                    Log.i("PayQrActivity", "error is " + msg);
                    getHandler(RealNameActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            getUserImageView(RealNameActivity.this).setImageResource(R.drawable.default_acc);
                        }
                    });
                }
            }, AccountInfoManager.getInstance().getHeaderUrl2());
        }
    }

    @Override
    public void onDestroy() {
        // Clears the pending check and success messages and posted runnables; any message a
        // still-running background check sends later is dropped by the handler's isDestroyed
        // guard.
        handler.removeCallbacksAndMessages(null);
        // Recycles the QR bitmap only when one exists and has not already been recycled.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        super.onDestroy();
    }

    private void initViews() {
        requirementButton = findViewById(R.id.btn_requirment);
        userImageView = findViewById(R.id.image_user);
        nickNameView = findViewById(R.id.text_nick_name);
        qrImageView = findViewById(R.id.image_qr);
        tipsView = findViewById(R.id.text_tips);
        confirmButton = findViewById(R.id.btn_confirm);
        qrLayout = findViewById(R.id.qr_layout);
        successLayout = findViewById(R.id.suc_layout);

        requirementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent();
                i.setClass(RealNameActivity.this, RequirementActivity.class);
                // Opens RequirementActivity with FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }

    private void reportShowDuration(long duration) {
        HashMap<String, String> map = new HashMap<>();
        // The event fields are fixed values, with curpagetype 2 for this page, and the duration is
        // sent as a string.
        map.put("eventcode", "200002");
        map.put("curpagetype", "2");
        map.put("curpageid", "-1");
        map.put("showduration", duration + "");
        ReportHelper.getInstance().report2(map);
    }

    private void showResult(final int age) {
        // Hides the QR layout, shows the success layout and gives focus to confirm.
        qrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        confirmButton.requestFocus();
        // For example, age 17 or a null bean (age 0) shows text_limit, while age 18 or older shows
        // text_no_limit.
        if (age < 18) {
            tipsView.setText(getString(R.string.text_limit));
        } else {
            tipsView.setText(getString(R.string.text_no_limit));
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (age < 18) {
                    // Only for a minor, and only when commonInfo.isGamePreventSwitch is 1, is
                    // AntiAddService started through SdkUtils.context; in every case the activity
                    // then finishes.
                    if (SdkUtils.commonInfo.isGamePreventSwitch == 1) {
                        Intent intent = new Intent(RealNameActivity.this, AntiAddService.class);
                        SdkUtils.context.startService(intent);
                    }
                }
                RealNameActivity.this.finish();
            }
        });
    }
}
