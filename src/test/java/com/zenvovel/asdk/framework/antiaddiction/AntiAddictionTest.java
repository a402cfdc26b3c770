/*
 * Runs the anti-addiction flow against the account endpoints on the stub server. A limit set on
 * the account makes login stop at a LimitDialog, whose right button opens a CertificationDialog;
 * certifying there lets the pending login callback finish. The heartbeat test sets the limit only
 * after login, so the limit can only arrive through a heartbeat answer while the main looper is
 * idled. The other tests build the dialogs directly to check field validation, a refusal from the
 * server, skipping an optional certification and button placement by index. setUp gives each test
 * a fresh channel user and that user's server-side account record.
 */
package com.zenvovel.asdk.framework.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.framework.FrameworkTestSupport;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.utility.ResUtils;
import com.zenvovel.asdk.stubserver.AccountEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    /**
     * Set fresh for each test in setUp. account is the server-side record: tests set limits and
     * heartbeat intervals on it and read the stored real name and limit back from it.
     */
    private String user;
    private AccountEndpoints.Account account;

    @Before
    public void setUp() {
        FrameworkTestSupport.setUp();
        user = FrameworkTestSupport.newChannelUser();
        account = FrameworkTestSupport.account(user);
    }

    /**
     * Resolves the id from its resource name at run time. Every caller treats the result as a
     * TextView, which works for the EditText fields and the Buttons because both extend TextView.
     */
    private static TextView view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtils.getIdentifier(id, "id"));
    }

    /**
     * Fills both fields, then presses the right button, which is the submit action in these tests.
     * Validation and the server call happen inside the dialog, so callers check tips or wait for
     * the outcome afterwards.
     */
    private static void certify(Dialog dialog, String name, String idNumber) {
        view(dialog, "zenvovel_sdk_dialog_certification_name_et").setText(name);
        view(dialog, "zenvovel_sdk_dialog_certification_num_et").setText(idNumber);
        view(dialog, "zenvovel_sdk_dialog_right_btn").performClick();
    }

    @Test
    public void limitedLoginWaitsForMandatoryCertification() throws Exception {
        // The third argument is a button label and an action, split at the colon. The action
        // real_name_must is what turns the later right-button click into a mandatory
        // certification.
        account.setLimit("实名认证", "请先完成实名认证", "去认证:real_name_must");
        // One-slot array so the login callback can store its result. It stays null until login
        // ends.
        Object[] login = new Object[1];
        FrameworkTestSupport.startLogin(user, login);
        CoreTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitDialog);
        // Login must still be pending while the limit dialog is showing.
        assertNull(login[0]);

        view(ShadowDialog.getLatestDialog(), "zenvovel_sdk_dialog_right_btn").performClick();
        Dialog certification = ShadowDialog.getLatestDialog();
        assertTrue(certification instanceof CertificationDialog);
        // A mandatory certification hides the left button, which is the skip button, so the player
        // cannot get past it without certifying.
        assertEquals(View.GONE, view(certification, "zenvovel_sdk_dialog_left_btn").getVisibility());
        certify(certification, "张三", "11010519491231002X");
        // waitFor polls until the server answers the certification and the login callback fires.
        CoreTestSupport.waitFor(() -> login[0] != null);

        assertTrue(login[0] instanceof UserInfo);
        assertEquals(account.uid, ((UserInfo) login[0]).getuId());
        // Success stores the name on the account and clears its limit; the assertFalse below
        // checks that the dialog has closed.
        assertEquals("张三", account.getRealName());
        assertNull(account.getLimit());
        assertFalse(certification.isShowing());
    }

    @Test
    public void heartbeatAnswerWithHealthShowsLimitDialog() throws Exception {
        // Set before login, while the limit is set after it.
        account.setHeartbeatInterval(1);
        FrameworkTestSupport.login(user);
        account.setLimit("防沉迷提示", "今日游戏时间已用完", "退出游戏:exit_game");
        // Robolectric does not run the main looper's delayed tasks by itself. Idling it by two
        // seconds of virtual time runs any heartbeat scheduled within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CoreTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitDialog);

        assertTrue(account.heartbeats.get() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the limit's message. The right button shows only the label part of
        // "label:action".
        assertEquals("今日游戏时间已用完", view(dialog, "zenvovel_sdk_dialog_limit_msg_tv").getText().toString());
        assertEquals("退出游戏", view(dialog, "zenvovel_sdk_dialog_right_btn").getText().toString());
    }

    @Test
    public void certificationChecksFieldsReportsServerRefusalAndOptionalCanBeSkipped() throws Exception {
        FrameworkTestSupport.login(user);
        final String[] outcome = new String[1];
        // Built with the optional action, so the left button stays available as a skip.
        CertificationDialog dialog = new CertificationDialog(FrameworkTestSupport.activity, "real_name_not_must");
        dialog.setCertificationListener(new CertificationDialog.CertificationListener() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onSkip() {
                outcome[0] = "skip";
            }

            @Override
            public void onFail(int code, String msg) {
                outcome[0] = "fail:" + code;
            }
        });
        dialog.show();
        // The dialog rejects this input locally, so both error tips become visible.
        certify(dialog, "A1", "123");
        assertEquals(View.VISIBLE, view(dialog, "zenvovel_sdk_dialog_certification_name_error_tip").getVisibility());
        assertEquals(View.VISIBLE, view(dialog, "zenvovel_sdk_dialog_certification_num_error_tip").getVisibility());

        // well formed, wrong check digit: refused by the server
        certify(dialog, "张三", "110105194912310021");
        // The first listener result ends the wait. A server refusal arrives as onFail with code
        // 400; the name tip then hides and the number tip shows the server's message.
        CoreTestSupport.waitFor(() -> outcome[0] != null);
        assertEquals("fail:400", outcome[0]);
        assertEquals(View.GONE, view(dialog, "zenvovel_sdk_dialog_certification_name_error_tip").getVisibility());
        assertEquals("身份证号无效", view(dialog, "zenvovel_sdk_dialog_certification_num_error_tip").getText().toString());
        // A refused certification stores no name on the account.
        assertNull(account.getRealName());

        // The left button calls onSkip and closes the dialog.
        view(dialog, "zenvovel_sdk_dialog_left_btn").performClick();
        assertEquals("skip", outcome[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void limitDialogPlacesTwoButtonsByIndex() {
        // The Health is parsed from JSON with unquoted names and single quotes. A lone button at
        // index 0 leaves the left button hidden.
        LimitDialog dialog = new LimitDialog(FrameworkTestSupport.activity,
                new Gson().fromJson("{title:'t',msg:'m',buttons:[{index:0,name:'退出游戏',action:'exit_game'}]}", Health.class));
        dialog.show();
        assertEquals(View.GONE, view(dialog, "zenvovel_sdk_dialog_left_btn").getVisibility());

        // the next warning reuses the dialog, as HeartbeatTipDialogHelper does
        dialog.updateHealth(new Gson().fromJson("{title:'t',msg:'m',buttons:[{index:1,name:'退出',action:'exit_game'},"
                + "{index:0,name:'认证',action:'real_name_not_must'}]}", Health.class));
        // With two buttons, index 0 takes the left side and index 1 the right side, whatever their
        // order in the array.
        dialog.show();
        assertEquals(View.VISIBLE, view(dialog, "zenvovel_sdk_dialog_left_btn").getVisibility());
        assertEquals("认证", view(dialog, "zenvovel_sdk_dialog_left_btn").getText().toString());
        assertEquals("退出", view(dialog, "zenvovel_sdk_dialog_right_btn").getText().toString());
        // The left button's real_name_not_must action opens a certification dialog.
        view(dialog, "zenvovel_sdk_dialog_left_btn").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CertificationDialog);
    }
}
