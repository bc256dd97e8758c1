/*
 * On create, reads a serialized VersionConfig from the launching intent's extras and shows its
 * package name and version code in one plain text view that fills the screen.
 */
package com.xmile.hongbao.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xmile.hongbao.data.VersionConfig;

import unnamed.UpdateManager;

/** Tells the player that a newer version of the app is out. */
public class UpdateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VersionConfig config = (VersionConfig) getIntent().getSerializableExtra(UpdateManager.VERSION_CONFIG_EXTRA);
        TextView text = new TextView(this);
        text.setText("新版本 " + config.getPackageName() + " " + config.getVersionCode());
        setContentView(text);
    }
}
