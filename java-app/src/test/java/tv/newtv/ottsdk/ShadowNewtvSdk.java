package tv.newtv.ottsdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for loading the OTT SDK's native library (libnewtvsdk), which can't be had: the JVM host skips the load. */
@Implements(value = NewtvSdk.class, isInAndroidSdk = false)
public class ShadowNewtvSdk {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
