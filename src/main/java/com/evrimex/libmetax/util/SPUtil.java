/*
 * Wraps one private SharedPreferences file that stores the privacy consent flag, the first-launch
 * flag and a recommendation counter. initSp must run before any other method, because each one
 * reads the static sp.
 */
package com.evrimex.libmetax.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtil {
    private final static String PRIVACY_KEY = "privacy";
    private final static String BETTER_KEY = "better_count";
    private final static String SpName = "sp_zy_config";
    private final static String FIRST_KEY = "first_game";
    private static SharedPreferences sp;

    public static void initSp(Activity activity) {
        sp = activity.getSharedPreferences(SpName, Context.MODE_PRIVATE);
    }

    public static boolean checkAgree() {
        return sp.getBoolean(PRIVACY_KEY, false);
    }

    public static void userOk() {
        sp.edit().putBoolean(PRIVACY_KEY, true).apply();
    }

    public static boolean checkFirst() {
        // Reads true until entryGame has stored false.
        return sp.getBoolean(FIRST_KEY, true);
    }

    public static void entryGame() {
        sp.edit().putBoolean(FIRST_KEY, false).apply();
    }
//#region 好评处理

    public static boolean checkRecommend(int nRequestCount) {
        // With nRequestCount 3, this returns true for stored counts 0 to 2, and false after the
        // third addRecCount.
        int nGoodCount = sp.getInt(BETTER_KEY, 0);
        return nRequestCount > nGoodCount;
    }

    public static void addRecCount() {
        int nGoodCount = sp.getInt(BETTER_KEY, 0) + 1;
        // apply writes to disk in the background, but the new value is visible to the next read at
        // once.
        sp.edit().putInt(BETTER_KEY, nGoodCount).apply();
    }
//#endregion
}
