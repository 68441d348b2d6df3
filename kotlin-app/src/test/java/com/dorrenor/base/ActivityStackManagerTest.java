/*
 * Checks that the shared ActivityStackManager keeps activities as a stack: the top is the last one
 * added and the previous is the one below it. Removing the top finishes it and leaves the other
 * one alone on the stack.
 */
package com.dorrenor.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityStackManagerTest {
  @Test
  public void topAndPreviousFollowTheStackAndRemoveFinishes() {
    ActivityStackManager stack = ActivityStackManager.INSTANCE;
    FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).create().get();
    FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).create().get();
    stack.addActivity(first);
    stack.addActivity(second);
    assertSame(second, stack.getTopActivity());
    assertSame(first, stack.getPreActivity());

    stack.removeActivity(second);
    assertTrue(second.isFinishing());
    assertSame(first, stack.getTopActivity());
    // With one activity left there is no previous, and the call gives null rather than the top
    // again.
    assertNull(stack.getPreActivity());
    // The remaining activity is taken off the shared singleton so it does not carry over to later
    // tests.
    stack.removeActivityNoFinish(first);
  }
}
