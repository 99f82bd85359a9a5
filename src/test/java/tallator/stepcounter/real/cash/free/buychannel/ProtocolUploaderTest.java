/*
 * Checks the upload schedule for protocol 19. It counts matching StatisticsSdk log lines before
 * and after scheduleUpload, and again while the looper's clock advances past an 8-hour interval.
 */
package tallator.stepcounter.real.cash.free.buychannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import tallator.stepcounter.real.cash.free.config.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ProtocolUploaderTest {

    private static int uploads() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsSdk")) {
            if (item.msg.contains("protocol=19")) {
                count++;
            }
        }
        return count;
    }

    /**
     * The schedule App's start makes through BuyChannelHelper (and each later launch again): with no
     * upload yet it sends at once; within 8 hours of it nothing more is sent, after them the timer
     * sends the next.
     */
    @Test
    public void p19IsUploadedWhenDueAndNotAgainWithinEightHours() throws Exception {
        Field field = AppPreferences.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Dropping the preferences instance and the stored last-upload time makes the first upload
        // due at once.
        field.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("config_main_v1", Context.MODE_PRIVATE)
                .edit().remove("last_upload_p19_timestamp").commit();
        BuyChannelHelper.getInstance();
        ProtocolUploader uploader = ProtocolUploader.getInstance();
        // Lines already logged, from BuyChannelHelper's setup or earlier tests, form the baseline.
        int before = uploads();

        uploader.scheduleUpload();
        assertEquals(before + 1, uploads());

        // A second schedule right after the upload sends nothing.
        uploader.scheduleUpload();
        // 8 h minus 1 min is still within the interval, so no new upload is sent.
        shadowOf(Looper.getMainLooper()).idleFor(TimeUnit.HOURS.toMillis(8) - TimeUnit.MINUTES.toMillis(1),
                TimeUnit.MILLISECONDS);
        assertEquals(before + 1, uploads());

        // 2 more minutes reach 8 h plus 1 min, so the timer sends the next upload.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
        assertEquals(before + 2, uploads());
    }
}
