/*
 * Builds action-bar buttons inside a LinearLayout from an ActionBarButtonList and runs a button's
 * JavaScript in a DWebView when it is tapped. bind either inflates one view per button or, for a
 * "more" list, a single view that opens an ActionBarMorePopup. Taps on that popup's items come
 * back through onValueChanged, because this class is passed to the popup as its ValueListener.
 * onValueChanged does nothing until bind has set the web view, and again after release clears it.
 */
package com.telmeno.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.adcore.web.WebJsUtils;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonBean;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonList;

import unnamed.DecodeUtils;

import wendu.dsbridge.DWebView;

public class ActionBarButtonController implements ValueListener {
    public Context context;
    public ActionBarButtonList buttons;
    private DWebView webView;
    private LinearLayout buttonContainer;
    /**
     * Created on the first bind of a "more" list and kept until release; a later bind reuses it
     * without calling setButtons again.
     */
    private ActionBarMorePopup morepopup;
    public ActionBarButtonController(Context ctx) {
        context = ctx;
    }

    public void release() {
        webView = null;
        buttonContainer = null;
        if(morepopup!=null){
            morepopup.clearItemListener();
            morepopup = null;
        }
    }

    public void bind(ActionBarButtonList buttons, LinearLayout parent, DWebView webview) {
        this.buttons = buttons;
        webView = webview;
        buttonContainer = parent;
        // Clearing first makes each bind replace the previous buttons instead of appending to
        // them.
        parent.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final RelativeLayout moreView;
        if (!buttons.isMoreType()) {
            RelativeLayout buttonLayout;
            // The counter follows the position in getButtons and is stored as each view's tag, so
            // the third button gets tag 2 and its click resolves to index 2.
            final int[] i = {0};
            for (ActionBarButtonBean data : buttons.getButtons()) {
                buttonLayout = (RelativeLayout) inflater.inflate(R.layout.ssdk_webview_action_bar_button, null);
                parent.addView(buttonLayout);
                // Type 0 shows only the icon, type 1 only the text, and any other type shows the
                // icon plus a caption from getText.
                if (data.getType() == 0) {
                    ImageLoader.getInstance().displayImage(data.getSrc(), (ImageView) buttonLayout.findViewById(R.id.icon));
                    buttonLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (data.getType() == 1) {
                    ((TextView) buttonLayout.findViewById(R.id.text)).setText(data.getSrc());
                    buttonLayout.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    ImageLoader.getInstance().displayImage(data.getSrc(), (ImageView) buttonLayout.findViewById(R.id.icon));
                    buttonLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    ((TextView) buttonLayout.findViewById(R.id.text2)).setText(data.getText());
                    buttonLayout.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }

                if (data.hasRedPoint()) {
                    buttonLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }
                buttonLayout.setTag(i[0]);
                buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index comes from the tag and the bean is looked up again in the
                        // current list at click time, so the listener holds no bean of its own.
                        int index = (int) view.getTag();
                        onValueChanged(index);
                        ActionBarButtonBean data = ActionBarButtonController.this.buttons.getButtons().get(index);
                        // The red point is cleared in the bean and hidden on the first tap only;
                        // later taps find no red point and skip this.
                        if (data.hasRedPoint()) {
                            data.clearRedPoint();
                            view.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                    }
                });
                i[0]++;
            }
        } else {
            moreView = (RelativeLayout) inflater.inflate(R.layout.ssdk_webview_action_bar_button_more, null);
            parent.addView(moreView);
            if(buttons.hasRedpoint()){
                moreView.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            if (morepopup == null) {
                morepopup = new ActionBarMorePopup(context);
                morepopup.setButtons(buttons.getButtons(), this);
            }
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The x offset puts the popup's right edge 30% into the anchor. With a 300 px
                    // popup and a 100 px anchor, the offset is -300 + 30 = -270, so the popup ends
                    // 30 px right of the anchor's left edge.
                    morepopup.showAsDropDown(moreView, -morepopup.getWidth()+(int)(moreView.getWidth()*0.3f), 0);
                }
            });
        }
    }

    @Override
    public void onValueChanged(int index) {
        // Null before bind or after release, so taps then are ignored.
        if (webView != null) {
            if (buttons.getButtons().get(index) != null) {
                ActionBarButtonBean data = buttons.getButtons().get(index);
                // The button's script is appended to a fixed decoded prefix and run in the bound
                // web view.
                WebJsUtils.evaluateJs(webView,DecodeUtils.decode("")+data.getJavascript());
                // In a "more" list the container's only child, at position 0, is the "more" view.
                // Its red point is hidden once no button still has one.
                if(buttons.isMoreType()){
                    if(!buttons.hasRedpoint()){
                        buttonContainer.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
