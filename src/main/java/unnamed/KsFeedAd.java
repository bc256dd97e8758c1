/*
 * Wraps a Kuaishou KsNativeAd as an AdDisplay. It exposes the ad's text, icon, images and a muted
 * video view. Its clickable views are registered so that the SDK's click and show callbacks become
 * notifyAdClicked and notifyAdShown. registerView binds through bindInteraction only when a
 * reflective lookup on AdDisplay finds no matching method.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

public class KsFeedAd extends AdDisplay<KsNativeAd> {

    public KsFeedAd(KsNativeAd ad, AdListener adListener) {
        super(ad, adListener);
    }

    @Override
    protected void registerView(@NonNull ViewGroup adContainerView, @NonNull View clickView) {
        // Looks up a method on AdDisplay, named by DecodeUtils, that takes (ViewGroup, List). When
        // it is found, this method registers nothing itself.
        boolean methodExists = false;
        String methodName = DecodeUtils.decode("");
        try {
            AdDisplay.class.getDeclaredMethod(methodName, ViewGroup.class, List.class);
            methodExists = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Only when the lookup fails is the single click view wrapped in a list and passed to
        // bindInteraction.
        if (!methodExists) {
            LogUtils.logw(null, DecodeUtils.decode(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            bindInteraction(adContainerView, clickViews);
        }
    }

    @Override
    public void bindInteraction(@NonNull ViewGroup clickContainerView, @NonNull List<View> clickableViews) {
        // Without ad data or at least one clickable view, nothing is registered.
        if (adData == null || clickableViews == null || clickableViews.size() <= 0) {
            return;
        }
        ViewGroup viewGroup = null;
        // The container is chosen in this order: the given container; otherwise the first
        // clickable view if it is a ViewGroup; otherwise that view's parent. If none applies, null
        // is passed to the SDK.
        if (clickContainerView != null) {
            viewGroup = clickContainerView;
        } else {
            if (clickableViews != null && !clickableViews.isEmpty()) {
                View clickView = clickableViews.get(0);
                if (clickView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    viewGroup = (ViewGroup) clickView.getParent();
                }
            }
        }
        adData.registerViewForInteraction(viewGroup, clickableViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                notifyAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                notifyAdShown();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    @Override
    public void release() {
    }

    @Override
    public String getIconUrl() {
        return adData.getAppIconUrl();
    }

    @Override
    public String getAppName() {
        return adData.getAppName();
    }

    @Override
    public View getVideoView() {
        KSAdVideoPlayConfigImpl kSAdVideoPlayConfig = new KSAdVideoPlayConfigImpl();
        // Video sound is turned off for the feed video view.
        kSAdVideoPlayConfig.setVideoSoundEnable(false);
        return adData.getVideoView(AppContextHolder.getContext(), kSAdVideoPlayConfig);
    }

    @Override
    public String getButtonText() {
        String actionText = adData.getActionDescription();
        // When the SDK gives no action text, a fixed fallback label is returned.
        return TextUtils.isEmpty(actionText) ? DecodeUtils.decode("") : actionText;
    }

    @Override
    public boolean isAppDownload() {
        // Only interaction type 1 is counted as an app download.
        return adData.getInteractionType() == 1;
    }

    @Override
    public String getDescription() {
        return adData.getAdDescription();
    }

    @Override
    public int getAdTagResId() {
        return R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
    }

    @Override
    public String getSource() {
        return adData.getAdSource();
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built once and cached in imageUrls. Later calls return the same list, even
        // when it is empty because the SDK gave no images.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<KsImage> list = ((KsNativeAd) adData).getImageList();
            if (list != null) {
                for (KsImage ksImage : list) {
                    imageUrls.add(ksImage.getImageUrl());
                }
            }
        }
        return imageUrls;
    }
}
