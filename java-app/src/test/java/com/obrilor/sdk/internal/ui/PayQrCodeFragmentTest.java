package com.obrilor.sdk.internal.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.internal.task.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The pay screen shows the QR code of the order it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayQrCodeFragmentTest {
    /** Turning the screen (the activity is recreated) keeps the pay screen on the same order. */
    @Test
    public void recreatedScreenKeepsTheOrder() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.getInstance().context = app;
        PayOrderData order = new PayOrderData("u1", "order-1", 1, "30", "VIP", "vip30", 1, 1, "s1", "ktv");
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class,
                new Intent(app, BaseActivity.class).putExtra("op", "pay").putExtra("data", order)).setup();
        controller.recreate();
        PayQrCodeFragment shown = (PayQrCodeFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("order-1", shown.getPayOrder().getAppOrderCode());
    }
}
