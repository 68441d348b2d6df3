/*
 * Callbacks the app implements for the flow UI player: mic audio buffers, lookups and deletions in
 * the ordered-song list, key events, and play and save-record status changes.
 */
package com.garlelin.puremic.aidl.client.listener;

import com.garlelin.puremic.aidl.client.entity.SongInfo;

public interface IFlowUIControllerListener {
    /**
     * The valid bytes are buffer[offset] up to offset plus length.
     */
    void onAcceptMicBuffer(byte[] buffer, int offset, int length);

    String getUrlBySongId(String songId);

    int getOrderSongCount();

    SongInfo getOrderSongDetailInfo(int index);

    boolean onKey(boolean down, int keyCode);

    boolean deleteOrderSong(int index);

    void onSaveRecordStatusChanged(int status);

    void onPlayStatusChanged(int status);
}
