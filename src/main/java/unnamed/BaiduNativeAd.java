/*
 * Adds nothing to VideoNativeAd; it fixes the ad data type to the SDK's NativeResponse and passes
 * the context, data and listener up.
 */
package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.AdListener;

/** The native ad BaiduNativeLoader loads: pictures or a video, as display data. */
public class BaiduNativeAd extends VideoNativeAd {

    public BaiduNativeAd(Context context, NativeResponse adData, AdListener adListener) {
        super(context, adData, adListener);
    }
}
