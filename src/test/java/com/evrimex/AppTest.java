/*
 * Base for the Robolectric tests. launch builds ZyActivity from the package's launch intent, and
 * the static helpers then act as the user and read back the result through the latest dialog, the
 * main looper's clock, zyLog lines and started intents.
 */
package com.evrimex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evrimex.core.ZyActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the app as the launcher does and plays the user's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static ZyActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup() drives the activity through create, start and resume, so whatever those show,
        // such as the privacy dialog, exists when launch returns.
        return Robolectric.buildActivity(ZyActivity.class, intent).setup().get();
    }

    /** Presses 同意并进入 on the privacy dialog. */
    protected static void agree() {
        // Acts on whichever AlertDialog was created last, so call it while the privacy dialog is
        // the newest.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    protected static void advance(int seconds) {
        // Runs every main-looper task due within the span in time order, including ones those
        // tasks post; later tasks stay queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The SDK's log lines (Logger). */
    protected static List<String> logs() {
        return ShadowLog.getLogsForTag("zyLog").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    protected static int count(String line) {
        // Counts exact matches only, so a line with extra text is not counted.
        return Collections.frequency(logs(), line);
    }

    /** The black layout AgeHealth puts in front of the activity. */
    protected static RelativeLayout tipLayout(ZyActivity activity) {
        return (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static String startedClass(ZyActivity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
