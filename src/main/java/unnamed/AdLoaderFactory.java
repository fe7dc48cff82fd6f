package unnamed;

import android.content.Context;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** The loader for a config item's ad type; null for a type the core can't show. */
public class AdLoaderFactory {
    public static AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                  AdLoadListener loadListener, SplashAdContainer splashContainer, String positionId) {
        switch (item.getAdType()) {
            case AdLoader.TYPE_SPLASH:
            case AdLoader.TYPE_NATIVE:
                return new AdLoader(context, source, item, loadListener, splashContainer, positionId);
            default:
                return null;
        }
    }
}
