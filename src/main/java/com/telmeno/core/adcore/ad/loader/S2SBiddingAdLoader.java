/*
 * A loader for sources whose ad may come from a server-side bid. startLoad() calls loadAd()
 * directly. onBidReady stores the bid's ad token, price and notice URLs, sets the loader's ecpm,
 * runs prepareBidLoad(), and loads again with the won ad. Losing an auction sends the loss notice.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

import unnamed.AdConfig;

/**
 * A loader that may get its ad through a server-to-server bid: startLoad() asks the bid server and
 * hands its answer to onBidReady(), which loads the won ad with loadAd().
 */
public abstract class S2SBiddingAdLoader extends AdLoader {
    /** The bid's win/impression notice URLs (JSON list, or one URL). */
    protected String reportUrl;
    /** The bid's loss notice URLs. */
    protected String lossNoticeUrl;
    /** The bid's click notice URLs. */
    protected String clickNoticeUrl;
    /** The bid's token or adm the network loads the ad with. */
    protected String bidToken;
    /**
     * Boxed so that null means no bid price has arrived.
     */
    protected Double serverEcpm;
    /** The price the winner pays (ecpm * 100 * 1000). */
    protected int winPrice;
    /** Prime rit: the position's first code id, and this loader's place in the load order. */
    protected String primeRit;
    /**
     * Stays 0 unless a subclass sets it.
     */
    protected int adLoadSeq;
    /** The app's position id, sent with the bid request. */
    protected final String bidPositionId;

    public S2SBiddingAdLoader(Context context, AdConfig adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
              AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, placementId);
        // A separate copy of placementId, kept for the bid request.
        bidPositionId = placementId;
        // Starts as this loader's own code id.
        primeRit = positionId;
    }

    /** Loads the ad from the network (after a won bid, or without one). */
    protected abstract void loadAd();

    @Override
    protected void startLoad() {
        // Loads without a bid; onBidReady calls loadAd() again with the bid fields set.
        loadAd();
    }

    /** The bid server's answer: the ad (adm or token), its price and the notice URLs. */
    protected void onBidReady(String adm, double price, String winNotice, String lossNotice) {
        // All bid fields are set before prepareBidLoad and loadAd so that both can read them.
        bidToken = adm;
        serverEcpm = price;
        reportUrl = winNotice;
        lossNoticeUrl = lossNotice;
        // For example, a price of 1.5 gives 1.5 * 100 * 1000 = 150000, truncated toward zero.
        winPrice = (int) (price * 100 * 1000);
        // The bid price becomes the loader's ecpm, which the auction compares and losers'
        // feedbackPrice is built from.
        updateEcpm(price);
        prepareBidLoad();
        loadAd();
    }

    @Override
    protected void onBiddingFailed(AdLoader winner) {
        // Only the loss notice is sent; winnerLoader and feedbackPrice are already set by
        // biddingResult.
        sendLossNotice();
    }
}
