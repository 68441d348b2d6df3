// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
