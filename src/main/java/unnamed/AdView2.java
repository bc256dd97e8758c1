package unnamed;

import android.view.View;

/** A view that renders a native ad (what an AdStyleFactory creates). */
public interface AdView2 {
    /** The view that goes into the ad container. */
    View getView();

    /** Shows the ad's texts and binds its click and show reports to the view. */
    void bindAd(AdDisplay<?> adDisplay);
}
