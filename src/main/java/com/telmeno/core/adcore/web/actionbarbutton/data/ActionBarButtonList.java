/*
 * Holds a page's action-bar buttons and whether they fold into one menu, and reports a red dot
 * when any of them shows one.
 */
package com.telmeno.core.adcore.web.actionbarbutton.data;

import java.util.ArrayList;
import java.util.List;

/** The buttons a web page puts in its action bar, shown in a row or behind one "more" button. */
public class ActionBarButtonList {
    private boolean moreType;
    private List<ActionBarButtonBean> buttons = new ArrayList<>();

    public boolean isMoreType() { return moreType; }
    public void setMoreType(boolean moreType) { this.moreType = moreType; }
    public List<ActionBarButtonBean> getButtons() { return buttons; }
    public void setButtons(List<ActionBarButtonBean> buttons) { this.buttons = buttons; }

    public boolean hasRedpoint() {
        // Stops at the first button with a red dot, and an empty list gives false.
        for (ActionBarButtonBean button : buttons) {
            if (button.hasRedPoint()) return true;
        }
        return false;
    }
}
