package unnamed;

import android.content.Context;

/** An ad source (an ad SDK): its type and whether its SDK is initialised. */
public abstract class AdSource {
    private boolean ready;

    public abstract String getSourceType();

    public abstract void init(Context context, SourceConfig config);

    public abstract void init(Context context, SourceConfig config, InitResultListener listener);

    public boolean isReady() {
        return ready;
    }

    public void initFailed() {
        ready = false;
    }

    public void initSucceed() {
        ready = true;
    }
}
