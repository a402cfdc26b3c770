// The start command's host: runs the app under Robolectric (the Android host) against the server
// stand-ins on localhost: Application, SplashActivity, then UnityPlayerActivity; prints what the
// app sent to Unity. Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package com.ralvibex.tcdxss.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.stubserver.FrameworkServer;
import com.zenvovel.asdk.stubserver.TrackerServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Servers start once before the test; the main looper idles two seconds so the splash can start
 * its next activity, and printing waits until a log tag starts with 初始化成功.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @BeforeClass
    public static void servers() {
        FrameworkServer.start();
        TrackerServer.start();
    }

    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity -> " + next.getComponent().getShortClassName());
        Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        CoreTestSupport.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("初始化成功")));
        ShadowLog.getLogs().stream().filter(l -> l.tag.startsWith("初始化")).forEach(l -> System.out.println(l.tag + " " + l.msg));
        System.out.println("Unity received " + UnityPlayer.getMessages().size() + " message(s)");
        for (String[] m : UnityPlayer.getMessages()) System.out.println("  " + String.join(" | ", m));
    }
}
