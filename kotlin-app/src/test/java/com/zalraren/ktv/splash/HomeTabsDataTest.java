/*
 * Checks that the recommend, variety and children view models load header tiles one tab at a time.
 * The splash view model's system-config request runs first, and no tab starts until its callback
 * has fired. All three tabs report through one shared callback that appends to sizes. Each tab's
 * answer is awaited before the next tab is asked, so the order of entries in sizes follows the
 * order of the calls.
 */
package com.zalraren.ktv.splash;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.dorrenor.base.BaseApplication;
import com.dorrenor.entity.SongSmallEntity;
import com.dorrenor.network.RetrofitManager;
import com.dorrenor.utils.ParameterUtils;
import com.zalraren.ktv.network.service.HomeService;
import com.zalraren.ktv.network.service.LoginService;
import com.zalraren.ktv.ui.viewmodel.home.ChildSpecialViewModel;
import com.zalraren.ktv.ui.viewmodel.home.HomeViewCallBack;
import com.zalraren.ktv.ui.viewmodel.home.RecommendViewModel;
import com.zalraren.ktv.ui.viewmodel.home.VarietyViewModel;
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeBodyDataAreaEntity;
import com.zalraren.ktv.ui.viewmodel.home.entity.HomeStaticAreaEntity;
import com.zalraren.ktv.ui.viewmodel.home.entity.SongDataEntity;
import com.zalraren.ktv.ui.viewmodel.home.repository.ChildSpecialRepository;
import com.zalraren.ktv.ui.viewmodel.home.repository.RecommendRepository;
import com.zalraren.ktv.ui.viewmodel.home.repository.VarietyRepository;
import com.zalraren.ktv.ui.viewmodel.splash.SplashCallBack;
import com.zalraren.ktv.ui.viewmodel.splash.SplashViewModel;
import com.zalraren.ktv.ui.viewmodel.splash.repository.SplashRepository;
import com.zalraren.ktv.user.SystemConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** Each tab asks for the header tiles of its own home code from the system config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeTabsDataTest {
    /**
     * Tile counts in arrival order, with -1 for a failed load; the waits read its size to tell
     * when each tab has answered.
     */
    private final List<Integer> sizes = new ArrayList<>();
    /**
     * Set by the config callback and read on the test thread through await.
     */
    private boolean configured;

    /**
     * Polls up to 100 times with 50 ms sleeps, so it gives up after about 5 seconds without
     * failing; a timeout only shows later, as a wrong count or a failed assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Runs whatever is queued on the main looper, so callbacks posted there can fire while
            // the test thread waits.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void tabsLoadTheirOwnTiles() throws Exception {
        // The backend must be running before the first Retrofit request goes out.
        BackendServer.start();
        RetrofitManager retrofit = RetrofitManager.Companion.getInstance();
        // Only callBack matters here, marking the config as loaded; the other splash callbacks do
        // nothing.
        new SplashViewModel(new SplashRepository(retrofit.create(LoginService.class))).systemConfig(
                ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()), new SplashCallBack() {
                    public void isServiceNormalCallBack(String msg, boolean isSuccess) { }
                    public void deviceCallBack(String msg) { }
                    public void callBack(SystemConfigEntity data, String msg) { configured = true; }
                    public void onSongMsgCallBack() { }
                });
        await(() -> configured);
        HomeService home = retrofit.create(HomeService.class);
        HomeViewCallBack cb = new HomeViewCallBack() {
            public void homeAreaStaticListCallBack(List<HomeStaticAreaEntity> data, String msg, boolean ok) { sizes.add(ok ? data.size() : -1); }
            public void newsTopicsSongCallBack(List<? extends SongSmallEntity> data, String msg, boolean ok) { }
            public void multiTopicsSongCallBack(List<SongDataEntity> data, String msg, String l, String r, boolean ok) { }
            public void homeAreaBodyListCallBack(List<HomeBodyDataAreaEntity> data, String msg, boolean ok) { }
        };
        // Waiting for each entry before starting the next tab keeps the counts in recommend,
        // variety, children order, so a late answer cannot swap them.
        new RecommendViewModel(new RecommendRepository(home)).homeAreasHear(cb);
        await(() -> sizes.size() == 1);
        new VarietyViewModel(new VarietyRepository(home)).homeAreasHear(cb);
        await(() -> sizes.size() == 2);
        new ChildSpecialViewModel(new ChildSpecialRepository(home)).homeAreasHear(cb);
        // If a tab never answers, the wait ends after about 5 s and the comparison below fails on
        // a list that is too short.
        await(() -> sizes.size() == 3);
        // The stand-in holds 4 recommend tiles, 2 variety tiles and 10 children tiles.
        assertEquals(List.of(4, 2, 10), sizes);
    }
}
