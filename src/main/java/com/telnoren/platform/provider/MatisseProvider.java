/*
 * Adds nothing to FileProvider; all behavior is inherited, under its own class name.
 */
package com.telnoren.platform.provider;

import android.support.v4.content.FileProvider;

public class MatisseProvider extends FileProvider {
}
