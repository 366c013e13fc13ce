/*
 * Checks two Worker calls after launch. unitySendMessage is read back from the log. isMainProcess
 * becomes false once the test lists the app's process as cached.
 */
package com.evrimex.libmetax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.evrimex.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** Worker's links to the game engine and the system, after Dayz.initUtil's startSetup at launch. */
public class WorkerTest extends AppTest {

    @Test
    public void unitySendMessageReachesTheEngine() {
        launch();
        Worker.unitySendMessage("GameManager", "OnReward", "100");
        // get(0) takes the first Unity log line, so this message must be the first one logged.
        assertEquals("GameManager.OnReward(100)", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void isMainProcessOnlyInTheForeground() {
        launch();
        assertTrue(Worker.isMainProcess());

        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), 1, new String[]{app().getPackageName()});
        // Same process name with only the importance changed, so the answer follows importance.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        assertFalse(Worker.isMainProcess());
    }
}
