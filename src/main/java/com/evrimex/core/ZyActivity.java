/*
 * Runs the startup sequence through Kite. The activity registers itself with Kite and installs an
 * IFlyer whose three steps chain the privacy check, the permissions and the health tip. The last
 * step launches FakerActivity. Kite stores both this activity and the flyer, so setZhiYuan and fly
 * must run before beginStartup triggers the first step.
 */
package com.evrimex.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fakerandroid.boot.FakerActivity;
import com.evrimex.ad.Dayz;
import com.evrimex.libmetax.Kite;
import com.evrimex.libmetax.inter.IFlyer;
import com.evrimex.libmetax.util.ComUtil;

public final class ZyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This runs before any other Kite call because every later step uses the stored activity.
        // It also sets this window's cutout mode and initialises SPUtil.
        Kite.getIns().setZhiYuan(this);
        super.onCreate(savedInstanceState);
        // Must precede beginStartup, since each step reports back through the flyer that fly
        // stores.
        nowInit();
        beginStartup();
        Dayz.initUtil(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil.requestPermissions uses this request code. Results for other codes are
        // ignored.
        if (requestCode == ComUtil.PERMISSIONCODE) {
            Kite.getIns().permission();
        }
    }

    private void nowInit() {
        Kite.getIns().fly(new IFlyer() {
            @Override
            public void passPrivacy() {
                checkPermission();
            }

            @Override
            public void allGetPMS() {
                showHealth();
            }

            @Override
            public void turn2App() {
                startGame();
            }
        });
    }

    private void beginStartup() {

        // Startup begins at the privacy check and goes on through the permissions to the health
        // tip. When the tip ends, Kite calls turn2App, which starts the game.
        checkPrivacy();
    }

    private void checkPrivacy() {
        Kite.getIns().beginPrivacy(1, "http://www.studio.example/yinsizc.html");
    }

    private void checkPermission() {

        // If these are still denied after the request, Kite.permission shows a toast, opens the
        // app's settings page and finishes this activity.
        String[] mustPMS = {Manifest.permission.READ_PHONE_STATE};

        // Asked for only while SPUtil's recommendation count allows. Going through the
        // four-argument beginPermission passes 0, which keeps PermissionEr's limit of one.
        String[] betterPMS = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        String[] optionalPMS = new String[0];

        Kite.getIns().beginPermission(mustPMS, betterPMS, optionalPMS);
    }

    //1为文字提示，2为图片提示，显示3秒
    private void showHealth() {
        Kite.getIns().beginHealth(2, 3);
    }

    private void startGame() {
        Intent intent = new Intent();
        intent.setClass(this, FakerActivity.class);
        startActivity(intent);
        // finish takes this startup screen off the back stack, so leaving the game does not return
        // to it.
        finish();
    }
}
