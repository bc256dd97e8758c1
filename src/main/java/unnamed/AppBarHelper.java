/*
 * Connects the AppBarLayout children of a CoordinatorLayout to a callback that reports whether the
 * bar is fully expanded and whether it is fully collapsed. bindAppBar is the entry point. It turns
 * off nested scrolling on the container's layout, then addOffsetListeners registers one offset
 * listener on each AppBarLayout it finds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarHelper {
    /**
     * Does nothing unless view is a CoordinatorLayout; any Throwable, such as one from a null
     * container or layout, is swallowed, so binding never throws.
     */
    public static void bindAppBar(View view, final AppBarContainer appBarContainer, final OffsetCallback callback) {
        try{
            if(view instanceof CoordinatorLayout){
                appBarContainer.getLayout().setNestedScrollEnabled(false);
                addOffsetListeners((ViewGroup) view, callback);
            }
        }catch (Throwable e){

        }


    }

    private static void addOffsetListeners(
            ViewGroup parent,
            final OffsetCallback callback) {
        // Now loop through the children looking for an AppBarLayout
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View childContainer = parent.getChildAt(i);

            if (childContainer instanceof AppBarLayout) {
                ((AppBarLayout) childContainer)
                        .addOnOffsetChangedListener(
                                new AppBarLayout.OnOffsetChangedListener() {
                                    @Override
                                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                        // verticalOffset is 0 when expanded and falls to minus the
                                        // total scroll range; with range 200, offset -200 gives
                                        // expanded false and collapsed true, while offset 0 gives
                                        // expanded true and collapsed false.
                                        callback.onAppBarChanged(verticalOffset >= 0,
                                                appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                                    }
                                });
            }
        }
    }
}
