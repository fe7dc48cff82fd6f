package unnamed;

import android.content.Intent;

import com.bellalix.template.module.main.MainActivity;

/** The page a launch opens by default: the main page. */
public class DefaultInterceptor implements ActivityLoader.Interceptor {
    @Override
    public void intercept(Intent intent) {
        intent.setClassName(AppUtil.getAppContext(), MainActivity.class.getName());
    }
}
