// Stand-in for the game's own activity, which the Unity engine runs: a plain screen.
package com.fakerandroid.boot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public final class FakerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Game");
        setContentView(game);
    }
}
