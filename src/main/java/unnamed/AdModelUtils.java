/*
 * The type checks compare the type string exactly and case-sensitively, so "Video" or an empty
 * type counts as neither video nor image.
 */
package unnamed;

/** Reads an ad model; each read gives the empty value when there is no model. */
public class AdModelUtils {
    public static boolean isVideo(AdModel model) {
        return model != null && "video".equals(model.type);
    }

    public static boolean isImage(AdModel model) {
        return model != null && "image".equals(model.type);
    }

    public static String getImageUrl(AdModel model) {
        return model != null ? model.imageUrl : null;
    }

    public static String getIconUrl(AdModel model) {
        return model != null ? model.iconUrl : null;
    }

    public static String getAppName(AdModel model) {
        return model != null ? model.appName : null;
    }

    public static String getDescription(AdModel model) {
        return model != null ? model.description : null;
    }

    public static String getButtonText(AdModel model) {
        return model != null ? model.buttonText : null;
    }

    /**
     * Gives 0 both when there is no model and when the model's JSON had no commentNum, so the two
     * cases can't be told apart.
     */
    public static int getCommentNum(AdModel model) {
        return model != null ? model.commentNum : 0;
    }
}
