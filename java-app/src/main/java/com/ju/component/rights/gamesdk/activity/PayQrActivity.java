/*
 * Shows a payment QR code for the order held in SdkUtils.payParamsInfo, then polls the payment
 * status and reports the outcome to the caller. onCreate binds the views, presets the result to
 * FAILED and calls loadPayInfo, which picks how the pay URL is obtained. When SdkUtils.successCode
 * is 200, the order is signed and turned into a short URL on a background executor; otherwise
 * GameSdkManager supplies the URL. Either path sends message 101 to the main-looper handler, which
 * draws the QR code and then starts the PayStatusPoller that loadPayInfo configured. Poller
 * callbacks come back through ISdkPayStatusListener and are posted to the main thread, where they
 * show a success dialog or a timeout dialog with a retry option.
 */
package com.ju.component.rights.gamesdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ju.api.base.ICallback;
import com.ju.component.account.manager.AccountInfoManager;
import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.rights.gamesdk.GameSdkManager;
import com.ju.component.rights.gamesdk.R;
import com.ju.component.rights.gamesdk.api.ISdkPayStatusListener;
import com.ju.component.rights.gamesdk.dialog.PaySuccessDialog;
import com.ju.component.rights.gamesdk.entity.PayParamsInfo;
import com.ju.component.rights.gamesdk.api.GameRightsApi;
import com.ju.component.rights.gamesdk.service.PayStatusPoller;
import com.ju.component.rights.gamesdk.util.SdkLogger;
import com.ju.component.rights.gamesdk.util.SdkUtils;
import com.ju.component.rights.gamesdk.util.ViewOutlineHelper;
import com.ju.lib.utils.qrcode.QrCodeUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * 支付二维码展示页面.
 */
public class PayQrActivity extends Activity implements ISdkPayStatusListener {

    /**
     * Holds this activity once onCreate runs; loadPayInfo passes it to the PayStatusPoller
     * constructor.
     */
    private Context context;
    private ImageView userImageView;
    private TextView nickNameView;
    private TextView goodsNameView;
    private TextView priceView;
    private ImageView qrImageView;
    /**
     * Last bitmap returned by QrCodeUtils; when it is null, drawQrCode does not start polling.
     */
    private Bitmap qrBitmap;
    /**
     * Copied from payParamsInfo.goodsPrice in loadPayInfo; shown in the price view and passed to
     * PaySuccessDialog.
     */
    private String price;

    /**
     * Stays null when loadPayInfo finds no pay params, so every start and stop call checks it
     * first.
     */
    private PayStatusPoller payPoller;

    /**
     * Bound to the main looper, so drawQrCode and the posted listener callbacks touch views on the
     * UI thread even when the URL comes from a background executor or a callback thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 已获取支付链接
                case 101:
                    // Message 101 carries the pay URL string in obj; requestPayUrl and
                    // submitPayOrder both send it.
                    onPayUrlReceived(PayQrActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_qr_layout);
        // The result is preset to FAILED so that a caller gets payResult FAILED when the user
        // leaves without paying; showPaySuccess later overwrites it with SUCCESS.
        setPayResult("FAILED");
        context = this;
        userImageView = (ImageView) findViewById(R.id.image_user);
        nickNameView = (TextView) findViewById(R.id.text_nick_name);
        goodsNameView = (TextView) findViewById(R.id.text_goods_name);
        priceView = (TextView) findViewById(R.id.text_price);
        qrImageView = findViewById(R.id.image_qr);
        // Must run after the views are bound, because it writes the nick name, goods name and
        // price into them.
        loadPayInfo();
    }

    @Override
    public void onDestroy() {
        // Stops the polling started by drawQrCode or by the retry button; the poller is null when
        // there were no pay params.
        if (payPoller != null) {
            payPoller.stopPolling();
        }
        super.onDestroy();
    }

    @Override
    public void onPayError(String orderCode, String msg) {
        // Posting to the main-looper handler keeps dialog creation on the UI thread, whichever
        // thread the poller calls from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The error text goes to the dialog as given; showPollTimeoutDialog replaces it
                // when it is empty or longer than 100 characters.
                showPollTimeoutDialog(msg);
            }
        });
    }

    @Override
    public void onPayMaxPollTimes(String orderCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty message makes showPollTimeoutDialog fall back to its default prompt.
                showPollTimeoutDialog("");
            }
        });
    }

    @Override
    public void onPayQRScan(String qrUrl) {

    }

    @Override
    public void onPaySuccess(String orderCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // showPaySuccess records SUCCESS as the result before it shows the dialog.
                showPaySuccess();
            }
        });
    }

    /**
     * 请求支付链接.
     */
    private void requestPayUrl() {
        // Used when successCode is not 200. The success result is cast to String; a failure is
        // only logged, so no QR code is drawn and polling never starts.
        GameSdkManager.getInstance().getPayUrl(SdkUtils.payParamsInfo, new ICallback() {
            @Override
            public void onSuccess(Object obj) {
                handleUrl((String) obj);
            }

            @Override
            public void onFailure(int code, String msg) {
                SdkLogger.logDebug("requestPayUrl error, ", msg);
            }

            // A non-empty URL is forwarded as message 101; a null or empty URL is logged and
            // dropped, leaving the screen without a QR code.
            public void handleUrl(String payUrl) {
                if (!TextUtils.isEmpty(payUrl)) {
                    Message msg = Message.obtain();
                    msg.what = 101;
                    msg.obj = payUrl;
                    handler.sendMessage(msg);
                } else {
                    SdkLogger.logDebug("requestPayUrl error, url is null");
                }
            }
        });
    }

    /**
     * Static bridge that lets the handler reach the private drawQrCode.
     */
    public static void onPayUrlReceived(PayQrActivity activity, String payUrl) {
        activity.drawQrCode(payUrl);
    }

    /**
     * 加载支付信息并发起支付.
     */
    private void loadPayInfo() {
        // When payParamsInfo is null, the method does nothing: no URL request, no poller, and the
        // views keep their layout text.
        PayParamsInfo info = SdkUtils.payParamsInfo;
        if (info != null) {
            // channelFlag starts as the order's flowType and becomes the first argument to
            // poller.configure. For example, successCode 200 forces it to 1 and submits the order
            // locally; any other code keeps flowType and fetches the URL from GameSdkManager.
            int channelFlag = info.flowType;
            if (SdkUtils.successCode == 200) {
                channelFlag = 1;
                submitPayOrder();
            } else {
                requestPayUrl();
            }

            // The poller is created after the URL request starts, yet before it can be used.
            // Message 101 is handled on the main thread, and that thread is busy running onCreate,
            // so drawQrCode cannot see a null payPoller because of this ordering.
            payPoller = new PayStatusPoller(context);
            payPoller.configure(channelFlag, SdkUtils.payParamsInfo.tradeNum, SdkUtils.payParamsInfo.subTradeNo, this);

            nickNameView.setText(AccountInfoManager.getInstance().getNickName2());
            // The avatar is loaded only when the header URL is non-empty; otherwise the layout's
            // own image stays.
            if (!TextUtils.isEmpty(AccountInfoManager.getInstance().getHeaderUrl2())) {
                SdkUtils.loadImageAsync(new ICallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The decoded bitmap is posted to the main thread because it is set on a
                        // view.
                        final Bitmap bm = (Bitmap) obj;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getUserImageView(PayQrActivity.this) != null) {
                                    getUserImageView(PayQrActivity.this).setImageBitmap(bm);
                                    // Applies the ViewOutlineHelper outline to the avatar, with
                                    // the dimen_27 pixel offset as its size argument.
                                    ViewOutlineHelper.applyOutline(getUserImageView(PayQrActivity.this), 1
                                            , getResources().getDimensionPixelOffset(R.dimen.dimen_27));
                                } else {
                                    getUserImageView(PayQrActivity.this).setImageResource(R.drawable.default_acc);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On a failed avatar load, the error is logged and the default drawable is
                        // set on the UI thread.
                        SdkLogger.logDebug("header img error is ", msg);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                getUserImageView(PayQrActivity.this).setImageResource(R.drawable.default_acc);
                            }
                        });
                    }
                }, AccountInfoManager.getInstance().getHeaderUrl2());
            }
            final PayParamsInfo payInfo = SdkUtils.payParamsInfo;
            // The price is cached in a field so the success dialog can show it later.
            price = payInfo.goodsPrice;
            // The goods name is formatted through the goods_name string resource.
            goodsNameView.setText(getString(R.string.goods_name, payInfo.goodsName));
            priceView.setText(price);
        }
    }

    public static Handler getHandler(PayQrActivity activity) {
        return activity.handler;
    }

    /**
     * The retry button reads the poller through this accessor at click time.
     */
    public static PayStatusPoller getPayPoller(PayQrActivity activity) {
        return activity.payPoller;
    }

    public static ImageView getUserImageView(PayQrActivity activity) {
        return activity.userImageView;
    }

    private void submitPayOrder() {
        // Runs on BackgroundExecutor so that building the map, signing it and calling
        // genShortUrlForm all happen off the main thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // type and productCode are fixed values; the other fields come from the pay params
                // and the logged-in account.
                map.put("type", "17");
                map.put("productName", SdkUtils.payParamsInfo.goodsName);
                map.put("body", SdkUtils.payParamsInfo.goodsDesc);
                map.put("totalFee", SdkUtils.payParamsInfo.goodsPrice);
                map.put("thirdAppCallBack", SdkUtils.payParamsInfo.notifyUrl);
                map.put("outTradeNo", SdkUtils.payParamsInfo.tradeNum);
                map.put("accessToken", AccountInfoManager.getInstance().getToken2());
                map.put("productCode", "game");
                map.put("customerId", AccountInfoManager.getInstance().getCustomerId2());
                map.put("packageName", SdkUtils.getPackageName());
                // A fresh random UUID is used as sid on every submission.
                map.put("sid", UUID.randomUUID().toString());
                map.put("deviceId", SdkUtils.getDeviceId());
                // The signed map, not the raw map, is what genShortUrlForm receives.
                HashMap<String, String> signParams = SdkUtils.signParams(map);
                String url = GameRightsApi.getInstance().genShortUrlForm(signParams);
                // An empty URL is dropped without a log entry, so the QR code stays blank and
                // polling never starts.
                if (!TextUtils.isEmpty(url)) {
                    Message msg = Message.obtain();
                    msg.what = 101;
                    msg.obj = url;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 生成并显示二维码.
     */
    private void drawQrCode(String qrUrl) {
        // Width and height both come from dimen_490, which gives a square code with a dimen_2
        // border.
        int wValue = getResources().getDimensionPixelOffset(R.dimen.dimen_490);
        int hValue = getResources().getDimensionPixelOffset(R.dimen.dimen_490);
        int borderValue = getResources().getDimensionPixelOffset(R.dimen.dimen_2);
        qrBitmap = QrCodeUtils.createQrCode(qrUrl, wValue, hValue, borderValue, false);
        // Polling begins only once a bitmap exists; a null from createQrCode leaves no QR code and
        // no polling.
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
            if (payPoller != null) {
                payPoller.startPolling();
            }
        }
    }

    /**
     * 显示支付轮询超时对话框.
     */
    public void showPollTimeoutDialog(String msgInfo) {
        // The method exits early when the activity is closing, so no dialog is attached to a
        // finishing window.
        if (isFinishing()) {
            return;
        }
        String msg = msgInfo;
        // For example, a null, empty or 101-character message shows the default prompt, while a
        // 20-character server message is shown as is.
        if (TextUtils.isEmpty(msg) || msg.length() > 100) {
            msg = "未查询到支付结果，是否继续等待";
        }
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(PayQrActivity.this, R.style.mydialog);
            dialog.show();
            // After show, the dialog window is stretched to full screen, and only then is the poll
            // layout inflated into it.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dialog.setContentView(R.layout.poll_arrive_max_view);

            Button backBtn = (Button) dialog.findViewById(R.id.btn_back);
            Button retryBtn = (Button) dialog.findViewById(R.id.btn_retry);
            TextView infoText = (TextView) dialog.findViewById(R.id.txt_poll);
            infoText.setText(msg);
            // Initial focus goes to retry rather than back.
            retryBtn.requestFocus();
            backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Back closes both the dialog and the activity; the result stays FAILED unless
                    // success was already recorded.
                    dialog.dismiss();
                    PayQrActivity.this.finish();
                }
            });
            retryBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Retry restarts the same poller before closing the dialog; another timeout
                    // opens a new dialog.
                    if (getPayPoller(PayQrActivity.this) != null) {
                        getPayPoller(PayQrActivity.this).startPolling();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Ignored once the activity is finishing. Both outcomes use RESULT_OK, so the caller must read
     * the payResult extra to tell success from failure.
     */
    public void setPayResult(String result) {
        if (isFinishing()) {
            return;
        }
        Intent resultData = new Intent();
        resultData.putExtra("payResult", result);
        setResult(Activity.RESULT_OK, resultData);
    }

    /**
     * 支付成功提示.
     */
    public void showPaySuccess() {
        // The SUCCESS result is stored before the dialog appears, so it is already in place when
        // the activity finishes.
        setPayResult("SUCCESS");
        if (!isFinishing()) {
            final Dialog dialog = new PaySuccessDialog(PayQrActivity.this, getString(R.string.pay_suc), price);
            dialog.show();
            // Dismissing the dialog, for example through its OK button, finishes this activity.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    PayQrActivity.this.finish();
                }
            });
        }
    }
}
