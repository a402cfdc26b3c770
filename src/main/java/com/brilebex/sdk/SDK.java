/*
 * Keeps one process-wide SDK session: the settings from initialization, the logged-in user, the
 * reported character, the payment components, the floating button and the two web dialogs.
 * initialize registers the built-in payment components and confirms the WeChat pay callback
 * Activity exists, then starts TaskInitialize, whose success comes back through
 * handleInitializeResult and sets initialized. Login, payment and character calls are gated on
 * initialized, currentUser or currentCharacter, and every outcome reaches the host through
 * EventHandlerWrapper. A payment moves through currentOrderID, which the pay dialog's dismiss
 * listener and the handleClientPay methods read and reset, so an order settled by one path is not
 * reported again by the listener. The host must forward its Activity callbacks: onCreate creates
 * the stored-account helper, onResume and onPause show and hide the floating button, and onDestroy
 * tears the whole session down.
 */
package com.brilebex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SDK纯前端接口 Android版本.
 */
class SDK {
    /**
     * Copied from AppParams in initialize; appID and channelID also build the return-URL scheme
     * that onNewIntent matches.
     */
    private int appID; // 应用ID
    private String appKey; // 应用key
    private int channelID; // 渠道ID
    private boolean debugMode = false; // 是否调试模式
    /**
     * Set to true only in handleInitializeResult, after the setup request succeeds; initialize and
     * cleanup reset it to false, and preCheckInitializeState reads it.
     */
    private boolean initialized = false; // 初始化辅助状态
    private DeviceInfo deviceInfo; // 设备信息
    private UserInfo currentUser = null; // 当前登录用户
    private CharacterInfo currentCharacter = null; // 当前角色
    private HistoryAccountInfo historyAccountInfo; // 历史帐号管理
    /**
     * Keyed by getComponentName(); doPay looks up the payType from the server's order reply here,
     * and getSupportedPayments exposes the keys.
     */
    private HashMap<String, PaymentBase> paymentComponents = new HashMap<>(); // 已添加的支付组件
    private AppInfo appInfo; // 初始化信息
    /**
     * Set by toggleFloatBall and overwritten in handleInitializeResult; showFloatBall also
     * requires a logged-in user and no open dialog before it shows the button.
     */
    private boolean floatBallVisible = true; // 浮动按钮是否可见;
    private CuteCat cuteCat; // 浮动按钮
    /**
     * Non-null only while the user center is open; openUserCenter uses this to avoid opening a
     * second one, and showFloatBall will not show the button while it is set.
     */
    private WebDialog dialogUserCenter; // 个人中心页面容器
    /**
     * Non-null only while the pay dialog is open; pay ignores new requests while it is set, and
     * its dismiss listener clears it.
     */
    private WebDialog dialogPay; // 支付页面容器
    /**
     * Created once for the singleton's lifetime; setEventHandler replaces only the inner handler,
     * so a reference obtained from getEventHandler stays valid.
     */
    private EventHandlerWrapper eventHandler = new EventHandlerWrapper(); // 中间事件处理器
    private Activity latestActivity = null; // 最新的Activity
    /**
     * 0 means idle, -1 means the pay dialog is open but no order exists yet, and a positive value
     * is a created order still waiting for its outcome.
     */
    private long currentOrderID = 0; // 最近的一次创建成功的订单ID
    /**
     * onResume adds one and onPause subtracts one, so the value is the net count of those two
     * forwarded callbacks.
     */
    private int activeCount = 0;    // Activity激活计数.

    /**
     * Filled by requestPermission under the caller's request code and looked up by that code in
     * onRequestPermissionsResult.
     */
    private HashMap<Integer, TaskCompleteHandler> requestPermissionHandlers = new HashMap<>(); // 动态授权回调处理器集合

    /**
     * Request codes passed with startActivityForResult; onActivityResult dispatches on them,
     * running a client pay check for the payment code and re-prompting a mandatory upgrade for the
     * upgrade code.
     */
    public static final int REQUEST_CODE_UPGRADE = 5224; // 升级Activity的回调编号
    public static final int REQUEST_CODE_PAYMENT = 5225; // 支付Activity的回调编号

    // 系统属性 brilebex.host 可替换服务地址 (例如本机的服务器替身)
    private static final String SDK_SERVICE_HOST = System.getProperty("brilebex.host", "https://api.gamesdk.example");
    /**
     * Inserted between the host and the action by getServicePath when prefixVersion is true.
     */
    private static final String SDK_SERVICE_VERSION = "/v1";

    /**
     * Updated on every onResume and cleared by onDestroy only when the same Activity is destroyed,
     * so it can be null.
     */
    Activity getLatestActivity() {
        return latestActivity;
    }

    /**
     * 获取SDK服务地址
     * @param action 服务的路径, 比如: 调用login接口, 则 action="/user/login"
     * @param prefixVersion 是否需要时候用版本作为前缀, 默认为true
     * @return 完整路径
     */
    static String getServicePath(String action) {
        // Defaults to prefixing the version segment.
        return getServicePath(action, true);
    }
    /**
     * For example, "user/login" with the prefix gives SDK_SERVICE_HOST + "/v1/user/login"; a null
     * or empty action gives just the host plus "/v1".
     */
    static String getServicePath(String action, boolean prefixVersion) {
        StringBuilder sb = new StringBuilder();
        sb.append(SDK_SERVICE_HOST);
        if(prefixVersion) {
            sb.append(SDK_SERVICE_VERSION);
        }

        // 拼接服务路径, 缺少前导"/"时补齐
        if(action != null && !action.isEmpty()) {
            if(action.charAt(0) != '/') {
                sb.append("/");
            }
            sb.append(action);
        }

        return sb.toString();
    }

    /**
     * 调试输出 Debug级别
     * @param msg 日志消息
     */
    static void debug(String msg) {
        // debugMode starts false and is set only in initialize, so nothing is logged before
        // initialize runs.
        if(SDK.getInstance().isDebugMode()) {
            Log.d("lmsdk", msg);
        }
    }

    /**
     * 调试输出 Error级别
     * @param msg 日志消息
     */
    static void error(String msg) {
        if(SDK.getInstance().isDebugMode()) {
            Log.e("lmsdk", msg);
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe without locking.
     */
    static SDK getInstance() {
        return SingletonHolder.instance;
    }
    private static class SingletonHolder {
        static final SDK instance = new SDK();
    }

    DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
    UserInfo getCurrentUser() {
        return currentUser;
    }
    CharacterInfo getCurrentCharacter() {
        return currentCharacter;
    }
    boolean isDebugMode() {
        return debugMode;
    }
    int getAppID() { return appID; }
    int getChannelID() { return channelID; }
    String getAppKey() { return appKey; }
    AppInfo getAppInfo() {return appInfo;}
    EventHandler getEventHandler() {
        return eventHandler;
    }
    /**
     * A null handler is accepted; the wrapper then drops every event.
     */
    void setEventHandler(EventHandler handler) {
        eventHandler.setInternalHandler(handler);
    }
    HistoryAccountInfo getHistoryAccountInfo(){return historyAccountInfo;}
    /**
     * Returns the map's live key view, so it empties whenever initialize or cleanup clears the
     * map.
     */
    Set<String> getSupportedPayments() {
        return paymentComponents.keySet();
    }

    /**
     * 私有构建函数，禁止外部调用实例化
     */
    private SDK() {

    }

    /**
     * 初始化状态预检查
     * @return 返回当前SDK是否已完成初始化
     */
    private boolean preCheckInitializeState(String func) {
        // Reports code 100 with the caller's name through the event handler, and the caller
        // returns without doing anything.
        if(!initialized) {
            eventHandler.onError(100, "SDK尚未初始化,无法当前接口(" + func + ")无法调用");
            return false;
        }

        return true;
    }

    /**
     * 是否可用
     * @return 返回当前SDK是否可用
     */
    public boolean isAvailable() { return initialized; }

    /**
     * 初始化参数和状态
     * @param activity 当时初始化时的Activity
     * @param params 初始化参数
     */
    void initialize(Activity activity, AppParams params) {
        // 注册内置支付插件
        params.addPaymentComponent(new PaymentAlipay());
        params.addPaymentComponent(new PaymentAlipayWeb());
        params.addPaymentComponent(new PaymentWeipay());
        params.addPaymentComponent(new PaymentWeipayH5());

        // Reset first, so a repeated initialize stays gated until the new server reply arrives; if
        // the WeChat check below fails, it stays false.
        initialized = false;

        deviceInfo = DeviceInfo.create(activity);
        appID = params.getAppID();
        appKey = params.getAppKey();
        channelID = params.getChannelID();
        debugMode = params.isDebugMode();
        cuteCat = new CuteCat(activity);

        // 转换支付组件冰添加到组件集合中
        paymentComponents.clear();
        // If two components report the same name, the one iterated later replaces the earlier
        // entry.
        for(PaymentBase paymentBase : params.getPaymentComponents()) {
            paymentComponents.put(paymentBase.getComponentName(), paymentBase);
        }

        // For package "com.example.game" the resolved class is
        // "com.example.game.wxapi.WXPayEntryActivity"; if the manifest does not declare it, error
        // 999 is reported and the setup request is never sent.
        final String packageName = activity.getPackageName();
        final String payClass = packageName + ".wxapi.WXPayEntryActivity";
        Intent intent = new Intent();
        intent.setClassName(packageName, payClass);
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(resolveInfo == null) {
            eventHandler.onError(999, "不存在微信支付回调所需Activity,请参考文档创建:" + payClass);
            return;
        }

        // Runs the setup request off the UI thread; a success calls back into
        // handleInitializeResult.
        TaskInitialize task = new TaskInitialize(activity);
        task.execute();
    }

    /**
     * 显示登录窗口
     */
    void login(final Activity activity, final boolean cancelable) {
        // After this check, appInfo is non-null because handleInitializeResult sets it along with
        // initialized.
        if(!preCheckInitializeState("login")) {
            return;
        }

        // 不支持帐号注册时, 只能使用loginDirect接口
        if(appInfo.isDisableAccount()) {
            eventHandler.onError(500, "当前App不支持帐号注册,请使用loginDirect接口");
        }
        else {
            // Auto-login is used only when a stored account exists and the user did not explicitly
            // log out; otherwise the login dialog opens.
            boolean autoLoginDisable = true;

            // 判断是否存在历史帐号
            historyAccountInfo.read();
            // read() reloads the stored account first; historyAccountInfo is created in onCreate,
            // so onCreate must have been forwarded before login.
            if(historyAccountInfo.isAvailable()) {
                if(!historyAccountInfo.isInLogoutState()) {
                    autoLoginDisable = false;
                }
            }

            // 如果存在历史帐号、则认为是自动登录。否则,需要手动执行登录操作
            if(autoLoginDisable) {
                WebDialogFactory.openLoginDialog(activity, cancelable);
            }
            else {
                // If the stored credentials fail, this falls back to the manual login dialog.
                TaskCompleteHandler handler = new TaskCompleteHandler() {
                    @Override
                    public void onComplete(int rc, String message, Object data) {
                        if(rc != 0) {
                            WebDialogFactory.openLoginDialog(activity, cancelable);
                        }
                    }
                };
                TaskLogin task = new TaskLogin(handler);
                task.execute(historyAccountInfo.getAccount(), historyAccountInfo.getPassword());
            }
        }
    }

    /**
     * 直接登录
     */
    void loginDirect(final Activity activity, String uid) {
        // Uses the label "login" in the not-initialized error, the same label as login.
        if(!preCheckInitializeState("login")) {
            return;
        }

        // 仅在不支持帐号注册时可以免注册登录
        if(!appInfo.isDisableAccount()) {
            eventHandler.onError(500, "当前App不支持免注册,请使用login接口");
        }
        else {
            TaskCompleteHandler handler = new TaskCompleteHandler() {
                @Override
                public void onComplete(int rc, String message, Object data) {

                }
            };
            TaskLoginDirect task = new TaskLoginDirect(handler);
            task.execute(uid);
        }
    }

    /**
     * 注销
     */
    void logout() {
        // Not gated on initialization; only a current user is required.
        if(currentUser == null) {
            eventHandler.onError(100, "当前未登录，无法调用登出接口");
        }
        else {
            debug("执行登出逻辑");

            // 清空用户登录信息
            historyAccountInfo.setInLogoutMode();
            // Clearing the user and character makes pay and reportCharacter reject calls until the
            // next login; setInLogoutMode makes the next login() open the dialog instead of
            // auto-logging in.
            currentUser = null;
            currentCharacter = null;

            // 通知外部登出成功
            eventHandler.onUserLogout();

            // 隐藏浮动球
            hideFloatBall();
        }
    }

    /**
     * 打开用户中心
     */
    void openUserCenter(final Activity activity) {
        // A call while the user center is already open does nothing.
        if(currentUser == null) {
            eventHandler.onError(100, "未登录，无法打开用户中心");
        }
        else if(dialogUserCenter == null) {
            // The button is hidden first; showFloatBall refuses to show it while dialogUserCenter
            // is set.
            hideFloatBall();
            dialogUserCenter = WebDialogFactory.openUserCenter(activity);
            dialogUserCenter.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The field must be cleared before showFloatBall runs, or the button would
                    // stay hidden.
                    dialogUserCenter = null;
                    showFloatBall();
                }
            });
        }

    }

    /**
     * 切换浮动按钮
     * @param visible 是否可见
     */
    void toggleFloatBall(boolean visible) {
        // Stored before the init check, but handleInitializeResult overwrites it, so a call made
        // before initialization succeeds does not last.
        floatBallVisible = visible;

        if(!preCheckInitializeState("toggleFloatBall")) {
            return;
        }

        // Applied only while logged in; showFloatBall would keep the button hidden without a user
        // anyway.
        if(currentUser != null) {
            updateFloatBall();
        }
    }
    private void updateFloatBall() {
        if(floatBallVisible) {
            showFloatBall();
        }
        else {
            hideFloatBall();
        }
    }
    private void showFloatBall() {
        // 仅在可见、已登录且没有打开的页面容器时显示
        if(floatBallVisible
                && currentUser != null
                && dialogPay == null
                && dialogUserCenter == null
                && cuteCat != null) {
            // cuteCat is null before initialize and after cleanup, so both show and hide check it
            // first.
            cuteCat.show();
        }
    }
    private void hideFloatBall() {
        if(cuteCat != null) {
            cuteCat.hide();
        }
    }

    /**
     * 发起支付请求
     * @param activity 当前激活的Acitivity
     * @param amount 支付价格
     * @param productID 支付产品ID
     * @param productName 支付产品名称
     * @param userdata 用户自定义信息
     */
    void pay(final Activity activity, float amount, final String productID, final String productName, final String userdata) {
        // Requires both a login and a reported character; there is no initialization check here.
        if(currentUser == null) {
            eventHandler.onError(100, "未登录，无法调用支付接口");
        }
        else  if(currentCharacter == null) {
            eventHandler.onError(100, "未上报角色信息，无法调用支付接口");
        }
        else if(dialogPay == null){
            hideFloatBall();

            // 标记当前还未创建订单
            currentOrderID = -1;

            // 显示支付菜单
            dialogPay = WebDialogFactory.openPayDialog(activity, amount, productID, productName, userdata);
            // The outcome depends on currentOrderID at dismissal: -1 means no order was created,
            // so the payment counts as cancelled; a positive value means an order exists but no
            // result arrived, so the server is asked; 0 means another path already settled it.
            dialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogPay = null;

                    // 取消支付
                    if(currentOrderID == -1) {
                        eventHandler.onOrderCancel();
                    }
                    // 外部叉掉,需要强制走客户端支付校验
                    else if(currentOrderID > 0) {
                        // handleClientPayCheck zeroes currentOrderID and starts the server query;
                        // its own dismiss step does nothing here because dialogPay was just
                        // cleared.
                        handleClientPayCheck();
                    }
                    // Returns to idle so a later pay call starts fresh.
                    currentOrderID = 0;
                    showFloatBall();
                }
            });
        }
    }

    /** 处理支付后的客户端校验 */
    void handleClientPayCheck() {
        // The ID is copied and zeroed before the async query, so the dismiss listener and repeated
        // triggers from onActivityResult or onNewIntent cannot start a second check for the same
        // order.
        if(currentOrderID > 0) {
            final long orderID = currentOrderID;
            currentOrderID = 0;

            // rc 0 from the order check reports success; any other rc is passed on with the server
            // message as a failure.
            TaskCheckOrder task = new TaskCheckOrder(orderID, new TaskCompleteHandler() {
                @Override
                public void onComplete(int rc, String message, Object data) {
                    if(rc == 0) {
                        eventHandler.onOrderPaySuccess(orderID);
                    }
                    else {
                        eventHandler.onOrderPayFail(orderID, rc, message);
                    }
                }
            });

            task.execute();
        }

        // 关闭支付菜单
        if(dialogPay != null) {
            // Dismissing triggers the pay dialog's listener, which now finds currentOrderID at 0
            // and only restores the floating button.
            dialogPay.dismiss();
        }
    }

    /** 处理支付后用户取消支付 */
    void handleClientPayCancel() {
        // 当前订单有效 回调取消事件
        if(currentOrderID > 0) {
            // Reports the cancellation only for a created order; with -1 or 0 only the dialog
            // closes.
            eventHandler.onOrderCancel();
            currentOrderID = 0;
        }

        // 关闭支付菜单
        if(dialogPay != null) {
            dialogPay.dismiss();
        }
    }

    /** 处理支付后客户端收到支付成功通知 */
    void handleClientPaySuccess() {
        // 当前订单有效 回调成功事件
        if(currentOrderID > 0) {
            // The ID is reported before it is zeroed, so the host receives the actual order
            // number.
            eventHandler.onOrderPaySuccess(currentOrderID);
            currentOrderID = 0;
        }

        // 关闭支付菜单
        if(dialogPay != null) {
            dialogPay.dismiss();
        }
    }

    /** 处理支付后客户端收到支付失败通知 */
    void handleClientPayError(int rc, String message) {
        // 当前订单有效 回调失败事件
        if(currentOrderID > 0) {
            // Passes the payment component's rc and message through unchanged.
            eventHandler.onOrderPayFail(currentOrderID, rc, message);
            currentOrderID = 0;
        }

        // 关闭支付菜单
        if(dialogPay != null) {
            dialogPay.dismiss();
        }
    }

    /**
     * 实际的支付的功能函数.
     * @param amount 支付金额
     * @param productID 产品ID
     * @param productName 产品名称
     * @param userdata 用户自定义信息
     * @param completeHandler 完成后的回调函数
     */
    void doPay(final Activity activity, final String payType, final float amount, final String productID, final String productName, final String userdata, final TaskCompleteHandler completeHandler) {
        // 创建订单
        TaskCompleteHandler handler = new TaskCompleteHandler() {
            @Override
            public void onComplete(int rc, String message, Object obj) {
                // On success the order ID is recorded so that closing the dialog triggers a server
                // check, and the component is chosen by the payType in the server reply, not the
                // requested one. completeHandler receives 1 with the order ID as the message once
                // the component has been called, -100 for an unknown component, or -101 with the
                // server rc when order creation fails.
                if(rc == 0) {
                    // 记录当前已创建的订单ID
                    TaskCreateOrder.OrderInfo orderInfo = (TaskCreateOrder.OrderInfo) obj;
                    // From here on, dismissing the dialog without a result makes the dismiss
                    // listener query the server.
                    currentOrderID = orderInfo.orderID;

                    eventHandler.onOrderCreateSuccess(orderInfo.orderID);

                    PaymentBase payment = paymentComponents.get(orderInfo.payType);
                    if(payment == null) {
                        eventHandler.onError(-100, "不支持的支付组件:" + orderInfo.payType);
                        completeHandler.onComplete(-100, "不支持的支付方式", "");
                    }
                    else {
                        payment.pay(activity, orderInfo.orderID, orderInfo.payParams, amount, productID, productName);
                        completeHandler.onComplete(1, String.valueOf(orderInfo.orderID), "");
                    }
                }
                else {
                    eventHandler.onError(rc, "创建订单失败:" + message);
                    completeHandler.onComplete(-101, "创建订单失败:" + rc, "");
                }
            }
        };
        // Creates the order asynchronously; everything above runs from its completion callback.
        TaskCreateOrder task = new TaskCreateOrder(payType, amount, productID, productName, userdata, handler);
        task.execute();
    }

    /**
     * 初始化成功后的处理函数
     */
    void handleInitializeResult(Activity activity, AppInfo appInfo) {
        // Called by TaskInitialize on the UI thread; appInfo must be stored before doUpgrade,
        // which reads this field.
        initialized = true;
        this.appInfo = appInfo;

        // 如未开启帐号注册，则默认隐藏浮动球
        floatBallVisible = !this.appInfo.isDisableAccount();

        // 如果存在新版本,则进行下载逻辑检查
        if(appInfo.latestVersion == null || appInfo.latestVersion.isEmpty()) {
            eventHandler.onInitSuccess();
        }
        else {
            // With a mandatory upgrade, onInitSuccess is withheld, but initialized is already
            // true, so isAvailable reports true and gated calls work.
            doUpgrade(activity);

            // 可选升级,则认为不会阻塞初始化成功事件触发
            if(!appInfo.mandatoryUpgrade) {
                eventHandler.onInitSuccess();
            }
        }
    }

    /**
     * 处理用户注册成功
     * @param userInfo 登录数据
     */
    void handleRegisterSuccess(UserInfo userInfo) {
        // Only registration saves the credentials for later auto-login; handleLoginSuccess does
        // not.
        currentUser = userInfo;
        // Called after currentUser is set, because showFloatBall requires a user.
        showFloatBall();

        eventHandler.onUserLoginSuccess(currentUser);

        // 保存账户的登录信息
        saveHistoryAccount(currentUser.getAccount(), currentUser.getPassword());
    }

    /**
     * 处理用户登录成功
     * @param userInfo 登录数据
     */
    void handleLoginSuccess(UserInfo userInfo) {
        currentUser = userInfo;
        showFloatBall();

        eventHandler.onUserLoginSuccess(currentUser);
    }

    /**
     * 保存历史登录帐号
     * @param account 帐号名称
     * @param password 帐号密码
     */
    void saveHistoryAccount(String account, String password) {
        // historyAccountInfo exists only between onCreate and cleanup.
        historyAccountInfo.save(account, password);
    }

    /**
     * 进行升级操作。当云端存在最新版本时，进行升级。
     * @param activity 调用者实际Activity
     */
    private void doUpgrade(final Activity activity) {
        // Posted to the UI thread because the AlertDialog must be built and shown there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(Utils.getResourceString(activity, "lmsdk_upgrade_title")));

                String msg;
                // latestVersionName is the format argument of both message strings.
                if(appInfo.mandatoryUpgrade) {
                    msg = activity.getString(Utils.getResourceString(activity, "lmsdk_upgrade_message_force"), appInfo.latestVersionName);
                }
                else {
                    msg = activity.getString(Utils.getResourceString(activity, "lmsdk_upgrade_message"), appInfo.latestVersionName);
                }
                builder.setMessage(msg);

                builder.setPositiveButton(activity.getString(Utils.getResourceString(activity, "lmsdk_upgrade_ok")), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens actionUrl in whatever app handles ACTION_VIEW; the request code
                        // routes the return to onActivityResult.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.actionUrl));
                        activity.startActivityForResult(intent, REQUEST_CODE_UPGRADE);

                        dialog.dismiss();
                    }
                });
                // Only an optional upgrade gets a dismiss button; with setCancelable(false), the
                // back key and outside taps cannot close the dialog, so a mandatory upgrade can be
                // left only through the positive button.
                if(!appInfo.mandatoryUpgrade) {
                    builder.setNegativeButton(activity.getString(Utils.getResourceString(activity, "lmsdk_upgrade_cancel")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                // 取消无法空白处关闭
                builder.setCancelable(false);

                Dialog noticeDialog = builder.create();
                noticeDialog.show();
            }
        });
    }

    /**
     * 上报角色
     * @param characterInfo 角色数据
     */
    void reportCharacter(CharacterInfo characterInfo) {
        if(!preCheckInitializeState("reportCharacter")) {
            return;
        }

        if(currentUser == null) {
            eventHandler.onError(100, "未登录，无法调用上报角色接口");
        }
        else if(characterInfo.getServerID().isEmpty() || characterInfo.getGameUID().isEmpty()) {
            // An empty serverID or gameUID rejects the report, and the current character stays
            // unchanged.
            eventHandler.onError(100, "错误的角色信息，缺少必要字段:serverID, gameUID");
        }
        else {
            // Stored before the report task runs, so pay accepts calls even if the report request
            // fails.
            currentCharacter = characterInfo;
            TaskReportCharacter task = new TaskReportCharacter();
            task.execute();
        }
    }

    /**
     * 上报事件
     * @param eventName 事件名称
     */
    void trackEvent(String eventName) {
        if(!preCheckInitializeState("trackEvent")) {
            return;
        }

        // An empty map is passed so the task always receives a non-null parameter map.
        TaskTrackEvent task = new TaskTrackEvent(eventName, new HashMap<String, Object>());
        task.execute();
    }

    /**
     * 上报事件
     * @param eventName 事件名称
     * @param eventParams 其他自定义参数
     */
    void trackEvent(String eventName, Map<String, Object> eventParams) {
        if(!preCheckInitializeState("trackEvent")) {
            return;
        }
        TaskTrackEvent task = new TaskTrackEvent(eventName, eventParams);
        task.execute();
    }

    /**
     * Activity生命周期回调
     */
    void onCreate(Activity activity) {
        // Created only once, from the application context; cleanup sets it to null, so the next
        // onCreate creates it again.
        if(historyAccountInfo == null) {
            historyAccountInfo = new HistoryAccountInfo(activity.getApplicationContext());
        }

        debug("执行onCreate逻辑");
    }

    /** 当前激活的Activity计数 */
    int getActiveCount(){
        return activeCount;
    }

    /**
     * Activity生命周期回调
     */
    void onPause(Activity activity) {
        // The button is hidden whenever an Activity pauses; onResume decides again whether to show
        // it.
        activeCount--;
        hideFloatBall();
    }

    /**
     * Activity生命周期回调
     */
    void onResume(Activity activity) {
        // Recorded on every resume, so it holds the most recently resumed Activity.
        latestActivity = activity;
        activeCount++;
        updateFloatBall();
    }

    /**
     * Activity结果回调
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A return from a mandatory upgrade asks again, since init success never fires for it.
        if(requestCode == REQUEST_CODE_PAYMENT) {
            // Returning from a payment Activity triggers the server check; it does nothing if no
            // order is pending, but it still closes the pay dialog.
            handleClientPayCheck();
        }
        else if(requestCode == REQUEST_CODE_UPGRADE && appInfo.mandatoryUpgrade) {
            doUpgrade(activity);
        }
    }

    /**
     * Activity生命周期回调
     */
    void onDestroy(Activity activity) {
        // Any forwarded onDestroy runs cleanup, which resets initialized, the user and the
        // components, so the SDK must be initialized again before gated calls work.
        if(activity == latestActivity) {
            latestActivity = null;
        }
        debug("执行onDestroy逻辑");
        cleanup();
    }

    /**
     * 开发者可以在此收集由于支付跳转后,返回到原APP的通知
     * @param intent 返回通知Intent
     */
    void onNewIntent(Activity activity, Intent intent) {
        if(intent != null) {
            debug("执行onNewIntent逻辑");

            // 判断是否支付成功后,返回到应用内
            final String url = intent.getDataString();
            // Only intents carrying a data URL are considered; a null intent or an empty URL is
            // ignored.
            if(url != null && !url.isEmpty()) {
                // For example, appID 1001 and channelID 7 give "brilebex-1001-7".
                final String schema = String.format("brilebex-%d-%d", appID, channelID);
                // Matching is by prefix, so any URL starting with the scheme triggers the client
                // pay check.
                if(url.startsWith(schema)) {
                    handleClientPayCheck();
                }
            }
        }
    }

    /**
     * 清理相关资源
     */
    private void cleanup() {
        if(cuteCat != null) {
            // The floating button is destroyed and the field set to null, so later show and hide
            // calls skip it.
            cuteCat.destroy();
            cuteCat = null;
        }

        currentUser = null;
        currentCharacter = null;
        initialized = false;
        historyAccountInfo = null;

        // Emptying the map also empties the set from getSupportedPayments.
        paymentComponents.clear();

        deviceInfo = null;

        dialogPay = null;

        // The wrapper object remains, but the inner handler is cleared, so events raised after
        // cleanup are dropped until setEventHandler is called again.
        eventHandler.setInternalHandler(null);
    }

    /**
     * 动态权限申请 授权回调
     * @param activity 当前的Activity
     * @param permissionID 权限ID
     * @param permissions 权限列表
     * @param grantResults 授权结果列表
     */
    void onRequestPermissionsResult(Activity activity,
                                      int permissionID,
                                      String permissions[],
                                      int[] grantResults) {
        // Results arriving with an unregistered request code are ignored.
        TaskCompleteHandler taskCompleteHandler = requestPermissionHandlers.get(permissionID);
        if(taskCompleteHandler != null) {
            boolean success = false;
            // Success requires at least one result and every result granted; an empty array, as
            // from an interrupted request, counts as failure.
            if(grantResults.length > 0) {
                success = true;
                for(int result : grantResults) {
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        success = false;
                        break;
                    }
                }
            }

            // The handler receives 0 for granted and -1 otherwise, with an empty message and null
            // data.
            taskCompleteHandler.onComplete(success ? 0 : -1, "", null);
        }
    }

    /**
     * 动态申请授权
     * @param activity 当前的Activity
     * @param permission 权限名
     * @param permissionID 权限ID
     * @param handler 完成回调
     */
    public void requestPermission(Activity activity, String permission, int permissionID, TaskCompleteHandler handler) {
        // Before API 23, permissions are granted at install time, so success is reported right
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cr = activity.checkPermission(permission, Process.myPid(), Process.myUid());
            // An already granted permission completes immediately without registering a handler;
            // otherwise the handler is stored under permissionID and completes later through
            // onRequestPermissionsResult, which the host must forward, and reusing an ID replaces
            // the earlier handler.
            if (cr == PackageManager.PERMISSION_GRANTED) {
                // 已经拥有权限,无需重复申请
                handler.onComplete(0, "", null);
            }
            else {
                // 将处理方法注册到Map中
                requestPermissionHandlers.put(permissionID, handler);
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    activity.requestPermissions(new String[]{permission}, permissionID);
                } else {
                    activity.requestPermissions(new String[]{permission}, permissionID);
                }
            }
        }
        else    // 该SDK版本无需主动申请
        {
            handler.onComplete(0, "", null);
        }
    }

    /**
     * 包装EventHandler
     */
    private class EventHandlerWrapper implements EventHandler {
        /**
         * Every override forwards only when this is non-null, so events raised before
         * setEventHandler or after cleanup are silently dropped.
         */
        private EventHandler internalHandler = null;

        void setInternalHandler(EventHandler handler) {
            internalHandler = handler;
        }

        @Override
        public void onInitSuccess() {
            if(internalHandler != null) {
                internalHandler.onInitSuccess();
            }
        }

        @Override
        public void onUserLoginSuccess(UserInfo user) {
            if(internalHandler != null) {
                internalHandler.onUserLoginSuccess(user);
            }
        }

        @Override
        public void onUserLoginCancel() {
            if(internalHandler != null) {
                internalHandler.onUserLoginCancel();
            }
        }

        @Override
        public void onUserLogout() {
            if(internalHandler != null) {
                internalHandler.onUserLogout();
            }
        }

        @Override
        public void onOrderCreateSuccess(long orderID) {
            if(internalHandler != null) {
                internalHandler.onOrderCreateSuccess(orderID);
            }
        }

        @Override
        public void onOrderCancel() {
            if(internalHandler != null) {
                internalHandler.onOrderCancel();
            }
        }

        @Override
        public void onOrderPaySuccess(long orderID) {
            if(internalHandler != null) {
                internalHandler.onOrderPaySuccess(orderID);
            }
        }

        @Override
        public void onOrderPayFail(long orderID, int rc, String message) {
            if(internalHandler != null) {
                internalHandler.onOrderPayFail(orderID, rc, message);
            }
        }

        @Override
        public void onError(int rc, String message) {
            if(internalHandler != null) {
                internalHandler.onError(rc, message);
            }
        }

    }
}
