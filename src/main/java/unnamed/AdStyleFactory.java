/*
 * Builds the ad view for a policy type, container and display.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 广告样式视图的创建接口
 */
public interface AdStyleFactory {
    AdView2 createView(int adPolicyType, Context context, ViewGroup bannerContainer, AdDisplay<?> adDisplay);

}
