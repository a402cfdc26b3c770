/*
 * Starts a purchase for a logged-in user by requesting a pre-order from the server while a loading
 * dialog is shown. When the pre-order succeeds, the UI thread takes one of two payment paths:
 * tester accounts post the order straight to the pay endpoint, and everyone else goes through the
 * adapter's pay implementation. After either path starts, a pay_request tracking event is sent and
 * state checking begins for the returned SDK order number. A failed pre-order is passed to the pay
 * notifier, except code 407, which opens the anti-addiction limit dialog instead.
 */
package com.zenvovel.asdk.framework;

import android.app.Activity;
import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.antiaddiction.testpay.TestPayInfo;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.UrlHelper;
import com.zenvovel.asdk.framework.net.callback.PreOrderCallback;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.entity.PreOrder;
import com.zenvovel.asdk.framework.net.entity.PreOrderResult;
import com.zenvovel.asdk.framework.net.loading.LoadingDialog;
import com.zenvovel.asdk.framework.order.OrderQueryManager;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Payment {
    /**
     * Built once for the singleton; adtPay() supplies the payment flow used for non-tester
     * accounts.
     */
    private IAdapterFactory iAdapterFactory = AdapterFactoryUtils.newInstance();

    private Payment() {
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization makes that thread-safe.
     */
    private static class PaymentHolder {
        private static final Payment instance = new Payment();
    }

    public static Payment getInstance() {
        return PaymentHolder.instance;
    }

    /**
     * Login is a precondition. When logged out, failure code 1000 goes to the pay notifier only if
     * one is registered; with no notifier the call just returns and nothing is reported.
     */
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        // 判断用户是否登录
        if (!UserCacheHelper.getInstance().isLogin()) {
            if (ZenvovelSDK.getInstance().getPayNotifier() != null) {
                ZenvovelSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), 1000, "用户未登录");
            }
            return;
        }
        doPrePay(activity, orderInfo, roleInfo);
    }

    /**
     * The loading dialog is shown before the request, and each callback dismisses it, so one
     * instance exists per pre-order attempt.
     */
    private void doPrePay(final Activity activity, final OrderInfo orderInfo, final RoleInfo roleInfo) {
        LogUtils.d("doPrePay");
        PreOrder preOrder = new PreOrder(orderInfo, roleInfo);
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        NetControl.preOrder(preOrder, new PreOrderCallback() {
            @Override
            public void onSuccess(final PreOrderResult preOrderResult) {
                // runOnUiThread puts the dismissal, the tester or adapter pay start, and the
                // tracking on the activity's UI thread, where Android dialogs and UI work must
                // run.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The tester flag cached for the current user picks the server-side test
                        // payment over the adapter's payment flow.
                        if (UserCacheHelper.getInstance().isIs_tester()) {
                            testerPay(activity, preOrderResult, orderInfo);
                        } else {
                            iAdapterFactory.adtPay().pay(activity, orderInfo, roleInfo, preOrderResult);
                        }
                        // Sent once either payment path has started, not when the payment
                        // finishes, so a pay_request event does not mean the purchase succeeded.
                        trackPayRequestEvent(orderInfo, roleInfo, preOrderResult);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.d("preOrder,code =" + code + ",msg" + msg);
                loadingDialog.dismiss();
                // For code 407, msg carries a JSON Health body. Instead of a plain failure the
                // limit dialog is shown, and the game hears of this order's failure once that
                // dialog reports success or skip.
                if (code == 407) {
                    showLimitDialog(msg, orderInfo.getCpOrderId());
                } else {
                    ZenvovelSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), code, msg);
                }
            }
        });
    }

    /**
     * Reports the order before payment and then starts state checking for its SDK order number.
     * currency_amount is price times count; for example, price 6 and count 3 give 18.
     */
    private void trackPayRequestEvent(OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult) {
        // 上报PayRequest事件
        EventData eventData = new EventData("pay_request", "pay_request");
        eventData.setRoleInfo(roleInfo);
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("product_id", orderInfo.getProductId());
        eventParams.put("product_name", orderInfo.getProductName());
        eventParams.put("product_price", orderInfo.getProductPrice());
        eventParams.put("product_num", orderInfo.getProductCount());
        eventParams.put("currency_amount", orderInfo.getProductPrice() * orderInfo.getProductCount());
        eventParams.put("cp_order_id", orderInfo.getCpOrderId());
        eventParams.put("currency_type", orderInfo.getCurrency());
        eventParams.put("sdk_order_id", preOrderResult.getOrder_sn());
        eventData.setEventParams(eventParams);
        TrackerPluginManager.getInstance().onPayRequest(eventData);
        // 开启订单检测
        OrderQueryManager.getInstance().checkOrderState(preOrderResult.getOrder_sn());
    }

    /**
     * msg must be JSON that Gson can map to Health. If parsing throws, the exception is printed
     * and no dialog or pay callback follows for this order.
     */
    private void showLimitDialog(String msg, final String cpOrderId) {
        try {
            Gson gson = new Gson();
            final Health health = gson.fromJson(msg, Health.class);
            // Posted to the main handler so the dialog is built on the UI thread, whatever thread
            // the failure callback used.
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Uses the activity that Sdk last stored in onCreate or onStart, not the
                    // activity passed to pay.
                    LimitDialog limitDialog = new LimitDialog(Sdk.getInstance().getActivity(), health);
                    limitDialog.setCertificationListener(new CertificationDialog.CertificationListener() {
                        @Override
                        public void onSuccess() {
                            // Passing the certification check still fails this order with -201,
                            // and so does skipping it. A failed certification keeps its dialog
                            // open for another try, so onFail sends no pay callback.
                            ZenvovelSDK.getInstance().getPayNotifier().onFailed(cpOrderId, -201, "沉迷系统检查未通过");
                        }

                        @Override
                        public void onSkip() {
                            ZenvovelSDK.getInstance().getPayNotifier().onFailed(cpOrderId, -201, "沉迷系统检查未通过");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
                    limitDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the SDK order number, the amount from the pre-order and the cached st_token as JSON,
     * with RSA auth parameters, to the pay URL. The server's answer becomes the pay result, with
     * no adapter involved.
     */
    private void testerPay(Context context, PreOrderResult preOrderResult, final OrderInfo orderInfo) {
        TestPayInfo payInfo = new TestPayInfo();
        payInfo.setSt_token(UserCacheHelper.getInstance().getSt_token());
        payInfo.setOrder_sn(preOrderResult.getOrder_sn());
        payInfo.setAmount(preOrderResult.getAmount());
        String jsonStr = new Gson().toJson(payInfo);
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.pay(), jsonStr, AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("testerPay->server->onSuccess");
                // On success the notifier gets the game's order id and the SDK order number; its
                // third argument is null on this path.
                ZenvovelSDK.getInstance().getPayNotifier().onSuccess(orderInfo.getCpOrderId(), preOrderResult.getOrder_sn(), null);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("testerPay->server->fail");
                // On failure the server's code and message are passed to the game unchanged.
                ZenvovelSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), code, msg);
                loadingDialog.dismiss();
            }
        });
    }
}
