/*
 * Looks up a resource id by name and type in the calling app's own package, returning -1 for a
 * null context and Android's 0 when no such resource exists.
 */
package com.zenvovel.asdk.plugins.core.util;

import android.content.Context;

public class ResIdUtil {
    public static int getIdentifier(Context context, String name, String defType) {
        if (context == null) return -1;
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
