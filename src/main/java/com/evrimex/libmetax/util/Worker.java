/*
 * Static helpers for the host game. startSetup captures the activity, application and class loader
 * that the other helpers rely on, so it must run first. The Unity bridge and the ad configuration
 * are reached through reflection with that class loader and cached after the first lookup.
 * getNewInfo fetches a remote JSON setting on a background thread, checks that it belongs to this
 * package, and reports either the parsed interval and flag or a plain pass.
 */
package com.evrimex.libmetax.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class Worker {
    private static Activity mGameActivity;
    private static Application mApplication;
    private static ClassLoader mClassLoader;
    private static Method mUnitySendMethod;
    private static Object mAdConfig;

    /**
     * 使用前需要先执行{@link #startSetup(Activity)}
     *
     * @return 应用程序上下文
     */

    public static Context myContext() {
        return mApplication.getApplicationContext();
    }

    /**
     * 使用前需要先执行{@link #startSetup(Activity)}
     *
     * @return 当前游戏根 Activity 的实例
     */
    public static Activity myActivity() {
        return mGameActivity;
    }

    /**
     * 使用前需要先执行{@link #startSetup(Activity)}
     *
     * @return 当前应用程序对象实例
     */

    public static Application myApplication() {
        return mApplication;
    }

    /**
     * 根据上下文对象判断进程
     */
    public static boolean isMainProcess() {
        // Gives true only when a process whose name equals the package name is listed with
        // foreground importance; a missing service, a null list or a background state all give
        // false.
        Context context = myContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo amProcess : runningProcesses) {
            if (amProcess.processName.equals(context.getPackageName())) {
                if (amProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void unitySendMessage(String gameObject, String methodName, String parmsData) {
        try {
            // The reflected method is cached after the first lookup. If the Unity player class is
            // absent, clazzForName returns null, and the resulting exception is logged rather than
            // thrown.
            if (mUnitySendMethod == null) {
                Class<?> clazz = clazzForName("com.unity3d.player.UnityPlayer");
                mUnitySendMethod = clazz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            }
            mUnitySendMethod.invoke(null, gameObject, methodName, parmsData);
        } catch (Exception e) {
            Logger.myException(e);
        }
    }

    /**
     * 字符串格式化
     *
     * @param strFormat 格式化字符串
     * @param params    字符串参数
     * @return 返回格式化后的字符串
     */

    public static String format(final String strFormat, final Object... params) {
        // Uses the device's default locale, so number formatting can differ between devices.
        return String.format(Locale.getDefault(), strFormat, params);
    }

    /**
     * 通过类名称获取类类型
     *
     * @param clazzName 类名称
     * @return 类类型
     */


    public static Class<?> clazzForName(String clazzName) {
        Class<?> clazz = null;
        try {
            // Passing false skips static initialization. Loading uses the class loader captured in
            // startSetup, and a class that is not found yields null.
            clazz = Class.forName(clazzName, false, mClassLoader);
        } catch (ClassNotFoundException e) {
            Logger.myLog(e.toString());
        }
        return clazz;
    }

    public static void startSetup(Activity activity) {
        mGameActivity = activity;
        mApplication = activity.getApplication();
        mClassLoader = activity.getClassLoader();
    }

    public static void loadConfig() {
        Class<?> clazz = clazzForName("com.evrimex.core.AdConfig");
        try {
            // Catching Throwable also swallows a null clazz and any failure raised inside
            // createConfig itself.
            Method m = clazz.getDeclaredMethod("createConfig");
            m.invoke(getAdConfig());
        } catch (Throwable e) {
            // AdConfig 不存在时忽略
        }
    }

    private static Object getAdConfig() throws Exception {
        if (mAdConfig == null) {
            Class<?> clazz = clazzForName("com.evrimex.core.AdConfig");
            // Instantiated once through its no-argument constructor and reused by later loadConfig
            // calls.
            mAdConfig = clazz.newInstance();
        }
        return mAdConfig;
    }

    public static void getNewInfo(IWebResult webResult) {
        // The request runs off the calling thread, so webResult is invoked on this new thread, not
        // on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strUrl = format("http://config.example/patch_apkstate.php/?game=%s",
                        myContext().getPackageName());
                String data = getWeb(strUrl);
                parseData(webResult, data);
            }
        }).start();
    }

    private static String getWeb(String strUrl) {
        StringBuilder buffer = new StringBuilder();
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each give up after 3000 ms; the catch then returns null.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int code = connection.getResponseCode();
            // Any status other than 200 yields null, which parseData treats as a pass.
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            inputStream = connection.getInputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                buffer.append(new String(bytes, 0, len));
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Closed and disconnected on every path, the non-200 and failed ones too.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Trimmed so that whitespace around a bare {} still matches the empty-object check in
        // parseData.
        return buffer.toString().trim();
    }

    private static void parseData(IWebResult webResult, String json) {
        // A null body, {}, a different pkg_name, a missing key or malformed JSON all end in
        // pass().
        if ("{}".equals(json) || json == null) {
            webResult.pass();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String packageName = jsonObject.getString("pkg_name");
                if (!myContext().getPackageName().equals(packageName)) {
                    webResult.pass();
                    return;
                }
                int nTime = jsonObject.getInt("inter_time");
                // Example: a body with this package as pkg_name, inter_time 30 and more_ad 8 gives
                // newData(30, true); any other more_ad value gives false.
                boolean bMore = jsonObject.getInt("more_ad") == 8;
                webResult.newData(nTime, bMore);
            } catch (Exception e) {
                webResult.pass();
            }
        }
    }

    public interface IWebResult {
        void newData(int nTime, boolean bMore);

        void pass();
    }
}
