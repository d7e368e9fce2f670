/*
 * Callbacks a course web page can call natively, each receiving JSON params.
 */
package com.alvatia.witkey.forum.web;

import com.android.hydra.hybrid_web.HybridInterface;

public  interface ClassHybridInterfaceImpl extends HybridInterface {

    void onShowShare(String params);
    void onClickToNotvip(String params);
    void courseIsNextLesson(String params);
}
