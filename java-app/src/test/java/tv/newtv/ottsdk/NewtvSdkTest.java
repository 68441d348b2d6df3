package tv.newtv.ottsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.pelbevex.adsdk.AdSDK;
import tv.pelbevex.ottlogin.loginSDK;

/** The OTT SDK starts (relink, init), logs the device in and answers the open-screen ad request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowNewtvSdk.class, instrumentedPackages = "tv.newtv.ottsdk")
public class NewtvSdkTest {
    @Test
    public void initLoginAndAd() {
        Application app = RuntimeEnvironment.getApplication();
        NewtvSdk sdk = NewtvSdk.getInstance();
        sdk.initRelink(app);
        assertTrue(loginSDK.getInstance().sdkInit(0, "1.0", "key", "secret", app));
        assertTrue(new File(app.getFilesDir(), "ini").isDirectory());
        assertEquals(app.getFilesDir().getAbsolutePath(), String.valueOf(sdk.getData("APP_FILE_PATH")));
        assertEquals("0", loginSDK.getInstance().deviceLogin());

        StringBuffer ad = new StringBuffer("old");
        assertEquals(-2, AdSDK.getInstance().getAD("", null, null, null, null, null, ad));
        assertEquals(0, AdSDK.getInstance().getAD("open", null, null, "1", null, "at=open&pos=", ad));
        assertTrue(ad.toString(), ad.toString().contains("\"open\":[]"));
    }
}
