/*
 * All state is static and shared, including one adapter, mAd, and one main-looper Handler.
 * initUtil must therefore run before the other methods, which dereference mHandler. initUtil loads
 * config before mAd.initAd, then turns Worker's remote answer into a startTimer call on the main
 * thread. The timed interstitial is one self-reposting Runnable.
 */
package com.evrimex.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evrimex.libmetax.inter.ABaseAd;
import com.evrimex.libmetax.util.Worker;

/**
 * Ad manager: sets up Worker, the ad network adapter and AdConfig, then runs the timed and the
 * create interstitials on the main looper.
 */
public final class Dayz {
    public static String preRewardAdId;
    public static String preInterstitial;
    static ABaseAd mAd;
    private static Handler mHandler;
    private static int nSecond;
    private static boolean bMoreAd = false;

    /**
     * Shows an interstitial each time the countdown ends, then counts down again.
     */
    private static final Runnable mInterTimer = new Runnable() {
        @Override
        public void run() {
            // Reposting before showing starts the next countdown as this one ends: with nSecond
            // 10, shows fall at 10 s, 20 s, 30 s.
            mHandler.postDelayed(this, nSecond * 1000L);
            mAd.showIV();
        }
    };

    public static void initUtil(Activity activity) {
        Worker.startSetup(activity);
        mHandler = new Handler(Looper.getMainLooper());
        mAd = new AdNetwork();
        Worker.loadConfig();
        mAd.initAd();
        Worker.getNewInfo(new Worker.IWebResult() {
            @Override
            public void newData(int nTime, boolean bMore) {
                // newData can arrive on Worker's own thread, so this moves startTimer onto the
                // looper that runs mInterTimer.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startTimer(nTime, bMore);
                    }
                });
            }

            @Override
            public void pass() {
                //keep what AdConfig set
            }
        });
    }

    //定时插屏，bMore为false时不展示
    public static void startTimer(int second, boolean bMore) {
        nSecond = second;
        bMoreAd = bMore;
        // Removing first keeps at most one countdown pending, and with bMore false the call only
        // cancels.
        mHandler.removeCallbacks(mInterTimer);
        if (bMore) {
            mHandler.postDelayed(mInterTimer, second * 1000L);
        }
    }

    //展示过插屏后重新计时
    public static void validAdTimer() {
        // With nSecond 10, a show at 25 s moves the next timed one from 30 s to 35 s.
        if (bMoreAd) {
            startTimer(nSecond, true);
        }
    }

    public static void forceAdCreate(int second) {
        // Each call posts a fresh Runnable that removeCallbacks(mInterTimer) never touches, so two
        // calls show two create interstitials.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAd.showCR();
            }
        }, second * 1000L);
    }
}
