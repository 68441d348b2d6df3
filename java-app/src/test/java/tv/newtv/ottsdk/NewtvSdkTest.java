/*
 * Robolectric tests of the OTT SDK wrapper on the JVM. The config uses a plain Application and
 * applies ShadowNewtvSdk, so NewtvSdk's static initializer does nothing; instrumentedPackages
 * makes that shadow apply to the package's classes. The first test checks init, the files
 * directory, device login and two ad calls. The second wraps the native interface in a proxy to
 * record what init receives.
 */
package tv.newtv.ottsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.newtv.ottsdk.common.NativeApiInterface;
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
        // Runs after initRelink, as in both tests. The following assertions check what it leaves
        // behind: an ini directory under filesDir, and APP_FILE_PATH holding that directory's
        // absolute path.
        assertTrue(loginSDK.getInstance().sdkInit(0, "1.0", "key", "secret", app));
        assertTrue(new File(app.getFilesDir(), "ini").isDirectory());
        // String.valueOf turns a null result into "null", so the comparison fails instead of
        // throwing.
        assertEquals(app.getFilesDir().getAbsolutePath(), String.valueOf(sdk.getData("APP_FILE_PATH")));
        assertEquals("0", loginSDK.getInstance().deviceLogin());

        StringBuffer ad = new StringBuffer("old");
        // An empty first argument returns -2; the buffer's content after this call is not checked.
        assertEquals(-2, AdSDK.getInstance().getAD("", null, null, null, null, null, ad));
        // With "open", "1" and the query string the call returns 0, and the buffer then holds a
        // response whose open array is empty.
        assertEquals(0, AdSDK.getInstance().getAD("open", null, null, "1", null, "at=open&pos=", ad));
        assertTrue(ad.toString(), ad.toString().contains("\"open\":[]"));
    }

    /** The old wrapper's init hands the app key, app id and client version to the native key, id and version. */
    @Test
    public void legacyInitFillsTheNativeSlots() {
        Application app = RuntimeEnvironment.getApplication();
        NewtvSdk.getInstance().initRelink(app);
        // The current interface is kept so the proxy can forward every call to it after recording.
        NativeApiInterface sdk = NewtvSdk.nativeApiInterface;
        List<Object> init = new CopyOnWriteArrayList<>();
        NewtvSdk.nativeApiInterface = (NativeApiInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeApiInterface.class}, (proxy, method, args) -> {
                    // Only init's arguments are recorded, but every method, init included, is
                    // still forwarded. An exception from the real call comes back wrapped in
                    // InvocationTargetException.
                    if (method.getName().equals("init")) init.addAll(Arrays.asList(args));
                    return method.invoke(sdk, args);
                });
        assertTrue(loginSDK.getInstance().sdkInit(0, "2.3.0", "app1", "key1", app));
        // sdkInit(0, "2.3.0", "app1", "key1") must reach init as key1, app1, 2.3.0, which is
        // sdkInit's last three arguments in reverse order.
        assertEquals(Arrays.asList("key1", "app1", "2.3.0"), init.subList(0, 3));
    }
}
