/*
 * Checks that trackers configured through PluginTestSupport come up and report. The default
 * tracker must obtain a report token that the tracker server knows, and an event must arrive there
 * with its type, app id, role and params intact. A second test shows that a class name which
 * cannot be loaded is skipped while the next entry still loads and reports.
 */
package com.zenvovel.asdk.trackersdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.plugins.core.PluginTestSupport;
import com.zenvovel.asdk.stubserver.TrackerServer;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TrackerPluginManagerTest {

    /**
     * True only once the tracker's report header carries a token that the tracker server issued.
     */
    private static boolean hasReportToken() {
        String token = ZenvovelTracker.getInstance().getReportHeader().get("Report-Token");
        return token != null && TrackerServer.tokens.containsKey(token);
    }

    private static EventData enterGame(String roleName) {
        EventData eventData = new EventData("enter_game", "enter_game");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId("r-1");
        roleInfo.setRoleName(roleName);
        eventData.setRoleInfo(roleInfo);
        eventData.setEventParams(Collections.<String, Object>singletonMap("stage", 3));
        return eventData;
    }

    /** The default tracker from the settings gets a report token; an event reaches the tracker server whole. */
    @Test
    public void defaultTrackerGetsTokenAndReportsEvent() throws Exception {
        PluginTestSupport.setUp();
        // Waits for the token before sending, so the event goes out with it.
        CoreTestSupport.waitFor(TrackerPluginManagerTest::hasReportToken);
        assertTrue(ZenvovelTracker.getInstance().isInitialized());

        TrackerPluginManager.getInstance().onEnterGame(enterGame("勇者"));
        CoreTestSupport.waitFor(() -> !TrackerServer.reports.isEmpty());

        JsonObject report = TrackerServer.reports.get(0);
        assertEquals("enter_game", report.get("event_type").getAsString());
        assertEquals(1001, report.get("app_id").getAsInt());
        JsonObject data = report.getAsJsonObject("data");
        assertEquals("勇者", data.getAsJsonObject("roleInfo").get("roleName").getAsString());
        // The event params arrive as a nested object in the report's data, with the number kept as
        // a number.
        assertEquals(3, data.getAsJsonObject("eventParams").get("stage").getAsInt());
    }

    /** A tracker entry that fails to load is skipped and the next one still loads and reports. */
    @Test
    public void badEntrySkippedNextStillReports() throws Exception {
        PluginTestSupport.setUp();
        JSONArray trackers = new JSONArray().put(new JSONObject().put("className", "no.such.Tracker"))
                .put(PluginTestSupport.pluginParams().getJSONArray("trackerParams").get(0));
        // Reset after setUp, so the token and report waited for below come from this reload.
        TrackerServer.reset();
        TrackerPluginManager.getInstance().setParams(trackers);
        // setParams followed by onApplicationOnCreate loads the trackers again from the new list.
        TrackerPluginManager.getInstance().onApplicationOnCreate(RuntimeEnvironment.getApplication());
        CoreTestSupport.waitFor(TrackerPluginManagerTest::hasReportToken);
        TrackerPluginManager.getInstance().onEvent(enterGame("a"));
        CoreTestSupport.waitFor(() -> !TrackerServer.reports.isEmpty());
        assertEquals("a", TrackerServer.reports.get(0).getAsJsonObject("data").getAsJsonObject("roleInfo").get("roleName").getAsString());
    }
}
