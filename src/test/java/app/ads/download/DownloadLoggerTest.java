package app.ads.download;

import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadLoggerTest {

    @Test
    public void aFailedDownloadsLineStopsAtTheNativeDecoder() {
        DownloadLogger logger = new DownloadLogger();
        logger.onDownloadActive(100, 10, "a.apk", "App"); // logs nothing
        // the line's texts come from com.is.py.Ecst, whose native library is not in the tree
        assertThrows(LinkageError.class, () -> logger.onDownloadFailed(100, 10, "a.apk", "App"));
    }
}
