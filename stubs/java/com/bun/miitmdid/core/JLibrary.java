package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK (device id service): the library entry; nothing to load here.
 */
public class JLibrary {
    /**
     * Empty here, while the MSA SDK's version does its setup.
     */
    public static void InitEntry(Context context) {
    }
}
