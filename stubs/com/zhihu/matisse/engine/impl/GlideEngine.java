// Stand-in for Matisse GlideEngine: names Glide as the picker's image loader (the system picker used here draws its own).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Empty, unlike the library's Glide-backed loader.
 */
public class GlideEngine implements ImageEngine {
}
