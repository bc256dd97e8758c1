/*
 * Shared base for ad loaders. It reports show failures through the listener's richest interface
 * and parses a price string into a ratio stored on the instance. It also builds a report map of
 * eCPM and source type, and picks a price tag from the parse state. parsePrice must run before
 * getPriceTag for the tag to reflect a price; until then the Double.MIN_VALUE sentinel makes the
 * tag depend on the bidding type.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.HashMap;

abstract class BaseAdLoader extends AdLoader {

    // Double.MIN_VALUE: not parsed yet, -1: empty price, -2: unparsable price
    private double priceRatio = Double.MIN_VALUE;


    public BaseAdLoader(Context context,
                        AdConfig adConfig,
                        PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdListener adListener,
                        AdWorkerParams adContainer,
                        String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    /**
     * 通知渲染广告会失败，默认实现是根据接口类型调用对应的回调
     */
    protected void notifyShowFailed(int errorCode, String msg) {
        // Listeners that accept ErrorInfo get the code and message; plain listeners only learn
        // that showing failed.
        if (adListener != null) {
            if (adListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(errorCode, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }


    /**
     * Example: "250" parses to 250.0 and is stored as 2.5; "abc" stores -2; null or "" stores -1.
     * The stored value is what getPriceTag later checks.
     */
    final double parsePrice(@Nullable String priceStr) {

        if (priceStr == null || priceStr.isEmpty()) {
            priceRatio = -1;
        } else {
            try {
                priceRatio = Double.parseDouble(priceStr);
                priceRatio = priceRatio / 100;
            } catch (Exception e) {
                priceRatio = -2;
            }
        }

        return priceRatio;
    }

    protected HashMap<String, Object> buildReportMap(AdLoader adLoader) {
        HashMap<String, Object> map = new HashMap<>();
        if (adLoader != null) {
            // Truncates toward zero, so an eCPM of 1.239 is reported as 123.
            Integer priceValue = (int) (adLoader.getEcpm() * 100);
            map.put(DecodeUtils.decode(""), priceValue);
            String sourceType = adLoader.getAdSource().getSourceType();
            Integer typeValue;
            // Source types are tried in order and mapped to 1 to 5, then 9; a type matching none
            // of the six comparisons falls through to 10.
            if (DecodeUtils.decode("").equals(sourceType)) {
                typeValue = 1;
                map.put(DecodeUtils.decode(""), typeValue);
            } else if (DecodeUtils.decode("").equals(sourceType)) {
                typeValue = 2;
                map.put(DecodeUtils.decode(""), typeValue);
            } else if (DecodeUtils.decode("").equals(sourceType)) {
                typeValue = 3;
                map.put(DecodeUtils.decode(""), typeValue);
            } else if (DecodeUtils.decode("").equals(sourceType)) {
                typeValue = 4;
                map.put(DecodeUtils.decode(""), typeValue);
            } else if (DecodeUtils.decode("").equals(sourceType)) {
                typeValue = 5;
                map.put(DecodeUtils.decode(""), typeValue);
            } else if (DecodeUtils.decode("").equals(sourceType)) {
                typeValue = 9;
                map.put(DecodeUtils.decode(""), typeValue);
            } else {
                typeValue = 10;
                map.put(DecodeUtils.decode(""), typeValue);
            }


        }
        return map;
    }

    @Override
    public boolean supportsCache() {
        // Caching is on for every subclass that does not override this.
        return true;
    }

    /**
     * There are three branches: an empty price (-1), no price parsed yet (the sentinel, split
     * further by isSpecialSource), and everything else, which covers both parsed prices and the
     * unparsable marker -2.
     */
    final String getPriceTag() {
        String tag;
        if (priceRatio == -1) {
            tag = DecodeUtils.decode("");
        } else if (priceRatio == Double.MIN_VALUE) {
            tag = isSpecialSource() ? DecodeUtils.decode("") : DecodeUtils.decode("");
        } else {
            tag = DecodeUtils.decode("");
        }
        return tag;
    }

    /**
     * Only getPriceTag consults this, and only while no price has been parsed.
     */
    protected final boolean isSpecialSource() {
        return biddingType == 5;
    }
}
