/*
 * Start, success, fail and end callbacks for one load task.
 */
package com.telnoren.framework.paintingmirror;

interface ILoadTaskListener {
    void onStart();

    void onSuccess();

    void onFail();

    void onEnd();
}
