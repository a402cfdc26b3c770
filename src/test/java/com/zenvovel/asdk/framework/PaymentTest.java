/*
 * Tests Payment.pay when the user is logged out and when the server has limited the account. The
 * notifier set up before each test turns every pay outcome into one string, and the tests compare
 * that string together with the order records and the recorded adapter calls. In the limited case
 * the dialog's button completes the flow and gives the failure.
 */
package com.zenvovel.asdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.notifier.PayNotifier;
import com.zenvovel.asdk.framework.order.OrderQueryManager;
import com.zenvovel.asdk.framework.utility.ResUtils;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /** "success:cp:sdk" or "fail:cp:code" */
    private String payResult;

    @Before
    public void setUp() {
        // Runs before each test, so both tests start with no one logged in and an empty
        // adapterCalls list.
        FrameworkTestSupport.setUp();
        ZenvovelSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderId, String sdkOrderId, String extra) {
                payResult = "success:" + cpOrderId + ":" + sdkOrderId;
            }

            @Override
            public void onCancel(String cpOrderId) {
                payResult = "cancel:" + cpOrderId;
            }

            @Override
            public void onFailed(String cpOrderId, int code, String msg) {
                payResult = "fail:" + cpOrderId + ":" + code;
            }
        });
    }

    /**
     * Two units at price 6 each; the comma in attach checks that the field is sent as given.
     */
    static OrderInfo order(String cpOrderId) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderId(cpOrderId);
        orderInfo.setProductId("gem_60");
        orderInfo.setProductName("60 gems");
        orderInfo.setProductDesc("gems");
        orderInfo.setProductCount(2);
        orderInfo.setProductPrice(6);
        orderInfo.setCurrency("CNY");
        orderInfo.setAttach("a,b");
        return orderInfo;
    }

    static RoleInfo role() {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerId("1");
        roleInfo.setRoleId("r1");
        roleInfo.setRoleName("hero");
        roleInfo.setRoleLevel("3");
        return roleInfo;
    }

    @Test
    public void loggedOutPayFailsWith1000WithoutPreOrder() {
        // No login in this test, so pay must fail with 1000 before any order is created.
        Payment.getInstance().pay(FrameworkTestSupport.activity, order("cp-2"), role());

        assertEquals("fail:cp-2:1000", payResult);
        // No order ids are queued for querying, which shows that no pre-order was placed.
        assertTrue(OrderQueryManager.getInstance().buildOrderQueryInfo().getOrder_ids().isEmpty());
    }

    @Test
    public void limitedAccountGetsLimitDialogInsteadOfOrder() throws Exception {
        String user = FrameworkTestSupport.newChannelUser();
        FrameworkTestSupport.login(user);
        // The limit is set on the server account after login, so it affects the pay request and
        // not the login.
        FrameworkTestSupport.account(user).setLimit("防沉迷提示", "未成年人当前时段不可充值", "稍后:skip_real_name");
        Payment.getInstance().pay(FrameworkTestSupport.activity, order("cp-4"), role());
        // The dialog appears only after the server answers, so the test polls until it is the
        // latest dialog.
        CoreTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView msg = dialog.findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_limit_msg_tv", "id"));
        assertEquals("未成年人当前时段不可充值", msg.getText().toString());
        assertNull(payResult);
        // No channel payment was started, because the limit stopped the order before any adapter
        // call.
        assertTrue(FrameworkTestSupport.adapterCalls.isEmpty());

        // The right button carries the "稍后" action, which ends the pay attempt.
        dialog.findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_right_btn", "id")).performClick();
        assertEquals("fail:cp-4:-201", payResult); // skipped: the refused order fails
    }
}
