/*
 * Creates WbsocketService, waits for WsUtil.Is_run, then has BackendServer send a next_song
 * message. It counts the EventNextSong posts that EventBus delivers to this test object.
 */
package com.service;

import static org.junit.Assert.assertTrue;

import com.activity.PlayTestBase;
import com.jaldavio.EventBus.EventNextSong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.BackendServer;

public class WbsocketServiceTest extends PlayTestBase {
    /**
     * Number of EventNextSong events received by on.
     */
    private int next;

    @Subscribe
    public void on(EventNextSong e) {
        next++;
    }

    /** A next_song the server relays from the paired phone reaches the player. */
    @Test
    public void relayedNextSongReachesPlayer() throws Exception {
        Robolectric.buildService(WbsocketService.class).create();
        assertTrue(waitFor(() -> WsUtil.Is_run));
        // Registering after the socket runs but before the send means exactly the relayed event is
        // counted, so next must reach 1.
        EventBus.getDefault().register(this);
        BackendServer.send("{\"code\":200,\"msg\":\"\",\"data\":{\"event\":\"next_song\"}}");
        assertTrue(waitFor(() -> next == 1));
    }
}
