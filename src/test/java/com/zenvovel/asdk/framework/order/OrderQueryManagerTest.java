/*
 * Tests OrderQueryManager, which keeps the order numbers of recent payments and asks the server
 * about them. A paid order must reach every tracker's onPaySuccessForSdk with its details and then
 * leave the pending list. Records older than five minutes must drop out when the query is built.
 * Rounds are run by calling the private sendOrderQuery reflectively, so no timer is involved.
 */
package com.zenvovel.asdk.framework.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.framework.FrameworkTestSupport;
import com.zenvovel.asdk.framework.Payment;
import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.stubserver.AccountEndpoints;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.api.DefaultTracker;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderQueryManagerTest {
    /** every list the trackers got from onPaySuccessForSdk */
    static final List<List<SdkPaySuccess>> reported = new CopyOnWriteArrayList<>();

    /**
     * A public static nested class, so it can be created from the class name passed to
     * TrackerPluginManager.init without an enclosing instance.
     */
    public static class RecordingTracker extends DefaultTracker {
        @Override
        public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses) {
            reported.add(sdkPaySuccesses);
        }
    }

    private static void poll() {
        // Runs one query round now instead of waiting for the manager's own schedule.
        ReflectionHelpers.callInstanceMethod(OrderQueryManager.getInstance(), "sendOrderQuery");
    }

    @Test
    public void requestedOrderIsPolledUntilPaidThenReachesTrackers() throws Exception {
        FrameworkTestSupport.setUp();
        // reported is static and outlives each test, so it is cleared first.
        reported.clear();
        TrackerPluginManager.getInstance().init(new JSONArray().put(new JSONObject().put("className", RecordingTracker.class.getName())));
        FrameworkTestSupport.login(FrameworkTestSupport.newChannelUser());
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderId("cp-7");
        orderInfo.setProductId("gem_60");
        orderInfo.setProductCount(1);
        orderInfo.setProductPrice(6);
        orderInfo.setCurrency("CNY");
        // Pays with a null callback. The order number then appears in the query list, which is
        // what the wait below detects.
        Payment.getInstance().pay(FrameworkTestSupport.activity, orderInfo, null);
        CoreTestSupport.waitFor(() -> !OrderQueryManager.getInstance().buildOrderQueryInfo().getOrder_ids().isEmpty());
        String orderSn = OrderQueryManager.getInstance().buildOrderQueryInfo().getOrder_ids().get(0);

        poll();
        // A round before payment still calls the trackers, but with an empty list.
        CoreTestSupport.waitFor(() -> reported.size() == 1);
        assertTrue(reported.get(0).isEmpty());

        // Marks the order paid on the account endpoints, so the next round reports it.
        AccountEndpoints.get().markPaid(orderSn);
        poll();
        CoreTestSupport.waitFor(() -> reported.size() == 2);
        SdkPaySuccess paid = reported.get(1).get(0);
        assertEquals(orderSn, paid.getOrder_sn());
        assertEquals("cp-7", paid.getCp_order_id());
        assertEquals(6.0, paid.getAmount(), 0);
        // The outer order id is "CH" followed by the order number.
        assertEquals("CH" + orderSn, paid.getOuter_order_id());
        // A reported order is removed from the pending list.
        assertTrue(OrderQueryManager.getInstance().buildOrderQueryInfo().getOrder_ids().isEmpty());
    }

    @Test
    public void recordsOlderThanFiveMinutesExpire() {
        FrameworkTestSupport.setUp();
        OrderQueryManager manager = OrderQueryManager.getInstance();
        manager.checkOrderState("SN-old");
        manager.checkOrderState("SN-new");
        Map<String, OrderRecord> records = ReflectionHelpers.getField(manager, "orderRecords");
        // Backdates SN-old to 5 min + 1 s ago; for example now − 301000 ms is just past the 300000
        // ms limit.
        ReflectionHelpers.setField(records.get("SN-old"), "createTimestamp", System.currentTimeMillis() - 5 * 60 * 1000L - 1000);

        // Building the query returns only live ids and also removes expired records from the map.
        List<String> ids = manager.buildOrderQueryInfo().getOrder_ids();
        assertEquals(List.of("SN-new"), ids);
        assertFalse(records.containsKey("SN-old"));
    }
}
