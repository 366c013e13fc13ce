/*
 * Process-wide singleton that holds ad placement identifiers and relays ad events to one bound
 * ICallback. Each relay method does nothing until bindConfig supplies a callback. changeState
 * records the current ad type, and callback() uses that type to decide whether a generic
 * completion becomes a reward event, an interstitial event or nothing.
 */
package com.evrimex.libmetax.internal;

import com.evrimex.libmetax.inter.ICallback;

public final class RealConfig {
    /**
     * Banner(横幅)广告类型
     */
    public static final int BANNER = 8;
    /**
     * Create(创建后)广告类型
     */
    public static final int CREATE = 2;
    /**
     * Default(默认)类型
     */
    public static final int DEFAULT = 0;
    /**
     * 视频广告类型
     */
    public static final int FULL = 6;
    /**
     * 插屏广告类型
     */
    public static final int INTER = 7;
    /**
     * 激励视频广告类型
     */
    public static final int REWARD = 9;
    /**
     * Splash(开屏)广告类型
     */
    public static final int SPLASH = 1;

    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    private static RealConfig instance;
    public String SdkId;
    public String PosBanner;
    public String PosFull;
    public String PosInter;
    public String PosReward;
    public String PosSplash;
    /**
     * Only REWARD and INTER make callback() fire anything. Every other type, including DEFAULT,
     * does nothing.
     */
    private int mAdType = DEFAULT;
    private ICallback mConfig = null;

    public static RealConfig getInstance() {
        if (instance == null) {
            instance = new RealConfig();
        }
        return instance;
    }

    /**
     * Replaces any earlier callback; passing null silences every relay.
     */
    public void bindConfig(ICallback config) {
        mConfig = config;
    }

    public void changeState(int type) {
        mAdType = type;
    }

    public void as() {
        if (mConfig != null) {
            mConfig.onAdSplash();
        }
    }

    public void af() {
        if (mConfig != null) {
            mConfig.onAdFail();
        }
    }

    public void ae() {
        if (mConfig != null) {
            mConfig.onAdEmpty();
        }
    }

    public void bs() {
        if (mConfig != null) {
            mConfig.onAdBannerShow();
        }
    }

    public void bc() {
        if (mConfig != null) {
            mConfig.onAdBannerClose();
        }
    }

    private void ar() {
        if (mConfig != null) {
            mConfig.onAdReward();
        }
    }

    private void ai() {
        if (mConfig != null) {
            mConfig.onAdInter();
        }
    }

    /**
     * Example: after changeState(REWARD), callback() fires onAdReward; after changeState(BANNER),
     * it fires nothing.
     */
    public void callback() {
        if (mAdType == REWARD) {
            ar();
        } else if (mAdType == INTER) {
            ai();
        }
    }
}
