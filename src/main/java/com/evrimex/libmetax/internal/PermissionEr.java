/*
 * Decides which permissions one startup pass requests. Must permissions are requested whenever any
 * of them is denied. Better ones are requested only while SPUtil's recommendation count allows.
 * Optional ones are requested only on the first game. The denied entries of each chosen group are
 * collected in PermissionUtil, and then either one system request is made or prepared is called
 * straight away.
 */
package com.evrimex.libmetax.internal;

import android.app.Activity;

import com.evrimex.libmetax.inter.IPermissionResult;
import com.evrimex.libmetax.util.SPUtil;

public final class PermissionEr {
    private String[] mMustPMS = new String[0];
    private String[] mBetterPMS = new String[0];
    private String[] mOptionalPMS = new String[0];
    /**
     * Read once at construction, so the entryGame call in this pass does not change it.
     */
    private final boolean bFirstGame;
    /**
     * The two-argument setBetterPMS only raises this value, so a count of 0 or 1 leaves it at 1.
     */
    private int nRequestCount = 1; //默认只请求一次BetterPMS

    public PermissionEr(Activity act) {

        PermissionUtil.getInstance().saveActivity(act);
        bFirstGame = SPUtil.checkFirst();
    }

    public void setMustPMS(String[] mustPMS) {
        mMustPMS = mustPMS;
    }

    public void setBetterPMS(String[] betterPMS, int count) {

        setBetterPMS(betterPMS);
        if (count > nRequestCount) {
            nRequestCount = count;
        }
    }

    public void setBetterPMS(String[] betterPMS) {
        mBetterPMS = betterPMS;
    }

    public void setOptionalPMS(String[] optionalPMS) {
        mOptionalPMS = optionalPMS;
    }

    public void openPermission(IPermissionResult result) {
        // checkMustPMS also stores the must list that Kite.permission rechecks after the request.
        if (checkMustPMS()) {
            gainMustPMS();
        }
        if (checkBetterPMS()) {
            gainBetterPMS();
        }
        if (checkOptionalPMS()) {
            gainOptionalPMS();
        }

        // Each group adds to the one shared list, so all three groups go out in a single system
        // dialog.
        if (PermissionUtil.getInstance().hasPMS2Get()) {
            PermissionUtil.getInstance().requestPermissions();
        } else {
            // With nothing denied no dialog appears, and prepared runs synchronously inside
            // openPermission.
            result.prepared();
        }

    }

    private boolean checkMustPMS() {

        return !PermissionUtil.getInstance().checkSaveMust(mMustPMS);
    }

    private boolean checkBetterPMS() {

        boolean hasPMS = PermissionUtil.getInstance().checkHasTotalPMS(mBetterPMS);
        boolean bRec = SPUtil.checkRecommend(nRequestCount);
        return !hasPMS && bRec;
    }

    private boolean checkOptionalPMS() {

        boolean hasPMS = PermissionUtil.getInstance().checkHasTotalPMS(mOptionalPMS);
        return bFirstGame && !hasPMS;
    }

    private void gainMustPMS() {
        PermissionUtil.getInstance().getDenyPermissions(mMustPMS);
    }

    private void gainBetterPMS() {
        SPUtil.addRecCount();
        PermissionUtil.getInstance().getDenyPermissions(mBetterPMS);
    }

    private void gainOptionalPMS() {
        SPUtil.entryGame();
        PermissionUtil.getInstance().getDenyPermissions(mOptionalPMS);
    }
}
