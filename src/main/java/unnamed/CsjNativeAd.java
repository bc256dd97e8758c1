/*
 * Adapts a ByteDance TTNativeAd to AdDisplay. Title, description, icon, images, source and button
 * text are read straight from the SDK object, and the image URL list is cached after the first
 * call. bindInteraction registers the caller's views with the SDK and turns its click and show
 * callbacks into notifyAdClicked and notifyAdShown. It also attaches a download listener built
 * from the loader passed to the constructor. registerView falls back to bindInteraction with the
 * single click view when a reflective lookup on AdDisplay fails.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.csjcore.R;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeAd extends AdDisplay<TTNativeAd> {
    /**
     * Only used to build the download listener in bindInteraction.
     */
    private AdLoader adLoader;
    public CsjNativeAd(TTNativeAd data, AdListener adWorker, AdLoader adLoader) {
        super(data, adWorker);
        this.adLoader = adLoader;
    }

    @Override
    public void release() {
        // Failures while destroying the SDK ad are swallowed, so release never throws.
        try {
            adData.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void registerView(@NonNull ViewGroup rootView, @NonNull View clickView) {
        boolean newRegisterInteractionMethodExits = false;
        try{
            // getDeclaredMethod searches only methods declared directly on AdDisplay, not
            // inherited ones. A match sets the flag, and this method then does nothing further
            // itself.
            AdDisplay.class.getDeclaredMethod(DecodeUtils.decode(""), ViewGroup.class, List.class);
            newRegisterInteractionMethodExits = true;
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }


        // The fallback wraps the single click view in a list so the list-based binding path can be
        // reused.
        if(!newRegisterInteractionMethodExits){
            LogUtils.logw(null, DecodeUtils.decode(""));
            List<View> adCreativeView = new ArrayList<>();
            adCreativeView.add(clickView);
            bindInteraction(rootView, adCreativeView);
        }
    }

    /**
     * rootView is annotated non-null but is still checked. A null root is derived from the first
     * view: that view itself if it is a ViewGroup, otherwise its parent, otherwise it stays null.
     */
    @Override
    public void bindInteraction(@NonNull ViewGroup rootView,@NonNull List<View> allViews) {
        // Nothing is registered when there is no ad or no view, so the SDK callbacks are never
        // installed in that case.
        if(adData == null || allViews == null || allViews.size() <= 0){
            return;
        }
        if(rootView == null) {//如果未传入rootView
            View clickView = allViews.get(0);
            if(clickView instanceof ViewGroup){//第一个点击View是ViewGroup时，就用它作为广告的根视图
                rootView = (ViewGroup) clickView;
            }else if(clickView.getParent() != null){//否则，就用点击view的parentview作为rootView
                rootView = (ViewGroup) clickView.getParent();
            }else {
                rootView = null;
            }
        }
        // Both lists are copies of the caller's list, so later changes to it do not reach the SDK.
        // Every view serves as both a click view and a creative view.
        List<View> clickViews = new ArrayList<>(allViews);
        List<View> creativeViews = new ArrayList<>(allViews);;

        // The listener is set before registration, so it is in place when a click can first reach
        // the SDK.
        adData.setDownloadListener(new AdDownloadListener(adLoader));
        ((TTNativeAd)adData).registerViewForInteraction(rootView, clickViews,creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShown();
            }
        });
    }

    @Override
    public int getAdTagResId() {//返回“广告”标签的drawable的resouce id，
        return R.drawable.sceneadsdk_module_csj_ad_tag;
    }

    @Override
    public View getAdView() {
        return adData.getAdView();
    }

    @Override
    public String getButtonText() {
        String s = adData.getButtonText();
        // An empty or null SDK button text is replaced by a decoded default, so this never returns
        // the SDK's empty value.
        if(TextUtils.isEmpty(s)){
            s = DecodeUtils.decode("");
        }
        return s;
    }

    @Override
    public String getDescription() {
        return adData.getDescription();
    }

    @Override
    public String getIconUrl() {
        // Returns null when the ad has no icon, rather than an empty string.
        TTImage icon = adData.getIcon();
        if (icon != null) {
            return icon.getImageUrl();
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built once and reused. A null image list from the SDK caches an empty list,
        // and later calls return the same instance.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<TTImage> images = ((TTNativeAd)adData).getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    this.imageUrls.add(image.getImageUrl());
                }
            }
        }
        return imageUrls;
    }

    @Override
    public String getSource() {
        return adData.getSource();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public boolean isAppDownload() {
        // Only the SDK's download interaction type counts as an app download; every other
        // interaction type returns false.
        return adData.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }
}
