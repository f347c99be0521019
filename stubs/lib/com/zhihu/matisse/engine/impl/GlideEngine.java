// Small stand-in for Matisse (com.zhihu.matisse), written for this app: only the members the app calls.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Small stand-in for Matisse's Glide engine, written for this app with only the member it calls:
 * the no-argument constructor.
 */
public class GlideEngine implements ImageEngine {
}
