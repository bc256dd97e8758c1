/*
 * Keeps one RewardVideoAd2 per slot key, created on first use against AppActivity.instance, and
 * routes load and show requests to it. When creation fails, an 'error' result goes to JavaScript
 * through a callback whose name ends in the slot key. The class also holds plain reward fields and
 * reads high-tier codes from remote-config JSON. initAds must run before load, show or
 * toJsonArray, because the map is null until then.
 */
package unnamed;

import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdManager {

    private String rewardCode;
    private String sceneId;
    private float price;
    private String extra;
    private String adUnitId;

    /**
     * Null until initAds; calling initAds again discards every cached ad.
     */
    private Map<String, RewardVideoAd2> ads;
    /**
     * A failed creation is not cached, so the next call for the same key tries again.
     */
    private RewardVideoAd2 getOrCreateAd(String adKey) {
        RewardVideoAd2 videoAd2 = ads.get(adKey);
        if (videoAd2 == null) {
            videoAd2 = RewardVideoAd2.create(AppActivity.instance, adKey);
            if (videoAd2 != null) {
                ads.put(adKey, videoAd2);
            }
        }
        return videoAd2;
    }



    /**
     * Takes the string under "rewardads_high_A6", parses it as JSON and returns its "code". For
     * example {"code":"x"} gives "x". A missing key, invalid JSON or a missing code is caught as
     * JSONException and returns "".
     */
    public String getHighA6Code(){
        String highA6 = "";

        try {
            String A6Json = RemoteConfigManager.getInstance().getConfigJson(null).getString("rewardads_high_A6");
            JSONObject json = new JSONObject(A6Json);
            highA6 = json.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return highA6;
    }

    public String getAdUnitId(){
        return adUnitId;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Same steps as getHighA6Code, reading the "rewardads_high" entry instead.
     */
    public String getHighCode(){
        String highcode = "";

        try {
            String highJson = RemoteConfigManager.getInstance().getConfigJson(null).getString("rewardads_high");
            JSONObject json = new JSONObject(highJson);
            highcode = json.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return highcode;
    }

    public String getExtra() {
        return extra;
    }

    public String getRewardCode() {
        return rewardCode;
    }

    public String getSceneId() {
        return sceneId;
    }


    /**
     * Order follows HashMap iteration, not creation order; ads whose toJson returns null are left
     * out.
     */
    public JSONArray toJsonArray(){
        JSONArray array = new JSONArray();
        for (String key : ads.keySet()) {
            JSONObject json = ads.get(key).toJson();
            if (json != null) {
                array.put(json);
            }
        }

        return array;
    }

    public void initAds(){
        ads = new HashMap<>();
    }


    // 加载广告视频
    public void loadRewardVideoAd(String param) {
        RewardVideoAd2 ad = getOrCreateAd(param);
        if (ad == null) {
            LogUtil.log("RewardRule::loadRewardVideoAd->创建广告失败！！" + param);
            // For param "s1" this calls xm_jsbridge_showrewardvideoback_s1('error').
            AdSwitchManager.getInstance().callJs("xm_jsbridge_showrewardvideoback_" + param + "('error')");
            return;
        }

        ad.load(param);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setPrice(float price) {
        this.price = price;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRewardCode(String rewardCode) {
        this.rewardCode = rewardCode;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    // 显示激励视频广告
    public void showRewardedVideoAd(String slot, boolean isAutoreward, double timerTime, int min,
                                    String neenCoin, String calc) {

        RewardVideoAd2 ad = getOrCreateAd(slot);
        if (ad == null) {
            LogUtil.log("RewardRule::showRewardedVideoAd->创建广告失败！！" + slot);
            AdSwitchManager.getInstance().callJs("xm_jsbridge_showrewardvideoback_" + slot + "('error')");
            return;
        }

        // Every display setting is applied before show, so it takes effect for this showing; a
        // cached ad keeps whatever was set last.
        ad.setTimerTime(timerTime);
        ad.setAutoReward(isAutoreward);
        ad.setMin(min);
        ad.setCalc(calc);
        ad.setNeedCoin(neenCoin);
        ad.show(slot);

        // Called after every show request that got an ad, whatever the show does.
        AdCenter.getInstance().getController().handle(null);
    }


}
