/*
 * Logging hook for the package: out() accepts a message and produces no output.
 */
package com.telnoren.framework.paintingmirror;

class RunningInfo {
    protected static void out(final String msg) {
    }

}
