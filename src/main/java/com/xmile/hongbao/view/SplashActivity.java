package com.xmile.hongbao.view;

import android.app.Activity;

/** A host activity the splash can show in instead of the game's (SplashAdManager.setSplashActivity). */
public class SplashActivity extends Activity {
}
