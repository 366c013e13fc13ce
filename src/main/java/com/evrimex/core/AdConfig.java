/*
 * Binds ad callbacks to the shared RealConfig singleton and then fills in its media identifiers
 * and extra ad options. createConfig registers an ICallback whose seven methods each forward to a
 * private handler. All the handlers except the splash one only write a log line. The splash
 * handler asks Kite to continue into the app, which ends in the IFlyer turn2App step. setUpInfo
 * and optionSet run only after the callback is bound, so createConfig is their only caller.
 */
package com.evrimex.core;

import com.evrimex.ad.Dayz;
import com.evrimex.libmetax.Kite;
import com.evrimex.libmetax.inter.ICallback;
import com.evrimex.libmetax.internal.RealConfig;
import com.evrimex.libmetax.util.Logger;

public final class AdConfig {

    /**
     * The constructor takes the singleton instance, so every AdConfig writes to the same
     * RealConfig object.
     */
    private final RealConfig config;

    public AdConfig() {
        config = RealConfig.getInstance();
    }

    //创建配置
    public void createConfig() {
        config.bindConfig(new ICallback() {
            @Override
            public void onAdReward() {
                AdReward();
            }

            @Override
            public void onAdFail() {
                AdFail();
            }

            @Override
            public void onAdInter() {
                AdInter();
            }

            @Override
            public void onAdEmpty() {
                AdEmpty();
            }

            @Override
            public void onAdBannerShow() {
                AdBannerShow();
            }

            @Override
            public void onAdBannerClose() {
                AdBannerClose();
            }

            @Override
            public void onAdSplash() {
                AdSplash();
            }
        });
        setUpInfo();
        optionSet();
    }

    //配置媒体参数
    private void setUpInfo() {

        config.SdkId = "YOUR_SDK_ID";

        config.PosInter = "999000001";

        config.PosReward = "999000000";


    }

    //配置额外选项
    private void optionSet() {

        Dayz.preRewardAdId = "";

        Dayz.preInterstitial = "";

        Logger.setOpen(true);

        Dayz.startTimer(80, false);

        Dayz.forceAdCreate(90);
    }

    private void AdEmpty() {

        Logger.myLog("empty callback");
    }

    private void AdSplash() {

        // Kite.startApp calls turn2App on the flyer stored by Kite.fly, so this needs ZyActivity's
        // nowInit to have run first.
        Kite.getIns().startApp();
    }

    private void AdBannerClose() {

        Logger.myLog("banner close callback");
    }

    private void AdBannerShow() {

        Logger.myLog("banner show callback");
    }

    private void AdFail() {

        Logger.myLog("fail callback");
    }

    private void AdReward() {

        Logger.myLog("reward callback");
    }

    private void AdInter() {

        Logger.myLog("inter callback");
    }
}
