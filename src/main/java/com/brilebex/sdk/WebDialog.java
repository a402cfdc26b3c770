/*
 * Title-less dialog wrapping a JavaScript-enabled WebView that loads the given URL and exposes
 * JsBridge as "lmsdk". Page buttons call the bridge, which moves to the UI thread and starts
 * login, register, payment, logout or close, while callPage pushes results back into the page. The
 * pay fields are set by WebDialogFactory after construction.
 */
package com.brilebex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;

/**
 * 网页容器: 显示SDK服务器的页面 (登录, 个人中心, 支付), 页面通过 JS对象 "lmsdk" 回调SDK.
 */
class WebDialog extends Dialog {
    private final Activity activity;
    final WebView webView;

    // 支付页面的商品参数
    float amount;
    /**
     * Assigned after loading starts; JsBridge.pay reads them only when the page calls it.
     */
    String productID, productName, userdata;

    WebDialog(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(), "lmsdk");
        setContentView(webView);
        webView.loadUrl(url);
    }

    /** 调用页面的JS函数, 参数按JSON编码 */
    void callPage(String function, Object... args) {
        // The arguments become a JSON array with its outer brackets stripped, e.g.
        // callPage("onError", -100, "网络异常") runs onError(-100,"网络异常"); strings arrive quoted and
        // escaped.
        String js = function + "(" + new JSONArray(java.util.Arrays.asList(args)).toString().replaceAll("^\\[|\\]$", "") + ")";
        webView.evaluateJavascript(js, null);
    }

    /** 页面中按钮的回调, JS线程调用, 转到UI线程执行 */
    class JsBridge {
        /**
         * Success closes the dialog with dismiss, not cancel, so the login dialog's cancel
         * listener and onUserLoginCancel do not fire.
         */
        private TaskCompleteHandler loginHandler(final String account, final String password, final boolean register) {
            return new TaskCompleteHandler() {
                @Override
                public void onComplete(int rc, String message, Object data) {
                    if(rc == 0) {
                        // 注册成功时SDK已保存帐号
                        if(!register) {
                            SDK.getInstance().saveHistoryAccount(account, password);
                        }
                        dismiss();
                    }
                    else {
                        callPage("onError", rc, message);
                    }
                }
            };
        }

        @JavascriptInterface
        public void login(final String account, final String password) {
            // Bridge methods are called off the UI thread; the AsyncTask is started on the UI
            // thread, as it requires.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new TaskLogin(loginHandler(account, password, false)).execute(account, password);
                }
            });
        }

        @JavascriptInterface
        public void register(final String account, final String password) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new TaskLogin(loginHandler(account, password, true), true).execute(account, password);
                }
            });
        }

        /** 选择支付方式: 创建订单并打开支付组件, 失败时在页面显示 */
        @JavascriptInterface
        public void pay(final String payType) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDK.getInstance().doPay(activity, payType, amount, productID, productName, userdata, new TaskCompleteHandler() {
                        @Override
                        public void onComplete(int rc, String message, Object data) {
                            // Every rc except 1 is shown on the page.
                            if(rc != 1) {
                                callPage("onError", rc, message);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void logout() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDK.getInstance().logout();
                    // dismiss rather than cancel, so logging out from the page raises no
                    // login-cancel event.
                    dismiss();
                }
            });
        }

        /** 关闭按钮, 与返回键相同 */
        @JavascriptInterface
        public void close() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // cancel runs any cancel listener, so in the login dialog this reports
                    // onUserLoginCancel even when back-key cancelling is off.
                    cancel();
                }
            });
        }
    }
}
