/*
 * Drives three bid clients and the bid event report over the network after a full app start,
 * against a local BackendServer whose bids come from BidExchange. Each asynchronous answer is
 * caught in an AtomicReference by into and waited for by await. await keeps the Robolectric main
 * looper running, so callbacks posted there are delivered. The server is opened on the host the ad
 * service reports, so it must be created after the activity start, and it is closed when the test
 * ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;
import com.xmile.hongbao.AppActivity;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.BidExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bid clients and the bid event report against the backend stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BidClientsTest {
    /**
     * Polls up to 1000 times, each time running the main looper's pending tasks and sleeping 10
     * ms. It gives up after about 10 seconds and then returns null, so the cast or field read that
     * follows fails the test.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /**
     * Turns both outcomes into a value: the success answer itself, or a String starting with "fail
     * ". A failure therefore ends the wait at once and then fails the following cast, instead of
     * running out the timeout.
     */
    private static <T> ICommonRequestListener<T> into(AtomicReference<Object> result) {
        return new ICommonRequestListener<T>() {
            @Override
            public void onSuccess(T answer) {
                result.set(answer);
            }

            @Override
            public void onFail(String message) {
                result.set("fail " + message);
            }
        };
    }

    @Test
    public void clientsGetTheOfferedBidsAndTheNoticesReachTheExchange() throws Exception {
        // The full start of the app activity sets up the module services that the server host and
        // the clients read, so it must come before everything else.
        Robolectric.buildActivity(AppActivity.class).setup();
        try (BackendServer server = new BackendServer(ModuleService.getService(IModuleSceneAdService.class).getServerHost())) {
            // Sets the price returned for code "csj1". The expected adm "adm-csj1-tok" shows that
            // the answer is built from the code and the token passed to fetchBid.
            BidExchange.offer("csj1", "150");
            AtomicReference<Object> csj = new AtomicReference<>();
            S2SBiddingClient.getInstance().fetchBid("tok", "1", "csj1", into(csj));
            S2SResultResponse bid = (S2SResultResponse) await(csj);
            assertEquals("150", bid.price);
            assertEquals("adm-csj1-tok", bid.adm);

            AtomicReference<Object> fetched = new AtomicReference<>();
            // Both success and failure are stored in fetched, so the wait ends either way; only
            // the notice list proves that the win URL reached the exchange.
            GETNetRequest.requestBuilder(RuntimeEnvironment.getApplication()).Url(bid.winNoticeUrl.get(0))
                    .Success(fetched::set).Fail(fetched::set).build().request();
            await(fetched);
            // The notice list is compared as a whole, so at this point it holds only this one
            // notice: fetching the bid recorded none.
            assertEquals("[bid/notice/win?code=csj1]", BidExchange.notices.toString());

            BidExchange.offer("gdt1", "320");
            AtomicReference<Object> gdt = new AtomicReference<>();
            GdtBiddingApi.getInstance().requestBid("app", "gdt1", "buyer", into(gdt));
            // Takes the first bid of the first seat. The bid token "token-gdt1-buyer" is built
            // from the code and the buyer passed in.
            GdtBidResponse.Seat.Bid gdtBid = ((GdtBidResponse) await(gdt)).seats.get(0).bids.get(0);
            assertEquals("320", gdtBid.price);
            assertEquals("token-gdt1-buyer", gdtBid.bidToken);

            AtomicReference<Object> ks = new AtomicReference<>();
            // No price was offered for code "404", yet the answer arrives through onSuccess with
            // an empty bid list; a failure string would fail the cast.
            BidRequestManager.getInstance().requestBid("tok", "404", into(ks));
            assertTrue(((KsAdResponse) await(ks)).ksOriginResponse.adBids.isEmpty());

            BidReportController.getInstance().reportEvent("event", "scene", "data");
            // the start's device-id stat posts to the same function: wait for the report among what is kept
            Object kept = null;
            // kept is assigned inside the loop condition, so after the loop it holds the last
            // value read, whether or not "data" appeared in it within about 10 seconds.
            for (int i = 0; i < 1000 && !String.valueOf(kept = server.kept("/")).contains("data"); i++) {
                Thread.sleep(10);
            }
            // The kept body holds only the report's data, under an empty key; the event and scene
            // names are not in it.
            assertEquals("{\"\":\"data\"}", String.valueOf(kept));
        }
    }
}
