/*
 * A process-wide singleton that runs the startup flow for one host activity. Each begin method
 * builds a helper (PrivacyEr, PermissionEr or AgeHealth) around the stored activity. The helper's
 * outcome becomes a call on the IFlyer set by fly. Calls go in this order: setZhiYuan, fly,
 * beginPrivacy, beginPermission, beginHealth and startApp, each as the previous step reports back.
 * One prepareResult listener serves both the first permission pass and permission(), which the
 * host calls after the system request returns.
 */
package com.evrimex.libmetax;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.evrimex.libmetax.inter.IFlyer;
import com.evrimex.libmetax.inter.IPermissionResult;
import com.evrimex.libmetax.inter.IUserChoose;
import com.evrimex.libmetax.internal.AgeHealth;
import com.evrimex.libmetax.internal.PermissionEr;
import com.evrimex.libmetax.internal.PermissionUtil;
import com.evrimex.libmetax.internal.PrivacyEr;
import com.evrimex.libmetax.util.SPUtil;

public final class Kite {
    private static Kite instance;
    private Activity mActivity;
    private IFlyer bird;

    /**
     * prepared moves on to allGetPMS. notReady opens the app's settings page with a warning toast
     * and finishes the host activity, which ends startup.
     */
    private final IPermissionResult prepareResult = new IPermissionResult() {
        @Override
        public void prepared() {
            bird.allGetPMS();
        }

        @Override
        public void notReady() {
            PermissionUtil.getInstance().showUserSetting();
            mActivity.finish();
        }
    };

    private Kite() {
    }

    /**
     * Created on the first call and then kept for the whole process.
     */
    public static Kite getIns() {
        if (instance == null) {
            instance = new Kite();
        }
        return instance;
    }

    public void setZhiYuan(Activity act) {
        mActivity = act;
        setScreenMode();
        createSP();
    }

    public void fly(IFlyer flyer) {
        bird = flyer;
    }

    //show privacy agreement
    public void beginPrivacy(int clickCountMax, String privacyUrl) {
        PrivacyEr er = new PrivacyEr(mActivity);
        er.setConfig(clickCountMax, privacyUrl);
        er.beginCheck(new IUserChoose() {
            @Override
            public void agree() {
                bird.passPrivacy();
            }

            @Override
            public void refuse() {
                //do nothing
            }
        });
    }

    public void beginPermission(String[] arrMust, String[] arrBetter, String[] arrOption) {

        // rec 0 keeps PermissionEr's default of one better-permission request, because
        // setBetterPMS only ever raises the count.
        beginPermission(arrMust, arrBetter, arrOption, 0);
    }

    public void beginPermission(String[] arrMust, String[] arrBetter, String[] arrOption, int rec) {

        PermissionEr er = new PermissionEr(mActivity);

        er.setMustPMS(arrMust);
        er.setBetterPMS(arrBetter, rec);
        er.setOptionalPMS(arrOption);

        er.openPermission(prepareResult);
    }

    //called on the permission request result, checks that the must permissions are granted
    public void permission() {
        // checkMustOk reads the must list saved during the last openPermission, so this is
        // meaningful only after beginPermission.
        if (PermissionUtil.getInstance().checkMustOk()) {
            prepareResult.prepared();
        } else {
            prepareResult.notReady();
        }
    }

    //show health tips
    public void beginHealth(int type, int second) {
        new AgeHealth(mActivity).showHealth(type, second);
    }

    public void startApp() {
        bird.turn2App();
    }

    private void setScreenMode() {
        // The cutout mode field exists from API 28. On older versions the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            mActivity.getWindow().setAttributes(lp);
        }
    }

    private void createSP() {
        SPUtil.initSp(mActivity);
    }
}
