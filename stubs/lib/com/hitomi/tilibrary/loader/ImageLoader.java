// Small stand-in for transferee (com.hitomi.tilibrary), written for this app: only the members the app calls.
package com.hitomi.tilibrary.loader;

import android.widget.ImageView;

/**
 * Small stand-in for transferee's image loader type, written for this app: what the picture
 * viewer uses to put one picture into a page.
 */
public interface ImageLoader {

    /** Loads url into imageView and runs done once it has loaded or failed. */
    void showImage(String url, ImageView imageView, Runnable done);
}
