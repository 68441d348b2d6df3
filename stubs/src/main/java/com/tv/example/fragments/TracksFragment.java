// Stand-in for the ijkplayer sample app's TracksFragment: only the holder interface its players implement.
package com.tv.example.fragments;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class TracksFragment {
    public interface ITrackHolder {
        ITrackInfo[] getTrackInfo();

        int getSelectedTrack(int trackType);

        void selectTrack(int stream);

        void deselectTrack(int stream);
    }
}
