/*
 * Started when no interstitial can be shown. onCreate calls RealConfig.ae and finishes at once
 * without setting any content.
 */
package com.evrimex.libmetax.internal;

import android.app.Activity;
import android.os.Bundle;

public final class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        back2Game();

    }

    private void back2Game(){

        RealConfig.getInstance().ae();
        finish();
    }
}
