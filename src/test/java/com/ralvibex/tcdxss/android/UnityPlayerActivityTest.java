/*
 * Runs the Unity-facing activity under Robolectric, against framework and tracker servers started
 * once for the class. setUp puts back the shared singletons earlier tests may have changed:
 * caches, the adapter factory in three framework singletons, the tracker plugins and the recorded
 * Unity messages. It then seeds the channel uid, builds the activity and waits until init is both
 * logged and cached. Tests call the activity's game-facing methods and check UnityPlayer messages,
 * tracker reports, logs and dialogs, using waitFor for asynchronous results. The activity is never
 * destroyed.
 */
package com.ralvibex.tcdxss.android;

import static com.zenvovel.asdk.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.quicksdk.entity.GameRoleInfo;
import com.standin.plugins.StandInAd;
import com.unity3d.player.UnityPlayer;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.core.common.CoreCacheHelper;
import com.zenvovel.asdk.framework.Payment;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.User;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.plugins.core.PluginTestSupport;
import com.zenvovel.asdk.stubserver.AccountEndpoints;
import com.zenvovel.asdk.stubserver.FrameworkServer;
import com.zenvovel.asdk.stubserver.TrackerServer;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The game's calls as the Unity game drives UnityPlayerActivity (never destroyed: its onDestroy exits). */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * The channel uid seeded into the QuickSDK preferences in setUp; AccountEndpoints.account(0,
     * UID) finds the framework account made for it.
     */
    private static final String UID = "quick_player_1";
    private FrameworkServer server;
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @BeforeClass
    public static void servers() {
        // Started once per class, so per-test server state is cleared in setUp instead.
        FrameworkServer.start();
        TrackerServer.start();
    }

    @Before
    public void setUp() throws Exception {
        server = CoreTestSupport.setUp();
        // Reports, the user cache and the core cache from an earlier test would otherwise satisfy
        // this test's waits too early.
        TrackerServer.reports.clear();
        UserCacheHelper.getInstance().clear();
        CoreCacheHelper.getInstance().clear();
        // statics outlive each test's Application: put back the app's own adapter factory (other
        // test classes put a recording one in place) and its trackers as its first start loads them
        IAdapterFactory factory = AdapterFactoryUtils.newInstance();
        for (Object o : new Object[]{Sdk.getInstance(), User.getInstance(), Payment.getInstance()}) {
            ReflectionHelpers.setField(o, "iAdapterFactory", factory);
        }
        // Trackers are loaded from the trackerParams array of the plugin parameters and given the
        // application, as happens at app start.
        TrackerPluginManager.getInstance().setParams(PluginTestSupport.pluginParams().getJSONArray("trackerParams"));
        TrackerPluginManager.getInstance().onApplicationOnCreate(RuntimeEnvironment.getApplication());
        UnityPlayer.clearMessages();
        // the channel user QuickSDK signs in on this device
        RuntimeEnvironment.getApplication().getSharedPreferences("quicksdk_stub", Context.MODE_PRIVATE)
                .edit().putString("uid", UID).commit();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Both the init log entry and the cached init flag must be present. The ad plugin's
        // recorded calls from init are then cleared, so pauseResumeReachAdapterAndPlugins sees
        // only its own.
        waitFor(() -> initLogged() && CoreCacheHelper.getInstance().isInitSuc());
        StandInAd.CALLS.clear();
    }

    private static boolean initLogged() {
        // Init success is detected by a log entry whose tag is this text, not by its message.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.equals("初始化成功>>>>>mUnityPlayer"));
    }

    private static List<String> reported() {
        // Keeps only each report's event_type, in arrival order.
        return TrackerServer.reports.stream().map(r -> r.get("event_type").getAsString()).collect(Collectors.toList());
    }

    private String login() throws Exception {
        activity.Login();
        // Returns the loginSuccess payload: ';'-separated, with code 1001 first and the framework
        // uid second.
        waitFor(() -> UnityPlayer.getLastMessage("loginSuccess") != null);
        return UnityPlayer.getLastMessage("loginSuccess");
    }

    private static void click(int button) {
        // Presses a button of the latest alert dialog, then runs pending main-looper work so the
        // effects of its handler can be seen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashLandsInUnityActivityAndInitSucceeds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash hands off after a delay; idling two seconds of looper time lets it start
        // UnityPlayerActivity and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Init already ran in setUp for the activity built there, which is also
        // UnityPlayer.currentActivity.
        assertTrue(initLogged());
        assertFalse(server.state.initTokens.isEmpty());
        assertEquals(activity, UnityPlayer.currentActivity);

        // a failed channel init reaches the init callback too
        boolean[] failed = {false};
        SdkProxy proxy = SdkProxy.Get(activity);
        proxy.setInitCallback(new SdkProxy.InitCallback() {
            @Override public void onSuccess() { }
            @Override public void onFailed() { failed[0] = true; }
        });
        proxy.init();
        // Initialising the channel SDK with empty parameters fails, and the failure reaches the
        // callback set on the proxy.
        com.quicksdk.Sdk.getInstance().init(activity, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed[0]);
    }

    @Test
    public void loginThenLogout() throws Exception {
        String[] parts = login().split(";");
        AccountEndpoints.Account account = AccountEndpoints.get().account(0, UID);
        // The payload has exactly three parts, and its uid is the framework account's, not the
        // channel UID. The account's token is cached as well.
        assertEquals("1001", parts[0]);
        assertEquals(account.uid, parts[1]);
        assertEquals(3, parts.length);
        assertEquals(account.getStToken(), UserCacheHelper.getInstance().getSt_token());

        activity.logout();
        // Logout counts as done once Unity gets an empty doLogout message and the server has
        // cleared the account's token.
        waitFor(() -> UnityPlayer.getLastMessage("doLogout") != null && account.getStToken() == null);
        assertEquals("", UnityPlayer.getLastMessage("doLogout"));
        assertNull(account.getStToken());
        assertFalse(UserCacheHelper.getInstance().isLogin());
    }

    @Test
    public void switchAccountFromQuickSdkUi() throws Exception {
        String first = login().split(";")[1];
        // Switching account from the channel UI sends doLogout carrying a login payload for a
        // different uid, and that uid is now the one cached.
        com.quicksdk.User.getInstance().switchAccountFromUi(activity);
        waitFor(() -> UnityPlayer.getLastMessage("doLogout") != null);
        String[] parts = UnityPlayer.getLastMessage("doLogout").split(";");
        assertEquals("1001", parts[0]);
        assertNotEquals(first, parts[1]);
        assertEquals(parts[1], UserCacheHelper.getInstance().getUid());
    }

    @Test
    public void roleEventsReachTrackersAndQuickSdk() throws Exception {
        // Creating a role sets the channel's role info to level 1 with the create flag on.
        // Entering the game and levelling up then update the level and server and clear the flag.
        activity._createRole("s1", "r1", "Hero");
        GameRoleInfo created = com.quicksdk.User.getInstance().getGameRoleInfo();
        assertEquals("r1", created.getGameRoleID());
        assertEquals("Hero", created.getGameRoleName());
        assertEquals("1", created.getGameUserLevel());
        assertTrue(com.quicksdk.User.getInstance().isCreateRole());

        activity._enterGame("s1", "r1", "Hero", 5, 2);
        activity._onUpdateLevel(6);
        GameRoleInfo role = com.quicksdk.User.getInstance().getGameRoleInfo();
        assertEquals("6", role.getGameUserLevel());
        assertEquals("s1", role.getServerID());
        assertFalse(com.quicksdk.User.getInstance().isCreateRole());
        // Compared as a set because the three reports may arrive in any order.
        waitFor(() -> TrackerServer.reports.size() >= 3);
        assertEquals(Set.of("game_register", "enter_game", "role_level_up"), new HashSet<>(reported()));
    }

    @Test
    public void payUnpaidFailsTesterSucceeds() throws Exception {
        login();
        activity._enterGame("s1", "r1", "Hero", 5, 2);
        // Fields in the positions SdkInfoTest pins. An ordinary account's order is not paid, so
        // Unity gets payFail.
        activity.Pay("a;b;g1;cp1;6;CNY;Gems;60 gems");
        waitFor(() -> UnityPlayer.getLastMessage("payFail") != null);
        assertNotNull(UnityPlayer.getLastMessage("payFail"));

        // The account is made a tester, the messages are cleared, and the test logs out and in
        // again before paying.
        AccountEndpoints.get().account(0, UID).setTester(true);
        UnityPlayer.clearMessages();
        activity.logout();
        login();
        activity.Pay("a;b;g1;cp2;6;CNY;Gems;60 gems");
        activity.Pay("a;b;g2;cp3;12;CNY;Gems;120 gems"); // before the first one's success arrives
        // Both orders must reach the tracker as pay_success, even though the second pay started
        // before the first finished. Unity gets an empty paySuccess and no payFail.
        waitFor(() -> paidOrders().size() == 2);
        assertEquals("", UnityPlayer.getLastMessage("paySuccess"));
        assertNull(UnityPlayer.getLastMessage("payFail"));
        assertEquals(Set.of("cp2", "cp3"), new HashSet<>(paidOrders()));
    }

    private static List<String> paidOrders() {
        // Reads cp_order_id from data.eventParams of each pay_success report.
        return TrackerServer.reports.stream().filter(r -> r.get("event_type").getAsString().equals("pay_success"))
                .map(r -> r.getAsJsonObject("data").getAsJsonObject("eventParams").get("cp_order_id").getAsString())
                .collect(Collectors.toList());
    }

    @Test
    public void backConfirmsQuit() throws Exception {
        activity.onBackPressed();
        // Back shows a confirm dialog, and its positive button sends ConfirmQuit with an empty
        // payload.
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> UnityPlayer.getLastMessage("ConfirmQuit") != null);
        assertEquals("", UnityPlayer.getLastMessage("ConfirmQuit"));
    }

    @Test
    public void warningButtonSendsItsMessage() {
        // _init sets GameRoot as the object later messages target, and the warning's positive
        // button sends the method name given to it there.
        activity._init("GameRoot", "", "", "", "", "", "");
        activity.ShowWarning("提示", "网络异常", "确定", "取消", "OnWarningOk");
        click(DialogInterface.BUTTON_POSITIVE);
        String[] last = UnityPlayer.getMessages().get(UnityPlayer.getMessages().size() - 1);
        assertEquals("GameRoot", last[0]);
        assertEquals("OnWarningOk", last[1]);
    }

    @Test
    public void gameUpdateOpensUrlOrStore() {
        // A non-empty URL opens as a view intent, and an empty one opens the market details page
        // for this package.
        activity._gameUpdate("https://example.com/apk");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/apk", intent.getDataString());

        activity._gameUpdate("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // no store app: the store's web page opens in the browser instead
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser());
        // checkActivities makes startActivity fail for intents nothing resolves, so the market
        // link fails and the store web page registered for the browser opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity._gameUpdate("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    private static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "com.example.browser.Main";
        return info;
    }

    @Test
    public void infoGetters() {
        // The Android id comes from secure settings and the IMEI from the telephony service, which
        // needs READ_PHONE_STATE granted.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        assertEquals("androidLM", activity._channel());
        assertEquals("androidTCDXSS", activity._zoneTag());
        assertEquals("a1b2c3", activity._androidid());
        assertEquals("860000000000001", activity._imei());
        assertEquals("zenvovelLogin", activity.loginUrl());
    }

    @Test
    public void deniedPermissionOpensDialogGrantClosesIt() {
        // The activity from setUp already asked for phone-state and storage permissions. Denying
        // both under request code 4000 shows the requirements dialog, and a later all-granted
        // result closes it.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked));
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(4000, asked, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView text = (TextView) shadowOf(dialog).getView();
        assertEquals(activity.getString(R.string.zenvovel_dialog_access_requirements), text.getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(4000, asked, new int[]{0, 0});
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pauseResumeReachAdapterAndPlugins() {
        // Logs are cleared so only this pause and resume count. The channel SDK logs both calls,
        // while the ad plugin records only onResume.
        ShadowLog.clear();
        controller.pause().resume();
        assertEquals(List.of("onResume"), StandInAd.CALLS);
        assertTrue(ShadowLog.getLogsForTag("QuickSDK").stream().anyMatch(l -> l.msg.equals("onPause")));
        assertTrue(ShadowLog.getLogsForTag("QuickSDK").stream().anyMatch(l -> l.msg.equals("onResume")));
    }

    @Test
    public void loginGuard_repeatIgnoredUntilFailureResetsIt() throws Exception {
        // Maintenance makes the server answer 503. The second Login, sent while the first is
        // pending, is ignored, so the channel signs in only once and no loginSuccess arrives.
        server.state.maintenance = "维护中";
        activity.Login();
        activity.Login();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("503")));
        assertEquals(1, ShadowLog.getLogsForTag("QuickSDK").stream().filter(l -> l.msg.startsWith("signed in")).count());
        assertNull(UnityPlayer.getLastMessage("loginSuccess"));

        server.state.maintenance = null;
        // The failure reset the guard, so this login succeeds. The Login sent after it is ignored,
        // and the count stays at 2: one sign-in from the failed attempt and one from this login.
        login();
        activity.Login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("QuickSDK").stream().filter(l -> l.msg.startsWith("signed in")).count());
    }
}
