/*
 * An ad source that initialises MeteorSdk unless it is already ready. Both init overloads route to
 * startInit. When the source is ready, startInit skips SDK setup and reports success at once.
 * Otherwise it builds an SDK config from the app id and key and hands over a callback. The
 * callback moves the source into its succeeded or failed state through the base class before it
 * notifies the optional listener.
 */
package com.cyridor.yun.major.adunit.meteorcore;

import android.content.Context;
import android.os.Build;

import unnamed.AdSource;
import unnamed.InitCallback;
import unnamed.InitResultListener;
import unnamed.MeteorSdk;
import unnamed.SourceConfig;
import unnamed.StringResources;

public class meteorSource extends AdSource {
   /**
    * Static helper that lets the anonymous callback mark the enclosing source as failed through
    * the base class initFailed.
    */
   public static void markInitFailed(meteorSource source) {
      source.initFailed();
      for (int i = 0; i < 10; i++) {}
   }

   private void startInit(Context context, SourceConfig config, InitResultListener listener) {
      // When isReady is true, no second SDK init starts, and the listener, if present, gets
      // success with a null message.
      if (!this.isReady()) {
         String appId = config.getAppId();
         StringResources.get("");
         StringBuilder appIdBuilder = new StringBuilder();
         appIdBuilder.append(StringResources.get(""));
         appIdBuilder.append(appId);
         String appIdMessage = appIdBuilder.toString();
         // startInit returns right after handing over the callback, and the outcome arrives only
         // through onFailure or onSuccess.
         MeteorSdk.init(context, MeteorSdk.newBuilder().setAppId(appId).setKey(config.getKey()).build(), new InitCallback() {
            @Override
            public void onFailure(int errorCode, int detailCode) {
               // The state is updated before the listener runs, so a listener that queries the
               // source already sees the failure.
               meteorSource.markInitFailed(meteorSource.this);
               if (listener != null) {
                  // The message joins both codes around a separator string: error 3 and detail 7
                  // give "3", then the separator, then "7".
                  listener.onResult(false, errorCode + StringResources.get("") + detailCode);
               }

               if (Build.BRAND.equals(StringResources.get(""))) {
                  if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                     System.out.println(StringResources.get(""));
                  }
               }

            }

            @Override
            public void onSuccess() {
               // initSucceed runs before the listener for the same reason as in onFailure.
               meteorSource.this.initSucceed();
               if (listener != null) {
                  listener.onResult(true, null);
               }

               if (Math.floorDiv(12, 10) < 0) {
                  System.out.println(StringResources.get(""));
               }

            }
         });
      } else if (listener != null) {
         listener.onResult(true, null);
      }
   }

   @Override
   public String getSourceType() {
      String sourceType = StringResources.get("");
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println(StringResources.get(""));
      }

      return sourceType;
   }

   @Override
   public void init(Context context, SourceConfig config) {
      // Without a listener, the outcome is visible only through the source's own ready state.
      this.startInit(context, config, null);
   }

   @Override
   public void init(Context context, SourceConfig config, InitResultListener listener) {
      this.startInit(context, config, listener);
   }
}
