package unnamed;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.AdListener;

/** A Baidu native ad that may carry a video: display data with the video's player view. */
public class VideoNativeAd extends FeedNativeAd {
    private final Context context;
    private View videoView;

    public VideoNativeAd(Context context, NativeResponse adData, AdListener adListener) {
        super(adData, adListener);
        this.context = context;
    }

    @Override
    public View getVideoView() {
        if (videoView == null) {
            videoView = adData.getVideoView(context);
        }
        return videoView;
    }
}
