/*
 * Checks the game SDK's screens after HGameSdk is initialised before each test. The tests cover
 * the pay flow through SDKActivity to PayQrActivity, the real-name page's layout and its link to
 * the protocol page, and the reminder page's report event in report.db. The last test checks that
 * a QR code drawn smaller than it needs still decodes.
 */
package com.ju.component.rights.gamesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ju.component.rights.gamesdk.GameSdkManager;
import com.ju.component.rights.gamesdk.R;
import com.ju.component.rights.gamesdk.entity.PayParamsInfo;
import com.ju.component.rights.gamesdk.util.SdkUtils;
import com.ju.lib.datareport.ReportManager;
import com.ju.lib.utils.qrcode.QrCodeUtils;
import com.welrevan.sdk.HGameSdk;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSdkScreensTest {
    @Before
    public void init() {
        // The device id is set before init, so init runs with it.
        HGameSdk.getInstance().setDeviceId("dev1");
        HGameSdk.getInstance().init(RuntimeEnvironment.getApplication(), "app", "key", "1.0", "pkg", 200);
    }

    /** The pay page opens only through SDKActivity; it shows goods and price, no QR without the signed short URL, and stays unpaid. */
    @Test
    public void payScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayParamsInfo info = new PayParamsInfo();
        info.goodsName = "VIP";
        info.goodsPrice = "19.90";
        info.tradeNum = "T1";
        GameSdkManager.getInstance().toPayPage(host, info);
        // Calling toPayPage from a plain host activity starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        PackageInfo payApp = new PackageInfo();
        payApp.packageName = "com.example.payment";
        // Installs a package named com.example.payment. SDKActivity is expected to need an
        // installed package before it forwards to the QR pay page.
        shadowOf(host.getPackageManager()).installPackage(payApp);
        // REQUEST 2 is the pay request. The test expects SDKActivity to start PayQrActivity in
        // response.
        SDKActivity sdk = Robolectric.buildActivity(SDKActivity.class, new Intent().putExtra("REQUEST", 2)).setup().get();
        assertEquals(PayQrActivity.class.getName(), shadowOf(sdk).getNextStartedActivity().getComponent().getClassName());

        // PayQrActivity takes its goods from the static payParamsInfo, so the test sets it before
        // building the page.
        SdkUtils.payParamsInfo = info;
        PayQrActivity pay = Robolectric.buildActivity(PayQrActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pay.getString(R.string.goods_name, "VIP"), ((TextView) pay.findViewById(R.id.text_goods_name)).getText().toString());
        assertEquals("19.90", ((TextView) pay.findViewById(R.id.text_price)).getText().toString());
        // With no signed short URL from a server, no QR bitmap is set.
        assertNull(((ImageView) pay.findViewById(R.id.image_qr)).getDrawable());
        // Until a payment is confirmed, the page's result reports FAILED.
        assertEquals("FAILED", shadowOf(pay).getResultIntent().getStringExtra("payResult"));
    }

    /** The real-name page shows its QR area and, on the TV screen, its protocol button, which opens the protocol page. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void realNameScreen() {
        RealNameActivity page = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.qr_layout).getVisibility());
        View rules = page.findViewById(R.id.btn_requirment);
        int[] at = new int[2];
        rules.getLocationInWindow(at);
        // The protocol button's bottom edge, its top y plus its height, must fit inside the
        // window, or it would be cut off on the TV.
        assertTrue(at[1] + rules.getHeight() <= page.getWindow().getDecorView().getHeight());
        assertEquals(View.GONE, page.findViewById(R.id.suc_layout).getVisibility());
        page.findViewById(R.id.btn_requirment).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RequirementActivity.class.getName(), next.getComponent().getClassName());
        // Building the protocol page from the recorded intent checks that it starts without
        // throwing.
        Robolectric.buildActivity(RequirementActivity.class, next).setup();
    }

    /** The play-time reminder shows its text and its page event is saved for upload. */
    @Test
    public void reminderReported() throws Exception {
        // A thread-safe list, since the report trace may be called from a background thread while
        // the test reads it.
        List<String> saved = new CopyOnWriteArrayList<>();
        ReportManager.addReportTrace(saved::add);
        ReminderActivity page = Robolectric.buildActivity(ReminderActivity.class,
                new Intent().putExtra("reminder", "time to rest")).setup().get();
        assertEquals("time to rest", ((TextView) page.findViewById(R.id.text_reminder)).getText().toString());
        // Waits up to 100 x 50 ms = 5 s for the first trace line.
        for (int i = 0; i < 100 && saved.isEmpty(); i++) Thread.sleep(50);
        assertTrue(saved.toString(), saved.size() == 1 && saved.get(0).contains("event_code = 200002"));
        // The same event must also be stored in the report table of report.db, so it can be
        // uploaded later.
        String db = page.getDatabasePath("report.db").getPath();
        try (Cursor c = SQLiteDatabase.openDatabase(db, null, 0).rawQuery("SELECT event_code FROM report", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("200002", c.getString(0));
        }
    }

    /** A QR code asked for smaller than its modules need comes out whole and reads back. */
    @Test
    public void smallQrReadsBack() throws Exception {
        String url = "https://pay.example/qr?tradeNum=T1&goods=VIP";
        // Requests a 40 by 40 bitmap, smaller than the code's modules need at this URL length.
        Bitmap qr = QrCodeUtils.createQrCode(url, 40, 40, 2, false);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Turns the ARGB pixels into a binarised image for ZXing. The PURE_BARCODE hint tells the
        // reader the image holds only the code, with no surrounding scene.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(url, new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }
}
