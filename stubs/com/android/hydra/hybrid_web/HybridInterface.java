// Stand-in for the hydra hybrid_web HybridInterface: the type of the objects whose one-String methods a HybridWebView page may call.
package com.android.hydra.hybrid_web;

public interface HybridInterface {
}
