// Stand-in for QuickSDK's channel sign-in (com.quicksdk.User): one generated channel user per device, a fresh token each login, the role kept.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final String PREFS = "quicksdk_stub";
    private static final String KEY_UID = "uid";

    private static class UserHolder {
        private static final User instance = new User();
    }

    private User() {
    }

    public static User getInstance() {
        return UserHolder.instance;
    }

    private volatile UserInfo current;
    private volatile GameRoleInfo gameRoleInfo;
    private volatile boolean createRole;

    boolean isLogin() {
        return current != null;
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().isInitialized()) {
            QuickSDK.post(() -> {
                if (QuickSDK.getInstance().loginNotifier != null) QuickSDK.getInstance().loginNotifier.onFailed("not initialized", "");
            });
            return;
        }
        // Signs in at once, with no channel login screen and no server round trip, so onCancel is
        // never sent, unlike a real channel login.
        final UserInfo userInfo = signIn(activity, false);
        QuickSDK.post(() -> {
            if (QuickSDK.getInstance().loginNotifier != null) QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
        });
    }

    public void logout(Activity activity) {
        current = null;
        QuickSDK.post(() -> {
            if (QuickSDK.getInstance().logoutNotifier != null) QuickSDK.getInstance().logoutNotifier.onSuccess();
        });
    }

    /** The call QuickSDK's own account UI makes when the player switches to another channel account. */
    public void switchAccountFromUi(Activity activity) {
        if (!Sdk.getInstance().isInitialized()) {
            QuickSDK.post(() -> {
                if (QuickSDK.getInstance().switchAccountNotifier != null) QuickSDK.getInstance().switchAccountNotifier.onFailed("not initialized", "");
            });
            return;
        }
        final UserInfo userInfo = signIn(activity, true);
        QuickSDK.post(() -> {
            if (QuickSDK.getInstance().switchAccountNotifier != null) QuickSDK.getInstance().switchAccountNotifier.onSuccess(userInfo);
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.d(QuickSDK.TAG, "setGameRoleInfo roleId=" + gameRoleInfo.getGameRoleID() + " create=" + isCreateRole);
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = isCreateRole;
    }

    /** The role last reported through setGameRoleInfo, or null. */
    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    /** Whether that report was a role creation. */
    public boolean isCreateRole() {
        return createRole;
    }

    /** The device's channel user (a new one when switching), with a fresh token. */
    private UserInfo signIn(Context context, boolean newAccount) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = sp.getString(KEY_UID, null);
        if (uid == null || newAccount) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString(KEY_UID, uid).apply();
        }
        current = new UserInfo(uid, "quick_" + uid.substring(0, 8), UUID.randomUUID().toString().replace("-", ""));
        Log.d(QuickSDK.TAG, "signed in uid=" + uid);
        return current;
    }
}
