/*
 * Builder gathers interceptors in the order they are added and hands that same list, not a copy,
 * to the loader it builds for one activity. start() passes a single blank Intent through each
 * interceptor in turn, so a later one can overwrite what an earlier one set, and then launches it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Starts the page that its interceptors, in their order, make of the intent, and closes the activity. */
public class ActivityLoader {
    public interface Interceptor {
        void intercept(Intent intent);
    }

    private final Activity activity;
    private final List<Interceptor> interceptors;

    private ActivityLoader(Activity activity, List<Interceptor> interceptors) {
        this.activity = activity;
        this.interceptors = interceptors;
    }

    public void start() {
        Intent intent = new Intent();
        for (Interceptor interceptor : interceptors) {
            interceptor.intercept(intent);
        }
        // The activity is finished only after startActivity returns, so a launch that throws
        // leaves the activity open.
        activity.startActivity(intent);
        activity.finish();
    }

    public static class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public ActivityLoader build(Activity activity) {
            return new ActivityLoader(activity, interceptors);
        }
    }
}
