// Stand-in for the hydra hybrid_web HybridInfoCallback: a HybridWebView's page progress (0..100) and title.
package com.android.hydra.hybrid_web;

public class HybridInfoCallback {
    public void onProgress(int progress) {
    }

    public void getTitle(String title) {
    }
}
