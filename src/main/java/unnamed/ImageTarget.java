package unnamed;

import com.bumptech.glide.request.target.Target;

/** The target an image is loaded into: a front to Glide's. */
public class ImageTarget<T> {
    private final Target<T> target;

    public ImageTarget(Target<T> target) {
        this.target = target;
    }
}
