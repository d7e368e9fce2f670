/*
 * Package-private contract for supplying cards by position and a shared maximum elevation factor.
 */
package com.telnoren.platform.widget.bezier_viewpager.vPage;

import android.support.v7.widget.CardView;

interface CardAdapter {

    int getCount();

    CardView getCardViewAt(int position);

    int getMaxElevationFactor();

    void setMaxElevationFactor(int factor);
}
