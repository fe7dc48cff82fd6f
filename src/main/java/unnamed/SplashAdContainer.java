package unnamed;

import android.widget.FrameLayout;

/** The view a splash ad is shown in. */
public class SplashAdContainer {
    private FrameLayout container;

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public FrameLayout getContainer() {
        return container;
    }
}
