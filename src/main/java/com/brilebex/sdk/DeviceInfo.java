/*
 * Gathers device, app and display identifiers from an Activity into one object, and serializes
 * them as JSON or as an XOR-masked Base64 string. The constructor is private, so create is the
 * only way to get an instance. It fills every field in one pass and swallows permission and lookup
 * failures, so values it cannot read stay empty or take fallbacks. toEncryptedJson builds on
 * toJson and masks the text with a key made from a fixed prefix plus the caller's device time, so
 * a reader must know that same time to unmask it. A per-app UUID is kept in the activity's
 * preferences so it stays the same across runs.
 */
package com.brilebex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo {
    /**
     * These start as empty strings, so if a telephony lookup is skipped or throws, toJson still
     * has a value to emit.
     */
    private String deviceId = "", simSerial = "", mac = "", androidId = "";
    private int apiLevel;
    private String manufacturer;
    private String model;
    private String brand;
    /**
     * Starts at (0, 0); create fills it in place through Display.getSize.
     */
    private Point size = new Point(0, 0);
    private String systemVersion;
    private String appUUID;
    private String packageName;
    private String versionName;
    /**
     * Holds versionCode as a decimal string, or "0" when the package lookup fails.
     */
    private String versionBuild;
    private String appSignature;

    private DeviceInfo(){

    }

    String getPackageName() {
        return packageName;
    }

    String getVersionName() {
        return versionName;
    }

    String getVersionBuild() {
        return versionBuild;
    }

    String getAppSignature() {
        return appSignature;
    }

    /**
     * Turns each byte into two lowercase hex digits joined by colons; for example {0x0A, 0xFF}
     * gives "0a:ff".
     */
    private static String byte2hex(byte[] bytes) { // 二进制转十六进制
        StringBuffer sign = new StringBuffer(bytes.length);
        String hex;
        int len = bytes.length;
        for (int n = 0; n < len; n++) {
            // Masking with 0xFF maps negative bytes to 0..255, so (byte) -1 becomes "ff" rather
            // than "ffffffff".
            hex = Integer.toHexString(bytes[n] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0").append(hex);
            } else {
                sign.append(hex);
            }
            // Adds a separator only between bytes, so the result has no trailing colon.
            if (n < len - 1) {
                sign.append(':');
            }
        }
        return String.valueOf(sign);
    }

    /**
     * Returns a MAC string, or "" when no address can be found.
     */
    public static String getMacAddress(Context context) {
        String ret = "";

        // Before Android 6 the WiFi manager can report the MAC address directly.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = (wifiMan == null) ? null : wifiMan.getConnectionInfo();
            if (wifiInf != null) {
                ret = wifiInf.getMacAddress();

                // A null or empty WiFi answer falls through to the interface scan below instead of
                // being returned.
                if (ret != null && !ret.isEmpty())
                    return ret;
            }
        }

        // NetworkInterface.getHardwareAddress exists only from API 9, so older devices stop here
        // with "".
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            return "";
        }

        // Otherwise take the hardware address of the first interface with a non-loopback, non-link-local address.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Returns the first interface, in enumeration order, that has any address that is
            // neither loopback nor link-local and also has a non-null hardware address.
            for (NetworkInterface nif : interfaces) {
                Enumeration<InetAddress> addrs = nif.getInetAddresses();
                for (InetAddress addr : Collections.list(addrs)){
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()){
                        byte[] hardwareAddress = nif.getHardwareAddress();
                        if (hardwareAddress != null){
                            return byte2hex(nif.getHardwareAddress());
                        }
                    }
                }
            }
        } catch (SocketException ignored) { }

        // Reached when no interface qualifies or when enumeration throws SocketException.
        return "";
    }

    /**
     * Builds a fully populated instance; toJson and toEncryptedJson are meant to be called on its
     * result.
     */
    public static DeviceInfo create(Activity activity) {
        DeviceInfo res = new DeviceInfo();

        TelephonyManager telephonyManager = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        res.mac = getMacAddress(activity);

        // A SecurityException, for example when phone-state permission is missing, leaves
        // whichever of deviceId and simSerial was not yet assigned as "".
        if (telephonyManager != null) {
            try {
                // Picks the IMEI API by level: getImei from API 26, the slot-0 getDeviceId from
                // API 23, and the no-argument getDeviceId below that.
                res.deviceId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        ? telephonyManager.getImei()
                        : (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                        ? telephonyManager.getDeviceId(0)
                        :telephonyManager.getDeviceId();
                res.simSerial = telephonyManager.getSimSerialNumber();
            } catch(SecurityException e) {
            }
        }
        res.androidId = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        res.model = Build.MODEL;
        res.brand = Build.BRAND;
        res.manufacturer = Build.MANUFACTURER;
        res.systemVersion = Build.VERSION.RELEASE;
        res.apiLevel = Build.VERSION.SDK_INT;

        res.appSignature = Utils.getAppSignature(activity);

        // Writes the default display's width and height in pixels into size, which toJson reports
        // as rpw and rph.
        activity.getWindowManager().getDefaultDisplay().getSize(res.size);

				    // The UUID is generated on the first call and saved with apply, an
				    // asynchronous write. getPreferences is scoped to this activity's class, so a
				    // different activity would keep a different UUID.
				    SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
            String savedUUID = prefs.getString("appUUID", "");
            if (savedUUID.isEmpty()) {
                savedUUID = UUID.randomUUID().toString();
                prefs.edit().putString("appUUID", savedUUID).apply();
            }
            res.appUUID = savedUUID;


        res.packageName = activity.getPackageName();
        try {
            // Falls back to "0.0.0" if the package lookup throws.
            res.versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            res.versionName = "0.0.0";
        }
        try {
            int vc = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            res.versionBuild = String.valueOf(vc);
        } catch (PackageManager.NameNotFoundException e) {
            res.versionBuild = "0";
        }

        return res;
    }

    /**
     * XORs each UTF-8 byte of text with the key's bytes, cycling through them; with a 3-byte key,
     * byte 5 uses keyBytes[2]. Running it again with the same key restores the input. Returns null
     * if UTF-8 is unsupported.
     */
    private static byte[] encrypt(String text, String key) {
        byte[] bytes = null;

        try {
            bytes = text.getBytes("UTF-8");

            byte[] keyBytes = key.getBytes("UTF-8");

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }

    /**
     * The key is the fixed prefix followed by deviceTime in decimal; deviceTime 42 appends "42".
     * Base64.DEFAULT wraps lines, so the output can contain newlines.
     */
    public String toEncryptedJson(long deviceTime) {
        byte[] encrypted = encrypt(toJson(), "DEVICE_INFO_KEY_PLACEHOLDER" + String.valueOf(deviceTime));
        return new String(Base64.encode(encrypted, Base64.DEFAULT));
    }

    /**
     * deviceId is written under both "deviceId" and "imei". org.json drops a key whose value is
     * null, so null fields are left out rather than sent as null.
     */
    public String toJson() {
        JSONObject jobj = new JSONObject();

        try {
            jobj.put("type", "android");
            jobj.put("mac", mac);
            jobj.put("deviceId", deviceId);
            jobj.put("imei", deviceId);
            jobj.put("androidId", androidId);
            jobj.put("manufacturer", manufacturer);
            jobj.put("systemVersion", systemVersion);
            jobj.put("simSerial", simSerial);
            jobj.put("model", model);
            jobj.put("brand", brand);
            jobj.put("apiLevel", apiLevel);
            jobj.put("appUUID", appUUID);
            jobj.put("appVer", versionName);
            jobj.put("rpw", size.x);
            jobj.put("rph", size.y);
        } catch (JSONException e) {
            // On a JSONException the keys put so far are still returned.
            e.printStackTrace();
        }

        return jobj.toString();
    }
}
