/*
 * Runs the program's start as far as it goes, then has WifiScanViewModel refresh and checks its
 * placeholder rows. The start is expected to end in a NullPointerException from onCreate, and the
 * test carries on after it. refreshAll(false) fills the result LiveData asynchronously, so the
 * test polls up to 200 times, sleeping 10 ms and draining the main looper, until a value appears.
 */
package app.auth.session.token.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.wifi.scan.model.WifiNetworkKey;

import com.dlsj.phonehelper.StartScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Its own sandbox (instrumentedPackages), so that the MMKV root this start sets is not the one the start tests see.
@Config(application = Application.class, instrumentedPackages = {"com.tencent.mmkv"})
public class WifiScanViewModelTest {

    // Each expected text is this prefix followed by a number, in the form the rows hold it.
    private static final String DECODER = "app.util.codec.strings.decoder.DecryptStringKt#";

    @Test
    public void placeholderRowsListWifiFirstThenTheNetworks() throws Exception {
        // the program's start, up to its stop at the hidden service name
        Application app = StartScreen.createManifestApplication();
        // assertThrows both runs onCreate and checks that it stops with a NullPointerException.
        assertThrows(NullPointerException.class, app::onCreate);
        WifiScanViewModel model = new WifiScanViewModel();

        model.refreshAll(false);
        // If no value arrives within the 200 rounds, the list stays null and assertNotNull fails.
        for (int i = 0; i < 200 && model.getResultItems().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<WifiNetworkKey> rows = model.getResultItems().getValue();
        assertNotNull(rows);
        // SSID, security, BSSID, signal; then IP, gateway, DNS, subnet, DHCP, one row per network, status
        assertEquals(new WifiNetworkKey(DECODER + 55, DECODER + 241, ""), rows.get(0));
        // Row 3 closes the four Wi-Fi rows and row 4 opens the network group; their third field is
        // empty.
        assertEquals(new WifiNetworkKey(DECODER + 17, DECODER + 95, ""), rows.get(3));
        assertEquals(new WifiNetworkKey(DECODER + 237, DECODER + 110, ""), rows.get(4));
        // Row 5 is the first row with all three fields set.
        assertEquals(new WifiNetworkKey(DECODER + 24, DECODER + 182, DECODER + 164), rows.get(5));
        // Only the last row's first field is checked, since the rows before it depend on how many
        // networks are listed.
        assertEquals(DECODER + 127, rows.get(rows.size() - 1).getSsid());
    }
}
