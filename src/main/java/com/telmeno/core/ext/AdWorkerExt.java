/*
 * Runs one round of parallel loading across every ad source configured for a position, then keeps
 * the loaded ad with the highest eCPM. Loaders are built by reflection from the class names in the
 * position config, each with its own SourceListener that routes load results to onSourceDone and
 * passes display callbacks to the app's listener only for the winning loader. The pending counter,
 * the ready list and the failure text are per-round state that destroy resets. Because load calls
 * destroy first, a new load drops the previous round, and each chosen ad can be shown once.
 */
package com.telmeno.core.ext;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.gdtcore.GDTSource;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;

/**
 * Gets the ads of one position: load() creates a loader for each source the ad config names for the
 * position and loads them all; when all are done it keeps the ready ad with the best eCPM (onAdLoaded)
 * or reports onAdFailed (on a later main-looper turn, as a network answers). show() shows the kept ad; its callbacks reach the listener.
 */
public class AdWorkerExt {
    private final Activity activity;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final AdListener listener;
    /**
     * Loaders of the current round; onSourceDone ignores results from any loader not in this list,
     * which is how callbacks from a destroyed round are dropped.
     */
    private final List<AdLoader> loaders = new ArrayList<>();
    private final List<SourceListener> ready = new ArrayList<>();
    /**
     * Failure reasons, each prefixed with "; ", gathered from construction errors and failed
     * loads.
     */
    private final StringBuilder failures = new StringBuilder();
    /**
     * Loaders that have not yet reported success or failure; the choice is made when this reaches
     * zero.
     */
    private int pending;
    private AdLoader chosen;
    private AdInfo adInfo;
    /**
     * Set by show so the same ad cannot be shown twice; cleared by destroy.
     */
    private boolean shown;

    public AdWorkerExt(Activity activity, SceneAdRequest request, AdWorkerParams params, AdListener listener) {
        this.activity = activity;
        this.request = request;
        // A missing params object is replaced with defaults, so later code reads params without a
        // null check.
        this.params = params == null ? new AdWorkerParams() : params;
        this.listener = listener;
        // Without a stat id, the request's ad product id, which load also uses as the position id,
        // takes its place.
        if (this.params.getStatId() == null) {
            this.params.setStatId(request.getAdProductId());
        }
    }

    public void load() {
        // Destroying first ends the previous round: old loaders are destroyed and removed, so
        // their late callbacks fail the contains check in onSourceDone.
        destroy();
        String positionId = request.getAdProductId();
        PositionConfigBean position = AdConfigManager.getInstance().getPositionConfig(positionId);
        if (position != null) {
            for (PositionConfigBean.PositionConfigItem item : position.getItems()) {
                AdLoader loader = createLoader(item, positionId);
                // A loader that could not be built, or reports no ad available, is left out and
                // not counted in pending.
                if (loader != null && loader.isAdAvailable()) {
                    loaders.add(loader);
                }
            }
        }
        if (loaders.isEmpty()) {
            // At this point failures holds only construction errors, so the message names the
            // position followed by each loader class and its exception.
            String msg = "no ad source for position " + positionId + failures;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(msg));
            return;
        }
        // pending is set before any loader starts, because a loader may report from inside its own
        // load call and decrement it.
        pending = loaders.size();
        // Iterating a copy means a callback that calls destroy or load during this loop, and so
        // changes loaders, does not break the iteration.
        for (AdLoader loader : new ArrayList<>(loaders)) {
            loader.load();
        }
    }

    public boolean isReady() {
        return chosen != null && !shown;
    }

    public void show(Activity activity) {
        if (isReady()) {
            shown = true;
            // shown is set before chosen.show, so a callback fired during show already sees
            // isReady as false.
            chosen.show(activity);
        }
    }

    /** Ends the shown ad: its views leave the container. */
    public void close() {
        destroy();
        if (params.getBannerContainer() != null) {
            params.getBannerContainer().removeAllViews();
        }
    }

    /**
     * pending is left as it is; load sets it again, and with loaders empty no old callback reaches
     * it.
     */
    public void destroy() {
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
        ready.clear();
        failures.setLength(0);
        chosen = null;
        adInfo = null;
        shown = false;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    private AdLoader createLoader(PositionConfigBean.PositionConfigItem item, String positionId) {
        try {
            // Takes the first declared constructor with six parameters, whatever its access, and
            // passes activity, source, item, listener, params and position id in that order; a
            // class without one yields null with nothing added to failures.
            for (Constructor<?> constructor : Class.forName(item.getLoader()).getDeclaredConstructors()) {
                if (constructor.getParameterTypes().length == 6) {
                    constructor.setAccessible(true);
                    SourceListener sourceListener = new SourceListener(item);
                    // GDT items get a GDTSource, which can read its app id from the config; every
                    // other source type gets a plain AdConfig of that type.
                    AdConfig source = GDTSource.TYPE.equals(item.getSourceType()) ? new GDTSource() : new AdConfig(item.getSourceType());
                    // The listener keeps the loader it belongs to, so onSourceDone and isChosen
                    // can match its callbacks to that loader.
                    sourceListener.loader = (AdLoader) constructor.newInstance(activity, source, item, sourceListener, params, positionId);
                    return sourceListener.loader;
                }
            }
        } catch (Exception e) {
            // Any reflection or constructor error, such as an unknown class name, is recorded and
            // the item is skipped.
            failures.append("; ").append(item.getLoader()).append(": ").append(e);
        }
        return null;
    }

    private void onSourceDone(SourceListener source, boolean loaded, String msg) {
        AdLoader loader = source.loader;
        if (!loaders.contains(loader)) {
            return;
        }
        if (loaded) {
            ready.add(source);
        } else {
            failures.append("; ").append(source.item.getSourceType()).append(": ").append(msg);
        }
        // Returns until the last loader of the round reports, successful or not.
        if (--pending > 0) {
            return;
        }
        if (ready.isEmpty()) {
            // Strips the leading "; " of the first entry: "; A: timeout; B: no fill" becomes "A:
            // timeout; B: no fill"; Math.min avoids an out-of-range substring when failures is
            // empty.
            listener.onAdFailed(failures.substring(Math.min(2, failures.length())));
            return;
        }
        // Only a strictly greater eCPM replaces the current best, so ties go to the earlier entry
        // in ready: eCPMs 3.0, 5.0, 5.0 keep the second.
        SourceListener best = ready.get(0);
        for (SourceListener candidate : ready) {
            if (candidate.loader.getEcpm() > best.loader.getEcpm()) {
                best = candidate;
            }
        }
        chosen = best.loader;
        for (SourceListener candidate : ready) {
            // Every ready loader, the winner included, is told which loader won before the app
            // hears onAdLoaded.
            candidate.loader.biddingResult(chosen);
        }
        adInfo = new AdInfo(best.item.getSourceType(), best.item.getCodeId(), chosen.getEcpm());
        listener.onAdLoaded();
    }

    /** One loader's listener: load results go to the worker, the kept ad's callbacks to the app. */
    private class SourceListener implements ErrorInfoAdListener {
        private final PositionConfigBean.PositionConfigItem item;
        private AdLoader loader;

        SourceListener(PositionConfigBean.PositionConfigItem item) {
            this.item = item;
        }

        private boolean isChosen() {
            // Compares by identity with the current choice, so display callbacks from losing or
            // stale loaders never reach the app.
            return loader != null && loader == chosen;
        }

        @Override
        public void onAdLoaded() {
            // Load results go to onSourceDone whether or not this loader is chosen.
            onSourceDone(this, true, null);
        }

        @Override
        public void onAdFailed(String msg) {
            onSourceDone(this, false, msg);
        }

        @Override
        public void onAdShowed() {
            if (isChosen()) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (isChosen()) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            if (isChosen()) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (isChosen()) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (isChosen()) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (isChosen()) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onRewardFinish() {
            if (isChosen()) {
                listener.onRewardFinish();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (isChosen()) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (isChosen()) {
                // The richer error goes through when the app's listener accepts ErrorInfo;
                // otherwise the plain callback tells the app of the failure.
                if (listener instanceof ErrorInfoAdListener) {
                    ((ErrorInfoAdListener) listener).onAdShowFailed(errorInfo);
                } else {
                    listener.onAdShowFailed();
                }
            }
        }

        @Override
        public void onAdExtraReward(ExtraRewardInfo extraRewardInfo) {
            // Extra rewards have no plain AdListener form, so they are dropped when the app's
            // listener is not an ErrorInfoAdListener.
            if (isChosen() && listener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) listener).onAdExtraReward(extraRewardInfo);
            }
        }
    }
}
