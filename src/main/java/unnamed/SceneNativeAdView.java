/*
 * Binds a native ad layout (ssdk_native_ad_style_29) whose parts are found by id in rootView on
 * every call, with no caching. collectClickViews gathers the button, banner container, icon,
 * title, description, click view, version and author views into one list of views meant to react
 * to clicks. The setters fill in app details and make the permission and policy labels open links
 * through DeepLinkHandler2. createBannerRender attaches an AdvancedBannerRender to the banner
 * container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.ArrayList;
import java.util.List;

public class SceneNativeAdView extends BaseNativeAdStyle {
    public SceneNativeAdView(Context context, ViewGroup container) {
        super(context,container);
    }

    @Override
    protected List<View> collectClickViews() {
        // getClickView returns the default button, so that view is passed twice; a lookup whose id
        // is missing from the layout passes null, and handling both cases is left to addClickView.
        ArrayList<View> clickViews = new ArrayList<>();
        this.addClickView(clickViews, getDefaultButton());
        this.addClickView(clickViews, getBannerContainer());
        this.addClickView(clickViews, getIconView());
        this.addClickView(clickViews, getTitleView());
        this.addClickView(clickViews, getDescView());
        this.addClickView(clickViews, this.getClickView());
        this.addClickView(clickViews, this.getVersionNameView());
        this.addClickView(clickViews, this.getAuthorNameView());
        return clickViews;
    }

    public View getAuthorNameView() {
        // The lookup runs again on each call and returns null if the inflated layout has no such
        // id.
        return this.rootView.findViewById(R.id.sceneadsdk_default_ad_app_author_name);
    }

    public View getVersionNameView() {
        return this.rootView.findViewById(R.id.sceneadsdk_app_version_name);
    }

    public void setAuthorName(String authorName) {
        // A missing view or a null or empty name leaves the current text unchanged.
        if (this.getAuthorNameView() != null && !StringUtils.isEmpty(authorName)) {
            ((TextView)this.getAuthorNameView()).setText(authorName);
        }

    }

    public void setPermissionsLink(String link) {
        if (!StringUtils.isEmpty(link)) {
            // This view must exist in the layout, because it is used without a null check; an
            // empty or null link leaves the label untouched.
            TextView tv = (TextView)this.rootView.findViewById(R.id.sceneadsdk_default_ad_app_permissions);
            tv.setText(DecodeUtils.decode(""));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link captured when the setter ran is wrapped between fixed prefix and
                    // suffix strings before DeepLinkHandler2 receives it; calling the setter again
                    // replaces the listener.
                    DeepLinkHandler2.handleDeepLink(SceneNativeAdView.this.rootView.getContext(), DecodeUtils.decode("") + link + DecodeUtils.decode(""));
                }
            });
        }

    }

    public void setPolicyLink(String link) {
        if (!StringUtils.isEmpty(link)) {
            TextView tv = (TextView)this.rootView.findViewById(R.id.sceneadsdk_default_ad_app_policy);
            tv.setText(DecodeUtils.decode(""));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works like the permissions link, but on the policy label, with its own
                    // prefix and suffix around the link.
                    DeepLinkHandler2.handleDeepLink(SceneNativeAdView.this.rootView.getContext(), DecodeUtils.decode("") + link + DecodeUtils.decode(""));
                }
            });
        }

    }

    public void setVersionName(String versionName) {
        if (this.getVersionNameView() != null && !StringUtils.isEmpty(versionName)) {
            ((TextView)this.getVersionNameView()).setText(versionName);
        }

    }

    @Override
    @NonNull
    public View getClickView() {
        // Returns the same view as getDefaultButton, so both lookups give one object.
        return this.getDefaultButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_29;
    }

    @Override
    public TextView getDefaultButton() {
        return (TextView)this.rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup)this.rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseButton() {
        return this.rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return (TextView)this.rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getIconView() {
        return (ImageView)this.rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView)this.rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescView() {
        return (TextView)this.rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getLogoView() {
        // This layout has no logo view, so callers always get null.
        return null;
    }

    @Override
    protected void createBannerRender() {
        // Must run after rootView is inflated, because the banner container is looked up from it.
        this.setBannerRender(new AdvancedBannerRender(this.getBannerContainer()));
    }

    @Override
    @Nullable
    public ViewGroup getShakeContainer() {
        // Returns null when the layout has no fl_shake_group.
        return (ViewGroup)this.rootView.findViewById(R.id.fl_shake_group);
    }


}
