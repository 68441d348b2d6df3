/*
 * Runs the binder-pool demo under Robolectric with BaseApplication, binding the screen to a
 * BinderPoolService instance the test creates. The shadow application maps that service's
 * component to the binder from service.onBind(null), so the activity's bind request gets it. The
 * test waits for the subtraction binder to be fetched, then checks an addition toast and a direct
 * subtraction call.
 */
package com.example.aidl.pool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.activity.PlayTestBase;
import com.pc.BaseApplication;

import com.pc.chbase.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The demo screen binds the binder pool service, then adds and subtracts through the pooled binders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BinderPoolActivityTest {
    @Test
    public void addsAndSubtractsThroughThePool() throws Exception {
        ReflectionHelpers.setStaticField(ToastUtils.class, "ToastTime", 0L);
        BinderPoolService service = Robolectric.setupService(BinderPoolService.class);
        // Registered before setupActivity, so the bind made while the activity starts finds this
        // binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BinderPoolService.class), service.onBind(null));
        BinderPoolActivity activity = Robolectric.setupActivity(BinderPoolActivity.class);
        // mSubImpl is filled only after the pool has answered; clicking before then would not
        // reach the pooled binders.
        PlayTestBase.waitFor(() -> activity.mSubImpl != null);
        activity.mBtnAdd.performClick();
        // The add click's result is shown as the toast "5".
        assertEquals("5", ShadowToast.getTextOfLatestToast());
        // sub(3, 2) called through the pooled binder returns 1.
        assertEquals(1, activity.mSubImpl.sub(3, 2));
    }
}
