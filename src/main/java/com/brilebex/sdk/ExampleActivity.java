/*
 * Demonstrates host integration: onCreate gives the SDK singleton this activity and this class as
 * event handler, then initializes it with fixed parameters; each lifecycle callback is forwarded,
 * and the other methods are thin wrappers a host would call for login, character report, events,
 * payment and permissions. Every SDK callback appends a line to events and logs it, so the list
 * keeps the order in which events arrived.
 */
package com.brilebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接入示例: 宿主应用的Activity如何使用SDK. 初始化, 设置事件回调, 转发生命周期,
 * 然后由宿主按需调用登录、角色上报、支付等接口. 收到的事件按顺序记在 events 中.
 */
public class ExampleActivity extends Activity implements EventHandler {
    static final int APP_ID = 1001;
    static final String APP_KEY = "example-app-key";
    static final int CHANNEL_ID = 1;

    final List<String> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDK sdk = SDK.getInstance();
        // Both calls come before initialize, so any event the SDK raises while initializing can
        // already reach this activity.
        sdk.onCreate(this);
        sdk.setEventHandler(this);

        AppParams params = new AppParams(APP_ID, APP_KEY, CHANNEL_ID);
        params.setDebugMode(true);
        sdk.initialize(this, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the SDK before the superclass call, the reverse of onResume, so
        // the SDK acts while the activity is still fully active.
        SDK.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        SDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment components started with startActivityForResult report back through this call.
        SDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Payment return links that arrive as a new intent reach the SDK here.
        SDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    void login() { SDK.getInstance().login(this, true); }
    void loginDirect(String uid) { SDK.getInstance().loginDirect(this, uid); }
    void logout() { SDK.getInstance().logout(); }
    void openUserCenter() { SDK.getInstance().openUserCenter(this); }

    /** 进入游戏: 上报角色和事件 */
    void enterGame(String serverID, String gameUID, String name, int level) {
        // The server name is derived from the ID, e.g. serverID "3" gives "S3"; the same level is
        // also sent as the event parameter.
        SDK.getInstance().reportCharacter(new CharacterInfo(serverID, "S" + serverID, gameUID, name, level));
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        SDK.getInstance().trackEvent("enterGame", params);
    }

    void pay(float amount, String productID, String productName, String userdata) {
        SDK.getInstance().pay(this, amount, productID, productName, userdata);
    }

    void requestPermission(final String permission, int requestCode) {
        SDK.getInstance().requestPermission(this, permission, requestCode, new TaskCompleteHandler() {
            @Override
            public void onComplete(int rc, String message, Object data) {
                // permission is final so the callback can name the request that finished, e.g.
                // "permission android.permission.CAMERA 0", where 0 means success.
                event("permission " + permission + " " + rc);
            }
        });
    }

    private void event(String e) {
        events.add(e);
        Log.i("example", e);
    }

    @Override public void onInitSuccess() { event("onInitSuccess"); }
    /**
     * Records the uid and token the server returned on login.
     */
    @Override public void onUserLoginSuccess(UserInfo user) { event("onUserLoginSuccess " + user.getUID() + " " + user.getToken()); }
    @Override public void onUserLoginCancel() { event("onUserLoginCancel"); }
    @Override public void onUserLogout() { event("onUserLogout"); }
    @Override public void onOrderCreateSuccess(long orderID) { event("onOrderCreateSuccess " + orderID); }
    @Override public void onOrderCancel() { event("onOrderCancel"); }
    @Override public void onOrderPaySuccess(long orderID) { event("onOrderPaySuccess " + orderID); }
    @Override public void onOrderPayFail(long orderID, int rc, String message) { event("onOrderPayFail " + orderID + " " + rc + " " + message); }
    @Override public void onError(int rc, String message) { event("onError " + rc + " " + message); }
}
