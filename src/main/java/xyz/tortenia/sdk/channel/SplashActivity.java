package xyz.tortenia.sdk.channel;

import xyz.tortenia.sdk.platform.ui.activity.BaseSplashActivity;

/**
 * Splash 页
 *
 */
public class SplashActivity extends BaseSplashActivity {

}
