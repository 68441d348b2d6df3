/*
 * Drives the QR payment screen. onCreateView restores the order from the arguments, builds the
 * views, reports the open event, shows a loading dialog and starts one order request. The callback
 * given to PayOrderTask has two paths: success draws the QR code from the returned URL, and
 * failure swaps in a reload view. Both paths switch to the UI thread for view work, notify the
 * host callback and report a result event. The reload button resends the same request, and
 * showLoading keeps at most one tracked loading dialog alive.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrilor.sdk.R;
import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.PayQrCode;
import com.obrilor.sdk.internal.ApiConfig;
import com.obrilor.sdk.internal.PayOrderHolder;
import com.obrilor.sdk.internal.model.request.PayOrderParams;
import com.obrilor.sdk.internal.model.LoginResponse;
import com.obrilor.sdk.internal.task.PayOrderTask;
import com.obrilor.sdk.internal.task.SdkConfig;
import com.obrilor.sdk.internal.ui.dialog.LoadingDialog;
import com.obrilor.sdk.internal.util.QrCodeUtils;
import com.obrilor.sdk.internal.util.StatisticReporter;
import com.obrilor.sdk.internal.util.SystemPropertyUtils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the payment QR code for the order passed to the constructor, which keeps it in the
 * arguments for a fragment that the system restores. Open and result events go to
 * statistics. The order result goes to the host callback only while PayOrderHolder still holds the
 * same order.
 */
public final class PayQrCodeFragment extends Fragment {

    private static final String STATUS_PATH = ApiConfig.baseUrl + "/app/v1/sdk/pay/status";
    private static final String TAG = "PayQrCodeFragment";

    private AtomicBoolean requesting = new AtomicBoolean(false);

    private TextView priceText;
    private LinearLayout payMenuTip;
    private TextView payTipSuffix;
    private ImageView qrcodeImage;
    private View qrcodeTitle, qrcodeContentLayout;

    /**
     * Side length in pixels of the square QR bitmap, read from dimen_500px in onCreateView.
     */
    private int qrcodeSize;
    private int qrcodeSizeAlt;

    private View rootView;
    /**
     * Null until the first showReload inflates the ViewStub; hideReload relies on that null to do
     * nothing before then.
     */
    private View reloadView;
    private TextView reloadButton;

    /**
     * The single loading dialog this fragment tracks; showLoading dismisses it before replacing it
     * or clearing it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set by the constructor and set again from the arguments in onCreateView, so a fragment
     * recreated through the empty constructor still gets its order.
     */
    PayOrderData payOrder;
    PayQrCodeTask task;
    String source;

    /**
     * Used when the framework recreates the fragment; the order then comes only from the saved
     * arguments.
     */
    public PayQrCodeFragment() {
    }

    /**
     * Stores the order under the "data" key, which onCreateView reads back.
     */
    public PayQrCodeFragment(PayOrderData payOrderData) {
        payOrder = payOrderData;
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", payOrderData);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: the fragment carries arguments holding "data"; the order is always taken
        // from them, even when the constructor already set it.
        payOrder = (PayOrderData) getArguments().getSerializable("data");
        rootView = inflater.inflate(R.layout.fun_pay_qrcode_layout, container, false);
        priceText = rootView.findViewById(R.id.qrcode_price);
        payMenuTip = rootView.findViewById(R.id.pay_menu_tip);
        payTipSuffix = rootView.findViewById(R.id.pay_tip_suffix);
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(getResources().getString(R.string.fun_choose_text));
        // The spans cover characters 0 to 6 and 6 to 14, so fun_choose_text must be at least 14
        // characters long or setSpan throws.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0x88EEEEEE), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0x66EB6100), 6, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        payTipSuffix.setText(spannableStringBuilder);
        TextView tipTel = rootView.findViewById(R.id.pay_tip_tel);
        // The help phone number is shown unless the build brand property, lowercased, contains one
        // of three listed names; a missing property also shows it.
        String property = SystemPropertyUtils.getProperty("ro.build.brand");
        if (property == null
                || !(property.toLowerCase(Locale.getDefault()).contains("cvte")
                || property.toLowerCase(Locale.getDefault()).contains("cultraview")
                || property.toLowerCase(Locale.getDefault()).contains("toptech"))) {
            tipTel.setText(R.string.fun_help_tel_fun);
        } else {
            tipTel.setText("");
        }
        qrcodeImage = rootView.findViewById(R.id.pay_qrcode);
        qrcodeSize = getResources().getDimensionPixelOffset(R.dimen.dimen_500px);
        qrcodeSizeAlt = getResources().getDimensionPixelOffset(R.dimen.dimen_516px);

        // Open event: click_type 1 with the account id, reported under "setting_payment"; the
        // result events use click_type 2.
        Activity activity = getActivity();
        String userId = payOrder.getAccountId();
        ContentValues values = new ContentValues();
        values.put("click_type", Integer.valueOf(1));
        values.put("user_id", userId);
        StatisticReporter.report(activity, "setting_payment", values);

        // The screen starts in loading state with both the reload view and the QR area hidden,
        // then sends the request; the result callbacks change these states.
        showLoading(true);
        hideReload();
        hideQrCode();
        queryPayOrder();

        return rootView;
    }

    private void hideReload() {
        if (reloadView != null) {
            reloadView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the stub once and wires its button to show loading and resend the same request;
     * later calls only make the view visible again, and focus goes to the button so key input
     * lands on it.
     */
    private void showReload() {
        if (reloadView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.stub);
            reloadView = viewStub.inflate();
            reloadButton = reloadView.findViewById(R.id.reload);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading(true);
                    queryPayOrder();
                }
            });
        }
        reloadView.setVisibility(View.VISIBLE);
        reloadButton.requestFocus();
    }

    /**
     * Looks up the title and content views on first use and caches them for showQrCode, then hides
     * them together with the menu tip.
     */
    private void hideQrCode() {
        if (qrcodeTitle == null) {
            qrcodeTitle = rootView.findViewById(R.id.qrcode_title);
        }
        qrcodeTitle.setVisibility(View.GONE);
        if (qrcodeContentLayout == null) {
            qrcodeContentLayout = rootView.findViewById(R.id.qrcode_content_layout);
        }
        qrcodeContentLayout.setVisibility(View.GONE);
        if (payMenuTip != null) {
            payMenuTip.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the UI thread from the success callback and always closes the loading dialog; a null
     * code falls back to the reload view, the same state a failed request leaves.
     */
    void showQrCode(PayQrCode payQrCode) {
        showLoading(false);
        if (payQrCode != null) {
            hideReload();
            if (qrcodeTitle == null) {
                qrcodeTitle = rootView.findViewById(R.id.qrcode_title);
            }
            qrcodeTitle.setVisibility(View.VISIBLE);
            if (qrcodeContentLayout == null) {
                qrcodeContentLayout = rootView.findViewById(R.id.qrcode_content_layout);
            }
            qrcodeContentLayout.setVisibility(View.VISIBLE);
            if (payMenuTip != null) {
                payMenuTip.setVisibility(View.VISIBLE);
            }
            // The price comes from the order, not from the response, formatted through the
            // fun_qrcode_price string.
            priceText.setText(getResources().getString(R.string.fun_qrcode_price, payOrder.getPayMoney()));

            String url = payQrCode.getURL();
            // The URL is encoded into a square bitmap qrcodeSize pixels wide; when encoding
            // returns null the image view keeps whatever it showed before.
            Bitmap qrcode = QrCodeUtils.encodeQrCode(url, qrcodeSize, qrcodeSize);
            if (qrcode != null) {
                qrcodeImage.setImageBitmap(qrcode);
            }
        } else {
            showReload();
            hideQrCode();
        }
    }

    private void queryPayOrder() {
        // Every order field goes into the request, with the pay amount converted to BigDecimal.
        PayOrderParams payOrderParams = new PayOrderParams(payOrder.getAccountId(),
                payOrder.getAppOrderCode(), payOrder.getOrderType(),
                new BigDecimal(payOrder.getPayMoney()), payOrder.getCommodityName(),
                payOrder.getCommodityId(), payOrder.getCommodityCount(),
                payOrder.getCommodityType(), payOrder.getServerId(),
                payOrder.getServerName());

        IRequestCallback callback = new IRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to LoginResponse, whose payQrCode field carries the code; any
                // other result type throws ClassCastException here.
                final PayQrCode payQrCode = ((LoginResponse) result).payQrCode;
                final Activity activity = getActivity();
                // A detached fragment drops the result entirely: no UI update, no host callback
                // and no statistics.
                if (activity == null) {
                    Log.i(TAG, "getPayOrder(), onSuccess(), getActivity() is null.");
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showQrCode(payQrCode);
                    }
                });
                // The host hears of success on the thread that delivered the result, right after
                // the UI update is posted, with an empty extras string.
                notifySuccess("");
                String userId = getPayOrder().getAccountId();
                // Result event: click_type 2, opera_type -1 and status 1 for success; the failure
                // path sends status 2 plus the error code.
                ContentValues values = new ContentValues();
                values.put("click_type", Integer.valueOf(2));
                values.put("opera_type", Integer.valueOf(-1));
                values.put("user_id", userId);
                values.put("status", Integer.valueOf(1));
                StatisticReporter.report(activity, "setting_payment", values);
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                Log.i(TAG, "getPayOrder(), onFailure(), errCode=" + errorCode + ", msg=" + errorMessage);
                final Activity activity = getActivity();
                if (activity == null) {
                    Log.i(TAG, "getPayOrder(), onFailure(), getActivity() is null.");
                    return;
                }
                // Clears loading and the QR area and offers reload, so the user can retry with the
                // same order.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        hideQrCode();
                        showReload();
                    }
                });

                // The host gets the request's own error code and message unchanged.
                notifyFailed(errorCode, errorMessage);

                String userId = getPayOrder().getAccountId();
                ContentValues values = new ContentValues();
                values.put("click_type", Integer.valueOf(2));
                values.put("opera_type", Integer.valueOf(-1));
                values.put("user_id", userId);
                values.put("status", Integer.valueOf(2));
                values.put("err", Integer.valueOf(errorCode));
                StatisticReporter.report(activity, "setting_payment", values);
            }
        };
        // Uses the SDK-wide context and app key from SdkConfig; each call, including every reload,
        // starts a new PayOrderTask.
        SdkConfig sdkConfig = SdkConfig.getInstance();
        new PayOrderTask(sdkConfig.context, sdkConfig.appKey, callback).execute(payOrderParams);
    }

    /**
     * Forwards to the host only if a callback is registered and the holder's current order has the
     * same app order code, so results for an order the holder no longer tracks are dropped.
     */
    private void notifySuccess(String extras) {
        IFunPayOrderCallback payOrderCallback = PayOrderHolder.INSTANCE.callback;
        PayOrderData payOrderData = PayOrderHolder.INSTANCE.payOrder;
        if (payOrderCallback != null && payOrderData != null
                && TextUtils.equals(payOrderData.getAppOrderCode(), payOrder.getAppOrderCode())) {
            payOrderCallback.onPayOrderSuccess(extras);
        }
    }

    /**
     * Same guard as notifySuccess, passing the error code and message on.
     */
    private void notifyFailed(int errCode, String errMsg) {
        IFunPayOrderCallback payOrderCallback = PayOrderHolder.INSTANCE.callback;
        PayOrderData payOrderData = PayOrderHolder.INSTANCE.payOrder;
        if (payOrderCallback != null && payOrderData != null
                && TextUtils.equals(payOrderData.getAppOrderCode(), payOrder.getAppOrderCode())) {
            payOrderCallback.onPayOrderFailed(errCode, errMsg);
        }
    }

    PayOrderData getPayOrder() {
        return payOrder;
    }

    /**
     * Always dismisses the current dialog first; true then opens a new one on the activity, false
     * leaves none showing.
     */
    public void showLoading(boolean visible) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (visible) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        showLoading(false);
    }
}
