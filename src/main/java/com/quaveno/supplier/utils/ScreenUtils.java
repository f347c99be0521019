/*
 * Provides screen helpers: dp-to-pixel conversion, status bar colouring, bitmap capture of
 * RecyclerView, ScrollView and WebView content, display metrics, and window dimming. Status bar
 * colouring works in two parts. The bar is tinted by the window on Lollipop and later, or by an
 * added tagged view on KitKat. The activity's root view also gets a top margin of the status bar
 * height unless the colour is transparent. That margin is tracked through the root view's tag,
 * which keeps adding and removing balanced over repeated calls.
 */
package com.quaveno.supplier.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.collection.LruCache;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helper methods for screen manipulation
 */
public class ScreenUtils {

    // Tag
    private static final String TAG_FAKE_STATUS_BAR_VIEW ="statusBarView";
    /**
     * Stored as the root view's tag once the margin is added; it replaces any other tag the root
     * view held.
     */
    private static final String TAG_MARGIN_ADDED ="marginAdded";
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void reset(Activity activity) {
        // Black is not transparent, so resetting also makes sure the top margin is present.
        setStatusBarColor(activity, Color.BLACK);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Below KitKat, neither the colour nor the margin is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.setStatusBarColor(color);
            } else {
                setKitKatStatusBarColor(activity, color);
            }

            // Only exactly Color.TRANSPARENT removes the margin; a partly transparent colour still
            // adds it.
            if (color == Color.TRANSPARENT) {
                removeMarginTop(activity);
            } else {
                addMarginTop(activity);
            }
        }
    }


    /**
     * Add a top offset equal to status bar's height for the activity's root
     * view to prevent overlapping
     */
    private static void addMarginTop(Activity activity) {
        // Expects the content frame's first child to be the layout root with
        // FrameLayout.LayoutParams; if that child is missing or has another params type, this
        // throws.
        ViewGroup content = activity.getWindow()
                .findViewById(android.R.id.content);
        View rootView = content.getChildAt(0);
        Object marginAdded = rootView.getTag();
        // The tag check makes repeated calls add the margin only once.
        if (marginAdded == null || !marginAdded.equals(TAG_MARGIN_ADDED)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView
                    .getLayoutParams();
            lp.topMargin += ScreenUtils.getStatusBarHeight(activity);
            rootView.setLayoutParams(lp);
            rootView.setTag(TAG_MARGIN_ADDED);
        }
    }

    /**
     * Remove the top offset added by {@link #addMarginTop(Activity)}
     */
    private static void removeMarginTop(Activity activity) {
        ViewGroup content = activity.getWindow()
                .findViewById(android.R.id.content);
        View rootView = content.getChildAt(0);
        Object marginAdded = rootView.getTag();
        if (marginAdded != null && marginAdded.equals(TAG_MARGIN_ADDED)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView
                    .getLayoutParams();
            // Subtracts the height measured now, so the margin returns exactly to its earlier
            // value only if the status bar height has not changed since it was added.
            lp.topMargin -= ScreenUtils.getStatusBarHeight(activity);
            rootView.setLayoutParams(lp);
            rootView.setTag(null);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        // The visible display frame excludes the status bar, so for a window that starts at the
        // screen top, its top edge equals the bar height.
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);

        return frame.top;
    }
    private static void setKitKatStatusBarColor(Activity activity, int color) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Removing the previous fake bar first keeps repeated calls from stacking views on top of
        // each other.
        View fakeView = decorView.findViewWithTag(TAG_FAKE_STATUS_BAR_VIEW);
        if (fakeView != null) {
            decorView.removeView(fakeView);
        }
        View statusBarView = new View(activity);
        // The replacement spans the full width at status bar height and is pinned to the top of
        // the decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        lp.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(TAG_FAKE_STATUS_BAR_VIEW);
        decorView.addView(statusBarView);

    }

    /**
     * Renders every adapter item, including those off screen, by creating and binding a new holder
     * for each position. Each holder is measured at the RecyclerView's width with unbounded
     * height, and the results are stacked top to bottom. Returns null when there is no adapter.
     */
    public static Bitmap shotRecyclerView(RecyclerView view) {
        Bitmap bitmap = null;
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter != null) {
            int size = adapter.getItemCount();
            RecyclerView.ViewHolder holder = null;
            int height = 0;
            Paint paint = new Paint();

            // androidx LruCache counts each entry as 1 unless sizeOf is overridden, so this limits
            // the number of items: a 256 MB heap gives 268435456 / 1024 / 8 = 32768 entries.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                //noinspection deprecation
                holder.itemView
                        .measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec
                                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Layout must follow measure so the item has a size before its drawing cache is
                // built.
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                //noinspection deprecation
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }
                // Height is summed even for items with no cache, so those items leave blank rows
                // at the bottom of the bitmap.
                height += holder.itemView.getMeasuredHeight();
            }
            // With no items the height is 0, and createBitmap throws IllegalArgumentException for
            // that, so the adapter needs at least one item of nonzero height.
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = view.getBackground();
            // Only a plain colour background is copied; any other drawable leaves the bitmap
            // transparent behind the items.
            if (drawable instanceof ColorDrawable) {
                ColorDrawable lp = (ColorDrawable) drawable;
                int color = lp.getColor();
                canvas.drawColor(color);
            }

            int top = 0;
            for (int i = 0; i < size; i++) {
                Bitmap bmp = bitmaCache.get(String.valueOf(i));
                // items without a drawing cache were never stored
                if (bmp == null) {
                    continue;
                }
                canvas.drawBitmap(bmp, 0f, top, paint);
                top += bmp.getHeight();
                // Each bitmap is recycled right after drawing; the holders built above are not
                // used again in this method.
                bmp.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Captures only the first size children currently attached, without rebinding items. size must
     * not exceed the child count, or getChildAt returns null and this throws.
     */
    public static Bitmap shotRecyclerView(RecyclerView view, int size, String str) {
        Bitmap bitmap = null;
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter != null) {
            adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                view.getChildAt(i).buildDrawingCache();
                Bitmap drawingCache = view.getChildAt(i).getDrawingCache();
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }
                // Uses each child's existing measured height, so the children must already be laid
                // out.
                height += view.getChildAt(i).getMeasuredHeight();
            }
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = view.getBackground();
            if (drawable instanceof ColorDrawable) {
                ColorDrawable lp = (ColorDrawable) drawable;
                int color = lp.getColor();
                canvas.drawColor(color);
            }

            int top = 0;
            for (int i = 0; i < size; i++) {
                Bitmap bmp = bitmaCache.get(String.valueOf(i));
                // children without a drawing cache were never stored
                if (bmp == null) {
                    continue;
                }
                canvas.drawBitmap(bmp, 0f, top, paint);
                top += bmp.getHeight();
                // the bitmap is the child's own cache: free it through the child so it builds a new one
                view.getChildAt(i).destroyDrawingCache();
            }
        }
        return bitmap;
    }

    public static Bitmap captureScrollview(ScrollView scrollView) {
        // Sums the children's current heights to size the bitmap, then draws the whole ScrollView
        // into it.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            // The colour is set on the live child views and stays after the capture returns.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#f0f1f4"));
        }
        //获取需要截图部分的实际宽高
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureWebView(WebView webView) {
        // capturePicture records the entire displayed document, not only the visible part.
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = null;
        int width = snapShot.getWidth();
        int height = snapShot.getHeight();
        if (width > 0 && height > 0) {
            // RGB_565 has no alpha channel and uses 2 bytes per pixel; the method returns null
            // when the snapshot has zero width or height.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            snapShot.draw(canvas);
        }
        return bmp;
    }

    public static int dpToPx(int dp) {
        // Uses system resources and truncates instead of rounding: 10 dp at density 2.75 gives 27
        // here, where dp2px gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    public static int[] getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Index 0 holds the width and index 1 the height, both in pixels.
        return new int[] { displayMetrics.widthPixels,
                displayMetrics.heightPixels };
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Reads the default display through the window service, so any Context works, not only an
        // Activity.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 背景变暗
     */
    public static void darkenBackground(Activity activity, float alpha) {
        // alpha applies to the whole window, from 0 (fully transparent) to 1 (opaque).
        // FLAG_DIM_BEHIND is added but not cleared here, so passing 1 restores the alpha while the
        // flag stays set.
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

    }
}
