/*
 * showAd takes the top activity, lays a full-size FrameLayout over its content and gives that
 * frame to the ad core as the splash container for position "packet". The handler loads the ad;
 * once it has loaded, the listener shows it, and a close or a failure removes the frame and
 * destroys the handler.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

/** Shows an ad through the ad core over the current activity; the ad's view goes once it closes or fails. */
public class AdManager {
    private static final String POSITION_ID = "packet";
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd() {
        Activity activity = ActivityUtils.getTopActivity();
        FrameLayout frame = new FrameLayout(activity);
        activity.addContentView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SplashAdContainer container = new SplashAdContainer();
        container.setContainer(frame);
        // A one-element array lets the listener, which is created before the handler exists, reach
        // the handler once it is assigned.
        XYAdHandler[] handler = new XYAdHandler[1];
        handler[0] = new XYAdHandler(activity, new XYAdRequest(POSITION_ID), container, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                handler[0].show(activity);
            }

            @Override
            public void onAdClosed() {
                end(frame, handler[0]);
            }

            @Override
            public void onAdFailed(String message) {
                end(frame, handler[0]);
            }
        });
        // Load is called only after handler[0] is set, because the listener's callbacks read it.
        handler[0].load();
    }

    private static void end(FrameLayout frame, XYAdHandler handler) {
        ((ViewGroup) frame.getParent()).removeView(frame);
        handler.destroy();
    }
}
