/*
 * Tests FunctionPluginManager's share, plug-in login and game box flows. StandInFunction acts as
 * the channel plug-in and records each call in CALLS, and the server comes from PluginTestSupport.
 * Dialog flows are driven by tapping grid items. The game box flow runs init, then mini game
 * login, then the box URL request, and the channel then starts an activity for that URL; a failure
 * at any step ends with a toast. setUp clears both caches and installs listeners that append to
 * heard, so tests can assert the exact callbacks and their order.
 */
package com.zenvovel.asdk.functionsdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.standin.plugins.StandInFunction;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.core.common.CoreCacheHelper;
import com.zenvovel.asdk.functionsdk.framework.common.FunctionCacheHelper;
import com.zenvovel.asdk.functionsdk.framework.login.entity.LoginResponse;
import com.zenvovel.asdk.functionsdk.framework.login.listener.LoginListener;
import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareInfo;
import com.zenvovel.asdk.functionsdk.framework.share.listener.ShareListener;
import com.zenvovel.asdk.plugins.core.PluginTestSupport;
import com.zenvovel.asdk.plugins.core.util.ResIdUtil;
import com.zenvovel.asdk.stubserver.FrameworkServer;
import com.zenvovel.asdk.stubserver.GameBoxEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunctionPluginManagerTest {
    private FrameworkServer server;
    private Activity activity;
    /**
     * A singleton shared by every test; setUp sets its listeners again each time.
     */
    private final FunctionPluginManager manager = FunctionPluginManager.getInstance();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PluginTestSupport.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing both caches starts the game box flow with no stored user id.
        CoreCacheHelper.getInstance().clear();
        FunctionCacheHelper.getInstance().clear();
        manager.setShareListener(new ShareListener() {
            public void onSuccess(int type) { heard.add("shared " + type); }
            public void onFail(int type, int respCode, String msg) { heard.add("share failed"); }
        });
        manager.setLoginListener(new LoginListener() {
            public void onSuccess(int type, LoginResponse response) { heard.add("login " + type); }
            public void onFail(int type, int respCode, String msg) { heard.add("login failed"); }
        });
    }

    private GridView grid(Dialog dialog, String name) {
        return dialog.findViewById(ResIdUtil.getIdentifier(activity, name, "id"));
    }

    /**
     * performItemClick needs the clicked row's view, so the adapter builds one for that position.
     * The position is also passed as the row id.
     */
    private void tap(Dialog dialog, String gridName, int position) {
        GridView grid = grid(dialog, gridName);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Share: type 0 opens the dialog with the channel's items and a tap shares that type; a given type shares directly. */
    @Test
    public void shareDialogAndDirectShare() {
        // Type 0 means no type is chosen yet, so share opens the picker dialog.
        ShareInfo shareInfo = new ShareInfo(0, "标题", "内容", "http://127.0.0.1/s");
        manager.share(activity, shareInfo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The channel offers two share items.
        assertEquals(2, grid(dialog, "zenvovel_asdk_plugin_dialog_share_gv").getAdapter().getCount());
        tap(dialog, "zenvovel_asdk_plugin_dialog_share_gv", 1);
        assertFalse(dialog.isShowing());
        // Tapping item 1 shares with that item's type, 2 according to CALLS, but leaves the type
        // stored in shareInfo at 0.
        assertEquals(0, shareInfo.getShareType());

        // A set type skips the dialog and shares at once.
        manager.share(activity, new ShareInfo(StandInFunction.TYPE_FRIENDS, "直接", "内容", "http://127.0.0.1/s"));
        assertTrue(StandInFunction.CALLS.containsAll(Arrays.asList("share:2,标题", "share:1,直接")));
        // The share listener heard both shares, in the order they were made.
        assertEquals(Arrays.asList("shared 2", "shared 1"), heard);
    }

    /** Plug-in login: type 0 opens the picker; the chosen item logs in through the channel. */
    @Test
    public void pluginLoginDialogRunsChosenItem() {
        // Type 0 opens the picker instead of logging in directly.
        manager.login(activity, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog, "zenvovel_asdk_plugin_dialog_login_gv", 0);
        assertFalse(dialog.isShowing());
        // Item 0 logs in as type 1.
        assertEquals(Arrays.asList("login 1"), heard);
    }

    /** Game box: init, mini game login and the box URL, then the channel shows that URL. */
    @Test
    public void recommendationListGoesThroughInitLoginAndBoxUrl() throws Exception {
        // The boxChannel set on the server state comes back in the box URL.
        server.state.boxChannel = 2;
        manager.setPlayerId("player-7");
        manager.showRecommendationList(activity);
        // showGameBox is the last step of the chain, so the wait ends when the channel receives
        // it.
        CoreTestSupport.waitFor(() -> StandInFunction.CALLS.stream().anyMatch(c -> c.startsWith("showGameBox")));

        // The mini game login endpoint keeps the user id it handed out, keyed by app id and player
        // id.
        String userId = GameBoxEndpoints.users.get("1001:player-7");
        // Expected URL: the server's port, app id 1001, box_channel 2 and that user id.
        String url = "http://127.0.0.1:" + server.port + "/box?app_id=1001&box_channel=2&user_id=" + userId;
        assertEquals(userId, FunctionCacheHelper.getInstance().getUserId());
        // The channel shows the URL by starting an activity with the URL as its data.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, shown.getDataString());
    }

    /** With the box turned off by init the player gets the toast and the channel shows nothing. */
    @Test
    public void boxOffGivesToast() throws Exception {
        // init now answers with the box turned off.
        server.state.showBox = false;
        manager.showRecommendationList(activity);
        CoreTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("功能未开放，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A box or mini game login answer without data ends the spinner with that step's failure toast. */
    @Test
    public void emptyAnswersEndSpinnerWithToast() throws Exception {
        // Both steps answer with no data. finally restores the handlers by registering the game
        // box endpoints again.
        server.handleAes("api/gameBoxes", request -> null);
        server.handle("api/minGameLogin", request -> null);
        try {
            manager.showRecommendationList(activity);
            // The first run stops at the box URL step, and the spinner dialog is closed.
            CoreTestSupport.waitFor(() -> "URL获取失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("URL获取失败", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // With a new player id, the second run fails at the mini game login step instead.
            manager.setPlayerId("player-8");
            manager.showRecommendationList(activity);
            CoreTestSupport.waitFor(() -> "用户ID获取失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("用户ID获取失败", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            GameBoxEndpoints.register(server);
        }
    }
}
