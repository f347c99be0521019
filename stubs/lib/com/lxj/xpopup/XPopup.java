// Small stand-in for XPopup, written for this app, with only the members the app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * Entry point: new XPopup.Builder(context)...atView(anchor).asCustom(popup), then show().
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private int maxHeight;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        /** Largest height of the popup's content, in px; 0 means no limit. */
        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** The view the popup drops down from. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        /** Hands the options to the popup and returns it, not yet shown. */
        public PartShadowPopupView asCustom(PartShadowPopupView popup) {
            popup.setOptions(atView, maxHeight, dismissOnBackPressed, dismissOnTouchOutside);
            return popup;
        }
    }
}
