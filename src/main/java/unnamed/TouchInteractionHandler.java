/*
 * Declares what a touch handler attached to an AppBarContainer must provide: its views, a binding
 * to container, toolbar and list, offset and animator hooks, touch events, an intercept switch and
 * a TouchStateListener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface TouchInteractionHandler {

    @NonNull
    View getView();
    @NonNull
    View getContainerView();
    void bindViews(AppBarContainer container, View collapsingToolbarLayout, View recyclerview);
    boolean isReady();
    boolean isExpanded();
    void applyOffset(int verticalOffset, int size, int totalScrollRange);
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int appBarOffset);
    void onTouchEvent(MotionEvent event);
    void setInterceptEnabled(boolean enabled);
    void setListener(TouchStateListener listener);


}
