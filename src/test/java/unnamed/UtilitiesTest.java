/*
 * Robolectric tests for small app helpers. Each test builds its own objects, and the app bar test
 * runs real measure and layout passes so that offset changes reach the callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * A fresh directory is made before each test and deleted after it, so the disk cache starts
     * empty.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void formatsTimeAndGivesEmptyForBadPattern() {
        // This instant is far from any year boundary, so the year is 2020 in every time zone.
        assertEquals("2020", DateFormatter.formatTime(1_600_000_000_000L, "yyyy"));
        // A pattern that formatTime rejects is expected to yield an empty string rather than an
        // exception.
        assertEquals("", DateFormatter.formatTime(1_600_000_000_000L, "qq"));
    }

    @Test
    public void comparesWithNullFirst() {
        // null orders before any value, and two nulls compare equal.
        assertTrue(ComparableUtils.compare(null, "a") < 0);
        assertTrue(ComparableUtils.compare("b", null) > 0);
        assertTrue(ComparableUtils.compare("a", "b") < 0);
        assertEquals(0, ComparableUtils.<String>compare(null, null));
    }

    @Test
    public void bitmapCacheReplacesKeyTheComparatorCallsEqual() {
        // The comparator looks only at the text before the first underscore, so both keys below
        // count as one; a key without an underscore would make substring throw, because indexOf
        // gives -1.
        ComparatorBitmapCache cache = new ComparatorBitmapCache(new LruMemoryCache(1 << 20),
                (a, b) -> a.substring(0, a.indexOf('_')).compareTo(b.substring(0, b.indexOf('_'))));
        Bitmap second = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cache.put("img_100x100", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The second put replaces the first entry, key and all: only "img_200x200" remains, mapped
        // to the newer bitmap.
        cache.put("img_200x200", second);
        assertEquals(Collections.singletonList("img_200x200"), new ArrayList<>(cache.keys()));
        assertSame(second, cache.get("img_200x200"));
    }

    @Test
    public void findsOnlyFilesThatExist() throws Exception {
        UnlimitedDiskCache files = new UnlimitedDiskCache(folder.getRoot());
        files.save("http://host/a.png", new ByteArrayInputStream(new byte[]{1}), null);
        // The saved URI's file must be found, while an unsaved URI gives null.
        assertEquals(files.get("http://host/a.png"), FileLookup.findExistingFile("http://host/a.png", files));
        assertNull(FileLookup.findExistingFile("http://host/b.png", files));
    }

    @Test
    public void argumentChecksFailWithFormattedMessageAndHttpLoggerStaysOff() {
        // "bad %s=%d" with "size" and 3 is expected to become the message "bad size=3".
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ArgumentChecks.failWithFormat("bad %s=%d", "size", 3));
        assertEquals("bad size=3", e.getMessage());
        // Logging while HttpLogger is off must leave nothing under the OkHttp tag in Robolectric's
        // captured log.
        HttpLogger.logIfEnabled("request");
        assertTrue(ShadowLog.getLogsForTag("OkHttp").isEmpty());
    }

    /**
     * The class and its method are public so EventBus can invoke onText through the hand-written
     * index entry.
     */
    public static class Listener {
        final List<String> events = new ArrayList<>();

        public void onText(String text) {
            events.add(text);
        }
    }

    @Test
    public void eventBusFindsSubscriberThroughTheIndex() throws Exception {
        // The index describes onText by hand: event type String, POSTING mode, priority 0, not
        // sticky.
        SubscriberMethod method = new SubscriberMethod(Listener.class.getMethod("onText", String.class),
                String.class, ThreadMode.POSTING, 0, false);
        SubscriberInfo info = new SubscriberInfo() {
            public Class<?> getSubscriberClass() { return Listener.class; }
            public SubscriberMethod[] getSubscriberMethods() { return new SubscriberMethod[]{method}; }
            public SubscriberInfo getSuperSubscriberInfo() { return null; }
            public boolean shouldCheckSuperclass() { return false; }
        };
        // The index answers only for Listener; for any other class the null makes EventBus fall
        // back to finding subscriber methods by reflection.
        SubscriberInfoIndex index = c -> c == Listener.class ? info : null;
        EventBus bus = EventBus.builder().addIndex(index).build();
        Listener listener = new Listener();
        bus.register(listener);
        // POSTING delivers on the posting thread before post returns, so the list is already
        // filled on the next line.
        bus.post("hello");
        assertEquals(Collections.singletonList("hello"), listener.events);
    }

    @Test
    public void appBarHelperReportsTheBarsOffsetsOnlyInACoordinatorLayout() {
        // Material's AppBarLayout requires an AppCompat theme, hence the themed wrapper.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat);
        // One-element arrays let the lambdas store results, because lambdas can capture only
        // effectively final locals.
        boolean[] nestedScroll = {true};
        String[] reported = {null};
        // The container hands out a setter that records the nested scrolling flag; the callback
        // records the latest expanded and collapsed flags as text.
        AppBarContainer container = () -> enabled -> nestedScroll[0] = enabled;
        OffsetCallback callback = (expanded, collapsed) -> reported[0] = expanded + " " + collapsed;
        FrameLayout plain = new FrameLayout(context);
        plain.addView(new AppBarLayout(context));
        // Outside a CoordinatorLayout, nested scrolling is expected to stay at its initial true.
        AppBarHelper.bindAppBar(plain, container, callback);
        assertTrue(nestedScroll[0]);

        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        AppBarLayout bar = new AppBarLayout(context);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(-1, 100);
        // The scroll flag gives the bar a range to collapse through; without it the expanded and
        // collapsed states would not differ.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(new View(context), params);
        coordinator.addView(bar, new CoordinatorLayout.LayoutParams(-1, -2));
        AppBarHelper.bindAppBar(coordinator, container, callback);
        // Inside the coordinator, the helper is expected to switch nested scrolling off.
        assertFalse(nestedScroll[0]);
        for (boolean expand : new boolean[]{true, false}) {
            bar.setExpanded(expand, false);
            // An exact 480 by 800 measure and layout after each change puts the new offset in
            // place before the report is checked: expanding gives "true false", collapsing gives
            // "false true".
            coordinator.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            coordinator.layout(0, 0, 480, 800);
            assertEquals(expand ? "true false" : "false true", reported[0]);
        }
    }
}
