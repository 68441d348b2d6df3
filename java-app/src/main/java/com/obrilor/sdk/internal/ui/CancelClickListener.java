/*
 * Handles the cancel button of the QR payment screen's confirm dialog. It closes the dialog,
 * finishes the hosting activity if the fragment is still attached, and then reports the cancel to
 * the host's payment callback.
 */
package com.obrilor.sdk.internal.ui;

import android.text.TextUtils;
import android.view.View;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.internal.PayOrderHolder;

final class CancelClickListener implements View.OnClickListener {

    final PayQrCodeFragment fragment;
    final ConfirmDialog dialog;

    public CancelClickListener(PayQrCodeFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        IFunPayOrderCallback payOrderCallback = PayOrderHolder.INSTANCE.callback;

        // 在判定为应该finish后，去校验回调对象
        PayOrderData payOrderData = PayOrderHolder.INSTANCE.payOrder;
        // Cancel reaches the host only when the holder's current order has the same app order code
        // as this screen's order, so a screen for an order the holder no longer tracks stays
        // silent; TextUtils.equals also treats two null codes as equal.
        if (payOrderCallback != null && payOrderData != null
                && TextUtils.equals(payOrderData.getAppOrderCode(), fragment.getPayOrder().getAppOrderCode())) {
            payOrderCallback.onPayOrderCancel(0);
        }
    }
}
