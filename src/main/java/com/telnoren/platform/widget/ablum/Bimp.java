/*
 * Two static lists shared by every screen for the life of the process; nothing here keeps them the
 * same length.
 */
package com.telnoren.platform.widget.ablum;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen in the album screens: their paths (drr) and bitmaps (bmp).
 */
public class Bimp {
    public static List<String> drr = new ArrayList<String>();
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
}
