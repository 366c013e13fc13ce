/*
 * Walks a full launch as a user: the privacy dialog, agreement, and the permission request
 * answered with all granted. Then come the picture tip and the turn to the game after 3 s, with
 * ZyActivity finishing.
 */
package com.evrimex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrimex.AppTest;
import com.evrimex.libmetax.R;
import com.evrimex.libmetax.util.Worker;
import com.fakerandroid.boot.FakerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The app's start: README's start command runs this. */
public class LaunchTest extends AppTest {

    @Test
    public void launchGoesThroughPrivacyPermissionsAndHealthTipToTheGame() {
        ZyActivity activity = launch();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Worker keeps the launched activity from the setup done at launch.
        assertSame(activity, Worker.myActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        agree();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(12, request.requestCode);
        // Grants in the shadow app too, so later permission checks agree with the all-granted
        // result array.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(12, request.requestedPermissions, granted);

        RelativeLayout tip = tipLayout(activity);
        assertEquals(Color.BLACK, ((ColorDrawable) tip.getBackground()).getColor());
        ImageView picture = (ImageView) tip.getChildAt(0);
        // The tip layout is black and, in portrait, shows the vertical picture.
        assertEquals(R.drawable.age_v_12, shadowOf(picture.getDrawable()).getCreatedFromResId());

        advance(3);
        assertEquals(0, tip.getChildCount());
        assertEquals(FakerActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }
}
