/*
 * Each test launches the app, calls the adapter in Dayz.mAd directly and counts the zyLog lines
 * its callbacks leave. The adapter here finishes every ad inside the show call, so results can be
 * checked right after it.
 */
package com.evrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrimex.AppTest;
import com.evrimex.core.ZyActivity;
import com.evrimex.libmetax.internal.EmptyActivity;
import com.evrimex.libmetax.internal.RealConfig;
import com.fakerandroid.boot.FakerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Ads through the adapter that Dayz.initUtil sets up at launch. */
public class DayzTest extends AppTest {

    @Test
    public void launchSetsUpAdConfigIdsAndCallbacks() {
        launch();
        RealConfig config = RealConfig.getInstance();
        assertEquals("YOUR_SDK_ID", config.SdkId);
        assertEquals("999000001", config.PosInter);
        assertEquals("999000000", config.PosReward);
        assertTrue(Dayz.mAd.bInitOk);
        config.changeState(RealConfig.REWARD);
        config.callback();
        assertEquals(1, count("reward callback"));
    }

    @Test
    public void rewardedVideoRewardsOrFailsAtOnce() {
        launch();
        RealConfig.getInstance().PosReward = null;
        // Launch loaded a reward while PosReward was set, so this first show rewards. Its reload
        // then finds PosReward null and leaves nothing ready, so the next show fails.
        Dayz.mAd.showRV();
        assertEquals(1, count("reward callback"));
        assertFalse(Dayz.mAd.bPlaying);

        Dayz.mAd.showRV();
        assertEquals(1, count("fail callback"));

        RealConfig.getInstance().PosReward = "999000000";
        Dayz.mAd.loadReward();
        // Even with a reward ready again, bPlaying true makes the show fail without rewarding.
        Dayz.mAd.bPlaying = true;
        Dayz.mAd.showRV();
        assertEquals(2, count("fail callback"));
        assertEquals(1, count("reward callback"));
    }

    @Test
    public void interstitialShowsOrOpensEmptyActivity() {
        launch();
        Dayz.mAd.showIV();
        assertEquals(1, count("inter callback"));
        assertEquals(98, Dayz.mAd.nInter2Show);

        Dayz.mAd.nInter2Show = 0;
        // With nInter2Show at 0, the create interstitial starts nothing, while showIV opens
        // EmptyActivity through the application instead of showing.
        Dayz.mAd.showCR();
        assertNull(shadowOf(app()).getNextStartedActivity());

        Dayz.mAd.showIV();
        Intent empty = shadowOf(app()).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), empty.getComponent().getClassName());
        // Creating EmptyActivity reports its own callback and finishes it; the inter count stays
        // 1, from the first show only.
        EmptyActivity opened = Robolectric.buildActivity(EmptyActivity.class, empty).create().get();
        assertEquals(1, count("empty callback"));
        assertTrue(opened.isFinishing());
        assertEquals(1, count("inter callback"));
    }

    @Test
    public void splashAdStartsTheGame() {
        ZyActivity activity = launch();
        Dayz.mAd.showSP();
        assertEquals(FakerActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void bannerShowsOnceAndFullScreenAdClosesIt() {
        launch();
        Dayz.mAd.showBR();
        // A second showBR while the banner shows adds no callback.
        Dayz.mAd.showBR();
        assertEquals(1, count("banner show callback"));
        assertTrue(Dayz.mAd.bBannerShowing);

        // The full-screen ad closes the banner first, and bPlaying is false again once it has
        // played.
        Dayz.mAd.showFU();
        assertEquals(1, count("banner close callback"));
        assertFalse(Dayz.mAd.bBannerShowing);
        assertFalse(Dayz.mAd.bPlaying);

        // closeBR reports a close even with no banner showing, raising the count to 2.
        Dayz.mAd.closeBR();
        assertEquals(2, count("banner close callback"));
    }

    @Test
    public void timedInterstitialRestartsAfterEachOneAndCreateAdShowsOnce() {
        launch();
        Dayz.startTimer(10, true);
        advance(10);
        assertEquals(1, count("inter callback"));
        advance(10);
        assertEquals(2, count("inter callback"));

        // At 25 s a manual show (count 3) restarts the countdown, so nothing comes at 30 s and the
        // next timed one lands at 35 s.
        advance(5);
        Dayz.mAd.showIV();
        advance(9);
        assertEquals(3, count("inter callback"));
        advance(1);
        assertEquals(4, count("inter callback"));

        // AdConfig's forceAdCreate(90) shows the create interstitial, which reports no callback.
        Dayz.startTimer(10, false);
        // The timer is off from 35 s. The task posted at launch fires at 90 s, taking nInter2Show
        // from 95 to 94. The next 200 s bring nothing, since it was posted once.
        advance(54);
        assertEquals(95, Dayz.mAd.nInter2Show);
        advance(1);
        assertEquals(94, Dayz.mAd.nInter2Show);
        advance(200);
        assertEquals(94, Dayz.mAd.nInter2Show);
        assertEquals(4, count("inter callback"));
    }
}
