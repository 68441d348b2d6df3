package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MacAddressesTest {
    /** A box on Wi-Fi alone has no eth0 address file; its wlan0 one gives the MAC (the paths are read from the working folder). */
    @Test
    public void readsTheWlan0AddressWithoutEth0() throws Exception {
        File wlan0 = new File("sys/class/net/wlan0/address");
        wlan0.getParentFile().mkdirs();
        Files.write(wlan0.toPath(), "a4:5e:60:12:34:56\n".getBytes());
        try {
            assertEquals("a4:5e:60:12:34:56", MacAddresses.readMacAddress(RuntimeEnvironment.getApplication()));
        } finally {
            for (File f = wlan0; f != null; f = f.getParentFile()) f.delete();
        }
    }
}
