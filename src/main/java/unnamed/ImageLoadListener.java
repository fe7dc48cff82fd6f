package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/** Hears how an image load ends; true when it has handled the result itself. */
public interface ImageLoadListener {
    boolean onLoadFailed(GlideException e, Object model, ImageTarget target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource);
}
