/*
 * Thin static wrappers over PermissionX: init returns the mediator that builds a permission
 * request for the given activity, and isGranted reports whether one permission is currently
 * granted.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;

/** Runtime permissions through PermissionX. */
public class PermissionUtils {
    public static PermissionMediator init(FragmentActivity activity) {
        return PermissionX.init(activity);
    }

    public static boolean isGranted(Context context, String permission) {
        return PermissionX.isGranted(context, permission);
    }
}
