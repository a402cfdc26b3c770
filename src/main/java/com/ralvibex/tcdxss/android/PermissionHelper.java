/*
 * Process-wide singleton, created lazily by the holder class on the first getInstance, that checks
 * and requests runtime permissions and shows a non-cancelable dialog sending the player to the
 * app's settings page. Its only shared state is that dialog: opening never stacks a second one,
 * and closing dismisses and forgets it.
 */
package com.ralvibex.tcdxss.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：缺少哪些、申请、是否被拒绝，以及提示玩家去设置里授权的对话框
 */
public class PermissionHelper {
    private AlertDialog permissionDialog;

    private static class PermissionHelperHolder {
        private static final PermissionHelper instance = new PermissionHelper();
    }

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return PermissionHelperHolder.instance;
    }

    /** The given permissions not granted yet (none before Android 6.0, granted at install). */
    public List<String> getSdkRequiredPermission(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Requests the given permissions; true when there is nothing to request. */
    public boolean checkAndRequestPermission(Activity activity, int requestCode, String[] permissions) {
        // An empty array returns true without asking; otherwise the answer arrives later through
        // the activity's onRequestPermissionsResult with this requestCode, so false means a
        // request is pending. Permissions already granted are not filtered out here.
        if (permissions.length == 0) {
            return true;
        }
        activity.requestPermissions(permissions, requestCode);
        return false;
    }

    public boolean checkPermissionDenied(Activity activity, String[] permissions) {
        // True while at least one permission is still not granted; always false below Android 6.0.
        return !getSdkRequiredPermission(activity, permissions).isEmpty();
    }

    public void openPermissionDialog(final Activity activity) {
        // Returns early while a dialog is showing; once the button has closed it, a new one is
        // built.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        TextView message = new TextView(activity);
        message.setText(R.string.zenvovel_dialog_access_requirements);
        message.setTextColor(activity.getResources().getColor(R.color.zenvovel_dialog_access_requirements_color));
        message.setPadding(48, 32, 48, 0);
        // The back key cannot close it; tapping the button opens the app details settings screen
        // and the AlertDialog dismisses itself.
        permissionDialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setView(message)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()))))
                .show();
    }

    public void closePermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            // Cleared so the next openPermissionDialog builds a new dialog.
            permissionDialog = null;
        }
    }
}
