package com.bellalix.template.module.newuser.activity;

/** The red packet page's showing state. */
public class RedPacketActivityC {
    private static boolean showing;

    public static void setShowing(boolean showing) {
        RedPacketActivityC.showing = showing;
    }
}
