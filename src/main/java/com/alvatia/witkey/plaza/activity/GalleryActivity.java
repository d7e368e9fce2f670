/*
 * Reuses ViewPagerActivity unchanged. PICTURE_LIST is only another name for its IMAGE_PATH_LIST
 * constant, so both names hold the same value.
 */
package com.alvatia.witkey.plaza.activity;

import com.telnoren.platform.widget.gallery.ViewPagerActivity;

/**
 * Shows the pictures picked for a new dynamic, the tapped one first.
 */
public class GalleryActivity extends ViewPagerActivity {
    public static final String PICTURE_LIST = IMAGE_PATH_LIST;
}
