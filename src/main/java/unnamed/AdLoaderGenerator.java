/*
 * One call builds an AdLoader from an ad source, a position's config item and id, a splash
 * container and the listener that the loader reports to.
 */
package unnamed;

import android.content.Context;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** Makes the loaders of one ad source. */
public interface AdLoaderGenerator {
    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          AdLoadListener loadListener, SplashAdContainer splashContainer, String positionId);
}
