package com.evrimex.libmetax.inter;

/**
 * Implemented by AdConfig and bound through RealConfig.bindConfig.
 */
public interface ICallback {

    void onAdReward(); //激励广告回调

    void onAdFail(); //激励广告观看失败

    void onAdInter(); //插页广告回调

    void onAdEmpty(); //没有可用广告资源执行回调

    void onAdBannerShow(); //展示banner广告

    void onAdBannerClose(); //关闭banner广告

    void onAdSplash();
}
