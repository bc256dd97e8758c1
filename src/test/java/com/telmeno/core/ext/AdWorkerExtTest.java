package com.telmeno.core.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.xmile.hongbao.AppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdConfig;
import unnamed.DeprecatedAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerExtTest {
    private final StringBuilder events = new StringBuilder();
    private final SimpleAdListenerExt listener = new SimpleAdListenerExt() {
        @Override
        public void onAdLoaded() {
            events.append("loaded;");
        }

        @Override
        public void onAdFailed(String msg) {
            events.append("failed ").append(msg).append(";");
        }
    };

    @Test
    public void loadThroughTheConfiguredLoaderFailsWhenNoSourceServes() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdWorkerParams params = new AdWorkerParams();
        params.k(new FrameLayout(activity));

        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest("1"), params, listener);
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.toString().startsWith("failed deprecated: -100"));
        assertFalse(worker.isReady());
        assertNull(worker.getAdInfo());

        events.setLength(0);
        new AdWorkerExt(activity, new SceneAdRequest("none"), params, listener).load();
        assertEquals("failed no ad source for position none;", events.toString());

        params.b().setVisibility(View.GONE);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem(new JSONObject());
        new DeprecatedAdLoader(activity, new AdConfig("deprecated"), item, listener, params, "1").show(activity);
        assertEquals(View.VISIBLE, params.b().getVisibility());
    }
}
