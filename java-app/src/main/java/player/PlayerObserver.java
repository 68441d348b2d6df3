package player;

/**
 * 播放状态观察者
 */
public interface PlayerObserver {
}
