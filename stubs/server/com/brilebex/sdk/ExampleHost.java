/*
 * Steps ExampleActivity under Robolectric against the local server: each await pumps the main
 * looper until an event prefix appears, and bridge() takes the newest dialog, so it must follow
 * the call that opened that page. The H5 order is marked paid on the server before its return-link
 * Intent arrives.
 */
package com.brilebex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.brilebex.sdk.stubserver.BrilebexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Host of the example (not a test): starts the brilebex server stand-in, runs ExampleActivity under
 * Robolectric through its steps, presses the web pages' buttons the way a player would (the calls
 * those buttons make on the JS bridge) and prints the events the example got.
 * Run: mvn -q test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        BrilebexServer server = BrilebexServer.start();
        server.addApp(ExampleActivity.APP_ID, ExampleActivity.APP_KEY);

        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity example = controller.get();
        await(example, "onInitSuccess");

        example.login(); // 没有历史帐号: 打开登录页面, 玩家注册
        bridge().register("player01", "secret01");
        await(example, "onUserLoginSuccess");

        example.enterGame("1", "role-1", "hero", 10);
        example.pay(6, "gem60", "60 gems", "example");
        bridge().pay("alipay"); // 支付宝: 返回时带Activity结果, 订单未支付
        await(example, "onOrderCreateSuccess");
        shadowOf(example).receiveResult(shadowOf(example).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        await(example, "onOrderPayFail");

        long unpaid = orderID(example);
        example.pay(6, "gem60", "60 gems", "example");
        bridge().pay("weipay_h5"); // H5: 页面的返回链接以新Intent回到应用, 此前由服务器标记已支付
        await(() -> orderID(example) != unpaid);
        server.markPaid(orderID(example));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("brilebex-" + ExampleActivity.APP_ID + "-" + ExampleActivity.CHANNEL_ID + "://pay")));
        await(example, "onOrderPaySuccess");

        example.logout();
        for(String event : example.events) {
            System.out.println(event);
        }
        controller.pause().stop().destroy();
    }

    /** 最近创建的订单ID */
    static long orderID(ExampleActivity example) {
        long id = 0;
        for(String e : example.events) {
            if(e.startsWith("onOrderCreateSuccess ")) id = Long.parseLong(e.substring(21));
        }
        return id;
    }

    /** 最近打开的网页容器的JS对象, 即页面按钮调用的对象 */
    static WebDialog.JsBridge bridge() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (WebDialog.JsBridge) shadowOf(((WebDialog) dialog).webView).getJavascriptInterface("lmsdk");
    }

    /** 等待某个事件 (前缀) 到达: 执行主线程任务直到出现, 最多10秒 */
    static void await(ExampleActivity example, String eventPrefix) {
        await(() -> example.events.stream().anyMatch(e -> e.startsWith(eventPrefix)));
    }

    static void await(BooleanSupplier condition) {
        for(int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if(condition.getAsBoolean()) {
                return;
            }
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out");
    }
}
