// Small stand-in for Matisse (com.zhihu.matisse), written for this app: only the members the app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

/**
 * Small stand-in for Matisse's selection chain, written for this app with only the members it
 * calls. forResult() hands on to the system picker (ACTION_GET_CONTENT), allowing several
 * pictures when more than one may be picked; the result comes back to the activity's
 * onActivityResult and is read with {@link Matisse#obtainResult}. Whether a pick stays within
 * maxSelectable is the caller's concern.
 */
public class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    /** Accepted for compatibility: the system picker shows no numbers. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Accepted for compatibility: the system picker sizes its own thumbnails. */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /** Accepted for compatibility: the system picker draws its own thumbnails. */
    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(allImages() ? "image/*" : "*/*");
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean allImages() {
        if (mimeTypes == null) {
            return false;
        }
        for (MimeType type : mimeTypes) {
            if (!type.toString().startsWith("image/")) {
                return false;
            }
        }
        return true;
    }
}
