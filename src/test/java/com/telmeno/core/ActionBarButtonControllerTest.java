/*
 * Checks that ActionBarButtonController turns an ActionBarButtonList into views inside a
 * LinearLayout. Without the more flag each button becomes its own child; tapping it evaluates that
 * button's javascript in the DWebView and hides its red dot. With the more flag, child 0 opens a
 * PopupWindow listing the buttons, and tapping an item runs its script and dismisses the popup.
 * The more button's dot stays visible until every item's dot has been cleared.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonBean;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class ActionBarButtonControllerTest {
    /**
     * Makes type-1 buttons whose src is the label and whose script is the label plus "()", each
     * with its red dot on, so a click can be traced by the evaluated script.
     */
    private static ActionBarButtonList list(boolean more, String... labels) {
        ActionBarButtonList list = new ActionBarButtonList();
        list.setMoreType(more);
        for (String label : labels) {
            ActionBarButtonBean b = new ActionBarButtonBean();
            b.setType(1);
            b.setSrc(label);
            b.setJavascript(label + "()");
            b.setRedpoint(true);
            list.getButtons().add(b);
        }
        return list;
    }

    @Test
    public void buttonsRunTheirJsAndClearTheirDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        activity.setContentView(bar);
        DWebView web = new DWebView(activity);
        ActionBarButtonController controller = new ActionBarButtonController(activity);

        // Two labels without more give two children in order, the second labelled "b".
        controller.bind(list(false, "a", "b"), bar, web);
        assertEquals(2, bar.getChildCount());
        View second = bar.getChildAt(1);
        assertEquals("b", ((TextView) second.findViewById(R.id.text)).getText().toString());
        second.performClick();
        // The DWebView shadow keeps the last evaluated script; "b()" proves the second button ran
        // its own script.
        assertEquals("b()", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.redpoint).getVisibility());

        controller.bind(list(true, "c", "d"), bar, web);
        View more = bar.getChildAt(0);
        more.performClick();
        // The popup is outside the view tree, so it is read from the application shadow's latest
        // popup.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView();
        items.getChildAt(0).performClick();
        assertEquals("c()", shadowOf(web).getLastEvaluatedJavascript());
        assertFalse(popup.isShowing());
        // Only "c" has been tapped and "d" still has its dot, so the more button's dot stays
        // visible.
        assertEquals(View.VISIBLE, more.findViewById(R.id.redpoint).getVisibility());
        // Reopened because the item click dismissed it; tapping "d" clears the last dot and the
        // more dot goes invisible.
        popup.showAsDropDown(more);
        items.getChildAt(1).performClick();
        assertEquals(View.INVISIBLE, more.findViewById(R.id.redpoint).getVisibility());
    }
}
