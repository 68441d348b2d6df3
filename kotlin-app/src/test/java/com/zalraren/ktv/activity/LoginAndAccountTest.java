package com.zalraren.ktv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dorrenor.provider.UserProvider;
import com.zalraren.ktv.R;
import com.zalraren.ktv.databinding.ActivityUserInfoBinding;
import com.zalraren.ktv.dialog.HangServerDialog;
import com.zalraren.ktv.dialog.RenewVipDialog;
import com.zalraren.ktv.entity.event.ReturnEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** Sign-in by QR, SMS and password, dialling codes, agreement, account page, log-out, renewal notice. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndAccountTest {
    static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        UserProvider.getInstance().exitLogin();
    }

    @After
    public void tearDown() {
        org.koin.core.context.GlobalContextExtKt.stopKoin();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** A second click within 500 ms is dropped by the screens' fast-click guard. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root view of the shown dialog of this class. */
    static View dialog(androidx.fragment.app.FragmentActivity a, Class<?> c) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        throw new AssertionError(c + " not shown");
    }

    static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    public static class Returned {
        String content;

        @Subscribe
        public void on(ReturnEvent e) {
            content = e.getReturnContent();
        }
    }

    /** An SMS code from the stand-in signs in and the account page shows its phone. */
    @Test
    public void smsLoginReachesAccountPage() throws Exception {
        UnionLoginActivity login = start(UnionLoginActivity.class, null);
        login.getSubmit(false, PHONE, null, "86");
        waitFor(() -> BackendServer.smsCode(PHONE) != null && login.getMBinding().viewPhoneLogin.isPhoneLoginPage() == false);
        login.getSubmit(true, PHONE, BackendServer.smsCode(PHONE), "86");
        waitFor(() -> UserProvider.getInstance().isLogin());
        Intent account = next(login);
        assertEquals(UserInfoActivity.class.getName(), account.getComponent().getClassName());
        UserInfoActivity info = start(UserInfoActivity.class, account);
        waitFor(() -> text(info.getMBinding().tvUserStatus).equals(PHONE));
        assertEquals(info.getString(R.string.exit_page_login), text(info.getMBinding().btvLogin));
    }

    /** The phone keypad types digits into the number and its clear key empties it. */
    @Test
    public void phoneKeypadTypesDigitsAndClears() throws Exception {
        UnionLoginActivity login = start(UnionLoginActivity.class, null);
        View phone = login.getMBinding().viewPhoneLogin;
        androidx.recyclerview.widget.RecyclerView keys = phone.findViewById(R.id.recycler_view);
        keys.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST));
        keys.layout(0, 0, 640, keys.getMeasuredHeight());
        for (int key : new int[]{0, 9, 10}) {
            keys.findViewHolderForAdapterPosition(key).itemView.findViewById(R.id.tv_title).performClick();
        }
        assertEquals("190", text(phone.findViewById(R.id.tv_phone)));
        View clear = keys.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.tv_title);
        assertTrue(clear.getWidth() > 0);
        clear.performClick();
        assertEquals("", text(phone.findViewById(R.id.tv_phone)));
    }

    /** The QR sign-in completed on the stand-in arrives as login_success and opens the account page, which shows the account's phone. */
    @Test
    public void qrLoginOpensAccountPage() throws Exception {
        UnionLoginActivity login = start(UnionLoginActivity.class, null);
        String[] token = new String[1];
        waitFor(() -> (token[0] = BackendServer.completeQrLogin()) != null);
        EventBus.getDefault().post(new com.dorrenor.event.WebSocketDataEvent("login_success", null, token[0], null, null));
        assertEquals(token[0], UserProvider.getInstance().getUserToken());
        Intent account = next(login);
        assertEquals(UserInfoActivity.class.getName(), account.getComponent().getClassName());
        UserInfoActivity info = start(UserInfoActivity.class, account);
        waitFor(() -> text(info.getMBinding().tvUserStatus).equals("13912345678"));
    }

    /** A wrong password is refused with the stand-in's message; the account's own password signs in. */
    @Test
    public void passwordLoginRefusesWrongAndSignsInRight() throws Exception {
        PasswordLoginActivity a = start(PasswordLoginActivity.class, new Intent().putExtra("phone", "13912345678"));
        a.getMBinding().tvPassword.setText("654321");
        click(a.getMBinding().btvLogin);
        waitFor(() -> a.getMBinding().viewError.getVisibility() == View.VISIBLE);
        assertFalse(UserProvider.getInstance().isLogin());
        a.getMBinding().tvPassword.setText("123456");
        click(a.getMBinding().btvLogin);
        waitFor(() -> UserProvider.getInstance().isLogin());
    }

    /** The password keypad's three key columns fill its panel and each key shows its number beside its letters. */
    @Test
    public void passwordKeypadKeysFitTheirPanel() {
        PasswordLoginActivity a = start(PasswordLoginActivity.class, new Intent().putExtra("phone", PHONE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View board = a.getMBinding().viewTvKeyBoard;
        View key = ((android.view.ViewGroup) board.findViewById(R.id.ll_key_board_one)).getChildAt(1);
        View number = key.findViewById(R.id.tv_number), letters = key.findViewById(R.id.tv_content);
        assertTrue(3 * key.getWidth() > board.getWidth() / 2);
        assertTrue(letters.getWidth() > 0 && letters.getHeight() > 0);
        assertTrue(number.getRight() <= letters.getLeft());
    }

    /** Back on an open key's popup closes it, and the delete key can take focus again. */
    @Test
    public void passwordKeyPopupClosedByBackFreesTheDeleteKey() throws Exception {
        PasswordLoginActivity a = start(PasswordLoginActivity.class, new Intent().putExtra("phone", PHONE));
        View board = a.getMBinding().viewTvKeyBoard;
        click(((android.view.ViewGroup) board.findViewById(R.id.ll_key_board_one)).getChildAt(1).findViewById(R.id.rl_layout));
        assertTrue(a.getMBinding().viewTvKeyBoard.isKeyBoardVisible());
        Thread.sleep(510);
        a.onCustomKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(a.getMBinding().viewTvKeyBoard.isKeyBoardVisible());
        assertTrue(board.findViewById(R.id.btv_delete).requestFocus());
    }

    /** The dialling codes come from the stand-in; picking one is posted back and closes the page. */
    @Test
    public void countryAreaReturnsChoice() throws Exception {
        Returned sub = new Returned();
        EventBus.getDefault().register(sub);
        CountryAreaActivity a = start(CountryAreaActivity.class, null);
        android.view.ViewGroup list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        click(list.getChildAt(0).findViewById(R.id.tv_title));
        EventBus.getDefault().unregister(sub);
        assertNotNull(sub.content);
        assertTrue(a.isFinishing());
    }

    /** The agreement page loads the agreement, then the privacy page. */
    @Test
    public void agreementPagesLoad() throws Exception {
        AgreementActivity a = start(AgreementActivity.class, null);
        WebView web = a.getMBinding().viewWeb;
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("agreement.jsp"));
        a.getMBinding().tvPrivacy.requestFocus();
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("privacy.jsp"));
    }

    /** Log-out on the account page signs out on the stand-in and shows the logged-out state. */
    @Test
    public void logoutReturnsToLoggedOut() throws Exception {
        UserProvider.getInstance().setLoginData("token", PHONE);
        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        ActivityUserInfoBinding b = info.getMBinding();
        assertEquals(PHONE, text(b.tvUserStatus));
        click(b.btvLogin);
        click(dialog(info, com.zalraren.ktv.dialog.ExitLoginDialog.class).findViewById(R.id.tv_config));
        waitFor(() -> text(b.tvUserStatus).equals(info.getString(R.string.no_login)));
        assertFalse(UserProvider.getInstance().isLogin());
        assertEquals(UnionLoginActivity.class.getName(), next(info).getComponent().getClassName());
    }

    /** Logged out, the home shows neither notice of the account's running-out VIP, and its top bar offers VIP. */
    @Test
    public void loggedOutHomeShowsNoRenewal() throws Exception {
        BackendServer.vipRunsOutIn(3);
        try {
            com.zalraren.ktv.MainActivity home = start(com.zalraren.ktv.MainActivity.class, null);
            waitFor(() -> !UserProvider.getInstance().getUserAvatar().isEmpty()); // the start's user/info has landed
            assertEquals(0, home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof RenewVipDialog || f instanceof HangServerDialog).count());
            assertTrue(text(home.getMBinding().viewStandTop.findViewById(R.id.tv_content)).startsWith(home.getString(R.string.vip_home_desc_three)));
            waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.zalraren.ktv.dialog.AdvertisementDialog)); // the announce reply lands before Koin stops
        } finally {
            BackendServer.vipRunsOutIn(null);
        }
    }

    /** Signed in, on the home screen, a VIP running out in 3 days brings the renewal notice, which leads to the VIP page, and the compensation offer, which the stand-in refuses. */
    @Test
    public void expiringVipShowsRenewalAndCompensation() throws Exception {
        BackendServer.vipRunsOutIn(3);
        try {
            PasswordLoginActivity login = start(PasswordLoginActivity.class, new Intent().putExtra("phone", "13912345678"));
            login.getMBinding().tvPassword.setText("123456");
            click(login.getMBinding().btvLogin);
            waitFor(() -> UserProvider.getInstance().isLogin());
            assertEquals(UserInfoActivity.class.getName(), next(login).getComponent().getClassName());
            com.zalraren.ktv.MainActivity home = start(com.zalraren.ktv.MainActivity.class, null);
            waitFor(() -> home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof RenewVipDialog || f instanceof HangServerDialog).count() == 2);
            View renew = dialog(home, RenewVipDialog.class), hang = dialog(home, HangServerDialog.class);
            assertTrue(text(renew.findViewById(R.id.tv_title)).startsWith(home.getString(R.string.vip_desc_dialog_one)));
            assertEquals("会员到期补偿", text(hang.findViewById(R.id.tv_title)));
            click(hang.findViewById(R.id.iv_vip_go));
            waitFor(() -> "暂无可领取的体验会员".equals(ShadowToast.getTextOfLatestToast()));
            click(renew.findViewById(R.id.btv_go));
            Intent i, last = null;
            while ((i = next(home)) != null) last = i;
            assertEquals(VipUserAccountActivity.class.getName(), last.getComponent().getClassName());
            waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.zalraren.ktv.dialog.AdvertisementDialog)); // the announce reply lands before Koin stops
        } finally {
            BackendServer.vipRunsOutIn(null);
        }
    }

    /** Signed in, on the home screen, a VIP that has run out brings the expired notice and no compensation offer. */
    @Test
    public void expiredVipShowsNoCompensation() throws Exception {
        BackendServer.vipRunsOutIn(0);
        try {
            PasswordLoginActivity login = start(PasswordLoginActivity.class, new Intent().putExtra("phone", "13912345678"));
            login.getMBinding().tvPassword.setText("123456");
            click(login.getMBinding().btvLogin);
            waitFor(() -> UserProvider.getInstance().isLogin());
            com.zalraren.ktv.MainActivity home = start(com.zalraren.ktv.MainActivity.class, null);
            waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RenewVipDialog));
            assertTrue(text(dialog(home, RenewVipDialog.class).findViewById(R.id.tv_title)).startsWith(home.getString(R.string.vip_desc_dialog_two)));
            assertFalse(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HangServerDialog));
            waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.zalraren.ktv.dialog.AdvertisementDialog)); // the announce reply lands before Koin stops
        } finally {
            BackendServer.vipRunsOutIn(null);
        }
    }
}
