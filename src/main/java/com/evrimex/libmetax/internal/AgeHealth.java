/*
 * Shows the health advisory screen. The constructor replaces the activity's content with a black
 * RelativeLayout. showHealth adds either text or an image chosen by orientation. After the given
 * number of seconds, a main-looper Handler clears the layout and calls Kite.startApp. Any other
 * type skips the tip and starts the app at once. The layout is the only shared state, used both by
 * the added views and by the delayed clear.
 */
package com.evrimex.libmetax.internal;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrimex.libmetax.Kite;
import com.evrimex.libmetax.R;

public final class AgeHealth {
    private final Activity mActivity;
    private RelativeLayout mZyLayout = null;

    public AgeHealth(Activity activity) {
        mActivity = activity;
        initLayout();
    }

    public void showHealth(int type, int second) {

        // Any type other than 1 or 2 sets no delay and calls startApp synchronously.
        if (type == 1) {
            showTipText();
            closeTips(second);
        } else if (type == 2) {
            showTipPhoto();
            closeTips(second);
        } else {
            startGame();
        }
    }

    private void initLayout() {
        mZyLayout = new RelativeLayout(mActivity);
        // Because setContentView runs in the constructor, creating an AgeHealth replaces the
        // activity's screen even before showHealth is called.
        mActivity.setContentView(mZyLayout);
        mZyLayout.setBackgroundColor(Color.parseColor("#000000"));

    }

    private void showTipText() {
        boolean mode = checkIsShu();

        int color = Color.parseColor("#FFFAFA");

        TextView title = new TextView(mActivity);
        title.setTextColor(color);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        title.setText("健康游戏忠告");
        // Top margins are in dp. In portrait the title sits at 200 and the body at 250; in
        // landscape they sit at 50 and 150.
        add2Show(title, mode ? 200 : 50);

        TextView content = new TextView(mActivity);
        content.setTextColor(color);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        content.setText("抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
        add2Show(content, mode ? 250 : 150);

    }

    private void showTipPhoto() {
        ImageView im = new ImageView(mActivity);
        if (checkIsShu()) {
            // age_v_12 is used in portrait and age_h_12 in any other orientation, both centred
            // horizontally at the top.
            im.setImageResource(R.drawable.age_v_12);
        } else {
            im.setImageResource(R.drawable.age_h_12);
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mZyLayout.addView(im, param);
    }

    private boolean checkIsShu() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void add2Show(TextView tv, int top) {

        DisplayMetrics display = mActivity.getResources().getDisplayMetrics();
        float factor = display.density;
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Converts dp to pixels: 200 dp at density 3.0 gives 600 px. The cast truncates any
        // fraction.
        param.topMargin = (int) (factor * top);
        mZyLayout.addView(tv, param);
    }

    /**
     * Bound to the main looper, so the views are removed on the UI thread whichever thread called
     * closeTips.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mZyLayout.removeAllViews();
                startGame();
            }
        }
    };

    private void startGame() {

        Kite.getIns().startApp();
    }

    private void closeTips(int second) {

        // Seconds become milliseconds: 3 gives a delay of 3000 ms. Message code 1 is the only one
        // handleMessage acts on.
        mHandler.sendEmptyMessageDelayed(1, second * 1000);
    }
}
