package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** The reward video of one slot: load and show for the game, each state told to its JS. */
public class RewardVideoAd2 extends SimpleAdListenerExt {
    private final Activity activity;
    private final String slot;
    private final AdWorkerExt adWorker;
    private boolean showAfterLoad;
    private double timerTime;
    private boolean autoReward;
    private int min;
    private String calc;
    private String needCoin;

    private RewardVideoAd2(Activity activity, String slot) {
        this.activity = activity;
        this.slot = slot;
        adWorker = new AdWorkerExt(activity, new SceneAdRequest(slot), new AdWorkerParams(), this);
    }

    /** @return null without an activity or a slot */
    public static RewardVideoAd2 create(Activity activity, String slot) {
        if (activity == null || TextUtils.isEmpty(slot)) {
            return null;
        }
        return new RewardVideoAd2(activity, slot);
    }

    private void callJs(String kind, String state) {
        AdSwitchManager.getInstance().callJs("xm_jsbridge_" + kind + "rewardvideoback_" + slot + "('" + state + "')");
    }

    public void load(String slot) {
        callJs("load", "start");
        showAfterLoad = false;
        adWorker.load();
    }

    public void show(String slot) {
        if (adWorker.isReady()) {
            callJs("show", "start");
            adWorker.show(activity);
        } else {
            load(slot);
            showAfterLoad = true;
        }
    }

    public void setTimerTime(double timerTime) {
        this.timerTime = timerTime;
    }

    public void setAutoReward(boolean autoReward) {
        this.autoReward = autoReward;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setCalc(String calc) {
        this.calc = calc;
    }

    public void setNeedCoin(String needCoin) {
        this.needCoin = needCoin;
    }

    /** This slot's state for the game: ready, eCPM and the show settings. */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("slot", slot);
            json.put("ready", adWorker.isReady());
            json.put("ecpm", adWorker.getAdInfo() == null ? 0 : adWorker.getAdInfo().getEcpm());
            json.put("timerTime", timerTime);
            json.put("autoReward", autoReward);
            json.put("min", min);
            json.put("calc", calc);
            json.put("needCoin", needCoin);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onAdLoaded() {
        callJs("load", "success");
        if (showAfterLoad) {
            showAfterLoad = false;
            show(slot);
        }
    }

    @Override
    public void onAdFailed(String msg) {
        LogUtil.warn("reward " + slot + " failed: " + msg);
        callJs("load", "fail");
        if (showAfterLoad) {
            showAfterLoad = false;
            callJs("show", "error");
        }
    }

    @Override
    public void onRewardFinish() {
        callJs("show", "reward");
    }

    @Override
    public void onAdClosed() {
        callJs("show", "close");
    }
}
