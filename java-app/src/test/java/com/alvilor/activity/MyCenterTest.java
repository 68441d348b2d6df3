/*
 * Covers password sign-in, country-prefix picking, a WeChat result, an activation code and QR
 * sign-in through the centre, all against BackendServer. Results are read from ShadowToast,
 * BaseConfig.TOKEN, UserControl and the EventBus field wx. They are mostly polled with await,
 * because backend replies arrive after the click returns. The password test signs out again on
 * both the TV and the server so later tests start signed out.
 */
package com.alvilor.activity;

import static com.alvilor.activity.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.activity.PlayTestBase;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.control.LoginControl;
import com.control.UserControl;
import com.jaldavio.dialog.CustomDialog;
import com.norverex.kcnew.wxapi.Constant;
import com.norverex.kcnew.wxapi.WXEntryActivity;
import com.norverex.kcnew.wxapi.WxLogin;
import com.norverex.kcnew.wxapi.event.EventMessage;
import com.pc.chbase.BaseConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalraren.ktv.R;

import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Password log-in, country prefix, WeChat result, activation code. */
public class MyCenterTest extends PlayTestBase {
    /**
     * Last EventMessage received by onEvent; it is set only while wechatRefusalPosted has this
     * instance registered.
     */
    EventMessage<?> wx;

    /** A wrong password is refused and no token is kept; the stand-in account's own password signs in and closes the page. */
    @Test
    public void passwordLoginRefusedThenSignedIn() throws Exception {
        // The phoneNumber and prefixcode extras name the account to sign in; the same number is
        // what qrLogin expects the centre to show.
        PasswordLoginActivity a = Robolectric.buildActivity(PasswordLoginActivity.class, new Intent()
                .putExtra("phoneNumber", "13912345678").putExtra("prefixcode", "86")).setup().get();
        EditText password = a.findViewById(R.id.edit_tx_input_content);
        password.setText("secret");
        a.findViewById(R.id.tv_password_login_btn).performClick();
        // getTextOfLatestToast is null before any toast, hence the null check before contains.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("错误"));
        // The refused attempt must leave no token behind.
        assertTrue(TextUtils.isEmpty(BaseConfig.TOKEN));
        password.setText("123456");
        a.findViewById(R.id.tv_password_login_btn).performClick();
        // Success needs all three at once: a token, the screen finishing and user info present.
        await(() -> !TextUtils.isEmpty(BaseConfig.TOKEN) && a.isFinishing() && UserControl.getInstance().getUserInfo() != null);
        // the other tests start signed out, on the TV and on the server
        LoginControl.getInstance().loginOut();
        // Requesting /user/signout on the backend's base URL ends the session there too;
        // openStream sends a GET and close releases the connection.
        new URL(BackendServer.start() + "/user/signout").openStream().close();
    }

    /** Picking a prefix returns it to the phone keypad. */
    @Test
    public void prefixReachesKeypad() {
        PersonalLoginTypeActivity login = Robolectric.setupActivity(PersonalLoginTypeActivity.class);
        // Both screens are alive at once, so the prefix picked in the second can be checked on the
        // first's keypad.
        CountryCodeSelectedActivity pick = Robolectric.setupActivity(CountryCodeSelectedActivity.class);
        GridView grid = pick.findViewById(R.id.gridview_country_code);
        // The country list fills asynchronously; the test waits for exactly four entries.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Position 1 picks the second entry; the view argument may be null because only the
        // position and id are used by the click.
        grid.performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
        // Builds the expected suffix from that entry's item_code; for an item_code of 44 it would
        // be "+44）", ending in a full-width bracket.
        String code = "+" + ((java.util.Map<?, ?>) grid.getAdapter().getItem(1)).get("item_code") + "）";
        assertTrue(((TextView) login.findViewById(R.id.keyboard_area_code)).getText().toString().endsWith(code));
    }

    /** A refused WeChat sign-in is posted as the error event. */
    @Test
    public void wechatRefusalPosted() {
        EventBus.getDefault().register(this);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // longWx runs before the result is delivered, as it would before a real sign-in request.
        WxLogin.longWx();
        // onResp is called directly with ERR_USER_CANCEL instead of waiting for the WeChat SDK to
        // deliver a response.
        Robolectric.setupActivity(WXEntryActivity.class).onResp(resp);
        // Unregistering before the assertion leaves no subscriber behind for other tests; wx must
        // already have been set during onResp.
        EventBus.getDefault().unregister(this);
        assertEquals(Constant.EVENT_WEIXIN_GET_ERROR, wx.getCode());
    }

    /**
     * Takes any EventMessage type, so whatever WXEntryActivity posts lands in wx.
     */
    @Subscribe
    public void onEvent(EventMessage<?> e) {
        wx = e;
    }

    /** The stand-in refuses an unknown code; the dialog stays open with its message. */
    @Test
    public void activationCodeRefused() {
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        ActivationCodeDialogView view = new ActivationCodeDialogView(centre);
        CustomDialog dialog = new CustomDialog.Builder(centre).setContentView(view).create();
        // setDialog links the hand-built view to the dialog it is shown in.
        view.setDialog(dialog);
        dialog.show();
        ((EditText) view.findViewById(R.id.et_jihuoma)).setText("ABCD1234");
        // Clicking btn_cancle sends ABCD1234 to the backend, which does not know that code.
        view.findViewById(R.id.btn_cancle).performClick();
        await(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must leave the dialog open.
        assertTrue(dialog.isShowing());
    }

    /** The centre's log-in QR signs in once the phone confirms it; the centre shows the account's phone. */
    @Test
    public void qrLogin() {
        // An empty token makes the centre start signed out, so it offers its QR code.
        BaseConfig.TOKEN = "";
        // Is_Need_roll is true while the QR sign-in is pending and is reset to false once the
        // token has arrived.
        BaseConfig.Is_Need_roll = true;
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        String[] token = new String[1];
        // Each poll calls completeQrLogin until it returns a token, then keeps it in token[0]. The
        // short-circuit || stops further calls once the token is set, and the one-element array
        // lets the lambda assign it.
        await(() -> token[0] != null || (token[0] = BackendServer.completeQrLogin()) != null);
        // The centre must store the very token the backend issued.
        await(() -> token[0].equals(BaseConfig.TOKEN));
        BaseConfig.Is_Need_roll = false;
        await(() -> "13912345678".equals(((TextView) centre.findViewById(R.id.personal_text_1)).getText().toString()));
    }
}
