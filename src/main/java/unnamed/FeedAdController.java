/*
 * Drives one feed ad placement whose ad is drawn into a single shared container. create() reads
 * the show limit and interval from FeedConfigManager, binds an AdWorkerExt to that container, and
 * registers the controller as the worker's listener. refreshFeed is the main entry and is re-run
 * by a timer: it either reveals the container around the current ad again or shows or loads a
 * fresh ad. The public calls and the SDK callbacks share loadState, adLoaded, showCount and
 * lastShowTime, and progress goes back to the page through AdSwitchManager.callJs. globalShowCount
 * is static, so it counts shows from every controller in the process.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.CommonUtils;
import com.xmile.hongbao.utils.LogUtil;
import com.xmile.hongbao.view.FeedAdRender;
import com.xmile.hongbao.view.FeedContainerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流 Controller，包括广告的请求，刷新，关闭，展示等
 */
public class FeedAdController extends SimpleAdListenerExt {
    /**
     * 信息流广告展示的全局次数
     */
    private static int globalShowCount=0;
    /**
     * Assigned only in create(). The methods below use it without a null check, apart from
     * reportShown.
     */
    private AdWorkerExt adWorker;
    private Activity activity;

    /**
     * gravity, posX and posY are stored by refreshFeed. showView reads them to place the
     * container, and the timer reuses them when it calls refreshFeed again.
     */
    private int gravity = 0;
    private float posX = 0;
    private float posY = 0;
    private String placementId;
    /**
     * loadState goes to 1 in load() or refreshFeed, to 2 in onAdLoaded, and back to 0 in close,
     * onAdFailed or onAdClosed. A new request starts only from 0, so a second call while one is
     * pending does nothing.
     */
    private int loadState; // 广告请求状态 0: 初始状态; 1: 广告加载中; 2: 广告加载结束

    private CountDownTimer countDownTimer;
    /**
     * With the defaults, the first refresh tests 3 < 3, which is false, so it shows a real ad. If
     * the config raises maxShowCount to 5, 3 < 5 holds, but the interval test below still fails
     * because lastShowTime is 0.
     */
    private int showCount = 3;  //超过多少次展示广告 , 默认进入,会出现广告
    /**
     * Starts at 0, so on the first refresh passTime is the whole current epoch time in
     * milliseconds, which is far above any interval.
     */
    private long lastShowTime = 0;  //上次展示时间
    /**
     * Marks that a show is wanted once the ad arrives; onAdLoaded shows only when it is true.
     * load() and close reset it, so a preload started by load() completes without appearing.
     */
    private boolean adLoaded;

    /**
     * Both this field and maxIntervalSeconds are overwritten in create() when the feed config
     * supplies exactly two values.
     */
    private int maxShowCount = 3;   //在配置中最大可显示次数
    private int maxIntervalSeconds = 10;    //最大显示时间间隔 单位秒

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    //为 true 时只显示容器，不重新展示广告
    private boolean onlyShow = false;

    private String logTag = "FEED -> ";

    /**
     * Builds a ready controller. Only the fields set here make the other methods usable.
     */
    public static FeedAdController create(Activity activity, String placementId) {
        FeedAdController controller = new FeedAdController();
        controller.activity = activity;
        controller.placementId = placementId;
        controller.setLogTag("FEED_" + placementId + "-> ");
        // Index 0 is the interval in seconds and index 1 is the maximum show count.
        // Integer.valueOf throws NumberFormatException if either value is not numeric.
        String[] strings = FeedConfigManager.getInstance().getFeedConfig();
        if (strings != null && strings.length == 2) {
            controller.maxShowCount = Integer.valueOf(strings[1]);
            controller.maxIntervalSeconds = Integer.valueOf(strings[0]);

        }

        //创建广告展示的View容器
        com.telmeno.core.adcore.core.AdWorkerParams adViewFactory = new com.telmeno.core.adcore.core.AdWorkerParams();
        adViewFactory.setBannerContainer(FeedContainerManager.getInstance().getContainer());
        //设置自渲染的宿主View
        adViewFactory.setAdStyleFactory(new AdStyleFactory() {
            @Override
            public AdView2 createView(int resizeMode, Context ctx, ViewGroup adContainer, AdDisplay<?> adDisplay) {
                // Each render view is built for the current activity and the shared container; the
                // factory's own arguments are ignored.
                return new FeedAdRender(controller.activity, FeedContainerManager.getInstance().getContainer());
            }
        });


        SceneAdRequest adRequest = new SceneAdRequest(controller.placementId);
        // Passing the controller as the listener routes the worker's callbacks to the overrides
        // below.
        controller.adWorker = new AdWorkerExt(activity, adRequest, adViewFactory, controller);
        return controller;
    }

    /**
     * Reveals and positions the shared container, then sends 'start' to the page's show callback
     * for this placement.
     */
    private void showView() {
        FeedContainerManager.getInstance().getContainer().setVisibility(View.VISIBLE);
        CommonUtils.setViewPosition(FeedContainerManager.getInstance().getContainer(), gravity, posX, posY);
        AdSwitchManager.getInstance().callJs("xm_jsbridge_showexpressback_" + placementId + "('start')");
    }

    /**
     * 上报广告展示
     */
    private void reportShown() {
        if (adWorker == null) return;
        com.telmeno.core.adcore.ad.data.AdInfo adInfo = adWorker.getAdInfo();
        if (adInfo == null) return;
        boolean isFirstShow = false;
        // For new players, the first report carries isFirstShow true. It writes a stored marker at
        // once, so later reports, even after a restart, see the marker and send false.
        if (AppGlobalData.isNewPlayer) {
            String value = CommonUtils.getString("FIRTST_LOAD_FEED_SIGN", "");
            if (TextUtils.isEmpty(value)) {
                isFirstShow = true;
                CommonUtils.putString("FIRTST_LOAD_FEED_SIGN", "sign");
            }
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(EventConstants.ecpmNumberKey, adInfo.getEcpm());
            jsonObject.put(EventConstants.ecpmTypeKey, "信息流");
            jsonObject.put(EventConstants.ecpmPositionKey, placementId);
            jsonObject.put(EventConstants.isFirstShowKey, isFirstShow);
            // Incremented before it is written, so the first report of the process carries 1.
            globalShowCount ++;
            jsonObject.put(EventConstants.numberOfTimeKey, globalShowCount);
            jsonObject.put(EventConstants.adPlaceKey,"");

            StatisticsHelper.track(EventConstants.ecpmKey, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * A real show zeroes showCount and stamps lastShowTime, which opens a window where later
     * refreshes only reveal the container again.
     */
    private void showAd() {
        if (onlyShow) {
            showView();
        } else {
            lastShowTime = System.currentTimeMillis();
            showCount = 0;
            showView();
            adWorker.show(activity);
        }
    }


    /**
     * The container is always hidden and the timer is always cancelled, which stops automatic
     * refreshes. The ad itself is closed and the load state reset only if the last refresh showed
     * a real ad.
     */
    public void close() {
        FeedContainerManager.getInstance().getContainer().setVisibility(View.GONE);

        LogUtil.log(logTag + " close isOnlyShow:" + onlyShow);
        if (!onlyShow) {
            adWorker.close();
            adLoaded = false;
            loadState = 0;
        }
        if (null != countDownTimer) countDownTimer.cancel();
    }

    // 请求广告
    public void load() {
        if (loadState == 0) {
            AdSwitchManager.getInstance().callJs("xm_jsbridge_loadexpressback_" + placementId + "('start')");
            adWorker.load();
            // Cleared so that onAdLoaded does not show this preloaded ad by itself; a later
            // refreshFeed decides when to show it.
            adLoaded = false;
            loadState = 1;
        }
    }


    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * 信息流刷新
     */
    public void refreshFeed(int gravity, float left, float top) {
        this.gravity = gravity;
        this.posY = top;
        this.posX = left;

        // Milliseconds since the last real show.
        long passTime = System.currentTimeMillis() - lastShowTime;

        LogUtil.log(logTag + " showCount:" + showCount + ", passtime: " + passTime);
        // 判断展示次数和时间
        if (showCount < maxShowCount // 在最大展示次数内
                && passTime < maxIntervalSeconds * 1000) {  // 在最大间隔事件内
            onlyShow = true;
        } else {
            onlyShow = false;
        }
        if (!onlyShow) {
            // If the worker already holds an ad, it is shown now. Otherwise adLoaded = true below
            // makes onAdLoaded show the ad when it arrives.
            if (adWorker.isReady()) {
                showAd();
            }
            adLoaded = true;
            LogUtil.log(logTag + " onAdLoaded:" + adLoaded + ", mLoadState: " + loadState);
            // A request is started only from the idle state. In states 1 or 2 nothing is requested
            // here until close, onAdClosed or onAdFailed resets loadState to 0.
            if (loadState == 0) {
                adWorker.load();
                loadState = 1;
            }
        } else {
            showView();
        }
        // Counts both kinds of refresh, so at most maxShowCount reveals follow each real show.
        showCount++;
        if (null != countDownTimer) countDownTimer.cancel();
        // Fires once after interval + 3 s, for example 13000 ms with the default 10 s. A refresh
        // driven only by the timer therefore always fails the interval test and shows a new ad;
        // onTick is empty.
        countDownTimer = new CountDownTimer(maxIntervalSeconds * 1000 + 3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Re-enters with the stored position. That call starts a new timer, so the loop
                // runs until close cancels it.
                refreshFeed(FeedAdController.this.gravity, posX, posY);
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onAdClicked() {
        super.onAdClicked();
        LogUtil.log(logTag + " adinfo:" + new Gson().toJson(adWorker.getAdInfo()));
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Going back to idle lets the next refresh request a new ad.
        loadState = 0;
        LogUtil.log(logTag + " onAdClosed");
    }

    @Override
    public void onAdFailed(String msg) {
        LogUtil.log(logTag + " onAdFailed: " + msg);
        AdSwitchManager.getInstance().callJs("xm_jsbridge_loadexpressback_" + placementId + "('fail')");

        super.onAdFailed(msg);
        // Back to idle so the next load or refresh retries. adLoaded is left as is, so a pending
        // show request survives the failure.
        loadState = 0;

    }

    @Override
    public void onAdLoaded() {

        super.onAdLoaded();
        LogUtil.log(logTag + " onAdLoaded:" + adLoaded + ", info:" + (adWorker.getAdInfo() != null ? adWorker.getAdInfo().getSourceType() : null));
        AdSwitchManager.getInstance().callJs("xm_jsbridge_loadexpressback_" + placementId + "('success')");
        try {
            // After 'success', a second call passes the ad info to the page as a JSON command.
            // Backslashes are doubled before the quotes are escaped, so the backslashes added for
            // quotes are not doubled again.
            if (adWorker.getAdInfo() != null && !TextUtils.isEmpty(adWorker.getAdInfo().toString())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", "adInfo");
                jsonObject.put("param", new JSONObject(new Gson().toJson(adWorker.getAdInfo())));
                // 转义后作为 JS 单引号字符串传入，避免广告内容破坏脚本
                String jsParam = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
                AdSwitchManager.getInstance().callJs("xm_jsbridge_loadexpressback_" + placementId + "('" + jsParam + "')");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ad is shown only when a refresh asked for it through adLoaded; a plain load() leaves
        // it waiting.
        loadState = 2;
        if (adLoaded)
            showAd();


    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        LogUtil.log(logTag + " onAdShowed");
        // Each show reported by the SDK produces one statistics event.
        reportShown();
    }
}
