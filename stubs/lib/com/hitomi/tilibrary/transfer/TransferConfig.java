// Small stand-in for transferee (com.hitomi.tilibrary), written for this app: only the members the app calls.
package com.hitomi.tilibrary.transfer;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for transferee's viewer settings, written for this app with only the members it
 * calls: the picture URLs, the page to open on, the indicators and the loader.
 */
public class TransferConfig {

    private List<String> sourceUrlList = new ArrayList<>();
    private int nowThumbnailIndex;
    private ProgressPieIndicator progressIndicator;
    private NumberIndexIndicator indexIndicator;
    private ImageLoader imageLoader;

    public static Builder build() {
        return new Builder();
    }

    /** The page the viewer opens on, counted from 0. */
    public void setNowThumbnailIndex(int index) {
        this.nowThumbnailIndex = index;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public List<String> getSourceUrlList() {
        return sourceUrlList;
    }

    public ProgressPieIndicator getProgressIndicator() {
        return progressIndicator;
    }

    public NumberIndexIndicator getIndexIndicator() {
        return indexIndicator;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceUrlList(List<String> urls) {
            config.sourceUrlList = urls != null ? urls : new ArrayList<String>();
            return this;
        }

        public Builder setProgressIndicator(ProgressPieIndicator indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        public Builder setImageLoader(ImageLoader loader) {
            config.imageLoader = loader;
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
