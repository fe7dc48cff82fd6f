package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bellalix.template.module.newuser.vm.NewUserViewModel;
import com.bellalix.template.module.packet.NewRedPacketActivity;

/** A new user who has not taken the red packet gets the red packet page; the launch's extras go along. */
public class LaunchParamsInterceptor implements ActivityLoader.Interceptor {
    private final NewUserViewModel newUserViewModel;
    private final Activity activity;
    private final Bundle extras;

    public LaunchParamsInterceptor(NewUserViewModel newUserViewModel, Activity activity, Bundle extras) {
        this.newUserViewModel = newUserViewModel;
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void intercept(Intent intent) {
        if (newUserViewModel.canTakeRedPacket()) {
            intent.setClass(activity, NewRedPacketActivity.class);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
    }
}
