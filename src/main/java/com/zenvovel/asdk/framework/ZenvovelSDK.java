/*
 * Process-wide registry of the game's result listeners for init, login, logout, exit, payment,
 * charge and account switching. Setters return this so they can be chained, and all but the charge
 * setter wrap the given listener in its matching Imp class before storing it; the charge listener
 * is stored as passed. Getters never return null: if nothing was set, each lazily creates and
 * stores a fallback that only logs an error for every event. Because the fallback is stored, a
 * setter called after a getter replaces it, but code already holding the fallback keeps using it.
 */
package com.zenvovel.asdk.framework;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.ChargeNotifier;
import com.zenvovel.asdk.framework.notifier.ExitNotifier;
import com.zenvovel.asdk.framework.notifier.InitNotifier;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.notifier.LogoutNotifier;
import com.zenvovel.asdk.framework.notifier.PayNotifier;
import com.zenvovel.asdk.framework.notifier.SwitchAccountNotifier;
import com.zenvovel.asdk.framework.notifier.imp.ExitNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.InitNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.LoginNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.LogoutNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.PayNotifierImp;
import com.zenvovel.asdk.framework.notifier.imp.SwitchAccountNotifierImp;

/**
 * desc SDK回调配置入口
 */
public class ZenvovelSDK {
    private InitNotifier initNotifier = null;
    private LoginNotifier loginNotifier = null;
    private LogoutNotifier logoutNotifier = null;
    private ExitNotifier exitNotifier = null;
    private PayNotifier payNotifier = null;
    private ChargeNotifier chargeNotifier = null;
    private SwitchAccountNotifier switchAccountNotifier = null;

    private ZenvovelSDK() {
    }

    private static class ZenvovelSDKHolder {
        private static final ZenvovelSDK instance = new ZenvovelSDK();
    }

    public static ZenvovelSDK getInstance() {
        return ZenvovelSDK.ZenvovelSDKHolder.instance;
    }

    /**
     * 是否开启调试日志
     *
     * @param debug
     */
    public ZenvovelSDK setLogDebug(boolean debug) {
        // Changes LogUtils for the whole SDK, not just this class.
        LogUtils.setDebug(debug);
        return this;
    }

    /**
     * 初始化回调
     *
     * @param notifier
     * @return
     */
    public ZenvovelSDK setInitNotifier(InitNotifier notifier) {
        // Once this has run, getInitNotifier returns this wrapper instead of the logging fallback.
        this.initNotifier = new InitNotifierImp(notifier);
        return this;
    }

    /**
     * 登录回调
     *
     * @param notifier
     * @return
     */
    public ZenvovelSDK setLoginNotifier(LoginNotifier notifier) {
        this.loginNotifier = new LoginNotifierImp(notifier);
        return this;
    }

    /**
     * 注销回调
     *
     * @param notifier
     * @return
     */
    public ZenvovelSDK setLogoutNotifier(LogoutNotifier notifier) {
        this.logoutNotifier = new LogoutNotifierImp(notifier);
        return this;
    }

    /**
     * 退出回调
     *
     * @param notifier
     * @return
     */
    public ZenvovelSDK setExitNotifier(ExitNotifier notifier) {
        this.exitNotifier = new ExitNotifierImp(notifier);
        return this;
    }

    /**
     * 支付回调
     * @param notifier
     * @return
     */
    public ZenvovelSDK setPayNotifier(PayNotifier notifier) {
        this.payNotifier = new PayNotifierImp(notifier);
        return this;
    }

    /**
     * 充值回调
     *
     * @param notifier
     * @return
     */
    public ZenvovelSDK setChargeNotifier(ChargeNotifier notifier) {
        // Unlike the other setters, this stores the listener directly with no Imp wrapper; passing
        // null brings back the logging fallback on the next get.
        this.chargeNotifier = notifier;
        return this;
    }

    /**
     * 切换账号回调
     *
     * @param notifier
     * @return
     */
    public ZenvovelSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        this.switchAccountNotifier = new SwitchAccountNotifierImp(notifier);
        return this;
    }

    public boolean isShowExitDialog() {
        // Read from Sdk on each call, not cached here.
        return Sdk.getInstance().isSDKShowExitDialog();
    }

    public boolean isShowUserCenter() {
        return Sdk.getInstance().isSDKShowUserCenter();
    }

    public InitNotifier getInitNotifier() {
        // The first call with nothing set builds and stores a stub whose two callbacks only write
        // an error log, so init results are lost apart from that log.
        if (this.initNotifier == null) {
            this.initNotifier = new InitNotifier() {
                @Override
                public void onSuccess() {
                    LogUtils.e("初始化成功,InitNotifier未设置！");
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.e("初始化失败,InitNotifier未设置！");
                }
            };
        }
        return this.initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        if (this.loginNotifier == null) {
            // The login stub covers success, cancel and failure; the UserInfo passed to onSuccess
            // is ignored.
            this.loginNotifier = new LoginNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    LogUtils.e("登录成功，LoginNotifier未设置！");
                }

                @Override
                public void onCancel() {
                    LogUtils.e("登录取消，LoginNotifier未设置！");
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.e("登录失败，LoginNotifier未设置！");
                }
            };
        }
        return this.loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        // Same lazy pattern; a later setLogoutNotifier replaces the stored stub.
        if (this.logoutNotifier == null) {
            this.logoutNotifier = new LogoutNotifier() {
                @Override
                public void onSuccess() {
                    LogUtils.e("登出成功，LogoutNotifier未设置！");
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.e("登出失败，LogoutNotifier未设置！");
                }
            };
        }
        return this.logoutNotifier;
    }

    public ExitNotifier getExitNotifier() {
        // The exit stub logs success and failure only; nothing else reacts to the event.
        if (this.exitNotifier == null) {
            this.exitNotifier = new ExitNotifier() {

                @Override
                public void onSuccess() {
                    LogUtils.e("退出成功，ExitNotifier未设置！");
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.e("退出失败，ExitNotifier未设置！");
                }
            };

        }
        return this.exitNotifier;
    }

    public PayNotifier getPayNotifier() {
        if (this.payNotifier == null) {
            // The payment stub ignores order ids and error details, so without a real listener
            // nothing records which order finished.
            this.payNotifier = new PayNotifier() {
                @Override
                public void onSuccess(String cpOrderId, String sdkOrderId, String extra) {
                    LogUtils.e("支付成功，PayNotifier未设置！");
                }

                @Override
                public void onCancel(String cpOrderId) {
                    LogUtils.e("支付取消，PayNotifier未设置！");
                }

                @Override
                public void onFailed(String cpOrderId, int code, String msg) {
                    LogUtils.e("支付失败，PayNotifier未设置！");
                }
            };

        }
        return this.payNotifier;
    }

    public ChargeNotifier getChargeNotifier() {
        // The fallback is also created after setChargeNotifier(null), because that setter stores
        // null as given.
        if (this.chargeNotifier == null) {
            this.chargeNotifier = new ChargeNotifier() {
                @Override
                public void onSuccess() {
                    LogUtils.e("充值成功，ChargeNotifier未设置！");
                }

                @Override
                public void onCancel() {
                    LogUtils.e("充值取消，ChargeNotifier未设置！");
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.e("充值失败，ChargeNotifier未设置！");
                }
            };
        }
        return this.chargeNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        if (this.switchAccountNotifier == null) {
            // The switch-account stub mirrors the login one: success, cancel and failure each only
            // log, and the UserInfo is ignored.
            this.switchAccountNotifier = new SwitchAccountNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    LogUtils.e("切换账号成功，SwitchAccountNotifier未设置！");
                }

                @Override
                public void onCancel() {
                    LogUtils.e("切换账号取消，SwitchAccountNotifier未设置！");
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.e("切换账号失败，SwitchAccountNotifier未设置！");
                }
            };
        }
        return this.switchAccountNotifier;
    }

}
