package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A native ad: its view and the texts and images the ad back end sent. */
public interface NativeAd extends LoadedAd {
    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    List<View> otherViews, NativeAdInteractionListener listener);

    List<String> getImageList();

    int getAdLogo();

    String getTitle();

    String getAppName();

    String getDescription();

    String getAdDescription();

    String getIconUrl();

    String getButtonText();

    int getAppCommentNum();

    String getAppScore();

    String getSource();

    void pause();

    void resume();
}
