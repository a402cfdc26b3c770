/*
 * Gathers the device identifiers the SDK reports, once init has an application Context. init loads
 * or creates a persisted install id, restores the last saved OAID, reads hardware ids, then
 * registers for MSA results. The switch and the phone permission are checked only when ids are
 * read, so a change takes effect on the next init or onPermissionReadPhoneStateGranted. All
 * getters return null before init.
 */
package com.zenvovel.asdk.core.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.msa.MsaCallback;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.zenvovel.asdk.core.sp.SpUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * desc 设备信息：设备id、IMEI、OAID、安装id、MAC、AndroidId。
 * 硬件id（IMEI、MAC）只在开关打开时读取，IMEI 还要有 READ_PHONE_STATE 权限。
 * 设备id 依次取 IMEI1、AndroidId、安装id。OAID 是上次保存的值，MSA 回调后更新。
 */
public class AppMsgHelper {
    /**
     * Keys persisted through SpUtils; keeping the install id across restarts keeps deviceId stable
     * when neither IMEI nor AndroidId is available.
     */
    private static final String SP_INSTALL_ID = "zenvovel_install_id";
    private static final String SP_OAID = "zenvovel_oaid";
    private Context appContext;
    private boolean hardwareIdSwitch = true;
    private String deviceId;
    private String imei1;
    private String imei2;
    private String oaid;
    private String installId;
    private String mac;
    private String androidId;

    /**
     * Only a non-empty OAID replaces the current one and is saved, so an empty MSA result keeps
     * the value restored from storage.
     */
    private final MsaCallback msaCallback = new MsaCallback() {
        @Override
        public void onSupport(MsaIds msaIds) {
            if (!TextUtils.isEmpty(msaIds.getOaid())) {
                oaid = msaIds.getOaid();
                SpUtils.put(appContext, SP_OAID, oaid);
            }
        }
    };

    private AppMsgHelper() {
    }

    private static class AppMsgHelperHolder {
        private static final AppMsgHelper instance = new AppMsgHelper();
    }

    public static AppMsgHelper getInstance() {
        return AppMsgHelperHolder.instance;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        // AndroidId and installId are set before readHardwareIds because they are deviceId's
        // fallbacks.
        androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        installId = (String) SpUtils.get(appContext, SP_INSTALL_ID, "");
        // First launch, or storage cleared: a random UUID becomes the install id and is saved for
        // later runs.
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            SpUtils.put(appContext, SP_INSTALL_ID, installId);
        }
        oaid = (String) SpUtils.get(appContext, SP_OAID, "");
        readHardwareIds();
        MiitHelper.getInstance().registerMsaCallback(msaCallback);
    }

    /**
     * 硬件id开关，关闭后不读取 IMEI 和 MAC
     */
    public void setHardwareIdSwitch(boolean hardwareIdSwitch) {
        this.hardwareIdSwitch = hardwareIdSwitch;
    }

    /**
     * 获得 READ_PHONE_STATE 权限后重新读取 IMEI 和设备id
     */
    public void onPermissionReadPhoneStateGranted() {
        if (appContext != null) {
            readHardwareIds();
        }
    }

    /**
     * Resets IMEI and MAC to empty first, so turning the switch off or losing the permission
     * clears values read earlier.
     */
    private void readHardwareIds() {
        imei1 = "";
        imei2 = "";
        mac = "";
        if (hardwareIdSwitch) {
            if (appContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    // API 26 and above reads both slots; older versions get a single id through
                    // getDeviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei1 = tm.getImei(0);
                        imei2 = tm.getImei(1);
                    } else {
                        imei1 = tm.getDeviceId();
                    }
                } catch (Exception e) {
                    LogUtils.e("read imei fail:" + e);
                }
            }
            mac = readMac();
        }
        // Telephony calls can return null; both IMEI fields are normalised to empty strings.
        imei1 = imei1 == null ? "" : imei1;
        imei2 = imei2 == null ? "" : imei2;
        // Example: IMEI1 empty and AndroidId null, so deviceId falls through to the install id;
        // with IMEI1 present it wins regardless of the others.
        deviceId = !TextUtils.isEmpty(imei1) ? imei1 : (!TextUtils.isEmpty(androidId) ? androidId : installId);
    }

    /**
     * Takes the wlan0 interface's hardware address, e.g. bytes {0x0a, 0xff} give "0a:ff", since
     * %02x prints a negative byte in its unsigned two-digit form; no such interface or an error
     * gives an empty string.
     */
    private String readMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && address != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            LogUtils.e("read mac fail:" + e);
        }
        return "";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei1;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public String getOaid() {
        return oaid;
    }

    public String getInstallId() {
        return installId;
    }

    public String getMac() {
        return mac;
    }

    public String getAndroidId() {
        return androidId;
    }
}
