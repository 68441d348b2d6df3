// Stand-in for the ijkplayer sample app's TracksFragment (older package): the holder interface only.
package tv.danmaku.ijk.media.example.fragments;

public class TracksFragment {
    public interface ITrackHolder extends com.tv.example.fragments.TracksFragment.ITrackHolder {
    }
}
