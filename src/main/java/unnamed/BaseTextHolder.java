/*
 * Forwards getView and bindAd to a wrapped AdView2; getView returns null when nothing is wrapped.
 */
package unnamed;

import android.view.View;

/** Wraps a render view: the base of wrappers a loader puts around the view it is given. */
public class BaseTextHolder implements AdView2 {
    protected final AdView2 adView;

    public BaseTextHolder(AdView2 adView) {
        this.adView = adView;
    }

    @Override
    public View getView() {
        return adView == null ? null : adView.getView();
    }

    @Override
    public void bindAd(AdDisplay<?> adDisplay) {
        adView.bindAd(adDisplay);
    }
}
