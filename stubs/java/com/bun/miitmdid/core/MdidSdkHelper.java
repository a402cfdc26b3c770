package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK (device id service). InitSdk delivers the ids to the listener at
 * once and returns 0: OAID from the device (its ANDROID_ID), VAID from device and app, AAID from
 * the app's first install time as well.
 */
public class MdidSdkHelper {
    /**
     * Ids here are name-based UUIDs built from ANDROID_ID, the package and the install time; the
     * MSA SDK gets them from the device maker's service.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String app = context.getPackageName();
        long installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(app, 0).firstInstallTime;
        } catch (Exception ignored) {
        }
        final String oaid = id("oaid", device);
        final String vaid = id("vaid", device + app);
        final String aaid = id("aaid", device + app + installed);
        listener.OnSupport(true, new IdSupplier() {
            public String getOAID() {
                return oaid;
            }

            public String getVAID() {
                return vaid;
            }

            public String getAAID() {
                return aaid;
            }
        });
        return 0;
    }

    private static String id(String kind, String seed) {
        return UUID.nameUUIDFromBytes((kind + ":" + seed).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
