// Stand-in for QuickSDK's channel billing (com.quicksdk.Payment): answers unpaid unless a test's own call set the next pay paid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {

    private static class PaymentHolder {
        private static final Payment instance = new Payment();
    }

    private Payment() {
    }

    public static Payment getInstance() {
        return PaymentHolder.instance;
    }

    private static volatile boolean nextPayPaid;

    /** For tests only: whether the next pay is answered paid. It applies to one pay. */
    public static void setNextPayPaid(boolean paid) {
        nextPayPaid = paid;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        final String cpOrderID = orderInfo.getCpOrderID();
        final boolean login = User.getInstance().isLogin();
        final boolean paid = login && nextPayPaid;
        nextPayPaid = false;
        Log.d(QuickSDK.TAG, "pay cpOrderID=" + cpOrderID + " paid=" + paid);
        QuickSDK.post(() -> {
            if (QuickSDK.getInstance().payNotifier == null) return;
            if (paid) {
                QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), cpOrderID, orderInfo.getExtrasParams());
            } else {
                QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, login ? "unpaid" : "not logged in", "");
            }
        });
    }
}
