/*
 * Opens the magazine topic list for topic "447" through its startMe intent, waits for the first
 * page to load, then checks the paging and that the more button launches the second magazine list
 * activity.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SongListOfMusciMagazineActivity1Test extends PlayTestBase {
    /** A magazine topic pages its songs seven a page; "more" opens the full list with its keyboard. */
    @Test
    public void topicSongsThenMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SongListOfMusciMagazineActivity1.startMe(app, "447");
        // startMe only records the started intent on the shadow application; building the activity
        // from that intent gives it the same extras the app would pass.
        SongListOfMusciMagazineActivity1 a = Robolectric.buildActivity(SongListOfMusciMagazineActivity1.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // waitFor idles the main looper up to 100 times with 50 ms sleeps, about five seconds,
        // until the more button is gone.
        assertTrue(waitFor(() -> a.mBtnMore.getVisibility() == View.GONE));
        assertEquals(7, a.mSongNextListView.mLayoutContainer.getChildCount());
        // If topic 447 holds the eight songs the recommendation test counts, seven a page gives
        // pages of 7 and 1, so the total is 2.
        assertEquals(2, a.mSongNextListView.mTotalPage);
        a.mBtnMore.performClick();
        assertEquals(SongListOfMusciMagazineActivity2.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
