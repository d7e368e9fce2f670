/*
 * Mutable holder carrying one public int childTag, starting at zero.
 */
package com.telnoren.lib.bean;

public class MiViewHolder {
    public   int childTag= 0;
}
