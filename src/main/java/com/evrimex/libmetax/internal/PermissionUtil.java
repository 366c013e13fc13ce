/*
 * A singleton that runs runtime permission checks against one saved activity. PermissionEr adds
 * denied permissions to a pending list and triggers one batched request. After the result,
 * checkMustOk rechecks the must list that checkSaveMust stored. showUserSetting shows a toast and
 * opens the app's page in system settings. saveActivity must run first, since every check and
 * intent uses mActivity.
 */
package com.evrimex.libmetax.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.evrimex.libmetax.util.ComUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtil {

    private static PermissionUtil instance;

    private Activity mActivity;
    /**
     * The denied permissions of the current PermissionEr run, cleared once they are requested.
     */
    private final List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * Null until checkSaveMust runs; verifyPermissions treats null as granted, so checkMustOk
     * returns true before then.
     */
    private List<String> mMustRequestPMSList;

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    public boolean checkMustOk() {

        return verifyPermissions(mMustRequestPMSList);
    }

    public void showUserSetting() {
        showWarn();
        turn2Setting();
    }

    protected void saveActivity(Activity act) {
        mActivity = act;
    }

    protected boolean checkHasTotalPMS(String[] necPMS) {
        // An empty array counts as granted, so an empty optional list never triggers a request.
        return verifyPermissions(Arrays.asList(necPMS));
    }

    protected void getDenyPermissions(String[] pmsList) {

        for (String pms : pmsList) {
            if (needPMSGranted(pms)) {
                // Duplicates are kept: a permission listed in two groups is added twice.
                mNeedRequestPMSList.add(pms);
            }
        }
    }

    protected boolean hasPMS2Get() {
        return mNeedRequestPMSList.size() > 0;
    }

    protected void requestPermissions() {
        String[] reqPMS = mNeedRequestPMSList.toArray(new String[]{});
        mNeedRequestPMSList.clear();
        // The request code is matched by ZyActivity.onRequestPermissionsResult.
        ActivityCompat.requestPermissions(mActivity, reqPMS, ComUtil.PERMISSIONCODE);
    }

    protected boolean checkSaveMust(String[] mustPMS) {
        // Arrays.asList wraps the caller's array without copying it.
        mMustRequestPMSList = Arrays.asList(mustPMS);
        return checkMustOk();
    }

    private boolean verifyPermissions(List<String> pmsList) {

        // A null or empty list returns true; otherwise the first denied entry returns false.
        if (pmsList == null || pmsList.size() == 0) {
            return true;
        }

        for (String permission : pmsList) {
            if (needPMSGranted(permission)) {
                return false;
            }
        }

        return true;
    }

    private boolean needPMSGranted(String permission) {
        int nResult = ActivityCompat.checkSelfPermission(mActivity, permission);
        // checkSelfPermission returns GRANTED or DENIED, so a result of DENIED means a request is
        // needed.
        return PackageManager.PERMISSION_DENIED == nResult;
    }

    private void showWarn() {
        String warn = "应用缺少运行时的必须权限，会导致运行异常！请手动打开相应权限，或者重新进入游戏授权。";
        Toast.makeText(mActivity, warn, Toast.LENGTH_LONG).show();
    }

    private void turn2Setting() {

        // This string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
        // "package:" URI selects this app's details page.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivity(localIntent);

    }
}
