/*
 * Shows the remaining-songs prompt through MyUtil.showResidueSongs for a user with an empty
 * UserBean, advancing the main looper's clock to follow its countdown. The shown field is set when
 * an EventShowReSongs arrives; while it is null, the buy page has not been asked for.
 */
package com.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.activity.PlayTestBase;
import com.alvilor.bean.PackageInformationBean;
import com.control.UserControl;
import com.jaldavio.EventBus.EventShowReSongs;
import com.utils.MyUtil;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ResidueSongsViewTest extends PlayTestBase {
    /**
     * Last EventShowReSongs received after this instance registered.
     */
    private EventShowReSongs shown;

    @Subscribe
    public void on(EventShowReSongs e) {
        shown = e;
    }

    /** With no songs left a member sees a countdown, then the buy page is asked for. */
    @Test
    public void countdownThenBuy() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A user info object is set, so the prompt treats the user as signed in, and the event
        // later carries isLogin true.
        UserControl.getInstance().setUserInfo(new PackageInformationBean.UserBean());
        EventBus.getDefault().register(this);
        MyUtil.showResidueSongs(a);
        // After 2 s the countdown has not reached zero, so no event has been posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shown);
        // Another 2 s (4 s in all) passes zero, and the buy request arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shown.isLogin);
    }

    /** A countdown closed before zero starts again from 3 when the prompt comes back. */
    @Test
    public void reshownCountdownStartsFromThree() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        UserControl.getInstance().setUserInfo(new PackageInformationBean.UserBean());
        EventBus.getDefault().register(this);
        MyUtil.showResidueSongs(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The dialog is dismissed 1.5 s into the countdown.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MyUtil.showResidueSongs(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The prompt is reshown at 2.5 s and the clock reaches 4.5 s. A countdown carried on from
        // 1.5 s left would have fired at 4.0 s, while a fresh one from 3 fires at 5.5 s, so null
        // proves the restart from 3.
        assertNull(shown);
    }
}
