package unnamed;

import com.cyridor.yun.major.adcore.core.XYAdHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Whether a second splash ad may follow a high-eCPM one. */
public class EcpmChecker {
    /**
     * True when the last shown ad's eCPM reaches {@code threshold}, fewer than {@code count} second
     * ads were shown today (counted under {@code key}) and the AB config {@code configId} is on;
     * a true answer counts one more for today.
     */
    public static boolean shouldShowAgain(String key, int count, double threshold, int configId) {
        if (XYAdHandler.getLastShownEcpm() < threshold
                || AbTestConfig.INSTANCE.getConfig(configId / 100, configId) == null) {
            return false;
        }
        long today = Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        long shown = PrefsStore.getLong(key + "_day") == today ? PrefsStore.getLong(key + "_count") : 0;
        if (shown >= count) {
            return false;
        }
        PrefsStore.putLong(key + "_day", today);
        PrefsStore.putLong(key + "_count", shown + 1);
        return true;
    }
}
