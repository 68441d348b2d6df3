/*
 * Defines a base for media players whose defaults report nothing playing: position, duration and
 * offset are 0, isReady is false, isEnabled is true and buffer size is 64. Subclasses must supply
 * start and stop, and may override the rest; events go to the one Listener set through
 * setListener.
 */
package player;

public abstract class Player {
    /**
     * Starts null, so code reading it must check before calling; being public, it can also be
     * replaced without setListener.
     */
    public Listener listener;
    
    public Player() {
    }
    
    public void onAttach() {
    }
    
    public long getPosition() {
        return 0;
    }
    
    public final Player.Listener getListener() {
        return this.listener;
    }
    
    public long getDuration() {
        return 0;
    }
    
    public long getOffset() {
        return 0;
    }
    
    public long getBufferSize() {
        return 64;
    }
    
    public boolean isReady() {
        return false;
    }
    
    public boolean isEnabled() {
        return true;
    }
    
    public void onDetach() {
    }
    
    /**
     * This default ignores the observer and leaves the listener field unchanged.
     */
    public void attachListener(PlayerObserver observer) {
    }
    
    public void onReset() {
    }
    
    public void reset() {
    }
    
    public void onPause() {
    }
    
    public void setPosition(long position) {
    }
    
    public final void setListener(Player.Listener listener) {
        this.listener = listener;
    }
    
    public void setMuted(boolean muted) {
    }
    
    public void setMode(int mode) {
    }
    
    public void setVolume(int volume) {
    }
    
    public abstract void start();
    
    public abstract void stop();
    
    /**
     * Every callback is empty, so a subclass overrides only the events it needs.
     */
    public static class Listener {
        public Listener() {
        }
        
        public void onStart(Player player) {
        }
        
        public void onFocusChanged(Player player, boolean focused) {
        }
        
        public void onStop(Player player) {
        }
        
        public void onPrepared(Player player) {
        }
        
        public void onError(Player player, int code, String message) {
        }
        
        public void onComplete(Player player) {
        }
        
        public void onRelease(Player player) {
        }
        
        public void onSeek(Player player) {
        }
        
        public void onResume(Player player) {
        }
        
        public void onSizeChanged(Player player, int width, int height) {
        }
    }
}
