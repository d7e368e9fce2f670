/*
 * Exposes an integer priority used to order queued work.
 */
package com.telnoren.framework.paintingmirror;

interface IPriority {
    int getPriorityValue();
}
