/*
 * Drives the SDK end to end under Robolectric through ExampleActivity, against a local server that
 * every test resets and registers the example app on. Helpers build state in layers: start builds
 * a fresh activity, started waits for init, loggedIn registers through the login page's bridge,
 * and inGame also reports a character and waits until the server holds it. Assertions then look at
 * the activity's recorded event strings, dialogs, started intents and what the server stored. Most
 * SDK work is asynchronous, so each check follows an await on an event prefix or condition, or an
 * idle of the main looper.
 */
package com.brilebex.sdk;

import static com.brilebex.sdk.ExampleHost.await;
import static com.brilebex.sdk.ExampleHost.bridge;
import static com.brilebex.sdk.ExampleHost.orderID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilebex.sdk.stubserver.BrilebexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The brilebex SDK through ExampleActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private BrilebexServer server;
    private ActivityController<ExampleActivity> controller;
    private ExampleActivity example;

    @Before
    public void setUp() throws Exception {
        // Reset clears whatever an earlier test left on the server. The example app's id and key
        // are then added so initialisation is accepted, which initializeReportsServerRefusal
        // undoes by resetting again.
        server = BrilebexServer.start();
        server.reset();
        server.addApp(ExampleActivity.APP_ID, ExampleActivity.APP_KEY);
    }

    @After
    public void tearDown() {
        // Runs the rest of the activity lifecycle so no activity from this test is still live when
        // the next one builds its own.
        if(controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        // Rebuilding destroys the previous activity first, so a test that calls start twice to
        // simulate a relaunch never has two live activities. example then points at the new
        // instance and its own events list.
        if(controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        example = controller.get();
    }

    private void started() {
        start();
        await(example, "onInitSuccess");
    }

    private void loggedIn(String account) {
        started();
        example.login();
        // Registration goes through the login page's JavaScript bridge, so the password must pass
        // the page's rules; "short" is refused with 1002 in
        // loginDialogShowsErrorsInPageAndCloseCancels.
        bridge().register(account, "secret01");
        await(example, "onUserLoginSuccess");
    }

    private void inGame() {
        loggedIn("player01");
        example.enterGame("1", "role-1", "hero", 3);
        // No activity event marks a stored character, so the helper polls the server until it
        // holds one for this uid.
        await(() -> server.character(uid()) != null);
    }

    private String uid() {
        return SDK.getInstance().getCurrentUser().getUID();
    }

    private boolean has(String prefix) {
        // Matches by prefix because event strings carry codes and messages after the name, for
        // example "onError 100 未登录".
        return example.events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    private String last() {
        // An empty events list throws an index error, so this is called only after some event was
        // recorded.
        return example.events.get(example.events.size() - 1);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String pageUrl() {
        // Casts the latest dialog to WebDialog, so it is valid only while the SDK's web dialog is
        // the newest dialog.
        return shadowOf(((WebDialog) ShadowDialog.getLatestDialog()).webView).getLastLoadedUrl();
    }

    private TextView floatBall() {
        ViewGroup decor = (ViewGroup) example.getWindow().getDecorView();
        // The float ball is taken to be the first TextView directly under the decor view; null
        // means it was never added.
        for(int i = 0; i < decor.getChildCount(); i++) {
            if(decor.getChildAt(i) instanceof TextView) return (TextView) decor.getChildAt(i);
        }
        return null;
    }

    private boolean floatBallShown() {
        // A ball that was never added and one that was added but hidden both count as not shown.
        return floatBall() != null && floatBall().getVisibility() == View.VISIBLE;
    }

    private void payReturn() {
        // Builds the return deep link from the scheme prefix plus the app and channel ids with
        // host pay. Delivering it through newIntent simulates coming back from an external
        // payment.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("brilebex-" + ExampleActivity.APP_ID + "-" + ExampleActivity.CHANNEL_ID + "://pay")));
    }

    @Test
    public void initializeReachesOnInitSuccess() {
        started();
        assertTrue(SDK.getInstance().isAvailable());
        // No alert dialog at all shows that a plain init raised no upgrade prompt.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void optionalUpgradeShowsDialogAndSucceedsMandatoryDoesNot() {
        // A non-forced upgrade still lets init finish. Its dialog names the new version and keeps
        // a visible negative button.
        server.setUpgrade("200", "2.0.0", false);
        started();
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(optional.isShowing());
        assertTrue(shadowOf(optional).getMessage().toString().contains("2.0.0"));
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        server.setUpgrade("201", "2.0.1", true);
        start();
        // start rebuilt the activity, so this waits for a dialog object other than the first one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != optional);
        AlertDialog mandatory = ShadowAlertDialog.getLatestAlertDialog();
        // The forced upgrade blocks init on the new activity: no onInitSuccess, no cancelling and
        // no negative button.
        assertFalse(has("onInitSuccess"));
        assertFalse(shadowOf(mandatory).isCancelable());
        assertEquals(View.GONE, mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        mandatory.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming starts an activity for result whose data carries the version code given to
        // setUpgrade.
        Intent upgrade = shadowOf(example).getNextStartedActivityForResult().intent;
        assertTrue(upgrade.getDataString().contains("version=201"));
    }

    @Test
    public void missingWxPayEntryActivityGivesError999AndNothingWorks() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // With the pay entry activity removed from the package manager, the first event is error
        // 999, the SDK reports itself unavailable, and a later login is refused with 100.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
        start();
        idle();
        assertTrue(example.events.get(0).startsWith("onError 999"));
        assertFalse(SDK.getInstance().isAvailable());
        example.login();
        assertTrue(last().startsWith("onError 100"));
    }

    @Test
    public void initializeReportsServerRefusal() {
        // The trailing space in "onError 1 " keeps the prefix from also matching codes such as 100
        // or 1003.
        server.reset(); // the app is unknown to the server
        start();
        await(example, "onError 1 ");
        assertFalse(SDK.getInstance().isAvailable());
    }

    @Test
    public void loginWithoutSavedAccountOpensDialogWhoseRegisterLogsIn() {
        started();
        example.login();
        // With no saved account, login opens the web dialog on the login page. Registering through
        // it logs in and dismisses the dialog.
        assertTrue(pageUrl().contains("/v1/page/login"));
        bridge().register("player01", "secret01");
        await(example, "onUserLoginSuccess");
        assertEquals("player01", SDK.getInstance().getCurrentUser().getAccount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savedAccountLogsInAutomaticallyUnlessLoggedOutOrRejected() {
        loggedIn("player01");
        start();
        await(example, "onInitSuccess");
        // Counting shown dialogs lets the test prove that the saved-account login opens none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        example.login();
        await(example, "onUserLoginSuccess");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // After logout the saved account is not used, and login shows exactly one more dialog.
        example.logout();
        example.login();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        bridge().login("player01", "secret01"); // a dialog login saves the account again
        // Counts to two because the first success from before the logout is still in the list.
        await(() -> example.events.stream().filter(e -> e.startsWith("onUserLoginSuccess")).count() == 2);

        // A reset server no longer knows the account the device still saves. started rebuilds the
        // activity with a fresh events list, and the rejected auto-login falls back to a new
        // dialog without any success event.
        server.reset();
        server.addApp(ExampleActivity.APP_ID, ExampleActivity.APP_KEY);
        started();
        example.login();
        await(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2);
        assertFalse(has("onUserLoginSuccess"));
    }

    @Test
    public void loginDialogShowsErrorsInPageAndCloseCancels() {
        started();
        example.login();
        WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
        bridge().login("nobody", "secret01");
        // Errors go back into the page as evaluated JavaScript, not as activity events: an unknown
        // account gives 1003, a short password 1002, and the dialog stays open.
        await(() -> shadowOf(dialog.webView).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(dialog.webView).getLastEvaluatedJavascript().startsWith("onError(1003,"));
        assertTrue(dialog.isShowing());
        bridge().register("player01", "short");
        await(() -> shadowOf(dialog.webView).getLastEvaluatedJavascript().startsWith("onError(1002,"));
        // Closing through the bridge cancels the login, and idle lets the main-thread dismissal
        // run before the dialog is checked.
        bridge().close();
        idle();
        assertEquals("onUserLoginCancel", last());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginDirectOnlyWhenAccountsAreOff() {
        started();
        // Direct login is refused with 500 while accounts are enabled. Once setDisableAccount
        // turns them off, it succeeds and ordinary login is refused with 500 instead.
        example.loginDirect("u1");
        assertTrue(last().startsWith("onError 500"));

        server.setDisableAccount(true);
        // started rebuilds the activity, so the new server setting is in force for this init.
        started();
        example.loginDirect("u1");
        await(example, "onUserLoginSuccess");
        assertFalse(floatBallShown()); // hidden by default without accounts
        example.login();
        assertTrue(last().startsWith("onError 500"));
    }

    @Test
    public void logoutNotifiesAndFloatBallFollows() {
        loggedIn("player01");
        assertTrue(floatBallShown());
        // The ball follows the activity lifecycle, hidden on pause and shown on resume, and
        // toggleFloatBall hides or shows it directly.
        controller.pause();
        assertFalse(floatBallShown());
        controller.resume();
        assertTrue(floatBallShown());
        SDK.getInstance().toggleFloatBall(false);
        assertFalse(floatBallShown());
        SDK.getInstance().toggleFloatBall(true);
        assertTrue(floatBallShown());

        example.logout();
        assertEquals("onUserLogout", last());
        assertFalse(floatBallShown());
        // A second logout with no user logged in reports 100.
        example.logout();
        assertTrue(last().startsWith("onError 100"));

        // A pause and resume after logout leaves the ball hidden; only the next login below shows
        // it again.
        controller.pause().resume();
        example.login(); // the next login shows the ball again
        bridge().login("player01", "secret01");
        await(() -> example.events.stream().filter(e -> e.startsWith("onUserLoginSuccess")).count() == 2);
        assertTrue(floatBallShown());
    }

    @Test
    public void userCenterOpensWhenLoggedInFromFloatBall() {
        started();
        // The user centre needs a login and is refused with 100 before one.
        example.openUserCenter();
        assertTrue(last().startsWith("onError 100"));

        loggedIn("player01");
        // Clicking the ball opens the user page and hides the ball while the page is open. Closing
        // the page restores the ball, and logging out from the page fires onUserLogout and hides
        // it.
        floatBall().performClick();
        Dialog center = ShadowDialog.getLatestDialog();
        assertTrue(center.isShowing());
        assertTrue(pageUrl().contains("/v1/page/user"));
        assertFalse(floatBallShown());
        bridge().close();
        idle();
        assertTrue(floatBallShown());

        example.openUserCenter();
        bridge().logout();
        idle();
        assertEquals("onUserLogout", last());
        assertFalse(floatBallShown());
    }

    @Test
    public void reportCharacterChecksFieldsAndTrackEventReachesServer() {
        started();
        example.enterGame("1", "role-1", "hero", 3);
        // Index 1 because index 0 is onInitSuccess. An empty role id is then refused locally with
        // 100.
        assertTrue(example.events.get(1).startsWith("onError 100 未登录"));

        loggedIn("player01");
        example.enterGame("1", "", "hero", 3);
        assertTrue(last().startsWith("onError 100 错误的角色信息"));
        example.enterGame("1", "role-1", "hero", 4);
        // Waits for two stored events and reads the second one, which must be enterGame for this
        // uid. The level comes back from the server as 4.0, a Double.
        await(() -> server.character(uid()) != null && server.events().size() == 2);
        assertEquals(4.0, server.character(uid()).get("level"));
        Map<String, Object> event = server.events().get(1);
        assertEquals("enterGame", event.get("event"));
        assertEquals(uid(), event.get("uid"));
    }

    @Test
    public void permissionRequestReportsGrantedOrNot() {
        started();
        example.requestPermission(Manifest.permission.CAMERA, 7);
        // The request code passes through unchanged. A denied result and an empty results array
        // both report -1, and a granted one reports 0.
        assertEquals(7, shadowOf(example).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.CAMERA};
        example.onRequestPermissionsResult(7, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission android.permission.CAMERA -1", last());
        example.onRequestPermissionsResult(7, perms, new int[0]);
        assertEquals("permission android.permission.CAMERA -1", last());
        example.onRequestPermissionsResult(7, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("permission android.permission.CAMERA 0", last());

        // A permission already granted reports 0 at once, before any request result arrives.
        shadowOf(example.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        example.requestPermission(Manifest.permission.RECORD_AUDIO, 8);
        assertEquals("permission android.permission.RECORD_AUDIO 0", last());
    }

    @Test
    public void payFailsWhileUnpaidAndSucceedsOncePaid() {
        inGame();
        example.pay(6, "gem60", "60 gems", "note");
        // The pay page URL lists the payment types. Choosing alipay creates an order and starts an
        // external activity for result.
        assertTrue(pageUrl().contains("payTypes="));
        bridge().pay("alipay");
        await(example, "onOrderCreateSuccess");
        long unpaid = orderID(example);
        // Cancelling that activity while the order is unpaid fails it with 2001.
        shadowOf(example).receiveResult(shadowOf(example).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        await(example, "onOrderPayFail " + unpaid + " 2001");
        payReturn(); // a second return of the same payment checks nothing
        idle();
        assertTrue(last().startsWith("onOrderPayFail"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        example.pay(0.99f, "gem10", "10 gems", "note"); // a price a float cannot hold exactly
        bridge().pay("weipay_h5");
        await(() -> orderID(example) != unpaid);
        Uri h5 = shadowOf(example).getNextStartedActivity().getData(); // the server's H5 page, with the amount it received
        // The server receives "0.99" for 0.99f, so the float is rounded before it is sent rather
        // than passed with its full binary expansion.
        assertEquals("0.99", h5.getQueryParameter("amount"));
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(h5.getQueryParameter("returnUrl")));
        // The H5 return URL must resolve to ExampleActivity, which checks that the manifest filter
        // matches the return scheme.
        assertEquals(ExampleActivity.class.getName(), example.getPackageManager().resolveActivity(back, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // The order is marked paid on the server before the return intent arrives, so the check
        // made on return succeeds. The ball is visible again afterwards.
        server.markPaid(orderID(example));
        controller.newIntent(back);
        await(example, "onOrderPaySuccess " + orderID(example));
        assertTrue(floatBallShown());
    }

    @Test
    public void payDialogClosedBeforeOrderCancelsAfterOrderChecks() {
        inGame();
        example.pay(6, "gem60", "60 gems", "note");
        // Closing before any payment method is chosen creates no order and reports a cancel.
        bridge().close();
        idle();
        assertEquals("onOrderCancel", last());

        example.pay(6, "gem60", "60 gems", "note");
        bridge().pay("weipay");
        await(example, "onOrderCreateSuccess");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("other://pay"))); // not ours
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closing after an order exists checks that order instead, and an unpaid one ends as
        // onOrderPayFail.
        bridge().close();
        idle();
        await(example, "onOrderPayFail " + orderID(example));
    }

    @Test
    public void payNeedsLoginCharacterAndServerAcceptedOrder() {
        started();
        example.pay(6, "gem60", "60 gems", "note");
        // Pay needs a login and then a reported character, each refused locally with 100.
        assertTrue(last().startsWith("onError 100 未登录"));
        loggedIn("player01");
        example.pay(6, "gem60", "60 gems", "note");
        assertTrue(last().startsWith("onError 100 未上报角色"));

        example.enterGame("1", "role-1", "hero", 3);
        example.pay(0, "gem0", "nothing", "note");
        bridge().pay("alipay");
        // A zero amount is refused by the server with 1007. The error also goes back into the
        // page, which stays open.
        await(example, "onError 1007");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(null, shadowOf(((WebDialog) ShadowDialog.getLatestDialog()).webView).getLastEvaluatedJavascript());
    }
}
