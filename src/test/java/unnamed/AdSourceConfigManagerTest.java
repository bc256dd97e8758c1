/*
 * Checks the ad source configs loaded at start: deprecated maps to an empty JSON object and an
 * unknown network gives null. After reset(), getInstance loads a fresh set of two configs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSourceConfigManagerTest {
    @Test
    public void startLoadsTheNetworksIdsAndResetReloadsThem() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("{}", AdSourceConfigManager.getInstance().getConfig("deprecated").toString());
        assertNull(AdSourceConfigManager.getInstance().getConfig("none"));
        AdSourceConfigManager.reset();
        assertEquals(2, AdSourceConfigManager.getInstance().getConfigs().size());
    }
}
