// Small stand-in for XPopup, written for this app, with only the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A drop-down panel under an anchor view, the screen below it dimmed. Subclasses name their
 * layout in getImplLayoutId(); it is inflated into this view on the first show(), and then
 * onCreate() runs, so subclasses can find their views there.
 */
public class PartShadowPopupView extends FrameLayout {
    private View atView;
    private int maxHeight;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean created;
    private FrameLayout shadow;
    private PopupWindow window;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    public PartShadowPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout shown in the panel. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is inflated. */
    protected void onCreate() {
    }

    /** Set by XPopup.Builder.asCustom. */
    public void setOptions(View atView, int maxHeight, boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        this.atView = atView;
        this.maxHeight = maxHeight;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public PartShadowPopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (atView == null || isShow()) {
            return this;
        }
        if (window == null) {
            // The dimmed area under the panel; a tap on it closes the popup.
            shadow = new FrameLayout(getContext());
            shadow.setBackgroundColor(0x66000000);
            shadow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
            setClickable(true);
            shadow.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            window = new PopupWindow(shadow, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A focusable PopupWindow closes on any touch outside it; this keeps it open when
            // dismissOnTouchOutside is false.
            window.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                            || (event.getAction() == MotionEvent.ACTION_DOWN
                            && (event.getX() < 0 || event.getX() >= v.getWidth()
                            || event.getY() < 0 || event.getY() >= v.getHeight()));
                    return outside && !dismissOnTouchOutside;
                }
            });
        }
        // Focusable, so the back key reaches the window and closes it.
        window.setFocusable(dismissOnBackPressed);
        window.setOutsideTouchable(dismissOnTouchOutside);
        window.setHeight(spaceBelowAnchor());
        window.showAsDropDown(atView, 0, 0);
        return this;
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }

    /** Height from the anchor's bottom edge to the bottom of the visible screen. */
    private int spaceBelowAnchor() {
        Rect frame = new Rect();
        atView.getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        int height = frame.bottom - location[1] - atView.getHeight();
        return height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
