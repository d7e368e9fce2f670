/*
 * Contract for callbacks that report when a page is selected and when the page scroll state
 * changes.
 */
package com.telnoren.lib.widget.indicator;

public interface OnPageChangeListener {

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
