/*
 * Tests the crash path from start to end: an uncaught exception is written to a file in the crash
 * directory, and the next start uploads that file to the server and deletes it. The same handler
 * instance is initialised twice to act as two app starts, and the server's exception list confirms
 * what was uploaded.
 */
package com.zenvovel.asdk.core.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.stubserver.FrameworkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsKeptAndUploadedAtNextStart() throws Exception {
        FrameworkServer server = CoreTestSupport.setUp();
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        // init has made CrashHandler the default handler, so calling it directly acts out a crash
        // without throwing on the test thread.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Exactly one file is expected, one per uncaught exception.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zenvovel_crash");
        assertEquals(1, dir.list().length);

        // next start
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        // The upload is asynchronous, so the test then waits until the file is gone, which marks a
        // finished upload.
        CrashHandler.getInstance().uploadCrashLog();
        CoreTestSupport.waitFor(() -> dir.list().length == 0);

        assertEquals(0, dir.list().length);
        assertEquals(1, server.state.exceptions.size());
        // The check matches the Throwable.toString form, class name, colon, message, inside the
        // uploaded text.
        assertTrue(server.state.exceptions.get(0).get("exception").getAsString().contains("IllegalStateException: boom"));
    }
}
