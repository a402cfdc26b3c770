/*
 * Keeps one LimitDialog for all health notices: the first notice builds it for the SDK's current
 * activity, and later ones rewrite its content in place. The dialog is shown unless its
 * certification dialog is up, and onDestroy dismisses and drops it so the next notice builds a
 * fresh one.
 */
package com.zenvovel.asdk.framework.antiaddiction.limit;

import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.net.entity.Health;

public class HeartbeatTipDialogHelper {
    private HeartbeatTipDialogHelper() {

    }
    public static HeartbeatTipDialogHelper getInstance() {
        return HeartbeatTipDialogHelperHolder.instance;
    }

    LimitDialog limitDialog;
    public void show(Health health) {
        if (limitDialog == null) {
            limitDialog = new LimitDialog(Sdk.getInstance().getActivity(), health);
        } else {
            limitDialog.updateHealth(health);
        }
        if (!limitDialog.certificationDialogIsShowing()) {
            limitDialog.show();
        }
    }

    public void onDestroy() {
        if (limitDialog != null) {
            limitDialog.dismiss();
            limitDialog = null;
        }
    }

    private static final class HeartbeatTipDialogHelperHolder {
        private static final HeartbeatTipDialogHelper instance = new HeartbeatTipDialogHelper();
    }

}
