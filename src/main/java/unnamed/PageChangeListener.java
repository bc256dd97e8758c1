/*
 * Callbacks for loaded tab items and for a pager's scroll, selection and scroll-state changes.
 */
package unnamed;

import java.util.List;

public interface PageChangeListener {
    void onItemsLoaded(List<TabItem> tabItemList);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
