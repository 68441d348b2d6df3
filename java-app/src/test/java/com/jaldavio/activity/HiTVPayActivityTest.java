/*
 * Checks the pay screen for a device with no vendor account. Starting HiTVPayActivity with an
 * empty order should only raise the sign-in toast. A direct getPayUrl call on the uninitialised
 * SDK should then fail with code 1000.
 */
package com.jaldavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvilor.bean.OrderDataBean;
import com.ju.api.base.ICallback;
import com.ju.component.rights.gamesdk.entity.PayParamsInfo;
import com.welrevan.sdk.HGameSdk;

import com.pc.chbase.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HiTVPayActivityTest {
    /** Without a vendor account no pay URL is asked for; the SDK, never initialised, refuses one. */
    @Test
    public void noAccountNoPayUrl() {
        // Sets ToastUtils' static ToastTime to zero, so whether the toast shows does not depend on
        // a value left by an earlier test.
        ReflectionHelpers.setStaticField(ToastUtils.class, "ToastTime", 0L);
        Application app = RuntimeEnvironment.getApplication();
        // Uses an empty order bean, since the account check is expected to stop the flow before
        // any order field is read.
        HiTVPayActivity.startMe(app, new OrderDataBean.OrdersinfoBean());
        // Runs what the start posted to the main looper, so the toast has been shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请登录海信账号", ShadowToast.getTextOfLatestToast());
        // Slot 0 holds a URL from onSuccess, and slot 1 holds "code message" from onFailure. Only
        // slot 1 is expected to be set.
        String[] answer = new String[2];
        HGameSdk.getInstance().getPayUrl(new PayParamsInfo(), new ICallback<String>() {
            @Override
            public void onSuccess(String url) {
                answer[0] = url;
            }

            @Override
            public void onFailure(int code, String message) {
                answer[1] = code + " " + message;
            }
        });
        assertNull(answer[0]);
        assertEquals("1000 permission error", answer[1]);
    }
}
