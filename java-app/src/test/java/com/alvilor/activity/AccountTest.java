/*
 * Signs in by clicking the phone keypad in PersonalLoginTypeActivity and typing the SMS code that
 * BackendServer issued, then exercises the personal centre, log-out, the VIP purchase path, a
 * vendor pay path and the payment page. Small helpers type digits, read text and turn
 * PlayTestBase.waitFor into an assertion. Token and user state live in global singletons, so each
 * case clears them first, and cases that need a user call signIn before opening any screen.
 */
package com.alvilor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.PlayTestBase;
import com.alvilor.bean.ChannelPaymentBean;
import com.alvilor.bean.OrderDataBean;
import com.google.gson.Gson;
import com.control.LoginControl;
import com.control.UserControl;
import com.jaldavio.activity.KuKaiPayActivity;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.activity.MycenterPayVipActivity;
import com.pc.chbase.BaseConfig;
import com.zalraren.ktv.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** Sign-in, account centre, log-out and buying VIP against the backend stand-in. */
public class AccountTest extends PlayTestBase {
    /**
     * Number typed on the keypad, and the key used to look up the code BackendServer issued.
     */
    static final String PHONE = "13800000000";
    /**
     * Ordered by digit value, so KEYS[c - '0'] maps '0' to '9' onto their key views.
     */
    static final int[] KEYS = {R.id.tv_phone_keyboard_0, R.id.tv_phone_keyboard_1, R.id.tv_phone_keyboard_2,
            R.id.tv_phone_keyboard_3, R.id.tv_phone_keyboard_4, R.id.tv_phone_keyboard_5, R.id.tv_phone_keyboard_6,
            R.id.tv_phone_keyboard_7, R.id.tv_phone_keyboard_8, R.id.tv_phone_keyboard_9};

    @Before
    public void start() {
        // LoginControl and UserControl are singletons shared across tests; clearing them keeps an
        // earlier sign-in from showing up, for example in vendorPayUnpaid, which signs nobody in.
        LoginControl.getInstance().clearToken();
        UserControl.getInstance().setUserInfo(null);
    }

    /**
     * Turns waitFor's false result after its roughly five-second poll into an assertion failure,
     * and rethrows an interrupt unchecked so tests without throws clauses can call it.
     */
    public static void await(BooleanSupplier done) {
        try {
            assertTrue(waitFor(done));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void type(Activity a, String digits) {
        // A non-digit indexes outside KEYS, for example '-' gives 45 - 48 = -3 and throws.
        for (char c : digits.toCharArray()) a.findViewById(KEYS[c - '0']).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for an SMS code on the keypad and returns the stand-in's fresh code. */
    static String askCode(PersonalLoginTypeActivity login) {
        // The previous code is read first, so the wait below only passes on a newly issued code
        // even if an earlier test left one for this number.
        String old = BackendServer.smsCode(PHONE);
        type(login, PHONE);
        login.findViewById(R.id.tv_login_verify).performClick();
        // Also waits for the verify keypad to become visible, the state in which callers type the
        // code.
        await(() -> BackendServer.smsCode(PHONE) != null && !BackendServer.smsCode(PHONE).equals(old)
                && login.findViewById(R.id.ly_keyboard_verify_content).getVisibility() == View.VISIBLE);
        return BackendServer.smsCode(PHONE);
    }

    static void signIn() {
        PersonalLoginTypeActivity login = Robolectric.setupActivity(PersonalLoginTypeActivity.class);
        // No submit click follows; sign-in counts as done once a token and a user both appear.
        type(login, askCode(login));
        await(() -> !TextUtils.isEmpty(BaseConfig.TOKEN) && UserControl.getInstance().getUserInfo() != null);
    }

    /** A phone number and the stand-in's SMS code sign in; the centre shows the user. */
    @Test
    public void phoneLoginShowsAccount() {
        signIn();
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        // The login panel being gone and the phone number in the first text field show the centre
        // read the signed-in user.
        assertEquals(View.GONE, centre.findViewById(R.id.ly_personal_login_page).getVisibility());
        assertEquals(PHONE, text(centre, R.id.personal_text_1));
    }

    /** A wrong code signs nobody in. */
    @Test
    public void wrongSmsCodeRefused() {
        PersonalLoginTypeActivity login = Robolectric.setupActivity(PersonalLoginTypeActivity.class);
        // Picks whichever of 000000 and 111111 differs from the issued code, so the typed code is
        // wrong whatever the backend sent.
        type(login, "000000".equals(askCode(login)) ? "111111" : "000000");
        // The refusal toast arrives asynchronously and is waited for; the token must then still be
        // empty.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("错误"));
        assertTrue(TextUtils.isEmpty(BaseConfig.TOKEN));
    }

    /** Pressing the code button again in the second after the SMS is sent sends no second SMS. */
    @Test
    public void secondCodePressSendsNoSecondSms() {
        PersonalLoginTypeActivity login = Robolectric.setupActivity(PersonalLoginTypeActivity.class);
        askCode(login);
        // The second press comes straight after the code arrives, with no clock advance, so the
        // resend guard answers it with a toast instead of a request.
        login.findViewById(R.id.tv_login_verify).performClick();
        assertEquals("验证码已发送，请勿重复获取", ShadowToast.getTextOfLatestToast());
    }

    /** Log-out after confirming clears the token and the user. */
    @Test
    public void logoutClearsUser() {
        signIn();
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.personal_img1).performClick();
        // The asserts follow the OK click without waiting, so clearing the token and user happens
        // within the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(TextUtils.isEmpty(BaseConfig.TOKEN));
        assertNull(UserControl.getInstance().getUserInfo());
    }

    /** The VIP screen lists the stand-in's packages plus the code tile; an order stays unpaid. */
    @Test
    public void vipScreenListsPackages() {
        signIn();
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.imglayout1).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        await(() -> shadowOf(centre).peekNextStartedActivity() != null);
        MycenterBuyVipActivity vip = Robolectric.buildActivity(MycenterBuyVipActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        LinearLayout items = vip.findViewById(R.id.layout_container);
        // The wait covers the package request returning before the first row is clicked.
        await(() -> items.getChildCount() == 4);
        items.getChildAt(0).findViewById(R.id.layout_all_base).performClick();
        await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        android.content.Intent order = shadowOf(vip).getNextStartedActivity();
        assertEquals(MycenterPayVipActivity.class.getName(), order.getComponent().getClassName());
        // the pay page names the package and draws the order's QR
        MycenterPayVipActivity pay = Robolectric.buildActivity(MycenterPayVipActivity.class, order).setup().get();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.code_img).getVisibility());
        assertEquals("月卡", text(pay, R.id.tx_name));
        // Creating an order and drawing its QR does not make the user a VIP; only payment would.
        assertNotEquals(1, UserControl.getInstance().getUserInfo().getIsvip());
    }

    /** A TV vendor's pay path (Coocaa) answers unpaid. */
    @Test
    public void vendorPayUnpaid() {
        // No sign-in here; the state cleared in start() holds.
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        // The order is built locally by Gson, so the vendor path gets only code, name and price.
        OrderDataBean.OrdersinfoBean order = new Gson().fromJson(
                "{\"orderscode\":\"o1\",\"productname\":\"month\",\"ordersprice\":1500}", OrderDataBean.OrdersinfoBean.class);
        KuKaiPayActivity.startMe(centre, order);
        // The toast is read straight after startMe with no looper idle, so the unpaid answer is
        // shown within that call.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
    }

    /** The payment page, opened with its channel's payment extra, lists the packages and draws the first one's WeChat and Alipay codes. */
    @Test
    public void paymentPageListsPackages() {
        signIn();
        ChannelPaymentBean payment = new ChannelPaymentBean();
        // Both channel flags are set to 1, so the page is expected to draw both the WeChat and
        // Alipay codes.
        payment.setHasWechat(1);
        payment.setHasAlipay(1);
        PaymentPageActivity page = Robolectric.buildActivity(PaymentPageActivity.class,
                new android.content.Intent().putExtra("payment", payment)).setup().get();
        RecyclerView list = page.findViewById(R.id.main_tab_rv);
        // Three rows with non-zero height show the list both bound the packages and laid them out.
        await(() -> list.getChildCount() == 3 && list.getChildAt(0).getHeight() > 0);
        assertEquals("月卡", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Each QR image is awaited on its own, since either drawable may be set at a different
        // time.
        await(() -> ((ImageView) page.findViewById(R.id.payment_weixin_qrcode)).getDrawable() != null);
        await(() -> ((ImageView) page.findViewById(R.id.payment_zhifubao_qrcode)).getDrawable() != null);
    }
}
