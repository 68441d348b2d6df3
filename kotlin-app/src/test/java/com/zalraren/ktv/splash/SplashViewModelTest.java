/*
 * Sends the splash view model's service check and config request back to back to BackendServer. It
 * then polls the main looper until the config callback arrives or about 5 seconds pass. Finally it
 * checks that the service check succeeded and that UserProvider now holds the tab order and the
 * home code for tab type "1".
 */
package com.zalraren.ktv.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dorrenor.base.BaseApplication;
import com.dorrenor.network.RetrofitManager;
import com.dorrenor.provider.UserProvider;
import com.dorrenor.utils.ParameterUtils;
import com.zalraren.ktv.network.service.LoginService;
import com.zalraren.ktv.ui.viewmodel.splash.SplashCallBack;
import com.zalraren.ktv.ui.viewmodel.splash.SplashViewModel;
import com.zalraren.ktv.ui.viewmodel.splash.repository.SplashRepository;
import com.zalraren.ktv.user.SystemConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stub.backend.BackendServer;

/** The start-up chain reads the system config and stores the home tabs it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SplashViewModelTest {
    /**
     * Stays null until callBack delivers the config; the polling loop stops at the first non-null
     * value.
     */
    private SystemConfigEntity config;
    /**
     * Stays false unless isServiceNormalCallBack reports success.
     */
    private boolean serviceOk;

    @Test
    public void storesHomeTabsFromSystemConfig() throws Exception {
        BackendServer.start();
        SplashViewModel vm = new SplashViewModel(new SplashRepository(RetrofitManager.Companion.getInstance().create(LoginService.class)));
        SplashCallBack cb = new SplashCallBack() {
            public void isServiceNormalCallBack(String msg, boolean isSuccess) { serviceOk = isSuccess; }
            public void deviceCallBack(String msg) { }
            public void callBack(SystemConfigEntity data, String msg) { config = data; }
            public void onSongMsgCallBack() { }
        };
        vm.isService(ParameterUtils.getSystemCommonParameter(), cb);
        vm.systemConfig(ParameterUtils.getSignatureAllParameter(ParameterUtils.getCommonParameter()), cb);
        // 100 rounds of 50 ms is about 5 s; the loop ends quietly, and only the config answer is
        // waited on, so the service check's answer must arrive by then for serviceOk to be true.
        for (int i = 0; i < 100 && config == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(serviceOk);
        // The stand-in's config names the tabs recommend, song stand, variety, children, original, elder, shop and applications.
        assertEquals(Arrays.asList("2", "1", "0", "4", "3", "5", "6", "8"), UserProvider.getInstance().getStaticAreaHeadType());
        // Tab type "1" is the second entry of the list above, and its home code from this config
        // is h1.
        assertEquals("h1", UserProvider.getInstance().getHomeCode("1"));
    }
}
