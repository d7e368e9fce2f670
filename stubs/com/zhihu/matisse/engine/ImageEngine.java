// Stand-in for Matisse ImageEngine: the image loader the picker would draw its grid with.
package com.zhihu.matisse.engine;

/**
 * Declares none of the library's loading methods.
 */
public interface ImageEngine {
}
