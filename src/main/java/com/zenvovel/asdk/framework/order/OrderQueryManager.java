/*
 * A process-wide singleton that polls the server for the status of recently created orders and
 * reports paid ones. checkOrderState registers an order id with a creation timestamp in
 * orderRecords. start schedules sendOrderQuery on a single background thread. Each run gathers ids
 * younger than five minutes, pruning older ones, attaches the session token from UserCacheHelper
 * and calls NetControl.orderQuery. Results reach fireOrderStatusEvent, which drops orders with
 * status 2 from the map and forwards them to TrackerPluginManager. orderRecords has its own lock
 * because caller threads and the scheduler thread both touch it.
 */
package com.zenvovel.asdk.framework.order;

import android.util.Log;

import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.callback.OrderQueryCallback;
import com.zenvovel.asdk.framework.net.entity.OrderQueryInfo;
import com.zenvovel.asdk.framework.net.entity.OrderQueryResult;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OrderQueryManager {
    /**
     * Milliseconds; used both as the first delay after start and as the gap between the end of one
     * run and the start of the next.
     */
    private static final int DEFAULT_INTERVAL = 30000;
    /**
     * Non-null exactly while polling is active; start uses it as its "already running" guard.
     */
    private ScheduledFuture<?> future = null;
    private ScheduledExecutorService scheduled = null;
    /**
     * Keyed by SDK order id; registering the same id again replaces the record and so restarts its
     * five-minute window.
     */
    private Map<String, OrderRecord> orderRecords = new HashMap<String, OrderRecord>();
    private OrderQueryCallback orderQueryCallback;

    private OrderQueryManager() {
    }

    public static OrderQueryManager getInstance() {
        return OrderQueryManagerHolder.instance;
    }

    /**
     * A second call while running only logs. After stop, which nulls both fields, a fresh executor
     * is created, so start and stop can alternate.
     */
    public synchronized void start() {
        if (future != null) {
            Log.w("ASDK", "order query manager  started");
            return;
        }
        if (scheduled == null) {
            Log.i("ASDK", "scheduler init ");
            scheduled = Executors.newSingleThreadScheduledExecutor();
        }

        long initialDelay = DEFAULT_INTERVAL;
        long period = DEFAULT_INTERVAL;

        // Each run catches its own exceptions because an exception escaping a periodic task would
        // cancel all later runs of it.
        future = scheduled.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                try {
                    sendOrderQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Both steps have their own try so a failure cancelling the future still lets the executor be
     * shut down and cleared.
     */
    public synchronized void stop() {
        try {
            if (future != null) {
                future.cancel(false);
                future = null;
            }
        } catch (Exception e) {
            Log.e("ASDK", "ERROR", e);
        }

        try {
            if (scheduled != null) {
                scheduled.shutdownNow();
                scheduled = null;
            }
        } catch (Exception e) {
            Log.e("ASDK", "ERROR", e);
        }
    }

    private void sendOrderQuery() {
        // The callback is built once on the first run and reused for every later query.
        if(orderQueryCallback == null) {
            orderQueryCallback = new OrderQueryCallback(){
                @Override
                public void onSuccess(List<OrderQueryResult> orderQueryResult) {
                    fireOrderStatusEvent(orderQueryResult);
                }
            };
        }

        OrderQueryInfo queryInfo = buildOrderQueryInfo();

        // No request is sent when no registered order is younger than five minutes.
        if(queryInfo.getOrder_ids() == null || queryInfo.getOrder_ids().isEmpty()) return;

        UserCacheHelper userCacheHelper = UserCacheHelper.getInstance();
        // The token is read on every run, so a new login is picked up; after UserCacheHelper.clear
        // it is null.
        queryInfo.setSt_token(userCacheHelper.getSt_token());
        NetControl.orderQuery(queryInfo, orderQueryCallback);
    }

    /**
     * Status 2 counts as paid. Other statuses leave the order in the map, so it is queried again
     * on later runs until it ages out in buildOrderQueryInfo.
     */
    public void fireOrderStatusEvent(List<OrderQueryResult > result){
        List<SdkPaySuccess> successes = new ArrayList<>();

        for(OrderQueryResult orderQueryResult : result){
            if(orderQueryResult.getStatus() == 2){
                synchronized (orderRecords){
                    orderRecords.remove(orderQueryResult.getOrder_sn());
                }

                SdkPaySuccess sdkPaySuccess = new SdkPaySuccess();
                sdkPaySuccess.setAmount(orderQueryResult.getAmount());
                sdkPaySuccess.setCp_order_id(orderQueryResult.getCp_order_id());
                sdkPaySuccess.setCurrency_code(orderQueryResult.getCurrency_code());
                sdkPaySuccess.setOrder_sn(orderQueryResult.getOrder_sn());
                sdkPaySuccess.setOuter_order_id(orderQueryResult.getOuter_order_id());
                sdkPaySuccess.setProduct_id(orderQueryResult.getProduct_id());
                sdkPaySuccess.setProduct_name(orderQueryResult.getProduct_name());
                sdkPaySuccess.setProduct_price(orderQueryResult.getProduct_price());
                sdkPaySuccess.setNumber(orderQueryResult.getProduct_count());
                successes.add(sdkPaySuccess);
            }
        }

        // Called even when no entry had status 2, in which case the list is empty.
        TrackerPluginManager.getInstance().onPaySuccessForSdk(successes);

    }


    /**
     * Only registers the order; it is queried on the next scheduled run, and only once start has
     * been called.
     */
    public void checkOrderState(String sdkOrderId){
        synchronized (orderRecords){
            OrderRecord orderRecord = new OrderRecord(sdkOrderId);
            orderRecords.put(orderRecord.getSdkOrderId(), orderRecord);
        }
    }

    public OrderQueryInfo buildOrderQueryInfo(){
        long curTimestamp = System.currentTimeMillis();
        synchronized (orderRecords){
            Iterator<Map.Entry<String, OrderRecord>> iterator = orderRecords.entrySet().iterator();
            OrderQueryInfo queryInfo = new OrderQueryInfo();
            List<String> orderIds = new ArrayList<>();

            while (iterator.hasNext()){
                Map.Entry<String, OrderRecord> next = iterator.next();

                // The limit is 5*60*1000 = 300000 ms. For example, a record created 310000 ms ago
                // is removed, while one created 290000 ms ago is sent.
                if(curTimestamp - next.getValue().getCreateTimestamp() > 5 * 60 * 1000l) {
                    iterator.remove();
                }else {
                    orderIds.add(next.getKey());
                }
            }

            queryInfo.setOrder_ids(orderIds);
            return queryInfo;
        }
    }



    /**
     * The instance is created when this holder class is first initialised, on the first
     * getInstance call, and the JVM's class-init locking makes that creation thread-safe.
     */
    public static final class OrderQueryManagerHolder {
        private static final OrderQueryManager instance = new OrderQueryManager();
    }
}
