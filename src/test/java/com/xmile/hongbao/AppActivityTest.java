/*
 * Checks that starting AppActivity records it in the static instance and places the ad and feed
 * containers in the same parent as gameView, directly under the content view.
 */
package com.xmile.hongbao;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.FeedContainerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startLaysBothOverlaysOverTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // instance is set during setup, so it is the same object the controller returned.
        assertSame(activity, AppActivity.instance);
        ViewGroup root = (ViewGroup) AppActivity.gameView.getParent();
        assertSame(root, AdContainerManager.getInstance().getContainer().getParent());
        assertSame(root, FeedContainerManager.getInstance().getContainer().getParent());
        assertSame(activity.findViewById(android.R.id.content), root.getParent());
    }
}
