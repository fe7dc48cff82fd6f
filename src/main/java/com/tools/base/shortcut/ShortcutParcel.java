package com.tools.base.shortcut;

import android.os.Bundle;

/** A launcher shortcut's target: the page's class name and the extras it opens with. */
public class ShortcutParcel {
    public final String target;
    public final Bundle extras;

    public ShortcutParcel(String target, Bundle extras) {
        this.target = target;
        this.extras = extras;
    }
}
