// Small stand-in for Matisse (com.zhihu.matisse), written for this app: only the members the app calls.
package com.zhihu.matisse.engine;

/**
 * Small stand-in for Matisse's image engine type, written for this app. The system picker draws
 * its own thumbnails, so the engine is only accepted, never called.
 */
public interface ImageEngine {
}
