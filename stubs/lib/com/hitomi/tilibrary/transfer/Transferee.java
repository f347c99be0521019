// Small stand-in for transferee (com.hitomi.tilibrary), written for this app: only the members the app calls.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Small stand-in for transferee's full-screen picture viewer, written for this app with only the
 * members it calls. show() opens a full-screen dialog holding a ViewPager of the config's
 * pictures, opening on its now-thumbnail index, with an "n/N" text when an index indicator is
 * set. A tap on a picture or Back closes it.
 */
public class Transferee {

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    /** A viewer for this context (an Activity, since it opens a dialog). */
    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null) {
            return;
        }
        dismiss();
        final List<String> urls = config.getSourceUrlList();
        final int count = urls.size();
        int start = Math.max(0, Math.min(config.getNowThumbnailIndex(), count - 1));

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PicturePagerAdapter(urls));
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (config.getIndexIndicator() != null) {
            final TextView index = new TextView(context);
            index.setTextColor(Color.WHITE);
            index.setTextSize(16);
            index.setText(count == 0 ? "" : (start + 1) + "/" + count);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (32 * context.getResources().getDisplayMetrics().density);
            root.addView(index, lp);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    index.setText((position + 1) + "/" + count);
                }
            });
        }
        pager.setCurrentItem(start, false);

        // The viewer opens as a plain full-screen dialog with no enter or exit animation, unlike
        // transferee, which animates each picture out of its thumbnail and back on close.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    /** Closes the viewer if it is open. */
    public void destroy() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** One page per URL: the picture, with a spinner over it while it loads. */
    private class PicturePagerAdapter extends PagerAdapter {
        private final List<String> urls;

        PicturePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            page.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final ProgressBar progress;
            if (config.getProgressIndicator() != null) {
                // The progress indicator here is an indeterminate ProgressBar that only hides when
                // the loader runs done, unlike transferee's pie indicator, which fills with the
                // load's progress.
                progress = new ProgressBar(container.getContext());
                page.addView(progress, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
            } else {
                progress = null;
            }
            Runnable done = new Runnable() {
                @Override
                public void run() {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                }
            };
            if (config.getImageLoader() != null) {
                config.getImageLoader().showImage(urls.get(position), image, done);
            } else {
                done.run();
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
