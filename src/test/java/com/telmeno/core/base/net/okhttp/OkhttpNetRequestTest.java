/*
 * Checks that, once the app has started, OkhttpNetRequest.request fails at once with OkHttp's
 * "name is empty" IllegalArgumentException. Because the call throws before returning, the loopback
 * URL on port 1 is never reached and both callbacks can stay empty.
 */
package com.telmeno.core.base.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkhttpNetRequestTest {
    /** The common header's name is hidden (empty at run time), which OkHttp refuses before anything is sent. */
    @Test
    public void callStopsAtTheHiddenHeaderName() {
        // setup() drives AppActivity through create, start and resume, so the app's start-up has
        // finished before request is called.
        Robolectric.buildActivity(AppActivity.class).setup();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> OkhttpNetRequest.request(
                RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/", null, r -> { }, r -> { }));
        assertEquals("name is empty", e.getMessage());
    }
}
