/*
 * Creates an ad loader for one ad position, but only when the given ad source reports the source
 * type this generator accepts. Any other type returns null without calling the factory, and a null
 * source leaves the type empty before the comparison. Matching requests go unchanged to
 * AdLoaderFactory.create, and its result is returned as is, whether null or not. Position, source
 * type and ad type are formatted into text along the way, but none of that text affects the return
 * value.
 */
package com.cyridor.yun.major.adunit.meteorcore;

import android.content.Context;
import android.os.Build;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import unnamed.AdLoadListener;
import unnamed.AdLoaderFactory;
import unnamed.AdLoaderGenerator;
import unnamed.AdSource;
import unnamed.SplashAdContainer;
import unnamed.StringResources;

public class meteorAdLoaderGenerator implements AdLoaderGenerator {
   private static final String TAG = StringResources.get("");

   @Override
   public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, AdLoadListener loadListener, SplashAdContainer splashContainer, String positionId) {
      String sourceType = "";
      if (source != null) {
         sourceType = source.getSourceType();
      }

      // -1 stands for "no ad type" when the position config is null. It is only appended to text
      // here, so the factory still receives the null config item itself.
      int adType = -1;
      if (positionConfigItem != null) {
         adType = positionConfigItem.getAdType();
      }

      StringBuilder positionBuilder = new StringBuilder();
      positionBuilder.append(StringResources.get(""));
      positionBuilder.append(positionId);
      positionBuilder.append(StringResources.get(""));
      String positionMessage = positionBuilder.toString();
      StringBuilder sourceBuilder = new StringBuilder();
      sourceBuilder.append(StringResources.get(""));
      sourceBuilder.append(sourceType);
      sourceBuilder.append(StringResources.get(""));
      sourceBuilder.append(adType);
      String sourceMessage = sourceBuilder.toString();
      // The comparison ignores case, so a type that differs only in capitalisation still takes the
      // factory path.
      if (!sourceType.equalsIgnoreCase(StringResources.get(""))) {
         StringBuilder mismatchBuilder = new StringBuilder();
         mismatchBuilder.append(StringResources.get(""));
         mismatchBuilder.append(sourceType);
         mismatchBuilder.append(StringResources.get(""));
         String mismatchMessage = mismatchBuilder.toString();
         for (int i = 0; i < 10; i++) {}
         // Rejected sources return null instead of throwing, so callers must treat null as "not
         // handled by this generator".
         return null;
      } else {
         // All six arguments pass through unchanged, including any null config, listener or splash
         // container.
         AdLoader loader = AdLoaderFactory.create(context, source, positionConfigItem, loadListener, splashContainer, positionId);
         if (loader != null) {
            StringBuilder loaderBuilder = new StringBuilder();
            loaderBuilder.append(StringResources.get(""));
            loaderBuilder.append(loader.getClass().getSimpleName());
            String loaderMessage = loaderBuilder.toString();
         } else {
            StringBuilder missingBuilder = new StringBuilder();
            missingBuilder.append(StringResources.get(""));
            missingBuilder.append(adType);
            missingBuilder.append(StringResources.get(""));
            String missingMessage = missingBuilder.toString();
         }

         if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringResources.get(""));
         }

         // Returned even when null, which matches the result of the mismatch branch.
         return loader;
      }
   }
}
