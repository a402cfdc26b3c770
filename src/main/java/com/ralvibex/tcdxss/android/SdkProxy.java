/*
 * Bridges a Unity game to an Android SDK. Unity calls init, login, pay, exit and uploadEvent, and
 * the SDK's notifiers answer by sending messages to the Unity object __SDKHelper. Role data
 * arrives as a ';'-separated string through updatePlayer and is copied into the SDK role type for
 * every payment and event, so updatePlayer must run before pay or uploadEvent. pay stores each
 * order in payInfoMap under its CP order id until the SDK reports success, cancel or failure. The
 * success path reads that entry to build the payment event before removing it, and activity
 * lifecycle calls are forwarded to the SDK.
 */
package com.ralvibex.tcdxss.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.Payment;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.User;
import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.ExitNotifier;
import com.zenvovel.asdk.framework.notifier.InitNotifier;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.notifier.LogoutNotifier;
import com.zenvovel.asdk.framework.notifier.PayNotifier;
import com.zenvovel.asdk.framework.notifier.SwitchAccountNotifier;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class SdkProxy {
    /**
     * Name of the Unity GameObject that receives every UnitySendMessage call in this class; it has
     * to match the object's name in the loaded scene.
     */
    private final static String GAME_OBJ = "__SDKHelper";
    private final static String SDK_TAG = "SDK";

    /**
     * Passed to the SDK calls and used as the Context for device ids; set by Get or setActivity
     * and null until then.
     */
    private Activity activity;
    private InitCallback initCallback;
    private String orderId;
    /**
     * Current role, replaced as a whole by updatePlayer and null before its first call; pay,
     * uploadEvent and updateRoleLevel all read it.
     */
    private SdkRoleInfo roleInfo;
    //记录支付信息
    private HashMap<String, SdkPayInfo> payInfoMap = new HashMap<String, SdkPayInfo>();

    /**
     * Set as soon as login calls the SDK and cleared by login cancel or failure, logout, account
     * switch and exit, so a second login call while one is open does nothing.
     */
    private Boolean isLogin = false;

    /**
     * Builds a new proxy on every call instead of returning a shared one, so notifiers, role and
     * pending orders belong to the instance the caller keeps.
     */
    public static SdkProxy Get(Activity activity) {
        SdkProxy sp = new SdkProxy();
        sp.setActivity(activity);
        return sp;
    }

    public String getZoneTag() {
        return "androidTCDXSS";
    }

    public String getChannel() {
        return "androidLM";
    }

    //Google
    public String getGoogleInit() {
        return "";
    }

    public String getLoginUrl() {
        return "zenvovelLogin";
    }

    public String getSubChannel() {
        return "";
    }

    public String getUDID() {
        return "";
    }

    public String getIDFA() {
        return "";
    }

    /**
     * Reads the telephony device id through getDeviceId, which returns an empty string if the
     * lookup throws.
     */
    public String getIMEI() {
        return getDeviceId(activity);
    }

    public String getAndroidId() {
        return this.getAndroidID(this.activity);
    }

    //初始化
    public interface InitCallback {
        public void onSuccess();

        /**
         * The SDK's failure code and message are only logged by the init notifier; this callback
         * receives neither.
         */
        public void onFailed();
    }

    /**
     * Registers every SDK notifier, so it must run before login, pay or exit for results to reach
     * Unity. setInitCallback must come first, because init success and failure call the callback
     * without a null check.
     */
    public void init() {

        //初始化成功
        ZenvovelSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e("初始化成功>>>>>>>>>>", "onSuccess");
                initCallback.onSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("初始化失败>>>>>>>>>>", "code：" + code + ",msg:" + msg);
                initCallback.onFailed();
            }
        });

        //登录成功
        ZenvovelSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The result is sent to Unity as three ';'-joined fields: app id "a1", uid "42"
                // and token "t" give "a1;42;t".
                String uId = userInfo.getuId();
                String cpToken = userInfo.getCpToken();
                String result = String.format("%s;%s;%s",
                        userInfo.getAppId(), uId, cpToken);
                UnityPlayer.UnitySendMessage(GAME_OBJ, "loginSuccess", result);
            }

            @Override
            public void onCancel() {
                // Cancel and failure clear isLogin so that the next login call reaches the SDK
                // again; success leaves it set.
                isLogin = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                isLogin = false;
                logError("code：" + code, "msg:" + msg);
            }
        });
        //登出回调
        ZenvovelSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // A logout started from the SDK side also clears the flag, and it sends doLogout
                // to Unity with an empty payload.
                isLogin = false;
                Log.e("登出>>", "登出");
                UnityPlayer.UnitySendMessage(GAME_OBJ, "doLogout", "");
            }

            @Override
            public void onFailed(int code, String msg) {
                logError("code：" + code, "msg:" + msg);
            }
        });

        //切换账号回调
        ZenvovelSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // An account switch goes to Unity through doLogout as well, but carries the new
                // account's "appId;uId;cpToken" string instead of an empty one.
                isLogin = false;
                Log.e("切换账号>>", "切换账号");
                String uId = userInfo.getuId();
                String cpToken = userInfo.getCpToken();
                String result = String.format("%s;%s;%s",
                        userInfo.getAppId(), uId, cpToken);
                UnityPlayer.UnitySendMessage(GAME_OBJ, "doLogout", result);
            }

            @Override
            public void onFailed(int code, String msg) {
                logError("code：" + code, "msg:" + msg);
            }

            @Override
            public void onCancel() {

            }
        });
        //支付回调
        ZenvovelSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderId, String sdkOrderId, String extra) {
                // uploadEvent reads payInfoMap by cpOrderId, so the entry must still
                // be present here; removing it first would make the lookup null and the event
                // build throw.
                uploadEvent("PaySuccess", cpOrderId);
                //成功后，删除
                payInfoMap.remove(cpOrderId);
                Log.e("支付成功>>>>>>>>>>>>>>", "paySuccess");
                UnityPlayer.UnitySendMessage(GAME_OBJ, "paySuccess", "");
            }

            // Cancel only drops the stored order; no message is sent to Unity.
            @Override
            public void onCancel(String cpOrderId) {
                //取消后，删除
                payInfoMap.remove(cpOrderId);
            }

            // Failure drops the order and sends payFail with an empty payload; the code and
            // message go only to the log.
            @Override
            public void onFailed(String cpOrderId, int code, String msg) {
                //失败后，删除
                payInfoMap.remove(cpOrderId);
                UnityPlayer.UnitySendMessage(GAME_OBJ, "payFail", "");
                logError(cpOrderId + "->" + code, msg);
            }
        });

        //退出
        ZenvovelSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Exit success clears the login flag and sends ConfirmQuit to Unity.
                isLogin = false;
                Log.e("退出>>>>>>","退出成功");
                UnityPlayer.UnitySendMessage(GAME_OBJ, "ConfirmQuit", "");
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("退出>>>>>>","退出失败");
                logError("code：" + code, "msg:" + msg);
            }
        });

    }

    // 账号登录
    public void login() {
        // Calls the SDK only while isLogin is false. The flag is set right after the call rather
        // than on success, so repeated calls before a result arrives start one login.
        if (isLogin == false) {
            Log.e("login>>>>", "调用登录");
            User.getInstance().login(activity);
            isLogin = true;
        }
    }

    //账号注销
    public void logout() {
        // Clears the flag before asking the SDK to log out; the LogoutNotifier set in init then
        // sends doLogout to Unity.
        isLogin = false;
        Log.e("logout>>", "注销帐号");
        User.getInstance().logout(activity);
    }

    //退出游戏
    public void exit() {
        // When the SDK shows its own exit dialog, the exit goes straight to the SDK. Otherwise a
        // local confirm dialog asks first, and only its positive button calls exit; the
        // ExitNotifier then reports the result.
        boolean isShowExitDialog = ZenvovelSDK.getInstance().isShowExitDialog();
        if (isShowExitDialog) {
            isLogin = false;
            Log.e("exit>>", "退出游戏");
            Sdk.getInstance().exit(activity);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", (dialog, which) -> {
                        Sdk.getInstance().exit(activity);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /// 支付信息
    public void pay(final String payInfo) {
        //SDK的角色信息
        final RoleInfo gameRoleInfo = getGameRoleInfo(roleInfo);
        Log.e("payInfo>>>>>>>>>", payInfo);
        //转换充值信息
        String[] values = SdkUtility.getParams(payInfo);
        final SdkPayInfo sdkPayInfo = SdkPayInfo.Create(values);
        // Only the latest order is remembered here; results find their order by the id they carry.
        orderId = sdkPayInfo.getCpOrderId();
        OrderInfo orderInfo = getOrderInfo(sdkPayInfo);
        // getOrderInfo leaves attach empty; this overwrites it with the first two fields in
        // reverse order, so a payInfo starting "A;B;" gives "B,A".
        orderInfo.setAttach(String.format("%s,%s", values[1], values[0]));
        // Keyed by the CP order id. Success, cancel and failure remove by the id the SDK reports.
        payInfoMap.put(sdkPayInfo.getCpOrderId(), sdkPayInfo);
        // The result comes back later through the PayNotifier set in init, not from this call.
        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
    }

    /// 事件上报
    public void uploadEvent(String eventName, String orderId) {
        // Each recognised name maps to one SDK event carrying the current role, and any other name
        // is ignored. The orderId parameter, which hides the field of the same name, is read only
        // for PaySuccess to find the stored order.
        if (eventName.equals("CreateRole")) {
            EventData eventData = new EventData("game_register", "game_register");
            eventData.setRoleInfo(getGameRoleInfo(roleInfo));
            Log.e("上报>>", "创建角色");
            User.getInstance().fireGameEvent(eventData);
        } else if (eventName.equals("EnterGame")) {
            EventData eventData = new EventData("enter_game", "enter_game");
            eventData.setRoleInfo(getGameRoleInfo(roleInfo));
            Log.e("上报>>", "进入游戏");
            User.getInstance().fireGameEvent(eventData);
        } else if (eventName.equals("PlayerLevelUp")) {
            EventData eventData = new EventData("role_level_up", "role_level_up");
            eventData.setRoleInfo(getGameRoleInfo(roleInfo));
            Log.e("上报>>", "升级");
            User.getInstance().fireGameEvent(eventData);
        } else if (eventName.equals("PaySuccess")) {
            EventData eventData = new EventData("pay_success", "pay_success");
            eventData.setRoleInfo(getGameRoleInfo(roleInfo));
            SdkPayInfo sdkPayInfo = payInfoMap.get(orderId);
            // 上报订单成功事件
            Map<String, Object> eventParams = new HashMap<String, Object>();
            eventParams.put("product_id", sdkPayInfo.getGoodsId());
            eventParams.put("product_name", sdkPayInfo.getGoodsName());
            eventParams.put("product_price", sdkPayInfo.getPrice());
            eventParams.put("product_num", sdkPayInfo.getCount());
            // The total is price times count, so price 6 and count 2 give 12.
            eventParams.put("currency_amount", sdkPayInfo.getPrice() * sdkPayInfo.getCount());
            eventParams.put("cp_order_id", sdkPayInfo.getCpOrderId());
            eventParams.put("currency_type", sdkPayInfo.getCurrency());
            eventData.setEventParams(eventParams);
            Log.e("上报>>", "支付成功");
            User.getInstance().fireGameEvent(eventData);
        }
    }


    /**
     * Copies the game role into the SDK role type. The role id and name also fill the user id and
     * name, and power and party name are fixed at "0" and "1". A null role throws, so updatePlayer
     * must have run first.
     */
    private static RoleInfo getGameRoleInfo(final SdkRoleInfo roleInfo) {
        RoleInfo gameRoleInfo = new RoleInfo();
        gameRoleInfo.setServerId(roleInfo.getServerId());
        gameRoleInfo.setServerName(roleInfo.getServerName());
        gameRoleInfo.setRoleId(roleInfo.getId());
        gameRoleInfo.setRoleName(roleInfo.getName());
        gameRoleInfo.setRoleLevel(roleInfo.getLevel());
        gameRoleInfo.setVipLevel(roleInfo.getVipLevel());
        gameRoleInfo.setCreateTime(roleInfo.getCreateTime());

        gameRoleInfo.setUserId(roleInfo.getId());
        gameRoleInfo.setUserName(roleInfo.getName());
        gameRoleInfo.setRolePower("0");
        gameRoleInfo.setPartyName("1");
        return gameRoleInfo;
    }

    /**
     * Maps the parsed pay info onto an SDK order with exchange rate 0 and an empty notify URL and
     * attach; pay sets attach afterwards.
     */
    private static com.zenvovel.asdk.framework.entity.OrderInfo getOrderInfo(final SdkPayInfo payInfo) {
        com.zenvovel.asdk.framework.entity.OrderInfo orderInfo = new com.zenvovel.asdk.framework.entity.OrderInfo();
        orderInfo.setCpOrderId(payInfo.getCpOrderId());
        orderInfo.setProductId(payInfo.getGoodsId());
        orderInfo.setProductName(payInfo.getGoodsName());
        orderInfo.setProductDesc(payInfo.getGoodsDesp());
        orderInfo.setProductCount(payInfo.getCount());
        orderInfo.setProductPrice(payInfo.getPrice());
        orderInfo.setExchangeRate(0);
        orderInfo.setCurrency(payInfo.getCurrency());
        orderInfo.setNotifyUrl("");
        orderInfo.setAttach("");
        return orderInfo;
    }


    /**
     * Lifecycle calls pass the stored activity to the SDK, so setActivity must have run before the
     * first of them.
     */
    public void onCreate(Bundle savedInstanceState) {
        Sdk.getInstance().onCreate(activity);
    }

    public void onStart() {
        Sdk.getInstance().onStart(activity);
    }

    public void onRestart() {
        Sdk.getInstance().onRestart(activity);
    }

    public void onPause() {
        Sdk.getInstance().onPause(activity);
    }

    public void onResume() {
        Sdk.getInstance().onResume(activity);
    }

    public void onStop() {
        Sdk.getInstance().onStop(activity);
    }

    public void onDestroy() {
        Log.e("onDestroy>>", "onDestroy");
        Sdk.getInstance().onDestroy(activity);

    }

    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * roleParams is split on ';' and read by position through SdkRoleInfo.Create. This replaces the
     * role used by every later event and payment.
     */
    public void updatePlayer(final String roleParams, final boolean isCreate) {
        String[] values = SdkUtility.getParams(roleParams);
        roleInfo = SdkRoleInfo.Create(values);
    }

    /**
     * Changes only the level of the current role, in place, so later events and payments carry the
     * new level; updatePlayer must have run first.
     */
    public void updateRoleLevel(String level) {
        roleInfo.setLevel(level);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Writes both parts under the SDK tag: logError("a", "b") logs "msg:a; trace:b".
     */
    private static void logError(String msg, String trace) {
        Log.e(SDK_TAG, String.format("msg:%s; trace:%s", msg, trace));
    }


    /**
     * 获取IMEI
     */
    public String getDeviceId(final Context context) {

        // Starts empty so that any exception from the telephony lookup still yields an empty
        // string instead of propagating.
        String mDeviceId = "";
        try {
            TelephonyManager telephonyManager = getTelephonyManager(context);
            mDeviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }


        System.out.println("mDeviceId=" + mDeviceId + " ");
        return mDeviceId;
    }

    public TelephonyManager getTelephonyManager(final Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }


    private String getAndroidID(final Context context) {
        // Returns an empty string when the settings lookup throws; otherwise it returns the
        // Settings value as given.
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }


}
