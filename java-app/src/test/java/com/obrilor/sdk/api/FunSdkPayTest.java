package com.obrilor.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.sun.net.httpserver.HttpServer;
import com.zalraren.ktv.R;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** S4: the Fun SDK fetches its key, shows the order's pay QR and price, stays unpaid, and reports a cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FunSdkPayTest {
    private HttpServer server; // stand-in for the Fun pay server
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    @Before
    public void startPayServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body;
            if (ex.getRequestURI().getPath().equals("/app/v1/key")) {
                try {
                    Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "AES"));
                    StringBuilder hex = new StringBuilder();
                    for (byte b : c.doFinal("{\"code\":200,\"data\":\"k1\"}".getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
                    body = hex + "\r\n";
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                events.add("order " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("appOrderCode=o1"));
                body = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"appOrderCode\":\"o1\",\"payUrl\":\"http://127.0.0.1/pay/o1\"}}";
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty("ktv.fun.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void payScreenShowsQrAndStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FunSdkHelper.getInstance().funInit(app, new IFunInitCallback() {
            public void onInitSuccess(String desc) { events.add("init ok"); }
            public void onInitFailed(int status, String desc) { events.add("init failed " + status); }
        });
        assertEquals("init ok", events.poll(10, TimeUnit.SECONDS));

        FunSdkHelper.getInstance().funPayOrder(new PayOrderData("0", "o1", 1, "19.99", "VIP", "7", 1, 0, "", ""),
                new IFunPayOrderCallback() {
                    public void onPayOrderSuccess(String extras) { events.add("qr issued"); }
                    public void onPayOrderFailed(int status, String desc) { events.add("failed " + status); }
                    public void onPayOrderCancel(int status) { events.add("cancel " + status); }
                });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, started).setup();
        assertEquals("order true", events.poll(10, TimeUnit.SECONDS));
        assertEquals("qr issued", events.poll(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        BaseActivity activity = screen.get();
        assertEquals("¥19.99", ((TextView) activity.findViewById(R.id.qrcode_price)).getText().toString());
        ImageView qr = activity.findViewById(R.id.pay_qrcode);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        activity.onBackPressed(); // leaving asks first; confirming cancels the unpaid order
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel 0", events.poll(1, TimeUnit.SECONDS));
        assertTrue(activity.isFinishing());
    }
}
