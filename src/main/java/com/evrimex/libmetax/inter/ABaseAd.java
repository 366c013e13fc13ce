package com.evrimex.libmetax.inter;

import android.content.Intent;

import com.evrimex.ad.Dayz;
import com.evrimex.libmetax.internal.EmptyActivity;
import com.evrimex.libmetax.internal.RealConfig;
import com.evrimex.libmetax.util.Logger;
import com.evrimex.libmetax.util.Worker;

/**
 * Base for ad adapters. Subclasses supply loading, availability and display. This class gates each
 * show request on the init and playing flags, reports the ad type to RealConfig and posts the
 * display call to the UI thread through Worker. adStart sets bPlaying, and only adOver clears it,
 * reached through rvFail or adCbk. A subclass must call one of those when an ad ends, or every
 * later check fails. Interstitial-style shows draw from the nInter2Show budget.
 */
public abstract class ABaseAd {

    /**
     * bInitOk, bBannerShowing and bPlaying are public flags. This class never sets bInitOk or
     * bBannerShowing, so subclasses must write them.
     */
    public boolean bInitOk = false;
    public boolean bBannerShowing = false;
    public boolean bPlaying = false;
    /**
     * showIV and showCR each use one unit of this budget. Starting from 99, the 100th request
     * finds 0: showIV then takes the empty path and showCR does nothing.
     */
    public int nInter2Show = 99;

    public void showRV() {
        if (!checkRVAdOk()) {
            // No adStart runs here, so bPlaying stays false and the failure reaches RealConfig
            // directly.
            RealConfig.getInstance().af();
            return;
        }
        adStart(RealConfig.REWARD);
        Worker.myActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showReward();
            }
        });
    }

    public void showIV() {
        // With no ready ad or a spent budget, EmptyActivity is started; it calls RealConfig.ae and
        // closes.
        if (!checkIVAdOk() || nInter2Show <= 0) {
            showEpt();
        } else {
            adStart(RealConfig.INTER);
            nInter2Show--;
            Dayz.validAdTimer();
            Worker.myActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInter();
                }
            });
        }
    }

    /**
     * showSP and showFU skip the availability checks and the budget, but still mark the ad as
     * playing.
     */
    public void showSP(){
        adStart(RealConfig.SPLASH);
        Worker.myActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSplash();
            }
        });
    }

    public void showFU(){
        // Both calls go through runOnUiThread, so closeBanner runs before showFull.
        if(bBannerShowing){
            closeBR();
        }
        adStart(RealConfig.FULL);
        Worker.myActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFull();
            }
        });
    }

    public void showCR() {
        // Unlike showIV, a refusal here starts no activity and sends no callback.
        if (!checkIVAdOk()) {
            //do nothing
        }else if(nInter2Show <=0){
            //do nothing
        }else{
            adStart(RealConfig.CREATE);
            nInter2Show--;
            Dayz.validAdTimer();
            Worker.myActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInter();
                }
            });
        }
    }

    public void showBR() {
        //广告正在展示就不重复弹出
        if (bBannerShowing) {
            return;
        }
        Worker.myActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBanner();
            }
        });
    }

    public void closeBR() {
        Worker.myActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeBanner();
            }
        });
    }

    public boolean checkAble() {
        return bInitOk && !bPlaying;
    }

    public boolean checkRVAdOk() {
        return checkAble() && hasReward();
    }


    public boolean checkIVAdOk() {

        return checkAble() && hasInter();
    }

    private void showEpt(){

        Logger.myLog("ept");
        Intent intent = new Intent(Worker.myContext(), EmptyActivity.class);
        // The context from Worker need not be an activity, and Android requires NEW_TASK to start
        // an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Worker.myContext().startActivity(intent);
    }

    public void rvFail() {
        RealConfig.getInstance().af();
        adOver();
    }

    public void adCbk() {
        RealConfig.getInstance().callback();
        adOver();
    }

    /**
     * showIV starts INTER and showCR starts CREATE. adOver sends DEFAULT.
     */
    private void adStart(int adType) {
        bPlaying = true;
        RealConfig.getInstance().changeState(adType);
    }

    private void adOver() {
        // The DEFAULT state is sent before bPlaying clears.
        RealConfig.getInstance().changeState(RealConfig.DEFAULT);
        bPlaying = false;
    }

    //加载相关信息并执行初始化
    public abstract void initAd();

    public abstract void loadReward();

    public abstract void loadInter();

    public abstract void loadSplash();

    public abstract void loadFull();

    public abstract void loadBanner();

    //是否有广告资源
    public abstract boolean hasReward();

    public abstract boolean hasInter();

    //展示相关广告
    public abstract void showReward();

    public abstract void showInter();

    public abstract void showSplash();

    public abstract void showFull();

    public abstract void showBanner();

    public abstract void closeBanner();
}
