/*
 * Turns a game order into a Quick SDK payment. pay copies the role into a GameRoleInfo, and copies
 * the order and the server pre-order result into Quick's OrderInfo, then starts Payment. The
 * pre-order's order_sn is sent as Quick's cpOrderID and is recorded against the game's CP order id
 * in cpOrderIds. A result that Quick later reports by that id can then be mapped back through
 * takeCpOrderId. The adapter is a lazily created singleton reached through getInstance.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.plugins.core.util.NumberUtil;
import com.zenvovel.asdk.framework.api.adpter.IPayAdapter;
import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.net.entity.PreOrderResult;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;
import com.google.gson.Gson;
import com.quicksdk.Payment;
import com.quicksdk.entity.GameRoleInfo;

import java.util.HashMap;
import java.util.Map;

public class PayAdapter implements IPayAdapter {
    /** order_sn (Quick's cpOrderID) -> the game's CP order id, until Quick reports the order's result */
    private final Map<String, String> cpOrderIds = new HashMap<>();

    private static class PayAdapterHolder {
        private static final PayAdapter instance = new PayAdapter();
    }

    private PayAdapter() {
    }

    public static PayAdapter getInstance() {
        return PayAdapterHolder.instance;
    }

    /**
     * Amount and price come from the pre-order result, not from orderInfo, so the charged figures
     * are the ones the server returned. The activity argument is not used, because Payment starts
     * on ActivityAdapter's activity.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult) {
        LogUtils.d("pay");
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(roleInfo.getServerId());
        gameRoleInfo.setServerName(roleInfo.getServerName());
        gameRoleInfo.setGameRoleName(roleInfo.getRoleName());
        gameRoleInfo.setGameRoleID(roleInfo.getRoleId());
        gameRoleInfo.setGameUserLevel(roleInfo.getRoleLevel());
        gameRoleInfo.setVipLevel(roleInfo.getVipLevel());
        gameRoleInfo.setGameBalance(roleInfo.getBalance1());
        gameRoleInfo.setPartyName(roleInfo.getPartyName());
        gameRoleInfo.setRoleCreateTime(roleInfo.getCreateTime());
        com.quicksdk.entity.OrderInfo qOrderInfo = new com.quicksdk.entity.OrderInfo();
        qOrderInfo.setCpOrderID(preOrderResult.getOrder_sn());
        // The mapping is stored before the payment starts, so it is already there when Quick
        // reports back. A repeated order_sn replaces the earlier CP order id.
        cpOrderIds.put(preOrderResult.getOrder_sn(), orderInfo.getCpOrderId());
        qOrderInfo.setGoodsName(orderInfo.getProductName());
        qOrderInfo.setCount(orderInfo.getProductCount());
        qOrderInfo.setAmount(NumberUtil.parseDouble(preOrderResult.getAmount()));
        qOrderInfo.setGoodsID(orderInfo.getProductId());
        qOrderInfo.setGoodsDesc(orderInfo.getProductDesc());
        qOrderInfo.setPrice(NumberUtil.parseDouble(preOrderResult.getProduct_price()));
        qOrderInfo.setExtrasParams(preOrderResult.getCallback_info());
        LogUtils.i("pay quick role info :" + new Gson().toJson(gameRoleInfo));
        LogUtils.i("pay quick order info :" + new Gson().toJson(qOrderInfo));
        Payment.getInstance().pay(ActivityAdapter.getInstance().getActivity(), qOrderInfo, gameRoleInfo);
    }

    /**
     * The game's CP order id of the order Quick reports by its cpOrderID (the order_sn); the entry
     * is dropped, as Quick reports each order once.
     */
    String takeCpOrderId(String orderSn) {
        return cpOrderIds.remove(orderSn);
    }

    @Override
    public String getPayParams() {
        // This channel supplies no pay parameters, so callers always get null.
        return null;
    }
}
