/*
 * Launches ZyActivity and drives Kite's startup steps directly. beginHealth puts a text or picture
 * tip in front of the activity and then starts FakerActivity. beginPrivacy shows the consent
 * dialog, whose agreement leads to a permission request. beginPermission builds that request from
 * must, better and optional lists. Checks read Robolectric shadows of the dialog, toast, started
 * intents and requested permissions.
 */
package com.evrimex.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrimex.AppTest;
import com.evrimex.libmetax.Kite;
import com.evrimex.libmetax.R;
import com.fakerandroid.boot.FakerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The startup steps Kite runs for ZyActivity: health tip, privacy consent, permissions. */
public class KiteTest extends AppTest {

    /**
     * Turns the pixel topMargin back into dp, rounding: at density 2, a 400 px margin gives 200.
     */
    private static int margin(TextView view, ZyActivity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round(((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin / density);
    }

    @Test
    public void textTipShowsTitleAndAdviceThenTurnsToTheGame() {
        ZyActivity activity = launch();
        // Type 1 is the text tip, and the second argument is how long it stays: nothing starts
        // after 1 s, and the game starts after 2.
        Kite.getIns().beginHealth(1, 2);
        RelativeLayout tip = tipLayout(activity);
        TextView title = (TextView) tip.getChildAt(0);
        TextView advice = (TextView) tip.getChildAt(1);
        assertEquals("健康游戏忠告", title.getText().toString());
        assertTrue(advice.getText().toString().startsWith("抵制不良游戏"));
        assertEquals(200, margin(title, activity));
        assertEquals(250, margin(advice, activity));

        advance(1);
        assertNull(startedClass(activity));
        advance(1);
        assertEquals(0, tip.getChildCount());
        assertEquals(FakerActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void landscapeTipUsesLandscapeMarginsAndPicture() {
        // Qualifiers are set before launch so the activity is created in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        ZyActivity activity = launch();
        Kite.getIns().beginHealth(1, 3);
        RelativeLayout tip = tipLayout(activity);
        assertEquals(50, margin((TextView) tip.getChildAt(0), activity));
        assertEquals(150, margin((TextView) tip.getChildAt(1), activity));

        // Type 2 shows a picture instead, the landscape drawable here.
        Kite.getIns().beginHealth(2, 3);
        ImageView picture = (ImageView) tipLayout(activity).getChildAt(0);
        assertEquals(R.drawable.age_h_12, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void otherTipTypeTurnsToTheGameAtOnce() {
        ZyActivity activity = launch();
        // Any other type skips the tip.
        Kite.getIns().beginHealth(3, 5);
        assertEquals(FakerActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void privacyDialogHintsOnCancelOpensItsLinkAndRemembersAgreement() {
        ZyActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("隐私政策", shadowOf(dialog).getTitle().toString());

        // Cancel only shows a hint; the dialog is expected to stay open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("同意后才能进入游戏哟。", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        clickLink(dialog);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.studio.example/yinsizc.html", view.getDataString());

        // Only agreeing closes the dialog, and it goes straight on to the permission request.
        agree();
        assertFalse(dialog.isShowing());
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(12, first.requestCode);

        // Once agreed, beginPrivacy shows no new dialog and goes straight to a new permission
        // request.
        Kite.getIns().beginPrivacy(1, "http://www.studio.example/yinsizc.html");
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void privacyLinkWithEmptyUrlOpensNothing() {
        ZyActivity activity = launch();
        // An empty URL leaves the link clickable but starting nothing.
        Kite.getIns().beginPrivacy(1, "");
        clickLink(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void clickLink(AlertDialog dialog) {
        TextView content = (TextView) shadowOf(dialog).getView();
        Spanned text = (Spanned) content.getText();
        // links[0] throws ArrayIndexOutOfBoundsException if the text has no ClickableSpan; only
        // the first span is checked and clicked.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // onClick is called directly instead of a touch, so only the span's own action runs.
        links[0].onClick(content);
    }

    @Test
    public void grantedPermissionsGoStraightToTheHealthTip() {
        // With all four granted before launch, agreeing asks nothing and goes on to the tip, whose
        // first child is a picture.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ZyActivity activity = launch();
        agree();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(tipLayout(activity).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void deniedMustPermissionWarnsOpensAppSettingsAndFinishes() {
        ZyActivity activity = launch();
        agree();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the second result is granted; a denied permission the app must have makes it warn,
        // open its settings page and finish.
        activity.onRequestPermissionsResult(12, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少运行时的必须权限"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:plants.zombie.garden.defense.free", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void betterPermissionsAskedWhileCountIsBelowAndOptionalOnesOnFirstRunOnly() {
        ZyActivity activity = launch();
        agree();
        String[] must = {Manifest.permission.READ_PHONE_STATE};
        String[] better = {Manifest.permission.ACCESS_FINE_LOCATION};
        String[] optional = {Manifest.permission.CAMERA};

        // The first call asks for must, better and optional permissions together, in that order.
        Kite.getIns().beginPermission(must, better, optional, 2);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The same call again asks for must only, with better and optional ones no longer asked.
        Kite.getIns().beginPermission(must, better, optional, 2);
        assertArrayEquals(must, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
