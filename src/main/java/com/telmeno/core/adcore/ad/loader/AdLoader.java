/*
 * The base class for loading and showing one network's ad for one position. The constructor wraps
 * the caller's listener in NoticeListener, so every callback a subclass sends through adListener
 * also fires impression, click and loss notices, statistics and install tracking. The ad's state
 * flows through protected fields: ecpm from updateEcpm, the failure message from notifyLoadFailed,
 * the auction outcome from biddingResult, and showTime from show. Failures are delivered later on
 * the main looper through loadNext().
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.AdInstallRecord;
import com.telmeno.core.AdStatisticsReporter;
import com.telmeno.core.PendingInstallManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.AdStyleFactoryImpl;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import unnamed.AdConfig;
import unnamed.AdDisplay;

/**
 * One ad source of a position: loads one network's ad and shows it. A subclass implements startLoad()
 * (ask the network; report adListener.onAdLoaded(), or notifyLoadFailed(msg) then loadNext()) and
 * showAd(activity) (report onAdShowed/onAdClicked/onAdClosed... on adListener).
 */
public abstract class AdLoader {
    protected final Context context;
    /**
     * Always the NoticeListener wrapper, never the listener passed in, so subclasses' calls always
     * pass through the notices.
     */
    protected final AdListener adListener;
    protected final AdWorkerParams adContainer;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    /** The network's code id of the ad. */
    protected final String positionId;
    /** The app's position id the loader serves. */
    protected final String placementId;
    /** 5: the source bids for the position. */
    protected final int biddingType;
    protected final String logTag;
    /**
     * Created here and filled by fillAdInfo; the notice reports and install tracking read it.
     */
    protected final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    /** Video sound: 0 the network's default, 1 muted, else with sound. */
    protected int soundSetting;
    /**
     * Set by the wrapper before the outer onAdLoaded is called.
     */
    protected boolean adLoaded;
    /**
     * Set by destroy() before onDestroy(), so a late network callback can check it and stop.
     */
    protected boolean loadCancelled;
    /** The winner's price (ecpm * 100) a loser reports back. */
    protected int feedbackPrice;
    /**
     * Null unless this loader lost an auction.
     */
    protected AdLoader winnerLoader;
    /** The loaded native ad's data, for a self-rendered view. */
    protected AdDisplay<?> adDisplay;
    private final AdConfig adSource;
    /**
     * 0 until updateEcpm runs, so an unpriced loader enters an auction at 0.
     */
    private double ecpm;
    /**
     * Null until a failure is recorded; loadNext() then reports null.
     */
    private String failMessage;
    /**
     * Wall-clock milliseconds set by show(); 0 before the first show.
     */
    private long showTime;

    public AdLoader(Context context, AdConfig adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    AdListener adListener, AdWorkerParams adContainer, String placementId) {
        this.context = context;
        this.adSource = adSource;
        this.positionConfigItem = positionConfigItem;
        // Wrapping happens here once, so every loader of any subclass sends the same notices.
        this.adListener = new NoticeListener(adListener);
        this.adContainer = adContainer;
        this.placementId = placementId;
        this.positionId = positionConfigItem.getCodeId();
        // Copied once from the item at construction, like positionId.
        this.biddingType = positionConfigItem.getBiddingType();
        // Gives the concrete subclass's name, for example a subclass named FooLoader logs as
        // "FooLoader".
        this.logTag = getClass().getSimpleName();
    }

    /** Asks the network for an ad. */
    protected abstract void startLoad();

    /** Shows the loaded ad. */
    protected abstract void showAd(Activity activity);

    public void load() {
        // Has no guard against repeat calls; each one asks the network again.
        startLoad();
    }

    public void show(Activity activity) {
        // showTime must be set before fillAdInfo and showAd so that getTimestamp() returns this
        // show's time while they run.
        showTime = System.currentTimeMillis();
        // Statistics are filled before showing, so an impression reported from showAd already has
        // the ad's details.
        fillAdInfo();
        showAd(activity);
    }

    public void destroy() {
        loadCancelled = true;
        onDestroy();
    }

    /** The auction's outcome: this loader won it, or lost it to the winner. */
    public void biddingResult(AdLoader winner) {
        // Compared by identity; only the winning instance takes the win path.
        if (winner == this) {
            onBidWin(winner);
        } else {
            winnerLoader = winner;
            // The winner's ecpm times 100, truncated: an ecpm of 12.345 gives 1234.5, which
            // becomes 1234.
            feedbackPrice = (int) (winner.getEcpm() * 100);
            // winnerLoader and feedbackPrice are set before this hook runs, so an override can
            // read them.
            onBiddingFailed(winner);
        }
    }

    public String getPositionId() {
        return positionId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public AdConfig getAdSource() {
        return adSource;
    }

    public int getAdStyle() {
        // The item's adType, passed as the style to the render factory in onShowComplete.
        return positionConfigItem.getAdType();
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    /** Whether the loader can run at all (AdWorkerExt skips it otherwise). */
    public boolean isAdAvailable() {
        // Defaults to true; subclasses override it to opt out.
        return true;
    }

    public boolean supportsBidding() {
        return false;
    }

    public boolean supportsCache() {
        return false;
    }

    public boolean X0() {
        return true;
    }

    public void R() {
    }

    public boolean isVideoAd() {
        return false;
    }

    public boolean supportsClick() {
        return false;
    }

    public boolean supportsPreload() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isMultiLoadAllowed() {
        return false;
    }

    protected boolean isSpecialSource() {
        // biddingType 5 marks a bidding source; by default this also decides needBidFeedback.
        return biddingType == 5;
    }

    protected boolean needBidFeedback() {
        return isSpecialSource();
    }

    protected boolean isDelayedFeedback() {
        return false;
    }

    protected AdSourceType getAdSourceType() {
        return null;
    }

    protected void updateEcpm(double ecpm) {
        // This is the only writer of ecpm; getEcpm and the auction read the latest value.
        this.ecpm = ecpm;
    }

    /** Records why the load failed; loadNext() reports it. */
    protected void notifyLoadFailed(String msg) {
        failMessage = msg;
    }

    protected void handleLoadError(int code, String msg) {
        // For example, code 40001 with msg "no fill" is stored as "40001-no fill".
        notifyLoadFailed(code + "-" + msg);
    }

    /**
     * Ends a load that gave no ad: the worker goes on with the other sources. The report waits for the
     * main looper, so a notifyLoadFailed(msg) right after still gives its message.
     */
    protected void loadNext() {
        // Because the message is read only when the posted task runs, a later notifyLoadFailed or
        // notifyFailed on the main thread still changes what is reported.
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailed(failMessage));
    }

    /**
     * The cast always succeeds because adListener is the NoticeListener, which implements
     * ErrorInfoAdListener.
     */
    protected void notifyShowFailed(int code, String msg) {
        ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(code, msg));
    }

    protected void notifyFailed(String msg) {
        // Stores the message the same way notifyLoadFailed does, without reporting it.
        failMessage = msg;
    }

    /** The network's raw ad data (read by reflection where the network hides it). */
    protected Object fetchAdInfo() throws Throwable {
        return null;
    }

    /** Puts the ad's app name, title... from fetchAdInfo() into the statistics bean. */
    protected void fillAdInfo() {
    }

    protected String getUserId() {
        return null;
    }

    protected String getCustomData() {
        // Defaults to the app's position id.
        return placementId;
    }

    protected long getTimestamp() {
        // 0 if the ad has not been shown yet.
        return showTime;
    }

    protected void onBiddingFailed(AdLoader winner) {
    }

    protected void onBidWin(AdLoader winner) {
    }

    /** Impression notice, when the ad shows. */
    protected void sendImpressionNotice() {
    }

    /** Loss notice. */
    protected void sendLossNotice() {
    }

    /** Click notice. */
    protected void sendClickNotice() {
    }

    /** Before loading with a won bid. */
    protected void prepareBidLoad() {
    }

    protected void onDestroy() {
    }

    protected void onResume() {
    }

    /**
     * Shows the loaded native ad (adDisplay) in the container: in the render view the params' style factory
     * (else the SDK's, by the position's style) makes, wrapped by the loader.
     */
    protected void onShowComplete() {
        // Either the params or their banner container may be missing; both end as a show failure
        // below.
        android.view.ViewGroup container = adContainer == null ? null : adContainer.getBannerContainer();
        unnamed.AdStyleFactory factory = container == null ? null : adContainer.getAdStyleFactory();
        // A style factory from the params takes precedence, and the SDK's factory is built only
        // when a container exists and none was given.
        if (container != null && factory == null) {
            // The boolean is true only for loaders whose adPositionType resolves to INTERACTION.
            factory = new AdStyleFactoryImpl(AdSourceTypeHelper.resolve(this) == AdSourceType.INTERACTION);
        }
        // A factory is never created without a container, so a non-null adView here implies a
        // non-null container.
        unnamed.AdView2 adView = factory == null || adDisplay == null ? null
                : factory.createView(getAdStyle(), context, container, adDisplay);
        // Interstitial views go through wrapTextHolder, and every other view, including null, goes
        // through wrapAdView, whose default returns its argument.
        adView = adView instanceof unnamed.TextHolder ? wrapTextHolder((unnamed.TextHolder) adView) : wrapAdView(adView);
        // Missing ad data, a missing view or a view with no root all report show failure -1
        // through the wrapper, and nothing is added.
        if (adDisplay == null || adView == null || adView.getView() == null) {
            notifyShowFailed(-1, "no native ad or render view");
            return;
        }
        // The view is added before bindAd, so binding happens on a view that is already attached.
        container.addView(adView.getView());
        adView.bindAd(adDisplay);
    }

    /** Wraps the render view of a native ad (a network may add its own parts). */
    protected unnamed.AdView2 wrapAdView(unnamed.AdView2 adView) {
        return adView;
    }

    /** Wraps the render view of an interstitial (the view with the countdown text). */
    protected unnamed.TextHolder wrapTextHolder(unnamed.TextHolder textHolder) {
        return textHolder;
    }

    /** Sends the notices on the way from the loader to the listener. */
    private class NoticeListener implements ErrorInfoAdListener {
        /**
         * The caller's listener; every event reaches it after this wrapper's own work.
         */
        private final AdListener listener;

        NoticeListener(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            // adLoaded is set before the outer listener runs, so it already reads true inside
            // onAdLoaded.
            adLoaded = true;
            listener.onAdLoaded();
        }

        @Override
        public void onAdFailed(String msg) {
            listener.onAdFailed(msg);
        }

        @Override
        public void onAdShowed() {
            // The network notice is sent before the SDK's impression report and the outer
            // callback.
            sendImpressionNotice();
            // Reports with code 200 and the statistics filled by fillAdInfo during show().
            AdStatisticsReporter.reportAdImpression(statisticsAdBean, null, 200, null);
            listener.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            listener.onAdShowFailed();
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // A plain AdListener gets onAdShowFailed() with no details, so the error info is
            // dropped.
            if (listener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) listener).onAdShowFailed(errorInfo);
            } else {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdExtraReward(ExtraRewardInfo extraRewardInfo) {
            // A plain AdListener never hears about extra rewards.
            if (listener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) listener).onAdExtraReward(extraRewardInfo);
            }
        }

        @Override
        public void onAdClicked() {
            sendClickNotice();
            AdStatisticsReporter.reportAdClick(statisticsAdBean);
            // Each click records a pending install from the statistics bean; CoreServices checks
            // these on every activity resume.
            PendingInstallManager.getInstance().track(AdInstallRecord.create(statisticsAdBean));
            listener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            AdStatisticsReporter.reportAdClose(statisticsAdBean);
            listener.onAdClosed();
        }

        @Override
        public void onVideoFinish() {
            listener.onVideoFinish();
        }

        @Override
        public void onSkippedVideo() {
            listener.onSkippedVideo();
        }

        @Override
        public void onRewardFinish() {
            // The reward is reported to statistics before the outer listener is told.
            AdStatisticsReporter.reportAdReward(statisticsAdBean);
            listener.onRewardFinish();
        }

        @Override
        public void onStimulateSuccess() {
            listener.onStimulateSuccess();
        }
    }
}
