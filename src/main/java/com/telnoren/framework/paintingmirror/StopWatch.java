/*
 * Measures milliseconds since start() and logs them with a label through printf(), which restarts
 * the timer each time.
 */
package com.telnoren.framework.paintingmirror;

public class StopWatch {
    private long time = 0;

    public void start() {
        time = System.currentTimeMillis() ;
    }

    public void printf(String string,boolean reStart) {
        RunningInfo.out("########### 耗时: " + (System.currentTimeMillis() - time) + " ms    " + string);
        start();
    }
}
