/*
 * Drives the account flow end to end under Robolectric. The app activity is started, a
 * BackendServer is opened on the host the scene-ad service reports, and the test subscribes itself
 * to the default EventBus to record each UserEvent's what code. UserInfoManager calls run in
 * sequence, and after each one await polls until its callback value or the expected event count
 * arrives. The commerce and stat controllers are then checked against the server. Finally the
 * server is closed to see the failure path, with the event list cleared first so only that call's
 * codes remain.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telmeno.core.base.common.account.UserEvent;
import com.telmeno.core.base.common.account.UserInfoBean;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.xmile.hongbao.AppActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The account jobs and the backend controllers, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Collects getWhat codes in arrival order; the assertions compare exact sequences, so one
     * extra or missing event breaks them.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onUserEvent(UserEvent event) {
        events.add(event.getWhat());
    }

    /**
     * Polls up to 500 times, draining the main looper and then sleeping 10 ms, so it gives up
     * after about 5 s without failing; the assertion that follows reports the timeout instead.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Success stores the bean and failure stores "failed " plus the message, so a non-null value
     * means the call finished and its type tells which way it went.
     */
    private static UserInfoCallback into(AtomicReference<Object> result) {
        return new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean user) {
                result.set(user);
            }

            @Override
            public void onFail(String message) {
                result.set("failed " + message);
            }
        };
    }

    @Test
    public void accountCallsPostTheirEventsAndControllersReachTheBackend() throws Exception {
        // setup runs the app's start, so the module services exist before getServerHost is read.
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        BackendServer server = new BackendServer(ModuleService.getService(IModuleSceneAdService.class).getServerHost());
        // Registered before the first account call so none of its events are missed, and
        // unregistered in finally so later tests do not deliver into this instance.
        EventBus.getDefault().register(this);
        try {
            UserInfoManager users = UserInfoManager.getInstance(activity);
            AtomicReference<Object> updated = new AtomicReference<>();
            users.updateAccount(1, 2, "token", into(updated));
            await(() -> updated.get() != null);
            // The message argument prints the failure text if the update failed.
            assertTrue(String.valueOf(updated.get()), updated.get() instanceof UserInfoBean);
            users.bindAccount(1, 2, "token");
            // The update posted two codes and the bind adds two more, hence the wait for four.
            await(() -> events.size() == 4);
            users.logout();
            // Logout adds two more, making six: update gave 11 and 12, bind 21 and 22, logout 1
            // and 2.
            await(() -> events.size() == 6);
            assertEquals(List.of(11, 12, 21, 22, 1, 2), events);
            AtomicReference<Object> fetched = new AtomicReference<>();
            users.fetchUserInfo(new ICommonRequestListener<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean user) {
                    fetched.set(user);
                }

                @Override
                public void onFail(String message) {
                    fetched.set(message);
                }
            });
            await(() -> fetched.get() != null);
            assertTrue(fetched.get() instanceof UserInfoBean);

            AtomicReference<Object> balance = new AtomicReference<>();
            // The same setter takes both outcomes, so only the instanceof check tells a JSONObject
            // success from a failure value.
            new CommerceNetController(activity).fetchBalance(balance::set, balance::set);
            await(() -> balance.get() != null);
            assertTrue(String.valueOf(balance.get()), balance.get() instanceof JSONObject);
            new StatNetController(activity).sendStat("device-7", 1);
            // The stat is sent asynchronously; the wait ends once the data kept at "/" mentions
            // the device id.
            await(() -> String.valueOf(server.kept("/")).contains("device-7"));
            assertTrue(String.valueOf(server.kept("/")).contains("device-7"));

            // With the server closed the update must fail; the events are cleared so only this
            // call's codes are compared.
            server.close();
            events.clear();
            AtomicReference<Object> failed = new AtomicReference<>();
            users.updateAccount(1, 2, "token", into(failed));
            await(() -> failed.get() != null);
            assertTrue(String.valueOf(failed.get()).startsWith("failed"));
            // A failed update posts 11 then 13, where the successful one posted 11 then 12.
            assertEquals(List.of(11, 13), events);
        } finally {
            EventBus.getDefault().unregister(this);
            // Also closes the server when an assertion fails before the explicit close.
            server.close();
        }
    }
}
