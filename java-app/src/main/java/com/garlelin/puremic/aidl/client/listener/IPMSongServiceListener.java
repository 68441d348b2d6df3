/*
 * Declares every method of IOriginalControllerListener, plus onKey, onPlayStatusChanged and
 * onSaveRecordStatusChanged from IFlowUIControllerListener, without extending either interface.
 * onAcceptMicBuffer is the one flow UI method it leaves out.
 */
package com.garlelin.puremic.aidl.client.listener;

import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.SongInfo;

/** The app's side of the song service the external player calls. */
public interface IPMSongServiceListener {
    boolean saveRec(RecInfo info);

    boolean uploadRec(RecInfo info);

    String getUrlBySongId(String songId);

    void setPlayingSongInfo(SongInfo info);

    SongInfo getOrderSongInfo(int index);

    SongInfo getOrderSongDetailInfo(int index);

    int getOrderSongCount();

    void onPlayStatusChanged(int status);

    void onSaveRecordStatusChanged(int status);

    boolean topSong(int index);

    boolean deleteOrderSong(int index);

    boolean onKey(boolean down, int keyCode);

    boolean openSongDialog(int index);
}
