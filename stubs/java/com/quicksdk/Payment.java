// Stand-in for QuickSDK's channel billing (com.quicksdk.Payment): answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static class PaymentHolder {
        private static final Payment instance = new Payment();
    }

    private Payment() {
    }

    public static Payment getInstance() {
        return PaymentHolder.instance;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        final String cpOrderID = orderInfo.getCpOrderID();
        final boolean login = User.getInstance().isLogin();
        Log.d(QuickSDK.TAG, "pay cpOrderID=" + cpOrderID);
        // Always ends in onFailed here, whereas QuickSDK opens the channel's pay screen.
        QuickSDK.post(() -> {
            if (QuickSDK.getInstance().payNotifier == null) return;
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, login ? "unpaid" : "not logged in", "");
        });
    }
}
