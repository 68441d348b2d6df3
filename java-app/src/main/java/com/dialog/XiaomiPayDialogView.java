package com.dialog;

import android.content.Context;

/** The order QR dialog body for the Xiaomi channel: the same panel as HuanshiPayDialogView. */
public class XiaomiPayDialogView extends HuanshiPayDialogView {
    public XiaomiPayDialogView(Context context) {
        super(context);
    }
}
