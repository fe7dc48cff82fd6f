package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class BaseInitHelper {

    /** The base libraries: blankj's utils. */
    public static void init(Application app) {
        Utils.init(app);
    }
}
