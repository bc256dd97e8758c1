/*
 * Drives one splash ad slot for a scene. It owns an AdWorkerExt whose callbacks come back to this
 * class, uses the shared container from AdContainerManager, and reports load, eCPM and show
 * events. show either displays a ready ad or starts a load with showAfterLoad set. onAdLoaded then
 * shows the ad, drops it, or rebuilds the worker to load again. After a close, the container is
 * hidden and a fresh load starts at once. On failure, a delayed reload or a single retried show
 * follows, depending on which remote config list holds the scene id. Script callbacks go out
 * through AdSwitchManager.callJs at each stage.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.LogUtil;
import com.xmile.hongbao.utils.CommonUtils;
import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.SplashActivity;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdManager extends SimpleAdListenerExt {
    /**
     * Static, so the sequence number in show reports keeps counting across every instance and
     * scene.
     */
    private static int reportSequence = 0;
    private Activity activity;
    private String sceneId;
    private SplashActivity splashActivity;
    private AdWorkerExt adWorker;
    /**
     * True only when show found no ready ad, and onLoadSuccess then shows the ad at once. loadAd
     * clears it, so a background reload only caches the ad.
     */
    private boolean showAfterLoad;
    private SplashCallback adShowListener;
    private boolean launchSplash = false;
    /**
     * Never reset, so the retry through show in onAdFailed happens at most once per manager.
     */
    private boolean showRetried = false;

    public interface SplashCallback {
        void onAdShow();
        void onAdClose();
    }

    private SplashAdManager(Activity activity, String sceneId){
        this.activity = activity;
        this.sceneId = sceneId;
        // adWorker is always null at this point. The worker gets this object as its listener, so
        // every ad callback lands in the overrides below.
        if(adWorker == null){
            com.telmeno.core.adcore.core.AdWorkerParams params = new com.telmeno.core.adcore.core.AdWorkerParams();
            params.setBannerContainer(AdContainerManager.getInstance().getContainer());
            SceneAdRequest request = new SceneAdRequest(sceneId);
            adWorker = new AdWorkerExt(activity, request, params, this);
        }
    }
    public static SplashAdManager create(Activity activity, String sceneId){
        return new SplashAdManager(activity, sceneId);
    }

    /***
     * 是否启动游戏时调用
     * @param launchSplash 必填  是否是展示在游戏启动的时候调用
     */
    public void show(boolean launchSplash){
        // Stored first because showSplash and the two report methods read it.
        this.launchSplash = launchSplash;
        if(adWorker != null){
            LogUtil.debug("splashAd show():"+sceneId + ", isReady:"+adWorker.isReady());
            if(adWorker.isReady()){
                showSplash();
            }else {
                showAfterLoad = true;
                adWorker.load();
                // onAdLoaded measures the load time from this moment to apply the overtime limit.
                loadStartTime = System.currentTimeMillis();
            }
        }else {
            LogUtil.warn("splashAd 尚未初始化开屏广告！");
        }
    }

    public void setContainer(FrameLayout container){
        if(null != adWorker && null != adWorker.getParams()){
            // This changes only the worker's params. showSplash still toggles AdContainerManager's
            // container, and reloadAd builds new params from that container, so a container set
            // here is lost after a reload.
            adWorker.getParams().setBannerContainer(container);
        }
    }
    public void setAdShowListener(SplashCallback adShowListener){
        this.adShowListener = adShowListener;
    }

    private void reportAdShown(){
        if(adWorker == null){
            return;
        }
        com.telmeno.core.adcore.ad.data.AdInfo adInfo = adWorker.getAdInfo();
        if(adInfo == null){
            return;
        }
        boolean isFirstShow = false;
        // The flag is true only for a new player whose stored sign is still empty. Once the sign
        // is written, every later show reports false.
        if(AppGlobalData.isNewPlayer && TextUtils.isEmpty(CommonUtils.getString("FIRTST_LOAD_SPLASH_SIGN", ""))){
            CommonUtils.putString("FIRTST_LOAD_SPLASH_SIGN", "sign");
            isFirstShow = true;
        }
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(EventConstants.ecpmNumberKey, adInfo.getEcpm());
            jsonObject.put(EventConstants.ecpmTypeKey, "开屏");
            jsonObject.put(EventConstants.ecpmPositionKey, sceneId);
            jsonObject.put(EventConstants.isFirstShowKey, isFirstShow);
            // Pre-increment, so the first report sends 1.
            jsonObject.put(EventConstants.numberOfTimeKey, ++reportSequence);
            jsonObject.put(EventConstants.adPlaceKey, CurrentAdPlace.value);
            StatisticsHelper.track(EventConstants.ecpmKey, jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void reportLoadResult(boolean isLoadSuc){
        try{
            // The load report and the eCPM report go out only when remote reporting is enabled and
            // this show came from the game launch.
            if(RemoteConfigManager.getInstance().isReportEnabled() && launchSplash){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("is_load_suc", isLoadSuc?"是":"否");
                StatisticsHelper.track(EventNames.newPlayerSplashKey, jsonObject);
            }
        }catch (JSONException e){
            LogUtil.warn("splashAd report error:"+e.getMessage());
        }
    }
    private void reportEcpm(double eCPM){
        try{
            if(RemoteConfigManager.getInstance().isReportEnabled() && launchSplash) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("splash_ecpm", eCPM);
                StatisticsHelper.track(EventNames.newPlayerSplashKey, jsonObject);
            }
        }catch (JSONException e){
            LogUtil.warn("splashAd report error:"+e.getMessage());
        }
    }

    private void showSplash(){
        // Natural-channel users never see the splash. The container is hidden and the ad is not
        // shown.
        if(AppGlobalData.isNatureChannel){
            LogUtil.warn("splashAd 自然量用户不播放插屏");
            AdContainerManager.getInstance().getContainer().setVisibility(View.INVISIBLE);
            return;
        }
        // A launch splash is skipped while the feed config is enabled, and the container is hidden
        // so nothing stays on screen.
        if(launchSplash && FeedConfigManager.getInstance().isEnabled()){
            LogUtil.warn("splashAd 已经进入游戏，不播放开屏广告了");
            AdContainerManager.getInstance().getContainer().setVisibility(View.INVISIBLE);
            return;
        }
        // With reloadCount back at 0, the next load cycle must again meet the eCPM floor before it
        // settles for any ready ad.
        reloadCount = 0;
        // Old views are cleared and the container is made visible, and the listener gets onAdShow
        // before the worker shows.
        AdContainerManager.getInstance().getContainer().removeAllViews();
        AdContainerManager.getInstance().getContainer().setVisibility(View.VISIBLE);
        if(adShowListener != null){
            adShowListener.onAdShow();
        }
        // The splash activity is used as the host when one has been set, and otherwise the
        // creating activity.
        adWorker.show(splashActivity == null? activity : splashActivity);
        LogUtil.info("splashAd 展示开屏广告");
        if(adWorker.getAdInfo() != null){
            reportEcpm(adWorker.getAdInfo().getEcpm());
        }
        AdSwitchManager.getInstance().callJs("xm_jsbridge_showsplashback_" + sceneId + "('start')");
        if (launchSplash) {
            AdSwitchManager.getInstance().callJs("xm_jsbridge_laucnsplashadback('start')");
        }

    }

    private int reloadCount = 0;
    private long loadStartTime = 0;
    private Handler mainHandler =new Handler(Looper.getMainLooper());
    /**
     * Replaces the worker with a new one bound to the shared container and starts loading it. Each
     * call adds one to reloadCount, so onAdLoaded then accepts any ready ad. loadStartTime is not
     * reset here, so the overtime check still measures from the earlier load start.
     */
    private void reloadAd(){
        com.telmeno.core.adcore.core.AdWorkerParams params = new com.telmeno.core.adcore.core.AdWorkerParams();
        params.setBannerContainer(AdContainerManager.getInstance().getContainer());
        adWorker.destroy();
        adWorker = null;
        SceneAdRequest request = new SceneAdRequest(sceneId);
        adWorker = new AdWorkerExt(activity, request, params, this);
        adWorker.load();
        reloadCount++;
        if (FeedConfigManager.getInstance().isEnabled()) {
            AdSwitchManager.getInstance().callJs("xm_jsbridge_loadsplashback_" + sceneId + "('start')");
        }
    }

    public void closeAd(){
        // Needs a non-null worker. The container is hidden right after the worker is closed.
        adWorker.close();
        AdContainerManager.getInstance().getContainer().setVisibility(View.INVISIBLE);
    }

    public void loadAd(){
        // Needs a non-null worker. showAfterLoad is cleared so that a preload finishing later does
        // not show the ad.
        LogUtil.debug("splashAd loadAd():"+sceneId + ", " + adWorker.isReady());
        if (FeedConfigManager.getInstance().isEnabled()) {
            AdSwitchManager.getInstance().callJs("xm_jsbridge_loadsplashback_" + sceneId + "('start')");
        }
        adWorker.load();
        loadStartTime = System.currentTimeMillis();
        showAfterLoad = false;
    }

    private void onLoadSuccess(){
        // Load success goes to the script even when nothing is shown. Display happens only if a
        // show was pending.
        if (FeedConfigManager.getInstance().isEnabled()) {
            AdSwitchManager.getInstance().callJs("xm_jsbridge_loadsplashback_" + sceneId + "('success')");
        }
        if(showAfterLoad){
            showSplash();
        }
    }

    public void setSplashActivity(SplashActivity activity){
        this.splashActivity = activity;
    }

    @Override
    public void onAdClosed() {
        // The close path runs in order: script and listener first, then the container is cleared
        // and hidden, the close time is recorded, and the next ad is preloaded with showAfterLoad
        // cleared.
        super.onAdClosed();
        LogUtil.debug("splashAd close");
        if (launchSplash) {
            AdSwitchManager.getInstance().callJs("xm_jsbridge_laucnsplashadback('close')");
        }
        if (adShowListener != null) {
            adShowListener.onAdClose();
        }
        AdContainerManager.getInstance().getContainer().removeAllViews();
        AdContainerManager.getInstance().getContainer().setVisibility(View.INVISIBLE);
        ConfigManager.getInstance().getSplashSettings().setLastCloseTime(System.currentTimeMillis());
        // 广告重新拉取
        loadAd();
    }

    @Override
    public void onAdFailed(String s) {
        super.onAdFailed(s);
        LogUtil.debug("splashAd failed:"+s);
        reportLoadResult(false);
        if (FeedConfigManager.getInstance().isEnabled()) {
            AdSwitchManager.getInstance().callJs("xm_jsbridge_loadsplashback_" + sceneId + "('fail')");
        }

        try {
            // Scenes in splashads_hot retry the load after 5 seconds. contains is a substring test
            // on the list text, so a scene id "a1" also matches a list that holds "a12".
            if (RemoteConfigManager.getInstance().getConfigJson(null) != null
                    && RemoteConfigManager.getInstance().getConfigJson(null).optString("splashads_hot").contains(sceneId)) {
                // The TimerTask serves only as a Runnable here, and the Handler runs it on the
                // main looper.
                mainHandler.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, 5 * 1000);
            } else if (RemoteConfigManager.getInstance().getConfigJson(null) != null
                    && RemoteConfigManager.getInstance().getConfigJson(null).getString("splashads").contains(sceneId)) {
                // Reached for scenes in splashads, where a missing key throws the JSONException
                // caught below. The single retry calls show(true), which shows a ready ad or
                // starts a load with showAfterLoad set.
                if (!FeedConfigManager.getInstance().isEnabled() && !showRetried) {
                    showRetried = true;
                    mainHandler.postDelayed(new TimerTask() {
                        @Override
                        public void run() {
                            show(true);
                        }
                    }, 10);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        reportLoadResult(true);
        long currentTimeMillis = System.currentTimeMillis();
        long loadTime = currentTimeMillis - loadStartTime;
        LogUtil.debug("splashAd 加载时间:"+loadTime);
        // Overtime is in seconds and loadTime is in ms. Example: with overtime 3, a 3500 ms load
        // is over 3000, and the ad is dropped with no show and no reload.
        if (adWorker.getAdInfo() != null && ConfigManager.getInstance().getSplashSettings().getSplashConfig() != null && loadTime > ConfigManager.getInstance().getSplashSettings().getSplashConfig().getOvertime()*1000) {
            LogUtil.debug("splashAd Info:"+new Gson().toJson(adWorker.getAdInfo()));
            LogUtil.debug("splashAd 配置时间:"+ConfigManager.getInstance().getSplashSettings().getSplashConfig().getOvertime());
            return;
        }

        // The ad is accepted when it is ready and its eCPM is at least the floor. Example: with a
        // floor of 50, an eCPM of 60 shows, while 40 on the first pass calls reloadAd. After one
        // reload, any ready ad is accepted.
        if (adWorker.getAdInfo() != null && adWorker.getAdInfo() != null && ConfigManager.getInstance().getSplashSettings().getSplashConfig() != null && adWorker.isReady() && adWorker.getAdInfo().getEcpm() >= ConfigManager.getInstance().getSplashSettings().getSplashConfig().getEcpm()) {
            LogUtil.debug("splashAd Info:"+ new Gson().toJson(adWorker.getAdInfo()) );
            onLoadSuccess();
        } else if (reloadCount >= 1 && adWorker.isReady()) {
            LogUtil.debug("splashAd Info:"+ new Gson().toJson(adWorker.getAdInfo()) );
            onLoadSuccess();
        } else {
            // A worker that is not ready, or is below the floor on the first pass, is rebuilt and
            // loaded again. This repeats for as long as the worker is not ready.
            reloadAd();
        }

    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        // The eCPM show report is sent when the worker reports the show, not when show() is
        // called.
        reportAdShown();
    }

    @Override
    public void onVideoFinish(){
        super.onVideoFinish();
        LogUtil.debug("splashAd finish");
        // Video completion closes the ad through closeAd, which hides the container.
        closeAd();
    }

    public com.telmeno.core.adcore.ad.data.AdInfo getAdInfo(){
        if(adWorker != null && adWorker.getAdInfo() != null){
            return adWorker.getAdInfo();
        }
        return null;
    }
}
