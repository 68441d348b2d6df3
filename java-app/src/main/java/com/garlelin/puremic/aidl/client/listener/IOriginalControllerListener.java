/*
 * Callbacks the app supplies to the original player mode: ordered-song lookups and edits by index,
 * URL lookup by song id, recordings to save or upload, the song now playing and a song dialog to
 * open.
 */
package com.garlelin.puremic.aidl.client.listener;

import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.SongInfo;

public interface IOriginalControllerListener {
    boolean deleteOrderSong(int index);

    int getOrderSongCount();

    SongInfo getOrderSongDetailInfo(int index);

    SongInfo getOrderSongInfo(int index);

    String getUrlBySongId(String songId);

    boolean openSongDialog(int index);

    boolean saveRec(RecInfo info);

    void setPlayingSongInfo(SongInfo info);

    boolean topSong(int index);

    boolean uploadRec(RecInfo info);
}
