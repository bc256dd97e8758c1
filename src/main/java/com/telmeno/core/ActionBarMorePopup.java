/*
 * Shows action-bar buttons as a dropdown menu in a popup. The constructor sizes the window and
 * inflates an empty container, and setButtons fills it with one row per button. A row click clears
 * that button's red point, reports the row index to the listener and closes the popup. Call
 * setButtons before showing the popup, since the rows read the list and listener it stores.
 */
package com.telmeno.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

@SuppressWarnings("deprecation")
public class ActionBarMorePopup extends PopupWindow {

    private List<ActionBarButtonBean> buttonList;
    private ValueListener itemListener;

    private ViewGroup.LayoutParams itemLayoutParams;
    private final Context context;
    public ActionBarMorePopup(Context context){
        super(context.getResources().getDimensionPixelOffset(R.dimen.ssdk_pop_setting_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }
    private ViewGroup menuContainer;
    private void initViews() {
        Resources res = context.getResources();
        int itemHeight = res.getDimensionPixelOffset(R.dimen.ssdk_pop_setting_item_height);
        // One params object is shared by every row, giving full width and a fixed item height.
        itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight);

        menuContainer = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.ssdk_web_view_action_bar_setting_layout, null);
        setContentView(menuContainer);
    }

    /**
     * Rows stay clickable and still dismiss the popup, but no index is reported afterwards.
     */
    public void clearItemListener() {
        itemListener = null;
    }

    public void setButtons(List<ActionBarButtonBean> buttons, ValueListener valueListener) {
        // Old rows are removed first, so a repeated call replaces the menu rather than appending
        // to it, and a null list leaves the menu empty.
        menuContainer.removeAllViews();
        if (buttons == null || itemLayoutParams == null) return;
        this.buttonList = buttons;
        this.itemListener = valueListener;
        int i = 0;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (ActionBarButtonBean item : buttons) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.ssdk_webview_action_bar_button_more_item, null);
                menuContainer.addView(layout,itemLayoutParams);
                TextView label = layout.findViewById(R.id.text);
                label.setText(item.getSrc());
                // the first item shows no divider line
                if (i==0){
                    layout.findViewById(R.id.line).setVisibility(View.INVISIBLE);
                }
                if (item.hasRedPoint()) layout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                // The tag is the row's position: with three buttons the rows get 0, 1 and 2, and
                // tapping the second reports 1.
                layout.setTag(i);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception from the lookup or the listener is swallowed, and the
                        // popup then stays open because dismiss is skipped.
                        try{
                            int index = (int)v.getTag();
                            ActionBarButtonBean item = buttonList.get((int)v.getTag());
                            // The red point is cleared on the bean as well as hidden, so it stays
                            // gone the next time setButtons builds rows from the same bean.
                            if (item.hasRedPoint()){
                                item.clearRedPoint();
                                v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                            }
                            if (itemListener != null)
                                itemListener.onValueChanged(index);
                            dismiss();
                        }catch (Exception e){}
                    }
                });

            i++;
        }

    }


    /**
     * Exceptions from closing the window are printed, not thrown, so callers need no guard;
     * showAsDropDown below does the same.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
