// Stand-in for the CIBN terminal SDK's playback reporting client; no CIBN service is reached.
package cn.cibntv.terminalsdk.player;

import cn.cibntv.terminalsdk.bean.PlayerClientBean;

public class PlayerClient {
    private static final PlayerClient INSTANCE = new PlayerClient();

    public static PlayerClient getInstance() {
        return INSTANCE;
    }

    public void setVideoDisc(PlayerClientBean bean) {}

    public void setPlayDataSource(String url, long position) {}

    public void setOnPrepared(long duration) {}

    public void setOnInfo(int what) {}

    public void setOnCompletion(long position) {}

    public void setErrorLogCatch(String code, String message, long position) {}

    public void setTimeTick(long position) {}

    public void onPlayerDestroy(long position) {}
}
