// Stand-in for the ad network's adapter (the ad service can't be had here): every ad plays to the end at once.
package com.evrimex.ad;

import com.evrimex.libmetax.inter.ABaseAd;
import com.evrimex.libmetax.internal.RealConfig;

public final class AdNetwork extends ABaseAd {
    private boolean bRewardReady = false;
    private boolean bInterReady = false;

    private static boolean isSet(String id) {
        return id != null && !id.isEmpty();
    }

    @Override
    public void initAd() {
        bInitOk = isSet(RealConfig.getInstance().SdkId);
        if (bInitOk) {
            loadReward();
            loadInter();
        }
    }

    @Override
    public void loadReward() {
        bRewardReady = isSet(RealConfig.getInstance().PosReward);
    }

    @Override
    public void loadInter() {
        bInterReady = isSet(RealConfig.getInstance().PosInter);
    }

    @Override
    public void loadSplash() {
    }

    @Override
    public void loadFull() {
    }

    @Override
    public void loadBanner() {
    }

    @Override
    public boolean hasReward() {
        return bRewardReady;
    }

    @Override
    public boolean hasInter() {
        return bInterReady;
    }

    /**
     * adCbk runs synchronously here, before the reward is reloaded.
     */
    @Override
    public void showReward() {
        bRewardReady = false;
        adCbk();
        loadReward();
    }

    @Override
    public void showInter() {
        bInterReady = false;
        adCbk();
        loadInter();
    }

    @Override
    public void showSplash() {
        RealConfig.getInstance().as();
        adCbk();
    }

    @Override
    public void showFull() {
        adCbk();
        loadFull();
    }

    @Override
    public void showBanner() {
        // No banner is drawn here; only the flag is set and RealConfig is told.
        bBannerShowing = true;
        RealConfig.getInstance().bs();
    }

    @Override
    public void closeBanner() {
        bBannerShowing = false;
        RealConfig.getInstance().bc();
    }
}
