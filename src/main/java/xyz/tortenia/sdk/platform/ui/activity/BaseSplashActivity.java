/*
 * Starts the game activity named in the settings, passing on this launch's data URI and extras,
 * then finishes so only the game activity remains.
 */
package xyz.tortenia.sdk.platform.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import xyz.tortenia.sdk.platform.SDKPlatform;

/**
 * The launcher: opens the settings' game activity with this launch's data and extras, and
 * finishes.
 */
public class BaseSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent game = new Intent().setClassName(this, SDKPlatform.config().gameActivity());
        game.setData(getIntent().getData());
        // putExtras(Intent) copies all of the launch intent's extras.
        game.putExtras(getIntent());
        startActivity(game);
        finish();
    }
}
